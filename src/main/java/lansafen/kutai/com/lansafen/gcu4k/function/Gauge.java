/*
 * Draws round dial gauges for voltage, current, frequency, power, power factor and RPM, plus a
 * six-digit energy counter, onto an Android Canvas, and formats numbers, dates and times into char
 * buffers for on-screen text. The caller first sets the public geometry fields (radii, tick
 * length, cell sizes, shrink_rate). On each frame it calls one drawScale overload to paint the
 * dial face, unit label and limit arcs, then a drawGauge variant for the needle and value text.
 * Both map values onto the same 240-degree sweep that begins at startAngle, so one value lands on
 * the same spot in the scale and the needle pass. The Path, textValue, radians, degrees, bigScale
 * and every Paint are scratch state reused across calls, so drawing calls must not overlap.
 */
package lansafen.kutai.com.lansafen.gcu4k.function;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.Drawable;
import android.util.Log;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.InfoClassBTB;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.InfoClass;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemAMF10;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemATS22;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemATS33;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemATS34;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemATSPLC;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemBTB;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemGCU100;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemGCU3000;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemGCU4K;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * One instance owns every paint, one reusable Path and one 16-char text buffer. Paints are built
 * once in the constructor and reused on every frame; only the energy counter frame builds its own
 * Paint on each call.
 */
public class Gauge {

	/**
	 * Log tag for the debug and error lines written while drawing scales and the power-factor
	 * needle.
	 */
	private static final String TAG = "Gauge";
	Context context;
	/**
	 * Digit lookup where numberChar[d] is the character for digit d, so every index taken from it
	 * must be 0 to 9; drawGaugeKWH passes the whole array to drawText with d as the offset.
	 */
	private static final char[] numberChar = new char[] { '0', '1', '2', '3',
			'4', '5', '6', '7', '8', '9' };
	/**
	 * Static, so the names loaded by the most recently built instance are shared by all instances;
	 * BTBShowTimeType indexes it with a 1-based day number.
	 */
	private static String[] strDayOfWeek;
	/**
	 * Static like strDayOfWeek; BTBShowDateType indexes it with a 1-based month number.
	 */
	private static String[] strMonth;
	/**
	 * Shared scratch buffer of exactly 16 chars. ValueToGaugeText writes needle digits into it,
	 * and the energy counter writes its 16-character "yyyy/MM/dd HH:mm" stamp into it, filling
	 * every slot.
	 */
	char[] textValue;
	/**
	 * Sweep of every dial in degrees; the value-to-angle formulas below write the same 240 out
	 * literally instead of reading this constant.
	 */
	public static final int MAX_ANGLE = 240;
	/**
	 * Hub cap image drawn over the needle centre, re-bounded to the current gauge before every
	 * draw.
	 */
	private Drawable drawableCircle;
	/**
	 * Green, centred value text; every needle method draws it 72*shrink_rate below the dial centre
	 * plus 0.4 of its text size.
	 */
	public Paint mPaintValueText;
	/**
	 * Black, centred digits that drawGaugeKWH writes into the white cells the energy counter frame
	 * paints; the frame uses a local Paint of the same name, so this field keeps its black colour.
	 */
	public Paint mPaintValueKWH;
	/**
	 * Filled yellow triangle used for every needle.
	 */
	public Paint mPaintPointColor;
	/**
	 * Filled hub disc behind the cap image, coloured by the radial gradient set in the
	 * constructor.
	 */
	public Paint mPaintCircleColor;
	/**
	 * Main unit text such as "V" or "A"; drawScale switches its alignment per gauge so it can sit
	 * right of, or centred on, x0.
	 */
	public Paint mPaintGaugeUnitText;
	/**
	 * Index text drawn from the same point as the unit text but left aligned, so pairs like "V"
	 * and "12" meet at x0.
	 */
	public Paint mPaintGaugeunitTextIdex;
	/**
	 * Tick label paint; BigScale5 and BigScale6 rewrite its alignment for each label, so whatever
	 * alignment it had before is lost.
	 */
	public Paint mPaintScaleText;
	/**
	 * Major tick paint (every fifth tick); mPaintScale2Color draws the minor ticks.
	 */
	public Paint mPaintScale1Color;
	public Paint mPaintScale2Color;
	/**
	 * Red stroke for the shutdown arcs, drawn last so it covers the green band and yellow warning
	 * arcs.
	 */
	public Paint mPaintScaleShutdownLayColor;
	public Paint mPaintScaleNormalLayColor;
	public Paint mPaintScaleWarningLayColor;
	/**
	 * Still 0 when the constructor copies it into the normal and warning paints, so those start as
	 * hairline strokes unless the caller sets the paints' width directly; drawScale also subtracts
	 * it from the label radius.
	 */
	public int scaleStrokeWidth;
	/**
	 * Tick length measured inward from new_scale_r; labels sit a further scaleStrokeWidth inside
	 * it.
	 */
	public int scaleLineLen;
	/**
	 * Distance from the dial centre to the needle tip.
	 */
	public int point_side;
	/**
	 * Needle half-width at its base; the hub disc uses 2.5 times it as radius and the cap image a
	 * square of this half-size.
	 */
	public int point_side1;
	/**
	 * Set by the energy-counter drawScale branch: true when ic.intKWH is above 999999, which
	 * switches the label from KWH to MWH.
	 */
	public boolean bKWHOver;
	/**
	 * Outer frame size of the energy counter; drawScale halves the width and height to centre the
	 * frame on x0,y0.
	 */
	public int kwh_outside1_w;
	/**
	 * Scale factor applied to the fixed pixel offsets (72, 35, 60, 5) and to the counter frame
	 * stroke, so one layout fits several screen sizes.
	 */
	public float shrink_rate;
	/**
	 * Height of the counter digit row; both drawScale and drawGaugeKWH take half of it above the
	 * centre as the row's top.
	 */
	public int kwh_outside1_h;
	public int kwh_outside2_w;
	public int kwh_outside2_h;
	/**
	 * Width and height of one counter digit cell; six cells plus five gaps give the row width.
	 */
	public int kwh_unit_w;
	public int kwh_unit_h;
	/**
	 * Radius of the dial: the outer end of each tick and the radius of every arc.
	 */
	public int new_scale_r;
	/**
	 * Gap between counter cells; the small dot between the fifth and sixth cells is centred in
	 * this gap.
	 */
	public int outside2_pad;

	/**
	 * Number of tick intervals, bigScale times smallScale.
	 */
	private int scaleCount;
	/**
	 * Canvas angles grow clockwise from the positive x axis, so a start of 150 with a 240 sweep
	 * runs from lower left over the top (270) to lower right (390, the same as 30).
	 */
	public float startAngle;
	/**
	 * Field holding the degrees per tick after a drawScale pass; drawGaugeCos uses a local of the
	 * same name and leaves this untouched.
	 */
	public float degrees;
	public float sweepAngle;
	/**
	 * Scratch angle overwritten by each needle and tick computation.
	 */
	public float radians;
	private int smallScale;
	/**
	 * Number of labelled divisions. A case that does not set it leaves the value from the previous
	 * drawScale call in place.
	 */
	private int bigScale;
	public float scaleMaxValue;
	public float scaleValue;
	/**
	 * Frequency-mode register read by the Hz branches; 2 gives five divisions, any other value
	 * six.
	 */
	public int hzRate;

	/**
	 * Reused needle outline; every needle method rewinds it after drawing, so the next call starts
	 * from an empty path.
	 */
	Path path;

	/**
	 * Loads the day and month names into the static arrays and builds every paint. Geometry fields
	 * remain 0 until the caller sets them, so nothing has visible size before that.
	 */
	public Gauge(Context context) {
		this.context = context;
		strDayOfWeek = context.getResources().getStringArray(
				R.array.array_day_of_week);
		strMonth = context.getResources().getStringArray(R.array.array_month);
		// 16 chars fits both the six-digit gauge value and the 16-character date stamp.
		textValue = new char[16];
		// One Path reused by all needle drawing instead of allocating a new one per frame.
		path = new Path();

		mPaintValueText = new Paint();
		mPaintValueText.setAntiAlias(true);
		mPaintValueText.setTextAlign(Align.CENTER);
		mPaintValueText.setColor(Color.GREEN);
		// Gauge 内のKWH表示 set
		mPaintValueKWH = new Paint();
		mPaintValueKWH.setAntiAlias(true);
		mPaintValueKWH.setTextAlign(Align.CENTER);
		mPaintValueKWH.setColor(Color.BLACK);

		mPaintPointColor = new Paint();
		mPaintPointColor.setAntiAlias(true);
		mPaintPointColor.setColor(Color.YELLOW);
		mPaintPointColor.setStyle(Style.FILL);// 默認就是FILL

		// The gradient is centred on the canvas origin with radius 100, not on any gauge centre;
		// TileMode.CLAMP keeps the outer colour beyond that radius.
		RadialGradient shader = new RadialGradient(0, 0, 100, new int[] {
				Color.WHITE, Color.GRAY }, null, TileMode.CLAMP);
		mPaintCircleColor = new Paint();
		mPaintCircleColor.setAntiAlias(true);
		mPaintCircleColor.setShader(shader);
		mPaintCircleColor.setStyle(Style.FILL);

		mPaintGaugeUnitText = new Paint();
		mPaintGaugeUnitText.setAntiAlias(true);
		mPaintGaugeUnitText.setTextAlign(Align.CENTER);
		mPaintGaugeUnitText.setColor(Color.WHITE);

		mPaintGaugeunitTextIdex = new Paint();
		mPaintGaugeunitTextIdex.setAntiAlias(true);
		mPaintGaugeunitTextIdex.setColor(Color.WHITE);
		mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);

		mPaintScaleText = new Paint();
		mPaintScaleText.setAntiAlias(true);
		mPaintScaleText.setTextAlign(Align.LEFT);
		mPaintScaleText.setColor(Color.WHITE);
		// 刻度圓形顔色

		mPaintScale1Color = new Paint();
		mPaintScale1Color.setAntiAlias(true);
		mPaintScale1Color.setColor(Color.WHITE);

		mPaintScale2Color = new Paint();
		mPaintScale2Color.setAntiAlias(true);
		mPaintScale2Color.setColor(Color.WHITE);

		// No stroke width is set on this paint, so shutdown arcs draw as hairlines unless the
		// caller changes it.
		mPaintScaleShutdownLayColor = new Paint();
		mPaintScaleShutdownLayColor.setAntiAlias(true);
		mPaintScaleShutdownLayColor.setStyle(Style.STROKE);
		mPaintScaleShutdownLayColor.setColor(Color.RED);

		mPaintScaleNormalLayColor = new Paint();
		mPaintScaleNormalLayColor.setAntiAlias(true);
		// scaleStrokeWidth is 0 at this point, because fields are only assigned after
		// construction.
		mPaintScaleNormalLayColor.setStrokeWidth(scaleStrokeWidth);
		mPaintScaleNormalLayColor.setStyle(Style.STROKE);
		mPaintScaleNormalLayColor.setColor(Color.GREEN);

		mPaintScaleWarningLayColor = new Paint();
		mPaintScaleWarningLayColor.setAntiAlias(true);
		mPaintScaleWarningLayColor.setStrokeWidth(scaleStrokeWidth);
		mPaintScaleWarningLayColor.setStyle(Style.STROKE);
		mPaintScaleWarningLayColor.setColor(Color.YELLOW);

