package lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.function.Gauge;

public class MainPowerMeterSurface
{
    private Context mContext  ;

    /**
     * This path is shared across drawSensor calls and must be non-null before drawing.
     */
    Path mPathTriangle ;

    private int h_Sensor, w_Sensor ;
    private float sensor_unit_height, sensor_scale_point_height, sensor_scale_point_triangle_height,
            sensor_scale_frame_text_width, sensor_scale_value_width, sensor_scale_point_width ;

    /**
     * This must be set before any draw call. Every reading comes from here.
     */
    public InfoClass infoClass ;
    private void drawSensor(Canvas canvas, int off_x, int off_y, Gauge.GaugeType gaugeType)
    {
        int iValue = 0, iMax = 0 ;
        float min_value = 0, max_value = 0 ;
        switch (gaugeType)
        {
            case SENSOR_TEMP_C:
                if (infoClass.tempture == 0xffff || infoClass.tempture == 0xAAAA)
                    iValue = infoClass.tempture ;
                else
                {
                    // Temperature is sign-magnitude in tenths of a degree: the low 15 bits are the
                    // size and bit 15 is the sign. For example, 0x8064 gives -100, shown as -10.0.
                    // The sentinels 0xffff and 0xAAAA skip this so that they reach the checks
                    // below unchanged.
                    iValue = infoClass.tempture & 0x7fff ;
                    if ((infoClass.tempture & 0x8000) == 0x8000)    iValue *= -1 ;
                }
                max_value = 120f ;
                min_value = -30f ;
                break ;
            case SENSOR_TEMP_F:
                if (infoClass.tempture == 0xffff || infoClass.tempture == 0xAAAA)
                    iValue = infoClass.tempture ;
                else
                {
                    iValue = infoClass.tempture & 0x7fff ;
                    if ((infoClass.tempture & 0x8000) == 0x8000)    iValue *= -1 ;
                    // Converts tenths of °C to tenths of °F. For example, 250 (25.0 °C) gives
                    // (25.0*9/5+32)*10 = 770, shown as 77.0.
                    iValue = (int) ((iValue * 0.1f * 9 / 5 + 32) * 10) ;
                }
                max_value = 225f ;
                min_value = -25f ;
                break ;
            case SENSOR_OIL_PSI:
                iValue = infoClass.psi ;
                max_value = 150f ;
                min_value = 0f ;
                break ;
            case SENSOR_OIL_BAR:
                iValue = infoClass.psi ;
                if (iValue != 0xffff && iValue != 0xAAAA)
                    if (iValue > 0) iValue = (int) (iValue * 0.1f / 14.5f * 10) ;
                max_value = 10f ;
                min_value = 0f ;
                break ;
            case SENSOR_FUEL_PERCENT:
                iValue = infoClass.fuel ;
                max_value = 100f ;
                min_value = 0f ;
                break ;
            case SENSOR_RUNNING_FUEL:
                iValue = infoClass.runningFuel ;
                max_value = 100f ;
                min_value = 0f ;
                break ;
        }
        if (iValue == 0xffff)
            canvas.drawText("----", off_x + w_Sensor/2, off_y + sensor_unit_height + sensor_scale_point_height + mPaintSensorValueColor.getTextSize(),
                    mPaintSensorValueColor);
        else if (iValue == 0xAAAA)
            canvas.drawText("Miss", off_x + w_Sensor/2, off_y + sensor_unit_height + sensor_scale_point_height + mPaintSensorValueColor.getTextSize(),
                    mPaintSensorValueColor) ;
        else if (iValue == -1 && gaugeType != Gauge.GaugeType.SENSOR_TEMP_C && gaugeType != Gauge.GaugeType.SENSOR_TEMP_F)
            canvas.drawText("Miss", off_x + w_Sensor/2, off_y + sensor_unit_height + sensor_scale_point_height + mPaintSensorValueColor.getTextSize(),
                    mPaintSensorValueColor) ;
        else
        {
            float real_value = 0 ;
            // Readings arrive in tenths, so 456 becomes 45.6.
            real_value = (float)iValue / (float)10 ;
            int iiiValue = 0 ;
            switch (gaugeType)
            {
                case SENSOR_FUEL_PERCENT:
                    // Fuel percent is rounded to a whole number, so 45.6 becomes 46.
                    iiiValue = (int) (real_value + 0.5f) ;
                    int size = mGauge.ValueToCharText(iiiValue, textValue) ;
                    canvas.drawText(textValue, 0, size, off_x + w_Sensor/2, off_y + sensor_unit_height + sensor_scale_point_height + mPaintSensorValueColor.getTextSize(),
                            mPaintSensorValueColor) ;
                    break ;
                case SENSOR_RUNNING_FUEL:
                    // Shows the reading divided by 6, rounded half-up to one decimal. For example,
                    // iValue 75 gives 7.5, then 125, then (125+5)/10 = 13, then 1.3.
                    real_value = (int)(real_value / 6 * 100) ;
                    real_value = (int)((real_value + 5) / 10) / 10f ;
                    if (real_value < 100)
                    {
                        size = mGauge.SensorValueToCharText(real_value, textValue) ;
                        canvas.drawText(textValue, 0, size, off_x + w_Sensor/2, off_y + sensor_unit_height + sensor_scale_point_height + mPaintSensorValueColor.getTextSize(),
                                mPaintSensorValueColor) ;
                    }
                    else
                    {
                        size = mGauge.SensorValueToCharText(real_value, textValue) ;
                        canvas.drawText(textValue, 0, size, off_x + w_Sensor/2, off_y + sensor_unit_height + sensor_scale_point_height + mPaintSensorValueColor.getTextSize(),
                                mPaintSensorValueColor) ;
                    }
                    break ;
                default:
                    size = mGauge.SensorValueToCharText(real_value, textValue) ;
                    canvas.drawText(textValue, 0, size, off_x + w_Sensor/2, off_y + sensor_unit_height + sensor_scale_point_height + mPaintSensorValueColor.getTextSize(),
                            mPaintSensorValueColor) ;
                    break ;
            }

            float unit_value = sensor_scale_point_height / 12f ;
            int y_point = 0 ;
            float frame_height = unit_value * 10 ;
            // Clamping happens after the text is drawn, so the number shows the true reading and
            // only the pointer stops at the scale ends.
            if (real_value > max_value) real_value = max_value ;
            if (real_value < min_value) real_value = min_value ;
            // The scale is 12 units tall. Max sits 1 unit below the header and min sits 11 units
            // below it. For example, 45 °C on -30..120 is halfway, so the pointer is 6 units down.
            y_point = (int) (off_y + (sensor_unit_height + unit_value + frame_height * (1 - (real_value - min_value) / (max_value - min_value))));
            int adjust = 1 ;
            // w_Sensor*58 is divided by 80 as an integer before the offset is applied. The apex
            // points left and the base is sensor_scale_point_width to its right.
            mPathTriangle.moveTo(off_x + w_Sensor * 58 / 80 - adjust, y_point) ;
            mPathTriangle.lineTo(off_x + w_Sensor * 58 / 80 - adjust + sensor_scale_point_width, y_point + sensor_scale_point_triangle_height/2f) ;
            mPathTriangle.lineTo(off_x + w_Sensor * 58 / 80 - adjust + sensor_scale_point_width, y_point - sensor_scale_point_triangle_height/2f) ;
            mPathTriangle.close() ;
            canvas.drawPath(mPathTriangle, mPaintSensorPointColor) ;
            // The shared path must be reset, or each call would add another triangle to it.
            mPathTriangle.reset() ;
        }
    }

