package lansafen.kutai.com.lansafen.gcu4k.Activity.BTB;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import lansafen.kutai.com.lansafen.gcu4k.function.Gauge;

/**
 * Draws the information panel that shows the normal and genset readings as labelled boxes. All
 * layout fields and paints are only read here, so they must be assigned before drawInfoAMF10 runs.
 */
public class BTBPowerMeterSurface {

    public Gauge mGauge;

    Paint paintInfoTextColor; // Information display color

    private int w_Info;
    private int h_Info;
    private int w_info_title;
    private int w_info_value;
    private int h_info_value;

    private int pad_w_Info;

    /**
     * Shared scratch buffer for every value. Each Gauge call overwrites it, so each value must be
     * drawn before the next one is formatted.
     */
    char[] textValue;

    private int topInfo1;
    private int topInfo2;
    private int topInfo3;
    private int leftInfo1;

    Paint paintInfoTextBackGroupColor_g;//green

    Paint paintInfoTextBackGroupColor_b;//blue

    Paint paintInfoTextBackGroupColor_y;//yellow

    private int leftInfo2;

    private int leftInfo3;

    InfoClassBTB infoClass;

    /**
     * Phase 0 or 1 draws four columns (V12, V23, V31, Hz). Any other phase draws only V31 and Hz,
     * in the second and third slots, so the first slot stays empty.
     */
    void drawInfoAMF10(Canvas canvas) {
        if (infoClass.phase != 0 && infoClass.phase != 1) {
            //draw normal v
            int _Gleft = leftInfo1 + pad_w_Info;
            // Label baseline in the upper half of the row, using integer division. With topInfo1
            // 0, h_Info 100, h_info_value 30 and a text size of 20, this gives (50 - 30) / 2 + 20
            // = 30.
            int _text_y = (int) (topInfo1 + (h_Info / 2 - h_info_value) / 2 + paintInfoTextColor.getTextSize());

            // The paint is shared, so alignment and color are set on every draw. Every text x
            // below is therefore a column centre (box left + w_info_value / 2).
            paintInfoTextColor.setTextAlign(Paint.Align.CENTER);
            paintInfoTextColor.setColor(Color.WHITE);
            canvas.drawText("V31", _Gleft + w_info_value / 2 + w_info_title + pad_w_Info, _text_y, paintInfoTextColor);
            canvas.drawText("HZ", _Gleft + w_info_value / 2 + (w_info_title + pad_w_Info) * 2, _text_y, paintInfoTextColor);
            //draw Normal
            _Gleft = leftInfo1 + pad_w_Info + w_info_title + pad_w_Info;
            canvas.drawRect(_Gleft, topInfo1 + h_Info / 2,
                    _Gleft + w_info_value, topInfo1 + h_Info / 2 + h_info_value,
                    paintInfoTextBackGroupColor_g);

            // Returns how many chars were written into textValue. Only that many are drawn, so
            // older, longer text left in the buffer is not shown.
            int length = mGauge.ValueToCharText(infoClass.v31Normal, textValue);
            // Value baseline sits at 0.91 of the box height, so the digits rest near the bottom of
            // the box. With h_info_value 30, the baseline is 27.3 below the box top, truncated to
            // an int.
            canvas.drawText(textValue, 0, length, _Gleft + w_info_value / 2, (int) (topInfo1 + h_Info / 2 + h_info_value * 0.91f), paintInfoTextColor);

            // Column pitch is w_info_title + pad_w_Info, the same step the labels above use.
            _Gleft += w_info_title + pad_w_Info;
            canvas.drawRect(_Gleft, topInfo1 + h_Info / 2,
                    _Gleft + w_info_value, topInfo1 + h_Info / 2 + h_info_value,
                    paintInfoTextBackGroupColor_g);


            // Frequency goes through SensorValueToCharText rather than ValueToCharText, so it is
            // formatted differently from the voltages.
            int length1 = mGauge.SensorValueToCharText(infoClass.hzNormal, textValue);
            canvas.drawText(textValue, 0, length1, _Gleft + w_info_value / 2, (int) (topInfo1 + h_Info / 2 + h_info_value * 0.91f), paintInfoTextColor);


            //draw genset info
            _Gleft = leftInfo2 + pad_w_Info + w_info_value / 2;
            _text_y = (int) (topInfo2 + (h_Info / 2 - h_info_value) / 2 + paintInfoTextColor.getTextSize());

            canvas.drawText("V31", _Gleft + w_info_title + pad_w_Info, _text_y, paintInfoTextColor);
            canvas.drawText("HZ", _Gleft + (w_info_title + pad_w_Info) * 2, _text_y, paintInfoTextColor);

            _Gleft = leftInfo2 + pad_w_Info + w_info_title + pad_w_Info;

            canvas.drawRect(_Gleft, topInfo1 + h_Info / 2,
                    _Gleft + w_info_value, topInfo1 + h_Info / 2 + h_info_value,
                    paintInfoTextBackGroupColor_b);

            length1 = mGauge.ValueToCharText(infoClass.v31Genset, textValue);
            canvas.drawText(textValue, 0, length1, _Gleft + w_info_value / 2, (int) (topInfo1 + h_Info / 2 + h_info_value * 0.91f), paintInfoTextColor);


            _Gleft += w_info_title + pad_w_Info;
            canvas.drawRect(_Gleft, topInfo1 + h_Info / 2,
                    _Gleft + w_info_value, topInfo1 + h_Info / 2 + h_info_value,
                    paintInfoTextBackGroupColor_b);

            length1 = mGauge.SensorValueToCharText(infoClass.hzGenset, textValue);
            canvas.drawText(textValue, 0, length1, _Gleft + w_info_value / 2, (int) (topInfo1 + h_Info / 2 + h_info_value * 0.91f), paintInfoTextColor);

            // The current readings in the third block are drawn only when ctm_25 is set.
            if (infoClass.ctm_25) {
                canvas.drawText("L1", leftInfo3 + w_Info / 2, (int) (topInfo2 + (h_Info / 2 - h_info_value) / 2 + paintInfoTextColor.getTextSize()), paintInfoTextColor);

                // Centres one box in the block. With w_Info 200 and w_info_value 60, the box
                // starts 70 from leftInfo3.
                int _gLeft = leftInfo3 + (w_Info - w_info_value) / 2;
                canvas.drawRect(_gLeft, topInfo3 + h_Info / 2,
                        _gLeft + w_info_value, topInfo3 + h_Info / 2 + h_info_value,
                        paintInfoTextBackGroupColor_y);

                length1 = mGauge.ValueToCharText(infoClass.L1A, textValue);
                canvas.drawText(textValue, 0, length1, _gLeft + w_info_value / 2, (int) (topInfo3 + h_Info / 2 + h_info_value * 0.91f), paintInfoTextColor);

            }


        } else {
            //draw normal v
            int _Gleft = leftInfo1 + pad_w_Info;
            int _text_y = (int) (topInfo1 + (h_Info / 2 - h_info_value) / 2 + paintInfoTextColor.getTextSize());

            paintInfoTextColor.setTextAlign(Paint.Align.CENTER);
            paintInfoTextColor.setColor(Color.WHITE);
            canvas.drawText("V12", _Gleft + w_info_value / 2, _text_y, paintInfoTextColor);
            canvas.drawText("V23", _Gleft + w_info_value / 2 + w_info_title + pad_w_Info, _text_y, paintInfoTextColor);
            canvas.drawText("V31", _Gleft + w_info_value / 2 + (w_info_title + pad_w_Info) * 2, _text_y, paintInfoTextColor);
            canvas.drawText("Hz", _Gleft + w_info_value / 2 + (w_info_title + pad_w_Info) * 3, _text_y, paintInfoTextColor);
            //draw Normal
            _Gleft = leftInfo1 + pad_w_Info;
            canvas.drawRect(_Gleft, topInfo1 + h_Info / 2,
                    _Gleft + w_info_value, topInfo1 + h_Info / 2 + h_info_value,
                    paintInfoTextBackGroupColor_g);

            int length = mGauge.ValueToCharText(infoClass.v12Normal, textValue);
            canvas.drawText(textValue, 0, length, _Gleft + w_info_value / 2, (int) (topInfo1 + h_Info / 2 + h_info_value * 0.91f), paintInfoTextColor);

            _Gleft += w_info_title + pad_w_Info;
            canvas.drawRect(_Gleft, topInfo1 + h_Info / 2,
                    _Gleft + w_info_value, topInfo1 + h_Info / 2 + h_info_value,
                    paintInfoTextBackGroupColor_g);


            length = mGauge.ValueToCharText(infoClass.v23Normal, textValue);
            canvas.drawText(textValue, 0, length, _Gleft + w_info_value / 2, (int) (topInfo1 + h_Info / 2 + h_info_value * 0.91f), paintInfoTextColor);


            _Gleft += w_info_title + pad_w_Info;
            canvas.drawRect(_Gleft, topInfo1 + h_Info / 2,
                    _Gleft + w_info_value, topInfo1 + h_Info / 2 + h_info_value,
                    paintInfoTextBackGroupColor_g);


            length = mGauge.ValueToCharText(infoClass.v31Normal, textValue);
            canvas.drawText(textValue, 0, length, _Gleft + w_info_value / 2, (int) (topInfo1 + h_Info / 2 + h_info_value * 0.91f), paintInfoTextColor);


            _Gleft += w_info_title + pad_w_Info;
            canvas.drawRect(_Gleft, topInfo1 + h_Info / 2,
                    _Gleft + w_info_value, topInfo1 + h_Info / 2 + h_info_value,
                    paintInfoTextBackGroupColor_g);


            int length1 = mGauge.SensorValueToCharText(infoClass.hzNormal, textValue);
            canvas.drawText(textValue, 0, length1, _Gleft + w_info_value / 2, (int) (topInfo1 + h_Info / 2 + h_info_value * 0.91f), paintInfoTextColor);


            //draw genset info
            _Gleft = leftInfo2 + pad_w_Info + w_info_value / 2;
            _text_y = (int) (topInfo2 + (h_Info / 2 - h_info_value) / 2 + paintInfoTextColor.getTextSize());

            canvas.drawText("V12", _Gleft, _text_y, paintInfoTextColor);
            canvas.drawText("V23", _Gleft + w_info_title + pad_w_Info, _text_y, paintInfoTextColor);
            canvas.drawText("V31", _Gleft + (w_info_title + pad_w_Info) * 2, _text_y, paintInfoTextColor);
            canvas.drawText("Hz", _Gleft + (w_info_title + pad_w_Info) * 3, _text_y, paintInfoTextColor);

            //draw genset values
            _Gleft = leftInfo2 + pad_w_Info;
            // Computed once and reused for all four genset values, since it matches the per-call
            // expression used above.
            int _iText_y = (int) (topInfo1 + h_Info / 2 + h_info_value * 0.91f);

            paintInfoTextColor.setTextAlign(Paint.Align.CENTER);

            canvas.drawRect(_Gleft, topInfo1 + h_Info / 2,
                    _Gleft + w_info_value, topInfo1 + h_Info / 2 + h_info_value,
                    paintInfoTextBackGroupColor_b);

            length1 = mGauge.ValueToCharText(infoClass.v12Genset, textValue);
            canvas.drawText(textValue, 0, length1, _Gleft + w_info_value / 2, _iText_y, paintInfoTextColor);


            _Gleft += w_info_title + pad_w_Info;
            canvas.drawRect(_Gleft, topInfo1 + h_Info / 2,
                    _Gleft + w_info_value, topInfo1 + h_Info / 2 + h_info_value,
                    paintInfoTextBackGroupColor_b);

            length1 = mGauge.ValueToCharText(infoClass.v23Genset, textValue);
            canvas.drawText(textValue, 0, length1, _Gleft + w_info_value / 2, _iText_y, paintInfoTextColor);


            _Gleft += w_info_title + pad_w_Info;
            canvas.drawRect(_Gleft, topInfo1 + h_Info / 2,
                    _Gleft + w_info_value, topInfo1 + h_Info / 2 + h_info_value,
                    paintInfoTextBackGroupColor_b);

            length1 = mGauge.ValueToCharText(infoClass.v31Genset, textValue);
            canvas.drawText(textValue, 0, length1, _Gleft + w_info_value / 2, _iText_y, paintInfoTextColor);


            _Gleft += w_info_title + pad_w_Info;
            canvas.drawRect(_Gleft, topInfo1 + h_Info / 2,
                    _Gleft + w_info_value, topInfo1 + h_Info / 2 + h_info_value,
                    paintInfoTextBackGroupColor_b);

            length1 = mGauge.SensorValueToCharText(infoClass.hzGenset, textValue);
            canvas.drawText(textValue, 0, length1, _Gleft + w_info_value / 2, _iText_y, paintInfoTextColor);

            if (infoClass.ctm_25) {

                // Centre of the current block. Labels for L1 and L3 are one label pitch to either
                // side.
                int _column_x = leftInfo3 + w_Info / 2;

                _text_y = (int) (topInfo2 + (h_Info / 2 - h_info_value) / 2 + paintInfoTextColor.getTextSize());

                // Phase 0 shows three currents with L2 in the middle. Phase 1 shows only L1,
                // centred.
                if (infoClass.phase == 0) {

                    canvas.drawText("L2", _column_x, _text_y, paintInfoTextColor);

                    canvas.drawText("L1", _column_x - (w_info_title + pad_w_Info), _text_y, paintInfoTextColor);

                    canvas.drawText("L3", _column_x + (w_info_title + pad_w_Info), _text_y, paintInfoTextColor);


                    // L2 is drawn first in the centred position, and the L1 and L3 boxes are
                    // placed relative to it.
                    _Gleft = leftInfo3 + (w_Info - w_info_value) / 2;

                    canvas.drawRect(_Gleft, topInfo3 + h_Info / 2,
                            _Gleft + w_info_value, topInfo3 + h_Info / 2 + h_info_value,
                            paintInfoTextBackGroupColor_y);

                    length = mGauge.ValueToCharText(infoClass.L2A, textValue);

                    canvas.drawText(textValue, 0, length, _Gleft + w_info_value / 2, (int) (topInfo3 + h_Info / 2 + h_info_value * 0.91f), paintInfoTextColor);

                    // Step left by one box plus padding to reach the L1 box.
                    _Gleft -= w_info_value + pad_w_Info;

                    canvas.drawRect(_Gleft, topInfo3 + h_Info / 2,
                            _Gleft + w_info_value, topInfo3 + h_Info / 2 + h_info_value,
                            paintInfoTextBackGroupColor_y);

                    length = mGauge.ValueToCharText(infoClass.L1A, textValue);

                    canvas.drawText(textValue, 0, length, _Gleft + w_info_value / 2, (int) (topInfo3 + h_Info / 2 + h_info_value * 0.91f), paintInfoTextColor);

                    // From L1, step two box widths and two paddings right, past L2, to reach L3.
                    _Gleft += w_info_value + w_info_value + pad_w_Info + pad_w_Info;

                    canvas.drawRect(_Gleft, topInfo3 + h_Info / 2,
                            _Gleft + w_info_value, topInfo3 + h_Info / 2 + h_info_value,
                            paintInfoTextBackGroupColor_y);

                    length = mGauge.ValueToCharText(infoClass.L3A, textValue);

                    canvas.drawText(textValue, 0, length, _Gleft + w_info_value / 2, (int) (topInfo3 + h_Info / 2 + h_info_value * 0.91f), paintInfoTextColor);
                } else {

                    canvas.drawText("L1", _column_x, _text_y, paintInfoTextColor);

                    // Single-current case: the box is centred exactly as in the non-0/1 phase
                    // branch.
                    _Gleft = leftInfo3 + (w_Info - w_info_value) / 2;

                    canvas.drawRect(_Gleft, topInfo3 + h_Info / 2,
                            _Gleft + w_info_value, topInfo3 + h_Info / 2 + h_info_value,
                            paintInfoTextBackGroupColor_y);

                    length1 = mGauge.ValueToCharText(infoClass.L1A, textValue);

                    canvas.drawText(textValue, 0, length1, _Gleft + w_info_value / 2, (int) (topInfo3 + h_Info / 2 + h_info_value * 0.91f), paintInfoTextColor);

                }

            }

        }
    }
}
