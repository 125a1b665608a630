/*
 * Draws a round analog meter (volts, amps, Hz, power factor) onto Android canvases and runs
 * press-and-hold value stepping. One of three constructors fixes the layout from a canvas size and
 * keeps one controller memory object. InitGauge paints the static face: background, backing image,
 * and a scale with colored limit bands, choosing the scale routine by which memory object is set.
 * drawGauge then adds the value text, needle and hub. The scale routines leave minValue and
 * maxValue in fields that drawGauge reads, so a scale must be drawn before any needle. The Count_*
 * starters fill shared stepping fields and post one of four Runnables to a Handler; each reposts
 * itself at a shrinking delay until a limit is hit or Count_stop runs.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemGCU100;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemGCU3000;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemGCU4K;

/**
 * All layout, range and stepping state lives in mutable instance fields, so one instance serves
 * one gauge and one hold action at a time.
 */
public class SettingMeterSurface {
    private static final String TAG = "SettingMeterSurface";
    /**
     * In the scale routines only the volt, amp, Hz and COS entries set a range, bands or labels.
     * The sensor entries hit empty cases. The KW, KVA and KVAR entries only change how major
     * labels are divided.
     */
    public static enum GaugeType {GAUGE_VOLT_L12,GAUGE_VOLT_L23,GAUGE_VOLT_L31, GAUGE_VOLT_PHASE_AVER,GAUGE_VOLT_L1N, GAUGE_VOLT_L2N, GAUGE_VOLT_L3N,GAUGE_AMP_L1, GAUGE_AMP_L2, GAUGE_AMP_L3 ,GAUGE_AMP_AVER,GAUGE_HZ,
        GAUGE_KVAR_AVER,GAUGE_KW_AVER, GAUGE_KVA_AVER,GAUGE_COS,SENSOR_TEMP_C,SENSOR_TEMP_F,SENSOR_OIL_PSI,SENSOR_OIL_BAR,SENSOR_FUEL_PERCENT}
    /**
     * Written by every InitGauge variant. runnable passes it back to InitGauge on each step, so
     * the redrawn scale keeps the same type.
     */
    GaugeType gaugeType;
    Context mContext;

    /**
     * Each constructor fills just one of these three and leaves the other two null. The
     * four-argument InitGauge checks them for null in the order GCU4K, GCU100, GCU3000 to pick a
     * scale routine.
     */
    SystemMemGCU4K systemMemGCU4K;
    SystemMemGCU100 systemMemGCU100;
    SystemMemGCU3000 systemMemGCU3000;

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that created
     * this object. All four stepping Runnables run on that thread, which must have a Looper.
     */
    private Handler mHandler;
    Paint paintBackGround;
    /**
     * Hub cap image, loaded once in the constructor and drawn over the center circle on every
     * drawGauge call.
     */
    private Drawable drawableCircle;
    Paint mPaintValueText;
    Paint mPaintCircleColor;
    Paint mPaintPointColor;
    Paint mPaintScaleAlarmLayColor;
    Paint mPaintScaleShutdownLayColor;
    Paint mPaintScaleNormalLayColor;
    Paint mPaintScaleWarningLayColor;
    /**
     * Its alignment is changed by BigScale5, BigScale6 and the COS branch. Each label sets the
     * alignment right before it is drawn.
     */
    Paint mPaintScaleText;
    Paint mPaintGaugeUnitText;
    Paint mPaintGaugeunitTextIdex;
    Paint mPaintScale1Color;
    Paint mPaintScale2Color;

    /**
     * Scale range written by the drawScale routines and read by drawGauge, which divides by
     * maxValue - minValue. A gauge type with no range case keeps whatever range the previous scale
     * draw left.
     */
    int maxValue = 0;
    int minValue = 0;
    /**
     * Angles follow the Canvas convention: degrees clockwise from the positive x axis, with y
     * pointing down. 150 is lower left and 150 + 240 = 390 (that is, 30) is lower right, so the
     * scale opens at the bottom.
     */
    private float startAngle;
    /**
     * Degrees per minor tick, sweepAngle / (bigScale * smallScale): 9.6 for five major divisions,
     * 8 for six.
     */
    private float degrees;
    private float sweepAngle;
    /**
     * side_Gauge is the side of the square holding the gauge. pad_w_Gauge is the square's left
     * edge, h_Gauge the full canvas height, and pad_h_Gauge the top edge that centers the square
     * vertically.
     */
    private int side_Gauge;
    private int pad_w_Gauge;
    private int h_Gauge;
    private int pad_h_Gauge;
    //gauge define
    private float shrink_rate; //define base and re define the shrink rate
    /**
     * Pen width of the colored band arcs, derived from shrink_rate once it is known.
     */
    private int scaleStrokeWidth;
    /**
     * point_side is the needle length from the center. point_side1 is half the width of the needle
     * base and half the side of the hub image.
     */
    private int point_side;
    private int point_side1;
    // scale
    private int new_scale_r;
    private int scale_width;
    /**
     * Number of minor steps. The tick loop runs from 0 to this value inclusive, so both ends of
     * the scale get a tick.
     */
    private int scaleCount;
    /**
     * bigScale is the count of major divisions: 5, or 6 for COS. smallScale is the count of minor
     * steps per major division and is always set to 5.
     */
    private int bigScale;
    private int smallScale;
    /**
     * Center of the gauge. It is recomputed by the same formula at the top of each scale routine.
     */
    private int cent_X_Gauge;
    private int cent_Y_Gauge;
    /**
     * Tick length, measured inward from new_scale_r.
     */
    private int scaleLineLen;
    /**
     * In drawScale a 1 selects 50 Hz and a 2 selects 400 Hz as the rated frequency; any other
     * value gives 60 Hz. It is also passed to SystemFunction.getScaleHz for the range. Only the
     * color InitGauge variants set it, from their voltPrimary argument.
     */
    public int hzRate;
    public int phase;
    /**
     * Scratch angle shared by the tick loops and the LEAD/LAG labels.
     */
    private float radians;
    /**
     * Rating the volt range and volt bands are scaled from. InitGauge sets it, and runnable resets
     * it to the stepped value on every run.
     */
    public int voltPrimary;
    public int voltSecondary;
    /**
     * Amps full scale. The InitGauge variants copy it from the same argument as voltPrimary.
     */
    public int ampsPrimary;
    public int ampsSecondary;
    /**
     * Set by the Count_up/Count_down and calibration starters. The redraw runnables lock this
     * holder's surface and copy the bitmap onto it as the static face.
     */
    private SurfaceHolder mHolder;
    private Bitmap bitmap;

    /**
     * Extra multiplier applied to every text size on top of shrink_rate.
     */
    private static final float TEXT_ALL_RATE = 1.5f;
    /**
     * Scale sweep in degrees. drawGauge and the band formulas use the literal 240 instead, so
     * changing the sweep means changing those as well.
     */
    private static final int  MAX_ANGLE = 240;

    /**
     * Builds every Paint, then derives all sizes from the canvas dimensions. The canvas is only
     * measured, never drawn on. This constructor keeps the GCU4K memory, so InitGauge will route
     * to drawScale.
     */
    public SettingMeterSurface(Context context, Canvas canvas, int startPad0Ratio,int widthRatio,int heightRatio, SystemMemGCU4K systemMemGCU4K)
    {
        this.systemMemGCU4K = systemMemGCU4K;
        mContext = context;
        mHandler = new Handler();

        // The layout is fixed from these two numbers. Later draws reuse the stored sizes whatever
        // canvas they receive.
        int width		= canvas.getWidth();
        int height		= canvas.getHeight();
        // Painting background color
        paintBackGround = new Paint();
        paintBackGround.setAntiAlias(true);
        paintBackGround.setColor(0xFFFFFFFF);
        paintBackGround.setStyle(Paint.Style.FILL);
        // Hub image used by drawGauge. Loading it here avoids a resource lookup per frame.
        drawableCircle = context.getResources().getDrawable(R.mipmap.gauge_circle);

        //draw text config
        mPaintValueText = new Paint();
        mPaintValueText.setAntiAlias(true);
        mPaintValueText.setTextAlign(Paint.Align.CENTER);
        // Green value text, centered horizontally on the needle axis.
        mPaintValueText.setColor(0xFF00FF00);

        // Configure Radio Gradient Colors
        RadialGradient gradient = new RadialGradient(0,0, 100,
                new int[] {Color.WHITE, Color.GRAY}, null, Shader.TileMode.CLAMP);

        //draw circle color
        mPaintCircleColor = new Paint();
        mPaintCircleColor.setAntiAlias(true);
        mPaintCircleColor.setShader(gradient);
        mPaintCircleColor.setStyle(Paint.Style.FILL);
        //point color
        mPaintPointColor = new Paint();
        mPaintPointColor.setAntiAlias(true);
        // The needle is a filled yellow triangle.
        mPaintPointColor.setColor(0xFFFFFF00);
        mPaintPointColor.setStyle(Paint.Style.FILL);
        //scale color
        mPaintScaleAlarmLayColor = new Paint();
        mPaintScaleAlarmLayColor.setAntiAlias(true);
        mPaintScaleAlarmLayColor.setStyle(Paint.Style.STROKE);
        mPaintScaleAlarmLayColor.setColor(0xFFFF0000);

        mPaintScaleShutdownLayColor = new Paint();
        mPaintScaleShutdownLayColor.setAntiAlias(true);
        mPaintScaleShutdownLayColor.setStyle(Paint.Style.STROKE);
        mPaintScaleShutdownLayColor.setColor(0xFFFF0000);

        mPaintScaleNormalLayColor = new Paint();
        mPaintScaleNormalLayColor.setAntiAlias(true);
        // scaleStrokeWidth is still 0 at this point. This width is set again further down once it
        // has been computed.
        mPaintScaleNormalLayColor.setStrokeWidth(scaleStrokeWidth);
        mPaintScaleNormalLayColor.setStyle(Paint.Style.STROKE);
        mPaintScaleNormalLayColor.setColor(0xFF00FF00);

        mPaintScaleWarningLayColor = new Paint();
        mPaintScaleWarningLayColor.setAntiAlias(true);
        mPaintScaleWarningLayColor.setStrokeWidth(scaleStrokeWidth);
        mPaintScaleWarningLayColor.setStyle(Paint.Style.STROKE);
        mPaintScaleWarningLayColor.setColor(0xFFFFFF00);

        // scale text paint
        mPaintScaleText = new Paint();
        mPaintScaleText.setAntiAlias(true);
        mPaintScaleText.setTextAlign(Paint.Align.LEFT);
        mPaintScaleText.setColor(0xFFFFFFFF);

        //gauge unit text
        mPaintGaugeUnitText = new Paint();
        mPaintGaugeUnitText.setAntiAlias(true);
        mPaintGaugeUnitText.setTextAlign(Paint.Align.CENTER);
        mPaintGaugeUnitText.setColor(0xFFFFFFFF);

        //gauge unit text
        mPaintGaugeunitTextIdex = new Paint();
        mPaintGaugeunitTextIdex.setAntiAlias(true);
        mPaintGaugeunitTextIdex.setColor(0xFFFFFFFF);
        mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);

        // Scale1 paints the major ticks and Scale2 the minor ones. Their stroke widths are set at
        // the end of the constructor.
        mPaintScale1Color = new Paint();
        mPaintScale1Color.setAntiAlias(true);
        mPaintScale1Color.setColor(0xFFFFFFFF);

        mPaintScale2Color = new Paint();
        mPaintScale2Color.setAntiAlias(true);
        mPaintScale2Color.setColor(0xFFFFFFFF);

        //gauge degree
        startAngle	= 150;
        degrees = 0;
        sweepAngle = MAX_ANGLE;

        // gauge size calculate
        side_Gauge	= width * widthRatio / heightRatio;
        pad_w_Gauge	= width * startPad0Ratio / heightRatio;
        h_Gauge = height;