    private String float2String(float float2string)
    {
        int the_value = (int) (float2string * 10) ;
        // Whole numbers drop the ".0", so 120.0 becomes "120" and -30.0 becomes "-30", while 1.5
        // stays "1.5".
        if (the_value % 10 == 0) return "" + (int) float2string ; else return "" + float2string ;
    }
    private void drawInitSensor(Canvas canvas, int off_x_left, int off_y_top, int off_x_right, int off_y_bottom, Gauge.GaugeType gaugeType)
    {
        // h_Sensor*10/222 is integer division done before the 1.5 factor, so the text size moves
        // in steps. 222 is the reference height.
        float text_size_sensor_scale_unit = h_Sensor * 10 / 222 * 1.5f ;
        int text_width = h_Sensor * 15 / 222 ;
        Paint mPaintSensorScaleText = new Paint() ;
        mPaintSensorScaleText.setAntiAlias(true) ;
        mPaintSensorScaleText.setColor(0xff000000) ;
        mPaintSensorScaleText.setTextAlign(Paint.Align.RIGHT) ;
        mPaintSensorScaleText.setTextSize(text_size_sensor_scale_unit) ;
        float stroke_width_thick = h_Sensor * 4 / 222 ;
        float stroke_width_thin = h_Sensor * 2 / 222 ;

        float unit_value = sensor_scale_point_height / 12f ;
        Paint mPaintSensorScalePoint = new Paint() ;
        mPaintSensorScalePoint.setAntiAlias(true) ;
        mPaintSensorScalePoint.setColor(0xff000000) ;
        Drawable d = null ;
        float max_value = 0 ;
        float min_value = 0 ;
        float difference_value = 0 ;
        switch (gaugeType)
        {
            case SENSOR_TEMP_C:
                d = mContext.getResources().getDrawable(R.mipmap.sensor_temperature) ;
                max_value = 120 ;
                min_value = -30 ;
                difference_value = (max_value - min_value) / 10f ;

                break ;
            case SENSOR_TEMP_F:
                d = mContext.getResources().getDrawable(R.mipmap.sensor_temperature_f) ;
                max_value = 225 ;
                min_value = -25 ;
                difference_value = (max_value - min_value) / 10f ;
                break ;
            case SENSOR_OIL_PSI:
                d = mContext.getResources().getDrawable(R.mipmap.sensor_oil_pressure) ;
                max_value = 150 ;
                min_value = 0 ;
                difference_value = (max_value - min_value) / 10f ;


                break ;
            case SENSOR_OIL_BAR:
                d = mContext.getResources().getDrawable(R.mipmap.sensor_oil_pressure_bar) ;
                max_value = 10 ;
                min_value = 0 ;
                difference_value = (max_value - min_value) / 10f ;
                break ;
            case SENSOR_FUEL_PERCENT:
                d = mContext.getResources().getDrawable(R.mipmap.sensor_petrol) ;
                max_value = 100 ;
                min_value = 0 ;
                difference_value = (max_value - min_value) / 10f ;
                break ;

            case SENSOR_RUNNING_FUEL:
                d = mContext.getResources().getDrawable(R.mipmap.sensor_fuel_timer) ;
                max_value = 100 ;
                min_value = 0 ;
                difference_value = (max_value - min_value) / 10f ;
                break ;
            default:
                // Unknown types return before d is used, because d is still null at that point.
                return ;
        }

        float x = 5.0f ;
        float y = 5.0f ;
        // The order matters. The fill goes first, then the icon in the header band, then the frame
        // outline, so the border is drawn over the icon.
        canvas.drawRoundRect((float)off_x_left, (float)off_y_top,(float)off_x_right, (float)off_y_bottom, x, y, paintBackGround);
        d.setBounds(off_x_left, off_y_top, off_x_left + w_Sensor, off_y_top + (int)sensor_unit_height) ;
        d.draw(canvas) ;
        canvas.drawRoundRect((float)off_x_left, (float)off_y_top,(float)off_x_right, (float)off_y_bottom, x, y, mPaintSensorFrameColor);
        canvas.drawRect(off_x_left, off_y_top + sensor_unit_height, off_x_right, off_y_top + sensor_unit_height + sensor_scale_point_height, mPaintSensorFrame1Color) ;
        for (int i = 1 ; i < 12 ; i ++)
        {
            if (i % 2 == 1)
            {
                mPaintSensorScalePoint.setStrokeWidth(stroke_width_thick);
                // Odd ticks are labelled top-down, starting at max and falling 2 steps each time.
                // On the °C scale this gives 120, 90, 60, 30, 0, -30, matching the pointer
                // positions at 1 to 11 units.
                canvas.drawText(float2String(max_value), off_x_left + sensor_scale_frame_text_width * 0.8f, off_y_top + sensor_unit_height + i * unit_value + text_size_sensor_scale_unit*0.4f, mPaintSensorScaleText) ;
            }
            else
            {
                // Temperature scales get one extra label at tick 10, which is max minus 9 steps:
                // -15 on the °C scale and 0 on the °F scale.
                if ((gaugeType == Gauge.GaugeType.SENSOR_TEMP_C || gaugeType == Gauge.GaugeType.SENSOR_TEMP_F) && i == 10)
                    canvas.drawText(float2String(max_value), off_x_left + sensor_scale_frame_text_width * 0.8f + 0, off_y_top + sensor_unit_height + i * unit_value + text_size_sensor_scale_unit*0.4f, mPaintSensorScaleText) ;
                mPaintSensorScalePoint.setStrokeWidth(stroke_width_thin);
            }
            // max_value steps down on every tick, labelled or not, so that each label lines up
            // with its tick.
            max_value -= difference_value ;
            // Ticks use (12 - i) while labels use i. Since i runs over 1..11, both cover the same
            // set of positions.
            canvas.drawLine(off_x_left + sensor_scale_frame_text_width, off_y_top + sensor_unit_height + (12 - i) * unit_value,
                    off_x_left + sensor_scale_frame_text_width + sensor_scale_value_width, off_y_top + sensor_unit_height + (12 - i) * unit_value, mPaintSensorScalePoint) ;
        }
        Paint mPaintSensorScaleRight = new Paint() ;
        mPaintSensorScaleRight.setAntiAlias(true) ;
        mPaintSensorScaleRight.setColor(0xff000000) ;
        mPaintSensorScaleRight.setStrokeWidth(sensor_scale_point_width) ;
        // The line is shifted by half its stroke width so that its left edge meets the ends of the
        // ticks.
        int x_left = (int) (off_x_left + sensor_scale_frame_text_width + sensor_scale_value_width + sensor_scale_point_width/2f) ;
        int y_top = (int) (off_y_top + sensor_unit_height) ;
        canvas.drawLine(x_left, y_top, x_left, y_top + sensor_scale_point_height, mPaintSensorScaleRight) ;
    }
    void drawGaugeType(Gauge.GaugeType gaugeType, Canvas canvas, float x_, float y_)
    {
        int iValue = 0 ;
        switch (gaugeType)
        {
            case GAUGE_RPM:
                iValue = infoClass.intRPM ;
                break ;
            case GAUGE_COS:
                // The power factor is scaled by 100, so 0.85 is passed as 85.
                iValue = (int)(infoClass.cosTheda * 100) ;
                break ;
            case GAUGE_VOLT_L1N:
                iValue = infoClass.v1n ;
                break ;
            case GAUGE_VOLT_L2N:
                iValue = infoClass.v2n ;
                break ;
            case GAUGE_VOLT_L3N:
                iValue = infoClass.v3n ;
                break ;
            case GAUGE_VOLT_L12:
                iValue = infoClass.v12 ;
                break ;
            case GAUGE_VOLT_L23:
                iValue = infoClass.v23 ;
                break ;
            case GAUGE_VOLT_L31:
                iValue = infoClass.v31 ;
                break ;
            case GAUGE_AMP_L1:
                iValue = infoClass.l1 ;
                break ;
            case GAUGE_AMP_L2:
                iValue = infoClass.l2 ;
                break ;
            case GAUGE_AMP_L3:
                iValue = infoClass.l3 ;
                break ;
            case GAUGE_KVAR_AVER:
                iValue = infoClass.kvar_tot ;
                break ;
            case GAUGE_KW_AVER:
                iValue = infoClass.kw_tot ;
                break ;
            case GAUGE_KVA_AVER:
                // kVA is sqrt(kW² + kvar²) truncated to an int. For example, 30 and 40 give 50.
                iValue = (int) Math.sqrt(Math.pow(infoClass.kw_tot, 2) + Math.pow(infoClass.kvar_tot, 2)) ;
                break ;
            case GAUGE_VAHOUR:
                iValue = infoClass.intKWH ;
                break ;
            case GAUGE_HZ:
                // Hz uses infoClass.hz directly below, and iValue is not used for it.
                break ;
            case GAUGE_VOLT_PHASE_AVER:
                // For deviceType 1 with phase 2 or 3, only v12 is shown. For deviceType 4 with
                // phase 2, only v23 is shown. Every other case uses the truncated mean of the
                // three line-to-line voltages.
                if (InfoClass.deviceInfo.deviceType == 1)
                {
                    if (infoClass.phase == 2 || infoClass.phase == 3)    iValue = infoClass.v12 ;
                    else iValue = (infoClass.v12 + infoClass.v23 + infoClass.v31) / 3 ;
                }
                else if (InfoClass.deviceInfo.deviceType == 4)
                {
                    if (infoClass.phase == 2)    iValue = infoClass.v23 ;
                    else iValue = (infoClass.v12 + infoClass.v23 + infoClass.v31) / 3 ;
                }
                else iValue = (infoClass.v12 + infoClass.v23 + infoClass.v31) / 3 ;
                break ;
            case GAUGE_AMP_AVER:
                if (InfoClass.deviceInfo.deviceType == 1)
                {
                    if (infoClass.phase == 2 || infoClass.phase == 3)    iValue = infoClass.l1 ;
                    else iValue = (infoClass.l1 + infoClass.l2 + infoClass.l3) / 3 ;
                }
                else if (InfoClass.deviceInfo.deviceType == 4)
                {
                    // For deviceType 4 with phase 2, only l3 is used. For deviceType 1 with phase
                    // 2 or 3, only l1 is used.
                    if (infoClass.phase == 2)    iValue = infoClass.l3 ;
                    else iValue = (infoClass.l1 + infoClass.l2 + infoClass.l3) / 3 ;
                }
                else iValue = (infoClass.l1 + infoClass.l2 + infoClass.l3) / 3 ;
                break ;
        }
        switch (gaugeType)
        {
            case GAUGE_RPM:
                mGauge.drawGauge(canvas, x_, y_, iValue, 5000);
                break ;
            case GAUGE_HZ:
                mGauge.drawGauge(canvas, x_, y_, infoClass.hz, hzSize[1], hzSize[0]);
                break ;
            case GAUGE_COS:
                mGauge.drawGaugeCos(canvas, x_, y_, iValue, infoClass.bcosTheda) ;
                break ;
            case GAUGE_VOLT_L1N:
            case GAUGE_VOLT_L2N:
            case GAUGE_VOLT_L3N:
            case GAUGE_VOLT_L12:
            case GAUGE_VOLT_L23:
            case GAUGE_VOLT_L31:
            case GAUGE_VOLT_PHASE_AVER:
                mGauge.drawGauge(canvas, x_, y_, iValue, voltSize[1]) ;
                break ;
            case GAUGE_AMP_AVER:
            case GAUGE_AMP_L1:
            case GAUGE_AMP_L2:
            case GAUGE_AMP_L3:
                // With no primary current set, the gauge is drawn with -1 on a 500 range instead
                // of the reading.
                if (infoClass.ampsPrimary == 0)
                    mGauge.drawGauge(canvas, x_, y_, -1, 500) ;
                else  mGauge.drawGauge(canvas, x_, y_, iValue, infoClass.ampsPrimary) ;
                break ;
            case GAUGE_KVA_AVER:
            case GAUGE_KVAR_AVER:
            case GAUGE_KW_AVER:
                mGauge.drawGaugeWatt(canvas, x_, y_, iValue, infoClass.intGaugeWattMax) ;
                break ;
            case GAUGE_VAHOUR:
                // Readings above six digits are divided by 1000. update is set to 1 only while
                // mGauge.bKWHOver is false, and it is never cleared here.
                if (iValue > 999999) {
                    iValue = iValue / 1000;
                    if(!mGauge.bKWHOver){
                        update = 1;
                    }
                }
                mGauge.drawGaugeKWH(canvas, x_, y_, iValue) ;
                break ;
        }
    }
    public Gauge mGauge ;
    /**
     * This is a reusable buffer. The Gauge text helpers fill it and return how many chars to draw.
     */
    char textValue[] ;
    int hzSize[];
    int voltSize[];
    public int update ;

    Paint paintBackGround ;
    Paint mPaintSensorFrameColor ;
    Paint mPaintSensorFrame1Color ;
    Paint mPaintSensorPointColor ;
    Paint mPaintSensorValueColor ;

}