		// Cap image from resources, drawn last in every needle method so it covers the triangle's
		// base.
		drawableCircle = context.getResources().getDrawable(
				R.mipmap.gauge_circle);
		// Dial starts at 150 degrees, lower left, and sweeps 240 degrees clockwise; no step angle
		// applies until drawScale sets degrees.
		startAngle = 150;
		degrees = 0;
		sweepAngle = MAX_ANGLE;
		// The MWH switch starts off and only the energy counter branch of drawScale changes it.
		bKWHOver = false;
	}

	/**
	 * Needle for a dial with an arbitrary minimum. The text shows the value truncated to int
	 * before clamping, so out-of-range readings still print in full while the needle stops at the
	 * ends.
	 */
	public void drawGauge(Canvas canvas, float px, float py, float value,
			int intMax, int intMin) {
		// ValueToGaugeText handles 0 to 999999; a negative value yields a single non-digit
		// character.
		int len = ValueToGaugeText((int) value, textValue);
		// Baseline sits 72*shrink_rate below the centre, lowered by 0.4 of the text size so the
		// digits look vertically centred there.
		canvas.drawText(textValue, 0, len, px,
				py + 72 * shrink_rate + mPaintValueText.getTextSize() * 0.4f,
				mPaintValueText);
		// Clamping after the text is drawn only affects the needle angle.
		if (value < intMin)
			value = intMin;
		if (value > intMax)
			value = intMax;
		// Share of the range times 240. Example: intMin 0, intMax 3000, value 1500 gives 120, so
		// the tip points at 150+120 = 270 degrees, straight up.
		float fdegress = (value - intMin) * 240.0f / (intMax - intMin);
		// Tip of the triangle, point_side out along the needle angle.
		radians =(float) Math.toRadians(startAngle + fdegress)  ;
		path.moveTo((float) (Math.cos(radians) * point_side + px),
				(float) (Math.sin(radians) * point_side + py));
		// The two base corners lie point_side1 out at plus and minus 90 degrees, so the base
		// passes through the centre and is 2*point_side1 wide.
		radians =  (float) Math.toRadians(startAngle + fdegress + 90);
		path.lineTo(
				(float) (Math.cos(radians) * point_side1 + px),
				(float) (Math.sin(radians) * point_side1 + py));
		radians =(float) Math.toRadians(fdegress + startAngle - 90) ;
		path.lineTo(
				(float) (Math.cos(radians) * point_side1 + px),
				(float) (Math.sin(radians) * point_side1 + py));
		// Close and fill the triangle, then rewind so the shared path is empty for the next
		// needle.
		path.close();
		canvas.drawPath(path, mPaintPointColor);
		path.rewind();
		// Hub disc drawn after the needle, covering its base.
		canvas.drawCircle(px, py, point_side1 * 2.5f, mPaintCircleColor);
		// Bounds are recomputed every call because the same drawable serves every gauge centre.
		drawableCircle.setBounds((int) (px - point_side1),
				(int) (py - point_side1), (int) (px + point_side1),
				(int) (py + point_side1));
		drawableCircle.draw(canvas);
	}

	/* 绘制KWH的表盘 */

	public void drawGaugeKWH(Canvas canvas, float px, float py, int kwh) {
		// Row width of six cells and five gaps, the same formula the energy counter frame in
		// drawScale uses, so each digit lands inside one of the cells painted there.
		int w = kwh_unit_w * 6 + outside2_pad * 5;
		// Left edge of the first cell; the vertical top uses half of kwh_outside2_h, also matching
		// the frame.
		int x = (int) (px - w / 2);
		int y = (int) (py - kwh_outside2_h / 2);
		// Starting at 100000 always yields six digits with leading zeros. Example: 4321 prints 0,
		// 0, 4, 3, 2, 1.
		int p = 100000;
		int d = 0;

		for (int i = 0; i < 6; i++) {
			// Leading digit of what remains; it must be 0 to 9, so kwh has to be between 0 and
			// 999999.
			d = kwh / p;
			// drawText with numberChar, offset d and count 1 draws one digit, centred in its cell
			// with the baseline at 90% of the cell height.
			canvas.drawText(numberChar, d, 1, (x + (kwh_unit_w / 2)), y + kwh_unit_h * .9f,
					mPaintValueKWH);
			// Drop the digit just drawn and move to the next power of ten and the next cell.
			kwh %= p;
			p /= 10;
			x += (kwh_unit_w + outside2_pad);
		}
	}

	/* 绘制W的表盘 */
	public void drawGaugeWatt(Canvas canvas, float px, float py, int value,
			int intMax) {
		// Below 5000 the text shows value/1000, otherwise value/1000000, matching drawScale's
		// switch from K to M labels at a maximum of 5000. Example: intMax 500, value 250000 prints
		// 250.
		if (intMax < 5000)
			canvas.drawText("" + value / 1000, px,
					py + 72 * shrink_rate + mPaintValueText.getTextSize() * 0.4f,
					mPaintValueText);
		else
			canvas.drawText("" + value / (1000 * 1000), px, py + 72
					* shrink_rate + mPaintValueText.getTextSize() * 0.4f,
					mPaintValueText);

		// intMax is in thousandths of value's unit. Example: intMax 500, value 250000 gives
		// 250000/500000*240 = 120 degrees; no clamping is applied here.
		double mangle = (double) value / (intMax * 1000) * 240.0;
		radians = (float) Math.toRadians(startAngle + mangle);
		path.moveTo((float) (Math.cos(radians) * point_side + px),
				(float) (Math.sin(radians) * point_side + py));
		// Base corners at plus and minus 90 degrees from the tip, as in every needle here.
		radians = (float) Math.toRadians(startAngle + mangle + 90);
		path.lineTo(
				(float) (Math.cos(radians) * point_side1 + px),
				(float) (Math.sin(radians) * point_side1 + py));
		radians = (float) Math.toRadians(mangle + startAngle
				- 90);
		path.lineTo(
				(float) (Math.cos(radians) * point_side1 + px),
				(float) (Math.sin(radians) * point_side1 + py));
		path.close();
		// Fill, then rewind the shared path so the next needle starts empty.
		canvas.drawPath(path, mPaintPointColor);
		path.rewind();
		// Hub disc and cap image drawn over the needle base, centred on px,py.
		canvas.drawCircle(px, py, point_side1 * 2.5f, mPaintCircleColor);
		drawableCircle.setBounds((int) (px - point_side1),
				(int) (py - point_side1), (int) (px + point_side1),
				(int) (py + point_side1));
		drawableCircle.draw(canvas);

	}

	/* 绘制表盘 */
	public void drawGauge(Canvas canvas, float px, float py, int value,
			int intMax) {
		// -1 marks no reading: a fixed placeholder string is shown and the needle rests at the
		// start of the dial.
		if (value == -1) {
			value = 0;
			// Same baseline rule as the numeric text so the placeholder sits where digits would.
			canvas.drawText("\u2014 \u2014", px, py + 72 * shrink_rate
					+ mPaintValueText.getTextSize() * 0.4f, mPaintValueText);
		} else {
			// Digits of the integer value, written into the shared textValue buffer.
			int len = ValueToGaugeText(value, textValue);
			canvas.drawText(textValue, 0, len, px, py + 72 * shrink_rate
					+ mPaintValueText.getTextSize() * 0.4f, mPaintValueText);
		}
		// Only the upper end is clamped; values are taken to be at least 0.
		if (value > intMax)
			value = intMax;
		// Example: intMax 600, value 300 gives 300/600*240 = 120 degrees, so the needle points
		// straight up.
		double mangle = (double) value / intMax * 240.0;
		// Tip of the needle, point_side out from the centre.
		radians = (float) Math.toRadians(startAngle + mangle);
		path.moveTo((float) (Math.cos(radians) * point_side + px),
				(float) (Math.sin(radians) * point_side + py));
		radians = (float) Math.toRadians(startAngle + mangle + 90);
		path.lineTo((float) (Math.cos(radians) * point_side1 + px),
				(float) (Math.sin(radians) * point_side1 + py));
		radians = (float) Math.toRadians(mangle + startAngle - 90);
		path.lineTo(
				(float) (Math.cos(radians) * point_side1 + px),
				(float) (Math.sin(radians) * point_side1 + py));
		path.close();
		canvas.drawPath(path,mPaintPointColor);
		path.rewind();
		canvas.drawCircle(px, py, point_side1 * 2.5f, mPaintCircleColor);
		drawableCircle.setBounds((int) (px - point_side1),
				(int) (py - point_side1), (int) (px + point_side1),
				(int) (py + point_side1));
		drawableCircle.draw(canvas);
	}

	/**
	 * value is the power factor times 100, for example 85 for 0.85; plus chooses which half of the
	 * dial the needle uses and the sign printed before the number.
	 */
	public void drawGaugeCos(Canvas canvas, float px, float py, int value,
			boolean plus) {
		// Logs every value received, once per draw.
		Log.d(TAG, "GaugeCos:" + value);
		// Local that hides the degrees field; it first holds a position on a 0 to 120 half-scale,
		// then the needle angle.
		float degrees = 0;
		if (!plus) {
			// the needle stops at 0.4, the text shows the real value
			int clamped = value >= 40 ? value : 40;
			// Non-plus side covers 60 to 120 on the half-scale. Example: value 85 gives 100-85+60
			// = 75, doubled below to 150, so the tip sits at 300 degrees, right of top.
			degrees = (100 - clamped) + 60;
			// Exactly 100 prints "1.00" with no sign; otherwise the sign is followed by value/100
			// as a float, for example "-0.85".
			if ((float) value / 100 == 1.0)
				canvas.drawText("1.00", px, py + 72 * shrink_rate
						+ mPaintValueText.getTextSize() * 0.4f, mPaintValueText);
			else
				canvas.drawText("-" + ((float) value / 100), px, py
						+ 72 * shrink_rate + mPaintValueText.getTextSize()
						* 0.4f, mPaintValueText);
		} else {
			// Plus side covers 0 to 60. Example: value 85 gives 60-15 = 45, doubled to 90, so the
			// tip is at 240 degrees, left of top; 100 gives 60, the top.
			degrees = 60 - (100 - value);
			// Values below 40 would go negative, so the needle stops at the start of the dial.
			if (degrees < 0)
				degrees = 0;
			// Same text rule as the other side but with a "+" prefix, for example "+0.85".
			if ((float) value / 100 == 1.0)
				canvas.drawText("1.00", px, py + 72 * shrink_rate
						+ mPaintValueText.getTextSize() * 0.4f, mPaintValueText);
			else
				canvas.drawText("+" + ((float) value / 100), px, py
						+ 72 * shrink_rate + mPaintValueText.getTextSize()
						* 0.4f, mPaintValueText);
		}
		// Doubles the 0 to 120 half-scale onto the 240-degree dial, so 1.00 lands at 120, the top,
		// and 0.4 at either end.
		degrees = (240 * degrees) / 120;
		// Same triangle construction as the other needles, measured from startAngle.
		radians = (float) Math.toRadians(startAngle + degrees);
		path.moveTo((float) (Math.cos(radians) * point_side + px),
				(float) (Math.sin(radians) * point_side + py));
		// Base corner 90 degrees clockwise from the needle direction.
		radians = (float) Math.toRadians(startAngle + degrees + 90);
		path.lineTo(
				(float) (Math.cos(radians) * point_side1 + px),
				(float) (Math.sin(radians) * point_side1 + py));
		radians = (float) Math.toRadians(degrees
				+ startAngle - 90);
		path.lineTo(
				(float) (Math
						.cos(radians) * point_side1 + px),
				(float) (Math.sin(radians) * point_side1 + py));
		// Close the triangle before filling; the path is rewound straight after.
		path.close();

		canvas.drawPath(path, mPaintPointColor);
		path.rewind();
		// Hub disc and cap drawn over the needle base as in the other needle methods.
		canvas.drawCircle(px, py, point_side1 * 2.5f, mPaintCircleColor);
		drawableCircle.setBounds((int) (px - point_side1),
				(int) (py - point_side1), (int) (px + point_side1),
				(int) (py + point_side1));
		drawableCircle.draw(canvas);
	}

	/* screen is GUC4K */
	public void drawScale(Canvas canvas, int x0, int y0, GaugeType eGauge,
			SystemMemGCU4K memGcu4k, InfoClass ic) {
		// The four limit variables end up as arc angles in the 0 to 240 range, not raw readings; 0
		// means that arc is not drawn.
		int intAlarmMax = 0;
		int intAlarmMin = 0;
		int intShutdownMax = 0;
		int intShutdownMin = 0;
		int maxValue = 0;
		int minValue = 0;

		// Logs which gauge is being built on every call.
		Log.d(TAG, eGauge.name());

		// First pass picks the scale range, the number of big divisions and the limit angles for
		// each gauge type.
		switch (eGauge) {
		case GAUGE_RPM:
		    // RPM limits come straight from the register array, stored in plain RPM.
		    intAlarmMax = memGcu4k.memGCU4k[405];
            intAlarmMin = memGcu4k.memGCU4k[413];
            intShutdownMax = memGcu4k.memGCU4k[409];
            intShutdownMin = memGcu4k.memGCU4k[417];
            
            // A minimum of 0 or at least 5000 counts as unset; maximums accept up to 5000
            // inclusive.
            if(intAlarmMin == 0 || intAlarmMin >= 5000){
                intAlarmMin = 0;
            }
            
            if(intShutdownMax == 0 || intShutdownMax > 5000){
                intShutdownMax = 0;
            }
            
            if(intShutdownMin == 0 || intShutdownMin >= 5000){
                intShutdownMin = 0;
            }
            
            if(intAlarmMax == 0 || intAlarmMax > 5000){
                intAlarmMax = 0;
            }
            
            // Integer division to hundreds of RPM, matching the x100 dial, so 1550 becomes 15.
            intAlarmMax = intAlarmMax / 100;
            intAlarmMin = intAlarmMin / 100;
            intShutdownMax = intShutdownMax / 100;
            intShutdownMin = intShutdownMin / 100;
            Log.d(TAG, "PRM(WarningMax:" + intAlarmMax + ",WarningMin:" + intAlarmMin);
            Log.d(TAG, "PRM(ShutdownMax:" + intShutdownMax + ",ShutdownMin:" + intShutdownMin);
            // Map 0 to 50 onto 0 to 240 degrees. Example: 1500 RPM becomes 15, then 15*240/50 = 72
            // degrees.
            intShutdownMin = intShutdownMin * 240 / 50;
            intAlarmMin = intAlarmMin * 240 / 50;
            intShutdownMax = intShutdownMax * 240 / 50;
            intAlarmMax = intAlarmMax * 240 / 50;
            // Five divisions over 0 to 50 give labels every 10, that is every 1000 RPM.
            bigScale = 5;
            maxValue = 50;
            break;
		case GAUGE_VOLT_L12:		// fall through	
		case GAUGE_VOLT_L23:
		case GAUGE_VOLT_L31:
		case GAUGE_VOLT_PHASE_AVER:

			int scaleV[];
			// getScaleVolt returns the minimum at [0], the maximum at [1] and the number of big
			// divisions at [2].
			scaleV = SystemFunction.getScaleVolt(ic.voltPrimary);
			maxValue = scaleV[1];
			minValue = scaleV[0];

			// a limit is only drawn when bit 15 is set
			int intUnderVoltageAlarmPrimaryValue = memGcu4k.memGCU4k[49];
			// Registers of the voltage limits; only the ones flagged in bit 15 become arcs.
			int intOverVoltageAlarmPrimaryValue = memGcu4k.memGCU4k[37];
			int intUnderVoltageShutdownPrimaryValue = memGcu4k.memGCU4k[53];
			int intOverVoltageShutdownPrimaryValue = memGcu4k.memGCU4k[41];
			// Low 15 bits times voltPrimary over 100, then scaled by 240/maxValue. Example: low
			// bits 110, voltPrimary 400, maxValue 600 give 440, then 440*240/600 = 176 degrees.
			if ((intUnderVoltageAlarmPrimaryValue & 0x8000) == 0x8000) {
			    intUnderVoltageAlarmPrimaryValue = intUnderVoltageAlarmPrimaryValue & 0x7FFF;
				intUnderVoltageAlarmPrimaryValue = intUnderVoltageAlarmPrimaryValue
						* ic.voltPrimary / 100 * 240 / maxValue;
			} else
				intUnderVoltageAlarmPrimaryValue = 0;
			if ((intOverVoltageAlarmPrimaryValue & 0x8000) == 0x8000) {
				intOverVoltageAlarmPrimaryValue = intOverVoltageAlarmPrimaryValue & 0x7FFF;
				intOverVoltageAlarmPrimaryValue = intOverVoltageAlarmPrimaryValue
						* ic.voltPrimary / 100 * 240 / maxValue;
			} else
				intOverVoltageAlarmPrimaryValue = 0;
			if ((intUnderVoltageShutdownPrimaryValue & 0x8000) == 0x8000) {
				intUnderVoltageShutdownPrimaryValue = intUnderVoltageShutdownPrimaryValue & 0x7FFF;
				intUnderVoltageShutdownPrimaryValue = intUnderVoltageShutdownPrimaryValue
						* ic.voltPrimary / 100 * 240 / maxValue;
			} else
				intUnderVoltageShutdownPrimaryValue = 0;
			if ((intOverVoltageShutdownPrimaryValue & 0x8000) == 0x8000) {
				intOverVoltageShutdownPrimaryValue = intOverVoltageShutdownPrimaryValue & 0x7FFF;
				intOverVoltageShutdownPrimaryValue = intOverVoltageShutdownPrimaryValue
						* ic.voltPrimary / 100 * 240 / maxValue;
			} else
				intOverVoltageShutdownPrimaryValue = 0;
			// Under limits feed the arcs from the start of the dial, over limits the arcs to its
			// end.
			intAlarmMin = intUnderVoltageAlarmPrimaryValue;
			intAlarmMax = intOverVoltageAlarmPrimaryValue;
			intShutdownMin = intUnderVoltageShutdownPrimaryValue;
			intShutdownMax = intOverVoltageShutdownPrimaryValue;
			// Division count from getScaleVolt, so ticks follow the same range table as the
			// labels.
			bigScale = scaleV[2];
			break;

		case GAUGE_VOLT_L1N:
		case GAUGE_VOLT_L2N:
		case GAUGE_VOLT_L3N:
			// Phase-to-neutral gauges share the voltage scale but get no limit arcs, so all four
			// limits stay 0.
			int scaleVolt[] = SystemFunction.getScaleVolt(ic.voltPrimary);
			maxValue = scaleVolt[1];
			minValue = scaleVolt[0];
			bigScale = scaleVolt[2];
			break;

		case GAUGE_AMP_L1:		// fall through	
		case GAUGE_AMP_L2:
		case GAUGE_AMP_L3:
		case GAUGE_AMP_AVER:

			// With ampsPrimary 0 the dial runs to 500, but both limits below are multiplied by
			// ampsPrimary and come out 0, so no arcs are drawn.
			if (ic.ampsPrimary == 0) {
				maxValue = 500;
			} else
				maxValue = ic.ampsPrimary;

			// Five divisions: a 0 to 500 dial gets labels every 100.
			bigScale = 5;

			// maxValue is 500 or ampsPrimary here, so this guard only blocks a zero ampsPrimary if
			// that is also the value chosen.
			if (maxValue != 0) {
				int intOverCurrentAlarmPrimaryValue = memGcu4k.memGCU4k[73];
				int intOverCurrenShutdownPrimaryValue = memGcu4k.memGCU4k[77];
				// Bit 15 enables the arc. Example: ampsPrimary 1000, low bits 90 give 90*1000/100
				// = 900, then 900*240/1000 = 216 degrees.
				if ((intOverCurrentAlarmPrimaryValue & 0x8000) == 0x8000)
					intAlarmMax = (intOverCurrentAlarmPrimaryValue & 0x7fff)
							* ic.ampsPrimary / 100 * 240 / maxValue;
				if ((intOverCurrenShutdownPrimaryValue & 0x8000) == 0x8000)
					intShutdownMax = (intOverCurrenShutdownPrimaryValue & 0x7fff)
							* ic.ampsPrimary / 100 * 240 / maxValue;
			}
			break;

		case GAUGE_HZ:
			// Frequency mode register: 1 and 2 pick their own multipliers, any other value keeps
			// 60.
			hzRate = memGcu4k.memGCU4k[85];
			int hz_div = 60;

			// getScaleHz returns the minimum at [0] and the maximum at [1] for this mode.
			int scaleHz[] = SystemFunction.getScaleHz(hzRate);
			if (hzRate == 1)
				hz_div = 50;
			else if (hzRate == 2)
				hz_div = 400;

			minValue = scaleHz[0];
			maxValue = scaleHz[1];

			// Frequency limit registers, each enabled by bit 15 like the voltage ones.
			int intUnderFrequencyAlarmPrimaryValue = memGcu4k.memGCU4k[101];
			int intOverFrequencyAlarmPrimaryValue = memGcu4k.memGCU4k[89];
			int intUnderFrequencyShutdownPrimaryValue = memGcu4k.memGCU4k[105];
			int intOverFrequencyShutdownPrimaryValue = memGcu4k.memGCU4k[93];
			// Low 15 bits times hz_div over 100, shifted by minValue and scaled. Example: hz_div
			// 50, low bits 110 and a 40 to 70 scale give 55, then (55-40)*240/30 = 120 degrees.
			if ((intUnderFrequencyAlarmPrimaryValue & 0x8000) == 0x8000)
				intUnderFrequencyAlarmPrimaryValue = ((intUnderFrequencyAlarmPrimaryValue & 0x7FFF)
						* hz_div / 100 - minValue) * 240 / (maxValue - minValue);
			else
				intUnderFrequencyAlarmPrimaryValue = 0;

			if ((intOverFrequencyAlarmPrimaryValue & 0x8000) == 0x8000)
				intOverFrequencyAlarmPrimaryValue = ((intOverFrequencyAlarmPrimaryValue & 0x7FFF)
						* hz_div / 100 - minValue) * 240 / (maxValue - minValue);
			else
				intOverFrequencyAlarmPrimaryValue = 0;

			if ((intUnderFrequencyShutdownPrimaryValue & 0x8000) == 0x8000)
				intUnderFrequencyShutdownPrimaryValue = ((intUnderFrequencyShutdownPrimaryValue & 0x7FFF)
						* hz_div / 100 - minValue) * 240 / (maxValue - minValue);
			else
				intUnderFrequencyShutdownPrimaryValue = 0;

			if ((intOverFrequencyShutdownPrimaryValue & 0x8000) == 0x8000)
				intOverFrequencyShutdownPrimaryValue = ((intOverFrequencyShutdownPrimaryValue & 0x7FFF)
						* hz_div / 100 - minValue) * 240 / (maxValue - minValue);
			else
				intOverFrequencyShutdownPrimaryValue = 0;

			// Same placement as voltage: under limits from the start of the dial, over limits to
			// its end.
			intAlarmMin = intUnderFrequencyAlarmPrimaryValue;
			intAlarmMax = intOverFrequencyAlarmPrimaryValue;
			intShutdownMin = intUnderFrequencyShutdownPrimaryValue;
			intShutdownMax = intOverFrequencyShutdownPrimaryValue;

			// Mode 2 uses five divisions, every other mode six.
			if (hzRate == 2)
				bigScale = 5;
			else
				bigScale = 6;

			break;

		// Power factor dial: six divisions labelled by Scale6forCOS instead of numbers; range and
		// limits stay 0.
		case GAUGE_COS:
			bigScale = 6;
			break;

		// Energy counter: nothing to compute here; the second switch draws it and the tick pass is
		// skipped.
		case GAUGE_VAHOUR:
			break;
		}

		// Second pass draws unit labels and, for power and energy gauges, chooses the range or
		// draws the counter.
		switch (eGauge) {
		case GAUGE_RPM:
			// "RPM" right aligned and "x100" left aligned from the same point, so they meet
			// 5*shrink_rate right of centre.
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("RPM", x0 + 5 * shrink_rate,
					y0 + 35 * shrink_rate + (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);			
			// Index text uses its own paint but the unit paint's text size for the baseline, so
			// both share one line.
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("x100", x0 + 5 * shrink_rate,
					y0 + 35 * shrink_rate + (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;
		// Phase-to-phase voltages: unit right aligned and index left aligned, meeting at x0,
		// 35*shrink_rate below the centre.
		case GAUGE_VOLT_L12:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("V", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("12", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;

		case GAUGE_VOLT_L23:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("V", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("23", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;

		case GAUGE_VOLT_L31:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("V", x0, y0 + 35f * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("31", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;
		case GAUGE_VOLT_PHASE_AVER:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("V", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("Avg.", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;

		// Phase-to-neutral labels follow the same pair layout as the phase-to-phase ones.
		case GAUGE_VOLT_L1N:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("V", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("1N", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;
		case GAUGE_VOLT_L2N:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("V", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("2N", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;
		case GAUGE_VOLT_L3N:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("V", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("3N", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;
		// Current gauges use "L" plus the line number; the average gauge uses "A" with "Avg.".
		case GAUGE_AMP_L1:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("L", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("1", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;
		case GAUGE_AMP_L2:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("L", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("2", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;
		case GAUGE_AMP_L3:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("L", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("3", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;
		case GAUGE_AMP_AVER:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("A", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("Avg.", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;
		// Frequency has a single centred label and no index text.
		case GAUGE_HZ:
			mPaintGaugeUnitText.setTextAlign(Align.CENTER);
			canvas.drawText("Hz", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			break;

		// Power gauges pick their range here, because the first switch has no case for them.
		case GAUGE_KW_AVER:
		case GAUGE_KVA_AVER:
		case GAUGE_KVAR_AVER:
			// Product of rated voltage and current over 1000.
			int k = ic.voltPrimary * ic.ampsPrimary / 1000;
			// Phase values 0 and 1 multiply by 1.732 (the square root of 3). Example: 400 and 1000
			// give 400, then 692.
			if (ic.phase == 0 || ic.phase == 1)
				k = (int) (k * 1.732f);

			// the first table entry above the rated power gives the scale
			for (int i = 0; i < SystemFunction.gauge_va.length / 2; i++) {
				// gauge_va is read as pairs: even slots hold a maximum, odd slots the division
				// count. If no maximum exceeds k, maxValue stays 0 and bigScale keeps its last
				// value.
				if (SystemFunction.gauge_va[i * 2] > k) {
					bigScale = SystemFunction.gauge_va[i * 2 + 1];
					maxValue = SystemFunction.gauge_va[i * 2];
					// Records the chosen maximum on ic.
					ic.intGaugeWattMax = maxValue;
					// From 5000 the dial is labelled in mega units and tick labels are divided by
					// 1000.
					if (maxValue >= 5000) {
						mPaintGaugeUnitText.setTextAlign(Align.CENTER);
						if (eGauge == GaugeType.GAUGE_KW_AVER)
							canvas.drawText("MW", x0, y0 + 35 * shrink_rate
									+ (mPaintGaugeUnitText.getTextSize() / 2),
									mPaintGaugeUnitText);
						else if (eGauge == GaugeType.GAUGE_KVA_AVER)
							canvas.drawText("MVA", x0, y0 + 35 * shrink_rate
									+ (mPaintGaugeUnitText.getTextSize() / 2),
									mPaintGaugeUnitText);
						else if (eGauge == GaugeType.GAUGE_KVAR_AVER)
							canvas.drawText("MVAR", x0, y0 + 35 * shrink_rate
									+ (mPaintGaugeUnitText.getTextSize() / 2),
									mPaintGaugeUnitText);
					} else {
						mPaintGaugeUnitText.setTextAlign(Align.CENTER);
						if (eGauge == GaugeType.GAUGE_KW_AVER)
							canvas.drawText("KW", x0, y0 + 35 * shrink_rate
									+ (mPaintGaugeUnitText.getTextSize() / 2),
									mPaintGaugeUnitText);
						else if (eGauge == GaugeType.GAUGE_KVA_AVER)
							canvas.drawText("KVA", x0, y0 + 35 * shrink_rate
									+ (mPaintGaugeUnitText.getTextSize() / 2),
									mPaintGaugeUnitText);
						else if (eGauge == GaugeType.GAUGE_KVAR_AVER)
							canvas.drawText("KVAR", x0, y0 + 35 * shrink_rate
									+ (mPaintGaugeUnitText.getTextSize() / 2),
									mPaintGaugeUnitText);
					}
					// This break only leaves the table loop; the case ends at the break after the
					// loop.
					minValue = 0;
					break;
				}
			}
			break;

		case GAUGE_COS:
			// Fixed power factor label; tick labels come from Scale6forCOS in the tick pass.
			mPaintGaugeUnitText.setTextAlign(Align.CENTER);
			canvas.drawText("COS\u03b8", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			// Centred for LAG and LEAD; the tick pass later overwrites this alignment through
			// BigScale6.
			mPaintScaleText.setTextAlign(Align.CENTER);
			// LAG sits at 315 degrees, upper right, over the non-plus half of drawGaugeCos; LEAD
			// at 225 degrees, upper left, over the plus half. Both use radius new_scale_r*32/80 in
			// integer math.
			radians = (float) Math.toRadians(180 + 135);
			canvas.drawText(
					"LAG",
					(float) (Math.cos(radians)
							* (new_scale_r * 32 / 80) + x0),
					(float) (Math.sin(radians)
							* (new_scale_r * 32 / 80) + y0), mPaintScaleText);
			radians = (float) Math.toRadians(180 + 45);
			canvas.drawText(
							"LEAD",
							(float) (Math.cos(radians)
									* (new_scale_r * 32 / 80) + x0),
							(float) (Math.sin(radians)
									* (new_scale_r * 32 / 80) + y0),
							mPaintScaleText);
			break;

		case GAUGE_VAHOUR:
			// Logs the stored date and time on every draw.
			Log.e(TAG,
					"Y:" + ic.intKWH_Y + ",M:" + ic.intKWH_M + ",D:"
							+ ic.intKWH_D);
			Log.e(TAG, "Hour:" + ic.intKWH_Hour + ",Min:" + ic.intKWH_Min);
			mPaintGaugeUnitText.setTextAlign(Align.CENTER);
			// Counts above six digits switch the label to MWH.
			if (ic.intKWH > 999999)
				bKWHOver = true;
			else
				bKWHOver = false;

			if (bKWHOver == false) {
				canvas.drawText("KWH", x0, y0 - 60 * shrink_rate
						+ (mPaintGaugeUnitText.getTextSize() / 2),
						mPaintGaugeUnitText);
			} else {
				canvas.drawText("MWH", x0, y0 - 60 * shrink_rate
						+ (mPaintGaugeUnitText.getTextSize() / 2),
						mPaintGaugeUnitText);
			}
			// "Since" label and date stamp are centred on x0, below the counter.
			mPaintGaugeunitTextIdex.setTextAlign(Align.CENTER);
			canvas.drawText("Since", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeunitTextIdex.getTextSize() / 2),
					mPaintGaugeunitTextIdex);

			// Builds "20YY/MM/DD HH:MM" into all 16 slots of textValue; each field needs two
			// digits.
			textValue[0] = '2';
			textValue[1] = '0';
			// A year of 100 or more is replaced by 00 rather than indexing past numberChar.
			if (ic.intKWH_Y < 100) {
				textValue[2] = numberChar[ic.intKWH_Y / 10];
				textValue[3] = numberChar[ic.intKWH_Y % 10];
			} else {
				textValue[2] = numberChar[0];
				textValue[3] = numberChar[0];
			}
			textValue[4] = '/';
			// A month of 100 or more becomes 01; the day below uses the same rule.
			if (ic.intKWH_M < 100) {
				textValue[5] = numberChar[ic.intKWH_M / 10];
				textValue[6] = numberChar[ic.intKWH_M % 10];
			} else {
				textValue[5] = numberChar[0];
				textValue[6] = numberChar[1];
			}
			textValue[7] = '/';
			if (ic.intKWH_D < 100) {
				textValue[8] = numberChar[ic.intKWH_D / 10];
				textValue[9] = numberChar[ic.intKWH_D % 10];
			} else {
				textValue[8] = numberChar[0];
				textValue[9] = numberChar[1];
			}
			textValue[10] = ' ';
			// Hour and minute of 60 or more become 00.
			if (ic.intKWH_Hour < 60) {
				textValue[11] = numberChar[ic.intKWH_Hour / 10];
				textValue[12] = numberChar[ic.intKWH_Hour % 10];
			} else {
				textValue[11] = numberChar[0];
				textValue[12] = numberChar[0];
			}
			textValue[13] = ':';
			if (ic.intKWH_Min < 60) {
				textValue[14] = numberChar[ic.intKWH_Min / 10];
				textValue[15] = numberChar[ic.intKWH_Min % 10];
			} else {
				textValue[14] = numberChar[0];
				textValue[15] = numberChar[0];
			}

			SimpleDateFormat dateFormat;
			// Pattern matches the 16 characters built above; a new formatter is created on every
			// draw.
			dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			try {
				// Parsed in the default zone, shifted by the raw offset (daylight saving ignored)
				// and formatted in the same zone, so the shown time is the stored time plus the
				// raw offset. Example: UTC+8 turns 2020/01/01 00:00 into 08:00.
				Date d = dateFormat.parse(new String(textValue, 0, 16));
				d.setTime(d.getTime()
						+ TimeZone.getDefault().getRawOffset());
				String s = dateFormat.format(d);

				canvas.drawText(s, x0, y0 + 60 * shrink_rate
						+ (mPaintGaugeunitTextIdex.getTextSize() / 2),
						mPaintGaugeunitTextIdex);
			} catch (ParseException e) {
				// On a parse failure the stamp is skipped and only a stack trace is printed; the
				// counter is still drawn.
				e.printStackTrace();
			}

			// Local Paint that hides the field of the same name, so the field keeps its black text
			// colour for drawGaugeKWH.
			Paint mPaintValueKWH = new Paint();
			mPaintValueKWH.setAntiAlias(true);
			mPaintValueKWH.setColor(0xFFA0A0A0);
			mPaintValueKWH.setStyle(Style.STROKE);
			// Outline stroke scales with shrink_rate; the corner radius of 5 below does not.
			mPaintValueKWH.setStrokeWidth(5f * shrink_rate);
			// Half sizes centre the outer frame on x0,y0.
			int w = kwh_outside1_w / 2;
			int h = kwh_outside1_h / 2;
			canvas.drawRoundRect(x0 - w, y0 - h, x0 + w, y0 + h, 5, 5,
					mPaintValueKWH);

			mPaintValueKWH.setColor(0xFFFFFFFF);
			mPaintValueKWH.setStyle(Style.FILL);
			// Same row width and origin formula as drawGaugeKWH, so the digits it draws land in
			// these cells.
			w = kwh_unit_w * 6 + outside2_pad * 5;
			int x = (x0 - w / 2);
			int y = (y0 - kwh_outside2_h / 2);

			// Five white cells; after the loop x points at the sixth cell.
			for (int i = 0; i < 5; i++) {
				canvas.drawRect(x, y, x + kwh_unit_w, y + kwh_unit_h,
						mPaintValueKWH);
				x += (kwh_unit_w + outside2_pad);
			}

			// Small dot centred in the gap before the sixth cell, at 90% of cell height like the
			// digit baselines, with radius a quarter of the gap.
			canvas.drawCircle(x - outside2_pad / 2, y + kwh_unit_h * .9f,
					outside2_pad / 4, mPaintValueKWH);
			// Sixth cell is filled red; drawGaugeKWH draws the last digit over it.
			mPaintValueKWH.setColor(0xFFFF0000);
			canvas.drawRect(x, y, x + kwh_unit_w, y + kwh_unit_h,
					mPaintValueKWH);
			break;
		}
		// Tick, label and arc pass shared by every gauge except the energy counter.
		if (eGauge != GaugeType.GAUGE_VAHOUR) {
			smallScale = 5;
			// Example: bigScale 6 gives 30 intervals of 8 degrees; the loop runs i from 0 to 30,
			// 31 ticks including both ends.
			scaleCount = bigScale * smallScale;
			degrees = sweepAngle / scaleCount;
			// Value step per big division, computed in int. Example: 0 to 300 with 6 divisions
			// gives 50.
			float bigScalevalue = (maxValue - minValue) / bigScale;
			int left = x0 - new_scale_r;
			int top = y0 - new_scale_r;

			for (int i = 0; i <= scaleCount; i++) {
				radians = (float) Math.toRadians(degrees * i + startAngle);
				// Every fifth tick is a major tick with a label.
				if (i % smallScale == 0) {

					canvas.drawLine(
							x0 + (float) (Math.cos(radians) * new_scale_r), y0
									+ (float) (Math.sin(radians) * new_scale_r),
							x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleLineLen)), y0
									+ (float) (Math.sin(radians)
											* (new_scale_r - scaleLineLen)),
							mPaintScale1Color);

					// Five-division dials place labels with BigScale5; every other count goes
					// through the branches below.
					if (bigScale == 5) {
						int n = 0;
						n = i / smallScale;
						// BigScale5 sets the label alignment on mPaintScaleText and returns a
						// downward offset, so it must run before drawText reads the paint.
						int scaleValue = BigScale5(i, smallScale);
						// Label value for major tick n. Example: step 50, minimum 0, n 2 gives
						// 100.
						int t = (int) (bigScalevalue * n + minValue);
						if ((eGauge == GaugeType.GAUGE_KW_AVER
								|| eGauge == GaugeType.GAUGE_KVA_AVER || eGauge == GaugeType.GAUGE_KVAR_AVER)
								&& maxValue >= 5000) {
							// Mega-unit dials show the value divided by 1000. Labels sit inside
							// the ticks at new_scale_r minus stroke width minus tick length.
							canvas.drawText(SystemFunction.getStringKUnit(t
									/ (1000)), x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
									y0
											+ (float) (Math.sin(radians)
													* (new_scale_r
															- scaleStrokeWidth - scaleLineLen))
											+ scaleValue, mPaintScaleText);
						} else {
							// Other five-division dials print the value through getStringKUnit
							// unchanged.
							canvas.drawText(SystemFunction.getStringKUnit(t),
									x0
											+ (float) (Math.cos(radians)
													* (new_scale_r
															- scaleStrokeWidth - scaleLineLen)),
									y0
											+ (float) (Math.sin(radians)
													* (new_scale_r
															- scaleStrokeWidth - scaleLineLen))
											+ scaleValue, mPaintScaleText);
						}
					} else if ((eGauge == GaugeType.GAUGE_KW_AVER
							|| eGauge == GaugeType.GAUGE_KVA_AVER || eGauge == GaugeType.GAUGE_KVAR_AVER)
							&& maxValue >= 5000) {
						// Six-division (or other) power dials of 5000 and up also print values
						// divided by 1000.
						int n = 0;
						n = i / smallScale;
						int scaleValue = BigScale6(i, smallScale);
						int t = (int) (bigScalevalue * n + minValue);

						canvas.drawText(SystemFunction.getStringKUnit(t / 1000),
										x0
												+ (float) (Math.cos(radians)
														* (new_scale_r
																- scaleStrokeWidth - scaleLineLen)),
										y0
												+ (float) (Math.sin(radians)
														* (new_scale_r
																- scaleStrokeWidth - scaleLineLen))
												+ scaleValue,
										mPaintScaleText);
					} else if (eGauge == GaugeType.GAUGE_COS) {
						// Power factor labels come from Scale6forCOS; placement still uses the
						// six-division rules.
						String sCos = Scale6forCOS(i, smallScale);
						int scaleValue = BigScale6(i, smallScale);
						canvas.drawText(sCos, x0
								+ (float) (Math.cos(radians)
										* (new_scale_r- scaleStrokeWidth - scaleLineLen)),
								y0 + (float) (Math.sin(radians)
										* (new_scale_r- scaleStrokeWidth - scaleLineLen))
										+ scaleValue, mPaintScaleText);
					} else {
						// Default numeric label: step times division index plus the minimum.
						int n = 0;
						n = i / smallScale;
						int scaleValue = BigScale6(i, smallScale);
						int t = (int) (n * bigScalevalue + minValue);
						canvas.drawText(SystemFunction.getStringKUnit(t),
										x0
												+ (float) (Math.cos(radians)
														* (new_scale_r
																- scaleStrokeWidth - scaleLineLen)),
										y0
												+ (float) (Math.sin(radians)
														* (new_scale_r
																- scaleStrokeWidth - scaleLineLen))
												+ scaleValue,
										mPaintScaleText);
					}
				} else {
					// Minor ticks have the same length as major ticks but use mPaintScale2Color.
					canvas.drawLine(
							x0 + (float) (Math.cos(radians) * new_scale_r), y0
									+ (float) (Math.sin(radians) * new_scale_r),
							x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleLineLen)), y0
									+ (float) (Math.sin(radians)
											* (new_scale_r - scaleLineLen)),
							mPaintScale2Color);
				}
			}
			// Green band begins 1 degree before the dial start and sweeps 242, overshooting both
			// ends by 1 degree.
			canvas.drawArc(new RectF(left, top, left + new_scale_r * 2, top
					+ new_scale_r * 2), startAngle - 1, 242, false,
					mPaintScaleNormalLayColor);

			// Lower warning arc runs from the dial start to the limit angle plus 2, drawn over the
			// green band.
			if (intAlarmMin != 0) {

				canvas.drawArc(new RectF(left, top, left + new_scale_r * 2,
						top + new_scale_r * 2), startAngle - 1,
						(intAlarmMin + 2), false, mPaintScaleWarningLayColor);
			}

			// Upper warning arc runs from the limit angle to the dial end plus 2. Example: limit
			// 216 starts at 366 degrees and sweeps 26.
			if (intAlarmMax != 0) {
				canvas.drawArc(new RectF(left, top, left + new_scale_r * 2,
						top + new_scale_r * 2), (intAlarmMax + startAngle),
						(240 - intAlarmMax + 2), false,
						mPaintScaleWarningLayColor);
			}

			// Shutdown arcs come after the warning arcs, so red covers yellow wherever they
			// overlap.
			if (intShutdownMin != 0) {
				canvas.drawArc(new RectF(left, top, left + new_scale_r * 2,
						top + new_scale_r * 2), startAngle - 1,
						(intShutdownMin + 2), false,
						mPaintScaleShutdownLayColor);
			}

			// Upper shutdown arc from the limit to the dial end, like the warning one.
			if (intShutdownMax != 0) {
				canvas.drawArc(new RectF(left, top, left + new_scale_r * 2,
						top + new_scale_r * 2),
						(startAngle + intShutdownMax), (240 - intShutdownMax + 2),
						false, mPaintScaleShutdownLayColor);
			}
		}

	}
	
	// Screen is GUC100
	public void drawScale(Canvas canvas, int x0, int y0, GaugeType eGauge,
			InfoClass myInfo, SystemMemGCU100 memGcu100) {
		// Overload reading limits from memDevice. It draws only shutdown-colour arcs, whose angles
		// are not gated by a bit-15 flag.
		int intShutdownMax = 0;
		int intShutdownMin = 0;
		int maxValue = 0;
		int minValue = 0;

		// Only voltage, current and frequency cases set a range; any other type reaches the tick
		// pass with maxValue 0.
		switch (eGauge) {
		case GAUGE_VOLT_L12:			// fall through
		case GAUGE_VOLT_L23:
		case GAUGE_VOLT_L31:
		case GAUGE_VOLT_PHASE_AVER:
			// Voltage uses a fixed 0 to 300 range in six divisions, labels every 50.
			bigScale = 6;
			maxValue = 300;

			// Two registers scaled by 10 give the lower and upper limits.
			int mCT_RatioPri = memGcu100.memDevice[25];
			int mCT_RatioSer = memGcu100.memDevice[33];

			// Example: register value 20 becomes 200, then 200*240/300 = 160 degrees.
			mCT_RatioPri = mCT_RatioPri * 10;
			mCT_RatioSer = mCT_RatioSer * 10;

			intShutdownMin = mCT_RatioPri * 240 / maxValue;
			// minValue is 0 here, so this matches the plain formula on the line above.
			intShutdownMax = (mCT_RatioSer - minValue) * 240
					/ (maxValue - minValue);

			break;

		case GAUGE_AMP_L1:				// fall through
		case GAUGE_AMP_L2:
		case GAUGE_AMP_L3:
		case GAUGE_AMP_AVER:
			// Register value is a 1-based index into AMP_CT, so it must be at least 1.
			int max = memGcu100.memDevice[49];
			// Dial maximum taken from the table entry.
			int scalec = SystemMemGCU100.AMP_CT[max - 1];

			maxValue = scalec;
			bigScale = 5;

			if (maxValue != 0) {

				int mCT_Ratio = memGcu100.memDevice[57];

				// Register taken as a percentage of the maximum. Example: max 500, register 80
				// gives 400, then 400*240/500 = 192 degrees.
				mCT_Ratio = mCT_Ratio * maxValue;
				mCT_Ratio /= 100;

				intShutdownMax = mCT_Ratio * 240 / maxValue;
			}
			break;

		case GAUGE_HZ:
			// Mode register picks the frequency range through getScaleHz, as in the GCU4K
			// overload.
			hzRate = memGcu100.memDevice[9];
			int scaleHz[] = SystemFunction.getScaleHz(hzRate);
			minValue = scaleHz[0];
			maxValue = scaleHz[1];

			// Limit registers in the dial's units; the first feeds the lower arc, the second the
			// upper arc.
			int mCT_Ratio = memGcu100.memDevice[73];
			int mCT_Ratio2 = memGcu100.memDevice[65];

			Log.d(TAG, "maxValue:" + maxValue + ",minValue:" + minValue
					+ ",intShutdownMax:" + mCT_Ratio2
					+ ",intShutdownMin:" + mCT_Ratio);

			// Shift by the minimum and scale. Example: range 40 to 70, register 55 gives 15*240/30
			// = 120 degrees.
			mCT_Ratio = mCT_Ratio - minValue;
			mCT_Ratio2 = mCT_Ratio2 - minValue;
			mCT_Ratio = mCT_Ratio * 240 / (maxValue - minValue);
			mCT_Ratio2 = mCT_Ratio2 * 240 / (maxValue - minValue);
			intShutdownMin = mCT_Ratio;
			intShutdownMax = mCT_Ratio2;

			// Mode 2 gets five divisions, other modes six.
			if (hzRate == 2)
				bigScale = 5;
			else
				bigScale = 6;
			break;

		}

		// Same label pairs as the GCU4K overload, limited to voltage, current and frequency.
		switch (eGauge) {
		case GAUGE_VOLT_L12:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("V", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("12", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;

		case GAUGE_VOLT_L23:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("V", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("23", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;

		case GAUGE_VOLT_L31:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("V", x0, y0 + 35f * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("31", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;
		case GAUGE_VOLT_PHASE_AVER:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("V", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("Avg.", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;

		case GAUGE_AMP_L1:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("L", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("1", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;
		case GAUGE_AMP_L2:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("L", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("2", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;
		case GAUGE_AMP_L3:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("L", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("3", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;
		case GAUGE_AMP_AVER:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("A", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("Avg.", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;
		case GAUGE_HZ:
			mPaintGaugeUnitText.setTextAlign(Align.CENTER);
			canvas.drawText("Hz", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			break;
		}


		// Same tick, label and arc pass as the GCU4K overload, without the warning arcs.
		if (eGauge != GaugeType.GAUGE_VAHOUR) {
			smallScale = 5;
			scaleCount = bigScale * smallScale;
			degrees = sweepAngle / scaleCount;
			// Int step per division. Example: 300 over 6 gives 50.
			float bigScalevalue = (maxValue - minValue) / bigScale;
			int left = x0 - new_scale_r;
			int top = y0 - new_scale_r;

			for (int i = 0; i <= scaleCount; i++) {
				radians = (float) Math.toRadians(degrees * i + startAngle);
				if (i % smallScale == 0) {

					canvas.drawLine(
							x0 + (float) (Math.cos(radians) * new_scale_r), y0
									+ (float) (Math.sin(radians) * new_scale_r),
							x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleLineLen)), y0
									+ (float) (Math.sin(radians)
											* (new_scale_r - scaleLineLen)),
							mPaintScale1Color);

					if (bigScale == 5) {
						int n = 0;
						n = i / smallScale;
						int scaleValue = BigScale5(i, smallScale);
						int t = (int) (bigScalevalue * n + minValue);
						if ((eGauge == GaugeType.GAUGE_KW_AVER
								|| eGauge == GaugeType.GAUGE_KVA_AVER || eGauge == GaugeType.GAUGE_KVAR_AVER)
								&& maxValue >= 5000) {
							canvas.drawText(SystemFunction.getStringKUnit(t / (1000)), x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
									y0
											+ (float) (Math.sin(radians)
													* (new_scale_r
															- scaleStrokeWidth - scaleLineLen))
											+ scaleValue, mPaintScaleText);
						} else {
							canvas.drawText(SystemFunction.getStringKUnit(t), x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
									y0
											+ (float) (Math.sin(radians)
													* (new_scale_r
															- scaleStrokeWidth - scaleLineLen))
											+ scaleValue, mPaintScaleText);
						}
					} else if ((eGauge == GaugeType.GAUGE_KW_AVER
							|| eGauge == GaugeType.GAUGE_KVA_AVER || eGauge == GaugeType.GAUGE_KVAR_AVER)
							&& maxValue >= 5000) {
						int n = 0;
						n = i / smallScale;
						int scaleValue = BigScale6(i, smallScale);
						int t = (int) (bigScalevalue * n + minValue);

						canvas.drawText(SystemFunction.getStringKUnit(t / 1000), x0
										+ (float) (Math.cos(radians)
												* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
										y0
												+ (float) (Math.sin(radians)
														* (new_scale_r
																- scaleStrokeWidth - scaleLineLen))
												+ scaleValue,
										mPaintScaleText);
					} else if (eGauge == GaugeType.GAUGE_COS) {
						String sCos = Scale6forCOS(i, smallScale);
						int scaleValue = BigScale6(i, smallScale);
						canvas.drawText(sCos,
								x0 + (float) (Math.cos(radians)
										* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
								y0 + (float) (Math.sin(radians)
										* (new_scale_r - scaleStrokeWidth - scaleLineLen))
										+ scaleValue, mPaintScaleText);
					} else {
						int n = 0;
						n = i / smallScale;
						int scaleValue = BigScale6(i, smallScale);
						int t = (int) (n * bigScalevalue + minValue);
						canvas.drawText(SystemFunction.getStringKUnit(t), x0
										+ (float) (Math.cos(radians)
												* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
										y0
												+ (float) (Math.sin(radians)
														* (new_scale_r
																- scaleStrokeWidth - scaleLineLen))
												+ scaleValue,
										mPaintScaleText);
					}
				} else {
					canvas.drawLine(
							x0 + (float) (Math.cos(radians) * new_scale_r), y0
									+ (float) (Math.sin(radians) * new_scale_r),
							x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleLineLen)), y0
									+ (float) (Math.sin(radians)
											* (new_scale_r - scaleLineLen)),
							mPaintScale2Color);
				}
			}
			// Green band with the same 1-degree overshoot at each end.
			canvas.drawArc(new RectF(left, top, left + new_scale_r * 2, top
					+ new_scale_r * 2), startAngle - 1, 242, false,
					mPaintScaleNormalLayColor);

			// Shutdown arcs only; a limit angle of 0 skips its arc.
			if (intShutdownMin != 0) {
				canvas.drawArc(new RectF(left, top, left + new_scale_r * 2,
						top + new_scale_r * 2), startAngle - 1,
						(intShutdownMin + 2), false,
						mPaintScaleShutdownLayColor);
			}

			// Upper shutdown arc from the limit angle to the end of the dial.
			if (intShutdownMax != 0) {
				canvas.drawArc(new RectF(left, top, left + new_scale_r * 2,
						top + new_scale_r * 2),
						(startAngle + intShutdownMax), (240 - intShutdownMax + 2),
						false, mPaintScaleShutdownLayColor);
			}
		}

	}
	
    // Screen is GCU3000	
	public void drawScale(Canvas canvas, int x0, int y0, GaugeType eGauge,
			InfoClass myInfo, SystemMemGCU3000 memGcu3000) {
		// Same layout as the GCU100 overload but with different registers, and the current limit
		// is kept only when it falls below the dial maximum.
		int intShutdownMax = 0;
		int intShutdownMin = 0;
		int maxValue = 0;
		int minValue = 0;

		switch (eGauge) {
		case GAUGE_VOLT_L12:			// fall through
		case GAUGE_VOLT_L23:
		case GAUGE_VOLT_L31:
		case GAUGE_VOLT_PHASE_AVER:
			bigScale = 6;
			maxValue = 300;

			// Voltage limits: registers times 10 over a fixed 0 to 300 scale, as in the GCU100
			// overload.
			int mCT_RatioPri = memGcu3000.memDevice[25];
			int mCT_RatioSer = memGcu3000.memDevice[33];

			mCT_RatioPri = mCT_RatioPri * 10;
			mCT_RatioSer = mCT_RatioSer * 10;

			intShutdownMin = mCT_RatioPri * 240 / maxValue;
			intShutdownMax = (mCT_RatioSer - minValue) * 240
					/ (maxValue - minValue);

			break;

		case GAUGE_AMP_L1:			   // fall through
		case GAUGE_AMP_L2:
		case GAUGE_AMP_L3:
		case GAUGE_AMP_AVER:
			// Register value is a 1-based index into AMP_CT and must be at least 1.
			int max = memGcu3000.memDevice[49];
			int scalec = SystemMemGCU3000.AMP_CT[max - 1];

			maxValue = scalec;
			bigScale = 5;

			if (maxValue != 0) {

				int mCT_Ratio = memGcu3000.memDevice[57];

				// Register times 50 gives the limit in amps. Example: register 10 gives 500.
				mCT_Ratio = mCT_Ratio * 50 ;
				
				// Only a limit below the maximum gets an arc. Example: 500 on a 1000 dial gives
				// 120 degrees; 1000 or more gives none.
				if (mCT_Ratio < maxValue) {
					intShutdownMax = mCT_Ratio * 240 / maxValue;
				}
			}
			break;

		case GAUGE_HZ:
			// Frequency mode comes from memDevice[5] here.
			hzRate = memGcu3000.memDevice[5];
			int scaleHz[] = SystemFunction.getScaleHz(hzRate);
			minValue = scaleHz[0];
			maxValue = scaleHz[1];

			// First register feeds the lower arc, second the upper, after the same shift and scale
			// as the GCU100 overload.
			int mCT_Ratio = memGcu3000.memDevice[81];
			int mCT_Ratio2 = memGcu3000.memDevice[77];

			Log.d(TAG, "maxValue:" + maxValue + ",minValue:" + minValue
					+ ",intShutdownMax:" + mCT_Ratio2
					+ ",intShutdownMin:" + mCT_Ratio);

			mCT_Ratio = mCT_Ratio - minValue;
			mCT_Ratio2 = mCT_Ratio2 - minValue;
			mCT_Ratio = mCT_Ratio * 240 / (maxValue - minValue);
			mCT_Ratio2 = mCT_Ratio2 * 240 / (maxValue - minValue);
			intShutdownMin = mCT_Ratio;
			intShutdownMax = mCT_Ratio2;

			// Mode 2 gets five divisions, others six.
			if (hzRate == 2)
				bigScale = 5;
			else
				bigScale = 6;
			break;

		}

		// Labels for voltage, current and frequency only, placed as in the other overloads.
		switch (eGauge) {
		case GAUGE_VOLT_L12:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("V", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("12", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;

		case GAUGE_VOLT_L23:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("V", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("23", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;

		case GAUGE_VOLT_L31:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("V", x0, y0 + 35f * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("31", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;
		case GAUGE_VOLT_PHASE_AVER:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("V", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("Avg.", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;

		case GAUGE_AMP_L1:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("L", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("1", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;
		case GAUGE_AMP_L2:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("L", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("2", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;
		case GAUGE_AMP_L3:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("L", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("3", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;
		case GAUGE_AMP_AVER:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("A", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("Avg.", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;
		case GAUGE_HZ:
			mPaintGaugeUnitText.setTextAlign(Align.CENTER);
			canvas.drawText("Hz", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			break;
		}


		// Tick, label and arc pass, the same as in the GCU100 overload.
		if (eGauge != GaugeType.GAUGE_VAHOUR) {
			smallScale = 5;
			scaleCount = bigScale * smallScale;
			degrees = sweepAngle / scaleCount;
			float bigScalevalue = (maxValue - minValue) / bigScale;
			int left = x0 - new_scale_r;
			int top = y0 - new_scale_r;

			for (int i = 0; i <= scaleCount; i++) {
				radians = (float) Math.toRadians(degrees * i + startAngle);
				if (i % smallScale == 0) {

					canvas.drawLine(
							x0 + (float) (Math.cos(radians) * new_scale_r), y0
									+ (float) (Math.sin(radians) * new_scale_r),
							x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleLineLen)), y0
									+ (float) (Math.sin(radians)
											* (new_scale_r - scaleLineLen)),
							mPaintScale1Color);

					if (bigScale == 5) {
						int n = 0;
						n = i / smallScale;
						int scaleValue = BigScale5(i, smallScale);
						int t = (int) (bigScalevalue * n + minValue);
						if ((eGauge == GaugeType.GAUGE_KW_AVER
								|| eGauge == GaugeType.GAUGE_KVA_AVER || eGauge == GaugeType.GAUGE_KVAR_AVER)
								&& maxValue >= 5000) {
							canvas.drawText(SystemFunction.getStringKUnit(t / (1000)), x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
									y0
											+ (float) (Math.sin(radians)
													* (new_scale_r
															- scaleStrokeWidth - scaleLineLen))
											+ scaleValue, mPaintScaleText);
						} else {
							canvas.drawText(SystemFunction.getStringKUnit(t), x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
									y0
											+ (float) (Math.sin(radians)
													* (new_scale_r
															- scaleStrokeWidth - scaleLineLen))
											+ scaleValue, mPaintScaleText);
						}
					} else if ((eGauge == GaugeType.GAUGE_KW_AVER
							|| eGauge == GaugeType.GAUGE_KVA_AVER || eGauge == GaugeType.GAUGE_KVAR_AVER)
							&& maxValue >= 5000) {
						int n = 0;
						n = i / smallScale;
						int scaleValue = BigScale6(i, smallScale);
						int t = (int) (bigScalevalue * n + minValue);

						canvas.drawText(SystemFunction.getStringKUnit(t / 1000),
										x0
												+ (float) (Math.cos(radians)
														* (new_scale_r
																- scaleStrokeWidth - scaleLineLen)),
										y0
												+ (float) (Math.sin(radians)
														* (new_scale_r
																- scaleStrokeWidth - scaleLineLen))
												+ scaleValue,
										mPaintScaleText);
					} else if (eGauge == GaugeType.GAUGE_COS) {
						String sCos = Scale6forCOS(i, smallScale);
						int scaleValue = BigScale6(i, smallScale);
						canvas.drawText(sCos,
								x0 + (float) (Math.cos(radians)
										* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
								y0 + (float) (Math.sin(radians)
										* (new_scale_r - scaleStrokeWidth - scaleLineLen))
										+ scaleValue, mPaintScaleText);
					} else {
						int n = 0;
						n = i / smallScale;
						int scaleValue = BigScale6(i, smallScale);
						int t = (int) (n * bigScalevalue + minValue);
						canvas.drawText(SystemFunction.getStringKUnit(t), x0
										+ (float) (Math.cos(radians)
												* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
										y0
												+ (float) (Math.sin(radians)
														* (new_scale_r
																- scaleStrokeWidth - scaleLineLen))
												+ scaleValue,
										mPaintScaleText);
					}
				} else {
					canvas.drawLine(
							x0 + (float) (Math.cos(radians) * new_scale_r), y0
									+ (float) (Math.sin(radians) * new_scale_r),
							x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleLineLen)), y0
									+ (float) (Math.sin(radians)
											* (new_scale_r - scaleLineLen)),
							mPaintScale2Color);
				}
			}
			// Green band, then the shutdown arcs drawn over it.
			canvas.drawArc(new RectF(left, top, left + new_scale_r * 2, top
					+ new_scale_r * 2), startAngle - 1, 242, false,
					mPaintScaleNormalLayColor);

			if (intShutdownMin != 0) {
				canvas.drawArc(new RectF(left, top, left + new_scale_r * 2,
						top + new_scale_r * 2), startAngle - 1,
						(intShutdownMin + 2), false,
						mPaintScaleShutdownLayColor);
			}

			if (intShutdownMax != 0) {
				canvas.drawArc(new RectF(left, top, left + new_scale_r * 2,
						top + new_scale_r * 2),
						(startAngle + intShutdownMax), (240 - intShutdownMax + 2),
						false, mPaintScaleShutdownLayColor);
			}
		}

	}
	
    // Screen is BTB
	public void drawScale(Canvas canvas, int x0, int y0, GaugeType eGauge,
			InfoClassBTB btb, SystemMemATS34 memATS34, int phase) {
		// phase 0 reads the first register pair of each limit, any other value the second pair.
		// Voltage runs 0 to 600, current 0 to 300 with no limits, frequency 45 to 75.
		int intShutdownMax = 0;
		int intShutdownMin = 0;
		int maxValue = 0;
		int minValue = 0;

		switch (eGauge) {
		case GAUGE_VOLT_PHASE_AVER:
			bigScale = 6;
			int mCT_Ratio = 0;
			int mCT_Ratio2 = 0;

			// Register pair chosen by phase; values are scaled by 10 below.
			if (phase == 0) {
				mCT_Ratio = memATS34.memDevice[41];
				mCT_Ratio2 = memATS34.memDevice[37];
			} else {
				mCT_Ratio = memATS34.memDevice[65];
				mCT_Ratio2 = memATS34.memDevice[61];
			}
			// Example: register 22 gives 220, then 220*240/600 = 88 degrees.
			maxValue = 600;

			mCT_Ratio = mCT_Ratio * 10;
			mCT_Ratio2 = mCT_Ratio2 * 10;

			intShutdownMin = mCT_Ratio * 240 / maxValue;
			intShutdownMax = (mCT_Ratio2 - minValue) * 240
					/ (maxValue - minValue);
			break;

		case GAUGE_AMP_AVER:
			// Current has a fixed range and no limit arcs.
			bigScale = 6;
			maxValue = 300;
			break;

		// The voltage case's locals share the switch block's scope, so this case reuses them;
		// wrapping cases in braces would break that.
		case GAUGE_HZ:
			bigScale = 6;
			mCT_Ratio = 0;
			mCT_Ratio2 = 0;

			if (phase == 0) {
				mCT_Ratio = memATS34.memDevice[49];
				mCT_Ratio2 = memATS34.memDevice[53];
			} else {
				mCT_Ratio = memATS34.memDevice[73];
				mCT_Ratio2 = memATS34.memDevice[77];
			}
			// 45 to 75 Hz over 240 degrees is 8 degrees per Hz. Example: register 55 gives 10*8 =
			// 80 degrees.
			maxValue = 75;
			minValue = 45;

			mCT_Ratio -= minValue;
			mCT_Ratio2 -= minValue;

			mCT_Ratio = mCT_Ratio * 240 / (maxValue - minValue);
			mCT_Ratio2 = mCT_Ratio2 * 240 / (maxValue - minValue);

			// Second register feeds the lower arc and the first register the upper arc.
			intShutdownMin = mCT_Ratio2;
			intShutdownMax = mCT_Ratio;

			break;
		}

		// Each BTB overload labels its gauges "V Avg.", "A Avg." or "Hz".
		switch (eGauge) {
		case GAUGE_VOLT_PHASE_AVER:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("V", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);

			canvas.drawText("Avg.", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;

		case GAUGE_AMP_AVER:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("A", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);

			canvas.drawText("Avg.", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;

		case GAUGE_HZ:
			mPaintGaugeUnitText.setTextAlign(Align.CENTER);
			canvas.drawText("Hz", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			break;
		}

		// Same tick, label and arc pass as the other overloads; every case here uses six
		// divisions.
		if (eGauge != GaugeType.GAUGE_VAHOUR) {
			smallScale = 5;
			scaleCount = bigScale * smallScale;
			degrees = sweepAngle / scaleCount;
			// Example: 0 to 600 over 6 gives labels every 100; 45 to 75 gives 5 per division.
			float bigScalevalue = (maxValue - minValue) / bigScale;
			int left = x0 - new_scale_r;
			int top = y0 - new_scale_r;

			for (int i = 0; i <= scaleCount; i++) {
				radians = (float) Math.toRadians(degrees * i + startAngle);
				if (i % smallScale == 0) {

					canvas.drawLine(
							x0 + (float) (Math.cos(radians) * new_scale_r), y0
									+ (float) (Math.sin(radians) * new_scale_r),
							x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleLineLen)), y0
									+ (float) (Math.sin(radians)
											* (new_scale_r - scaleLineLen)),
							mPaintScale1Color);

					if (bigScale == 5) {
						int n = 0;
						n = i / smallScale;
						int scaleValue = BigScale5(i, smallScale);
						int t = (int) (bigScalevalue * n + minValue);
						if ((eGauge == GaugeType.GAUGE_KW_AVER
								|| eGauge == GaugeType.GAUGE_KVA_AVER || eGauge == GaugeType.GAUGE_KVAR_AVER)
								&& maxValue >= 5000) {
							canvas.drawText(SystemFunction.getStringKUnit(t / (1000)), x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
									y0
											+ (float) (Math.sin(radians)
													* (new_scale_r
															- scaleStrokeWidth - scaleLineLen))
											+ scaleValue, mPaintScaleText);
						} else {
							canvas.drawText(SystemFunction.getStringKUnit(t), x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
									y0
											+ (float) (Math.sin(radians)
													* (new_scale_r
															- scaleStrokeWidth - scaleLineLen))
											+ scaleValue, mPaintScaleText);
						}
					} else if ((eGauge == GaugeType.GAUGE_KW_AVER
							|| eGauge == GaugeType.GAUGE_KVA_AVER || eGauge == GaugeType.GAUGE_KVAR_AVER)
							&& maxValue >= 5000) {
						int n = 0;
						n = i / smallScale;
						int scaleValue = BigScale6(i, smallScale);
						int t = (int) (bigScalevalue * n + minValue);

						canvas.drawText(SystemFunction.getStringKUnit(t / 1000), x0
										+ (float) (Math.cos(radians)
												* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
										y0
												+ (float) (Math.sin(radians)
														* (new_scale_r
																- scaleStrokeWidth - scaleLineLen))
												+ scaleValue,
										mPaintScaleText);
					} else if (eGauge == GaugeType.GAUGE_COS) {
						String sCos = Scale6forCOS(i, smallScale);
						int scaleValue = BigScale6(i, smallScale);
						canvas.drawText(sCos,
								x0 + (float) (Math.cos(radians)
										* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
								y0 + (float) (Math.sin(radians)
										* (new_scale_r - scaleStrokeWidth - scaleLineLen))
										+ scaleValue, mPaintScaleText);
					} else {
						int n = 0;
						n = i / smallScale;
						int scaleValue = BigScale6(i, smallScale);
						int t = (int) (n * bigScalevalue + minValue);
						canvas.drawText(SystemFunction.getStringKUnit(t), x0
										+ (float) (Math.cos(radians)
												* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
										y0
												+ (float) (Math.sin(radians)
														* (new_scale_r
																- scaleStrokeWidth - scaleLineLen))
												+ scaleValue,
										mPaintScaleText);
					}
				} else {
					canvas.drawLine(
							x0 + (float) (Math.cos(radians) * new_scale_r), y0
									+ (float) (Math.sin(radians) * new_scale_r),
							x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleLineLen)), y0
									+ (float) (Math.sin(radians)
											* (new_scale_r - scaleLineLen)),
							mPaintScale2Color);
				}
			}
			// Green band, then the lower and upper shutdown arcs.
			canvas.drawArc(new RectF(left, top, left + new_scale_r * 2, top
					+ new_scale_r * 2), startAngle - 1, 242, false,
					mPaintScaleNormalLayColor);

			if (intShutdownMin != 0) {

				canvas.drawArc(new RectF(left, top, left + new_scale_r * 2,
						top + new_scale_r * 2), startAngle - 1,
						(intShutdownMin + 2), false,
						mPaintScaleShutdownLayColor);
			}

			if (intShutdownMax != 0) {
				canvas.drawArc(new RectF(left, top, left + new_scale_r * 2,
						top + new_scale_r * 2), startAngle + intShutdownMax,
						(240 - intShutdownMax + 2), false,
						mPaintScaleShutdownLayColor);
			}
		}
	}
	
   
    // SCREEN IS BTB
	public void drawScale(Canvas canvas, int x0, int y0, GaugeType eGauge,
			InfoClassBTB btb, SystemMemATS33 memATS33, int phase) {
		// Same structure as the ATS34 overload with a different register layout.
		int intShutdownMax = 0;
		int intShutdownMin = 0;
		int maxValue = 0;
		int minValue = 0;

		switch (eGauge) {
		case GAUGE_VOLT_PHASE_AVER:
			bigScale = 6;
			int mCT_Ratio = 0;
			int mCT_Ratio2 = 0;

			// phase 0 reads the first pair, any other value the second; values are scaled by 10
			// below.
			if (phase == 0) {
				mCT_Ratio = memATS33.memDevice[49];
				mCT_Ratio2 = memATS33.memDevice[45];
			} else {
				mCT_Ratio = memATS33.memDevice[73];
				mCT_Ratio2 = memATS33.memDevice[69];
			}
			// Fixed 0 to 600 scale. Example: register 24 gives 240, then 240*240/600 = 96 degrees.
			maxValue = 600;

			mCT_Ratio = mCT_Ratio * 10;
			mCT_Ratio2 = mCT_Ratio2 * 10;

			intShutdownMin = mCT_Ratio * 240 / maxValue;
			intShutdownMax = (mCT_Ratio2 - minValue) * 240
					/ (maxValue - minValue);
			break;

		case GAUGE_AMP_AVER:
			// Current has a fixed 0 to 300 range and no limit arcs.
			bigScale = 6;
			maxValue = 300;
			break;

		case GAUGE_HZ:
			bigScale = 6;
			mCT_Ratio = 0;
			mCT_Ratio2 = 0;

			// Frequency registers for the chosen phase, in Hz on the 45 to 75 scale.
			if (phase == 0) {
				mCT_Ratio = memATS33.memDevice[57];
				mCT_Ratio2 = memATS33.memDevice[61];
			} else {
				mCT_Ratio = memATS33.memDevice[81];
				mCT_Ratio2 = memATS33.memDevice[85];
			}
			maxValue = 75;
			minValue = 45;

			mCT_Ratio -= minValue;
			mCT_Ratio2 -= minValue;

			mCT_Ratio = mCT_Ratio * 240 / (maxValue - minValue);
			mCT_Ratio2 = mCT_Ratio2 * 240 / (maxValue - minValue);

			// Second register feeds the lower arc and the first the upper arc, as in the ATS34
			// overload.
			intShutdownMin = mCT_Ratio2;
			intShutdownMax = mCT_Ratio;
			break;
		}

		switch (eGauge) {
		case GAUGE_VOLT_PHASE_AVER:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("V", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("Avg.", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;

		case GAUGE_AMP_AVER:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("A", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("Avg.", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;

		case GAUGE_HZ:
			mPaintGaugeUnitText.setTextAlign(Align.CENTER);
			canvas.drawText("Hz", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			break;
		}

		// Tick, label and arc pass shared with the other overloads.
		if (eGauge != GaugeType.GAUGE_VAHOUR) {
			smallScale = 5;
			scaleCount = bigScale * smallScale;
			degrees = sweepAngle / scaleCount;
			float bigScalevalue = (maxValue - minValue) / bigScale;
			int left = x0 - new_scale_r;
			int top = y0 - new_scale_r;

			for (int i = 0; i <= scaleCount; i++) {
				radians = (float) Math.toRadians(degrees * i + startAngle);
				if (i % smallScale == 0) {

					canvas.drawLine(
							x0 + (float) (Math.cos(radians) * new_scale_r), y0
									+ (float) (Math.sin(radians) * new_scale_r),
							x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleLineLen)), y0
									+ (float) (Math.sin(radians)
											* (new_scale_r - scaleLineLen)),
							mPaintScale1Color);

					if (bigScale == 5) {
						int n = 0;
						n = i / smallScale;
						int scaleValue = BigScale5(i, smallScale);
						int t = (int) (bigScalevalue * n + minValue);
						if ((eGauge == GaugeType.GAUGE_KW_AVER
								|| eGauge == GaugeType.GAUGE_KVA_AVER || eGauge == GaugeType.GAUGE_KVAR_AVER)
								&& maxValue >= 5000) {
							canvas.drawText(SystemFunction.getStringKUnit(t / (1000)), x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
									y0
											+ (float) (Math.sin(radians)
													* (new_scale_r
															- scaleStrokeWidth - scaleLineLen))
											+ scaleValue, mPaintScaleText);
						} else {
							canvas.drawText(SystemFunction.getStringKUnit(t), x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
									y0
											+ (float) (Math.sin(radians)
													* (new_scale_r
															- scaleStrokeWidth - scaleLineLen))
											+ scaleValue, mPaintScaleText);
						}
					} else if ((eGauge == GaugeType.GAUGE_KW_AVER
							|| eGauge == GaugeType.GAUGE_KVA_AVER || eGauge == GaugeType.GAUGE_KVAR_AVER)
							&& maxValue >= 5000) {
						int n = 0;
						n = i / smallScale;
						int scaleValue = BigScale6(i, smallScale);
						int t = (int) (bigScalevalue * n + minValue);

						canvas.drawText(SystemFunction.getStringKUnit(t / 1000), x0
										+ (float) (Math.cos(radians)
												* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
										y0
												+ (float) (Math.sin(radians)
														* (new_scale_r
																- scaleStrokeWidth - scaleLineLen))
												+ scaleValue,
										mPaintScaleText);
					} else if (eGauge == GaugeType.GAUGE_COS) {
						String sCos = Scale6forCOS(i, smallScale);
						int scaleValue = BigScale6(i, smallScale);
						canvas.drawText(sCos,
								x0 + (float) (Math.cos(radians)
										* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
								y0 + (float) (Math.sin(radians)
										* (new_scale_r - scaleStrokeWidth - scaleLineLen))
										+ scaleValue, mPaintScaleText);
					} else {
						int n = 0;
						n = i / smallScale;
						int scaleValue = BigScale6(i, smallScale);
						int t = (int) (n * bigScalevalue + minValue);
						canvas.drawText(SystemFunction.getStringKUnit(t), x0
										+ (float) (Math.cos(radians)
												* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
										y0
												+ (float) (Math.sin(radians)
														* (new_scale_r
																- scaleStrokeWidth - scaleLineLen))
												+ scaleValue,
										mPaintScaleText);
					}
				} else {
					canvas.drawLine(
							x0 + (float) (Math.cos(radians) * new_scale_r), y0
									+ (float) (Math.sin(radians) * new_scale_r),
							x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleLineLen)), y0
									+ (float) (Math.sin(radians)
											* (new_scale_r - scaleLineLen)),
							mPaintScale2Color);
				}
			}
			// Green band with 1 degree of overshoot at each end.
			canvas.drawArc(new RectF(left, top, left + new_scale_r * 2, top
					+ new_scale_r * 2), startAngle - 1, 242, false,
					mPaintScaleNormalLayColor);

			if (intShutdownMin != 0) {

				canvas.drawArc(new RectF(left, top, left + new_scale_r * 2,
						top + new_scale_r * 2), startAngle - 1,
						(intShutdownMin + 2), false,
						mPaintScaleShutdownLayColor);
			}

			if (intShutdownMax != 0) {
				canvas.drawArc(new RectF(left, top, left + new_scale_r * 2,
						top + new_scale_r * 2), startAngle + intShutdownMax,
						(240 - intShutdownMax + 2), false,
						mPaintScaleShutdownLayColor);
			}
		}
	}
	
    // Screen is BTB		
	public void drawScale(Canvas canvas, int x0, int y0, GaugeType eGauge,
			InfoClassBTB btb, SystemMemATS22 memATS22, int phase) {
		// Voltage range depends on device type and number: 600 by default, 300 for the listed
		// numbers of device type 10. Frequency limits may be cleared for other listed numbers.
		int intShutdownMax = 0;
		int intShutdownMin = 0;
		int maxValue = 0;
		int minValue = 0;

		switch (eGauge) {
		case GAUGE_VOLT_PHASE_AVER:
			bigScale = 6;
			int mCT_Ratio = 0;
			int mCT_Ratio2 = 0;
			// Starts true so any other device keeps the 600 scale.
			boolean flag_ats22 = true;
			// these device numbers use the 300 V scale
			if (InfoClassBTB.deviceInfo.deviceType == 10) {
				switch (InfoClassBTB.deviceInfo.deviceNum) {
				case 24:
				case 25:
				case 32:
				case 33:
				case 34:
				case 41:
				case 48:
				case 50:
				case 51:
				case 55:
				case 56:
					flag_ats22 = false;
					break;
				}
			}

			// Both branches read the same registers and scale by 10; only the maximum differs.
			if (flag_ats22) {
				if (phase == 0) {
					mCT_Ratio = memATS22.memDevice[41];
					mCT_Ratio2 = memATS22.memDevice[37];
				} else {
					mCT_Ratio = memATS22.memDevice[65];
					mCT_Ratio2 = memATS22.memDevice[61];
				}
				// Example: register 22 gives 220, then 220*240/600 = 88 degrees.
				maxValue = 600;

				mCT_Ratio = mCT_Ratio * 10;
				mCT_Ratio2 = mCT_Ratio2 * 10;
			} else {
				if (phase == 0) {
					mCT_Ratio = memATS22.memDevice[41];
					mCT_Ratio2 = memATS22.memDevice[37];
				} else {
					mCT_Ratio = memATS22.memDevice[65];
					mCT_Ratio2 = memATS22.memDevice[61];
				}
				// Example: the same register 22 on the 300 scale gives 176 degrees.
				maxValue = 300;
				mCT_Ratio = mCT_Ratio * 10;
				mCT_Ratio2 = mCT_Ratio2 * 10;
			}

			// Lower limit angle; the upper one below uses the same formula since minValue is 0.
			intShutdownMin = mCT_Ratio * 240 / maxValue;
			intShutdownMax = (mCT_Ratio2 - minValue) * 240
					/ (maxValue - minValue);
			break;

		case GAUGE_AMP_AVER:
			// Current has a fixed range and no limit arcs.
			bigScale = 6;
			maxValue = 300;
			break;

		case GAUGE_HZ:
			bigScale = 6;
			maxValue = 75;
			minValue = 45;
			// Frequency registers for the chosen phase.
			if (phase == 0) {
				mCT_Ratio = memATS22.memDevice[49];
				mCT_Ratio2 = memATS22.memDevice[53];
			} else {
				mCT_Ratio = memATS22.memDevice[73];
				mCT_Ratio2 = memATS22.memDevice[77];
			}

			// device type 10 clears the limits for the listed device numbers
			if (InfoClassBTB.deviceInfo.deviceType == 10) {
				// Both limits become 0 for these numbers, so neither shutdown arc is drawn.
				switch (InfoClassBTB.deviceInfo.deviceNum) {
				case 2:
				case 3:
				case 4:
				case 17:
				case 18:
					mCT_Ratio = 0;
					mCT_Ratio2 = 0;
					break;

				default:
					// Same 8-degrees-per-Hz mapping as the other BTB overloads. Example: register
					// 50 gives 40 degrees.
					mCT_Ratio -= minValue;
					mCT_Ratio2 -= minValue;
					mCT_Ratio = mCT_Ratio * 240 / (maxValue - minValue);
					mCT_Ratio2 = mCT_Ratio2 * 240 / (maxValue - minValue);
					break;
				}
			} else {
				mCT_Ratio -= minValue;
				mCT_Ratio2 -= minValue;
				mCT_Ratio = mCT_Ratio * 240 / (maxValue - minValue);
				mCT_Ratio2 = mCT_Ratio2 * 240 / (maxValue - minValue);
			}

			// Second register feeds the lower arc, the first the upper.
			intShutdownMin = mCT_Ratio2;
			intShutdownMax = mCT_Ratio;
			break;
		}

		switch (eGauge) {
		case GAUGE_VOLT_PHASE_AVER:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("V", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("Avg.", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;

		case GAUGE_AMP_AVER:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("A", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("Avg.", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;

		case GAUGE_HZ:
			mPaintGaugeUnitText.setTextAlign(Align.CENTER);
			canvas.drawText("Hz", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			break;
		}

		// Tick, label and arc pass shared with the other overloads.
		if (eGauge != GaugeType.GAUGE_VAHOUR) {
			smallScale = 5;
			scaleCount = bigScale * smallScale;
			degrees = sweepAngle / scaleCount;
			float bigScalevalue = (maxValue - minValue) / bigScale;
			int left = x0 - new_scale_r;
			int top = y0 - new_scale_r;

			for (int i = 0; i <= scaleCount; i++) {
				radians = (float) Math.toRadians(degrees * i + startAngle);
				if (i % smallScale == 0) {

					canvas.drawLine(
							x0 + (float) (Math.cos(radians) * new_scale_r), y0
									+ (float) (Math.sin(radians) * new_scale_r),
							x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleLineLen)), y0
									+ (float) (Math.sin(radians)
											* (new_scale_r - scaleLineLen)),
							mPaintScale1Color);

					if (bigScale == 5) {
						int n = 0;
						n = i / smallScale;
						int scaleValue = BigScale5(i, smallScale);
						int t = (int) (bigScalevalue * n + minValue);
						if ((eGauge == GaugeType.GAUGE_KW_AVER
								|| eGauge == GaugeType.GAUGE_KVA_AVER || eGauge == GaugeType.GAUGE_KVAR_AVER)
								&& maxValue >= 5000) {
							canvas.drawText(SystemFunction.getStringKUnit(t / (1000)), x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
									y0
											+ (float) (Math.sin(radians)
													* (new_scale_r
															- scaleStrokeWidth - scaleLineLen))
											+ scaleValue, mPaintScaleText);
						} else {
							canvas.drawText(SystemFunction.getStringKUnit(t), x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
									y0
											+ (float) (Math.sin(radians)
													* (new_scale_r
															- scaleStrokeWidth - scaleLineLen))
											+ scaleValue, mPaintScaleText);
						}
					} else if ((eGauge == GaugeType.GAUGE_KW_AVER
							|| eGauge == GaugeType.GAUGE_KVA_AVER || eGauge == GaugeType.GAUGE_KVAR_AVER)
							&& maxValue >= 5000) {
						int n = 0;
						n = i / smallScale;
						int scaleValue = BigScale6(i, smallScale);
						int t = (int) (bigScalevalue * n + minValue);

						canvas.drawText(SystemFunction.getStringKUnit(t / 1000), x0
										+ (float) (Math.cos(radians)
												* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
										y0
												+ (float) (Math.sin(radians)
														* (new_scale_r
																- scaleStrokeWidth - scaleLineLen))
												+ scaleValue,
										mPaintScaleText);
					} else if (eGauge == GaugeType.GAUGE_COS) {
						String sCos = Scale6forCOS(i, smallScale);
						int scaleValue = BigScale6(i, smallScale);
						canvas.drawText(sCos,
								x0 + (float) (Math.cos(radians)
										* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
								y0 + (float) (Math.sin(radians)
										* (new_scale_r - scaleStrokeWidth - scaleLineLen))
										+ scaleValue, mPaintScaleText);
					} else {
						int n = 0;
						n = i / smallScale;
						int scaleValue = BigScale6(i, smallScale);
						int t = (int) (n * bigScalevalue + minValue);
						canvas.drawText(SystemFunction.getStringKUnit(t), x0
										+ (float) (Math.cos(radians)
												* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
										y0
												+ (float) (Math.sin(radians)
														* (new_scale_r
																- scaleStrokeWidth - scaleLineLen))
												+ scaleValue,
										mPaintScaleText);
					}
				} else {
					canvas.drawLine(
							x0 + (float) (Math.cos(radians) * new_scale_r), y0
									+ (float) (Math.sin(radians) * new_scale_r),
							x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleLineLen)), y0
									+ (float) (Math.sin(radians)
											* (new_scale_r - scaleLineLen)),
							mPaintScale2Color);
				}
			}
			// Green band, then the shutdown arcs over it.
			canvas.drawArc(new RectF(left, top, left + new_scale_r * 2, top
					+ new_scale_r * 2), startAngle - 1, 242, false,
					mPaintScaleNormalLayColor);

			if (intShutdownMin != 0) {

				canvas.drawArc(new RectF(left, top, left + new_scale_r * 2,
						top + new_scale_r * 2), startAngle - 1,
						(intShutdownMin + 2), false,
						mPaintScaleShutdownLayColor);
			}

			if (intShutdownMax != 0) {
				canvas.drawArc(new RectF(left, top, left + new_scale_r * 2,
						top + new_scale_r * 2), startAngle + intShutdownMax,
						(240 - intShutdownMax + 2), false,
						mPaintScaleShutdownLayColor);
			}
		}
	}
	
    // SCREEN IS BTB
	public void drawScale(Canvas canvas, int x0, int y0, GaugeType eGauge,
			InfoClassBTB btb, SystemMemAMF10 memAMF10, int phase) {
		// Voltage and frequency limits come from btb fields rather than the register array; the
		// current dial's maximum comes from AMP_CT.
		int intShutdownMax = 0;
		int intShutdownMin = 0;
		int maxValue = 0;
		int minValue = 0;

		switch (eGauge) {
		case GAUGE_VOLT_PHASE_AVER:
			bigScale = 6;
			int mCT_Ratio = 0;
			int mCT_Ratio2 = 0;

			// Fields are used unscaled. Example: 220 on the 0 to 600 scale gives 220*240/600 = 88
			// degrees.
			if (phase == 0) {
				mCT_Ratio = btb.normal_volt_under_warning;
				mCT_Ratio2 = btb.normal_volt_over_warning;
			} else {
				mCT_Ratio = btb.genset_volt_under_warning;
				mCT_Ratio2 = btb.genset_volt_over_warning;
			}

			maxValue = 600;

			intShutdownMin = mCT_Ratio * 240 / maxValue;
			intShutdownMax = (mCT_Ratio2 - minValue) * 240
					/ (maxValue - minValue);
			break;

		case GAUGE_HZ:
			bigScale = 6;

			// phase 0 uses 75 and 45, the ends of the scale: the lower angle is 0, so no arc, and
			// the upper one is 240, a 2-degree sliver at the end.
			if (phase == 0) {
				mCT_Ratio = 75;
				mCT_Ratio2 = 45;
			} else {
				mCT_Ratio = btb.genset_hz_over_warning;
				mCT_Ratio2 = btb.genset_hz_under_warning;
				// Logs the genset frequency limits used for the arcs.
				Log.d(TAG, "intShutdownMax:" + btb.genset_hz_over_warning);
				Log.d(TAG, "intShutdownMin:" + btb.genset_hz_under_warning);
			}
			maxValue = 75;
			minValue = 45;

			mCT_Ratio -= minValue;
			mCT_Ratio2 -= minValue;

			mCT_Ratio = mCT_Ratio * 240 / (maxValue - minValue);
			mCT_Ratio2 = mCT_Ratio2 * 240 / (maxValue - minValue);

			// The under-warning value feeds the lower arc and the over-warning value the upper
			// arc.
			intShutdownMin = mCT_Ratio2;
			intShutdownMax = mCT_Ratio;
			break;

		case GAUGE_AMP_AVER:
			bigScale = 5;
			int maxValue2 = 0;
			int scalec = 0;
			// Register value is a 0-based index into AMP_CT.
			maxValue2 = memAMF10.memDevice[101];

			scalec = SystemMemAMF10.AMP_CT[maxValue2];

			// Stores the chosen current maximum on btb.
			btb.amp_maxValue = scalec;

			mCT_Ratio = memAMF10.memDevice[105];
			// Register times 50, capped at the dial maximum. Example: register 8 gives 400; on a
			// 500 dial that is 400*240/500 = 192 degrees.
			mCT_Ratio = mCT_Ratio * 50;
			mCT_Ratio = mCT_Ratio > scalec ? scalec : mCT_Ratio;
			maxValue = scalec;

			// A limit capped at the maximum maps to 240, leaving only the 2-degree sliver at the
			// end.
			intShutdownMax = (mCT_Ratio - minValue) * 240 / (maxValue - minValue);
			break;
		}

		// Labels for voltage, current and frequency as in the other BTB overloads.
		switch (eGauge) {
		case GAUGE_VOLT_PHASE_AVER:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("V", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("Avg.", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;

		case GAUGE_AMP_AVER:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("A", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("Avg.", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;

		case GAUGE_HZ:
			mPaintGaugeUnitText.setTextAlign(Align.CENTER);
			canvas.drawText("Hz", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			break;
		}

		// Tick, label and arc pass; current uses five divisions here and so takes the BigScale5
		// branch.
		if (eGauge != GaugeType.GAUGE_VAHOUR) {
			smallScale = 5;
			scaleCount = bigScale * smallScale;
			degrees = sweepAngle / scaleCount;
			float bigScalevalue = (maxValue - minValue) / bigScale;
			int left = x0 - new_scale_r;
			int top = y0 - new_scale_r;

			for (int i = 0; i <= scaleCount; i++) {
				radians = (float) Math.toRadians(degrees * i + startAngle);
				if (i % smallScale == 0) {

					canvas.drawLine(
							x0 + (float) (Math.cos(radians) * new_scale_r), y0
									+ (float) (Math.sin(radians) * new_scale_r),
							x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleLineLen)), y0
									+ (float) (Math.sin(radians)
											* (new_scale_r - scaleLineLen)),
							mPaintScale1Color);

					if (bigScale == 5) {
						int n = 0;
						n = i / smallScale;
						int scaleValue = BigScale5(i, smallScale);
						int t = (int) (bigScalevalue * n + minValue);
						if ((eGauge == GaugeType.GAUGE_KW_AVER
								|| eGauge == GaugeType.GAUGE_KVA_AVER || eGauge == GaugeType.GAUGE_KVAR_AVER)
								&& maxValue >= 5000) {
							canvas.drawText(SystemFunction.getStringKUnit(t / (1000)), x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
									y0
											+ (float) (Math.sin(radians)
													* (new_scale_r
															- scaleStrokeWidth - scaleLineLen))
											+ scaleValue, mPaintScaleText);
						} else {
							canvas.drawText(SystemFunction.getStringKUnit(t), x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
									y0
											+ (float) (Math.sin(radians)
													* (new_scale_r
															- scaleStrokeWidth - scaleLineLen))
											+ scaleValue, mPaintScaleText);
						}
					} else if ((eGauge == GaugeType.GAUGE_KW_AVER
							|| eGauge == GaugeType.GAUGE_KVA_AVER || eGauge == GaugeType.GAUGE_KVAR_AVER)
							&& maxValue >= 5000) {
						int n = 0;
						n = i / smallScale;
						int scaleValue = BigScale6(i, smallScale);
						int t = (int) (bigScalevalue * n + minValue);

						canvas.drawText(SystemFunction.getStringKUnit(t / 1000), x0
										+ (float) (Math.cos(radians)
												* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
										y0
												+ (float) (Math.sin(radians)
														* (new_scale_r
																- scaleStrokeWidth - scaleLineLen))
												+ scaleValue,
										mPaintScaleText);
					} else if (eGauge == GaugeType.GAUGE_COS) {
						String sCos = Scale6forCOS(i, smallScale);
						int scaleValue = BigScale6(i, smallScale);
						canvas.drawText(sCos,
								x0 + (float) (Math.cos(radians)
										* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
								y0 + (float) (Math.sin(radians)
										* (new_scale_r - scaleStrokeWidth - scaleLineLen))
										+ scaleValue, mPaintScaleText);
					} else {
						int n = 0;
						n = i / smallScale;
						int scaleValue = BigScale6(i, smallScale);
						int t = (int) (n * bigScalevalue + minValue);
						canvas.drawText(SystemFunction.getStringKUnit(t), x0
										+ (float) (Math.cos(radians)
												* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
										y0
												+ (float) (Math.sin(radians)
														* (new_scale_r
																- scaleStrokeWidth - scaleLineLen))
												+ scaleValue,
										mPaintScaleText);
					}
				} else {
					canvas.drawLine(
							x0 + (float) (Math.cos(radians) * new_scale_r), y0
									+ (float) (Math.sin(radians) * new_scale_r),
							x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleLineLen)), y0
									+ (float) (Math.sin(radians)
											* (new_scale_r - scaleLineLen)),
							mPaintScale2Color);
				}
			}
			// Green band, then the shutdown arcs over it.
			canvas.drawArc(new RectF(left, top, left + new_scale_r * 2, top
					+ new_scale_r * 2), startAngle - 1, 242, false,
					mPaintScaleNormalLayColor);

			if (intShutdownMin != 0) {

				canvas.drawArc(new RectF(left, top, left + new_scale_r * 2,
						top + new_scale_r * 2), startAngle - 1,
						(intShutdownMin + 2), false,
						mPaintScaleShutdownLayColor);
			}

			if (intShutdownMax != 0) {
				canvas.drawArc(new RectF(left, top, left + new_scale_r * 2,
						top + new_scale_r * 2), startAngle + intShutdownMax,
						(240 - intShutdownMax + 2), false,
						mPaintScaleShutdownLayColor);
			}
		}
	}

    // SCREEN IS BTB	
	public void drawScale(Canvas canvas, int x0, int y0, GaugeType eGauge,
			InfoClassBTB btb, SystemMemATSPLC memATSPLC, int phase) {
		// Voltage and frequency limits come from btb fields; the voltage scale is 300 for the
		// listed numbers of device type 10 and 600 otherwise.
		int intShutdownMax = 0;
		int intShutdownMin = 0;
		int maxValue = 0;
		int minValue = 0;

		switch (eGauge) {
		case GAUGE_VOLT_PHASE_AVER:
			bigScale = 6;
			int mCT_Ratio = 0;
			int mCT_Ratio2 = 0;

			// Starts true so devices not in the list keep the 600 scale.
			boolean flag_plc = true;
			// these device numbers use the 300 V scale
			if (InfoClassBTB.deviceInfo.deviceType == 10) {
				switch (InfoClassBTB.deviceInfo.deviceNum) {
				case 2:
				case 3:
				case 4:
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
				case 25:
				case 32:
				case 33:
				case 34:
				case 41:
				case 48:
				case 50:
				case 51:
				case 55:
				case 56:
					flag_plc = false;
					break;
				}
			}
			// Both branches read the same btb fields; only the maximum differs.
			if (flag_plc) {
				if (phase == 0) {
					mCT_Ratio = btb.normal_volt_under_warning;
					mCT_Ratio2 = btb.normal_volt_over_warning;
				} else {
					mCT_Ratio = btb.genset_volt_under_warning;
					mCT_Ratio2 = btb.genset_volt_over_warning;
				}

				maxValue = 600;
			} else {
				if (phase == 0) {
					mCT_Ratio = btb.normal_volt_under_warning;
					mCT_Ratio2 = btb.normal_volt_over_warning;
				} else {
					mCT_Ratio = btb.genset_volt_under_warning;
					mCT_Ratio2 = btb.genset_volt_over_warning;
				}
				maxValue = 300;

			}

			// Fields used unscaled. Example: 110 on the 300 scale gives 88 degrees.
			intShutdownMin = mCT_Ratio * 240 / maxValue;
			intShutdownMax = (mCT_Ratio2 - minValue) * 240
					/ (maxValue - minValue);
			break;

		case GAUGE_AMP_AVER:
			bigScale = 6;
			int maxValue2 = 0;
			int scalec = 0;
			// Register value is a 0-based index into AMP_CT.
			maxValue2 = memATSPLC.memDevice[25];

			scalec = SystemMemATSPLC.AMP_CT[maxValue2];

			// Stores the current maximum on btb; this dial has no limit arcs.
			btb.amp_maxValue = scalec;

			maxValue = scalec;
			break;

		case GAUGE_HZ:
			bigScale = 6;

			// Normal or genset frequency limits, picked by phase.
			if (phase == 0) {
				mCT_Ratio = btb.normal_hz_over_warning;
				mCT_Ratio2 = btb.normal_hz_under_warning;
			} else {
				mCT_Ratio = btb.genset_hz_over_warning;
				mCT_Ratio2 = btb.genset_hz_under_warning;
			}
			maxValue = 75;
			minValue = 45;

			// Same 8-degrees-per-Hz mapping as the other BTB overloads. Example: 55 gives 80
			// degrees.
			mCT_Ratio -= minValue;
			mCT_Ratio2 -= minValue;

			mCT_Ratio = mCT_Ratio * 240 / (maxValue - minValue);
			mCT_Ratio2 = mCT_Ratio2 * 240 / (maxValue - minValue);

			// The under-warning value feeds the lower arc and the over-warning value the upper
			// arc.
			intShutdownMin = mCT_Ratio2;
			intShutdownMax = mCT_Ratio;
			break;
		}

		switch (eGauge) {
		case GAUGE_VOLT_PHASE_AVER:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("V", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("Avg.", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;

		case GAUGE_AMP_AVER:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("A", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("Avg.", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;

		case GAUGE_HZ:
			mPaintGaugeUnitText.setTextAlign(Align.CENTER);
			canvas.drawText("Hz", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			break;
		}

		// Tick, label and arc pass shared with the other overloads.
		if (eGauge != GaugeType.GAUGE_VAHOUR) {
			smallScale = 5;
			scaleCount = bigScale * smallScale;
			degrees = sweepAngle / scaleCount;
			float bigScalevalue = (maxValue - minValue) / bigScale;
			int left = x0 - new_scale_r;
			int top = y0 - new_scale_r;

			for (int i = 0; i <= scaleCount; i++) {
				radians = (float) Math.toRadians(degrees * i + startAngle);
				if (i % smallScale == 0) {

					canvas.drawLine(
							x0 + (float) (Math.cos(radians) * new_scale_r), y0
									+ (float) (Math.sin(radians) * new_scale_r),
							x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleLineLen)), y0
									+ (float) (Math.sin(radians)
											* (new_scale_r - scaleLineLen)),
							mPaintScale1Color);

					if (bigScale == 5) {
						int n = 0;
						n = i / smallScale;
						int scaleValue = BigScale5(i, smallScale);
						int t = (int) (bigScalevalue * n + minValue);
						if ((eGauge == GaugeType.GAUGE_KW_AVER
								|| eGauge == GaugeType.GAUGE_KVA_AVER || eGauge == GaugeType.GAUGE_KVAR_AVER)
								&& maxValue >= 5000) {
							canvas.drawText(SystemFunction.getStringKUnit(t / (1000)), x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
									y0
											+ (float) (Math.sin(radians)
													* (new_scale_r
															- scaleStrokeWidth - scaleLineLen))
											+ scaleValue, mPaintScaleText);
						} else {
							canvas.drawText(SystemFunction.getStringKUnit(t), x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
									y0
											+ (float) (Math.sin(radians)
													* (new_scale_r
															- scaleStrokeWidth - scaleLineLen))
											+ scaleValue, mPaintScaleText);
						}
					} else if ((eGauge == GaugeType.GAUGE_KW_AVER
							|| eGauge == GaugeType.GAUGE_KVA_AVER || eGauge == GaugeType.GAUGE_KVAR_AVER)
							&& maxValue >= 5000) {
						int n = 0;
						n = i / smallScale;
						int scaleValue = BigScale6(i, smallScale);
						int t = (int) (bigScalevalue * n + minValue);

						canvas.drawText(SystemFunction.getStringKUnit(t / 1000), x0
										+ (float) (Math.cos(radians)
												* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
										y0
												+ (float) (Math.sin(radians)
														* (new_scale_r
																- scaleStrokeWidth - scaleLineLen))
												+ scaleValue,
										mPaintScaleText);
					} else if (eGauge == GaugeType.GAUGE_COS) {
						String sCos = Scale6forCOS(i, smallScale);
						int scaleValue = BigScale6(i, smallScale);
						canvas.drawText(sCos,
								x0 + (float) (Math.cos(radians)
										* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
								y0 + (float) (Math.sin(radians)
										* (new_scale_r - scaleStrokeWidth - scaleLineLen))
										+ scaleValue, mPaintScaleText);
					} else {
						int n = 0;
						n = i / smallScale;
						int scaleValue = BigScale6(i, smallScale);
						int t = (int) (n * bigScalevalue + minValue);
						canvas.drawText(SystemFunction.getStringKUnit(t), x0
										+ (float) (Math.cos(radians)
												* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
										y0
												+ (float) (Math.sin(radians)
														* (new_scale_r
																- scaleStrokeWidth - scaleLineLen))
												+ scaleValue,
										mPaintScaleText);
					}
				} else {
					canvas.drawLine(
							x0 + (float) (Math.cos(radians) * new_scale_r), y0
									+ (float) (Math.sin(radians) * new_scale_r),
							x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleLineLen)), y0
									+ (float) (Math.sin(radians)
											* (new_scale_r - scaleLineLen)),
							mPaintScale2Color);
				}
			}
			// Green band, then the shutdown arcs over it.
			canvas.drawArc(new RectF(left, top, left + new_scale_r * 2, top
					+ new_scale_r * 2), startAngle - 1, 242, false,
					mPaintScaleNormalLayColor);

			if (intShutdownMin != 0) {

				canvas.drawArc(new RectF(left, top, left + new_scale_r * 2,
						top + new_scale_r * 2), startAngle - 1,
						(intShutdownMin + 2), false,
						mPaintScaleShutdownLayColor);
			}

			if (intShutdownMax != 0) {
				canvas.drawArc(new RectF(left, top, left + new_scale_r * 2,
						top + new_scale_r * 2), startAngle + intShutdownMax,
						(240 - intShutdownMax + 2), false,
						mPaintScaleShutdownLayColor);
			}
		}
	}

	// SCREEN IS BTB
	public void drawScale(Canvas canvas, int x0, int y0, GaugeType eGauge,
			InfoClassBTB btb, SystemMemBTB memBTB, int phase) {
		// Limits come from the register array without scaling; the voltage scale is 300 for device
		// numbers 1 and 257, otherwise 600.
		int intShutdownMax = 0;
		int intShutdownMin = 0;
		int maxValue = 0;
		int minValue = 0;

		switch (eGauge) {
		case GAUGE_VOLT_PHASE_AVER:
			bigScale = 6;
			int mCT_Ratio = 0;
			int mCT_Ratio2 = 0;

			// device numbers 1 and 257 use the 300 V scale
			boolean flag_plc = InfoClassBTB.deviceInfo.deviceNum == 1
					|| InfoClassBTB.deviceInfo.deviceNum == 257;
			// Both branches read the same registers; only the maximum differs.
			if (flag_plc) {
				if (phase == 0) {
					mCT_Ratio = memBTB.memDevice[45];
					mCT_Ratio2 = memBTB.memDevice[41];
				} else {
					mCT_Ratio = memBTB.memDevice[69];
					mCT_Ratio2 = memBTB.memDevice[65];
				}
				maxValue = 300;
			} else {
				if (phase == 0) {
					mCT_Ratio = memBTB.memDevice[45];
					mCT_Ratio2 = memBTB.memDevice[41];
				} else {
					mCT_Ratio = memBTB.memDevice[69];
					mCT_Ratio2 = memBTB.memDevice[65];
				}
				maxValue = 600;
			}

			// Registers used as is. Example: 220 on the 600 scale gives 88 degrees, on the 300
			// scale 176.
			intShutdownMin = mCT_Ratio * 240 / maxValue;
			intShutdownMax = (mCT_Ratio2 - minValue) * 240
					/ (maxValue - minValue);
			break;

		case GAUGE_AMP_AVER:
			// Current has a fixed 0 to 300 range and no limit arcs.
			bigScale = 6;
			maxValue = 300;
			break;

		case GAUGE_HZ:
			bigScale = 6;

			// Frequency registers for the chosen phase.
			if (phase == 0) {
				mCT_Ratio = memBTB.memDevice[53];
				mCT_Ratio2 = memBTB.memDevice[57];
			} else {
				mCT_Ratio = memBTB.memDevice[77];
				mCT_Ratio2 = memBTB.memDevice[81];
			}
			maxValue = 75;
			minValue = 45;

			// Same 8-degrees-per-Hz mapping as the other BTB overloads.
			mCT_Ratio -= minValue;
			mCT_Ratio2 -= minValue;

			mCT_Ratio = mCT_Ratio * 240 / (maxValue - minValue);
			mCT_Ratio2 = mCT_Ratio2 * 240 / (maxValue - minValue);

			// Second register feeds the lower arc, the first the upper.
			intShutdownMin = mCT_Ratio2;
			intShutdownMax = mCT_Ratio;
			break;
		}

		switch (eGauge) {
		case GAUGE_VOLT_PHASE_AVER:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("V", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("Avg.", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;

		case GAUGE_AMP_AVER:
			mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
			canvas.drawText("A", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
			canvas.drawText("Avg.", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeunitTextIdex);
			break;

		case GAUGE_HZ:
			mPaintGaugeUnitText.setTextAlign(Align.CENTER);
			canvas.drawText("Hz", x0, y0 + 35 * shrink_rate
					+ (mPaintGaugeUnitText.getTextSize() / 2),
					mPaintGaugeUnitText);
			break;
		}

		// Tick, label and arc pass shared with the other overloads.
		if (eGauge != GaugeType.GAUGE_VAHOUR) {
			smallScale = 5;
			scaleCount = bigScale * smallScale;
			degrees = sweepAngle / scaleCount;
			float bigScalevalue = (maxValue - minValue) / bigScale;
			int left = x0 - new_scale_r;
			int top = y0 - new_scale_r;

			for (int i = 0; i <= scaleCount; i++) {
				radians = (float) Math.toRadians(degrees * i + startAngle);
				if (i % smallScale == 0) {

					canvas.drawLine(
							x0 + (float) (Math.cos(radians) * new_scale_r), y0
									+ (float) (Math.sin(radians) * new_scale_r),
							x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleLineLen)), y0
									+ (float) (Math.sin(radians)
											* (new_scale_r - scaleLineLen)),
							mPaintScale1Color);

					if (bigScale == 5) {
						int n = 0;
						n = i / smallScale;
						int scaleValue = BigScale5(i, smallScale);
						int t = (int) (bigScalevalue * n + minValue);
						if ((eGauge == GaugeType.GAUGE_KW_AVER
								|| eGauge == GaugeType.GAUGE_KVA_AVER || eGauge == GaugeType.GAUGE_KVAR_AVER)
								&& maxValue >= 5000) {
							canvas.drawText(SystemFunction.getStringKUnit(t / (1000)), x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
									y0
											+ (float) (Math.sin(radians)
													* (new_scale_r
															- scaleStrokeWidth - scaleLineLen))
											+ scaleValue, mPaintScaleText);
						} else {
							canvas.drawText(SystemFunction.getStringKUnit(t), x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
									y0
											+ (float) (Math.sin(radians)
													* (new_scale_r
															- scaleStrokeWidth - scaleLineLen))
											+ scaleValue, mPaintScaleText);
						}
					} else if ((eGauge == GaugeType.GAUGE_KW_AVER
							|| eGauge == GaugeType.GAUGE_KVA_AVER || eGauge == GaugeType.GAUGE_KVAR_AVER)
							&& maxValue >= 5000) {
						int n = 0;
						n = i / smallScale;
						int scaleValue = BigScale6(i, smallScale);
						int t = (int) (bigScalevalue * n + minValue);

						canvas.drawText(SystemFunction.getStringKUnit(t / 1000), x0
										+ (float) (Math.cos(radians)
												* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
										y0
												+ (float) (Math.sin(radians)
														* (new_scale_r
																- scaleStrokeWidth - scaleLineLen))
												+ scaleValue,
										mPaintScaleText);
					} else if (eGauge == GaugeType.GAUGE_COS) {
						String sCos = Scale6forCOS(i, smallScale);
						int scaleValue = BigScale6(i, smallScale);
						canvas.drawText(sCos,
								x0 + (float) (Math.cos(radians)
										* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
								y0 + (float) (Math.sin(radians)
										* (new_scale_r - scaleStrokeWidth - scaleLineLen))
										+ scaleValue, mPaintScaleText);
					} else {
						int n = 0;
						n = i / smallScale;
						int scaleValue = BigScale6(i, smallScale);
						int t = (int) (n * bigScalevalue + minValue);
						canvas.drawText(SystemFunction.getStringKUnit(t), x0
										+ (float) (Math.cos(radians)
												* (new_scale_r - scaleStrokeWidth - scaleLineLen)),
										y0
												+ (float) (Math.sin(radians)
														* (new_scale_r
																- scaleStrokeWidth - scaleLineLen))
												+ scaleValue,
										mPaintScaleText);
					}
				} else {
					canvas.drawLine(
							x0 + (float) (Math.cos(radians) * new_scale_r), y0
									+ (float) (Math.sin(radians) * new_scale_r),
							x0
									+ (float) (Math.cos(radians)
											* (new_scale_r - scaleLineLen)), y0
									+ (float) (Math.sin(radians)
											* (new_scale_r - scaleLineLen)),
							mPaintScale2Color);
				}
			}
			// Green band, then the shutdown arcs over it.
			canvas.drawArc(new RectF(left, top, left + new_scale_r * 2, top
					+ new_scale_r * 2), startAngle - 1, 242, false,
					mPaintScaleNormalLayColor);

			if (intShutdownMin != 0) {

				canvas.drawArc(new RectF(left, top, left + new_scale_r * 2,
						top + new_scale_r * 2), startAngle - 1,
						(intShutdownMin + 2), false,
						mPaintScaleShutdownLayColor);
			}

			if (intShutdownMax != 0) {
				canvas.drawArc(new RectF(left, top, left + new_scale_r * 2,
						top + new_scale_r * 2), startAngle + intShutdownMax,
						(240 - intShutdownMax + 2), false,
						mPaintScaleShutdownLayColor);
			}
		}
	}

	/**
	 * Label placement on a five-division dial, whose major ticks sit at 150, 198, 246, 294, 342
	 * and 390 degrees. Sets the alignment and returns a downward pixel offset: end labels 0, side
	 * labels half the text size, the two near the top a full text size so they clear the tick.
	 */
	private int BigScale5(int i, int smallScale) {
		// Local that hides the bigScale field; here it is the major tick index from 0 to 5.
		int bigScale = 0;
		bigScale = i / smallScale;

		switch (bigScale) {
		case 0:
			mPaintScaleText.setTextAlign(Align.LEFT);
			break;
		case 1:
			mPaintScaleText.setTextAlign(Align.LEFT);
			return (int) mPaintScaleText.getTextSize() / 2;
		case 2:
			mPaintScaleText.setTextAlign(Align.CENTER);
			return (int) mPaintScaleText.getTextSize();
		case 3:
			mPaintScaleText.setTextAlign(Align.CENTER);
			return (int) mPaintScaleText.getTextSize();
		case 4:
			mPaintScaleText.setTextAlign(Align.RIGHT);
			return (int) mPaintScaleText.getTextSize() / 2;
		case 5:
			mPaintScaleText.setTextAlign(Align.RIGHT);
			break;
		}
		// Indices 0 and 5, and any out-of-range index, return no offset.
		return 0;
	}

	/**
	 * Six-division version: major ticks at 150, 190, 230, 270, 310, 350 and 390 degrees. Only
	 * index 3, the top, is centred and lowered a full text size; left side labels align left,
	 * right side labels right.
	 */
	private int BigScale6(int i, int smallScale) {
		int bigScale = 0;
		bigScale = i / smallScale;

		switch (bigScale) {
		case 0:
			mPaintScaleText.setTextAlign(Align.LEFT);
			break;
		case 1:
			mPaintScaleText.setTextAlign(Align.LEFT);
			return (int) mPaintScaleText.getTextSize() / 2;
		case 2:
			mPaintScaleText.setTextAlign(Align.LEFT);
			return (int) mPaintScaleText.getTextSize() / 2;
		case 3:
			mPaintScaleText.setTextAlign(Align.CENTER);
			return (int) mPaintScaleText.getTextSize();
		case 4:
			mPaintScaleText.setTextAlign(Align.RIGHT);
			return (int) mPaintScaleText.getTextSize() / 2;
		case 5:
			mPaintScaleText.setTextAlign(Align.RIGHT);
			return (int) mPaintScaleText.getTextSize() / 2;
		case 6:
			mPaintScaleText.setTextAlign(Align.RIGHT);
			break;

		}
		// Indices 0 and 6, and anything out of range, get no offset.
		return 0;
	}

	/**
	 * Power factor labels for a six-division dial, symmetric about the top: index 3 at 270 degrees
	 * reads 1. An index outside 0 to 6 gives an empty label.
	 */
	private String Scale6forCOS(int i, int smallScale) {
		int bigScale = 0;
		bigScale = i / smallScale;

		switch (bigScale) {
		case 0:
			return "0.4";
		case 1:
			return "0.6";
		case 2:
			return "0.8";
		case 3:
			return "1";
		case 4:
			return "0.8";
		case 5:
			return "0.6";
		case 6:
			return "0.4";
		}

		return "";
	}

	/**
	 * Writes the decimal digits of value, with no leading zeros, and returns how many it wrote.
	 * Example: 4321 picks len 4 and divisor 1000 and writes '4','3','2','1'. Works for 0 to
	 * 999999; text needs room for six chars.
	 */
	public int ValueToGaugeText(int value, char[] text) {
		int len = 1;
		int div;
		// Digit count is chosen by thresholds; 0 to 9 fall through with divisor 1 and a single
		// digit.
		if (value > 99999) {
			len = 6;
			div = 100000;
		} else if (value > 9999) {
			len = 5;
			div = 10000;
		} else if (value > 999) {
			len = 4;
			div = 1000;
		} else if (value > 99) {
			len = 3;
			div = 100;
		} else if (value > 9) {
			len = 2;
			div = 10;
		} else {
			div = 1;
		}
		for (int i = 0; i < len; i++) {
			// Leading digit of what remains, then drop it and move to the next power of ten.
			text[i] = (char) (value / div + '0');
			value %= div;
			div /= 10;
		}
		return len;
	}

	/**
	 * Always four digits with leading zeros. Example: 57 gives "0057". Values must be 0 to 9999 to
	 * yield only digits.
	 */
	public int AmpToCharText(int value, char[] text) {
		int div = 1000;
		for (int i = 0; i < 4; i++) {
			text[i] = (char) (value / div + '0');
			value %= div;
			div /= 10;
		}
		return 4;
	}

	/**
	 * Produces the same characters as ValueToGaugeText for every input.
	 */
	public int ValueToCharText(int value, char[] text) {
		int len = 1;
		int div;
		if (value > 99999) {
			len = 6;
			div = 100000;
		} else if (value > 9999) {
			len = 5;
			div = 10000;
		} else if (value > 999) {
			len = 4;
			div = 1000;
		} else if (value > 99) {
			len = 3;
			div = 100;
		} else if (value > 9) {
			len = 2;
			div = 10;
		} else {
			div = 1;
		}
		for (int i = 0; i < len; i++) {
			text[i] = (char) (value / div + '0');
			value %= div;
			div /= 10;
		}
		return len;
	}

	/**
	 * Formats a voltage as "NN.NV", truncated to one decimal. Example: 12.68 becomes 126 and
	 * prints "12.6V"; 9.5 prints "09.5V". Always returns 5, so text needs 5 chars and volt should
	 * be below 100.
	 */
	public int BatteryValueToCharText(float volt, char[] text) {
		int value = (int) (volt * 10.0f);
		text[0] = (char) (value / 100 + '0');
		int rest = value % 100;
		text[1] = (char) (rest / 10 + '0');
		text[2] = '.';
		text[3] = (char) (rest % 10 + '0');
		text[4] = 'V';
		return 5;
	}

	public int SensorValueToCharText(float sensor, char[] text) {
		// Tenths, truncated. Example: 123.45 becomes 1234.
		int value = (int) (sensor * 10.0f);
		int len = 3;
		int div;
		int intDigits;
		// Integer digits are one fewer than the digits of value. Example: 1234 gives three integer
		// digits and prints "123.4"; 56 gives "5.6".
		if (value > 999) {
			div = 1000;
			intDigits = 3;
		} else if (value > 99) {
			div = 100;
			intDigits = 2;
		} else if (value > 9) {
			div = 10;
			intDigits = 1;
		} else {
			// Below 1.0 only the else branch below runs, so this divisor is never used.
			div = 0;
			intDigits = 0;
		}
		if (intDigits != 0) {
			int pos = 0;
			for (int i = 0; i < intDigits; i++) {
				text[pos++] = (char) (value / div + '0');
				value %= div;
				div /= 10;
			}
			// After the integer digits the divisor has reached 1, so this is the single tenth
			// digit.
			int fraction = value / div;
			text[pos++] = '.';
			text[pos++] = (char) (fraction + '0');
			len = pos;
		} else {
			// Values below 1.0 print as "0.N" with the default length of 3. Example: 0.7 gives 7
			// and prints "0.7".
			text[0] = '0';
			text[1] = '.';
			text[2] = (char) (value % 10 + '0');
		}
		return len;
	}

	/**
	 * value is read as thousandths, and fewer decimals are kept as the integer part grows, so the
	 * text stays at six characters or fewer. Truncates, never rounds.
	 */
	public int KWValueToCharText(int value, char[] text) {
		int div = 10000000;
		int intDigits = 2;
		int fracDigits = 3;
		// Example: 1234 prints "1.234"; 12345 gives two integer digits and prints "12.34".
		if (value < 10000) {
			div = 1000;
			intDigits = 1;
		} else if (value < 100000) {
			div = 10000;
			fracDigits = 2;
		} else if (value < 1000000) {
			div = 100000;
			intDigits = 3;
			fracDigits = 1;
		} else {
			// Four or five integer digits with no decimals. Example: 1234567 prints "1234";
			// 12345678 starts with divisor 10000000 and prints "12345".
			if (value < 10000000) {
				intDigits = 4;
				div = 1000000;
			} else {
				intDigits = 5;
			}
			fracDigits = 0;
		}
		// Integer digits first; the divisor left afterwards continues into the fraction.
		int pos = 0;
		for (int i = 0; i < intDigits; i++) {
			text[pos++] = (char) (value / div + '0');
			value %= div;
			div /= 10;
		}
		// The point and fraction are written only when fracDigits is not 0.
		if (fracDigits != 0) {
			text[pos++] = '.';
			for (int i = 0; i < fracDigits; i++) {
				text[pos++] = (char) (value / div + '0');
				value %= div;
				div /= 10;
			}
		}
		return pos;
	}

	/**
	 * Formats a power factor as sign, digit, point and two decimals, always 5 chars. Example: 0.85
	 * with plus false gives "-0.85"; exactly 1.0 gives " 1.00" with a space instead of a sign.
	 */
	public int CosThetaToCharText(float cos, boolean plus, char[] text) {
		if (cos == 1.0f)
			text[0] = ' ';
		else if (plus)
			text[0] = '+';
		else
			text[0] = '-';
		// Hundredths, truncated toward zero.
		int value = (int) (cos * 100.0f);
		text[1] = (char) (value / 100 + '0');
		int rest = value % 100;
		text[2] = '.';
		text[3] = (char) (rest / 10 + '0');
		text[4] = (char) (rest % 10 + '0');
		return 5;
	}

	/**
	 * Writes the day name for a 1-based dayOfWeek, then " HH:MM" with two-digit hour and minute,
	 * and returns the length. dayOfWeek 0 writes "NULL" (4 chars). text must fit the name plus 6
	 * chars.
	 */
	public int BTBShowTimeType(char[] text, int dayOfWeek, int hour, int minute) {
		if (dayOfWeek == 0) {
			text[0] = 'N';
			text[1] = 'U';
			text[2] = 'L';
			text[3] = 'L';
			return 4;
		}
		// strDayOfWeek is filled by the constructor, so an instance must exist before this is
		// called; dayOfWeek must be 1 up to the array length.
		char[] day = strDayOfWeek[dayOfWeek - 1].toCharArray();
		int pos = 0;
		for (; pos < day.length; pos++) {
			text[pos] = day[pos];
		}
		// Hour and minute are taken to be 0 to 99 so each fits two digits.
		text[pos++] = ' ';
		text[pos++] = (char) (hour / 10 + '0');
		text[pos++] = (char) (hour % 10 + '0');
		text[pos++] = ':';
		text[pos++] = (char) (minute / 10 + '0');
		text[pos++] = (char) (minute % 10 + '0');
		return pos;
	}

	/**
	 * Writes a date for month and day, or "NULL" when either is 0. Format 1 gives "2" and three
	 * year digits, each field followed by a fixed character, 13 chars in all; any other format
	 * gives the month name, "/DD/" and the year.
	 */
	public int BTBShowDateType(char[] text, int format, int year, int month, int day) {
		int len = 4;
		// len starts at 4 to match the "NULL" branch.
		if (month != 0 && day != 0) {
			if (format == 1) {
				text[0] = '2';
				// The year is read as an offset below 100: year/100 writes '0', then year/10 and
				// year%10. Example: 24 gives "2024".
				text[1] = (char) (year / 100 + '0');
				text[2] = (char) (year / 10 + '0');
				text[3] = (char) (year % 10 + '0');
				// Fixed marker characters follow the year, the month and the day in this format.
				text[4] = '\u5e74';
				text[5] = '/';
				text[6] = (char) (month / 10 + '0');
				text[7] = (char) (month % 10 + '0');
				text[8] = '\u6708';
				text[9] = '/';
				text[10] = (char) (day / 10 + '0');
				text[11] = (char) (day % 10 + '0');
				// Thirteen chars: four year digits, three markers, two slashes and four month and
				// day digits.
				len = 13;
				text[12] = '\u65e5';
			} else {
				// month is 1-based into the names loaded by the constructor.
				char[] monthName = strMonth[month - 1].toCharArray();
				int pos = 0;
				for (; pos < monthName.length; pos++) {
					text[pos] = monthName[pos];
				}
				// Example: month 3, day 7, year 24 gives the third month name followed by
				// "/07/2024".
				text[pos++] = '/';
				text[pos++] = (char) (day / 10 + '0');
				text[pos++] = (char) (day % 10 + '0');
				text[pos++] = '/';
				text[pos++] = '2';
				text[pos++] = (char) (year / 100 + '0');
				text[pos++] = (char) (year / 10 + '0');
				text[pos++] = (char) (year % 10 + '0');
				len = pos;
			}
		} else {
			// A month or day of 0 writes "NULL" and returns 4.
			text[0] = 'N';
			text[1] = 'U';
			text[2] = 'L';
			text[3] = 'L';
		}
		return len;
	}

	/**
	 * Gauge slot and sensor identifiers, separate from GaugeType.
	 */
	public enum GaugeName {
		GAUGE_1, GAUGE_2, GAUGE_3, GAUGE_4, GAUGE_5, GAUGE_6, GAUGE_7, SENSOR_TEMP, SENSOR_OIL, SENSOR_FUEL,
	}

	/**
	 * Picks the branches each drawScale overload takes. Each overload handles only some entries;
	 * any other entry skips both switches and reaches the tick pass with maxValue 0 and bigScale
	 * as last set, except GAUGE_VAHOUR, which skips it.
	 */
	public enum GaugeType {

		/**
		 * Voltage entries: phase-to-phase, phase average, then phase-to-neutral, which get no
		 * limit arcs in the GCU4K overload.
		 */
		GAUGE_VOLT_L12, GAUGE_VOLT_L23, GAUGE_VOLT_L31, GAUGE_VOLT_PHASE_AVER,
		GAUGE_VOLT_L1N, GAUGE_VOLT_L2N, GAUGE_VOLT_L3N,

		GAUGE_AMP_L1, GAUGE_AMP_L2, GAUGE_AMP_L3, GAUGE_AMP_AVER,

		GAUGE_HZ,

		GAUGE_KVAR_AVER, GAUGE_KW_AVER, GAUGE_KVA_AVER, GAUGE_COS,

		SENSOR_TEMP_C, SENSOR_TEMP_F, SENSOR_OIL_PSI, SENSOR_OIL_BAR,
		SENSOR_FUEL_PERCENT,
		SENSOR_RUNNING_FUEL,

		GAUGE_VAHOUR, GAUGE_RPM
	}
}
