/*
 * Draws a round analog meter for voltage, current or power-factor readings onto a Canvas, and runs
 * press-and-hold counters that step a value up or down faster the longer they run. The constructor
 * measures one canvas and derives every size from a 222-unit reference square. InitGauge then
 * paints the background, the gauge_back image and, through drawScale, the ticks, labels and scale
 * arc, and drawGauge overlays the numeric reading and a triangular needle. The Count_* methods
 * seed shared fields and post one of four Runnables to a Handler; each Runnable reposts itself
 * until the value passes its limit or Count_stop removes it. The surface-drawing Runnables read
 * gaugeType, the range and the bitmap left by earlier calls, so InitGauge must run before them.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;

/**
 * 전압, 전류 게이지를 Surface에 그리는 클래스
 */
public class NanYaSettingMeterSurface
{

    /**
     * Selects the range, unit label and scale layout that drawScale uses; the value itself is
     * passed separately.
     */
    public enum GaugeType {

        GAUGE_VOLT_L12           ,// 전압 변전기 12상
        GAUGE_VOLT_L23           ,// 전압 변전기 23상
        GAUGE_VOLT_L31           ,// 전압 변전기 31상
        GAUGE_VOLT_PHASE_AVER    ,// 평균전압 Average Voltage
        GAUGE_VOLT_L1N           ,// 상전압 L1N
        GAUGE_VOLT_L2N           ,// 상전압 L2N
        GAUGE_VOLT_L3N           ,// 상전압 L3N

        GAUGE_AMP_L1             ,// 전류 변전기 Line 1
        GAUGE_AMP_L2             ,// 전류 변전기 Line 2
        GAUGE_AMP_L3             ,// 전류 변전기 Line 3
        GAUGE_AMP_AVER           ,// 평균전류 Average Current(Amp)

        /**
         * GAUGE_HZ and every type after it get no range in drawScale's first switch, so they draw
         * with the maxValue, minValue and bigScale left by the previous drawScale call; only
         * GAUGE_COS sets its own bigScale (6).
         */
        GAUGE_HZ                 ,// 주파수 Hz

        GAUGE_KVAR_AVER          ,// 무효전력 Reactive Power
        GAUGE_KW_AVER            ,// 유효전력 Active Power
        GAUGE_KVA_AVER           ,// 피상전력 Apparent Power
        GAUGE_COS                ,// 역률 cos

        SENSOR_TEMP_C            ,// 기관온도(섭씨)
        SENSOR_TEMP_F            ,// 기관온도(화씨)
        SENSOR_OIL_PSI           ,// 유압(PSI)
        SENSOR_OIL_BAR           ,// 유압(Bar)
        SENSOR_FUEL_PERCENT,       // 연료탱크 잔존량(%)
    }

    private static final String TAG = "NanYaSettingMeterSurface";

    /**
     * 게이지 눈금 전체 각도, 문자 크기 배율
     */
    private static final int MAX_ANGLE = 240;
    /**
     * Multiplies all four text sizes in the constructor; with shrink_rate 2 the scale text becomes
     * 2 * 10 * 1.5 = 30 px.
     */
    private static final float TEXT_ALL_RATE = 1.5f;

    /**
     * 게이지 최대값
     */
    int maxValue = 0;

    /**
     * 게이지 최소값
     */
    int minValue = 0;

    /**
     * Surface View의 Holder
     */
    private SurfaceHolder mHolder;

    /**
     * 최대값
     */
    private int count_max;

    /**
     * 최소값
     */
    private int count_min;

    /**
     * 반복 횟수(증감 폭 결정)
     */
    private int count_rate;


    /**
     * 게이지 배경 비트맵
     */
    private Bitmap bitmap;

    /**
     * 수치 표시에 사용하는 TextView
     */
    private TextView textView;

    /**
     * 버튼이 연속 입력되었을 경우 true(연속 동작시)
     */
    private boolean fLongClick;

    /**
     * true의 경우 증가(상승)
     */
    private boolean fCountUp;

    /**
     * 현재값
     */
    private int current_val;

    /**
     * 반복 간격(ms)
     */
    private int count_time;

    /**
     * 반복 간격 감소량
     */
    private int minuend;

    /**
     * 퍼센트로부터 전압 계산에 사용하는 기준 전압값
     */
    private int tmp;

    /**
     * 반복 동작용 핸들러
     */
    private Handler mHandler;


    /**
     * 표시 대상 게이지 Type
     */
    GaugeType gaugeType;

    /**
     * 게이지 표시값
     */
    public int voltPrimary;
    public int voltSecondary;
    public int phase;
    public int ampsPrimary;
    public int ampsSecondary;
    /**
     * hzRate is written only by the InitGauge overload that takes a colour; the other overload
     * leaves it unchanged.
     */
    public int hzRate;




    /**
     * Indicator 위젯 너비
     */
    private int w_Gauge;

    /**
     * Indicator 위젯 높이
     */
    private int h_Gauge;

    /**
     * Indicator 위젯 x,y 좌표(시작점)
     */
    private int pad_h_Gauge;
    /**
     * pad_w_Gauge is the left edge of the gauge square, taken from the width ratio, and
     * pad_h_Gauge is its top edge, chosen so the square sits centred vertically on the canvas.
     */
    private int pad_w_Gauge;

    /**
     * 게이지 한 변의 길이
     */
    private int side_Gauge;

    /**
     * 게이지 중심 좌표
     */
    private int cent_X_Gauge;
    /**
     * The centre x is half a side in from pad_w_Gauge, and the centre y is half the canvas height,
     * which matches the vertical centring of the square.
     */
    private int cent_Y_Gauge;

    /**
     * Angles are in degrees, measured clockwise from the positive x axis because Android's y grows
     * downward; 150 is lower left, and 150 + 240 = 390 (30) is lower right, so the scale runs over
     * the top.
     */
    private float startAngle;
    /**
     * Angle between neighbouring ticks, recomputed by each drawScale call as sweepAngle divided by
     * the tick count.
     */
    private float degrees;
    private float sweepAngle;

    /**
     * 게이지 크기 비율(기준 222)
     */
    private float shrink_rate;


    /**
     * Width of the scale arc and the offset that pulls tick labels inward; (int)(5 * shrink_rate)
     * truncates, so 5 * 0.9 = 4.5 becomes 4.
     */
    private int scaleStrokeWidth;


    /**
     * 바늘 및 중심 원 크기
     */
    private int point_side;
    /**
     * point_side1 is a tenth of point_side; it is the half-width of the needle base and the radius
     * of the hub image, and the hub circle is 2.5 times it.
     */
    private int point_side1;
    /**
     * Image drawn last in drawGauge so it sits on top of the needle base.
     */
    private Drawable drawableCircle;