        // With height 500 and side 400 this gives (500 - 400) / 2 = 50. A side larger than the
        // height gives a negative top, placing the backing image partly above the canvas.
        pad_h_Gauge = (h_Gauge - side_Gauge)/2;

        // Gauge coordinate
        shrink_rate = side_Gauge/222.0f;

        // At shrink_rate 2.0 the sizes are: scale labels 1.5 * 10 * 2 = 30 px, value text 66 px,
        // unit text 45 px, unit index 30 px.
        mPaintScaleText.setTextSize((TEXT_ALL_RATE * (10 * shrink_rate)));
        mPaintValueText.setTextSize((TEXT_ALL_RATE * (22 * shrink_rate)));
        mPaintGaugeUnitText.setTextSize((TEXT_ALL_RATE *(15 * shrink_rate)));
        mPaintGaugeunitTextIdex.setTextSize((TEXT_ALL_RATE * (10 * shrink_rate)));

        // Computed only now, so the four band paints get their real width here: 10 px at
        // shrink_rate 2.0.
        scaleStrokeWidth = (int) (5 *shrink_rate);
        mPaintScaleAlarmLayColor.setStrokeWidth(scaleStrokeWidth);
        mPaintScaleNormalLayColor.setStrokeWidth(scaleStrokeWidth);
        mPaintScaleWarningLayColor.setStrokeWidth(scaleStrokeWidth);
        mPaintScaleShutdownLayColor.setStrokeWidth(scaleStrokeWidth);
        // At 2.0: needle 160 px, base half-width 16 px, scale radius 190 px.
        point_side =(int) (80 * shrink_rate);
        point_side1 = (int)(point_side * 0.1f);
        new_scale_r = (int)(95 * shrink_rate);
        scale_width = new_scale_r * 2 - scaleStrokeWidth;

        // Horizontally the center is the middle of the square; vertically it is the middle of the
        // canvas. The vertical value equals pad_h_Gauge + side_Gauge / 2 up to integer rounding.
        cent_X_Gauge = pad_w_Gauge + side_Gauge/2;  //圆心
        cent_Y_Gauge = h_Gauge /2;

