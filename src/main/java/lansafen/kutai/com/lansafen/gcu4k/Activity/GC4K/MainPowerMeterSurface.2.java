package lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.function.Gauge;
import lansafen.kutai.com.lansafen.gcu4k.function.state_icon;

import java.text.DecimalFormat;
import java.util.Map;

import static android.graphics.Bitmap.Config.ARGB_8888;

// Draws the power meter screen: title bar, gauges, sensors, info, fan, alarm and state bar.
public class MainPowerMeterSurface {
    private static final String TAG;
    DecimalFormat decimalFormatP1, decimalFormatN3, decimalFormatN6;
    char[] textValue;

    private Context mContext;
    //Process
    Paint mPaintCountProcessTextColor;
    Paint mPaintCountPorcessBackground;
    Paint mPaintTimerTextColor;
    Paint mPaintBatteryTextColor;
    Paint paintDeviceName;
    public int state_fan, update;

    //ALLBITMAP
    private Bitmap bitmapSurface;

    private int w_allView;
    private int h_allView;

    //Title_Bar
    private int leftTitleBar;
    private int topTitleBar;
    private int w_TitleBar;
    private int h_TitleBar;
    Paint paintBackGround;

    private int leftDeviceName;
    private int topDeviceName;
    private int w_DeviceName;
    private int h_DeviceName;

    Path mPathTriangle;
    Paint mPaintAlarmTextColor;

    private int leftTmp;

    private int leftTitleImage;
    private int topTitleImage;
    private float pad_w_titleImage;
    private int side_image;
    private state_icon stateIcon;

    //gauge
    Paint mPaintSensorPointColor;
    Paint mPaintSensorValueColor;
    Paint mPaintSensorFrameColor;
    Paint mPaintSensorFrame1Color;
    Paint paintInfoTextColor;
    Paint paintInfoTextIndexColor;
    private int leftGauge;
    private int topGauge;
    private int w_Gauge;
    private int h_Gauge;
    private int side_Gauge;
    private int pad_w_Gauge;
    private int pad_h_Gauge;
    private int cent_X_Gauge;
    private int cent_Y_Gauge;

    //sensor
    private int leftSensor;
    private int topSensor;
    private int w_Sensor;
    private int h_Sensor;
    private int pad_w_Sensor;
    private float sensor_stroke_width;
    //sensor heght
    private float sensor_stroke_height;
    private float sensor_unit_height;
    private float sensor_scale_point_height;
    private float sensor_value_height;
    private float sensor_scale_point_triangle_height;
    //sensor width
    private float sensor_scale_frame_text_width;
    private float sensor_scale_value_width;
    private float sensor_scale_point_width;

    //info
    private int leftInfo;
    private int topInfo;
    private int w_Info;
    private int h_Info;
    private int pad_h_Info;
    private int text_h_Info;
    private int pad_w_Info;
    private int text_w_Info;
    private int text_w1_Info;

    //fan
    private int side_Fan;
    private int leftFan;
    private int topFan;
    private Bitmap[] bitmapFan;

    //alarm
    private int w_Alarm;
    private int h_Alarm;
    private Bitmap bitmapAlarm;
    private Bitmap bitmapShutdown;
    private Bitmap bitmapCounter;
    private Bitmap bitmapStartVoice;
    private int h_Alarm_Image;
    private int h_Alarm_Msg;
    private int topCounterMsg;
    private int leftCounterMsg;
    private int topCounterNum;
    private int leftCounterNum;
    private int leftAlarm;
    private int topAlarm;

    private int topCounter;
    private int leftCounter;
    private int w_Counter;
    private int h_Counter;
    private int w_Counter_Process;
    private int leftCounterProcess;
    private int topCounterProcess;
    private int h_Counter_Process;
    private int countWarning = 0;
    private int countDown = 0;

    //State
    private int leftState;
    private int topState;
    private int map_w_State, map_h_State;
    private int leftBtn;
    private int topBtn;
    private int w_btn, h_btn;
    private int pad_w_btn;
    private int left_battery, top_battery, w_battery, h_battery;
    private int left_maintain, top_maintain, w_maintain, h_maintain;
    private int left_running, top_running, w_running, h_running, w_running_unit;

