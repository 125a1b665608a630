package lansafen.kutai.com.lansafen.gcu4k.Activity.BTB;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import lansafen.kutai.com.lansafen.gcu4k.function.Gauge;

/**
 * Draws the info panel of live meter values: a normal-side group at leftInfo1, a genset-side group
 * at leftInfo2 and, when ctm_25 is set, a current group at leftInfo3. Every layout field, paint,
 * infoClass, mGauge and textValue must be set before drawInfoATSPLC is called; none of them is
 * null-checked here.
 */
public class BTBPowerMeterSurface {

    /**
     * Source of every value, flag and bit mask read while drawing; the panel shows whatever it
     * holds at draw time.
     */
    InfoClassBTB infoClass;
    public Gauge mGauge;

    Paint paintInfoTextBackGroupColor_y;
    Paint paintInfoTextBackGroupColor_g;
    Paint paintInfoTextBackGroupColor_b;
    Paint paintInfoTextBackGroupColor_r;
    Paint paintInfoTextBackGroupColor_white;
    Paint paintInfoTextColor;
    Paint paintInfoUnitTextColor;
    /**
     * Column slots advance by pad_w_Info + w_info_title, but each box is only w_info_value wide,
     * so the gap between boxes is pad_w_Info + w_info_title - w_info_value. Rows are offset by
     * h_Info/2, with integer division.
     */
    private int leftInfo1;
    private int leftInfo2;
    private int leftInfo3;
    private int w_Info;
    private int pad_w_Info;
    private int h_Info;
    private int topInfo1;
    private int topInfo2;
    private int topInfo3;
    private int w_info_title;
    private int w_info_value;
    private int h_info_value;

    /**
     * Shared scratch buffer for every number drawn. Each converter writes into it and returns a
     * length, and only that many chars are drawn, so leftovers from a longer earlier value never
     * show. It must be large enough for the longest text either converter writes.
     */
    char [] textValue;