    /**
     * Outer radius of the tick marks and the scale arc, 95 reference units scaled by shrink_rate.
     */
    private int new_scale_r;
    private int scale_width;

    /**
     * 작은 눈금선
     */
    private int smallScale;

    /**
     * 큰 눈금수
     */
    private int bigScale;

    /**
     * 측정값, 눈금
     */
    Paint mPaintValueText;
    Paint mPaintCircleColor;
    Paint mPaintPointColor;
    Paint mPaintScaleAlarmLayColor;
    Paint mPaintScaleShutdownLayColor;
    Paint mPaintScaleNormalLayColor;
    Paint mPaintScaleWarningLayColor;
    /**
     * drawScale and the BigScale helpers change this paint's alignment for each label, and the
     * last setting stays in place for the next draw.
     */
    Paint mPaintScaleText;
    /**
     * Unit letter and index are drawn at the same x with right and left alignment respectively, so
     * they meet at the gauge centre line.
     */
    Paint mPaintGaugeUnitText;
    Paint mPaintGaugeunitTextIdex;
    /**
     * Major ticks use the thicker paint (4 reference units) and minor ticks the thinner one (2
     * units).
     */
    Paint mPaintScale1Color;
    Paint mPaintScale2Color;

    /**
     * scaleCount is the number of tick gaps; the loop draws scaleCount + 1 ticks, so both ends get
     * a tick.
     */
    private int scaleCount;
    /**
     * Scratch angle shared by drawScale's tick loop and the COS labels; it holds nothing between
     * calls.
     */
    private float radians;
    private int scaleLineLen;

    /**
     * 배경 Paint
     */
    Paint paintBackGround;

    /**
     * Kept so the surface Runnable can call InitGauge again for each redraw.
     */
    Context mContext;

    /**
     * All geometry comes from this canvas's size and the ratios: side = width * sideRatio /
     * denomRation and left = width * padRatio / denomRation, both with integer division. For
     * example width 888, height 500, ratios 0, 1, 2 give side 444, left 0, top 28, shrink_rate 2,
     * needle 160, scale radius 190 and tick length 30. Canvases passed later are not measured
     * again.
     */
    public NanYaSettingMeterSurface(Context context, Canvas canvas, int padRatio, int sideRatio, int denomRation)
    {
        mContext = context;
        // A Handler created without a Looper argument binds to the calling thread's Looper, so the
        // constructor must run on a thread that has one, and all Count_* Runnables run on that
        // thread.
        mHandler = new Handler();

        int width = canvas.getWidth();
        h_Gauge = canvas.getHeight();

        paintBackGround = new Paint();
        paintBackGround.setAntiAlias(true);
        paintBackGround.setColor(Color.WHITE);
        paintBackGround.setStyle(Paint.Style.FILL);

        // Assign Circle Middle Image
        drawableCircle =  context.getResources().getDrawable(R.mipmap.gauge_circle);

        mPaintValueText = new Paint();
        mPaintValueText.setAntiAlias(true);
        mPaintValueText.setTextAlign(Paint.Align.CENTER);
        mPaintValueText.setColor(Color.GREEN);

        // White-to-gray radial fill with a 100 px radius, used only for the hub circle in
        // drawGauge; CLAMP keeps the edge colour beyond that radius.
        RadialGradient grad = new RadialGradient(0, 0, 100,
                new int[]{Color.WHITE, Color.GRAY}, null, Shader.TileMode.CLAMP);

        mPaintCircleColor = new Paint();
        mPaintCircleColor.setAntiAlias(true);
        mPaintCircleColor.setShader(grad);
        mPaintCircleColor.setStyle(Paint.Style.FILL);

        mPaintPointColor = new Paint();
        mPaintPointColor.setAntiAlias(true);
        mPaintPointColor.setColor(Color.YELLOW);
        mPaintPointColor.setStyle(Paint.Style.FILL);

        mPaintScaleAlarmLayColor = new Paint();
        mPaintScaleAlarmLayColor.setAntiAlias(true);
        mPaintScaleAlarmLayColor.setStyle(Paint.Style.STROKE);
        mPaintScaleAlarmLayColor.setColor(Color.RED);

        mPaintScaleShutdownLayColor = new Paint();
        mPaintScaleShutdownLayColor.setAntiAlias(true);
        mPaintScaleShutdownLayColor.setStyle(Paint.Style.STROKE);
        mPaintScaleShutdownLayColor.setColor(Color.RED);

        mPaintScaleNormalLayColor = new Paint();
        mPaintScaleNormalLayColor.setAntiAlias(true);
        // scaleStrokeWidth is still 0 here; it is computed further down, and the stroke widths are
        // applied again once it is.
        mPaintScaleNormalLayColor.setStrokeWidth(scaleStrokeWidth);
        mPaintScaleNormalLayColor.setStyle(Paint.Style.STROKE);
        mPaintScaleNormalLayColor.setColor(Color.GREEN);

        mPaintScaleWarningLayColor = new Paint();
        mPaintScaleWarningLayColor.setAntiAlias(true);
        mPaintScaleWarningLayColor.setStrokeWidth(scaleStrokeWidth);
        mPaintScaleWarningLayColor.setStyle(Paint.Style.STROKE);
        mPaintScaleWarningLayColor.setColor(Color.YELLOW);

        mPaintScaleText = new Paint();
        mPaintScaleText.setAntiAlias(true);
        mPaintScaleText.setTextAlign(Paint.Align.LEFT);
        mPaintScaleText.setColor(Color.WHITE);

        mPaintGaugeUnitText = new Paint();
        mPaintGaugeUnitText.setAntiAlias(true);
        mPaintGaugeUnitText.setTextAlign(Paint.Align.CENTER);
        mPaintGaugeUnitText.setColor(Color.WHITE);

        mPaintGaugeunitTextIdex = new Paint();
        mPaintGaugeunitTextIdex.setAntiAlias(true);
        mPaintGaugeunitTextIdex.setColor(Color.WHITE);
        mPaintGaugeunitTextIdex.setTextAlign(Paint.Align.LEFT);

        mPaintScale1Color = new Paint();
        mPaintScale1Color.setAntiAlias(true);
        mPaintScale1Color.setColor(Color.WHITE);

        mPaintScale2Color = new Paint();
        mPaintScale2Color.setAntiAlias(true);
        mPaintScale2Color.setColor(Color.WHITE);

        // 게이지 시작 각도 및 범위
        startAngle = 150;
        // degrees stays 0 until drawScale divides the sweep by the tick count.
        degrees = 0;
        sweepAngle = MAX_ANGLE;


        // 게이지 가로
        side_Gauge = width * sideRatio/denomRation;
        // 게이지 x (좌우폭 지정)
        pad_w_Gauge = width * padRatio/denomRation;

        // 게이지 세로 좌표 지정(상측)
        pad_h_Gauge = (h_Gauge - side_Gauge) / 2;

        // 게이지 사이즈 조정
        shrink_rate = (float) side_Gauge / 222f;

        // 수치 문자 사이즈
        mPaintScaleText.setTextSize((float) (shrink_rate * 10.0 * TEXT_ALL_RATE));
        // 전압값 문자 사이즈
        mPaintValueText.setTextSize((float) (shrink_rate * 22.0 * TEXT_ALL_RATE) );
        // 전압값 단위 문자 사이즈
        mPaintGaugeUnitText.setTextSize((float) (shrink_rate * 15.0 * TEXT_ALL_RATE) );
        // 전압 상 숫자 문자 사이즈
        mPaintGaugeunitTextIdex.setTextSize((float) (shrink_rate * 10.0 * TEXT_ALL_RATE) );


        // 눈금 라인 두께
        scaleStrokeWidth = (int) (5 * shrink_rate);

        // Reapplies the stroke width now that scaleStrokeWidth has its scaled value; with
        // shrink_rate 2 every scale paint gets width 10.
        mPaintScaleAlarmLayColor.setStrokeWidth(scaleStrokeWidth);
        mPaintScaleNormalLayColor.setStrokeWidth(scaleStrokeWidth);
        mPaintScaleWarningLayColor.setStrokeWidth(scaleStrokeWidth);
        mPaintScaleShutdownLayColor.setStrokeWidth(scaleStrokeWidth);


        // Needle length is 80 reference units; with shrink_rate 2 it is 160 px and the base
        // half-width is (int)(160 * 0.1) = 16.
        point_side = (int) (80 * shrink_rate);
        point_side1 = (int) (point_side * 0.1f);

        new_scale_r = (int) (95 * shrink_rate);
        scale_width = new_scale_r * 2 - scaleStrokeWidth;

        // cent_X_Gauge uses the gauge's own left edge, while cent_Y_Gauge uses the canvas middle;
        // the two agree only because pad_h_Gauge centres the square.
        cent_X_Gauge = pad_w_Gauge + (side_Gauge / 2);
        cent_Y_Gauge = h_Gauge / 2;

        // 눈금 길이 조정
        scaleLineLen = (int) (15 * shrink_rate );
        // Widths are floats, so they are not truncated as scaleStrokeWidth is.
        mPaintScale1Color.setStrokeWidth(4 * shrink_rate);
        mPaintScale2Color.setStrokeWidth(2 * shrink_rate);
    }


