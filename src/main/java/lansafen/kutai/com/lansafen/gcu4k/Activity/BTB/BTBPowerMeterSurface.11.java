package lansafen.kutai.com.lansafen.gcu4k.Activity.BTB;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.function.Gauge;

import java.util.ArrayList;

public class BTBPowerMeterSurface {
    private int x_battery_text;
    private int y_battery_text;

    InfoClassBTB infoClass;

    private Context mContext;

    public Gauge mGauge;

    char[] textValue;

    Paint mPaintTimerTextColor;
    Paint mPaintSecTextColor;
    Paint mPaintSecTextColorUnit;
    Paint mPaintBatteryTextColor;
    Paint mPaintAlarmTextColor;
    Paint paintBackGround;
    Paint paintInfoTextColor;

    int leftTime;
    int topTime;
    int rightTime;
    int bottomTime;
    int leftCountMsg;
    int topCountMsg;

    int topGear;
    int leftGear;

    private Bitmap[] bitmapsNormalGea;
    private Bitmap[] bitmapsGensetGea;

    private Drawable[] drawablesHourglass;

    int leftCountNum;
    int topCountNum;
    int leftCountSec;
    int topCountSec;

    private Drawable drawableERS;

    private int h_btn;

    private Drawable[] drawablesProcess;

    private int leftAlarm;
    private int topAlarm;
    private int w_alarm;
    private int h_alarm;

    private Bitmap bitmapAlarmWhite;
    private Bitmap bitmapAlarmRed;

    private int leftAlarmMsg;

    void drawTimeMsg(Canvas canvas) {
        // Only the first matching panel is drawn, in this order: countdown, generator to utility,
        // utility to generator, remote start. If none matches, nothing is drawn, not even the
        // background.
        if (infoClass.CheckCount(mContext)) {
            //Countdown
            if (infoClass.isSecondDone() && infoClass.countValue > 0) {
                // Steps down once for each second reported by isSecondDone and stops at zero.
                infoClass.countValue--;
            }
            canvas.drawRect(leftTime, topTime, rightTime, bottomTime, paintBackGround);
            ArrayList<String> count_msg = infoClass.count_msg;
            int hourglassIdx = 0;
            canvas.drawText(count_msg.get(0), leftCountMsg, topCountMsg, paintInfoTextColor);
            if (infoClass.countMax != 0) {
                // Maps the remaining count onto five hourglass frames. Multiplying before dividing
                // keeps the integer result from collapsing to 0; e.g. countValue 7, countMax 20
                // gives 35/20 = 1. When countMax is 0 the index stays 0.
                hourglassIdx = infoClass.countValue * 5 / infoClass.countMax;
            }
            // A full count (countValue == countMax) gives 5, one past the last frame, so it is
            // drawn as frame 4.
            if (hourglassIdx == 5) {
                hourglassIdx = hourglassIdx - 1;
            }
            drawablesHourglass[hourglassIdx].draw(canvas);
            // ValueToGaugeText fills textValue and returns the digit count. Only that many chars
            // are drawn, so leftovers from a longer earlier value are ignored.
            int textLen = mGauge.ValueToGaugeText(infoClass.countValue, textValue);
            canvas.drawText(textValue, 0, textLen, leftCountNum, topCountNum, mPaintSecTextColor);
            canvas.drawText("SEC", leftCountSec, topCountSec, mPaintSecTextColorUnit);
        } else if ((infoClass.intStatus & 0x2000001) != 0) {
            //Generator -> Utility
            canvas.drawRect(leftTime, topTime, rightTime, bottomTime, paintBackGround);
            canvas.drawText(mContext.getResources().getString(R.string.transferring_from_generator_to_utility),
                    leftCountMsg, topCountMsg, paintInfoTextColor);
            // Advances 0.3 per draw and wraps at 20, so the truncated index stays in 0..19. A full
            // cycle takes about 67 draws. The gear bitmap arrays need at least 20 frames.
            infoClass.intCountGearTmp += 0.3f;
            if (infoClass.intCountGearTmp >= 20.0f) {
                infoClass.intCountGearTmp = 0.0f;
            }
            infoClass.intCountGear = (int) infoClass.intCountGearTmp;
            canvas.drawBitmap(bitmapsNormalGea[infoClass.intCountGear], leftGear, topGear, null);
        } else if ((infoClass.intStatus & 0x8020100e) != 0) {
            //Utility -> Generator
            canvas.drawRect(leftTime, topTime, rightTime, bottomTime, paintBackGround);
            canvas.drawText(mContext.getResources().getString(R.string.transferring_from_utility_to_generator),
                    leftCountMsg, topCountMsg, paintInfoTextColor);
            infoClass.intCountGearTmp += 0.3f;
            if (infoClass.intCountGearTmp >= 20.0f) {
                infoClass.intCountGearTmp = 0.0f;
            }
            infoClass.intCountGear = (int) infoClass.intCountGearTmp;
            // The same accumulator drives both transfer directions, so switching direction
            // continues from the current frame instead of restarting.
            canvas.drawBitmap(bitmapsGensetGea[infoClass.intCountGear], leftGear, topGear, null);
        } else if (infoClass.bRemoteStart) {
            //Remote start
            canvas.drawRect(leftTime, topTime, rightTime, bottomTime, paintBackGround);
            canvas.drawText(mContext.getResources().getString(R.string.btb_engine_remote_start), leftCountMsg,
                    topCountMsg, paintInfoTextColor);
            drawableERS.draw(canvas);
        }
    }

