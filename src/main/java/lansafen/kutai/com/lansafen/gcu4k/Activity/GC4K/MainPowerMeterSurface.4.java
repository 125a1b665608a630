package lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemGCU3000;
import lansafen.kutai.com.lansafen.gcu4k.function.Gauge;

public class MainPowerMeterSurface  {

    private Context mContext;

    public int update;

    public InfoClass infoClass;

    private int w_allView,h_allView;

    private int leftDeviceName;
    private int topDeviceName;
    private int h_DeviceName;

    private int leftTitleImage;
    private int topTitleImage;
    private int side_image;
    private float pad_w_titleImage;

    private int leftGauge;
    private int topGauge;
    private int w_Gauge;
    private int pad_w_Gauge;
    private int side_Gauge;
    private int pad_h_Gauge;
    private int cent_X_Gauge;
    private int cent_Y_Gauge;

    private int leftSensor;
    private int topSensor;
    private int h_Sensor;
    private int pad_w_Sensor;
    private int w_Sensor;
    private float sensor_stroke_width;

    private int leftInfo;
    private int topInfo;
    private int w_Info;
    private int pad_h_Info;
    private int text_h_Info;
    private int pad_w_Info;
    private int text_w_Info;

    private int leftBtn;
    private int w_btn;
    private int h_btn;
    private int topBtn;
    private int pad_w_btn;

    private int left_battery;
    private int top_battery;
    private int w_battery;
    private int h_battery;

    private int left_maintain;
    private int top_maintain;
    private int w_maintain;
    private int h_maintain;

    private int left_running;
    private int top_running;
    private int w_running;
    private int h_running;
    private int w_running_unit;

    Paint paintDeviceName;
    Paint paintInfoTextColor;
    Paint paintInfoTextIndexColor;
    Paint paintBackGround;

    public Gauge mGauge;
    Gauge.GaugeType gt1;
    Gauge.GaugeType gt2;
    Gauge.GaugeType gt3;
    Gauge.GaugeType gtSensor1;
    Gauge.GaugeType gtSensor2;
    Gauge.GaugeType gtSensor3;

    int[] voltSize;
    int[] hzSize;

    private Bitmap bitmapSurface;
    private Drawable drawableVoice;


