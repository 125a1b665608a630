package lansafen.kutai.com.lansafen.gcu4k.Activity.BTB;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemATS22;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemATS33;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemATS34;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfig.SystemMemBTB;
import lansafen.kutai.com.lansafen.gcu4k.function.Gauge;

/**
 * Builds the static layer of a power meter screen into a single bitmap, with one Init_Surface
 * overload per configuration type.
 */
public class BTBPowerMeterSurface {


    public int update;

    InfoClassBTB infoClass;

    public Gauge mGauge;

    Paint paintBackGround;
    private int w_allView;
    private int h_allView;
    private Bitmap bitmapSurface;
    private int leftDeviceName;
    private int topDeviceName;
    private int h_DeviceName;
    private int leftTitleImage;
    private int topTitleImage;
    private int side_image;
    private float pad_w_titleImage;
    private int leftGauge;
    private int topGauge;
    /**
     * Horizontal step between the two gauges on each side; it shifts both the backs and the scale
     * centres.
     */
    private int w_Gauge;
    private int pad_w_Gauge;
    private int side_Gauge;
    private int pad_h_Gauge;
    /**
     * Centre x of the leftmost gauge scale; w_allView minus it gives the rightmost centre.
     */
    private int cent_X_Gauge;
    private int cent_X_1_Gauge;
    private int cent_Y_Gauge;
    private Drawable drawableNormal;
    private Drawable drawableGenset1;
    private Drawable drawableGenset2;
    private int leftBtn;
    private int w_btn;
    private int h_btn;
    private int topBtn;
    private int pad_w_btn;
    private int w_alarm;
    private int h_alarm;
    private int leftDate;
    private int topDate;

    // Paints the static parts of the surface bitmap: background, device name,
    // gauge backs and scales, state images and the title/button icons.
    public void Init_Surface(Context context, SystemMemATS34 sys) {

        update = 0;

        // Draws straight into bitmapSurface, which must already exist and be mutable, because
        // Canvas throws on an immutable bitmap.
        Canvas canvas = new Canvas(bitmapSurface);

        paintBackGround.setColor(Color.GRAY);
        // The full gray fill wipes whatever an earlier call left in the bitmap, so a repeat call
        // starts clean.
        canvas.drawRect(0, 0, w_allView, h_allView, paintBackGround);

        paintBackGround.setColor(Color.GRAY);


        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(h_DeviceName);

        // The y argument is the text baseline. Placing it 85% of the way down keeps the glyphs
        // inside a box h_DeviceName tall; for example, topDeviceName 10 and h_DeviceName 40 give a
        // baseline at 44.
        canvas.drawText(InfoClassBTB.deviceInfo.deviceName, leftDeviceName, topDeviceName + (float)(h_DeviceName)* 0.85f,  paint);

        Drawable drawable;
        // One drawable is reused for every gauge back, and each draw uses the bounds set just
        // before it.
        drawable = context.getResources().getDrawable(R.mipmap.gauge_back);

        int left = leftGauge + pad_w_Gauge; int top = topGauge + pad_h_Gauge;
        int right = leftGauge + side_Gauge + pad_w_Gauge;
        int bottom = topGauge + side_Gauge + pad_h_Gauge;
        drawable.setBounds( left, top , right, bottom);
        drawable.draw(canvas);

        left += w_Gauge; right += w_Gauge;
        drawable.setBounds( left, top , right, bottom);
        drawable.draw(canvas);

        // The right pair mirrors the left pair from the right edge. With w_allView 1000,
        // pad_w_Gauge 10 and side_Gauge 200, the outer back spans 790 to 990, and the inner one is
        // moved w_Gauge further left.
        left = w_allView - pad_w_Gauge - side_Gauge; top = topGauge + pad_h_Gauge;
        right = w_allView - pad_w_Gauge;
        bottom = topGauge + side_Gauge + pad_h_Gauge;
        drawable.setBounds( left, top , right, bottom);
        drawable.draw(canvas);

        left -= w_Gauge; right -= w_Gauge;
        drawable.setBounds( left, top , right, bottom);
        drawable.draw(canvas);


        if( infoClass.ctm_25 ) {

            // Centred fifth gauge. Integer division floors odd widths, so w_allView 1001 and
            // side_Gauge 200 start it at 400.
            left = (w_allView - side_Gauge)/2; top = topGauge + pad_h_Gauge;
            right = left + side_Gauge;
            bottom = topGauge + side_Gauge + pad_h_Gauge;
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);


            // Drawn right after its back so the scale lies on top of it. The centre comes from
            // cent_X_1_Gauge, not from the back's bounds, so both must stay aligned when the
            // layout changes.
            mGauge.drawScale(canvas, cent_X_1_Gauge, cent_Y_Gauge,Gauge.GaugeType.GAUGE_AMP_AVER, infoClass, sys, 3);
        }