    private Drawable drawableAutoD, drawableAutoE, drawableOffD, drawableOffE, drawableManuD, drawableManuE;
    private Drawable[] drawablesProcess, drawablesDownLoad;
    private int countAuto = 0, countBtnProcess = 0;

    private int leftAuto, leftOFF, leftManu;

    Paint mPaintSomeCircle;

    SharedPreferences gaugeConfig;

    public Gauge mGauge;
    public InfoClass infoClass;
    private int map_h_Gauge, map_w_Gauge;
    private int map_h_Sensor, map_w_Sensor;
    private int map_h_Info, map_w_Info;

    private int map_w_Fan, map_h_Fan;

    private Bitmap[] bitmapNumber;

    int scale_width;

    private int countSimulateOut = 0;

    /**
     * The constructor lays out every region from the canvas size, pre-renders the static bitmaps,
     * and resets the saved gauge selection when it is incomplete.
     */
    public MainPowerMeterSurface(Context mContext, Canvas mCanvas, InfoClass info) {
        this.mContext = mContext;

        // The local Map declared further down shadows this field within the constructor; this
        // field stays the SharedPreferences object.
        gaugeConfig = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);

        infoClass = info;
        textValue = new char[7];
        mGauge = new Gauge(mContext);

        state_fan = 1;
        update = 1;

        //color resource
        mPaintCountProcessTextColor = new Paint();
        mPaintCountProcessTextColor.setAntiAlias(true);
        mPaintCountProcessTextColor.setColor(Color.BLACK);
        mPaintCountProcessTextColor.setTextAlign(Paint.Align.CENTER);

        mPaintCountPorcessBackground = new Paint();
        mPaintCountPorcessBackground.setAntiAlias(true);

        mPaintTimerTextColor = new Paint();
        mPaintTimerTextColor.setAntiAlias(true);
        mPaintTimerTextColor.setColor(Color.BLACK);
        mPaintTimerTextColor.setTextAlign(Paint.Align.CENTER);

        mPaintBatteryTextColor = new Paint();
        mPaintBatteryTextColor.setAntiAlias(true);
        mPaintBatteryTextColor.setColor(Color.WHITE);
        mPaintBatteryTextColor.setTextAlign(Paint.Align.CENTER);

        mPaintAlarmTextColor = new Paint();
        mPaintAlarmTextColor.setAntiAlias(true);
        mPaintAlarmTextColor.setColor(Color.BLACK);
        mPaintAlarmTextColor.setTextAlign(Paint.Align.CENTER);

        mPaintSensorPointColor = new Paint();
        mPaintSensorPointColor.setAntiAlias(true);
        mPaintSensorPointColor.setColor(Color.YELLOW);

        mPaintSensorValueColor = new Paint();
        mPaintSensorValueColor.setAntiAlias(true);
        mPaintSensorValueColor.setColor(Color.BLACK);
        mPaintSensorValueColor.setTextAlign(Paint.Align.CENTER);

        mPaintSensorFrameColor = new Paint();
        mPaintSensorFrameColor.setAntiAlias(true);
        mPaintSensorFrameColor.setColor(Color.BLACK);
        mPaintSensorFrameColor.setStyle(Paint.Style.STROKE);

        mPaintSensorFrame1Color = new Paint();
        mPaintSensorFrame1Color.setAntiAlias(true);
        mPaintSensorFrame1Color.setColor(Color.BLACK);
        mPaintSensorFrame1Color.setStyle(Paint.Style.STROKE);

        paintBackGround = new Paint();
        paintBackGround.setAntiAlias(true);
        paintBackGround.setColor(Color.GRAY);
        paintBackGround.setStyle(Paint.Style.FILL);

        paintInfoTextColor = new Paint();
        paintInfoTextColor.setAntiAlias(true);
        paintInfoTextColor.setColor(0xffeeeeee);
        paintInfoTextColor.setTextAlign(Paint.Align.CENTER);

        paintInfoTextIndexColor = new Paint();
        paintInfoTextIndexColor.setAntiAlias(true);
        paintInfoTextIndexColor.setColor(0xffeeeeee);
        paintInfoTextIndexColor.setTextAlign(Paint.Align.LEFT);

        RadialGradient myRadialGradient = new RadialGradient(0.0f
                , 0.0f, 100.f, new int[]{Color.WHITE, Color.GRAY}
                , null
                , Shader.TileMode.CLAMP);