    /**
     * Paints the static layer into bitmapSurface: background, device name, gauge faces and scales,
     * value labels, sensor frames, battery, timers and buttons. As a side effect, it rewrites the
     * stored gauge types when they do not fit the wiring in memDevice[25].
     */
    public void Init_Surface(Context context, SystemMemGCU3000 gcu) {

        // These are read before the wiring check further down, so after a reset they still hold
        // the old gauge types.
        gt1 = getValue(Gauge.GaugeName.GAUGE_1);
        gt2 = getValue(Gauge.GaugeName.GAUGE_2);
        gt3 = getValue(Gauge.GaugeName.GAUGE_3);

        gtSensor1 = getValue(Gauge.GaugeName.SENSOR_TEMP);
        gtSensor2 = getValue(Gauge.GaugeName.SENSOR_OIL);
        gtSensor3 = getValue(Gauge.GaugeName.SENSOR_FUEL);

        hzSize=null;

        voltSize= new int[2];
        voltSize[0] = 0;
        voltSize[1] = 300;

        // The Hz scale follows infoClass.hzRate, while the voltage scale is fixed at 0..300.
        hzSize = SystemFunction.getScaleHz(infoClass.hzRate);

        // device name & background      ---------------------------------------------------------------------------------------------------------------------
        Canvas canvasSurface = new Canvas(bitmapSurface);

        paintBackGround.setColor(Color.GRAY);
        canvasSurface.drawRect(0, 0, w_allView, h_allView, paintBackGround);

        // drawText takes a baseline, so placing it at 0.85 of the band height keeps room for
        // descenders. For example, h_DeviceName 40 puts the baseline at topDeviceName + 34.
        canvasSurface.drawText(InfoClass.deviceInfo.deviceName, leftDeviceName, topDeviceName + h_DeviceName * 0.85f, paintDeviceName);
        // device name & background

        // Gauge ------------------------------------------------------------------------------------------------------------------------------------------------
        Drawable d = context.getResources().getDrawable(R.mipmap.gauge_back);
        // One drawable is reused for all three gauge faces. Each face is a square of side_Gauge,
        // shifted right by w_Gauge per gauge.
        d.setBounds(leftGauge+pad_w_Gauge, topGauge+pad_h_Gauge, leftGauge+pad_w_Gauge+side_Gauge, topGauge+pad_h_Gauge+side_Gauge);
        d.draw(canvasSurface);

        d.setBounds(leftGauge+pad_w_Gauge+w_Gauge, topGauge+pad_h_Gauge, leftGauge+pad_w_Gauge+w_Gauge+side_Gauge, topGauge+pad_h_Gauge+side_Gauge);
        d.draw(canvasSurface);

        d.setBounds(leftGauge+pad_w_Gauge+w_Gauge*2, topGauge+pad_h_Gauge, leftGauge+pad_w_Gauge+w_Gauge*2+side_Gauge, topGauge+pad_h_Gauge+side_Gauge);
        d.draw(canvasSurface);

        // reset the three gauges to defaults if any stored type does not fit the wiring
        if(gcu.memDevice[25]==0) {      // 3상 4선
            // The allowed list is the resource array for this wiring value. A stored gauge type is
            // kept if it equals any entry. If memDevice[25] is outside 0..2, no check runs and the
            // stored types stay as they are.
            int[] part3 = mContext.getResources().getIntArray(R.array.gcu4000_3phase_4line_gauge_type_ordinal);
            Gauge.GaugeName[] gaugePart3 = {Gauge.GaugeName.GAUGE_1, Gauge.GaugeName.GAUGE_2, Gauge.GaugeName.GAUGE_3};
            boolean keep=true;
            for(int i=0; i<3; i++) {
                int nowValue = getInt(gaugePart3[i]);
                // The flag is cleared for each gauge, so every gauge must find its own match. The
                // initial true is never read.
                keep = false;
                for(int j=0; j<part3.length; j++) {
                    if(nowValue == part3[j]) {
                        keep=true;
                        break;
                    }
                }
                if(!keep) {
                    // When one gauge fails, all three are overwritten together, including the ones
                    // that matched. The break then skips checking the rest.
                    setValue(Gauge.GaugeName.GAUGE_1, 3);
                    setValue(Gauge.GaugeName.GAUGE_2, 10);
                    setValue(Gauge.GaugeName.GAUGE_3, 11);
                    break;
                }
            }
        } else if(gcu.memDevice[25]==1) {       // 3상3선 결선
            int[] part3 = mContext.getResources().getIntArray(R.array.gcu4000_3phase_3line_gauge_type_ordinal);
            Gauge.GaugeName[] gaugePart3 = {Gauge.GaugeName.GAUGE_1, Gauge.GaugeName.GAUGE_2, Gauge.GaugeName.GAUGE_3};
            boolean keep=true;
            for(int i=0; i<3; i++) {
                int nowValue = getInt(gaugePart3[i]);
                keep = false;
                for(int j=0; j<part3.length; j++) {
                    if(nowValue == part3[j]) {
                        keep=true;
                        break;
                    }
                }
                if(!keep) {
                    setValue(Gauge.GaugeName.GAUGE_1, 3);
                    setValue(Gauge.GaugeName.GAUGE_2, 10);
                    setValue(Gauge.GaugeName.GAUGE_3, 11);
                    break;
                }
            }
        } else if(gcu.memDevice[25]==2) {
            int[] part3 = mContext.getResources().getIntArray(R.array.gcu4000_1phase_gauge_type_ordinal);
            Gauge.GaugeName[] gaugePart3 = {Gauge.GaugeName.GAUGE_1, Gauge.GaugeName.GAUGE_2, Gauge.GaugeName.GAUGE_3};
            boolean keep=true;
            for(int i=0; i<3; i++) {
                int nowValue = getInt(gaugePart3[i]);
                keep = false;
                for(int j=0; j<part3.length; j++) {
                    if(nowValue == part3[j]) {
                        keep=true;
                        break;
                    }
                }
                if(!keep) {
                    // The single-phase wiring uses its own default triple, which differs from the
                    // two 3-phase branches.
                    setValue(Gauge.GaugeName.GAUGE_1, 0);
                    setValue(Gauge.GaugeName.GAUGE_2, 7);
                    setValue(Gauge.GaugeName.GAUGE_3, 11);
                    break;
                }
            }
        }

        // Re-read with getValue rather than reusing gt1..gt3, because the check above may have
        // just rewritten the stored types. The fields were captured before that check and can be
        // out of date.
        mGauge.drawScale(canvasSurface, cent_X_Gauge, cent_Y_Gauge, getValue(Gauge.GaugeName.GAUGE_1), infoClass, gcu);
        mGauge.drawScale(canvasSurface, cent_X_Gauge+w_Gauge, cent_Y_Gauge, getValue(Gauge.GaugeName.GAUGE_2), infoClass, gcu);
        mGauge.drawScale(canvasSurface, cent_X_Gauge+w_Gauge*2, cent_Y_Gauge, getValue(Gauge.GaugeName.GAUGE_3), infoClass, gcu);

        // Phase 2 or 3 draws one voltage row and one current row (V12, L1), with the headings
        // moved down by text_h_Info. Any other phase draws three rows: V12/V23/V31 and L1/L2/L3.
        if(infoClass.phase == 2 || infoClass.phase == 3) {
            // Info ---------------------------------------------------------------------------------------------------------------------------------------------------------
            canvasSurface.drawText("Voltage", leftInfo+pad_w_Info + w_Info / 2, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info, paintInfoTextColor);
            canvasSurface.drawText("Amps", leftInfo+pad_w_Info + w_Info + pad_w_Info + w_Info / 2, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info, paintInfoTextColor);

            canvasSurface.drawText("V", leftInfo+pad_w_Info + text_w_Info / 2, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextColor);
            // The index digits are drawn with the index paint, one third of the text size right of
            // the letter.
            canvasSurface.drawText("12", leftInfo+pad_w_Info + text_w_Info / 2 + paintInfoTextColor.getTextSize()/3, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextIndexColor);

            canvasSurface.drawText("L", leftInfo+pad_w_Info + w_Info + pad_w_Info + text_w_Info / 2, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextColor);
            canvasSurface.drawText("1", leftInfo+pad_w_Info + w_Info + pad_w_Info + text_w_Info / 2+ paintInfoTextColor.getTextSize()/3, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextIndexColor);

            // Hz and KW go in a third column, two steps of w_Info + pad_w_Info from the first.
            canvasSurface.drawText("Hz", leftInfo+pad_w_Info + (w_Info + pad_w_Info)*2 + text_w_Info / 2, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info, paintInfoTextColor);
            canvasSurface.drawText("KW", leftInfo+pad_w_Info + (w_Info + pad_w_Info)*2 + text_w_Info / 2, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextColor);
            // Info ---------------------------------------------------------------------------------------------------------------------------------------------------------

        } else {
            // Info ---------------------------------------------------------------------------------------------------------------------------------------------------------
            canvasSurface.drawText("Voltage", leftInfo+pad_w_Info + w_Info / 2, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize(), paintInfoTextColor);
            canvasSurface.drawText("Amps", leftInfo+pad_w_Info + w_Info + pad_w_Info + w_Info / 2, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize(), paintInfoTextColor);

            canvasSurface.drawText("V", leftInfo+pad_w_Info + text_w_Info / 2, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info, paintInfoTextColor);
            canvasSurface.drawText("12", leftInfo+pad_w_Info + text_w_Info / 2 + paintInfoTextColor.getTextSize()/3, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info, paintInfoTextIndexColor);
            canvasSurface.drawText("V", leftInfo+pad_w_Info + text_w_Info / 2, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info+ pad_h_Info + text_h_Info, paintInfoTextColor);
            canvasSurface.drawText("23", leftInfo+pad_w_Info + text_w_Info / 2 + paintInfoTextColor.getTextSize()/3, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info+ pad_h_Info + text_h_Info, paintInfoTextIndexColor);
            canvasSurface.drawText("V", leftInfo+pad_w_Info + text_w_Info / 2, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info+(pad_h_Info + text_h_Info)*2, paintInfoTextColor);
            canvasSurface.drawText("31", leftInfo+pad_w_Info + text_w_Info / 2 + paintInfoTextColor.getTextSize()/3, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info+(pad_h_Info + text_h_Info)*2, paintInfoTextIndexColor);

            canvasSurface.drawText("L", leftInfo+pad_w_Info + w_Info + pad_w_Info + text_w_Info / 2, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info, paintInfoTextColor);
            canvasSurface.drawText("1", leftInfo+pad_w_Info + w_Info + pad_w_Info + text_w_Info / 2+ paintInfoTextColor.getTextSize()/3, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info, paintInfoTextIndexColor);
            canvasSurface.drawText("L", leftInfo+pad_w_Info + w_Info + pad_w_Info + text_w_Info / 2, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextColor);
            canvasSurface.drawText("2", leftInfo+pad_w_Info + w_Info + pad_w_Info + text_w_Info / 2+ paintInfoTextColor.getTextSize()/3, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextIndexColor);
            canvasSurface.drawText("L", leftInfo+pad_w_Info + w_Info + pad_w_Info + text_w_Info / 2, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info+(pad_h_Info + text_h_Info)*2, paintInfoTextColor);
            canvasSurface.drawText("3", leftInfo+pad_w_Info + w_Info + pad_w_Info + text_w_Info / 2+ paintInfoTextColor.getTextSize()/3, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info+(pad_h_Info + text_h_Info)*2, paintInfoTextIndexColor);

            canvasSurface.drawText("Hz", leftInfo+pad_w_Info + (w_Info + pad_w_Info)*2 + text_w_Info / 2, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info, paintInfoTextColor);
            canvasSurface.drawText("KW", leftInfo+pad_w_Info + (w_Info + pad_w_Info)*2 + text_w_Info / 2, topInfo+pad_h_Info + (int)paintInfoTextColor.getTextSize() + text_h_Info + pad_h_Info + text_h_Info, paintInfoTextColor);
            // Info ---------------------------------------------------------------------------------------------------------------------------------------------------------

        }


        ////////////////////////   sensor 1,2
        int sensor_x1 = (int)((float)leftSensor+(float)pad_w_Sensor-sensor_stroke_width/2);
        int sensor_y1 = (int)((float)topSensor+sensor_stroke_width/2+(float)pad_h_Gauge);
        int sensor_x2 = sensor_x1+w_Sensor;
        int sensor_y2 = sensor_y1+(int)(h_Sensor-sensor_stroke_width);

        paintBackGround.setColor(Color.WHITE);
        drawInitSensor(canvasSurface, sensor_x1, sensor_y1, sensor_x2, sensor_y2, gtSensor1);

        // The second sensor frame shares the same y range and starts pad_w_Sensor to the right of
        // the first.
        sensor_x1 = sensor_x2+pad_w_Sensor;
        sensor_x2 = sensor_x1+w_Sensor;

        drawInitSensor(canvasSurface, sensor_x1, sensor_y1, sensor_x2, sensor_y2, gtSensor2);


        ////////////////////////   battery
        update = 0;
        drawInitBattery(canvasSurface, left_battery, top_battery, w_battery, h_battery);

        drawInitTimer(canvasSurface, left_maintain, top_maintain, w_maintain, h_maintain, 0);

        drawInitTimer(canvasSurface, left_running, top_running, w_running, h_running, 1);


        // The integer division truncates. For example, h_running 68 gives 46, and h_running 100
        // gives 4600/68 = 67.
        int runningTimerH = h_running*46/68;

        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The text size scales with the timer height. For example, 46 * 15 / 46 * 1.5 gives 22.5.
        mPaint.setTextSize(runningTimerH*15/46.0f*1.5f);

        // Hr is centred w_running_unit past the right edge of the running timer, with its baseline
        // at the box bottom.
        canvasSurface.drawText("Hr", left_running+w_running+w_running_unit, top_running+h_running, mPaint);

        ///////////////////////// left side

        drawableVoice = context.getDrawable(R.mipmap.silence);
        // Button slot n starts at leftBtn + (w_btn + pad_w_btn) * n, so this is slot 3 and the
        // setting button is slot 4. Only the bounds are set here; the drawable is kept in a field
        // and is not painted onto the bitmap.
        drawableVoice.setBounds(leftBtn+(w_btn+pad_w_btn)*3, topBtn, leftBtn+(w_btn+pad_w_btn)*3+w_btn, topBtn+h_btn);

        Drawable dSetting = context.getDrawable(R.mipmap.setting_function);
        dSetting.setBounds(leftBtn+(w_btn+pad_w_btn)*4, topBtn, leftBtn+(w_btn+pad_w_btn)*4+w_btn, topBtn+h_btn);
        dSetting.draw(canvasSurface);

        ///////////////////////// right side
        Drawable dClose = context.getDrawable(R.mipmap.close_app);
        dClose.setBounds(leftTitleImage,topTitleImage,leftTitleImage+side_image,topTitleImage+side_image);
        dClose.draw(canvasSurface);

        Drawable dHelp = context.getDrawable(R.mipmap.help_button);
        // The help button sits one side_image plus padding to the left of the close button. The
        // padding is truncated to an int.
        dHelp.setBounds(leftTitleImage-(side_image+(int)pad_w_titleImage),topTitleImage,leftTitleImage-(side_image+(int)pad_w_titleImage)+side_image,topTitleImage+side_image);
        dHelp.draw(canvasSurface);
    }
}