    /**
     * 게이지 표시 초기화
     * 전압 값, 전류 값에 같은 값 사용
     * @param context
     * @param canvas
     * @param value
     * @param gaugeType
     */
    public void InitGauge( Context context,Canvas canvas, int value, GaugeType gaugeType )
    {
        // Stores gaugeType first, because the surface Runnable later calls this method with the
        // field value. The order matters: the fill clears the canvas, the gauge_back image is
        // drawn over it, and drawScale then draws ticks and labels on top. value is only stored;
        // the needle and number come from a separate drawGauge call.
        this.gaugeType = gaugeType;


        // Fills with paintBackGround's current colour, which stays white only until the other
        // overload changes it.
        canvas.drawRect(0,0,canvas.getWidth(),canvas.getHeight(),paintBackGround);

        // 표시하는 게이지
        Drawable gauge = context.getResources().getDrawable(R.mipmap.gauge_back);

        int left = pad_w_Gauge;		// 위치지정
        int top = pad_h_Gauge;
        int right = pad_w_Gauge + side_Gauge;
        int bottom = pad_h_Gauge + side_Gauge;

        // Both public fields receive the same value whatever gaugeType is.
        voltPrimary = value;
        ampsPrimary = value;

        gauge.setBounds(left, top, right, bottom);
        gauge.draw(canvas);

        drawScale(canvas, gaugeType);
    }

    /**
     * 게이지 표시 초기화
     * 전압 값, 전류 값, 주파수 값에 같은 값 사용
     * 배경 색 설정
     * @param context
     * @param canvas
     * @param value
     * @param gaugeType
     * @param color
     */
    public void InitGauge( Context context,Canvas canvas, int value, GaugeType gaugeType, int color )
    {
        this.gaugeType = gaugeType;

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // The colour stays set on the shared paint, so later calls to the first overload,
        // including those from the surface Runnable, also fill with it.
        paintBackGround.setColor(color);
        canvas.drawRect(0,0, width,height,paintBackGround);

        // 표시하는 게이지
        Drawable gauge = context.getResources().getDrawable(R.mipmap.gauge_back);

        // 위치지정
        int left = pad_w_Gauge;
        int top = pad_h_Gauge;
        int right = pad_w_Gauge + side_Gauge;
        int bottom = pad_h_Gauge + side_Gauge;

        voltPrimary = value;
        ampsPrimary = value;
        hzRate = value;

        gauge.setBounds(left, top, right, bottom);
        gauge.draw(canvas);

        drawScale(canvas, gaugeType);
    }


    /**
     * 현재값 문자와 바늘 그리기
     */
    public void drawGauge(Canvas canvas, int rate)
    {
        // Draws the reading as text, then the needle triangle, the hub circle and the hub image,
        // in that order so each covers the one before. maxValue and minValue must already differ,
        // which the earlier drawScale call ensures for the voltage and current types; the angle
        // uses integer arithmetic, so a zero span would throw ArithmeticException.
        float _rad;


        // The raw rate is printed before any adjustment, centred 72 reference units plus 0.4 text
        // heights below the centre; with shrink_rate 2 and text size 66 that is 144 + 26.4 px.
        canvas.drawText("" + rate, (float)cent_X_Gauge,
                (float)cent_Y_Gauge + shrink_rate * 72 +
                        mPaintValueText.getTextSize() * 0.4f,
                mPaintValueText);

        // Values below minValue are placed at 0; every range set in drawScale has minValue 0, so
        // such values sit at the start of the scale. There is no upper limit, so values above
        // maxValue place the needle past the end of the scale.
        if(rate < minValue) rate = 0;

        // Integer math maps the value onto the 240-degree sweep: rate 250 on 0..500 gives 250 *
        // 240 / 500 = 120, so the angle is 150 + 120 = 270, pointing straight up; rate 1 gives 240
        // / 500 = 0 and stays at the start.
        _rad = (float) Math.toRadians( startAngle + (rate-minValue) * MAX_ANGLE/(maxValue-minValue));

        Path path = new Path();
        path.moveTo(
          (float) ( point_side * Math.cos(_rad)) + cent_X_Gauge,
          (float) ( point_side * Math.sin(_rad)) + cent_Y_Gauge);

        // The two base corners lie 90 degrees either side of the needle direction at radius
        // point_side1, so the tip and base form a narrow isosceles triangle.
        _rad = (float) Math.toRadians( startAngle + (rate-minValue) * MAX_ANGLE/(maxValue-minValue) + 90 );
        path.lineTo(
                (float) (point_side1 * Math.cos(_rad)) + cent_X_Gauge,
                (float) (point_side1 * Math.sin(_rad)) + cent_Y_Gauge);

        _rad = (float) Math.toRadians( startAngle + (rate-minValue) * MAX_ANGLE/(maxValue-minValue) - 90 );
        path.lineTo(
                (float) (point_side1 * Math.cos(_rad)) + cent_X_Gauge,
                (float) (point_side1 * Math.sin(_rad)) + cent_Y_Gauge);

        // Closing the path joins the last base corner back to the tip, which gives the fill a
        // closed outline.
        path.close();

        canvas.drawPath(path, mPaintPointColor);

        // With point_side1 16 the hub circle has radius 40, wider than the 32 px hub image drawn
        // over it.
        canvas.drawCircle(cent_X_Gauge, cent_Y_Gauge, point_side1 * 2.5f, mPaintCircleColor);

        drawableCircle.setBounds(
                (cent_X_Gauge - point_side1), (cent_Y_Gauge - point_side1),
                (cent_X_Gauge + point_side1), (cent_Y_Gauge + point_side1));
        drawableCircle.draw(canvas);
    }