        mPaintSomeCircle = new Paint();
        mPaintSomeCircle.setAntiAlias(true);
        mPaintSomeCircle.setColor(Color.LTGRAY);
        mPaintSomeCircle.setStyle(Paint.Style.FILL);

        //get width and height
        w_allView = mCanvas.getWidth();
        h_allView = mCanvas.getHeight();

        // The surface is ARGB_8888, 4 bytes per pixel, about 2.15 MB at 1024x525.
        bitmapSurface = Bitmap.createBitmap(w_allView, h_allView, ARGB_8888);

        //rt0
        leftTitleBar = 0;
        topTitleBar = 0;
        w_TitleBar = w_allView;
        // Vertical layout is in units of 525: title 47, gauge row 222, info row 164 and state bar
        // 92 add up to 525. Horizontally, the left column is 717 of 1024 and the right column 307,
        // filling the width. Keep these sums intact when changing any ratio.
        h_TitleBar = h_allView * 47 / 525;
        //rt_title
        leftDeviceName = w_TitleBar * 17 / 1024;
        topDeviceName = h_TitleBar * 7 / 47;
        w_DeviceName = w_TitleBar * 693 / 1024;
        h_DeviceName = h_TitleBar * 33 / 47;

        //rt_download
        leftTitleImage = w_TitleBar - w_TitleBar * 49 / 1024;
        topTitleImage = topDeviceName;
        side_image = h_DeviceName;
        pad_w_titleImage = w_TitleBar * 314 / 1024;
        // The strip on the right of the title bar is 314/1024 wide and holds six icon slots; what
        // is left after six icon sides is split into six gaps. At 1024 wide, side_image is 33, so
        // the gap is (314 - 198) / 6, about 19.3.
        pad_w_titleImage = (pad_w_titleImage - (float) (side_image * 6)) / 6.0f;
        drawablesDownLoad = new Drawable[5];
        drawablesDownLoad[0] = mContext.getDrawable(R.mipmap.download_1);
        drawablesDownLoad[1] = mContext.getDrawable(R.mipmap.download_2);
        drawablesDownLoad[2] = mContext.getDrawable(R.mipmap.download_3);
        drawablesDownLoad[3] = mContext.getDrawable(R.mipmap.download_4);
        drawablesDownLoad[4] = mContext.getDrawable(R.mipmap.download_5);
        // All five download frames share one rectangle, two slots left of leftTitleImage, so
        // whichever frame is drawn appears in the same spot. At 1024x525 the left edge is 975 -
        // (33 + 19) * 2 = 871.
        drawablesDownLoad[0].setBounds(leftTitleImage - (side_image + (int) pad_w_titleImage) * 2, topTitleImage, leftTitleImage - (side_image + (int) pad_w_titleImage) * 2 + side_image, topTitleImage + side_image);
        drawablesDownLoad[1].setBounds(leftTitleImage - (side_image + (int) pad_w_titleImage) * 2, topTitleImage, leftTitleImage - (side_image + (int) pad_w_titleImage) * 2 + side_image, topTitleImage + side_image);
        drawablesDownLoad[2].setBounds(leftTitleImage - (side_image + (int) pad_w_titleImage) * 2, topTitleImage, leftTitleImage - (side_image + (int) pad_w_titleImage) * 2 + side_image, topTitleImage + side_image);
        drawablesDownLoad[3].setBounds(leftTitleImage - (side_image + (int) pad_w_titleImage) * 2, topTitleImage, leftTitleImage - (side_image + (int) pad_w_titleImage) * 2 + side_image, topTitleImage + side_image);
        drawablesDownLoad[4].setBounds(leftTitleImage - (side_image + (int) pad_w_titleImage) * 2, topTitleImage, leftTitleImage - (side_image + (int) pad_w_titleImage) * 2 + side_image, topTitleImage + side_image);
        stateIcon = new state_icon(mContext, leftTitleImage - (side_image + (int) pad_w_titleImage) * 2, side_image, pad_w_titleImage, topTitleImage);

        //gauge
        leftGauge = 0;
        topGauge = topTitleBar + h_TitleBar;
        map_h_Gauge = h_allView * 222 / 525;
        map_w_Gauge = w_allView * 717 / 1024;
        h_Gauge = map_h_Gauge;
        w_Gauge = map_w_Gauge / 3;

