package lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemGCU4K;
import lansafen.kutai.com.lansafen.gcu4k.function.Gauge;

/**
 * Paints the fixed backdrop of the power meter screen (frame, labels, icons) into bitmapSurface.
 * All layout fields, paints, bitmapSurface, infoClass, mGauge and mContext must be set before
 * Init_Surface runs.
 */
public class MainPowerMeterSurface {

    public InfoClass infoClass;
    public int update;
    public Gauge mGauge;
    private int w_allView, h_allView;

    private Bitmap bitmapSurface;
    private int leftDeviceName, topDeviceName, h_DeviceName;
    Paint paintDeviceName;
    Paint paintBackGround;

    private float pad_w_titleImage;
    private int side_image;
    private int leftTitleImage, topTitleImage;
    Gauge.GaugeType gt1, gt2, gt3, gtSensor1, gtSensor2, gtSensor3;

    private int leftGauge, topGauge, w_Gauge, pad_w_Gauge;
    private int side_Gauge, pad_h_Gauge;
    private int cent_X_Gauge, cent_Y_Gauge;
    private int leftSensor, topSensor, h_Sensor, pad_w_Sensor, w_Sensor;
    private float sensor_stroke_width;

    private int leftInfo, topInfo, w_Info, pad_h_Info, text_h_Info;
    private int pad_w_Info, text_w_Info;
    Paint paintInfoTextColor, paintInfoTextIndexColor;

    private int leftBtn, w_btn, h_btn, topBtn, pad_w_btn;

    private int left_battery, top_battery, w_battery, h_battery;
    private int left_maintain, top_maintain, w_maintain, h_maintain;
    private int left_running, top_running, w_running, h_running, w_running_unit;

    private Drawable drawableVoice;
    int[] hzSize;
    int[] voltSize;

    private Context mContext;