    /**
     * Sets the range and major-division count for the type, draws the unit label, then walks every
     * tick from startAngle clockwise. Major ticks get a number or COS label, positioned and
     * aligned through BigScale5 or BigScale6, and minor ticks get only a line. A green arc over
     * the whole sweep is drawn last. The method also leaves maxValue, minValue, bigScale and
     * degrees set for later drawGauge calls.
     */
    public void drawScale(Canvas canvas, GaugeType gaugeType)
    {
        float valPerScale;
        int rect_x, rect_y;
        float ax;
        float ay;
        int cx = cent_X_Gauge;
        int cy = cent_Y_Gauge;
        /**
         * 측정 눈금 아킹(Arc)
         */
        float startAngle_1, degree_1;

        // Only the voltage and current types are handled here; for any other type the range and
        // bigScale stay as the previous call left them.
        switch(gaugeType)
        {
            case GAUGE_VOLT_L12:
                maxValue = 500;
                minValue = 0;
                bigScale = 5;
                break;

            case GAUGE_VOLT_L23:
                maxValue = 500;
                minValue = 0;
                bigScale = 5;
                break;

            case GAUGE_VOLT_L31:
                maxValue = 500;
                minValue = 0;
                bigScale = 5;
                break;

            case GAUGE_VOLT_PHASE_AVER:
            case GAUGE_VOLT_L1N:
            case GAUGE_VOLT_L2N:
            case GAUGE_VOLT_L3N:
                maxValue = 500;
                minValue = 0;
                bigScale = 5;
                break;

            case GAUGE_AMP_L1:
                maxValue = 600;
                minValue = 0;
                bigScale = 5;
                break;

            case GAUGE_AMP_L2:
                maxValue = 600;
                minValue = 0;
                bigScale = 5;
                break;

            case GAUGE_AMP_L3:
                maxValue = 600;
                minValue = 0;
                bigScale = 5;
                break;

            case GAUGE_AMP_AVER:
                maxValue = 600;
                minValue = 0;
                bigScale = 5;
                break;

        }

        // Label text sits 35 reference units plus half a text height below the centre, above the
        // numeric reading drawn by drawGauge.
        switch(gaugeType)
        {
            case GAUGE_VOLT_L12:

                // The unit letter ends at the centre line and the index text starts there, so the
                // pair reads as one word such as V12.
                mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
                canvas.drawText("V",
                        (float) cent_X_Gauge,
                        (float) cent_Y_Gauge + shrink_rate * 35 +
                                mPaintGaugeUnitText.getTextSize() / 2,
                        mPaintGaugeUnitText);

                // The index y offset uses the unit paint's text size, so both parts share a
                // baseline.
                mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
                canvas.drawText("12" ,
                        (float) cent_X_Gauge,
                        (float) cent_Y_Gauge + shrink_rate * 35 +
                                mPaintGaugeUnitText.getTextSize() / 2,
                        mPaintGaugeunitTextIdex);
                break;

            case GAUGE_VOLT_L23:
                mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
                canvas.drawText("V",
                        (float) cent_X_Gauge,
                        (float) cent_Y_Gauge + shrink_rate * 35 +
                                mPaintGaugeUnitText.getTextSize() / 2,
                        mPaintGaugeUnitText);

                mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
                canvas.drawText("23", (float) cent_X_Gauge,
                        (float) cent_Y_Gauge + shrink_rate * 35 +
                                mPaintGaugeUnitText.getTextSize() / 2,
                        mPaintGaugeunitTextIdex);

                break;

            case GAUGE_VOLT_L31:
                mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
                canvas.drawText("V",
                        (float) cent_X_Gauge,
                        (float) cent_Y_Gauge + shrink_rate * 35 +
                                mPaintGaugeUnitText.getTextSize() / 2,
                        mPaintGaugeUnitText);

                mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
                canvas.drawText("31",
                        (float) cent_X_Gauge,
                        (float) cent_Y_Gauge + shrink_rate * 35 +
                                mPaintGaugeUnitText.getTextSize() / 2,
                        mPaintGaugeunitTextIdex);
                break;

            case GAUGE_VOLT_PHASE_AVER:
                mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
                canvas.drawText("V",
                        (float) cent_X_Gauge,
                        (float) cent_Y_Gauge + shrink_rate * 35 +
                                mPaintGaugeUnitText.getTextSize() / 2,
                        mPaintGaugeUnitText);

                mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
                canvas.drawText("Avg." ,
                        (float) cx,
                        (float) cy + shrink_rate * 35 +
                                mPaintGaugeUnitText.getTextSize() / 2,
                        mPaintGaugeunitTextIdex);
                break;

            case GAUGE_AMP_L1:
                mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
                canvas.drawText("L", (float) cent_X_Gauge,
                        (float) cent_Y_Gauge + shrink_rate * 35 +
                                mPaintGaugeUnitText.getTextSize() / 2,
                        mPaintGaugeUnitText);

                mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
                canvas.drawText("1" , (float) cent_X_Gauge,
                        (float) cent_Y_Gauge + shrink_rate * 35 +
                                mPaintGaugeUnitText.getTextSize() / 2,
                        mPaintGaugeunitTextIdex);

                break;

            case GAUGE_AMP_L2:
                mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
                canvas.drawText("L", (float) cent_X_Gauge,
                        (float) cent_Y_Gauge + shrink_rate * 35 +
                                mPaintGaugeUnitText.getTextSize() / 2,
                        mPaintGaugeUnitText);

                mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
                canvas.drawText("2", (float) cent_X_Gauge,
                        (float) cent_Y_Gauge + shrink_rate * 35 +
                                mPaintGaugeUnitText.getTextSize() / 2,
                        mPaintGaugeunitTextIdex);
                break;

            case GAUGE_AMP_L3:
                mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
                canvas.drawText("L", (float) cent_X_Gauge,
                        (float) cent_Y_Gauge + shrink_rate * 35 +
                                mPaintGaugeUnitText.getTextSize() / 2,
                        mPaintGaugeUnitText);

                mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
                canvas.drawText("3", (float) cent_X_Gauge,
                        (float) cent_Y_Gauge + shrink_rate * 35 +
                                mPaintGaugeUnitText.getTextSize() / 2,
                        mPaintGaugeunitTextIdex);
                break;

            case GAUGE_AMP_AVER:
                mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
                canvas.drawText("A", (float) cx,
                        (float) cy + shrink_rate * 35 +
                                mPaintGaugeUnitText.getTextSize() / 2,
                        mPaintGaugeUnitText);

                mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
                canvas.drawText("Avg.",
                        (float) cx,
                        (float) cy + shrink_rate * 35 +
                                mPaintGaugeUnitText.getTextSize() / 2,
                        mPaintGaugeunitTextIdex);
                break;

            case GAUGE_VOLT_L1N:
                mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
                canvas.drawText("V",
                        (float) cent_X_Gauge,
                        (float) cent_Y_Gauge + shrink_rate * 35 + mPaintGaugeUnitText.getTextSize() / 2,
                        mPaintGaugeUnitText);

                mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
                canvas.drawText("1N", (float) cent_X_Gauge,
                        (float) cent_Y_Gauge + shrink_rate * 35 +
                                mPaintGaugeUnitText.getTextSize() / 2,
                        mPaintGaugeunitTextIdex);
                break;

            case GAUGE_VOLT_L2N:
                mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
                canvas.drawText("V", (float) cent_X_Gauge,
                        (float) cent_Y_Gauge + shrink_rate * 35 +
                                mPaintGaugeUnitText.getTextSize() / 2,
                        mPaintGaugeUnitText);

                mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
                canvas.drawText("2N",
                        (float) cx,
                        (float) cy + shrink_rate * 35 + mPaintGaugeUnitText.getTextSize() / 2,
                        mPaintGaugeunitTextIdex);
                break;

            case GAUGE_VOLT_L3N:
                mPaintGaugeUnitText.setTextAlign(Align.RIGHT);
                canvas.drawText("V",
                        (float) cent_X_Gauge,
                        (float) cent_Y_Gauge + shrink_rate * 35 + mPaintGaugeUnitText.getTextSize() / 2,
                        mPaintGaugeUnitText);

                mPaintGaugeunitTextIdex.setTextAlign(Align.LEFT);
                canvas.drawText("3N",
                        (float) cx,
                        (float) cy + shrink_rate * 35 + mPaintGaugeUnitText.getTextSize() / 2,
                        mPaintGaugeunitTextIdex);
                break;

            // Power factor uses six major divisions, which drives the tick loop into the BigScale6
            // and Scale6forCOS branch.
            case GAUGE_COS:

                bigScale = 6;

                mPaintGaugeUnitText.setTextAlign(Align.CENTER);
                canvas.drawText("COS\u03b8",
                        (float) cx,
                        (float) cy +
                                shrink_rate * 35 + mPaintGaugeUnitText.getTextSize() / 2,
                        mPaintGaugeUnitText);

                mPaintScaleText.setTextAlign(Align.CENTER);
                // Integer math sets the label radius: with new_scale_r 190, 190 * 32 / 80 = 76 px.
                // LEAD goes at 315 degrees (upper right) and LAG at 225 (upper left), inside the
                // scale.
                ax = (float) ( (float)(new_scale_r * 32/80) * Math.cos(this.radians = (float) Math.toRadians(315)));
                ay = (float) ( (float)(new_scale_r * 32/80) * Math.sin(this.radians ) );
                canvas.drawText("LEAD", (cx + ax), (cy + ay), mPaintScaleText);
                ax = (float)( (float)(new_scale_r * 32/80) * Math.cos(this.radians = (float) Math.toRadians(225)) );
                ay = (float) ( (float)(new_scale_r * 32/80) * Math.sin(this.radians ) );
                canvas.drawText("LAG", (cx + ax), (cy + ay), mPaintScaleText);

                break;
        }

        // Five minor divisions per major one; a tick index i is major when i is a multiple of 5.
        smallScale = 5;

        // With bigScale 5 there are 25 gaps of 240 / 25 = 9.6 degrees; with bigScale 6 there are
        // 30 gaps of 8 degrees.
        scaleCount = bigScale * smallScale;

        degrees = sweepAngle / (float) (bigScale * smallScale);

        Log.d(TAG,"sweepAngle:" + sweepAngle+",bigScale:" + bigScale+",smallScale:"+smallScale);

        // The division happens in int before widening to float: 500 / 5 = 100 and 600 / 5 = 120
        // per major tick. A bigScale of 0 would throw here.
        valPerScale = (maxValue - minValue) / bigScale;

        // Top-left corner of the square that bounds the scale circle, used for the closing arc.
        rect_x = cx - new_scale_r;
        rect_y = cy - new_scale_r;

        // 눈금선 및 눈금 수치 그리기
        for (int i = 0; i <= scaleCount; i++)
        {
            // Tick i sits at startAngle + degrees * i; with bigScale 5, major tick 2 (i = 10) is
            // at 150 + 96 = 246 degrees.
            this.radians = (float) Math.toRadians(startAngle + degrees * i);

            if ((i % smallScale) == 0)
            {
                // Each tick runs from the outer radius inward by scaleLineLen, so all ticks share
                // the same outer edge.
                canvas.drawLine((float) cx + (float) (Math.cos(this.radians) * (float) new_scale_r),
                        (float) (Math.sin(this.radians) * new_scale_r) + cy,
                        (float) (Math.cos(this.radians) * ((float) new_scale_r - (float) scaleLineLen) + cx),
                        (float) (Math.sin(this.radians) * ((float) new_scale_r - (float) scaleLineLen) + cy),
                        mPaintScale1Color);

                if (bigScale == 5)
                {
                    // The label is the major index times the step plus minValue; for a 600 A
                    // range, i = 15 gives 3 * 120 = 360.
                    int val = (int) (valPerScale * (i / smallScale) + minValue);

                    // Must be called before drawText, because it sets the scale paint's alignment
                    // as a side effect as well as returning the y offset.
                    int add = BigScale5(i, smallScale);

                    if((gaugeType == GaugeType.GAUGE_KW_AVER) || (gaugeType == GaugeType.GAUGE_KVA_AVER) ||
                            (gaugeType == GaugeType.GAUGE_KVAR_AVER))
                    {
                        // Ranges of 5000 and up are labelled in thousands: a 10000 range gives
                        // steps of 2000, shown as 0, 2, 4 and so on.
                        if (maxValue >= 5000)
                            val = val / 1000;
                    }
                    canvas.drawText(""+val,
                            (float) ((float) cx + (Math.cos(this.radians) * ((float) new_scale_r - (float) scaleStrokeWidth - scaleLineLen))),
                            (float) ((float) cy + (Math.sin(this.radians) * ((float) new_scale_r - (float) scaleStrokeWidth - scaleLineLen)) + (float)add),
                            mPaintScaleText);
                }
                else
                {
                    // Handles any bigScale other than 5; only GAUGE_COS sets a different value in
                    // this method.
                    int val;
                    int add;

                    if((gaugeType == GaugeType.GAUGE_KW_AVER) || (gaugeType == GaugeType.GAUGE_KVA_AVER) ||
                            (gaugeType == GaugeType.GAUGE_KVAR_AVER))
                    {
                        val = (int) (valPerScale * (i / smallScale) + minValue);
                        if (maxValue >= 5000)
                            val = (val/1000);
                        canvas.drawText(""+val,
                                (float) (cx + (Math.cos(this.radians) * ((float) new_scale_r - (float) scaleStrokeWidth - (float)scaleLineLen))),
                                (float) (cy + (Math.sin(this.radians) * ((float) new_scale_r - (float) scaleStrokeWidth - (float)scaleLineLen) + (float)0)),
                                mPaintScaleText);

                    }

                    // Power factor shows symmetric text labels instead of numbers, with the scale
                    // peaking at 1 at the top.
                    if(gaugeType == GaugeType.GAUGE_COS)
                    {
                        add = BigScale6(i, smallScale);
                        String string;

                        string = Scale6forCOS(i, smallScale);

                        canvas.drawText(string ,
                                (float)(cx + (Math.cos(this.radians ) * ((float) new_scale_r - (float) scaleStrokeWidth -(float) scaleLineLen) )),
                                (float) (  cy + (Math.sin(this.radians ) * ((float) new_scale_r - (float) scaleStrokeWidth -(float) scaleLineLen))+(float)add),
                                mPaintScaleText);
                    }
                    else
                    {
                        val = (int) (valPerScale * (i / smallScale) + minValue);
                        add = BigScale6(i, smallScale);

                        canvas.drawText(""+val,
                                (float) (cx + (Math.cos(this.radians) * ((float) new_scale_r - (float) scaleStrokeWidth - (float)scaleLineLen))),
                                (float) (cy + (Math.sin(this.radians) * ((float) new_scale_r - (float) scaleStrokeWidth - (float)scaleLineLen) + (float)add)),
                                mPaintScaleText);
                    }
                }
            }
            else
            {
                // Minor ticks have the same length as major ones and differ only by the thinner
                // paint.
                canvas.drawLine((float) cx + (float) (Math.cos(this.radians) * (float) new_scale_r),
                        (float) (Math.sin(this.radians) * new_scale_r) + cy,
                        (float) (Math.cos(this.radians) * ((float) new_scale_r - (float) scaleLineLen) + cx),
                        (float) (Math.sin(this.radians) * ((float) new_scale_r - (float) scaleLineLen) + cy),
                        mPaintScale2Color);
            }

        }

        // The arc starts one degree before the first tick and sweeps two degrees more, so it
        // reaches one degree past each end tick.
        startAngle_1 = startAngle - 1;
        degree_1 = sweepAngle + 2;

        // 눈금 배경
        canvas.drawArc(new RectF((float)rect_x, (float) rect_y, (float) rect_x + 2 * new_scale_r, (float) rect_y + 2 * new_scale_r),
                startAngle_1,
                degree_1, false, mPaintScaleNormalLayColor);

    }