        // Both branches take pad_w_Gauge as 17/239 of the gauge width. The dial side is then
        // capped at the row height so a square dial always fits. At 1024x525, w_Gauge is 239 and
        // side is 222, which is not less than h_Gauge of 222, so the side is clamped to 222 and
        // pad_h_Gauge is 0.
        if (h_Gauge > w_Gauge) {
            pad_w_Gauge = w_Gauge * 17 / 239;
            side_Gauge = w_Gauge - pad_w_Gauge;
            pad_h_Gauge = (h_Gauge - side_Gauge) / 2;
        } else {
            pad_w_Gauge = w_Gauge * 17 / 239;
            side_Gauge = w_Gauge - pad_w_Gauge;
            if (side_Gauge < h_Gauge) {
                pad_h_Gauge = (h_Gauge - side_Gauge) / 2;
            } else {
                side_Gauge = h_Gauge;
                pad_h_Gauge = 0;
            }
        }

        // At the reference 1024x525 canvas, side_Gauge is 222, so shrink_rate is 1.0 and every
        // gauge size below equals its base number. Text sizes get an extra factor of 1.5, so a
        // base of 22 gives 33.
        mGauge.shrink_rate = (float) side_Gauge / 222.0f;
        mGauge.mPaintScaleText.setTextSize((float) ((double) mGauge.shrink_rate * 10 * 1.5));
        mGauge.mPaintValueText.setTextSize((float) ((double) mGauge.shrink_rate * 22 * 1.5));
        mGauge.mPaintGaugeUnitText.setTextSize((float) ((double) mGauge.shrink_rate * 15 * 1.5));
        mGauge.mPaintGaugeunitTextIdex.setTextSize((float) ((double) mGauge.shrink_rate * 10 * 1.5));

        // The int cast truncates, so shrink_rate below 0.2 makes the scale stroke 0.
        mGauge.scaleStrokeWidth = (int) (mGauge.shrink_rate * 5);
        mGauge.mPaintScaleShutdownLayColor.setStrokeWidth((float) mGauge.scaleStrokeWidth);
        mGauge.mPaintScaleNormalLayColor.setStrokeWidth((float) mGauge.scaleStrokeWidth);
        mGauge.mPaintScaleWarningLayColor.setStrokeWidth((float) mGauge.scaleStrokeWidth);

        mGauge.point_side = (int) (80.0f * mGauge.shrink_rate);
        mGauge.point_side1 = (int) (mGauge.point_side * 0.1f);

        mGauge.new_scale_r = (int) (mGauge.shrink_rate * 95.0f);
        // At shrink_rate 1.0 this is 95 * 2 - 5 = 185.
        scale_width = mGauge.new_scale_r * 2 - mGauge.scaleStrokeWidth;

        // This centre is for a dial in the first gauge column, which is inset by pad_w_Gauge.
        cent_X_Gauge = pad_w_Gauge + (side_Gauge / 2);
        cent_Y_Gauge = topGauge + (h_Gauge / 2);

        mGauge.scaleLineLen = (int) (mGauge.shrink_rate * 15.0f);
        mGauge.mPaintScale1Color.setStrokeWidth(4 * mGauge.shrink_rate);
        mGauge.mPaintScale2Color.setStrokeWidth(2 * mGauge.shrink_rate);

        mGauge.mPaintValueKWH.setTextSize((float) ((double) mGauge.shrink_rate * 18 * 1.5));
        mGauge.kwh_outside1_h = (int) (mGauge.shrink_rate * 38.0f);
        mGauge.kwh_outside1_w = (int) (mGauge.shrink_rate * 175.0f);
        mGauge.kwh_outside2_h = (int) (mGauge.shrink_rate * 24.0f);
        mGauge.kwh_outside2_w = (int) (mGauge.shrink_rate * 148.0f);
        mGauge.kwh_unit_h = (int) (mGauge.shrink_rate * 24.0f);
        mGauge.kwh_unit_w = (int) (mGauge.shrink_rate * 18.0f);
        mGauge.outside2_pad = (int) (mGauge.shrink_rate * 8.0f);