    /**
     * Gives all twelve process drawables one square of side h_btn at the same corner, so whichever
     * one is drawn lands in the same place.
     */
    private void setProcessBound(int x_start, int y_start) {
        drawablesProcess[0].setBounds(x_start, y_start, x_start + h_btn, y_start + h_btn);
        drawablesProcess[1].setBounds(x_start, y_start, x_start + h_btn, y_start + h_btn);
        drawablesProcess[2].setBounds(x_start, y_start, x_start + h_btn, y_start + h_btn);
        drawablesProcess[3].setBounds(x_start, y_start, x_start + h_btn, y_start + h_btn);
        drawablesProcess[4].setBounds(x_start, y_start, x_start + h_btn, y_start + h_btn);
        drawablesProcess[5].setBounds(x_start, y_start, x_start + h_btn, y_start + h_btn);
        drawablesProcess[6].setBounds(x_start, y_start, x_start + h_btn, y_start + h_btn);
        drawablesProcess[7].setBounds(x_start, y_start, x_start + h_btn, y_start + h_btn);
        drawablesProcess[8].setBounds(x_start, y_start, x_start + h_btn, y_start + h_btn);
        drawablesProcess[9].setBounds(x_start, y_start, x_start + h_btn, y_start + h_btn);
        drawablesProcess[10].setBounds(x_start, y_start, x_start + h_btn, y_start + h_btn);
        drawablesProcess[11].setBounds(x_start, y_start, x_start + h_btn, y_start + h_btn);
    }