        // Scales are drawn after all backs because anything drawn later covers earlier pixels on
        // the same bitmap. The last argument is 0 for both left gauges and 1 for both right ones.
        mGauge.drawScale(canvas, cent_X_Gauge, cent_Y_Gauge, Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER, infoClass, sys, 0);
        mGauge.drawScale(canvas, cent_X_Gauge + w_Gauge, cent_Y_Gauge, Gauge.GaugeType.GAUGE_HZ, infoClass, sys, 0);


        // The positions mirror the left side around w_allView, but the types do not: voltage is
        // outermost on the left, while frequency is outermost on the right.
        mGauge.drawScale(canvas, w_allView - cent_X_Gauge, cent_Y_Gauge, Gauge.GaugeType.GAUGE_HZ, infoClass, sys, 1);
        mGauge.drawScale(canvas, w_allView - cent_X_Gauge - w_Gauge, cent_Y_Gauge, Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER, infoClass, sys, 1);


        // These state images draw with whatever bounds they already carry; nothing here sets them.
        // drawableGenset1 is painted last, so it covers drawableGenset2 where they overlap.
        drawableGenset2.draw(canvas);
        drawableGenset1.draw(canvas);



        drawable = context.getDrawable(R.mipmap.setting_function);

        // Fifth slot of the button row. With leftBtn 20, w_btn 100 and pad_w_btn 10, the button
        // starts at 20 + 110 * 4 = 460.
        left = leftBtn + ((w_btn + pad_w_btn) * 4);

        right = left + w_btn;
        bottom = h_btn + topBtn;
        drawable.setBounds(left, topBtn, right, bottom);
        drawable.draw(canvas);