    /**
     * Chooses alignment and a downward offset for each of the six major labels of a 5-division
     * scale so the text stays inside the ring. Angles are 150, 198, 246, 294, 342 and 390: the two
     * lower-left labels align left, the two near the top are centred and pushed down a full text
     * height, and the two lower-right labels align right; the middle side labels drop half a
     * height.
     */
    private int BigScale5(int i, int divisor)
    {
        // i is always a multiple of divisor when this is called, so the quotient is the major-tick
        // index, 0 to 5.
        switch(i/divisor)
        {
            case 0:
                mPaintScaleText.setTextAlign(Align.LEFT);
                return  0;

            case 1:
                mPaintScaleText.setTextAlign(Align.LEFT);
                return  (int) mPaintScaleText.getTextSize()/2;

            case 2:
                mPaintScaleText.setTextAlign(Align.CENTER);
                return  (int) mPaintScaleText.getTextSize();

            case 3:
                mPaintScaleText.setTextAlign(Align.CENTER);
                return  (int) mPaintScaleText.getTextSize();

            case 4:
                mPaintScaleText.setTextAlign(Align.RIGHT);
                return  (int) mPaintScaleText.getTextSize()/2;

            case 5:
                mPaintScaleText.setTextAlign(Align.RIGHT);
                return  0;
        }
        // Any other index returns 0 and leaves the alignment as it was.
        return 0;
    }