    void drawGaugeType(Gauge.GaugeType gaugeType, Canvas canvas, float gaugeLeft, float gaugeTop, int lineState) {
        int strVal = 0;
        int strMax = 0;
        switch (gaugeType) {
            // lineState 0 selects the utility reading; any other value selects the genset reading.
            case GAUGE_HZ:
                //Draw Hz
                if (0 == lineState) {
                    //Hz Normal
                    mGauge.drawGauge(canvas, gaugeLeft, gaugeTop, infoClass.hzNormal, 75, 45);
                } else {
                    //Hz Generator
                    mGauge.drawGauge(canvas, gaugeLeft, gaugeTop, infoClass.hzGenset, 75, 45);
                }

                break;
            case GAUGE_VOLT_PHASE_AVER:
                /////////////////////////////////////////////////
                //Draw V(P-P Aver)
                if (0 == lineState) {
                    // Normal
                    if(InfoClassBTB.deviceInfo.deviceType==2)
                    {
                        // For device type 2, phase 0 or 1 shows the integer mean of the three line
                        // voltages, e.g. (230+231+232)/3 = 231; other phases show v31 alone.
                        if( (infoClass.phase==0) || (infoClass.phase == 1))
                            strVal = (infoClass.v12Normal + infoClass.v23Normal + infoClass.v31Normal)/3;   //Volt
                        else
                            strVal = infoClass.v31Normal;    //Volt
                    }
                    else if(InfoClassBTB.deviceInfo.deviceType==3)
                    {
                        // For device type 3 only phase 3 uses v12 alone. In the default branch
                        // below, only phase 0 does.
                        if( infoClass.phase==3)
                            strVal = infoClass.v12Normal;
                        else
                            strVal = (infoClass.v12Normal + infoClass.v23Normal + infoClass.v31Normal)/3;
                    }
                    else
                    {
                        if(infoClass.phase==0)
                            strVal = infoClass.v12Normal;
                        else
                            strVal = (infoClass.v12Normal + infoClass.v23Normal + infoClass.v31Normal)/3;
                    }
                }
                else
                {
                    // Genset
                    if(InfoClassBTB.deviceInfo.deviceType==2)
                    {
                        if((infoClass.phase == 0)||(infoClass.phase==1))
                            strVal = (infoClass.v12Genset + infoClass.v23Genset + infoClass.v31Genset)/3;
                        else
                            strVal = infoClass.v31Genset;
                    }
                    else if(InfoClassBTB.deviceInfo.deviceType==3)
                    {
                        if( infoClass.phase==3)
                            strVal = infoClass.v12Genset;
                        else
                            strVal = (infoClass.v12Genset + infoClass.v23Genset + infoClass.v31Genset)/3;
                    }
                    else
                    {
                        if(infoClass.phase==0)
                            strVal = infoClass.v12Genset;
                        else
                            strVal = (infoClass.v12Genset + infoClass.v23Genset + infoClass.v31Genset)/3;
                    }
                }


                // Full scale is 600 V for types 2, 3, 8 and 9. Type 10 uses 300 V for the listed
                // deviceNum values and 600 V otherwise. Any other type uses 300 V for deviceNum 1
                // or 257 and 600 V otherwise.
                if((InfoClassBTB.deviceInfo.deviceType == 8) || (InfoClassBTB.deviceInfo.deviceType == 9) || (InfoClassBTB.deviceInfo.deviceType == 3)|| (InfoClassBTB.deviceInfo.deviceType == 2))
                    strMax = 600;   //Volt
                else if (InfoClassBTB.deviceInfo.deviceType == 10)
                {
                    switch (InfoClassBTB.deviceInfo.deviceNum) {
                        case 24:
                        case 25:
                        case 32:
                        case 33:
                        case 34:
                        case 41:
                        case 48:
                        case 50:
                        case 51:
                        case 55:
                        case 56:
                            strMax = 300;   //Volt

                            break;
                        default:
                            strMax = 600;
                            break;
                    }
                }
                else if ((InfoClassBTB.deviceInfo.deviceNum == 1) || (InfoClassBTB.deviceInfo.deviceNum == 257))
                    strMax = 300;
                else
                    strMax = 600;
                mGauge.drawGauge(canvas, gaugeLeft, gaugeTop, strVal, strMax);
                break;
            case GAUGE_AMP_AVER:
                /////////////////////////////////////////////////
                //Draw A(Aver)
                //
                if (InfoClassBTB.deviceInfo.deviceType == 2) {
                    // Types 2 and 3 take full scale from amp_maxValue; all other types use a fixed
                    // 300 A. Phase 0 averages the three currents for type 2 but shows L1A alone
                    // for type 3 and the rest.
                    strMax = infoClass.amp_maxValue; //Amphere
                    if (infoClass.phase == 0)
                        strVal = (infoClass.L1A + infoClass.L2A + infoClass.L3A) / 3;  //Amphere
                    else strVal = infoClass.L1A;
                } else if (InfoClassBTB.deviceInfo.deviceType == 3) {
                    strMax = infoClass.amp_maxValue; //Amphere
                    if (infoClass.phase == 0)
                        strVal = infoClass.L1A;  //Amphere
                    else strVal = (infoClass.L1A + infoClass.L2A + infoClass.L3A) / 3;   //Amphere
                } else {
                    if (infoClass.phase == 0)
                        strVal = infoClass.L1A;  //Amphere
                    else strVal = (infoClass.L1A + infoClass.L2A + infoClass.L3A) / 3;   //Amphere

                    strMax = 300; //Amphere
                }

                mGauge.drawGauge(canvas, gaugeLeft, gaugeTop, strVal, strMax);
                break;
        }
    }

