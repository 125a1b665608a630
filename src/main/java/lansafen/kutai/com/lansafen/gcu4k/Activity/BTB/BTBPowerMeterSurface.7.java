package lansafen.kutai.com.lansafen.gcu4k.Activity.BTB;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import lansafen.kutai.com.lansafen.gcu4k.function.Gauge;

// Draws the information panels: the voltage and frequency readings for the mains
// and genset rows, and the L1, L2 and L3 current readings when ctm_25 is set.
public class BTBPowerMeterSurface {

     InfoClassBTB infoClass;
    public Gauge mGauge;
    char[] textValue;

    Paint paintInfoTextBackGroupColor_r;
    Paint paintInfoTextBackGroupColor_g;
    Paint paintInfoTextBackGroupColor_b;
    Paint paintInfoTextBackGroupColor_y;
    Paint paintInfoTextColor;

    private int pad_w_Info;
    private int leftInfo1, leftInfo2, leftInfo3;
    private int topInfo1, topInfo2, topInfo3;
    private int w_Info, h_Info;
    private int w_info_title, w_info_value, h_info_value;

    /**
     * Draws the mains row and the genset row, plus the current row when ctm_25 is set. A phase of
     * 1 gives four columns per row: V12, V23, V31 and Hz. Any other phase value gives only V12 and
     * Hz, placed in the second and third column slots so the first slot stays empty. infoClass,
     * mGauge, textValue and the layout fields must all be set before the first call.
     */
    void drawInfo(Canvas canvas){
        int info_w = 0,info_h=0;

        if(infoClass.phase == 1){
            info_w = leftInfo1+pad_w_Info;
            // The title baseline sits halfway through the gap between the box height and the top
            // half of the panel, shifted down by the text size. For example, h_Info=200,
            // h_info_value=60, topInfo1=100 and text size 30 give (100-60)/2+100+30 = 150.
            info_h = (int) ((h_Info/2-h_info_value)/2 + topInfo1 + paintInfoTextColor.getTextSize());

            // The paint is shared by every drawText call below, so all later x positions are
            // column centres. Changing the alignment here moves every label and value.
            paintInfoTextColor.setTextAlign(Paint.Align.CENTER);
            paintInfoTextColor.setColor(Color.WHITE);

            canvas.drawText("V12", info_w+w_info_value/2, info_h, paintInfoTextColor);
            canvas.drawText("V23", info_w+w_info_value/2+w_info_title+pad_w_Info, info_h, paintInfoTextColor);
            canvas.drawText("V31", info_w+w_info_value/2+2*(w_info_title+pad_w_Info), info_h, paintInfoTextColor);
            canvas.drawText("Hz", info_w+w_info_value/2+3*(w_info_title+pad_w_Info), info_h, paintInfoTextColor);

            info_w = leftInfo1+pad_w_Info;
            info_h = topInfo1 + h_Info/2;
            // The value baseline is 0.91 of the box height below the box top. For example, a box
            // height of 60 and a box top of 200 give 254.6, which truncates to 254.
            int info_w_value_temp = (int) (h_info_value*0.91f + info_h);
            // Each column owns two bits of normal_info: 0x3 for V12, 0xc for V23, 0x30 for V31 and
            // 0xc0 for Hz. A voltage box turns red only when its bits are set and the frequency is
            // above 18. The Hz box turns red on its bits alone. Otherwise mains boxes are green
            // and genset boxes are blue.
            if((infoClass.normal_info & 0x3) != 0 && infoClass.hzNormal > 18.0f){
                canvas.drawRect(info_w,info_h,info_w+w_info_value,info_h+h_info_value,paintInfoTextBackGroupColor_r);
            }else{
                canvas.drawRect(info_w,info_h,info_w+w_info_value,info_h+h_info_value,paintInfoTextBackGroupColor_g);
            }
            // textValue is reused for every value. Only the first textCount characters are drawn,
            // so characters left over from a longer earlier value never show. The buffer must be
            // long enough for the longest formatted value.
            int textCount = mGauge.ValueToCharText(infoClass.v12Normal,textValue);
            canvas.drawText(textValue,0,textCount,info_w+w_info_value/2,info_w_value_temp,paintInfoTextColor);


            // Columns are spaced w_info_title + pad_w_Info apart, while each box is w_info_value
            // wide.
            info_w += (w_info_title + pad_w_Info);
            canvas.drawRect(info_w,info_h,info_w+w_info_value,info_h+h_info_value,(infoClass.normal_info & 0xc) != 0 &&
                    infoClass.hzNormal > 18.0f?paintInfoTextBackGroupColor_r:paintInfoTextBackGroupColor_g);
            textCount = mGauge.ValueToCharText(infoClass.v23Normal,textValue);
            canvas.drawText(textValue,0,textCount,info_w+w_info_value/2,info_w_value_temp,paintInfoTextColor);

            info_w += (w_info_title + pad_w_Info);
            canvas.drawRect(info_w,info_h,info_w+w_info_value,info_h+h_info_value,(infoClass.normal_info &0x30) != 0 &&
                    infoClass.hzNormal > 18.0f?paintInfoTextBackGroupColor_r:paintInfoTextBackGroupColor_g);
            textCount = mGauge.ValueToCharText(infoClass.v31Normal,textValue);
            canvas.drawText(textValue,0,textCount,info_w+w_info_value/2,info_w_value_temp,paintInfoTextColor);

            info_w += (w_info_title + pad_w_Info);
            canvas.drawRect(info_w,info_h,info_w+w_info_value,info_h+h_info_value,(infoClass.normal_info &0xc0) != 0?
                    paintInfoTextBackGroupColor_r:paintInfoTextBackGroupColor_g);
            // Frequency is formatted with SensorValueToCharText and the voltages with
            // ValueToCharText, so moving a value to another column must keep its own formatter.
            textCount = mGauge.SensorValueToCharText(infoClass.hzNormal,textValue);
            canvas.drawText(textValue,0,textCount,info_w+w_info_value/2,info_w_value_temp,paintInfoTextColor);

            //Genset
            info_w = leftInfo2+pad_w_Info;
            info_h = (int) ((h_Info/2-h_info_value)/2 + topInfo2 + paintInfoTextColor.getTextSize());

            canvas.drawText("V12", info_w+w_info_value/2, info_h, paintInfoTextColor);
            canvas.drawText("V23", info_w+w_info_value/2+w_info_title+pad_w_Info, info_h, paintInfoTextColor);
            canvas.drawText("V31", info_w+w_info_value/2+2*(w_info_title+pad_w_Info), info_h, paintInfoTextColor);
            canvas.drawText("Hz", info_w+w_info_value/2+3*(w_info_title+pad_w_Info), info_h, paintInfoTextColor);

            info_w = leftInfo2+pad_w_Info;
            info_h = topInfo1 + h_Info/2;
            info_w_value_temp = (int) (h_info_value*0.91f + info_h);

            paintInfoTextColor.setTextAlign(Paint.Align.CENTER);
            canvas.drawRect(info_w,info_h,info_w+w_info_value,info_h+h_info_value,(infoClass.genset_info & 0x3) != 0 &&
                    infoClass.hzGenset > 18.0f?paintInfoTextBackGroupColor_r:paintInfoTextBackGroupColor_b);
            textCount = mGauge.ValueToCharText(infoClass.v12Genset,textValue);
            canvas.drawText(textValue,0,textCount,info_w+w_info_value/2,info_w_value_temp,paintInfoTextColor);

            info_w += (w_info_title + pad_w_Info);
            canvas.drawRect(info_w,info_h,info_w+w_info_value,info_h+h_info_value,(infoClass.genset_info &0xc) != 0 &&
                    infoClass.hzGenset > 18.0f?paintInfoTextBackGroupColor_r:paintInfoTextBackGroupColor_b);
            textCount = mGauge.ValueToCharText(infoClass.v23Genset,textValue);
            canvas.drawText(textValue,0,textCount,info_w+w_info_value/2,info_w_value_temp,paintInfoTextColor);

            info_w += (w_info_title + pad_w_Info);
            canvas.drawRect(info_w,info_h,info_w+w_info_value,info_h+h_info_value,(infoClass.genset_info &0x30) != 0 &&
                    infoClass.hzGenset > 18.0f?paintInfoTextBackGroupColor_r:paintInfoTextBackGroupColor_b);
            textCount = mGauge.ValueToCharText(infoClass.v31Genset,textValue);
            canvas.drawText(textValue,0,textCount,info_w+w_info_value/2,info_w_value_temp,paintInfoTextColor);

            info_w += (w_info_title + pad_w_Info);
            canvas.drawRect(info_w,info_h,info_w+w_info_value,info_h+h_info_value,(infoClass.genset_info &0xc0) != 0?
                    paintInfoTextBackGroupColor_r:paintInfoTextBackGroupColor_b);
            textCount = mGauge.SensorValueToCharText(infoClass.hzGenset,textValue);
            canvas.drawText(textValue,0,textCount,info_w+w_info_value/2,info_w_value_temp,paintInfoTextColor);


            // The current row is drawn only when ctm_25 is set. The L2 label is centred in the
            // third panel, with L1 and L3 one column step to either side.
            if(infoClass.ctm_25){
                info_w = leftInfo3+w_Info/2;
                info_h = (int) ((h_Info/2-h_info_value)/2 + topInfo2 + paintInfoTextColor.getTextSize());

                canvas.drawText("L2", info_w, info_h, paintInfoTextColor);
                canvas.drawText("L1", info_w-(w_info_title+pad_w_Info), info_h, paintInfoTextColor);
                canvas.drawText("L3", info_w+(w_info_title+pad_w_Info), info_h, paintInfoTextColor);

                // This centres the L2 box in the panel. For example, w_Info=300 and
                // w_info_value=80 put it 110 from leftInfo3.
                info_w = leftInfo3+(w_Info - w_info_value)/2;
                info_h = topInfo3 + h_Info/2;
                canvas.drawRect(info_w,info_h,info_w+w_info_value,info_h+h_info_value,paintInfoTextBackGroupColor_y);
                textCount = mGauge.ValueToCharText(infoClass.L2A,textValue);
                canvas.drawText(textValue,0,textCount,info_w+w_info_value/2,(int) (h_info_value*0.91f + info_h),paintInfoTextColor);

                // This steps left from the L2 box to L1 by one box width plus padding.
                info_w -= (w_info_value + pad_w_Info);
                canvas.drawRect(info_w,info_h,info_w+w_info_value,info_h+h_info_value,paintInfoTextBackGroupColor_y);
                textCount = mGauge.ValueToCharText(infoClass.L1A,textValue);
                canvas.drawText(textValue,0,textCount,info_w+w_info_value/2,(int) (h_info_value*0.91f + info_h),paintInfoTextColor);

                // This step starts from L1, so it takes two steps to reach L3 to the right of L2.
                info_w += 2*(w_info_value + pad_w_Info);
                canvas.drawRect(info_w,info_h,info_w+w_info_value,info_h+h_info_value,paintInfoTextBackGroupColor_y);
                textCount = mGauge.ValueToCharText(infoClass.L3A,textValue);
                canvas.drawText(textValue,0,textCount,info_w+w_info_value/2,(int) (h_info_value*0.91f + info_h),paintInfoTextColor);
            }

        }else {
            info_w = leftInfo1+pad_w_Info;
            info_h = (int) ((h_Info/2-h_info_value)/2 + topInfo1 + paintInfoTextColor.getTextSize());

            paintInfoTextColor.setTextAlign(Paint.Align.CENTER);
            paintInfoTextColor.setColor(Color.WHITE);

            canvas.drawText("V12", info_w+w_info_value/2+w_info_title+pad_w_Info, info_h, paintInfoTextColor);
            canvas.drawText("HZ", info_w+w_info_value/2+w_info_title+pad_w_Info+w_info_title+pad_w_Info, info_h, paintInfoTextColor);

            info_w = leftInfo1+pad_w_Info;
            info_h = topInfo1 + h_Info/2;
            int info_w_value_temp = (int) (h_info_value*0.91f + info_h);
            if((infoClass.normal_info & 0x3) != 0 && infoClass.hzNormal > 18.0f){
                canvas.drawRect(info_w+w_info_title+pad_w_Info,info_h,info_w+w_info_title+pad_w_Info+w_info_value,info_h+h_info_value,paintInfoTextBackGroupColor_r);
            }else{
                canvas.drawRect(info_w+w_info_title+pad_w_Info,info_h,info_w+w_info_title+pad_w_Info+w_info_value,info_h+h_info_value,paintInfoTextBackGroupColor_g);
            }
            int textCount = mGauge.ValueToCharText(infoClass.v12Normal,textValue);
            canvas.drawText(textValue,0,textCount,info_w+w_info_title+pad_w_Info+w_info_value/2,info_w_value_temp,paintInfoTextColor);

            canvas.drawRect(info_w+2*(w_info_title+pad_w_Info),info_h,info_w+2*(w_info_title+pad_w_Info)+w_info_value,info_h+h_info_value,(infoClass.normal_info &0xc0) != 0?paintInfoTextBackGroupColor_r:paintInfoTextBackGroupColor_g);
            textCount = mGauge.SensorValueToCharText(infoClass.hzNormal,textValue);
            canvas.drawText(textValue,0,textCount,info_w+2*(w_info_title+pad_w_Info)+w_info_value/2,info_w_value_temp,paintInfoTextColor);

            //Genset
            info_w = leftInfo2+pad_w_Info;
            info_h = (int) ((h_Info/2-h_info_value)/2 + topInfo2 + paintInfoTextColor.getTextSize());

            canvas.drawText("V12", info_w+w_info_value/2+w_info_title+pad_w_Info, info_h, paintInfoTextColor);
            canvas.drawText("HZ", info_w+w_info_value/2+w_info_title+pad_w_Info+w_info_title+pad_w_Info, info_h, paintInfoTextColor);

            info_w = leftInfo2+pad_w_Info;
            info_h = topInfo1 + h_Info/2;
            info_w_value_temp = (int) (h_info_value*0.91f + info_h);

            canvas.drawRect(info_w+w_info_title+pad_w_Info,info_h,info_w+w_info_title+pad_w_Info+w_info_value,info_h+h_info_value,(infoClass.genset_info & 0x3) != 0 && infoClass.hzGenset > 18.0f?paintInfoTextBackGroupColor_r:paintInfoTextBackGroupColor_b);
            textCount = mGauge.ValueToCharText(infoClass.v12Genset,textValue);
            canvas.drawText(textValue,0,textCount,info_w+w_info_title+pad_w_Info+w_info_value/2,info_w_value_temp,paintInfoTextColor);

            canvas.drawRect(info_w+2*(w_info_title+pad_w_Info),info_h,info_w+2*(w_info_title+pad_w_Info)+w_info_value,info_h+h_info_value,(infoClass.genset_info &0xc0) != 0?paintInfoTextBackGroupColor_r:paintInfoTextBackGroupColor_b);
            textCount = mGauge.SensorValueToCharText(infoClass.hzGenset,textValue);
            canvas.drawText(textValue,0,textCount,info_w+2*(w_info_title+pad_w_Info)+w_info_value/2,info_w_value_temp,paintInfoTextColor);

            // In this layout only the L1 current is shown, in the centre slot where L2 sits when
            // phase is 1.
            if(infoClass.ctm_25){
                info_w = leftInfo3+w_Info/2;
                info_h = (int) ((h_Info/2-h_info_value)/2 + topInfo2 + paintInfoTextColor.getTextSize());

                canvas.drawText("L1", info_w, info_h, paintInfoTextColor);

                info_w = leftInfo3+(w_Info - w_info_value)/2;
                info_h = topInfo3 + h_Info/2;
                canvas.drawRect(info_w,info_h,info_w+w_info_value,info_h+h_info_value,paintInfoTextBackGroupColor_y);
                textCount = mGauge.ValueToCharText(infoClass.L1A,textValue);
                canvas.drawText(textValue,0,textCount,info_w+w_info_value/2,(int) (h_info_value*0.91f + info_h),paintInfoTextColor);
            }
        }
    }
}