    /**
     * Same idea for seven major labels 40 degrees apart (150 to 390): indices 0 to 2 align left, 3
     * (straight up at 270) is centred and dropped a full text height, and 4 to 6 align right. The
     * end labels get offset 0 and the others half a text height.
     */
    private int BigScale6(int i, int divisor)
    {
        switch(i/divisor)
        {
            // break falls through to the final return 0 after setting the alignment.
            case 0:
                mPaintScaleText.setTextAlign(Align.LEFT);
                break;

            case 1:
                mPaintScaleText.setTextAlign(Align.LEFT);
                return  (int) mPaintScaleText.getTextSize()/2;


            case 2:
                mPaintScaleText.setTextAlign(Align.LEFT);
                return  (int) mPaintScaleText.getTextSize()/2;


            case 3:
                mPaintScaleText.setTextAlign(Align.CENTER);
                return  (int) mPaintScaleText.getTextSize();


            case 4:
                mPaintScaleText.setTextAlign(Align.RIGHT);
                return  (int) mPaintScaleText.getTextSize()/2;


            case 5:
                mPaintScaleText.setTextAlign(Align.RIGHT);
                return  (int) mPaintScaleText.getTextSize()/2;


            case 6:
                mPaintScaleText.setTextAlign(Align.RIGHT);
                break;
        }
        return 0;
    }