    private void drawAlarmMsg(Canvas canvas, String msg, int isRed)
    {
        // isRed 0 draws the red bitmap with white text. Any nonzero value draws the white bitmap
        // with red text.
        if(isRed==0)
        {
            canvas.drawBitmap(bitmapAlarmRed, leftAlarm, topAlarm, null);
            mPaintAlarmTextColor.setColor(Color.WHITE);
        }
        else
        {
            canvas.drawBitmap(bitmapAlarmWhite, leftAlarm, topAlarm, null);
            mPaintAlarmTextColor.setColor(Color.RED);
        }

        Rect rect= new Rect();
        mPaintAlarmTextColor.getTextBounds(msg,0,msg.length(),rect);
        int msgLength=rect.width();
        //Wrap the message over several lines when it is wider than the alarm area
        int x_extension = w_alarm-(leftAlarmMsg-leftAlarm);

        if(msgLength>x_extension) {
            // Average char width plus 10%. msgLength/msg.length() is integer division, so e.g. 305
            // px over 30 chars gives 10, then 11.
            int gapAvResult=(int)(msgLength/msg.length()*1.1f);
            int nStartPos=0;
            // Estimated chars per line from the whole alarm width; e.g. w_alarm 220 with gap 11
            // gives 19.
            int nEndPos=w_alarm/gapAvResult-1;
            int nCurYPos=topAlarm+(int)mPaintAlarmTextColor.getTextSize();
            while(true){
                // The rest fits within one estimated line, so it is drawn whole and wrapping ends.
                if(nEndPos+nStartPos>=msg.length())
                {
                    //Last line
                    int x_End=leftAlarmMsg+x_extension/2;
                    canvas.drawText(msg.substring(nStartPos,msg.length()),x_End,nCurYPos,mPaintAlarmTextColor);
                    break;
                }
                String tmpStr=msg.substring(nStartPos, nStartPos+nEndPos);
                int nFindSpcPos=0;
                // Scans back from the end of the chunk; nFindSpcPos ends as the number of chars
                // after the last space.
                while (nFindSpcPos<tmpStr.length()){
                    if(tmpStr.substring(tmpStr.length()-1-nFindSpcPos,tmpStr.length()-nFindSpcPos).equals(" ")){
                        break;
                    }
                    nFindSpcPos++;
                }
                //No space found: cut the line at full width
                if(nFindSpcPos==tmpStr.length()){
                    nFindSpcPos=0;
                }
                // The line ends just after the space, so the next line starts on a word. E.g.
                // chunk "HIGH TEMP ON" gives nFindSpcPos 2, so "HIGH TEMP " is drawn and "ON"
                // moves to the next line.
                int nEndPos2=nEndPos-nFindSpcPos;
                int x_End=leftAlarmMsg+x_extension/2;
                canvas.drawText(msg.substring(nStartPos, nStartPos+nEndPos2),x_End,nCurYPos,mPaintAlarmTextColor);
                nStartPos+=nEndPos2;
                // Each wrapped line sits half the alarm height below the previous one.
                nCurYPos+=h_alarm/2;
            }
        }else {
            int x_End=leftAlarmMsg+x_extension/2;
            canvas.drawText(msg, x_End, topAlarm + h_alarm/2, mPaintAlarmTextColor);
        }
    }