        //sensor
        leftSensor = leftGauge + map_w_Gauge;
        topSensor = topGauge;
        map_h_Sensor = h_Gauge;
        map_w_Sensor = w_allView * 307 / 1024;
        h_Sensor = side_Gauge;
        pad_w_Sensor = map_w_Sensor * 17 / 307;
        w_Sensor = map_w_Sensor * 80 / 307;

        // The right side is evaluated in int before it becomes a float, so fractions are dropped.
        // At w_Sensor 80 this gives 4, and a sensor narrower than 20 px gives 0, which Android
        // draws as a hairline.
        sensor_stroke_width = w_Sensor * 4 / 80;
        mPaintSensorFrameColor.setStrokeWidth(sensor_stroke_width);

        // At h_Sensor 222 the heights come out to stroke 2, unit 38, scale 152, value 32 and
        // triangle 15.
        sensor_stroke_height = h_Sensor * 2 / 222;
        mPaintSensorFrame1Color.setStrokeWidth(sensor_stroke_height);

        sensor_unit_height = h_Sensor * 38 / 222;
        sensor_scale_point_height = h_Sensor * 152 / 222;
        sensor_value_height = h_Sensor * 32 / 222;
        sensor_scale_point_triangle_height = h_Sensor * 15 / 222;

        sensor_scale_frame_text_width = w_Sensor * 41 / 80;
        sensor_scale_value_width = w_Sensor * 17 / 80;
        sensor_scale_point_width = w_Sensor * 13 / 80;
        mPaintSensorValueColor.setTextSize((float) (15.0f * h_Sensor / 222.0f * 1.5f));

        //info
        leftInfo = 0;
        topInfo = topGauge + h_Gauge;
        map_h_Info = h_allView * 164 / 525;
        map_w_Info = w_allView * 717 / 1024;
        // This is the gauge column width minus its inset, which is 222 at the reference size.
        w_Info = w_Gauge - pad_w_Gauge;
        h_Info = map_h_Info;
        pad_h_Info = 0;
        text_h_Info = h_Info * 1 / 4;
        paintInfoTextColor.setTextSize((float) ((double) mGauge.shrink_rate * 22 * 1.5));
        paintInfoTextIndexColor.setTextSize(mGauge.shrink_rate * 13.0f * 1.5f);
        pad_w_Info = pad_w_Gauge;
        // 97 + 125 = 222, so the two text widths split the info width between them.
        text_w_Info = w_Info * 97 / 222;
        text_w1_Info = w_Info * 125 / 222;

        //fan
        map_h_Fan = map_h_Info;
        map_w_Fan = w_allView * 307 / 1024;
        side_Fan = map_h_Fan * 148 / 164;
        leftFan = leftInfo + map_w_Info + (map_w_Fan - side_Fan) / 2;
        // topSensor + map_h_Sensor equals topInfo because map_h_Sensor is h_Gauge. The fan is
        // 148/164 of the row height and is centred in the 307-wide right column.
        topFan = topSensor + map_h_Sensor + (map_h_Fan - side_Fan) / 2;

        //alarm
        w_Alarm = map_w_Fan * 274 / 307;
        h_Alarm = map_h_Fan * 148 / 164;
        bitmapAlarm = Bitmap.createBitmap(w_Alarm, h_Alarm, ARGB_8888);
        bitmapShutdown = Bitmap.createBitmap(w_Alarm, h_Alarm, ARGB_8888);
        bitmapCounter = Bitmap.createBitmap(w_Alarm, h_Alarm, ARGB_8888);
        bitmapStartVoice = Bitmap.createBitmap(w_Alarm, h_Alarm, ARGB_8888);
        // 717/1024 is the same value as map_w_Info, so the alarm is centred in the same column as
        // the fan.
        leftAlarm = leftInfo + w_allView * 717 / 1024 + (map_w_Fan - w_Alarm) / 2;
        topAlarm = topSensor + h_Gauge + (map_h_Fan - h_Alarm) / 2;