        // At 2.0: ticks 30 px long, major tick pen 8 px, minor tick pen 4 px.
        scaleLineLen = (int) (15 * shrink_rate);
        mPaintScale1Color.setStrokeWidth(4 * shrink_rate);
        mPaintScale2Color.setStrokeWidth(2 * shrink_rate);
    }

    /**
     * Same layout as the GCU4K constructor, but only systemMemGCU100 is kept. systemMemGCU4K stays
     * null, so drawScaleGCU100 skips its volt bands, and the three-color InitGauge variants would
     * reach drawScale without the memory it reads.
     */
    public SettingMeterSurface(Context context, Canvas canvas, int startPad0Ratio,int widthRatio,int heightRatio, SystemMemGCU100 systemMemGCU100)
    {
        this.systemMemGCU100 = systemMemGCU100;
        mContext = context;
        // Ties stepping to the creating thread's Looper, as in the other constructors.
        mHandler = new Handler();

        int width		= canvas.getWidth();
        int height		= canvas.getHeight();
        // Painting background color
        paintBackGround = new Paint();
        paintBackGround.setAntiAlias(true);
        paintBackGround.setColor(0xFFFFFFFF);
        paintBackGround.setStyle(Paint.Style.FILL);
        // Same hub image as the other constructors.
        drawableCircle = context.getResources().getDrawable(R.mipmap.gauge_circle);

        //draw text config
        mPaintValueText = new Paint();
        mPaintValueText.setAntiAlias(true);
        mPaintValueText.setTextAlign(Paint.Align.CENTER);
        mPaintValueText.setColor(0xFF00FF00);

        // Configure Radio Gradient Colors
        RadialGradient gradient = new RadialGradient(0,0, 100,
                new int[] {Color.WHITE, Color.GRAY}, null, Shader.TileMode.CLAMP);

        //draw circle color
        mPaintCircleColor = new Paint();
        mPaintCircleColor.setAntiAlias(true);
        mPaintCircleColor.setShader(gradient);
        mPaintCircleColor.setStyle(Paint.Style.FILL);
        //point color
        mPaintPointColor = new Paint();
        mPaintPointColor.setAntiAlias(true);
        mPaintPointColor.setColor(0xFFFFFF00);
        mPaintPointColor.setStyle(Paint.Style.FILL);
        //scale color
        mPaintScaleAlarmLayColor = new Paint();
        mPaintScaleAlarmLayColor.setAntiAlias(true);
        mPaintScaleAlarmLayColor.setStyle(Paint.Style.STROKE);
        mPaintScaleAlarmLayColor.setColor(0xFFFF0000);

        mPaintScaleShutdownLayColor = new Paint();
        mPaintScaleShutdownLayColor.setAntiAlias(true);
        mPaintScaleShutdownLayColor.setStyle(Paint.Style.STROKE);
        mPaintScaleShutdownLayColor.setColor(0xFFFF0000);

        mPaintScaleNormalLayColor = new Paint();
        mPaintScaleNormalLayColor.setAntiAlias(true);
        mPaintScaleNormalLayColor.setStrokeWidth(scaleStrokeWidth);
        mPaintScaleNormalLayColor.setStyle(Paint.Style.STROKE);
        mPaintScaleNormalLayColor.setColor(0xFF00FF00);

        mPaintScaleWarningLayColor = new Paint();
        mPaintScaleWarningLayColor.setAntiAlias(true);
        mPaintScaleWarningLayColor.setStrokeWidth(scaleStrokeWidth);
        mPaintScaleWarningLayColor.setStyle(Paint.Style.STROKE);
        mPaintScaleWarningLayColor.setColor(0xFFFFFF00);

        // scale text paint
        mPaintScaleText = new Paint();
        mPaintScaleText.setAntiAlias(true);
        mPaintScaleText.setTextAlign(Paint.Align.LEFT);
        mPaintScaleText.setColor(0xFFFFFFFF);

        //gauge unit text
        mPaintGaugeUnitText = new Paint();
        mPaintGaugeUnitText.setAntiAlias(true);
        mPaintGaugeUnitText.setTextAlign(Paint.Align.CENTER);
        mPaintGaugeUnitText.setColor(0xFFFFFFFF);

        //gauge unit text
        mPaintGaugeunitTextIdex = new Paint();
        mPaintGaugeunitTextIdex.setAntiAlias(true);
        mPaintGaugeunitTextIdex.setColor(0xFFFFFFFF);
        mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);

        mPaintScale1Color = new Paint();
        mPaintScale1Color.setAntiAlias(true);
        mPaintScale1Color.setColor(0xFFFFFFFF);

        mPaintScale2Color = new Paint();
        mPaintScale2Color.setAntiAlias(true);
        mPaintScale2Color.setColor(0xFFFFFFFF);

        //gauge degree
        startAngle	= 150;
        degrees = 0;
        sweepAngle = MAX_ANGLE;

        // gauge size calculate
        side_Gauge	= width * widthRatio / heightRatio;
        pad_w_Gauge	= width * startPad0Ratio / heightRatio;
        h_Gauge = height;


        pad_h_Gauge = (h_Gauge - side_Gauge)/2;

        // Gauge coordinate
        shrink_rate = side_Gauge/222.0f;

        mPaintScaleText.setTextSize((TEXT_ALL_RATE * (10 * shrink_rate)));
        mPaintValueText.setTextSize((TEXT_ALL_RATE * (22 * shrink_rate)));
        mPaintGaugeUnitText.setTextSize((TEXT_ALL_RATE *(15 * shrink_rate)));
        mPaintGaugeunitTextIdex.setTextSize((TEXT_ALL_RATE * (10 * shrink_rate)));

        // Here too the band widths set earlier were 0 and are replaced now.
        scaleStrokeWidth = (int) (5 *shrink_rate);
        mPaintScaleAlarmLayColor.setStrokeWidth(scaleStrokeWidth);
        mPaintScaleNormalLayColor.setStrokeWidth(scaleStrokeWidth);
        mPaintScaleWarningLayColor.setStrokeWidth(scaleStrokeWidth);
        mPaintScaleShutdownLayColor.setStrokeWidth(scaleStrokeWidth);
        point_side =(int) (80 * shrink_rate);
        point_side1 = (int)(point_side * 0.1f);
        new_scale_r = (int)(95 * shrink_rate);
        scale_width = new_scale_r * 2 - scaleStrokeWidth;

        // Same center formula the scale routines reapply before drawing.
        cent_X_Gauge = pad_w_Gauge + side_Gauge/2;  //圆心
        cent_Y_Gauge = h_Gauge /2;

        scaleLineLen = (int) (15 * shrink_rate);
        mPaintScale1Color.setStrokeWidth(4 * shrink_rate);
        mPaintScale2Color.setStrokeWidth(2 * shrink_rate);
    }

    /**
     * GCU3000 counterpart. Only systemMemGCU3000 is set, so InitGauge routes to drawScaleGCU3000.
     */
    public SettingMeterSurface(Context context, Canvas canvas, int startPad0Ratio,int widthRatio,int heightRatio, SystemMemGCU3000 systemMemGCU3000)
    {
        this.systemMemGCU3000 = systemMemGCU3000;
        mContext = context;
        // Stepping Runnables will run on this thread's Looper.
        mHandler = new Handler();

        int width		= canvas.getWidth();
        int height		= canvas.getHeight();
        // Painting background color
        paintBackGround = new Paint();
        paintBackGround.setAntiAlias(true);
        paintBackGround.setColor(0xFFFFFFFF);
        paintBackGround.setStyle(Paint.Style.FILL);
        // Hub image for drawGauge.
        drawableCircle = context.getResources().getDrawable(R.mipmap.gauge_circle);

        //draw text config
        mPaintValueText = new Paint();
        mPaintValueText.setAntiAlias(true);
        mPaintValueText.setTextAlign(Paint.Align.CENTER);
        mPaintValueText.setColor(0xFF00FF00);

        // Configure Radio Gradient Colors
        RadialGradient gradient = new RadialGradient(0,0, 100,
                new int[] {Color.WHITE, Color.GRAY}, null, Shader.TileMode.CLAMP);

        //draw circle color
        mPaintCircleColor = new Paint();
        mPaintCircleColor.setAntiAlias(true);
        mPaintCircleColor.setShader(gradient);
        mPaintCircleColor.setStyle(Paint.Style.FILL);
        //point color
        mPaintPointColor = new Paint();
        mPaintPointColor.setAntiAlias(true);
        mPaintPointColor.setColor(0xFFFFFF00);
        mPaintPointColor.setStyle(Paint.Style.FILL);
        //scale color
        mPaintScaleAlarmLayColor = new Paint();
        mPaintScaleAlarmLayColor.setAntiAlias(true);
        mPaintScaleAlarmLayColor.setStyle(Paint.Style.STROKE);
        mPaintScaleAlarmLayColor.setColor(0xFFFF0000);

        mPaintScaleShutdownLayColor = new Paint();
        mPaintScaleShutdownLayColor.setAntiAlias(true);
        mPaintScaleShutdownLayColor.setStyle(Paint.Style.STROKE);
        mPaintScaleShutdownLayColor.setColor(0xFFFF0000);

        mPaintScaleNormalLayColor = new Paint();
        mPaintScaleNormalLayColor.setAntiAlias(true);
        mPaintScaleNormalLayColor.setStrokeWidth(scaleStrokeWidth);
        mPaintScaleNormalLayColor.setStyle(Paint.Style.STROKE);
        mPaintScaleNormalLayColor.setColor(0xFF00FF00);

        mPaintScaleWarningLayColor = new Paint();
        mPaintScaleWarningLayColor.setAntiAlias(true);
        mPaintScaleWarningLayColor.setStrokeWidth(scaleStrokeWidth);
        mPaintScaleWarningLayColor.setStyle(Paint.Style.STROKE);
        mPaintScaleWarningLayColor.setColor(0xFFFFFF00);

        // scale text paint
        mPaintScaleText = new Paint();
        mPaintScaleText.setAntiAlias(true);
        mPaintScaleText.setTextAlign(Paint.Align.LEFT);
        mPaintScaleText.setColor(0xFFFFFFFF);

        //gauge unit text
        mPaintGaugeUnitText = new Paint();
        mPaintGaugeUnitText.setAntiAlias(true);
        mPaintGaugeUnitText.setTextAlign(Paint.Align.CENTER);
        mPaintGaugeUnitText.setColor(0xFFFFFFFF);

        //gauge unit text
        mPaintGaugeunitTextIdex = new Paint();
        mPaintGaugeunitTextIdex.setAntiAlias(true);
        mPaintGaugeunitTextIdex.setColor(0xFFFFFFFF);
        mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);

        mPaintScale1Color = new Paint();
        mPaintScale1Color.setAntiAlias(true);
        mPaintScale1Color.setColor(0xFFFFFFFF);

        mPaintScale2Color = new Paint();
        mPaintScale2Color.setAntiAlias(true);
        mPaintScale2Color.setColor(0xFFFFFFFF);

        //gauge degree
        startAngle	= 150;
        degrees = 0;
        sweepAngle = MAX_ANGLE;

        // gauge size calculate
        side_Gauge	= width * widthRatio / heightRatio;
        pad_w_Gauge	= width * startPad0Ratio / heightRatio;
        h_Gauge = height;


        pad_h_Gauge = (h_Gauge - side_Gauge)/2;

        // Gauge coordinate
        shrink_rate = side_Gauge/222.0f;

        mPaintScaleText.setTextSize((TEXT_ALL_RATE * (10 * shrink_rate)));
        mPaintValueText.setTextSize((TEXT_ALL_RATE * (22 * shrink_rate)));
        mPaintGaugeUnitText.setTextSize((TEXT_ALL_RATE *(15 * shrink_rate)));
        mPaintGaugeunitTextIdex.setTextSize((TEXT_ALL_RATE * (10 * shrink_rate)));

        // Band stroke width, applied to all four band paints immediately after.
        scaleStrokeWidth = (int) (5 *shrink_rate);
        mPaintScaleAlarmLayColor.setStrokeWidth(scaleStrokeWidth);
        mPaintScaleNormalLayColor.setStrokeWidth(scaleStrokeWidth);
        mPaintScaleWarningLayColor.setStrokeWidth(scaleStrokeWidth);
        mPaintScaleShutdownLayColor.setStrokeWidth(scaleStrokeWidth);
        point_side =(int) (80 * shrink_rate);
        point_side1 = (int)(point_side * 0.1f);
        new_scale_r = (int)(95 * shrink_rate);
        scale_width = new_scale_r * 2 - scaleStrokeWidth;

        // The center is kept here and recomputed in drawScaleGCU3000.
        cent_X_Gauge = pad_w_Gauge + side_Gauge/2;  //圆心
        cent_Y_Gauge = h_Gauge /2;

        scaleLineLen = (int) (15 * shrink_rate);
        mPaintScale1Color.setStrokeWidth(4 * shrink_rate);
        mPaintScale2Color.setStrokeWidth(2 * shrink_rate);
    }

    /**
     * Paints the static face. It fills the whole canvas with paintBackGround, draws the backing
     * image in the gauge square, then draws the scale for whichever memory object this instance
     * holds. runnable calls it on a Canvas wrapping its bitmap and then draws the needle over the
     * result.
     */
    public void InitGauge(Context context,Canvas canvas,int voltPrimary,GaugeType gaugeType){
        this.gaugeType = gaugeType;
        // paintBackGround keeps any color set by an earlier color variant, so this fill is white
        // only if no such call came first.
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paintBackGround);
        Drawable drawable = context.getResources().getDrawable(R.mipmap.gauge_back);
        final int newLeft   = pad_w_Gauge;
        final int newTop    = pad_h_Gauge;
        final int newWidth  = side_Gauge;
        final int newHeight = side_Gauge;

        this.voltPrimary = voltPrimary;
        // The same argument serves as the amps full scale. hzRate is not touched here, so a Hz
        // scale uses the last value set, or 0 (60 Hz) if none was.
        ampsPrimary = voltPrimary;
        // Draw background image
        drawable.setBounds(newLeft,
                newTop,
                newLeft + newWidth,
                newTop + newHeight);
        drawable.draw(canvas);
        // If no memory object is held, only the background and backing image are drawn and the
        // range fields stay as they were.
        if (systemMemGCU4K!=null) {
            drawScale(canvas,gaugeType);
        }
        else if(systemMemGCU100!=null){
            drawScaleGCU100(canvas,gaugeType);
        }
        else if(systemMemGCU3000!=null){
            drawScaleGCU3000(canvas,gaugeType);
        }

    }

    /**
     * Same face as the four-argument InitGauge, but with a chosen background color, and it always
     * calls drawScale. drawScale reads systemMemGCU4K without null checks in its volt, amp and Hz
     * cases.
     */
    public void InitGauge(Context context, Canvas canvas, int voltPrimary, GaugeType gaugeType,int color){
        this.gaugeType = gaugeType;
        int width   = canvas.getWidth();
        int height	= canvas.getHeight();
        // This color persists in paintBackGround for later InitGauge calls.
        paintBackGround.setColor(color);
        canvas.drawRect(0, 0, width, height, paintBackGround);
        Drawable drawable = context.getResources().getDrawable(R.mipmap.gauge_back);
        final int newLeft   = pad_w_Gauge;
        final int newTop    = pad_h_Gauge;
        final int newWidth  = side_Gauge;
        final int newHeight = side_Gauge;

        this.voltPrimary = voltPrimary;
        ampsPrimary = voltPrimary;
        // One argument is reused as the volt rating, the amps full scale and the Hz rating code.
        hzRate = voltPrimary;
        // Draw background image
        drawable.setBounds(newLeft,
                newTop,
                newLeft + newWidth,
                newTop + newHeight);
        drawable.draw(canvas);

        drawScale(canvas,gaugeType);
    }

    /**
     * GCU100 twin of the color variant: same steps, but the scale comes from drawScaleGCU100.
     */
    public void InitGaugeGCU100(Context context, Canvas canvas, int voltPrimary, GaugeType gaugeType,int color){
        this.gaugeType = gaugeType;
        int width   = canvas.getWidth();
        int height	= canvas.getHeight();
        paintBackGround.setColor(color);
        canvas.drawRect(0, 0, width, height, paintBackGround);
        Drawable drawable = context.getResources().getDrawable(R.mipmap.gauge_back);
        final int newLeft   = pad_w_Gauge;
        final int newTop    = pad_h_Gauge;
        final int newWidth  = side_Gauge;
        final int newHeight = side_Gauge;

        this.voltPrimary = voltPrimary;
        ampsPrimary = voltPrimary;
        // For a GCU100 Hz gauge this value feeds SystemFunction.getScaleHz. drawScaleGCU100
        // applies no rated-frequency percentage.
        hzRate = voltPrimary;
        // Draw background image
        drawable.setBounds(newLeft,
                newTop,
                newLeft + newWidth,
                newTop + newHeight);
        drawable.draw(canvas);
        drawScaleGCU100(canvas,gaugeType);
    }

    /**
     * Draws the moving layer in order: value text, triangular needle, hub circle, then hub image.
     * It needs minValue and maxValue from a previous scale draw.
     */
    public void drawGauge(Canvas canvas, int newValue) {
        // draw text
        canvas.drawText(SystemFunction.getStringKUnit(newValue), cent_X_Gauge,
                (cent_Y_Gauge +(shrink_rate * 72)+mPaintValueText.getTextSize()*0.4f), mPaintValueText);

        // Only the low end is clamped. A value above maxValue turns the needle past the end of the
        // scale.
        if (newValue <minValue){
            newValue = minValue;
        }
        //draw point
        float rotate_pos = (float)Math.toRadians((newValue-minValue)*240/(maxValue-minValue) + startAngle);

        Path path = new Path();
        // Needle tip at point_side along the value angle.
        path.moveTo((float)(cent_X_Gauge+Math.cos(rotate_pos)*point_side),(float)(cent_Y_Gauge +Math.sin(rotate_pos)*point_side) );
        // Base corners sit at ±90 degrees from the tip direction at radius point_side1, giving an
        // isosceles triangle 2 * point_side1 wide at the center.
        rotate_pos =(float) Math.toRadians((newValue-minValue)*240/(maxValue-minValue) + startAngle + 90f);
//rotate_pos is converted angle please check Math.toRadians how to convert angle to radiun
        path.lineTo((float)(cent_X_Gauge+Math.cos(rotate_pos)*point_side1),(float)(cent_Y_Gauge +Math.sin(rotate_pos)*point_side1) );
        rotate_pos = (float) Math.toRadians((newValue-minValue)*240/(maxValue-minValue) + startAngle - 90f);
        path.lineTo((float)(cent_X_Gauge+Math.cos(rotate_pos)*point_side1),(float)(cent_Y_Gauge +Math.sin(rotate_pos)*point_side1) );
        // Closing the path joins the second base corner back to the tip so the fill covers the
        // whole triangle.
        path.close();
        canvas.drawPath(path, mPaintPointColor);

        //draw circle
        canvas.drawCircle(cent_X_Gauge, cent_Y_Gauge, 2.5f*point_side1, mPaintCircleColor);
        drawableCircle.setBounds((cent_X_Gauge-point_side1), (cent_Y_Gauge-point_side1), (cent_X_Gauge+point_side1), (cent_Y_Gauge+point_side1));
        drawableCircle.draw(canvas);
    }

    /**
     * GCU4K scale in three passes. First it sets the range, the number of major divisions and the
     * band angles from the gauge type and memory registers. Then it draws the unit label, then
     * ticks, tick labels and arcs. Band angles count degrees from startAngle, and 0 means no band.
     */
    public void drawScale(Canvas canvas,GaugeType gaugeType){
        // Reset before drawing so every tick and label uses the current layout.
        cent_X_Gauge = pad_w_Gauge + side_Gauge/2;  //圆心
        cent_Y_Gauge = h_Gauge /2;
        int warningScaleLow =0; //unit: degrees of the scale arc
        int warningScaleHigh=0;
        int alarmScaleLow=0;
        int alarmScaleHigh=0;
        switch (gaugeType){
            case  GAUGE_VOLT_L12:
            case GAUGE_VOLT_L23:
            case GAUGE_VOLT_L31:
            case  GAUGE_VOLT_PHASE_AVER:
                // The returned array is read as [0] = minimum, [1] = maximum.
                int[] voltRange = SystemFunction.getScaleVolt(this.voltPrimary);
                maxValue = voltRange[1];
                minValue = voltRange[0];
                int l1_l2_u,l1_l2_d,l1_l2_alm_l,l1_l2_alm_u;
                l1_l2_u = systemMemGCU4K.memGCU4k[49];
                // A register is used only when bit 0x8000 is set. Its low 15 bits are taken as a
                // percent of voltPrimary and converted to degrees over maxValue. Example: 0x8000 +
                // 90 with voltPrimary 400 and maxValue 500 gives 90 * 400 / 100 = 360, then 360 *
                // 240 / 500 = 172 degrees.
                if ((l1_l2_u & 0x8000) == 0x8000){
                    l1_l2_u = l1_l2_u & 0x7FFF;
                    warningScaleLow = (l1_l2_u *this.voltPrimary/100)*240/maxValue;
                }
                else{
                    // Bit clear: the low warning band is not drawn.
                    warningScaleLow = 0;
                }
                // The high warning band is drawn from its angle to the end of the scale, so this
                // value marks where the band starts.
                l1_l2_d = systemMemGCU4K.memGCU4k[37];
                if ((l1_l2_d & 0x8000) == 0x8000){
                    l1_l2_d = l1_l2_d & 0x7FFF;
                    warningScaleHigh = (l1_l2_d *this.voltPrimary/100)*240/maxValue;
                }
                else{
                    warningScaleHigh = 0;
                }
                // The alarm bands are drawn after the warnings, so where both cover the same
                // degrees, red shows.
                l1_l2_alm_l = systemMemGCU4K.memGCU4k[53];
                if ((l1_l2_alm_l & 0x8000) == 0x8000){
                    l1_l2_alm_l = l1_l2_alm_l & 0x7FFF;
                    alarmScaleLow = (l1_l2_alm_l *this.voltPrimary/100)*240/maxValue;
                }
                else{
                    alarmScaleLow = 0;
                }
                l1_l2_alm_u = systemMemGCU4K.memGCU4k[41];
                if ((l1_l2_alm_u & 0x8000) == 0x8000){
                    l1_l2_alm_u = l1_l2_alm_u & 0x7FFF;
                    alarmScaleHigh = (l1_l2_alm_u *this.voltPrimary/100)*240/maxValue;
                }
                else{
                    alarmScaleHigh = 0;
                }
                // Five major divisions for every volt gauge.
                bigScale = 5;
                break;
            case  GAUGE_VOLT_L1N:
            case GAUGE_VOLT_L2N:
            case GAUGE_VOLT_L3N:
                // Line-to-neutral gauges get a range only. All four band angles stay 0.
                int []voltValue = SystemFunction.getScaleVolt(voltPrimary);
                maxValue = voltValue[1];
                minValue = voltValue[0];
                bigScale = 5;
                break;
            case GAUGE_AMP_L1:
            case GAUGE_AMP_L2:
            case GAUGE_AMP_L3:
            case GAUGE_AMP_AVER:
                // Full scale is ampsPrimary with a zero floor. The band formula, value *
                // ampsPrimary / 100 * 240 / ampsPrimary, is about value * 2.4 after truncation.
                // Example: 80 with ampsPrimary 500 gives 400, then 192 degrees. If a bit is set
                // while ampsPrimary is 0, the integer division throws ArithmeticException.
                maxValue = this.ampsPrimary; //判断使用
                minValue =0;
                int l1Amp,l2Amp;
                l1Amp=systemMemGCU4K.memGCU4k[73];
                if ((l1Amp & 0x8000) == 0x8000){
                    l1Amp = l1Amp & 0x7FFF;
                    // Only high-side amp bands exist. The low warning and low alarm stay 0.
                    warningScaleHigh = (l1Amp *ampsPrimary/100)*240/maxValue;
                }
                else{
                    warningScaleHigh = 0;
                }

                l2Amp=systemMemGCU4K.memGCU4k[77];
                if ((l2Amp & 0x8000) == 0x8000){
                    l2Amp = l2Amp & 0x7FFF;
                    alarmScaleHigh = (l2Amp *ampsPrimary/100)*240/maxValue;
                }
                else{
                    alarmScaleHigh = 0;
                }
                bigScale = 5;
                break;
            case GAUGE_HZ:
                int []hzRange = SystemFunction.getScaleHz(hzRate);
                // Rated frequency used to turn percent settings into Hz.
                int rated_hz = 60;
                if (hzRate == 1)
                    rated_hz = 50;
                else if (hzRate == 2)
                    rated_hz = 400;
                minValue =  hzRange[0];
                maxValue = hzRange[1];
                int hzLowWarning=0, hzHighWarning=0, hzLowShutdown=0, hzHighShutdown=0;
                //failure set lower
                int hzFow_w = systemMemGCU4K.memGCU4k[101];
                if ((hzFow_w & 0x8000) == 0x8000){
                    hzFow_w = hzFow_w & 0x7FFF;
                    hzFow_w = (hzFow_w*rated_hz)/100;
                    hzLowWarning = ((hzFow_w - minValue) *240)/(maxValue-minValue);
                }
                else{
                    hzLowWarning = 0;
                }
                //failure set upper
                int hzHigh_w = systemMemGCU4K.memGCU4k[89];
                if ((hzHigh_w & 0x8000) == 0x8000){
                    hzHigh_w = hzHigh_w & 0x7FFF;
                    hzHigh_w = (hzHigh_w*rated_hz)/100;
                    hzHighWarning = ((hzHigh_w - minValue) *240)/(maxValue-minValue);
                }
                else{
                    hzHighWarning = 0;
                }
               //shutdown lower
                int fow_sd = systemMemGCU4K.memGCU4k[105];

                if ((fow_sd & 0x8000) == 0x8000){
                    fow_sd = fow_sd & 0x7fff;
                    fow_sd = (fow_sd*rated_hz)/100;
                    hzLowShutdown = ((fow_sd - minValue) *240)/(maxValue-minValue);
                }
                else{
                    hzLowShutdown = 0;
                }
                //shutdown  upper
                int uov_sd = systemMemGCU4K.memGCU4k[93];
                if ((uov_sd & 0x8000) == 0x8000){
                    uov_sd = uov_sd & 0x7FFF;
                    uov_sd = (uov_sd*rated_hz)/100;
                    hzHighShutdown = ((uov_sd - minValue) *240)/(maxValue-minValue);
                }
                else{
                    hzHighShutdown = 0;
                }

                // Copied into the shared band variables that the arc pass reads.
                warningScaleLow = hzLowWarning;
                warningScaleHigh = hzHighWarning;
                alarmScaleLow = hzLowShutdown;
                alarmScaleHigh = hzHighShutdown;
                bigScale = 5;
                break;
        }
        // Unit labels sit 35 scaled px below the center. The unit paint is right-aligned and the
        // index paint left-aligned at the same x, so the pair meets on the center line, for
        // example "V" then "12".
        switch (gaugeType){
            case  GAUGE_VOLT_L12:

                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("V", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("12", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);

                break;
            case GAUGE_VOLT_L23:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("V", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("23", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);

                break;
            case GAUGE_VOLT_L31:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("V", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("31", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);
                break;

            case GAUGE_VOLT_PHASE_AVER:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("V", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("Avg.", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);
                break;

            case GAUGE_VOLT_L1N:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("V", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("1N", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);
                break;
            case GAUGE_VOLT_L2N:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("V", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("2N", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);
                break;
            case GAUGE_VOLT_L3N:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("V", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("3N", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);
                break;


            // Hz has no index text, so it is centered on its own.
            case GAUGE_HZ:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.CENTER);
                canvas.drawText("Hz", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                break;

            // Per-line amp gauges show "L" plus the line number instead of a unit letter.
            case GAUGE_AMP_L1:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("L", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("1", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);
                break;
            case GAUGE_AMP_L2:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("L", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("2", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);
                break;
            case GAUGE_AMP_L3:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("L", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("3", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);
                break;


            // The average amps gauge pairs "A" with "Avg.".
            case GAUGE_AMP_AVER:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("A", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("Avg.", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);
                break;



            // Setting six divisions here, after the range switch, is what sends the tick loop down
            // the COS label path. minValue and maxValue stay as the previous draw left them.
            case GAUGE_COS:
                bigScale = 6;
                mPaintGaugeUnitText.setTextAlign(Paint.Align.CENTER);
                canvas.drawText("COS\u03b8", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
              mPaintScaleText.setTextAlign(Paint.Align.CENTER);
              // LEAD is placed at 315 degrees (upper right) and LAG at 225 degrees (upper left),
              // at radius new_scale_r * 32 / 80 in integer math: 76 px for radius 190.
              radians = (float) Math.toRadians(45+270);
              canvas.drawText("LEAD", (float)(cent_X_Gauge+Math.cos(radians)*(new_scale_r*32/80)), (float)(cent_Y_Gauge +Math.sin(radians)*(new_scale_r*32/80)), mPaintScaleText);
                radians = (float) Math.toRadians(-45+270);
                canvas.drawText("LAG", (float)(cent_X_Gauge+Math.cos(radians)*(new_scale_r*32/80)), (float)(cent_Y_Gauge +Math.sin(radians)*(new_scale_r*32/80)), mPaintScaleText);
                 break;
            // Sensor gauges add no unit text here, and since the range switch has no case for them
            // either, they reuse the previous range and division count.
            case SENSOR_TEMP_C:
                break;
            case SENSOR_TEMP_F:
                    break;
            case SENSOR_FUEL_PERCENT:
                    break;
            case SENSOR_OIL_BAR:
                    break;
            case SENSOR_OIL_PSI:
                    break;






        }
        // bigScale 5 gives 25 minor steps of 9.6 degrees; bigScale 6 gives 30 steps of 8 degrees.
        // If no type has ever set bigScale it is still 0, and the bigGap division below throws.
        smallScale = 5;
        scaleCount = bigScale * smallScale;
        degrees = sweepAngle / (bigScale * smallScale);

        // Value per major division, integer. A range of 0 to 512 gives 102, so the last label
        // reads 510 rather than 512.
        int bigGap = (maxValue - minValue)/bigScale ;

        // Top-left corner of the square bounding the band arc.
        int scaleS_X = cent_X_Gauge - new_scale_r;
        int scaleS_Y = cent_Y_Gauge - new_scale_r;

        // The loop is inclusive, so 25 steps draw 26 ticks.
        for (int i = 0 ; i <= scaleCount; i++) {

            // Tick angle: with 9.6 degrees per step, tick 10 lands at 246 degrees.
            radians = (float)Math.toRadians((float)i* degrees + startAngle);
            // Draw scale
            if(i%smallScale == 0){
                canvas.drawLine((float)cent_X_Gauge+(float)(Math.cos(radians)*new_scale_r),
                        (float)(cent_Y_Gauge +Math.sin(radians)*new_scale_r),
                        (float)(cent_X_Gauge+Math.cos(radians)*(new_scale_r-scaleLineLen)),
                        (float)(cent_Y_Gauge +Math.sin(radians)*(new_scale_r-scaleLineLen)), mPaintScale1Color);
                if(bigScale == 5){
                    // BigScale5 must run before drawText because it sets the label alignment as
                    // well as returning the y offset.
                    int bigScaleTextValue =(bigGap * (i/smallScale)+minValue);
                    int increaseY = (BigScale5(i,smallScale));
                    // Power gauges with maxValue 5000 or more show labels divided by 1000: 6000
                    // becomes 6.
                    if((gaugeType == GaugeType.GAUGE_KW_AVER ||
                            gaugeType == GaugeType.GAUGE_KVA_AVER ||
                            gaugeType == GaugeType.GAUGE_KVAR_AVER)
                            &&(maxValue >=5000)) { //scale 使用3000k ,6000 k
                        bigScaleTextValue/=1000;
                    }
                    // Labels are placed inside the ticks, at radius new_scale_r - scaleStrokeWidth
                    // - scaleLineLen.
                    canvas.drawText(SystemFunction.getStringKUnit(bigScaleTextValue),
                            (float)(cent_X_Gauge+Math.cos(radians)*(new_scale_r-scaleStrokeWidth - scaleLineLen)),
                            (float)(cent_Y_Gauge +Math.sin(radians)*(new_scale_r-scaleStrokeWidth - scaleLineLen)+increaseY), mPaintScaleText);
                }
                else{
                    // Six-division path: power gauges draw their label with no y offset and no
                    // alignment update first.
                    if(gaugeType == GaugeType.GAUGE_KW_AVER ||
                            gaugeType == GaugeType.GAUGE_KVA_AVER ||
                            gaugeType == GaugeType.GAUGE_KVAR_AVER){
                        int bigScaleTextValue =(bigGap * (i/smallScale)+minValue);
                        if (maxValue>=5000){            //scale 使用3000K ,6000K
                            bigScaleTextValue = bigScaleTextValue/1000;
                        }
                        canvas.drawText(SystemFunction.getStringKUnit(bigScaleTextValue),
                                (float)(cent_X_Gauge+Math.cos(radians)*(new_scale_r-scaleStrokeWidth - scaleLineLen)),
                                (float)(cent_Y_Gauge +Math.sin(radians)*(new_scale_r-scaleStrokeWidth - scaleLineLen)), mPaintScaleText);
                    }
                    // COS labels come from Scale6forCOS, not from bigGap.
                    if (gaugeType == GaugeType.GAUGE_COS){
                        String text = Scale6forCOS(i,smallScale);
                        int increaseY = BigScale6(i,smallScale);

                         canvas.drawText(text,
                                (float)(cent_X_Gauge+Math.cos(radians)*(new_scale_r-scaleStrokeWidth - scaleLineLen)),
                                (float)(cent_Y_Gauge +Math.sin(radians)*(new_scale_r-scaleStrokeWidth - scaleLineLen)+increaseY), mPaintScaleText);

                    }
                    else {
                        // Non-COS six-division labels use the numeric range with BigScale6
                        // placement.
                        int bigScaleTextValue =(bigGap * (i/smallScale)+minValue);
                        int increaseY = BigScale6(i,smallScale);
                        canvas.drawText(SystemFunction.getStringKUnit(bigScaleTextValue),
                                (float)(cent_X_Gauge+Math.cos(radians)*(new_scale_r-scaleStrokeWidth - scaleLineLen)),
                                (float)(cent_Y_Gauge +Math.sin(radians)*(new_scale_r-scaleStrokeWidth - scaleLineLen)+increaseY), mPaintScaleText);

                    }
                }
            }
            else{
                // Minor ticks run along the same radii as major ticks but with the thinner pen and
                // no label.
                canvas.drawLine((float) cent_X_Gauge + (float) (Math.cos(radians) * new_scale_r),
                        (float) (cent_Y_Gauge + Math.sin(radians) * new_scale_r),
                        (float) (cent_X_Gauge + Math.cos(radians) * (new_scale_r - scaleLineLen)),
                        (float) (cent_Y_Gauge + Math.sin(radians) * (new_scale_r - scaleLineLen)), mPaintScale2Color);
            }
        }

        // The green base arc starts at startAngle - 1 and sweeps 242 degrees, one degree past each
        // end, so it covers the end ticks. The yellow and red arcs are drawn after it so they
        // paint over it, red last.
        canvas.drawArc(new RectF(scaleS_X, scaleS_Y, scaleS_X+new_scale_r*2, scaleS_Y+new_scale_r*2),
                startAngle -1 , MAX_ANGLE + 2, false, mPaintScaleNormalLayColor);
        // The low band runs from the start of the scale to its angle + 2.
        if(warningScaleLow != 0){
            canvas.drawArc(new RectF(scaleS_X, scaleS_Y, scaleS_X+new_scale_r*2, scaleS_Y+new_scale_r*2),
                    startAngle -1 , warningScaleLow + 2, false, mPaintScaleWarningLayColor);
        }
        // The high band runs from its marker to the end. A marker of 200 starts at 350 degrees and
        // sweeps 240 - 200 + 2 = 42.
        if(warningScaleHigh != 0){
            canvas.drawArc(new RectF(scaleS_X, scaleS_Y, scaleS_X+new_scale_r*2, scaleS_Y+new_scale_r*2),
                    (float)warningScaleHigh+startAngle , MAX_ANGLE - warningScaleHigh + 2, false, mPaintScaleWarningLayColor);
        }
        // The low shutdown band is painted over any low warning.
        if(alarmScaleLow != 0){
            canvas.drawArc(new RectF(scaleS_X, scaleS_Y, scaleS_X+new_scale_r*2, scaleS_Y+new_scale_r*2),
                    startAngle -1 , alarmScaleLow + 2, false, mPaintScaleShutdownLayColor);
        }
        // The high shutdown band is painted over any high warning.
        if(alarmScaleHigh != 0){
            canvas.drawArc(new RectF(scaleS_X, scaleS_Y, scaleS_X+new_scale_r*2, scaleS_Y+new_scale_r*2),
                    (float)alarmScaleHigh + startAngle , MAX_ANGLE - alarmScaleHigh + 2, false, mPaintScaleShutdownLayColor);
        }
    }

    /**
     * Same drawing as drawScale, but the amp and Hz range and bands come from
     * systemMemGCU100.memDevice. The volt bands read only systemMemGCU4K, which the GCU100
     * constructor leaves null.
     */
    public void drawScaleGCU100(Canvas canvas,GaugeType gaugeType){
        int warningScaleLow =0; //unit: degrees of the scale arc
        int warningScaleHigh=0;
        int alarmScaleLow=0;
        int alarmScaleHigh=0;
        // Center reset, as in drawScale.
        cent_X_Gauge = pad_w_Gauge + side_Gauge/2;  //圆心
        cent_Y_Gauge = h_Gauge /2;

        switch (gaugeType){
            case  GAUGE_VOLT_L12:
            case GAUGE_VOLT_L23:
            case GAUGE_VOLT_L31:
            case  GAUGE_VOLT_PHASE_AVER:
                int[] voltRange = SystemFunction.getScaleVolt(this.voltPrimary);
                maxValue = voltRange[1];
                minValue = voltRange[0];
                int l1_l2_u,l1_l2_d,l1_l2_alm_l,l1_l2_alm_u;
                // Without GCU4K memory the volt gauge gets five divisions and no bands; the break
                // skips the register reads.
                if (systemMemGCU4K == null) {
                    bigScale = 5;
                    break;
                }
                l1_l2_u = systemMemGCU4K.memGCU4k[49];
                if ((l1_l2_u & 0x8000) == 0x8000){
                    l1_l2_u = l1_l2_u & 0x7FFF;
                    warningScaleLow = (l1_l2_u *this.voltPrimary/100)*240/maxValue;
                }
                else{
                    warningScaleLow = 0;
                }
                l1_l2_d = systemMemGCU4K.memGCU4k[37];
                if ((l1_l2_d & 0x8000) == 0x8000){
                    l1_l2_d = l1_l2_d & 0x7FFF;
                    warningScaleHigh = (l1_l2_d *this.voltPrimary/100)*240/maxValue;
                }
                else{
                    warningScaleHigh = 0;
                }
                l1_l2_alm_l = systemMemGCU4K.memGCU4k[53];
                if ((l1_l2_alm_l & 0x8000) == 0x8000){
                    l1_l2_alm_l = l1_l2_alm_l & 0x7FFF;
                    alarmScaleLow = (l1_l2_alm_l *this.voltPrimary/100)*240/maxValue;
                }
                else{
                    alarmScaleLow = 0;
                }
                l1_l2_alm_u = systemMemGCU4K.memGCU4k[41];
                if ((l1_l2_alm_u & 0x8000) == 0x8000){
                    l1_l2_alm_u = l1_l2_alm_u & 0x7FFF;
                    alarmScaleHigh = (l1_l2_alm_u *this.voltPrimary/100)*240/maxValue;
                }
                else{
                    alarmScaleHigh = 0;
                }
                bigScale = 5;
                break;
            case  GAUGE_VOLT_L1N:
            case GAUGE_VOLT_L2N:
            case GAUGE_VOLT_L3N:
                // Line-to-neutral volts: range only, exactly as in drawScale.
                int []voltValue = SystemFunction.getScaleVolt(voltPrimary);
                maxValue = voltValue[1];
                minValue = voltValue[0];
                bigScale = 5;
                break;
            case GAUGE_AMP_L1:
            case GAUGE_AMP_L2:
            case GAUGE_AMP_L3:
            case GAUGE_AMP_AVER:
                // memDevice[49] is used as a 1-based index into AMP_CT, so it must be at least 1.
                // The table entry found there becomes the full scale.
                maxValue = this.systemMemGCU100.memDevice[49]-1;
                maxValue = SystemMemGCU100.AMP_CT[maxValue];
                int l1Alm;
                // A zero full scale skips the band math and its division. minValue is then left as
                // the previous draw set it.
                if(maxValue!=0) {
                    minValue = 0;
                    l1Alm = this.systemMemGCU100.memDevice[57];
                    // No enable bit is checked: the register is used as-is. 80 with full scale 500
                    // gives 400, then 192 degrees.
                    alarmScaleHigh = l1Alm * maxValue / 100 * 240 / maxValue;
                }else {
                    alarmScaleHigh=0;
                }
                bigScale = 5;
                break;
            case GAUGE_HZ:
                // hzRate picks the range through getScaleHz. Here it is not turned into a rated
                // frequency.
                int []hzRange = SystemFunction.getScaleHz(hzRate);
                minValue =  hzRange[0];
                maxValue = hzRange[1];
                //shutdown lower
                int fow_sd = this.systemMemGCU100.memDevice[73];
                fow_sd = fow_sd & 0x7fff;
                alarmScaleLow = ((fow_sd - minValue) *240)/(maxValue-minValue);
                //shutdown  upper
                int uov_sd = this.systemMemGCU100.memDevice[65];
                uov_sd = uov_sd & 0x7FFF;
                alarmScaleHigh = ((uov_sd - minValue) *240)/(maxValue-minValue);
                bigScale = 5;
                break;
        }
        // Unit labels are identical to drawScale, drawn at the same 35-scaled-px offset below the
        // center.
        switch (gaugeType){
            case  GAUGE_VOLT_L12:

                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("V", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("12", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);

                break;
            case GAUGE_VOLT_L23:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("V", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("23", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);

                break;
            case GAUGE_VOLT_L31:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("V", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("31", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);
                break;

            case GAUGE_VOLT_PHASE_AVER:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("V", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("Avg.", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);
                break;

            case GAUGE_VOLT_L1N:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("V", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("1N", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);
                break;
            case GAUGE_VOLT_L2N:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("V", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("2N", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);
                break;
            case GAUGE_VOLT_L3N:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("V", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("3N", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);
                break;


            // Hz centered, no index text.
            case GAUGE_HZ:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.CENTER);
                canvas.drawText("Hz", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                break;

            case GAUGE_AMP_L1:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("L", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("1", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);
                break;
            case GAUGE_AMP_L2:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("L", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("2", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);
                break;
            case GAUGE_AMP_L3:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("L", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("3", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);
                break;


            case GAUGE_AMP_AVER:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("A", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("Avg.", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);
                break;



            // Six divisions for COS, set after the range switch as in drawScale.
            case GAUGE_COS:
                bigScale = 6;
                mPaintGaugeUnitText.setTextAlign(Paint.Align.CENTER);
                canvas.drawText("COS\u03b8", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);

                mPaintScaleText.setTextAlign(Paint.Align.CENTER);
                // LEAD and LAG sit inside the scale, above the center, on opposite sides of the
                // top "1".
                radians = (float) Math.toRadians(45+270);
                canvas.drawText("LEAD", (float)(cent_X_Gauge+Math.cos(radians)*(new_scale_r*32/80)), (float)(cent_Y_Gauge +Math.sin(radians)*(new_scale_r*32/80)), mPaintScaleText);
                radians = (float) Math.toRadians(-45+270);
                canvas.drawText("LAG", (float)(cent_X_Gauge+Math.cos(radians)*(new_scale_r*32/80)), (float)(cent_Y_Gauge +Math.sin(radians)*(new_scale_r*32/80)), mPaintScaleText);
                break;
            case SENSOR_TEMP_C:
                break;
            case SENSOR_TEMP_F:
                break;
            case SENSOR_FUEL_PERCENT:
                break;
            case SENSOR_OIL_BAR:
                break;
            case SENSOR_OIL_PSI:
                break;
        }
        // Tick spacing and count follow the bigScale chosen above.
        smallScale = 5;
        scaleCount = bigScale * smallScale;
        degrees = sweepAngle / (bigScale * smallScale);

        // Integer step between major labels. It is computed even for COS, whose labels ignore it.
        int bigGap = (maxValue - minValue)/bigScale ;

        int scaleS_X = cent_X_Gauge - new_scale_r;
        int scaleS_Y = cent_Y_Gauge - new_scale_r;

        // For COS this loop draws 31 ticks at 8 degrees, with majors at 150, 190, 230, 270, 310,
        // 350 and 390.
        for (int i = 0 ; i <= scaleCount; i++) {

            radians = (float)Math.toRadians((float)i* degrees + startAngle);
            // Draw scale
            if(i%smallScale == 0){
                canvas.drawLine((float)cent_X_Gauge+(float)(Math.cos(radians)*new_scale_r),
                        (float)(cent_Y_Gauge +Math.sin(radians)*new_scale_r),
                        (float)(cent_X_Gauge+Math.cos(radians)*(new_scale_r-scaleLineLen)),
                        (float)(cent_Y_Gauge +Math.sin(radians)*(new_scale_r-scaleLineLen)), mPaintScale1Color);
                // Five-division labels use BigScale5 placement.
                if(bigScale == 5){
                    int bigScaleTextValue =(bigGap * (i/smallScale)+minValue);
                    int increaseY = (BigScale5(i,smallScale));
                    if((gaugeType == GaugeType.GAUGE_KW_AVER ||
                            gaugeType == GaugeType.GAUGE_KVA_AVER ||
                            gaugeType == GaugeType.GAUGE_KVAR_AVER)
                            &&(maxValue >=5000)) {
                        bigScaleTextValue/=1000;
                    }
                    canvas.drawText(SystemFunction.getStringKUnit(bigScaleTextValue),
                            (float)(cent_X_Gauge+Math.cos(radians)*(new_scale_r-scaleStrokeWidth - scaleLineLen)),
                            (float)(cent_Y_Gauge +Math.sin(radians)*(new_scale_r-scaleStrokeWidth - scaleLineLen)+increaseY), mPaintScaleText);
                }
                else{
                    if(gaugeType == GaugeType.GAUGE_KW_AVER ||
                            gaugeType == GaugeType.GAUGE_KVA_AVER ||
                            gaugeType == GaugeType.GAUGE_KVAR_AVER){
                        int bigScaleTextValue =(bigGap * (i/smallScale)+minValue);
                        if (maxValue>=5000){
                            bigScaleTextValue = bigScaleTextValue/1000;
                        }
                        canvas.drawText(SystemFunction.getStringKUnit(bigScaleTextValue),
                                (float)(cent_X_Gauge+Math.cos(radians)*(new_scale_r-scaleStrokeWidth - scaleLineLen)),
                                (float)(cent_Y_Gauge +Math.sin(radians)*(new_scale_r-scaleStrokeWidth - scaleLineLen)), mPaintScaleText);
                    }
                    // Power factor labels.
                    if (gaugeType == GaugeType.GAUGE_COS){
                        String text = Scale6forCOS(i,smallScale);
                        int increaseY = BigScale6(i,smallScale);

                        canvas.drawText(text,
                                (float)(cent_X_Gauge+Math.cos(radians)*(new_scale_r-scaleStrokeWidth - scaleLineLen)),
                                (float)(cent_Y_Gauge +Math.sin(radians)*(new_scale_r-scaleStrokeWidth - scaleLineLen)+increaseY), mPaintScaleText);

                    }
                    else {
                        int bigScaleTextValue =(bigGap * (i/smallScale)+minValue);
                        int increaseY = BigScale6(i,smallScale);
                        canvas.drawText(SystemFunction.getStringKUnit(bigScaleTextValue),
                                (float)(cent_X_Gauge+Math.cos(radians)*(new_scale_r-scaleStrokeWidth - scaleLineLen)),
                                (float)(cent_Y_Gauge +Math.sin(radians)*(new_scale_r-scaleStrokeWidth - scaleLineLen)+increaseY), mPaintScaleText);

                    }
                }
            }
            else{
                // Thin minor tick.
                canvas.drawLine((float) cent_X_Gauge + (float) (Math.cos(radians) * new_scale_r),
                        (float) (cent_Y_Gauge + Math.sin(radians) * new_scale_r),
                        (float) (cent_X_Gauge + Math.cos(radians) * (new_scale_r - scaleLineLen)),
                        (float) (cent_Y_Gauge + Math.sin(radians) * (new_scale_r - scaleLineLen)), mPaintScale2Color);
            }
        }

        // Band arcs as in drawScale: green first, then yellow, then red on top.
        canvas.drawArc(new RectF(scaleS_X, scaleS_Y, scaleS_X+new_scale_r*2, scaleS_Y+new_scale_r*2),
                startAngle -1 , MAX_ANGLE + 2, false, mPaintScaleNormalLayColor);
        if(warningScaleLow != 0){
            canvas.drawArc(new RectF(scaleS_X, scaleS_Y, scaleS_X+new_scale_r*2, scaleS_Y+new_scale_r*2),
                    startAngle -1 , warningScaleLow + 2, false, mPaintScaleWarningLayColor);
        }
        if(warningScaleHigh != 0){
            canvas.drawArc(new RectF(scaleS_X, scaleS_Y, scaleS_X+new_scale_r*2, scaleS_Y+new_scale_r*2),
                    (float)warningScaleHigh+startAngle , MAX_ANGLE - warningScaleHigh + 2, false, mPaintScaleWarningLayColor);
        }
        if(alarmScaleLow != 0){
            canvas.drawArc(new RectF(scaleS_X, scaleS_Y, scaleS_X+new_scale_r*2, scaleS_Y+new_scale_r*2),
                    startAngle -1 , alarmScaleLow + 2, false, mPaintScaleShutdownLayColor);
        }
        // The high alarm band reaches two degrees past the end of the scale, like the green base
        // arc.
        if(alarmScaleHigh != 0){
            canvas.drawArc(new RectF(scaleS_X, scaleS_Y, scaleS_X+new_scale_r*2, scaleS_Y+new_scale_r*2),
                    (float)alarmScaleHigh + startAngle , MAX_ANGLE - alarmScaleHigh + 2, false, mPaintScaleShutdownLayColor);
        }
    }

    /**
     * Mirror of drawScaleGCU100, reading systemMemGCU3000.memDevice and SystemMemGCU3000.AMP_CT.
     */
    public void drawScaleGCU3000(Canvas canvas,GaugeType gaugeType){
        int warningScaleLow =0; //unit: degrees of the scale arc
        int warningScaleHigh=0;
        int alarmScaleLow=0;
        int alarmScaleHigh=0;
        cent_X_Gauge = pad_w_Gauge + side_Gauge/2;  //圆心
        cent_Y_Gauge = h_Gauge /2;

        switch (gaugeType){
            case  GAUGE_VOLT_L12:
            case GAUGE_VOLT_L23:
            case GAUGE_VOLT_L31:
            case  GAUGE_VOLT_PHASE_AVER:
                int[] voltRange = SystemFunction.getScaleVolt(this.voltPrimary);
                maxValue = voltRange[1];
                minValue = voltRange[0];
                int l1_l2_u,l1_l2_d,l1_l2_alm_l,l1_l2_alm_u;
                // A GCU3000 instance never holds GCU4K memory, so volt bands stay off here.
                if (systemMemGCU4K == null) {
                    bigScale = 5;
                    break;
                }
                l1_l2_u = systemMemGCU4K.memGCU4k[49];
                if ((l1_l2_u & 0x8000) == 0x8000){
                    l1_l2_u = l1_l2_u & 0x7FFF;
                    warningScaleLow = (l1_l2_u *this.voltPrimary/100)*240/maxValue;
                }
                else{
                    warningScaleLow = 0;
                }
                l1_l2_d = systemMemGCU4K.memGCU4k[37];
                if ((l1_l2_d & 0x8000) == 0x8000){
                    l1_l2_d = l1_l2_d & 0x7FFF;
                    warningScaleHigh = (l1_l2_d *this.voltPrimary/100)*240/maxValue;
                }
                else{
                    warningScaleHigh = 0;
                }
                l1_l2_alm_l = systemMemGCU4K.memGCU4k[53];
                if ((l1_l2_alm_l & 0x8000) == 0x8000){
                    l1_l2_alm_l = l1_l2_alm_l & 0x7FFF;
                    alarmScaleLow = (l1_l2_alm_l *this.voltPrimary/100)*240/maxValue;
                }
                else{
                    alarmScaleLow = 0;
                }
                l1_l2_alm_u = systemMemGCU4K.memGCU4k[41];
                if ((l1_l2_alm_u & 0x8000) == 0x8000){
                    l1_l2_alm_u = l1_l2_alm_u & 0x7FFF;
                    alarmScaleHigh = (l1_l2_alm_u *this.voltPrimary/100)*240/maxValue;
                }
                else{
                    alarmScaleHigh = 0;
                }
                bigScale = 5;
                break;
            case  GAUGE_VOLT_L1N:
            case GAUGE_VOLT_L2N:
            case GAUGE_VOLT_L3N:
                int []voltValue = SystemFunction.getScaleVolt(voltPrimary);
                maxValue = voltValue[1];
                minValue = voltValue[0];
                bigScale = 5;
                break;
            case GAUGE_AMP_L1:
            case GAUGE_AMP_L2:
            case GAUGE_AMP_L3:
            case GAUGE_AMP_AVER:
                // One-based index into the GCU3000 CT table; a stored 0 would index -1.
                maxValue = this.systemMemGCU3000.memDevice[49]-1;
                maxValue = SystemMemGCU3000.AMP_CT[maxValue];
                int l1Alm;
                if(maxValue!=0) {
                    minValue = 0;
                    l1Alm = this.systemMemGCU3000.memDevice[57];
                    // Alarm percent of full scale turned into degrees, truncated at each integer
                    // step.
                    alarmScaleHigh = l1Alm * maxValue / 100 * 240 / maxValue;
                }else {
                    alarmScaleHigh=0;
                }
                bigScale = 5;
                break;
            case GAUGE_HZ:
                int []hzRange = SystemFunction.getScaleHz(hzRate);
                minValue =  hzRange[0];
                maxValue = hzRange[1];
                //shutdown lower
                int fow_sd = this.systemMemGCU3000.memDevice[73];
                fow_sd = fow_sd & 0x7fff;
                alarmScaleLow = ((fow_sd - minValue) *240)/(maxValue-minValue);
                //shutdown  upper
                int uov_sd = this.systemMemGCU3000.memDevice[65];
                uov_sd = uov_sd & 0x7FFF;
                alarmScaleHigh = ((uov_sd - minValue) *240)/(maxValue-minValue);
                bigScale = 5;
                break;
        }
        // Unit text choice matches the other two scale routines.
        switch (gaugeType){
            case  GAUGE_VOLT_L12:

                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("V", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("12", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);

                break;
            case GAUGE_VOLT_L23:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("V", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("23", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);

                break;
            case GAUGE_VOLT_L31:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("V", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("31", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);
                break;

            case GAUGE_VOLT_PHASE_AVER:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("V", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("Avg.", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);
                break;

            case GAUGE_VOLT_L1N:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("V", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("1N", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);
                break;
            case GAUGE_VOLT_L2N:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("V", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("2N", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);
                break;
            case GAUGE_VOLT_L3N:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("V", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("3N", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);
                break;


            case GAUGE_HZ:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.CENTER);
                canvas.drawText("Hz", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                break;

            case GAUGE_AMP_L1:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("L", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("1", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);
                break;
            case GAUGE_AMP_L2:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("L", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("2", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);
                break;
            case GAUGE_AMP_L3:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("L", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("3", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);
                break;


            case GAUGE_AMP_AVER:
                mPaintGaugeUnitText.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("A", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);
                mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("Avg.", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeunitTextIdex);
                break;



            // COS branch: six divisions plus LEAD/LAG captions.
            case GAUGE_COS:
                bigScale = 6;
                mPaintGaugeUnitText.setTextAlign(Paint.Align.CENTER);
                canvas.drawText("COS\u03b8", cent_X_Gauge,
                        (cent_Y_Gauge +(shrink_rate * 35)+mPaintGaugeUnitText.getTextSize()/2), mPaintGaugeUnitText);

                mPaintScaleText.setTextAlign(Paint.Align.CENTER);
                radians = (float) Math.toRadians(45+270);
                canvas.drawText("LEAD", (float)(cent_X_Gauge+Math.cos(radians)*(new_scale_r*32/80)), (float)(cent_Y_Gauge +Math.sin(radians)*(new_scale_r*32/80)), mPaintScaleText);
                radians = (float) Math.toRadians(-45+270);
                canvas.drawText("LAG", (float)(cent_X_Gauge+Math.cos(radians)*(new_scale_r*32/80)), (float)(cent_Y_Gauge +Math.sin(radians)*(new_scale_r*32/80)), mPaintScaleText);
                break;
            case SENSOR_TEMP_C:
                break;
            case SENSOR_TEMP_F:
                break;
            case SENSOR_FUEL_PERCENT:
                break;
            case SENSOR_OIL_BAR:
                break;
            case SENSOR_OIL_PSI:
                break;
        }
        // Minor steps per major are fixed at 5.
        smallScale = 5;
        scaleCount = bigScale * smallScale;
        degrees = sweepAngle / (bigScale * smallScale);

        // Step between numeric labels.
        int bigGap = (maxValue - minValue)/bigScale ;

        int scaleS_X = cent_X_Gauge - new_scale_r;
        int scaleS_Y = cent_Y_Gauge - new_scale_r;

        // The loop is shared by every type; only the label text and placement differ.
        for (int i = 0 ; i <= scaleCount; i++) {

            radians = (float)Math.toRadians((float)i* degrees + startAngle);
            // Draw scale
            if(i%smallScale == 0){
                canvas.drawLine((float)cent_X_Gauge+(float)(Math.cos(radians)*new_scale_r),
                        (float)(cent_Y_Gauge +Math.sin(radians)*new_scale_r),
                        (float)(cent_X_Gauge+Math.cos(radians)*(new_scale_r-scaleLineLen)),
                        (float)(cent_Y_Gauge +Math.sin(radians)*(new_scale_r-scaleLineLen)), mPaintScale1Color);
                // Five-division labels.
                if(bigScale == 5){
                    int bigScaleTextValue =(bigGap * (i/smallScale)+minValue);
                    int increaseY = (BigScale5(i,smallScale));
                    if((gaugeType == GaugeType.GAUGE_KW_AVER ||
                            gaugeType == GaugeType.GAUGE_KVA_AVER ||
                            gaugeType == GaugeType.GAUGE_KVAR_AVER)
                            &&(maxValue >=5000)) {
                        bigScaleTextValue/=1000;
                    }
                    canvas.drawText(SystemFunction.getStringKUnit(bigScaleTextValue),
                            (float)(cent_X_Gauge+Math.cos(radians)*(new_scale_r-scaleStrokeWidth - scaleLineLen)),
                            (float)(cent_Y_Gauge +Math.sin(radians)*(new_scale_r-scaleStrokeWidth - scaleLineLen)+increaseY), mPaintScaleText);
                }
                else{
                    if(gaugeType == GaugeType.GAUGE_KW_AVER ||
                            gaugeType == GaugeType.GAUGE_KVA_AVER ||
                            gaugeType == GaugeType.GAUGE_KVAR_AVER){
                        int bigScaleTextValue =(bigGap * (i/smallScale)+minValue);
                        if (maxValue>=5000){
                            bigScaleTextValue = bigScaleTextValue/1000;
                        }
                        canvas.drawText(SystemFunction.getStringKUnit(bigScaleTextValue),
                                (float)(cent_X_Gauge+Math.cos(radians)*(new_scale_r-scaleStrokeWidth - scaleLineLen)),
                                (float)(cent_Y_Gauge +Math.sin(radians)*(new_scale_r-scaleStrokeWidth - scaleLineLen)), mPaintScaleText);
                    }
                    // COS label text with BigScale6 placement.
                    if (gaugeType == GaugeType.GAUGE_COS){
                        String text = Scale6forCOS(i,smallScale);
                        int increaseY = BigScale6(i,smallScale);

                        canvas.drawText(text,
                                (float)(cent_X_Gauge+Math.cos(radians)*(new_scale_r-scaleStrokeWidth - scaleLineLen)),
                                (float)(cent_Y_Gauge +Math.sin(radians)*(new_scale_r-scaleStrokeWidth - scaleLineLen)+increaseY), mPaintScaleText);

                    }
                    else {
                        int bigScaleTextValue =(bigGap * (i/smallScale)+minValue);
                        int increaseY = BigScale6(i,smallScale);
                        canvas.drawText(SystemFunction.getStringKUnit(bigScaleTextValue),
                                (float)(cent_X_Gauge+Math.cos(radians)*(new_scale_r-scaleStrokeWidth - scaleLineLen)),
                                (float)(cent_Y_Gauge +Math.sin(radians)*(new_scale_r-scaleStrokeWidth - scaleLineLen)+increaseY), mPaintScaleText);

                    }
                }
            }
            else{
                canvas.drawLine((float) cent_X_Gauge + (float) (Math.cos(radians) * new_scale_r),
                        (float) (cent_Y_Gauge + Math.sin(radians) * new_scale_r),
                        (float) (cent_X_Gauge + Math.cos(radians) * (new_scale_r - scaleLineLen)),
                        (float) (cent_Y_Gauge + Math.sin(radians) * (new_scale_r - scaleLineLen)), mPaintScale2Color);
            }
        }

        // Base green arc, then the optional bands in warning-then-shutdown order.
        canvas.drawArc(new RectF(scaleS_X, scaleS_Y, scaleS_X+new_scale_r*2, scaleS_Y+new_scale_r*2),
                startAngle -1 , MAX_ANGLE + 2, false, mPaintScaleNormalLayColor);
        if(warningScaleLow != 0){
            canvas.drawArc(new RectF(scaleS_X, scaleS_Y, scaleS_X+new_scale_r*2, scaleS_Y+new_scale_r*2),
                    startAngle -1 , warningScaleLow + 2, false, mPaintScaleWarningLayColor);
        }
        if(warningScaleHigh != 0){
            canvas.drawArc(new RectF(scaleS_X, scaleS_Y, scaleS_X+new_scale_r*2, scaleS_Y+new_scale_r*2),
                    (float)warningScaleHigh+startAngle , MAX_ANGLE - warningScaleHigh + 2, false, mPaintScaleWarningLayColor);
        }
        if(alarmScaleLow != 0){
            canvas.drawArc(new RectF(scaleS_X, scaleS_Y, scaleS_X+new_scale_r*2, scaleS_Y+new_scale_r*2),
                    startAngle -1 , alarmScaleLow + 2, false, mPaintScaleShutdownLayColor);
        }
        if(alarmScaleHigh != 0){
            canvas.drawArc(new RectF(scaleS_X, scaleS_Y, scaleS_X+new_scale_r*2, scaleS_Y+new_scale_r*2),
                    (float)alarmScaleHigh + startAngle , MAX_ANGLE - alarmScaleHigh + 2, false, mPaintScaleShutdownLayColor);
        }
    }

    /**
     * Returns a downward pixel offset for a major label and sets the mPaintScaleText alignment as
     * a side effect, so it must be called before drawText. index / j is the major tick number 0 to
     * 5. The end labels get left or right alignment with no shift. The two top labels are centered
     * and pushed down a full text height so they sit below their ticks. Example: i 15, j 5 gives
     * 3: CENTER, offset 30 at text size 30.
     */
    private int BigScale5(int index, int j){
        // index = i ,j = smallScale
        switch (index/j){
            case 0 :
                mPaintScaleText.setTextAlign(Paint.Align.LEFT);
                return 0 ;
            case 1:
                mPaintScaleText.setTextAlign(Paint.Align.LEFT);
                return  (int) mPaintScaleText.getTextSize()/2;
            case 2:
                mPaintScaleText.setTextAlign(Paint.Align.CENTER);
                return (int) mPaintScaleText.getTextSize();
            case 3:
                mPaintScaleText.setTextAlign(Paint.Align.CENTER);
                return (int) mPaintScaleText.getTextSize() ;
            case 4:
                mPaintScaleText.setTextAlign(Paint.Align.RIGHT);
                return (int) mPaintScaleText.getTextSize()/2 ;
            case 5:
                mPaintScaleText.setTextAlign(Paint.Align.RIGHT);
                return  0;

        }
        // A tick number beyond 5 gets no shift and keeps the previous alignment.
        return 0;
    }

    /**
     * Placement for seven major ticks, 0 to 6. Only tick 3, at the top (270 degrees), is centered
     * with a full-height shift. Ticks 1 and 2 are left-aligned and ticks 4 and 5 right-aligned,
     * each shifted half a text height. The end ticks are not shifted.
     */
    private int BigScale6(int index , int j){
        switch (index/j){
            case 0 :
                mPaintScaleText.setTextAlign(Paint.Align.LEFT);
                return 0 ;
            case 1:
                mPaintScaleText.setTextAlign(Paint.Align.LEFT);
                return (int) mPaintScaleText.getTextSize()/2 ;
            case 2:
                mPaintScaleText.setTextAlign(Paint.Align.LEFT);
                return  (int) mPaintScaleText.getTextSize()/2;
            case 3:
                mPaintScaleText.setTextAlign(Paint.Align.CENTER);
                return (int) mPaintScaleText.getTextSize();
            case 4:
                mPaintScaleText.setTextAlign(Paint.Align.RIGHT);
                return (int) mPaintScaleText.getTextSize()/2 ;
            case 5:
                mPaintScaleText.setTextAlign(Paint.Align.RIGHT);
                return  (int) mPaintScaleText.getTextSize()/2;
            case 6:
                mPaintScaleText.setTextAlign(Paint.Align.RIGHT);
                return  0;
        }
        return  0;
    }
    /**
     * Labels symmetric around 1 at the top: 0.4, 0.6, 0.8 up the left, 1 at the top, then back
     * down on the right. A tick number outside 0 to 6 gives an empty string.
     */
    private String Scale6forCOS(int index , int j){
        String text ="";
        switch (index/j){
            case 0 :
               text= "0.4";
                break;
            case 1:
                text = "0.6";
                break;
            case 2:
                text= "0.8";
                break;
            case 3:
                text= "1";
                break;
            case 4:
                text= "0.8";
                break;
            case 5:
                text= "0.6";
                break;
            case 6:
                text= "0.4";
                break;
        }

        return  text;
    }

    /**
     * Hold stepper for a seconds value. Each run moves current_val by 1, or by 2 once 50 runs have
     * passed. It clamps at the limit, shows "N sec" and reposts itself after count_time.
     */
    final Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked first, so a run already posted ends quietly after a clamp or after
            // Count_stop.
            if (fLongClick) {
                if (fCountUp) {
                    if(count_rate<50) {
                        current_val += 1;
                    }else if(count_rate>=50) {
                        current_val += 2;
                    }
                    // A clamp clears the flag, but this run still reposts. The next run sees the
                    // flag clear and does nothing further.
                    if (current_val > count_max) {
                        current_val = count_max;
                        fLongClick = false;
                    }
                } else {
                     if(count_rate<50) {
                        current_val -= 1;
                    }else if(count_rate>=50) {
                        current_val -= 2;
                    }
                    if (current_val < count_min) {
                        current_val = count_min;
                        fLongClick = false;
                    }
                }
                // textView is used without a null check here; Count_up_delay and Count_down_delay
                // both set it.
                textView.setText(String.valueOf(current_val)+" sec");
                // Starting at 1000 ms with minuend 100, the gaps are 900, 780, 640, 480, 300, 100,
                // then 40 ms from then on. Once count_time drops to 40, minuend stops growing and
                // every later subtraction is clamped back to 40.
                count_time = count_time - minuend;

                 if (count_time <= 40){
                    count_time = 40;
                }else{
                    minuend += 20;
                }

                // Counts runs so the step size can grow after 50 runs.
                count_rate += 1;
                mHandler.postDelayed(delayRunnable,count_time);
            }
        }
    };
    /**
     * Same timing and step rules as delayRunnable, but it shows current_val as a percent of tmp
     * along with the resulting volts.
     */
    final Runnable voltSettingRunnable = new Runnable() {
        @Override
        public void run() {
            if (fLongClick) {
                if (fCountUp) {
                    if(count_rate<50) {
                        current_val += 1;
                    }else if(count_rate>=50) {
                        current_val += 2;
                    }
                    if (current_val > count_max) {
                        current_val = count_max;
                        fLongClick = false;
                    }
                } else {
                    if(count_rate<50) {
                        current_val -= 1;
                    }else if(count_rate>=50) {
                        current_val -= 2;
                    }
                    if (current_val < count_min) {
                        current_val = count_min;
                        fLongClick = false;
                    }
                }
                // Example: tmp 400 at 105 gives 400 * 105 / 100 = 420, shown as "105%(420V)".
                int tmpVolt = tmp*current_val/100;
                textView.setText(String.valueOf(current_val)+"%("+String.valueOf(tmpVolt)+"V)");
                count_time = count_time - minuend;

                if (count_time <= 40){
                    count_time = 40;
                }else{
                    minuend += 20;
                }

                count_rate += 1;
                mHandler.postDelayed(voltSettingRunnable,count_time);
            }
        }
    };
    /**
     * Same hold loop, but steps grow to 1, 3, 6, 11 and 17 per run in bands of 50 runs. Each run
     * redraws only the needle over the saved bitmap on the surface.
     */
    final Runnable calibrationRunnable = new Runnable() {
        @Override
        public void run() {
            if (fLongClick) {
                Canvas canvas = null;
                if (fCountUp) {
                    // Example: run 120 falls in the 100 to 149 band and moves the value by 6.
                    if(count_rate<50) {
                        current_val += 1;
                    }else if((count_rate>=50)&&(count_rate<100)) {
                        current_val += 3;
                    }else if((count_rate>=100)&&(count_rate<150)){
                        current_val +=6;
                    }else if((count_rate>=150)&&(count_rate<200)){
                        current_val +=11;
                    }else{
                        current_val +=17;
                    }
                    // Large late steps can overshoot, and the clamp pulls the value back to
                    // count_max.
                    if (current_val > count_max) {
                        current_val = count_max;
                        fLongClick = false;
                    }
                } else {
                    if(count_rate<50) {
                        current_val -= 1;
                    }else if((count_rate>=50)&&(count_rate<100)) {
                        current_val -= 3;
                    }else if((count_rate>=100)&&(count_rate<150)){
                        current_val -=6;
                    }else if((count_rate>=150)&&(count_rate<200)){
                        current_val -=11;
                    }else{
                        current_val -=17;
                    }
                    if (current_val < count_min) {
                        current_val = count_min;
                        fLongClick = false;
                    }
                }

                // lockCanvas can return null when the surface is not ready. That run then draws
                // nothing, but stepping goes on. The finally block unlocks only a canvas that was
                // locked.
                try {
                    canvas = mHolder.lockCanvas();
                    if (canvas != null) {
                        // Copying the bitmap first erases the previous needle before the new one
                        // is drawn.
                        canvas.drawBitmap(bitmap, 0, 0, null);
                        drawGauge(canvas,current_val);
                    }
                } finally {
                    if (canvas != null) {
                        // 释放canvas对象
                        mHolder.unlockCanvasAndPost(canvas);
                    }
                }


                // With minuend growing by 50 the gaps are 900, 750, 550, 300, then 40 ms from then
                // on.
                count_time = count_time - minuend;

                if (count_time <= 40){
                    count_time = 40;
                }else{
                    minuend += 50;
                }

                count_rate += 1;
                mHandler.postDelayed(calibrationRunnable,count_time);
            }
        }
    };
     /**
      * Repeats while a button is held down: steps the value and redraws the gauge.
      */
     final Runnable runnable = new Runnable() {
         @Override
         public void run() {
             if (fLongClick) {
                 Canvas canvas = null;
                 // Same accelerating step bands as calibrationRunnable.
                 if (fCountUp) {
                     if(count_rate<50) {
                         current_val += 1;
                     }else if((count_rate>=50)&&(count_rate<100)) {
                         current_val += 3;
                     }else if((count_rate>=100)&&(count_rate<150)){
                         current_val +=6;
                     }else if((count_rate>=150)&&(count_rate<200)){
                         current_val +=11;
                     }else{
                         current_val +=17;
                     }
                    if (current_val > count_max) {
                        current_val = count_max;
                        fLongClick = false;
                    }
                } else {
                     if(count_rate<50) {
                         current_val -= 1;
                     }else if((count_rate>=50)&&(count_rate<100)) {
                         current_val -= 3;
                     }else if((count_rate>=100)&&(count_rate<150)){
                         current_val -=6;
                     }else if((count_rate>=150)&&(count_rate<200)){
                         current_val -=11;
                     }else{
                         current_val -=17;
                     }
                     if (current_val < count_min) {
                        current_val = count_min;
                        fLongClick = false;
                    }
                }
                // textView is checked for null here because Count_up and Count_down pass it
                // through unchecked.
                if (textView != null)
                    textView.setText(String.valueOf(current_val) + "V");

                 try {
                     // The surface is locked first. The face is then repainted into the bitmap
                     // with current_val as the new rating, so the scale range and bands follow the
                     // stepped value, and the needle is drawn at that same value. new
                     // Canvas(bitmap) requires a mutable bitmap.
                     canvas = mHolder.lockCanvas();
                     Canvas myCanvas = new Canvas(bitmap);
                     InitGauge(mContext, myCanvas, current_val,gaugeType);

                     if (canvas != null) {
                         canvas.drawBitmap(bitmap, 0, 0, null);
                         drawGauge(canvas,current_val);
                     }
                 } finally {
                     if (canvas != null) {
                         // 释放canvas对象
                         mHolder.unlockCanvasAndPost(canvas);
                     }
                 }




                // Same delay schedule as calibrationRunnable: 900, 750, 550, 300, then 40 ms.
                count_time = count_time - minuend;

                if (count_time <= 40){
                    count_time = 40;
                }else{
                    minuend += 50;
                }

                count_rate += 1;
                mHandler.postDelayed(runnable,count_time);
            }
        }
    };

    /**
     * Each starter sets only the bound for its own direction; the other bound keeps its earlier
     * value.
     */
    private int count_max;
    private int count_min;
    /**
     * Delay in ms before the next repost. It starts at 1000 and never goes below 40.
     */
    private int count_time;
    /**
     * Amount taken off count_time per run. It grows by 20 or 50 until the delay bottoms out.
     */
    private int minuend;
    /**
     * Keeps the loop alive. Cleared by a clamp or by Count_stop.
     */
    private boolean fLongClick;
    private boolean fCountUp;
    private TextView textView;
    /**
     * Value being stepped; Count_stop returns it.
     */
    private int current_val;
    private int count_rate;
    /**
     * 100 % reference for voltSettingRunnable's volts text.
     */
    private int tmp;

    /**
     * Resets timing to 1000 ms and 100, then posts delayRunnable at once. The first step happens
     * immediately and the second after 900 ms. All starters write the same fields.
     */
    public void Count_up_delay(TextView textView,int val,int count_max) {
        this.count_max = count_max;
        this.textView = textView;
        current_val = val;
        fLongClick = true;
        fCountUp = true;
        count_time = 1000;
        count_rate = 0;
        minuend = 100;
        mHandler.post(delayRunnable);
    }
    /**
     * Downward seconds stepping, clamped at count_min.
     */
    public void Count_down_delay(TextView textView,int val,int count_min) {
        this.count_min = count_min;
        this.textView = textView;
        current_val = val;
        fLongClick = true;
        fCountUp = false;
        count_time = 1000;
        count_rate = 0;
        minuend = 100;
        mHandler.post(delayRunnable);
    }
    /**
     * Stores tmp so each step can show its volts, then starts voltSettingRunnable.
     */
    public void Count_up_VoltSetting(TextView textView,int tmp,int val,int count_max) {
        this.tmp = tmp;
        this.count_max = count_max;
        this.textView = textView;
        current_val = val;
        fLongClick = true;
        fCountUp = true;
        count_time = 1000;
        count_rate = 0;
        minuend = 100;
        mHandler.post(voltSettingRunnable);
    }
    /**
     * Downward percent stepping with the same volts display.
     */
    public void Count_down_VoltSetting(TextView textView,int tmp,int val,int count_min) {
        this.tmp = tmp;
        this.count_min = count_min;
        this.textView = textView;
        current_val = val;
        fLongClick = true;
        fCountUp = false;
        count_time = 1000;
        count_rate = 0;
        minuend = 100;
        mHandler.post(voltSettingRunnable);
    }
    /**
     * Keeps the surface holder and bitmap for runnable, which repaints the face and the needle on
     * every step.
     */
    public void Count_up(SurfaceHolder mHolder, Bitmap bitmap,TextView textView, int val, int count_max) {
        this.count_max = count_max;
        this.textView = textView;
        this.mHolder = mHolder;
        this.bitmap = bitmap;
        current_val = val;
        fLongClick = true;
        fCountUp = true;
        count_time = 1000;
        count_rate = 0;
        minuend = 100;
        mHandler.post(runnable);
    }

    /**
     * Downward counterpart of Count_up; it rebuilds the scale as the value falls.
     */
    public void Count_down(SurfaceHolder mHolder, Bitmap bitmap,TextView textView, int val, int count_min) {
        this.count_min = count_min;
        this.textView = textView;
        this.mHolder = mHolder;
        this.bitmap = bitmap;
        current_val = val;
        fLongClick = true;
        fCountUp = false;
        count_time = 1000;
        count_rate = 0;
        minuend = 100;
        mHandler.post(runnable);
    }

    /**
     * No TextView is taken; calibrationRunnable only redraws the needle over the given bitmap.
     */
    public void Count_up_calibration(SurfaceHolder mHolder, Bitmap bitmap, int val, int count_max) {
        this.count_max = count_max;
        this.mHolder = mHolder;
        this.bitmap = bitmap;
        current_val = val;
        fLongClick = true;
        fCountUp = true;
        count_time = 1000;
        count_rate = 0;
        minuend = 100;
        mHandler.post(calibrationRunnable);
    }

    /**
     * Downward calibration stepping, clamped at count_min.
     */
    public void Count_down_calibration(SurfaceHolder mHolder, Bitmap bitmap, int val, int count_min) {
        this.count_min = count_min;
        this.mHolder = mHolder;
        this.bitmap = bitmap;
        current_val = val;
        fLongClick = true;
        fCountUp = false;
        count_time = 1000;
        count_rate = 0;
        minuend = 100;
        mHandler.post(calibrationRunnable);
    }

    /**
     * Stopping clears the fLongClick flag and removes any run that is already posted. Returns the
     * last value reached.
     */
    public int Count_stop() {
        fLongClick = false;
        // Removing all four covers whichever starter began the loop.
        mHandler.removeCallbacks(delayRunnable);
        mHandler.removeCallbacks(voltSettingRunnable);
        mHandler.removeCallbacks(calibrationRunnable);
        mHandler.removeCallbacks(runnable);
        // Timing is reset here as well as in every starter.
        count_time = 1000;
        minuend = 100;
        // The last clamped value reached.
        return current_val;
    }



}