    // Value boxes are drawn from top1 - 0.91*h to top1 + 0.09*h, with top1 used as the text baseline.
    void drawInfoATSPLC(Canvas canvas) {
        // Phase 1 is the only layout with white label backgrounds and a second row of V1N/V2N/V3N
        // values. Phase 2 and every other value draw one row of values, with labels above.
        if( infoClass.phase == 1) {
            paintInfoTextColor.setTextAlign(Paint.Align.CENTER);
            paintInfoTextColor.setColor(Color.WHITE);
            paintInfoUnitTextColor.setColor(0xff4bd865);
            int left1 = leftInfo1 + pad_w_Info;
            int top1 = topInfo1;

            // Label backgrounds, one per column (V12, V23, V31, Hz), start at topInfo1 and are one
            // value box tall.
            canvas.drawRect(left1, top1, left1+w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_white);
            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1, left1+w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_white);
            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1, left1+w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_white);
            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1, left1+w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_white);

            left1 = leftInfo1 + pad_w_Info ;
            // The label baseline is one text size below the box top. It is truncated to int, so a
            // 28.6 px text size gives a 28 px offset.
            top1 = (int)(topInfo1 + paintInfoUnitTextColor.getTextSize());
            canvas.drawText( "V12", left1 + w_info_value/2, top1, paintInfoUnitTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "V23", left1 + w_info_value/2, top1, paintInfoUnitTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "V31", left1 + w_info_value/2, top1, paintInfoUnitTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "Hz", left1 + w_info_value/2, top1, paintInfoUnitTextColor);

            left1 = leftInfo1 + pad_w_Info ;
            // The value box top lands exactly on the label baseline, partly overlapping the white
            // label box. Example with h_info_value = 40: k = (int)36.4 = 36, the box runs from
            // top1 - 36 to top1 + 4, and the text baseline sits 4 px above its bottom.
            top1 += (int)(h_info_value*0.91f);
            canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_g);
            // Each conversion overwrites textValue, so every drawText has to come before the next
            // conversion call.
            int len = mGauge.ValueToCharText(infoClass.v12Normal,textValue);
            canvas.drawText( textValue, 0, len, left1 + w_info_value/2, top1,paintInfoTextColor);

            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_g);
            len = mGauge.ValueToCharText(infoClass.v23Normal,textValue);
            canvas.drawText( textValue,0,len, left1+w_info_value/2, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_g);
            len = mGauge.ValueToCharText(infoClass.v31Normal,textValue);
            canvas.drawText( textValue,0,len, left1+w_info_value/2, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_g);
            // Frequency goes through SensorValueToCharText, while all voltages and currents use
            // ValueToCharText.
            len = mGauge.SensorValueToCharText(infoClass.hzNormal,textValue);
            canvas.drawText( textValue,0,len, left1+w_info_value/2, top1,paintInfoTextColor);

            left1 = leftInfo1 + pad_w_Info ;
            // The second row starts half a panel lower and fills only three column slots; the
            // fourth slot, under Hz, stays empty.
            top1 = topInfo1 + h_Info/2;

            canvas.drawRect(left1, top1, left1 + w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_white);

            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1, left1 + w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_white);

            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1, left1 + w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_white);

            left1 = leftInfo1 + pad_w_Info;
            top1 = (int)(topInfo1 + paintInfoUnitTextColor.getTextSize() + h_Info/2);
            canvas.drawText( "V1N", left1 + w_info_value/2, top1, paintInfoUnitTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "V2N", left1 + w_info_value/2, top1, paintInfoUnitTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "V3N", left1 + w_info_value/2, top1, paintInfoUnitTextColor);

            left1 = leftInfo1 + pad_w_Info ;
            top1 += (int)(h_info_value*0.91f);
            canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_g);
            len = mGauge.ValueToCharText(infoClass.v1NNormal,textValue);
            canvas.drawText( textValue, 0, len,left1 + w_info_value/2, top1,paintInfoTextColor);

            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_g);
            len = mGauge.ValueToCharText(infoClass.v2NNormal,textValue);
            canvas.drawText( textValue,0, len, left1+w_info_value/2, top1,paintInfoTextColor);

            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_g);
            len = mGauge.ValueToCharText(infoClass.v3NNormal,textValue);
            canvas.drawText( textValue,0, len, left1+w_info_value/2, top1,paintInfoTextColor);

            // From here on the unit labels use the genset colour. Any genset label drawn before
            // this line would take the normal-side colour.
            paintInfoUnitTextColor.setColor(0xff0080ff);
            left1 = leftInfo2 + pad_w_Info ;
            top1 = topInfo1 ;
            canvas.drawRect(left1, top1, left1+w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_white);
            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1, left1+w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_white);
            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1, left1+w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_white);
            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1, left1+w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_white);

            // Here the half-box offset is added to left1 once instead of in each drawText. The
            // resulting x positions match the normal group column for column.
            left1 = leftInfo2 + pad_w_Info + w_info_value/2;
            top1 = (int)(topInfo1 + paintInfoUnitTextColor.getTextSize());
            canvas.drawText( "V12", left1, top1, paintInfoUnitTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "V23",left1, top1, paintInfoUnitTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "V31", left1, top1, paintInfoUnitTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "Hz", left1, top1, paintInfoUnitTextColor);

            left1 = leftInfo2 + pad_w_Info ;
            top1 += (int)(h_info_value*0.91f);
            paintInfoTextColor.setTextAlign(Paint.Align.CENTER);
            // In phase 1 the value boxes are always green on the normal side and blue on the
            // genset side. normal_info and genset_info are not consulted in this branch.
            canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_b);
            len = mGauge.ValueToCharText(infoClass.v12Genset,textValue);
            canvas.drawText( textValue, 0, len, left1 + w_info_value/2, top1,paintInfoTextColor);

            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_b);
            len = mGauge.ValueToCharText(infoClass.v23Genset,textValue);
            canvas.drawText( textValue, 0, len, left1 + w_info_value/2, top1, paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_b);
            len = mGauge.ValueToCharText(infoClass.v31Genset,textValue);
            canvas.drawText( textValue, 0, len, left1+w_info_value/2, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_b);
            len = mGauge.SensorValueToCharText(infoClass.hzGenset,textValue);
            canvas.drawText( textValue, 0,len, left1+w_info_value/2, top1,paintInfoTextColor);

            left1 = leftInfo2 + pad_w_Info ;
            top1 = topInfo1 + h_Info/2;
            canvas.drawRect(left1, top1, left1 + w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_white);
            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1, left1 + w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_white);
            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1, left1 + w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_white);

            left1 = leftInfo2 + pad_w_Info + w_info_value/2;
            top1 = (int)(topInfo1 + paintInfoUnitTextColor.getTextSize() + h_Info/2);
            canvas.drawText( "V1N", left1, top1,  paintInfoUnitTextColor );
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "V2N", left1, top1,  paintInfoUnitTextColor );
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "V3N", left1, top1,  paintInfoUnitTextColor );

            left1 = leftInfo2 + pad_w_Info ;
            top1 += (int)(h_info_value*0.91f);
            canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_b);
            len = mGauge.ValueToCharText(infoClass.v1NGenset,textValue);
            canvas.drawText( textValue, 0, len, left1 + w_info_value/2, top1,paintInfoTextColor);

            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_b);
            len = mGauge.ValueToCharText(infoClass.v2NGenset,textValue);
            canvas.drawText( textValue,0,len,  left1+w_info_value/2, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_b);
            len = mGauge.ValueToCharText(infoClass.v3NGenset,textValue);
            canvas.drawText( textValue, 0,len, left1+w_info_value/2, top1,paintInfoTextColor);

            // The current group is drawn only when ctm_25 is set. Otherwise the leftInfo3 area is
            // left untouched in every phase.
            if( infoClass.ctm_25) {
                left1 = leftInfo3 + w_Info/2;
                // This centres a value-height band in the upper half panel and puts the baseline
                // one text size below the band top. Example: h_Info = 200, h_info_value = 40, text
                // size 30 gives (100 - 40)/2 + 30 = 60 px below topInfo2.
                top1 = (int)((h_Info/2 - h_info_value)/2 + topInfo2 + paintInfoTextColor.getTextSize());
                canvas.drawText( "L2", left1, top1, paintInfoTextColor);
                // L2 is centred on the group, and L1 and L3 labels sit one column step (pad_w_Info
                // + w_info_title) to either side.
                left1 -= pad_w_Info + w_info_title;
                canvas.drawText( "L1", left1, top1, paintInfoTextColor);
                left1 += 2*(pad_w_Info + w_info_title);
                canvas.drawText( "L3", left1, top1, paintInfoTextColor);

                left1 = leftInfo3 ;
                // The L2 box is centred horizontally inside w_Info. Boxes here are positioned from
                // topInfo3, and their labels from topInfo2.
                left1 += (w_Info - w_info_value)/2;
                top1 = topInfo3 + h_Info/2;
                canvas.drawRect(left1, top1, left1 + w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_y);

                top1 += (int) (h_info_value * 0.91f);
                len = mGauge.ValueToCharText(infoClass.L2A, textValue);
                canvas.drawText(textValue, 0, len,left1  + w_info_value / 2, top1, paintInfoTextColor);
                // Current boxes step by w_info_value + pad_w_Info, not by the label step, so they
                // touch-space only by pad_w_Info.
                left1 -= w_info_value + pad_w_Info;
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1 + w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_y);
                len = mGauge.ValueToCharText(infoClass.L1A, textValue);
                canvas.drawText(textValue, 0, len,left1  + w_info_value / 2, top1, paintInfoTextColor);
                left1 += 2 * (w_info_value + pad_w_Info);
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1 + w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_y);
                len = mGauge.ValueToCharText(infoClass.L3A, textValue);
                canvas.drawText(textValue,0,len,left1 + w_info_value / 2, top1, paintInfoTextColor);
            }
        } else if(infoClass.phase == 2) {
            int left1 = leftInfo1 + pad_w_Info;
            // Same vertical centring as the current labels, but in the upper half of the normal
            // group at topInfo1.
            int top1 = (int)((h_Info/2 - h_info_value)/2 + topInfo1 + paintInfoTextColor.getTextSize());

            paintInfoTextColor.setTextAlign(Paint.Align.CENTER);
            paintInfoTextColor.setColor(Color.WHITE);
            canvas.drawText( "V12", left1 + w_info_value/2, top1, paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "V23", left1 + w_info_value/2, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "V31", left1 + w_info_value/2, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "Hz", left1 + w_info_value/2, top1,paintInfoTextColor);

            left1 = leftInfo1 + pad_w_Info ;
            // The value row sits in the lower half panel. Because top1 is the baseline, the box
            // top is exactly topInfo1 + h_Info/2.
            top1 = topInfo1 + h_Info/2 + (int)(h_info_value*0.91f);
            // Each two-bit field of normal_info belongs to one column: 0x3 V12, 0xC V23, 0x30 V31,
            // 0xC0 Hz. A voltage box turns red only if its field is nonzero and hzNormal is above
            // 18; at 18 or below it stays green whatever the bits say.
            if(  (infoClass.normal_info & 0x3) != 0 && infoClass.hzNormal > 18) {
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_r);
            }else {
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_g);
            }

            int len = mGauge.ValueToCharText(infoClass.v12Normal,textValue);
            canvas.drawText( textValue,0,len, left1+w_info_value/2, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            if(  (infoClass.normal_info & 0xC) != 0 && infoClass.hzNormal > 18){
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_r);
            }else {
                canvas.drawRect(left1,top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_g);
            }

            len = mGauge.ValueToCharText(infoClass.v23Normal,textValue);
            canvas.drawText( textValue,0 ,len,left1+w_info_value/2, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            if(  (infoClass.normal_info & 0x30) != 0 && infoClass.hzNormal > 18){
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_r);
            }else{
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_g);
            }

            len = mGauge.ValueToCharText(infoClass.v31Normal,textValue);
            canvas.drawText( textValue, 0,len,left1+w_info_value/2, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            // The Hz box goes red on its bit pair alone, with no frequency condition.
            if(  (infoClass.normal_info & 0xC0) != 0){
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_r);
            } else {
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_g);
            }

            len = mGauge.SensorValueToCharText(infoClass.hzNormal,textValue);
            canvas.drawText( textValue, 0,len,left1+w_info_value/2, top1,paintInfoTextColor);

            left1 = leftInfo2 + pad_w_Info + w_info_value/2;
            // Genset labels are placed from topInfo2 while the genset values below use topInfo1.
            // The two rows line up with the normal side only when both tops are equal.
            top1 = (int)((h_Info/2 - h_info_value)/2 + topInfo2 + paintInfoTextColor.getTextSize());
            canvas.drawText( "V12", left1, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "V23", left1, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "V31", left1, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "Hz", left1, top1,paintInfoTextColor);

            left1 = leftInfo2 + pad_w_Info ;
            top1 = topInfo1 + h_Info/2 + (int)(h_info_value*0.91f);
            paintInfoTextColor.setTextAlign(Paint.Align.CENTER);
            // Same rule as the normal side, using genset_info and hzGenset, with blue in place of
            // green.
            if( (infoClass.genset_info & 0x3) != 0 && infoClass.hzGenset > 18) {
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_r);
            } else {
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_b);
            }

            len = mGauge.ValueToCharText(infoClass.v12Genset,textValue);
            canvas.drawText( textValue,0,len, left1 + w_info_value/2, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            if(  (infoClass.genset_info & 0xC) != 0 && infoClass.hzGenset > 18){
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_r);
            }else{
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_b);
            }

            len = mGauge.ValueToCharText(infoClass.v23Genset,textValue);
            canvas.drawText( textValue, 0, len,left1 + w_info_value/2, top1, paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            if(  (infoClass.genset_info & 0x30) != 0 && infoClass.hzGenset > 18){
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_r);
            }else{
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_b);
            }

            len = mGauge.ValueToCharText(infoClass.v31Genset,textValue);
            canvas.drawText( textValue, 0, len,left1+w_info_value/2, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            if( (infoClass.genset_info & 0xC0) != 0) {
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_r);
            } else {
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_b);
            }

            len = mGauge.SensorValueToCharText(infoClass.hzGenset,textValue);
            canvas.drawText( textValue, 0, len,left1+w_info_value/2, top1,paintInfoTextColor);

            if( infoClass.ctm_25) {
                left1 = leftInfo3 + w_Info/2;
                top1 = (int)((h_Info/2 - h_info_value)/2 + topInfo2 + paintInfoTextColor.getTextSize());
                canvas.drawText( "L2", left1, top1, paintInfoTextColor);
                left1 -= pad_w_Info + w_info_title;
                canvas.drawText( "L1", left1, top1, paintInfoTextColor);
                left1 += 2*(pad_w_Info + w_info_title);
                canvas.drawText( "L3", left1, top1, paintInfoTextColor);
                left1 = leftInfo3 ;
                left1 += (w_Info - w_info_value)/2;
                top1 = topInfo3 + h_Info/2;

                canvas.drawRect(left1, top1, left1 + w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_y);

                top1 += (int) (h_info_value * 0.91f);
                len = mGauge.ValueToCharText(infoClass.L2A, textValue);
                canvas.drawText(textValue,0,len, left1  + w_info_value / 2, top1, paintInfoTextColor);
                left1 -= w_info_value + pad_w_Info;
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1 + w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_y);
                len = mGauge.ValueToCharText(infoClass.L1A, textValue);
                canvas.drawText(textValue,0,len, left1  + w_info_value / 2, top1, paintInfoTextColor);
                left1 += 2 * (w_info_value + pad_w_Info);
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1 + w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_y);
                len = mGauge.ValueToCharText(infoClass.L3A, textValue);
                canvas.drawText(textValue,0,len,  left1 + w_info_value / 2, top1, paintInfoTextColor);
            }
        } else {
            // Every phase value other than 1 and 2, including 0, lands here. Only V12 and Hz are
            // drawn, in the second and third column slots; the first slot is left empty.
            int left1 = leftInfo1  + pad_w_Info;
            int top1 = (int)((h_Info/2 - h_info_value)/2 + topInfo1 + paintInfoTextColor.getTextSize());

            paintInfoTextColor.setTextAlign(Paint.Align.CENTER);
            paintInfoTextColor.setColor(Color.WHITE);
            // Label x is the centre of column slot 2. Example with pad 10, title 120, value 100:
            // leftInfo1 + 10 + 50 + 130 = leftInfo1 + 190.
            canvas.drawText( "V12", left1 + w_info_value/2+ w_info_title+ pad_w_Info, top1, paintInfoTextColor);
            canvas.drawText( "HZ", left1 + w_info_value/2 + 2 * (w_info_title + pad_w_Info), top1, paintInfoTextColor);

            left1 = leftInfo1  + pad_w_Info;
            left1 += w_info_title+  pad_w_Info;
            top1 = topInfo1 + h_Info/2+ (int)(h_info_value*0.91f);
            if(  (infoClass.normal_info & 0x3) != 0 && infoClass.hzNormal > 18) {
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_r);
            }else {
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_g);
            }

            int len = mGauge.ValueToCharText(infoClass.v12Normal,textValue);
            canvas.drawText( textValue,0,len, left1+w_info_value/2, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            // Only the 0x3 and 0xC0 fields are read in this layout, and the Hz box again ignores
            // the frequency threshold.
            if(  (infoClass.normal_info & 0xC0) != 0){
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_r);
            } else {
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_g);
            }

            len = mGauge.SensorValueToCharText(infoClass.hzNormal,textValue);
            canvas.drawText( textValue, 0,len,left1+w_info_value/2, top1,paintInfoTextColor);

            // Centre of the second genset column slot: leftInfo2 + pad_w_Info is slot 1, plus one
            // step of pad_w_Info + w_info_title.
            left1 = leftInfo2  + w_info_value/2+ pad_w_Info + w_info_title + pad_w_Info;
            top1 = (int)((h_Info/2 - h_info_value)/2 + topInfo2 + paintInfoTextColor.getTextSize());
            canvas.drawText( "V12", left1, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            canvas.drawText( "HZ", left1, top1,paintInfoTextColor);

            left1 = leftInfo2 + pad_w_Info + w_info_title + pad_w_Info;
            top1 = topInfo1 + h_Info/2 + (int)(h_info_value*0.91f);
            paintInfoTextColor.setTextAlign(Paint.Align.CENTER);
            if( (infoClass.genset_info & 0x3) != 0 && infoClass.hzGenset > 18) {
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_r);
            } else {
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_b);
            }

            len = mGauge.ValueToCharText(infoClass.v12Genset,textValue);
            canvas.drawText( textValue,0,len, left1 + w_info_value/2, top1,paintInfoTextColor);
            left1 += pad_w_Info + w_info_title;
            if(  (infoClass.genset_info & 0xC0) != 0) {
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_r);
            } else {
                canvas.drawRect(left1, top1 -  (int)(h_info_value*0.91f), left1+w_info_value, top1 - ((int)(h_info_value*0.91f) - h_info_value), paintInfoTextBackGroupColor_b);
            }

            len = mGauge.SensorValueToCharText(infoClass.hzGenset,textValue);
            canvas.drawText( textValue, 0,len,left1+w_info_value/2, top1,paintInfoTextColor);

            // With ctm_25 set, only L1 is shown here, centred in w_Info where L2 sits in the other
            // layouts.
            if( infoClass.ctm_25) {
                left1 = leftInfo3 + w_Info/2;
                top1 = (int)((h_Info/2 - h_info_value)/2 + topInfo2 + paintInfoTextColor.getTextSize());
                canvas.drawText( "L1", left1, top1, paintInfoTextColor);

                left1 = leftInfo3 ;
                left1 += (w_Info - w_info_value)/2;
                top1 = topInfo3 + h_Info/2;

                canvas.drawRect(left1, top1, left1 + w_info_value, top1 + h_info_value, paintInfoTextBackGroupColor_y);

                top1 += (int) (h_info_value * 0.91f);
                len = mGauge.ValueToCharText(infoClass.L1A, textValue);
                canvas.drawText(textValue,0,len, left1   + w_info_value / 2, top1, paintInfoTextColor);
            }
        }

    }
}