        //counter
        leftCounter = leftAlarm;
        topCounter = topAlarm;
        w_Counter = w_Alarm;
        h_Counter = h_Alarm;
        w_Counter_Process = w_Counter * 214 / 274;
        leftCounterProcess = w_Counter * 30 / 274;
        topCounterMsg = topCounter + h_Counter * 18 / 148;
        leftCounterMsg = leftCounter + w_Counter / 2;
        topCounterNum = topCounter + h_Counter * 18 / 148 + h_Counter * 30 / 148 + h_Counter * 52 / 148;
        leftCounterNum = leftCounter + w_Counter / 2;
        mPaintCountProcessTextColor.setTextSize(h_Counter * 22.0f * 1.5f / 148.0f);
        h_Counter_Process = h_Counter * 52 / 148 * 16 / 52;
        // relative to the counter bitmap, not the screen
        topCounterProcess = h_Counter * 18 / 148 + h_Counter * 30 / 148 + h_Counter * 52 / 148 * 18 / 52;

        // paintBackGround is reused. It must be grey while the counter background is drawn and is
        // switched to yellow afterwards, so this order matters.
        paintBackGround.setColor(0xff999999);
        mPaintCountPorcessBackground.setColor(0xff333333);

        Canvas mCanvasCounter = new Canvas(bitmapCounter);
        mCanvasCounter.drawRect(0, 0, w_Counter, h_Counter, paintBackGround);
        // A corner radius equal to the bar height rounds the ends fully. This dark track is baked
        // into bitmapCounter once.
        mCanvasCounter.drawRoundRect(leftCounterProcess, topCounterProcess, leftCounterProcess + w_Counter_Process, topCounterProcess + h_Counter_Process, h_Counter_Process, h_Counter_Process, mPaintCountPorcessBackground);
        // The paint is recoloured only after the track is drawn; from here on it carries the blue
        // fill colour.
        mPaintCountPorcessBackground.setColor(0xff0066ff);
        Drawable drawableAlarm = mContext.getResources().getDrawable(R.mipmap.warning);
        Drawable drawableShutdown = mContext.getResources().getDrawable(R.mipmap.shutdown);
        // The icon is 50/140 of the alarm height and starts half a message row from the top. At
        // h_Alarm 148 the icon is 52 px square at (111, 15).
        h_Alarm_Image = h_Alarm * 50 / 140;
        h_Alarm_Msg = h_Alarm * 30 / 140;

        mPaintAlarmTextColor.setTextSize(h_Alarm * 21.0f / 140.0f);

        drawableAlarm.setBounds((w_Alarm - h_Alarm_Image) / 2, h_Alarm_Msg / 2, (w_Alarm - h_Alarm_Image) / 2 + h_Alarm_Image, h_Alarm_Msg / 2 + h_Alarm_Image);
        drawableShutdown.setBounds((w_Alarm - h_Alarm_Image) / 2, h_Alarm_Msg / 2, (w_Alarm - h_Alarm_Image) / 2 + h_Alarm_Image, h_Alarm_Msg / 2 + h_Alarm_Image);

        Canvas mCanvasAlarm = new Canvas(bitmapAlarm);
        // Yellow fills the alarm, shutdown and start-voice bitmaps; only the first two get an icon
        // drawn on top.
        paintBackGround.setColor(0xffffff00);
        mCanvasAlarm.drawRect(0, 0, w_Alarm, h_Alarm, paintBackGround);
        drawableAlarm.draw(mCanvasAlarm);

        Canvas mCanvasShutdown = new Canvas(bitmapShutdown);
        mCanvasShutdown.drawRect(0, 0, w_Alarm, h_Alarm, paintBackGround);
        Canvas mCanvasStartVoice = new Canvas(bitmapStartVoice);
        mCanvasStartVoice.drawRect(0, 0, w_Alarm, h_Alarm, paintBackGround);

        drawableShutdown.draw(mCanvasShutdown);

        // pre-render the fan at evenly spaced rotation levels
        bitmapFan = new Bitmap[15];
        // The resource must be a rotate drawable, or this cast throws.
        RotateDrawable rotateDrawable = (RotateDrawable) mContext.getResources().getDrawable(R.drawable.rotate_fan);
        // The bounds are set once to the frame size, so every frame fills its bitmap.
        rotateDrawable.setBounds(0, 0, side_Fan, side_Fan);

        // RotateDrawable levels run from 0 to 10000. With 15 frames the step is 666, so frames use
        // levels 0 to 9324 and level 10000 is never drawn.
        int slice = 10000 / bitmapFan.length;