    public void drawInitTimer(Canvas canvas, int leftTime_start, int topTime_start, int wAvail, int hAvail, int avTimer) {
        Paint mBorderPainterEx=new Paint();
        mBorderPainterEx.setAntiAlias(true);
        mBorderPainterEx.setColor(Color.BLACK);
        mBorderPainterEx.setStyle(Paint.Style.STROKE);

        Paint mTextPainter=new Paint();
        mTextPainter.setAntiAlias(true);
        mTextPainter.setColor(Color.WHITE);
        mTextPainter.setTextAlign(Paint.Align.CENTER);

        //Draw Timer
        int strokeWidth=0;
        int x_sqrOffest=0;
        int y_sqrOffest=0;
        int w_sqr=0;
        // Height is split in 68 parts: a 22-part label band over a 46-part box, with an inner
        // strip of 290/460 of the box. E.g. hAvail 68 gives 22, 46 and 29.
        int y_topTimerSqr=hAvail*22/68;
        int h_timerSqr=hAvail*46/68;
        int h_sqr=h_timerSqr* 290/460;
        int h_digitSqr=0;

        int lineNum=0;
        int corrOffset=0;
        int gapOfSqrs=0;
        int spaceOfSqrs=0;

        mTextPainter.setTextSize(15f*h_timerSqr/46f*1.5f);

        mPaintTimerTextColor.setTextSize(h_timerSqr*18f/46f*1.5f);
        if(avTimer==0) {
            //3 line
            lineNum=3;
            // Width is split in 108 parts for three cells: 17 margin, 3×20 cells and 2×7 gaps
            // leave 17 on the right, so the row is centred. The 189-part split does the same for
            // six cells: 17+120+35+17.
            strokeWidth=wAvail*3/108;
            x_sqrOffest=wAvail*9/108;
            y_sqrOffest=h_timerSqr*85/460;
            w_sqr=wAvail *  20  / 108;
            // Within the strip, each cell gets a 2/29 top gap, a 25/29 digit height and a 2/29
            // bottom gap.
            h_digitSqr=h_sqr* 25  /  29;
            corrOffset =  wAvail*17/108;
            gapOfSqrs=  h_sqr *2/29;
            spaceOfSqrs = wAvail*7/108;

            canvas.drawText("Maintain",leftTime_start+wAvail/2,topTime_start + y_topTimerSqr*0.7f,mTextPainter);
        }else
        {
            //6 line
            lineNum=6;
            strokeWidth=wAvail*3/189;
            x_sqrOffest=wAvail*9/189;
            y_sqrOffest=h_timerSqr*85/460;
            w_sqr=wAvail *  20  / 189;
            h_digitSqr=h_sqr* 25  /  29;
            corrOffset=wAvail*17/189;
            gapOfSqrs=h_sqr *2/29;
            spaceOfSqrs = wAvail*7/189;

            canvas.drawText("Running",leftTime_start+wAvail/2,topTime_start + y_topTimerSqr*0.7f,mTextPainter);
        }

        //Draw Timer Background Sqr
        mBorderPainterEx.setStrokeWidth(strokeWidth);
        // drawTimer repeats these proportions. Both must change together or the digits will miss
        // their white cells.
        canvas.drawRoundRect(leftTime_start,topTime_start + y_topTimerSqr,leftTime_start + wAvail, topTime_start + y_topTimerSqr + h_timerSqr, 5, 5,  mBorderPainterEx);
        mBorderPainterEx.setStyle(Paint.Style.FILL);

        canvas.drawRect(leftTime_start+x_sqrOffest, topTime_start + y_topTimerSqr+y_sqrOffest,leftTime_start+x_sqrOffest + (wAvail-x_sqrOffest*2),topTime_start + y_topTimerSqr+y_sqrOffest + h_sqr, mBorderPainterEx);
        mBorderPainterEx.setColor(Color.WHITE);

        for(int i=0;i<lineNum;i++) {
            canvas.drawRect(leftTime_start + corrOffset, topTime_start + y_topTimerSqr + gapOfSqrs + y_sqrOffest, leftTime_start + corrOffset + w_sqr, topTime_start + y_topTimerSqr + gapOfSqrs + y_sqrOffest + h_digitSqr, mBorderPainterEx);
            corrOffset += w_sqr + spaceOfSqrs;
        }
    }