    /**
     * Maps major index 0 to 6 to the power-factor labels, rising from 0.4 to 1 at the top and
     * falling back to 0.4, so both halves of the dial match.
     */
    private String Scale6forCOS(int i, int divisor)
    {
        String string = "0.8";

        switch(i/divisor)
        {
            case 0:string = "0.4";
                break;
            case 1:string = "0.6";
                break;
            case 2:string = "0.8";
                break;
            case 3:string = "1";
                break;
            case 4:string = "0.8";
                break;
            case 5:string = "0.6";
                break;
            case 6:string = "0.4";
                break;
            // An index outside 0 to 6 yields an empty label; the initial "0.8" is always replaced
            // by the switch.
            default:string = "";
                break;
        }
        return string;
    }




    /**
     * Starts a counter that only updates text, shown as seconds through runnable2. textview must
     * be non-null, because runnable2 calls setText without checking. Every start method resets the
     * delay to 1000 ms, the decrement to 100 and the step counter to 0, so each hold begins slow.
     */
    public void Count_up_delay(TextView textview, int in, int max)
    {
        count_max = max;
        textView = textview;
        current_val = in;
        fLongClick = true;
        fCountUp = true;
        count_time = 1000;
        count_rate = 0;
        minuend = 100;
        // post runs the first step on the Handler's thread at once; later steps follow at the
        // shrinking delay.
        mHandler.post(runnable2);
    }

    public void Count_down_delay(TextView textview, int in, int min)
    {
        count_min = min;
        textView = textview;
        current_val = in;
        fLongClick = true;
        fCountUp = false;
        count_time = 1000;
        count_rate = 0;
        minuend = 100;
        mHandler.post(runnable2);
    }

    /**
     * in becomes the reference voltage in tmp, and t is the starting percentage that runnable1
     * steps and converts to volts.
     */
    public void Count_up_VoltSetting(TextView textview, int in, int t, int max)
    {
        tmp = in;
        count_max = max;
        textView = textview;
        current_val = t;
        fLongClick = true;
        fCountUp = true;
        count_time = 1000;
        count_rate = 0;
        minuend = 100;
        mHandler.post(runnable1);
    }



    public void Count_down_VoltSetting(TextView textview, int in, int t, int min)
    {

        tmp = in;
        count_min = min;
        textView = textview;
        current_val = t;
        fLongClick = true;
        fCountUp = false;
        count_time = 1000;
        count_rate = 0;
        minuend = 100;
        mHandler.post(runnable1);
    }


    /**
     * Assigned in an instance initializer rather than inline, but it is created with every
     * instance like the other Runnables.
     */
    final Runnable runnable;
    {
        // Steps the value, redraws the whole gauge on the surface and shows the value as volts in
        // the TextView, then reposts itself. It needs mHolder, bitmap and gaugeType from earlier
        // Count_up or Count_down and InitGauge calls.
        runnable = new Runnable()
        {
            public void run()
            {
                if (fLongClick)
                {
                    if (fCountUp)
                    {
                        // Step size grows with the number of repeats: 1 for runs 0 to 49, 3 up to
                        // 99, 6 up to 149, 11 up to 199, then 17.
                        if (count_rate < 50)
                            current_val += 1;
                        else if (count_rate >= 50 && count_rate < 100)
                            current_val += 3;
                        else if (count_rate >= 100 && count_rate < 150)
                            current_val += 6;
                        else if(count_rate >= 150 && count_rate < 200)
                            current_val += 11;
                        else
                            current_val += 17;

                        // Reaching the limit exactly does not stop the loop: with max 500, 499 + 1
                        // = 500 continues, and the next step to 501 is clamped to 500 and clears
                        // fLongClick. This pass still draws and reposts, and the next run does
                        // nothing.
                        if (current_val > count_max)
                        {
                            current_val = count_max;
                            fLongClick = false;
                        }
                    }
                    else
                    {
                        if (count_rate < 50)
                            current_val -= 1;
                        else if (count_rate >= 50 && count_rate < 100)
                            current_val -= 3;
                        else if (count_rate >= 100 && count_rate < 150)
                            current_val -= 6;
                        else if (count_rate >= 150 && count_rate < 200)
                            current_val -= 11;
                        else
                            current_val -= 17;

                        if (current_val < count_min)
                        {
                            current_val = count_min;
                            fLongClick = false;
                        }
                    }

                    // The text update is skipped when no TextView was given.
                    if (textView != null)
                        textView.setText(current_val + "V");

                    Canvas canvas = null;

                    try
                    {
                        // lockCanvas returns null while the surface is not available; the bitmap
                        // is still redrawn below, but nothing reaches the screen.
                        canvas = mHolder.lockCanvas();
                        // Drawing into the bitmap requires a mutable Bitmap; the Canvas
                        // constructor rejects an immutable one.
                        final Canvas canvas1 = new Canvas( bitmap );

                        // Rebuilds the background, image and scale in the off-screen bitmap on
                        // every step, using the paint colour last set by either InitGauge
                        // overload.
                        InitGauge(mContext, canvas1, current_val, gaugeType);

                        if (canvas != null)
                        {
                            canvas.drawBitmap(bitmap, 0, 0, null);

                            // The needle is drawn only on the surface canvas, over the copied
                            // bitmap, so the bitmap keeps no needle.
                            drawGauge(canvas, current_val);
                        }

                    } finally {

                        // Posts the frame only if a canvas was actually locked; the finally also
                        // covers exceptions thrown while drawing.
                        if (canvas != null)
                            mHolder.unlockCanvasAndPost(canvas);

                    }

                    /*
                     * 누르고 있는 동안 반복 간격을 줄임(최소 40ms).
                     */
                    count_time -= minuend;
                    // Trace from delay 1000 and decrement 100, rising 50 each time: 900, 750, 550,
                    // 300, then 0, clamped to 40. Once clamped, the decrement stops growing and
                    // every later step waits 40 ms.
                    if (count_time <= 40)
                        count_time = 40;
                    else
                        minuend += 50;
                    // count_rate drives the step-size table, so after the delay reaches 40 ms, 50
                    // repeats take about two seconds.
                    count_rate += 1;

                    mHandler.postDelayed(this, count_time);
                }
            }
        };
    }