    /**
     * Draws in a fixed order because later steps paint over earlier ones and paintBackGround
     * changes colour partway through. The context argument supplies the drawables, but the allowed
     * gauge lists are read through mContext, so both must be non-null.
     */
    public void Init_Surface(Context context, SystemMemGCU4K systemMemGCU4K) {
        // Captured before the wiring check below, so gt1 to gt3 can differ from the stored values
        // if that check resets them. The scales further down re-read getValue for that reason.
        gt1 = getValue(Gauge.GaugeName.GAUGE_1);
        gt2 = getValue(Gauge.GaugeName.GAUGE_2);
        gt3 = getValue(Gauge.GaugeName.GAUGE_3);
        gtSensor1 = getValue(Gauge.GaugeName.SENSOR_TEMP);
        gtSensor2 = getValue(Gauge.GaugeName.SENSOR_OIL);
        gtSensor3 = getValue(Gauge.GaugeName.SENSOR_FUEL);
        hzSize = null;
        voltSize = null;
        hzSize = SystemFunction.getScaleHz(infoClass.hzRate);
        voltSize = SystemFunction.getScaleVolt(infoClass.voltPrimary);
        Canvas canvas = new Canvas(bitmapSurface);
        paintBackGround.setColor(Color.GRAY);
        // Fills the whole bitmap first so every later draw lands on a known background.
        canvas.drawRect(0.0f, 0.0f, (float) w_allView, (float) h_allView, paintBackGround);
        // drawText takes a baseline, so placing it at 85% of the label height keeps descenders
        // inside the label band.
        canvas.drawText(InfoClass.deviceInfo.deviceName, (float) leftDeviceName, ((float) topDeviceName) + ((float) h_DeviceName) * 0.85f, paintDeviceName);

        Resources res = context.getResources();
        Drawable gaugeBackDrawable = res.getDrawable(R.mipmap.gauge_back);

        int left, right, top, bottom;
        // The three gauge backs are the same square, each shifted right by w_Gauge. For example,
        // leftGauge 0, pad 10 and w_Gauge 200 give lefts of 10, 210 and 410.
        left = leftGauge + pad_w_Gauge;
        top = topGauge + pad_h_Gauge;
        right = left + side_Gauge;
        bottom = top + side_Gauge;

        gaugeBackDrawable.setBounds(left, top, right, bottom);
        gaugeBackDrawable.draw(canvas);
        left = left + w_Gauge;
        right = right + w_Gauge;
        gaugeBackDrawable.setBounds(left, top, right, bottom);
        gaugeBackDrawable.draw(canvas);
        left = left + w_Gauge;
        right = right + w_Gauge;
        gaugeBackDrawable.setBounds(left, top, right, bottom);
        gaugeBackDrawable.draw(canvas);
        // Reset the gauges to defaults when any selected gauge type is not allowed for the wiring mode
        if(systemMemGCU4K.memGCU4k[25] == 0){
            int[] isThreePhaseFourLine = mContext.getResources().getIntArray(R.array.gcu4000_3phase_4line_gauge_type_ordinal);
            Gauge.GaugeName[] g = {Gauge.GaugeName.GAUGE_1, Gauge.GaugeName.GAUGE_2, Gauge.GaugeName.GAUGE_3};
            for(int i = 0; i < 3; i++){

                int gaugeMode = getInt(g[i]);
                boolean isOK = false;

                for (int j = 0; j < isThreePhaseFourLine.length; j++) {

                    if (gaugeMode == isThreePhaseFourLine[j]) {
                        isOK = true;
                        break;
                    }

                }

                // The first slot missing from the list resets all three slots at once, including
                // valid ones, and stops checking.
                if (!isOK) {
                    setValue(Gauge.GaugeName.GAUGE_1, 3);
                    setValue(Gauge.GaugeName.GAUGE_2, 10);
                    setValue(Gauge.GaugeName.GAUGE_3, 11);
                    break;
                }

            }
        } else if(systemMemGCU4K.memGCU4k[25] == 1){
            int[] isThreePhaseThreeLine = mContext.getResources().getIntArray(R.array.gcu4000_3phase_3line_gauge_type_ordinal);
            Gauge.GaugeName[] g = {Gauge.GaugeName.GAUGE_1, Gauge.GaugeName.GAUGE_2, Gauge.GaugeName.GAUGE_3};
            for(int i = 0; i < 3; i++){

                int gaugeMode = getInt(g[i]);
                boolean isOK = false;

                for (int j = 0; j < isThreePhaseThreeLine.length; j++) {

                    if (gaugeMode == isThreePhaseThreeLine[j]) {
                        isOK = true;
                        break;
                    }

                }

                if (!isOK) {
                    setValue(Gauge.GaugeName.GAUGE_1, 3);
                    setValue(Gauge.GaugeName.GAUGE_2, 10);
                    setValue(Gauge.GaugeName.GAUGE_3, 11);
                    break;
                }

            }
        } else if(systemMemGCU4K.memGCU4k[25] == 2){
            int[] isOnePhase = mContext.getResources().getIntArray(R.array.gcu4000_1phase_gauge_type_ordinal);
            Gauge.GaugeName[] g = {Gauge.GaugeName.GAUGE_1, Gauge.GaugeName.GAUGE_2, Gauge.GaugeName.GAUGE_3};
            for(int i = 0; i < 3; i++){

                int gaugeMode = getInt(g[i]);
                boolean isOK = false;

                for (int j = 0; j < isOnePhase.length; j++) {

                    if (gaugeMode == isOnePhase[j]) {
                        isOK = true;
                        break;
                    }

                }

                if (!isOK) {
                    setValue(Gauge.GaugeName.GAUGE_1, 0);
                    setValue(Gauge.GaugeName.GAUGE_2, 7);
                    setValue(Gauge.GaugeName.GAUGE_3, 11);
                    break;
                }

            }
        }
        // Must come after the wiring check so the scales match the possibly reset gauge types.
        mGauge.drawScale(canvas, cent_X_Gauge, cent_Y_Gauge, getValue(Gauge.GaugeName.GAUGE_1), systemMemGCU4K, infoClass);
        mGauge.drawScale(canvas, cent_X_Gauge + w_Gauge, cent_Y_Gauge, getValue(Gauge.GaugeName.GAUGE_2), systemMemGCU4K, infoClass);
        mGauge.drawScale(canvas, cent_X_Gauge + w_Gauge * 2, cent_Y_Gauge, getValue(Gauge.GaugeName.GAUGE_3), systemMemGCU4K, infoClass);


        // When phase is 2 there is one voltage row and one current row, and the headings sit one
        // text line lower. Otherwise three line-to-line voltages and three phase currents are
        // listed.
        if (infoClass.phase == 2) {

            int line_left = leftInfo + pad_w_Info + w_Info / 2;
            top = topInfo + (int) pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info;
            int line_top = top + pad_h_Info + text_h_Info;
            canvas.drawText("Voltage", (float) line_left, (float) top, paintInfoTextColor);
            line_left = line_left + w_Info + pad_w_Info;
            canvas.drawText("Amps", (float) line_left, (float) top, paintInfoTextColor);

            line_left = leftInfo + pad_w_Info + text_w_Info / 2;
            canvas.drawText("V", (float) line_left, (float) line_top, paintInfoTextColor);
            // The subscript starts a third of the main text size to the right of the letter, on
            // the same baseline.
            canvas.drawText("12", (float) line_left + paintInfoTextColor.getTextSize() / 3.0f, (float) line_top, paintInfoTextIndexColor);

            line_left = line_left + w_Info + pad_w_Info;
            canvas.drawText("L", (float) line_left, (float) line_top, paintInfoTextColor);
            canvas.drawText("1", (float) line_left + paintInfoTextColor.getTextSize() / 3.0f, (float) line_top, paintInfoTextIndexColor);

            line_left = line_left + w_Info + pad_w_Info;
            line_top = top;
            canvas.drawText("Hz", (float) line_left, (float) line_top, paintInfoTextColor);
            line_top = line_top + pad_h_Info + text_h_Info;
            canvas.drawText("KW", (float) line_left, (float) line_top, paintInfoTextColor);
            line_top = line_top + pad_h_Info + text_h_Info;
            // Builds the label COSθ from the Greek small theta code point.
            canvas.drawText("COS" + (char) 0x03B8, (float) line_left, (float) line_top, paintInfoTextColor);

        } else {

            int line_left = leftInfo + pad_w_Info + w_Info / 2;
            top = topInfo + (int) pad_h_Info + (int) paintInfoTextColor.getTextSize();
            int line_top = top + text_h_Info;
            canvas.drawText("Voltage", (float) line_left, (float) top, paintInfoTextColor);
            line_left = line_left + w_Info + pad_w_Info;
            canvas.drawText("Amps", (float) line_left, (float) top, paintInfoTextColor);

            line_left = leftInfo + pad_w_Info + text_w_Info / 2;
            canvas.drawText("V", (float) line_left, (float) line_top, paintInfoTextColor);
            canvas.drawText("12", (float) line_left + paintInfoTextColor.getTextSize() / 3.0f, (float) line_top, paintInfoTextIndexColor);
            line_top = line_top + pad_h_Info + text_h_Info;
            canvas.drawText("V", (float) line_left, (float) line_top, paintInfoTextColor);
            canvas.drawText("23", (float) line_left + paintInfoTextColor.getTextSize() / 3.0f, (float) line_top, paintInfoTextIndexColor);
            line_top = line_top + pad_h_Info + text_h_Info;
            canvas.drawText("V", (float) line_left, (float) line_top, paintInfoTextColor);
            canvas.drawText("31", (float) line_left + paintInfoTextColor.getTextSize() / 3.0f, (float) line_top, paintInfoTextIndexColor);

            line_left = line_left + w_Info + pad_w_Info;
            line_top = topInfo + (int) pad_h_Info + (int) paintInfoTextColor.getTextSize();
            line_top = line_top + text_h_Info;
            canvas.drawText("L", (float) line_left, (float) line_top, paintInfoTextColor);
            canvas.drawText("1", (float) line_left + paintInfoTextColor.getTextSize() / 3.0f, (float) line_top, paintInfoTextIndexColor);
            line_top = line_top + pad_h_Info + text_h_Info;
            canvas.drawText("L", (float) line_left, (float) line_top, paintInfoTextColor);
            canvas.drawText("2", (float) line_left + paintInfoTextColor.getTextSize() / 3.0f, (float) line_top, paintInfoTextIndexColor);
            line_top = line_top + pad_h_Info + text_h_Info;
            canvas.drawText("L", (float) line_left, (float) line_top, paintInfoTextColor);
            canvas.drawText("3", (float) line_left + paintInfoTextColor.getTextSize() / 3.0f, (float) line_top, paintInfoTextIndexColor);

            line_left = line_left + w_Info + pad_w_Info;
            line_top = topInfo + (int) pad_h_Info + (int) paintInfoTextColor.getTextSize();
            line_top = line_top + text_h_Info;
            canvas.drawText("Hz", (float) line_left, (float) line_top, paintInfoTextColor);
            line_top = line_top + pad_h_Info + text_h_Info;
            canvas.drawText("KW", (float) line_left, (float) line_top, paintInfoTextColor);
            line_top = line_top + pad_h_Info + text_h_Info;
            canvas.drawText("COS" + (char) 0x03B8, (float) line_left, (float) line_top, paintInfoTextColor);

        }

        // The frame is shifted left and down by half the stroke width, and its height shrinks by
        // the full stroke, so the stroked outline fits the slot. With stroke 4, left moves by -2,
        // top by +2, and the height becomes h_Sensor - 4.
        left = leftSensor + pad_w_Sensor;
        top = topSensor + pad_h_Gauge;
        left = (int) ((float) left - sensor_stroke_width / 2.0f);
        top = (int) ((float) top + sensor_stroke_width / 2.0f);
        right = left + w_Sensor;
        bottom = top + (int) ((float) h_Sensor - sensor_stroke_width);
        // drawInitSensor runs after this point and sees paintBackGround as white, not grey.
        paintBackGround.setColor(Color.WHITE);

        drawInitSensor(canvas, left, top, right, bottom, gtSensor1);
        // Each next sensor starts pad_w_Sensor past the previous one's right edge.
        left = right + pad_w_Sensor;
        right = left + w_Sensor;
        drawInitSensor(canvas, left, top, right, bottom, gtSensor2);
        left = right + pad_w_Sensor;
        right = left + w_Sensor;
        drawInitSensor(canvas, left, top, right, bottom, gtSensor3);

        update = 0;
        drawInitBattery(canvas, left_battery, top_battery, w_battery, h_battery);
        drawInitTimer(canvas, left_maintain, top_maintain, w_maintain, h_maintain, 0);
        drawInitTimer(canvas, left_running, top_running, w_running, h_running, 1);

        // The unit band is 46/68 of the timer height. With h_running 68 this gives 46, and a text
        // size of 46 * 15 / 46 * 1.5 = 22.5.
        int h_running_unit = (h_running * 46) / 68;
        Paint mPaintUnitFrequency = new Paint();

        mPaintUnitFrequency.setAntiAlias(true);
        mPaintUnitFrequency.setColor(Color.WHITE);
        mPaintUnitFrequency.setTextAlign(Paint.Align.CENTER);

        mPaintUnitFrequency.setTextSize(((float) h_running_unit * 15.0f / 46.0f) * 1.5f);
        canvas.drawText("Hr", (float) left_running + w_running + w_running_unit, (float) top_running + h_running, mPaintUnitFrequency);

        int iconLeft, iconRight, iconTop, iconBottom;

        drawableVoice = context.getDrawable(R.mipmap.silence);
        // Button slot n starts at leftBtn + n * (w_btn + pad_w_btn). With leftBtn 0, w_btn 100 and
        // pad 20, slot 3 starts at 360 and slot 4 at 480.
        iconLeft = leftBtn + (w_btn + pad_w_btn) * 3;
        iconRight = iconLeft + w_btn;
        iconTop = topBtn;
        iconBottom = iconTop + h_btn;
        drawableVoice.setBounds(iconLeft, iconTop, iconRight, iconBottom);
        Drawable drawableBackBtn = context.getDrawable(R.mipmap.setting_function);
        iconLeft = leftBtn + (w_btn + pad_w_btn) * 4;
        iconRight = iconLeft + w_btn;
        iconTop = topBtn;
        iconBottom = iconTop + h_btn;
        drawableBackBtn.setBounds(iconLeft, iconTop, iconRight, iconBottom);
        drawableBackBtn.draw(canvas);

        iconLeft = leftTitleImage;
        Drawable drawableClosePlay = context.getDrawable(R.mipmap.close_app);
        iconTop = topTitleImage;
        iconRight = iconLeft + side_image;
        iconBottom = iconTop + side_image;
        drawableClosePlay.setBounds(iconLeft, iconTop, iconRight, iconBottom);
        drawableClosePlay.draw(canvas);

        Drawable drawableHelp = context.getDrawable(R.mipmap.help_button);
        // The help icon sits one icon width plus padding to the left of the close icon, on the
        // same top edge.
        iconLeft = leftTitleImage - (side_image + (int) pad_w_titleImage);
        iconTop = topTitleImage;
        iconRight = iconLeft + side_image;
        iconBottom = iconTop + side_image;
        drawableHelp.setBounds(iconLeft, iconTop, iconRight, iconBottom);
        drawableHelp.draw(canvas);
    }

}