        for (int i = 0; i < bitmapFan.length; i++) {
            bitmapFan[i] = Bitmap.createBitmap(side_Fan, side_Fan, ARGB_8888);
            Canvas canvasFan = new Canvas(bitmapFan[i]);
            rotateDrawable.setLevel(slice * i);
            rotateDrawable.draw(canvasFan);
        }

        //state
        leftState = 0;
        topState = topInfo + map_h_Info;
        map_w_State = w_allView;
        map_h_State = h_allView * 92 / 525;

        leftBtn = 0 + w_allView * 17 / 1024;
        w_btn = w_allView * 85 / 1024;
        // The buttons keep an 85:68 aspect ratio and are centred vertically in the state bar. At
        // 1024 wide that is 85x68 at y offset (92 - 68) / 2 = 12.
        h_btn = w_btn * 68 / 85;
        topBtn = topState + (map_h_State - h_btn) / 2;

        pad_w_btn = w_allView * 20 / 1024;

        left_battery = 0 + w_allView * 542 / 1024;
        top_battery = topBtn;
        w_battery = w_allView * 98 / 1024;
        h_battery = h_btn;
        left_maintain = 0 + w_allView * 660 / 1024;
        top_maintain = top_battery;
        w_maintain = w_allView * 108 / 1024;
        h_maintain = h_battery;
        left_running = 0 + w_allView * 788 / 1024;
        top_running = top_maintain;
        w_running = w_allView * 189 / 1024;
        h_running = h_maintain;
        w_running_unit = w_allView * 15 / 1024;

        drawableAutoD = mContext.getDrawable(R.mipmap.switch_auto_gray);
        drawableAutoE = mContext.getDrawable(R.mipmap.switch_auto_green);
        drawableOffD = mContext.getDrawable(R.mipmap.switch_off_gray);
        drawableOffE = mContext.getDrawable(R.mipmap.switch_off_green);
        drawableManuD = mContext.getDrawable(R.mipmap.switch_manu_gray);
        drawableManuE = mContext.getDrawable(R.mipmap.switch_manu_green);

        // Each gray and green pair shares one rectangle; slots step by w_btn + pad_w_btn, which is
        // 105 at 1024 wide.
        drawableAutoD.setBounds(leftBtn + (w_btn + pad_w_btn) * 0, topBtn, leftBtn + (w_btn + pad_w_btn) * 0 + w_btn, topBtn + h_btn);
        drawableAutoE.setBounds(leftBtn + (w_btn + pad_w_btn) * 0, topBtn, leftBtn + (w_btn + pad_w_btn) * 0 + w_btn, topBtn + h_btn);
        drawableOffD.setBounds(leftBtn + (w_btn + pad_w_btn) * 1, topBtn, leftBtn + (w_btn + pad_w_btn) * 1 + w_btn, topBtn + h_btn);
        drawableOffE.setBounds(leftBtn + (w_btn + pad_w_btn) * 1, topBtn, leftBtn + (w_btn + pad_w_btn) * 1 + w_btn, topBtn + h_btn);
        drawableManuD.setBounds(leftBtn + (w_btn + pad_w_btn) * 2, topBtn, leftBtn + (w_btn + pad_w_btn) * 2 + w_btn, topBtn + h_btn);
        drawableManuE.setBounds(leftBtn + (w_btn + pad_w_btn) * 2, topBtn, leftBtn + (w_btn + pad_w_btn) * 2 + w_btn, topBtn + h_btn);

        drawablesProcess = new Drawable[12];
        drawablesProcess[0] = mContext.getDrawable(R.mipmap.progress_0);
        drawablesProcess[1] = mContext.getDrawable(R.mipmap.progress_1);
        drawablesProcess[2] = mContext.getDrawable(R.mipmap.progress_2);
        drawablesProcess[3] = mContext.getDrawable(R.mipmap.progress_3);
        drawablesProcess[4] = mContext.getDrawable(R.mipmap.progress_4);
        drawablesProcess[5] = mContext.getDrawable(R.mipmap.progress_5);
        drawablesProcess[6] = mContext.getDrawable(R.mipmap.progress_6);
        drawablesProcess[7] = mContext.getDrawable(R.mipmap.progress_7);
        drawablesProcess[8] = mContext.getDrawable(R.mipmap.progress_8);
        drawablesProcess[9] = mContext.getDrawable(R.mipmap.progress_9);
        drawablesProcess[10] = mContext.getDrawable(R.mipmap.progress_10);
        drawablesProcess[11] = mContext.getDrawable(R.mipmap.progress_11);