    /**
     * Same stepping and timing as runnable, but it neither rebuilds the bitmap nor updates text.
     * It copies whatever bitmap was passed in and draws the needle over it, using the range left
     * by the last drawScale.
     */
    final Runnable runnable3   = new Runnable()
    {
        public void run()
        {
            if (fLongClick)
            {
                if (fCountUp)
                {
                    if (count_rate < 50)

                        current_val += 1;

                    else if (count_rate >= 50 && count_rate < 100)
                        current_val += 3;

                    else if (count_rate >= 100 && count_rate < 150)
                        current_val += 6;

                    else if(count_rate >= 150 && count_rate < 200)
                        current_val += 11;

                    else
                        current_val += 17;


                    if (current_val > count_max)
                    {
                        current_val = count_max;

                        fLongClick = false;
                    }
                }
                else
                {
                    if (count_rate < 50)
                        current_val -= 1;
                    else if (count_rate >= 50 && count_rate < 100)
                        current_val -= 3;
                    else if (count_rate >= 100 && count_rate < 150)
                        current_val -= 6;
                    else if (count_rate >= 150 && count_rate < 200)
                        current_val -= 11;
                    else
                        current_val -= 17;

                    if (current_val < count_min)
                    {
                        current_val = count_min;
                        fLongClick = false;
                    }
                }

                Canvas canvas = null;
                try
                {
                    // Unlike runnable, nothing is drawn when the surface cannot be locked.
                    canvas = mHolder.lockCanvas();
                    if (canvas != null)
                    {
                        canvas.drawBitmap(bitmap, 0, 0, null);

                        drawGauge(canvas, current_val);
                    }
                } finally {

                    if (canvas != null)
                        mHolder.unlockCanvasAndPost(canvas);

                }

                /*
                 * 누르고 있는 동안 반복 간격을 줄임(최소 40ms).
                 */
                count_time -= minuend;
                // Same 900, 750, 550, 300, then 40 ms sequence as runnable.
                if (count_time <= 40)
                    count_time = 40;
                else
                    minuend += 50;
                count_rate += 1;

                mHandler.postDelayed(this, count_time);
            }
        }
    };





    /**
     * Text-only counter: step 1 for the first 50 repeats and 2 after that, shown with a " sec"
     * suffix.
     */
    final Runnable runnable2= new Runnable()
    {

        public void run()
        {

            if (fLongClick)
            {
                if (fCountUp)

                {
                    if (count_rate < 50)
                        current_val += 1;
                    else if (count_rate >= 50)
                        current_val += 2;



                    if (current_val > count_max)
                    {
                        current_val = count_max;

                        fLongClick = false;
                    }
                }
                else
                {
                    if (count_rate < 50)
                        current_val -= 1;
                    else if (count_rate >= 50)
                        current_val -= 2;


                    if (current_val < count_min)
                    {
                        current_val = count_min;
                        fLongClick = false;
                    }
                }

                textView.setText(current_val+ " sec");


                /*
                 * 누르고 있는 동안 반복 간격을 줄임(최소 40ms).
                 */
                count_time -= minuend;
                // Here the decrement grows by 20: delays 900, 780, 640, 480, 300, 100, then 40.
                if (count_time <= 40)
                    count_time = 40;
                else
                    minuend += 20;
                count_rate += 1;

                mHandler.postDelayed(this, count_time);
            }
        }
    };



    /**
     * Text-only percentage counter with the same steps and timing as runnable2; it also shows the
     * matching voltage.
     */
    final Runnable runnable1= new Runnable()
    {

        public void run()
        {

            if (fLongClick)
            {
                if (fCountUp)
                {
                    if (count_rate < 50)
                        current_val += 1;
                    else if (count_rate >= 50)
                        current_val += 2;

                    if (current_val > count_max)
                    {
                        current_val = count_max;
                        fLongClick = false;
                    }
                }
                else
                {
                    if (count_rate < 50)
                        current_val -= 1;
                    else if (count_rate >= 50)
                        current_val -= 2;

                    if (current_val < count_min)
                    {
                        current_val = count_min;
                        fLongClick = false;
                    }
                }

                // 퍼센트 값과 그에 해당하는 전압값 표시
                int volt = tmp * current_val / 100;
                // Integer math: tmp 400 and 95 percent give 400 * 95 / 100 = 380, shown as
                // 95%(380V).
                textView.setText(current_val + "%(" + volt + "V)");

                /*
                 * 누르고 있는 동안 반복 간격을 줄임(최소 40ms).
                 */
                count_time -= minuend;
                // Same 900, 780, 640, 480, 300, 100, then 40 ms sequence as runnable2.
                if (count_time <= 40)
                    count_time = 40;
                else
                    minuend += 20;
                count_rate += 1;

                mHandler.postDelayed(this, count_time);
            }
        }
    };



    /**
     * Starts runnable3 on the given surface, with mbitmap as the fixed background; no TextView is
     * involved.
     */
    public void Count_up_calibration(SurfaceHolder s_holder, Bitmap mbitmap, int in, int max)
    {
        count_max = max;



        // The holder and bitmap stay in shared fields, and runnable also reads them, so the last
        // start call decides which surface and bitmap both use.
        mHolder = s_holder;
        bitmap = mbitmap;
        current_val = in;

        fLongClick = true;
        fCountUp = true;
        count_time = 1000;
        count_rate = 0;
        minuend = 100;

        // Posting while a loop already runs queues a second run of the same Runnable; both then
        // step the shared current_val until Count_stop removes them.
        mHandler.post(runnable3);
    }



    public void Count_down_calibration(SurfaceHolder s_holder, Bitmap mbitmap, int in, int min)
    {

        count_min = min;
        mHolder = s_holder;
        bitmap = mbitmap;
        current_val = in;
        fLongClick = true;
        fCountUp = false;
        count_time = 1000;
        count_rate = 0;
        minuend = 100;

        mHandler.post(runnable3);

    }



    /**
     * Starts runnable, which rebuilds mbitmap from the current gaugeType on every step before
     * copying it to the surface.
     */
    public void Count_up(SurfaceHolder s_holder, Bitmap mbitmap, TextView textview, int in, int max)
    {
        count_max = max;
        textView = textview;


        mHolder = s_holder;
        bitmap = mbitmap;
        current_val = in;

        fLongClick = true;
        fCountUp = true;
        count_time = 1000;
        count_rate = 0;
        minuend = 100;

        mHandler.post(runnable);
    }



    /**
     * min is the lower limit; the loop stops on the first step that goes below it.
     */
    public void Count_down(SurfaceHolder s_holder, Bitmap mbitmap, TextView textview, int in, int min)
    {

        count_min = min;
        textView = textview;
        mHolder = s_holder;
        bitmap = mbitmap;
        current_val = in;
        fLongClick = true;
        fCountUp = false;
        count_time = 1000;
        count_rate = 0;
        minuend = 100;

        mHandler.post(runnable);

    }




    /**
     * Clears fLongClick and removes any pending repeat callback. The returned value is the last
     * value shown.
     */
    public int Count_stop()
    {
        fLongClick = false;
        // The start methods set the delay and decrement again, and only they reset count_rate.
        count_time = 1000;
        minuend = 100;
        // Removing all four Runnables ends whichever loop is running, without needing to know
        // which start method began it.
        mHandler.removeCallbacks(runnable);
        mHandler.removeCallbacks(runnable1);
        mHandler.removeCallbacks(runnable2);
        mHandler.removeCallbacks(runnable3);

        return current_val;
    }
}