    private void drawTimer(Canvas canvas, int leftTime_start, int topTime_start, int wAvail, int hAvail, int avTimer, int timeVal)
    {
        //Draw Timer
        int lineNum = 0;
        int y_sqrOffest = 0;
        int w_sqr = 0;
        int h_digitSqr = 0;

        int y_topTimerSqr=hAvail*22/68;
        int h_timerSqr=hAvail*46/68;
        int h_sqr=h_timerSqr* 290/460;

        int tmpValue=timeVal;
        int corrOffset=0;
        int gapOfSqrs=0;
        int spaceOfSqrs=0;
        int cntTime=1;

        if(avTimer==0)
        {
            //3 line
            lineNum=3;
            // cntTime starts at 10^(lineNum-1), so digits are peeled from most significant down.
            // E.g. 42 in three cells draws 0, 4, 2. Values above 999 (or 999999) put several
            // digits in the first cell.
            cntTime=100;
            y_sqrOffest = h_timerSqr * 85 / 460;
            w_sqr=        wAvail  * 20 / 108;
            h_digitSqr=      h_sqr  * 25 / 29;
            corrOffset=    wAvail  * 17 / 108;
            gapOfSqrs = h_sqr  *  2 / 29;
            spaceOfSqrs = wAvail * 7 / 108;
        }else
        {
            //6 line
            lineNum=6;
            cntTime= 100000;
            y_sqrOffest = h_timerSqr  * 85 / 460;
            w_sqr=        wAvail  * 20 / 189;
            h_digitSqr=      h_sqr * 25 / 29;
            corrOffset =    wAvail * 17 / 189;
            gapOfSqrs = h_sqr  *  2 / 29;
            spaceOfSqrs = wAvail * 7 / 189;
        }

        int yPos_text;
        int xPos_text;

        xPos_text = leftTime_start + corrOffset;
        yPos_text = topTime_start + y_topTimerSqr + gapOfSqrs + y_sqrOffest;

        for(int i=0;i<lineNum;i++)
        {
            // The baseline is at 0.9 of the cell height, so the glyphs sit inside the cell.
            canvas.drawText(""+tmpValue/cntTime,w_sqr/2 + xPos_text,yPos_text + h_digitSqr * 0.9f,mPaintTimerTextColor);
            tmpValue=tmpValue%cntTime;
            cntTime/=10;
            xPos_text += w_sqr + spaceOfSqrs;
        }
    }

    private void drawInitBattery(Canvas canvas, int x_start, int y_start, int x_aval, int y_aval)
    {
        Paint paintBackGround1 = new Paint();
        paintBackGround1.setAntiAlias(true);
        paintBackGround1.setColor(Color.WHITE);
        Paint mBorderPainter=new Paint();
        mBorderPainter.setAntiAlias(true);
        mBorderPainter.setColor(Color.BLACK);
        mBorderPainter.setStyle(Paint.Style.STROKE);

        // Stroke is 3/98 of the width. The black inner body is inset by two strokes on every side.
        int strokewidth=x_aval*3/98;
        mBorderPainter.setStrokeWidth(strokewidth);

        //Battery Outside Rect
        int yPos_start=y_start+y_aval*13/68;

        int y_height=y_aval*55/68;

        canvas.drawRect(x_start,yPos_start,   x_start+x_aval,yPos_start + y_height,  mBorderPainter);
        paintBackGround1.setColor(Color.BLACK);

        //Battery Inside Rect
        int yPos_start2=yPos_start+strokewidth*2;
        canvas.drawRect(x_start+strokewidth*2,yPos_start2,   x_start+strokewidth*2+(x_aval-strokewidth*4),yPos_start2 + (y_height-strokewidth*4),  paintBackGround1);

        int corOffset_bat=x_aval*12/98;
        int w_bat=x_aval*15/98;

        // Two terminals stand above the body, each 15/98 wide and 12/98 in from its edge. They
        // span from y_start down to the body top at 13/68 of the height.
        canvas.drawRect(x_start+corOffset_bat,y_start,   x_start+corOffset_bat+w_bat,yPos_start,  mBorderPainter);
        canvas.drawRect(x_start+x_aval-corOffset_bat-w_bat,y_start,   x_start+x_aval-corOffset_bat-w_bat+w_bat,yPos_start,  mBorderPainter);

        // Only sets the text size and position here; the battery text is drawn elsewhere from
        // x_battery_text and y_battery_text.
        mPaintBatteryTextColor.setTextSize((float) (mGauge.shrink_rate*20.0 *1.5));
        x_battery_text=x_start+x_aval/2;
        y_battery_text =y_start+y_aval*3/ 4;
    }

}