        drawable = context.getDrawable(R.mipmap.close_app);
        left = leftTitleImage;
        top = topTitleImage;
        right = left + side_image;
        bottom = top + side_image;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);



        drawable = context.getDrawable(R.mipmap.help_button);
        // Help sits one image plus the gap to the left of the close button. The int cast truncates
        // the gap, so leftTitleImage 900, side_image 50 and pad_w_titleImage 10.7 give 840.
        left = leftTitleImage - (side_image + (int) pad_w_titleImage);
        top = topTitleImage;
        right = left + side_image;
        bottom = top + side_image;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);

    }

    /**
     * Same layout as the ATS34 overload; only the sys type passed to the gauge scales differs.
     */
    public void Init_Surface(Context context, SystemMemATS33 sys) {

        update = 0;

        Canvas canvas = new Canvas(bitmapSurface);

        paintBackGround.setColor(Color.GRAY);
        canvas.drawRect(0, 0, w_allView, h_allView, paintBackGround);

        paintBackGround.setColor(Color.GRAY);


        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(h_DeviceName);

        canvas.drawText(InfoClassBTB.deviceInfo.deviceName, leftDeviceName, topDeviceName + (float)(h_DeviceName)* 0.85f,  paint);

        Drawable drawable;
        drawable = context.getResources().getDrawable(R.mipmap.gauge_back);

        int left = leftGauge + pad_w_Gauge; int top = topGauge + pad_h_Gauge;
        int right = leftGauge + side_Gauge + pad_w_Gauge;
        int bottom = topGauge + side_Gauge + pad_h_Gauge;
        drawable.setBounds( left, top , right, bottom);
        drawable.draw(canvas);

        left += w_Gauge; right += w_Gauge;
        drawable.setBounds( left, top , right, bottom);
        drawable.draw(canvas);

        left = w_allView - pad_w_Gauge - side_Gauge; top = topGauge + pad_h_Gauge;
        right = w_allView - pad_w_Gauge;
        bottom = topGauge + side_Gauge + pad_h_Gauge;
        drawable.setBounds( left, top , right, bottom);
        drawable.draw(canvas);

        left -= w_Gauge; right -= w_Gauge;
        drawable.setBounds( left, top , right, bottom);
        drawable.draw(canvas);


        if( infoClass.ctm_25 ) {

            left = (w_allView - side_Gauge)/2; top = topGauge + pad_h_Gauge;
            right = left + side_Gauge;
            bottom = topGauge + side_Gauge + pad_h_Gauge;
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);


            mGauge.drawScale(canvas, cent_X_1_Gauge, cent_Y_Gauge,Gauge.GaugeType.GAUGE_AMP_AVER, infoClass, sys, 3);
        }


        mGauge.drawScale(canvas, cent_X_Gauge, cent_Y_Gauge, Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER, infoClass, sys, 0);
        mGauge.drawScale(canvas, cent_X_Gauge + w_Gauge, cent_Y_Gauge, Gauge.GaugeType.GAUGE_HZ, infoClass, sys, 0);


        mGauge.drawScale(canvas, w_allView - cent_X_Gauge, cent_Y_Gauge, Gauge.GaugeType.GAUGE_HZ, infoClass, sys, 1);
        mGauge.drawScale(canvas, w_allView - cent_X_Gauge - w_Gauge, cent_Y_Gauge, Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER, infoClass, sys, 1);


        drawableGenset2.draw(canvas);
        drawableGenset1.draw(canvas);



        drawable = context.getDrawable(R.mipmap.setting_function);

        left = leftBtn + ((w_btn + pad_w_btn) * 4);

        right = left + w_btn;
        bottom = h_btn + topBtn;
        drawable.setBounds(left, topBtn, right, bottom);
        drawable.draw(canvas);


        drawable = context.getDrawable(R.mipmap.close_app);
        left = leftTitleImage;
        top = topTitleImage;
        right = left + side_image;
        bottom = top + side_image;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);



        drawable = context.getDrawable(R.mipmap.help_button);
        left = leftTitleImage - (side_image + (int) pad_w_titleImage);
        top = topTitleImage;
        right = left + side_image;
        bottom = top + side_image;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);

    }


    /**
     * Same layout as the ATS34 overload except the state images, where drawableNormal is drawn and
     * drawableGenset2 goes over it.
     */
    public void Init_Surface(Context context, SystemMemATS22 sys) {

        update = 0;

        Canvas canvas = new Canvas(bitmapSurface);

        paintBackGround.setColor(Color.GRAY);
        canvas.drawRect(0, 0, w_allView, h_allView, paintBackGround);

        paintBackGround.setColor(Color.GRAY);


        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(h_DeviceName);

        canvas.drawText(InfoClassBTB.deviceInfo.deviceName, leftDeviceName, topDeviceName + (float)(h_DeviceName)* 0.85f,  paint);


        Drawable drawable;
        drawable = context.getResources().getDrawable(R.mipmap.gauge_back);

        int left = leftGauge + pad_w_Gauge; int top = topGauge + pad_h_Gauge;
        int right = leftGauge + side_Gauge + pad_w_Gauge;
        int bottom = topGauge + side_Gauge + pad_h_Gauge;
        drawable.setBounds( left, top , right, bottom);
        drawable.draw(canvas);

        left += w_Gauge; right += w_Gauge;
        drawable.setBounds( left, top , right, bottom);
        drawable.draw(canvas);

        left = w_allView - pad_w_Gauge - side_Gauge; top = topGauge + pad_h_Gauge;
        right = w_allView - pad_w_Gauge;
        bottom = topGauge + side_Gauge + pad_h_Gauge;
        drawable.setBounds( left, top , right, bottom);
        drawable.draw(canvas);

        left -= w_Gauge; right -= w_Gauge;
        drawable.setBounds( left, top , right, bottom);
        drawable.draw(canvas);


        if( infoClass.ctm_25 ) {

            left = (w_allView - side_Gauge)/2; top = topGauge + pad_h_Gauge;
            right = left + side_Gauge;
            bottom = topGauge + side_Gauge + pad_h_Gauge;
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);


            mGauge.drawScale(canvas, cent_X_1_Gauge, cent_Y_Gauge,Gauge.GaugeType.GAUGE_AMP_AVER, infoClass, sys, 3);
        }


        mGauge.drawScale(canvas, cent_X_Gauge, cent_Y_Gauge, Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER, infoClass, sys, 0);
        mGauge.drawScale(canvas, cent_X_Gauge + w_Gauge, cent_Y_Gauge, Gauge.GaugeType.GAUGE_HZ, infoClass, sys, 0);


        mGauge.drawScale(canvas, w_allView - cent_X_Gauge, cent_Y_Gauge, Gauge.GaugeType.GAUGE_HZ, infoClass, sys, 1);
        mGauge.drawScale(canvas, w_allView - cent_X_Gauge - w_Gauge, cent_Y_Gauge, Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER, infoClass, sys, 1);


        // Unlike the ATS34 and ATS33 overloads, this draws drawableNormal and then drawableGenset2
        // on top of it.
        drawableNormal.draw(canvas);
        drawableGenset2.draw(canvas);


        drawable = context.getDrawable(R.mipmap.setting_function);

        left = leftBtn + ((w_btn + pad_w_btn) * 4);

        right = left + w_btn;
        bottom = h_btn + topBtn;
        drawable.setBounds(left, topBtn, right, bottom);
        drawable.draw(canvas);


        drawable = context.getDrawable(R.mipmap.close_app);
        left = leftTitleImage;
        top = topTitleImage;
        right = left + side_image;
        bottom = top + side_image;


        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);


        drawable = context.getDrawable(R.mipmap.help_button);
        left = leftTitleImage - (side_image + (int) pad_w_titleImage);
        top = topTitleImage;
        right = left + side_image;
        bottom = top + side_image;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);

    }


    /**
     * Same layout as the other overloads, plus a white box at leftDate/topDate sized w_alarm by
     * h_alarm. The state images are drawableNormal then drawableGenset2, as in the ATS22 overload.
     */
    public void Init_Surface(Context context, SystemMemBTB sys) {

        update = 0;
        Canvas canvas = new Canvas(bitmapSurface);


        paintBackGround.setColor(Color.GRAY);
        canvas.drawRect(0, 0, w_allView, h_allView, paintBackGround);

        paintBackGround.setColor(Color.WHITE);
        // Painted after the full gray fill and before everything else, so any later drawing that
        // overlaps this box covers it.
        canvas.drawRect(leftDate, topDate, leftDate + w_alarm, topDate + h_alarm, paintBackGround);


        // Puts the shared background paint back to gray, the colour every overload leaves it in.
        paintBackGround.setColor(Color.GRAY);


        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(h_DeviceName);

        canvas.drawText(InfoClassBTB.deviceInfo.deviceName, leftDeviceName, topDeviceName + (float)(h_DeviceName)* 0.85f,  paint);


        Drawable drawable;
        drawable = context.getResources().getDrawable(R.mipmap.gauge_back);

        int left = leftGauge + pad_w_Gauge; int top = topGauge + pad_h_Gauge;
        int right = leftGauge + side_Gauge + pad_w_Gauge;
        int bottom = topGauge + side_Gauge + pad_h_Gauge;
        drawable.setBounds( left, top , right, bottom);
        drawable.draw(canvas);

        left += w_Gauge; right += w_Gauge;
        drawable.setBounds( left, top , right, bottom);
        drawable.draw(canvas);

        left = w_allView - pad_w_Gauge - side_Gauge; top = topGauge + pad_h_Gauge;
        right = w_allView - pad_w_Gauge;
        bottom = topGauge + side_Gauge + pad_h_Gauge;
        drawable.setBounds( left, top , right, bottom);
        drawable.draw(canvas);

        left -= w_Gauge; right -= w_Gauge;
        drawable.setBounds( left, top , right, bottom);
        drawable.draw(canvas);


        if( infoClass.ctm_25 ) {

            left = (w_allView - side_Gauge)/2; top = topGauge + pad_h_Gauge;
            right = left + side_Gauge;
            bottom = topGauge + side_Gauge + pad_h_Gauge;
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);

            mGauge.drawScale(canvas, cent_X_1_Gauge, cent_Y_Gauge,Gauge.GaugeType.GAUGE_AMP_AVER, infoClass, sys, 3);
        }


        mGauge.drawScale(canvas, cent_X_Gauge, cent_Y_Gauge, Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER, infoClass, sys, 0);
        mGauge.drawScale(canvas, cent_X_Gauge + w_Gauge, cent_Y_Gauge, Gauge.GaugeType.GAUGE_HZ, infoClass, sys, 0);


        mGauge.drawScale(canvas, w_allView - cent_X_Gauge, cent_Y_Gauge, Gauge.GaugeType.GAUGE_HZ, infoClass, sys, 1);
        mGauge.drawScale(canvas, w_allView - cent_X_Gauge - w_Gauge, cent_Y_Gauge, Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER, infoClass, sys, 1);


        drawableNormal.draw(canvas);
        drawableGenset2.draw(canvas);


        drawable = context.getDrawable(R.mipmap.setting_function);

        left = leftBtn + ((w_btn + pad_w_btn) * 4);

        right = left + w_btn;
        bottom = h_btn + topBtn;
        drawable.setBounds(left, topBtn, right, bottom);
        drawable.draw(canvas);


        drawable = context.getDrawable(R.mipmap.close_app);
        left = leftTitleImage;
        top = topTitleImage;
        right = left + side_image;
        bottom = top + side_image;


        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);


        drawable = context.getDrawable(R.mipmap.help_button);
        left = leftTitleImage - (side_image + (int) pad_w_titleImage);
        top = topTitleImage;
        right = left + side_image;
        bottom = top + side_image;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);

    }
}