        // This insets an h_btn-wide square to the middle of each button, 8 px at 1024 wide.
        leftAuto = leftBtn + (w_btn - h_btn) / 2;
        leftOFF = leftBtn + (w_btn + pad_w_btn) * 1 + (w_btn - h_btn) / 2;
        leftManu = leftBtn + (w_btn + pad_w_btn) * 2 + (w_btn - h_btn) / 2;

        // reset the stored gauge settings to defaults when their count does not match
        SharedPreferences settings = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        Map<String, ?> gaugeConfig = settings.getAll();
        // Only the number of stored entries is checked. Any missing or extra key resets all ten to
        // the defaults, but a full set with unexpected values is kept.
        if (gaugeConfig.size() != Gauge.GaugeName.values().length) {
            editor.clear();
            // Stored values are enum ordinals, so reordering or inserting GaugeType constants
            // changes what existing saved settings mean.
            editor.putInt(Gauge.GaugeName.GAUGE_1.name(), Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER.ordinal());
            editor.putInt(Gauge.GaugeName.GAUGE_2.name(), Gauge.GaugeType.GAUGE_AMP_AVER.ordinal());
            editor.putInt(Gauge.GaugeName.GAUGE_3.name(), Gauge.GaugeType.GAUGE_HZ.ordinal());
            editor.putInt(Gauge.GaugeName.GAUGE_4.name(), Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER.ordinal());
            editor.putInt(Gauge.GaugeName.GAUGE_5.name(), Gauge.GaugeType.GAUGE_AMP_AVER.ordinal());
            editor.putInt(Gauge.GaugeName.GAUGE_6.name(), Gauge.GaugeType.GAUGE_HZ.ordinal());
            editor.putInt(Gauge.GaugeName.GAUGE_7.name(), Gauge.GaugeType.GAUGE_KW_AVER.ordinal());
            editor.putInt(Gauge.GaugeName.SENSOR_TEMP.name(), Gauge.GaugeType.SENSOR_TEMP_C.ordinal());
            editor.putInt(Gauge.GaugeName.SENSOR_OIL.name(), Gauge.GaugeType.SENSOR_OIL_PSI.ordinal());
            editor.putInt(Gauge.GaugeName.SENSOR_FUEL.name(), Gauge.GaugeType.SENSOR_FUEL_PERCENT.ordinal());
            // commit writes synchronously on the thread running this constructor.
            editor.commit();
        }

        // The patterns zero-pad their output: 7 gives "07.0", 42 gives "042" and 1234 gives
        // "001234".
        decimalFormatP1 = new DecimalFormat("00.0");
        decimalFormatN3 = new DecimalFormat("000");
        decimalFormatN6 = new DecimalFormat("000000");
        paintDeviceName = new Paint();
        paintDeviceName.setAntiAlias(true);
        paintDeviceName.setColor(Color.WHITE);
        paintDeviceName.setTextSize((float) (h_DeviceName));
        mPathTriangle = new Path();

        // pre-render the digits 0-9
        bitmapNumber = new Bitmap[10];
        int w_Number2 = w_maintain * 20 / 108;
        int h_Number2 = h_maintain * 46 / 68;
        // At w_maintain 108 and h_maintain 68 a digit cell is 20 wide and 25 high, with a text
        // size of 27.
        int h_Number = h_Number2 * 290 / 460 * 25 / 29;
        mPaintTimerTextColor.setTextSize((float) (h_Number2 * 18 / 46.0f * 1.5f));

        char[] src = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
        for (int i = 0; i < 10; i++) {

            bitmapNumber[i] = Bitmap.createBitmap(w_Number2, h_Number, ARGB_8888);
            Canvas mCanvasNumber = new Canvas(bitmapNumber[i]);
            // This draws the single character src[i], so bitmapNumber[i] holds digit i. The text
            // is centred at half the cell width with its baseline at 90% of the height.
            mCanvasNumber.drawText(src, i, 1, w_Number2 / 2, h_Number * 0.9f, mPaintTimerTextColor);

        }
    }
}
