package lansafen.kutai.com.lansafen.gcu4k.Activity.BTB;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import lansafen.kutai.com.lansafen.gcu4k.function.Gauge;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

/**
 * Draws one frame of the BTB power meter panel onto a canvas, in either the AMF10 or the ATSPLC
 * layout. The counters in this class keep their values between calls, so all blink and animation
 * timing is counted in draw calls, not in time.
 */
public class BTBPowerMeterSurface {

    private int x_battery_text;     //battery value x
    private int y_battery_text;     //battery value y

    private int left_running;       //운전시간 시작 x 좌표
    private int top_running;        //운전시간 시작 y 좌표
    private int w_running;          //운전시간 그리기 영역 x 좌표 계산
    private int h_running;          //운전시간 그리기 영역 y 좌표 계산
    InfoClassBTB infoClass;

    private Drawable drawableEngineStart;
    private Drawable drawableEngineStop;
    private Drawable drawableWithLoad;
    private Drawable drawableWithOutLoad;
    private Drawable drawableVoice;

    Paint mPaintTimerTextColor;
    Paint mPaintBatteryTextColor;
    Paint paintInfoTextColor;

    char textValue[];
    private Context mContext;
    private int countWarning;
    private int countXX;
    private int countBtnProcess;
    private int countAuto;
    private int leftTmp;

    public Gauge mGauge;
    private Bitmap bitmapSurface;

    private int w_allView;
    private int w_Gauge;
    private int cent_X_Gauge;
    private int cent_X_1_Gauge;
    private int cent_Y_Gauge;

    private int leftAuto;
    private int leftOFF;
    private int leftManu;
    private int leftTest;

    private int w_alarm;
    private int h_alarm;
    private int leftDate;
    private int topDate;

    /**
     * AMF10 layout: battery value and running time. Both layout methods share the alarm,
     * switch-button and process-animation logic.
     */
    public void drawAMF10(Canvas canvas)
    {
        canvas.drawBitmap(bitmapSurface, 0, 0, null);

        //drawInfoStart
        if(infoClass.bBuzz)
            drawableVoice.draw(canvas);

        if(infoClass.ctm_25)
            drawGaugeType(Gauge.GaugeType.GAUGE_AMP_AVER, canvas, cent_X_1_Gauge, cent_Y_Gauge, 3);

        drawGaugeType(Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER, canvas, cent_X_Gauge, cent_Y_Gauge, 0);
        drawGaugeType(Gauge.GaugeType.GAUGE_HZ, canvas, cent_X_Gauge+w_Gauge, cent_Y_Gauge, 0);
        drawGaugeType(Gauge.GaugeType.GAUGE_HZ, canvas, w_allView-cent_X_Gauge, cent_Y_Gauge, 1);
        drawGaugeType(Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER, canvas, w_allView-cent_X_Gauge-w_Gauge, cent_Y_Gauge, 1);

        //배터리 출력
        int cntValue = mGauge.BatteryValueToCharText(infoClass.battery, textValue);
        canvas.drawText(textValue,0,cntValue,x_battery_text,y_battery_text,mPaintBatteryTextColor);

        //운전시간
        drawTimer(canvas, left_running,top_running, w_running, h_running, 1, infoClass.intRunning);

        //state model Phase Cycle n
        drawInfoAMF10(canvas);

        //트랜스퍼
        drawTransferAMF10(canvas);

        //각종 메시지 출력.
        drawTimeMsg_AMF10(canvas);

        //alarm display
        if(infoClass.CheckAlarm(mContext))
        {
            // Moves to the next alarm message once every 25 calls. Post-increment makes the first
            // call fire at once. Resetting to 1 means the value is checked as 1..24 on the
            // following calls and fires again at 25.
            if(countWarning++ %25 ==0)
            {
                // Wraps to 0 at the end of the list. The get() calls below need alarm_msg, and
                // alarm_index at least as long, to hold an entry at alarm_count whenever
                // CheckAlarm is true.
                if(++infoClass.alarm_count>=infoClass.alarm_msg.size())
                    infoClass.alarm_count =0;

                countWarning =1;

                // Toggles between 0 and 1 on each message change and is passed on to drawAlarmMsg.
                countXX++;
                countXX %=2;
            }

            int w = infoClass.alarm_index.get(infoClass.alarm_count);
            drawAlarmMsg(canvas, infoClass.alarm_msg.get(infoClass.alarm_count), countXX);
        }

        //drawSwitchButton
        if(infoClass.bRemoteControl&&InfoClassBTB.deviceInfo.isAdmin)
        {
            // Modes 0..3 draw the E drawable for the active mode and D drawables for the rest.
            // Only mode 2 adds the mains, standby and engine buttons. Any other value draws no
            // buttons.
            switch (infoClass.intSwitchMode)
            {
                case 0:
                    drawableAutoE.draw(canvas);
                    drawableOffD.draw(canvas);
                    drawableTestD.draw(canvas);
                    drawableManuD.draw(canvas);
                    break;
                case 1:
                    drawableAutoD.draw(canvas);
                    drawableOffE.draw(canvas);
                    drawableTestD.draw(canvas);
                    drawableManuD.draw(canvas);
                    break;
                case 2:
                    drawableAutoD.draw(canvas);
                    drawableOffD.draw(canvas);
                    drawableTestD.draw(canvas);
                    drawableManuE.draw(canvas);
                    drawableMainsD.draw(canvas);
                    drawableStandbyD.draw(canvas);
                    drawableEngineStart.draw(canvas);
                    drawableEngineStop.draw(canvas);
                    break;
                case 3:
                    drawableAutoD.draw(canvas);
                    drawableOffD.draw(canvas);
                    drawableTestE.draw(canvas);
                    drawableManuD.draw(canvas);
                    break;
            }
        }
        else
        {
            // Label x is one button width plus padding right of leftBtn. Label y is 30% of the
            // button height above its bottom, e.g. topBtn 500 and h_btn 100 give 570.
            int start_x = leftBtn +w_btn+pad_w_btn;
            int start_y = topBtn + h_btn- (int)(h_btn *0.3f);

            // The text paint is shared, so it is set to green only for this label and restored
            // below. Otherwise later text would also be drawn green.
            paintInfoTextColor.setColor(0xFF00FF00);

            switch (infoClass.intSwitchMode)
            {
                case 0:
                    if(infoClass.bRemoteStart)
                        canvas.drawText("AUTO", start_x + w_btn/2, start_y, paintInfoTextColor);
                    else
                    {
                        // Without remote start, AUTO blinks: shown for 30 of every 40 calls and
                        // hidden for 10.
                        if(countAuto++ %40<30)
                            canvas.drawText("AUTO", start_x + w_btn/2, start_y, paintInfoTextColor);
                    }

                    break;
                case 1:
                    canvas.drawText("OFF", start_x+ w_btn/2, start_y, paintInfoTextColor);
                    break;
                case 2:
                    canvas.drawText("MANU", start_x+ w_btn/2, start_y, paintInfoTextColor);
                    break;
                case 3:
                    canvas.drawText("TEST", start_x+ w_btn/2, start_y, paintInfoTextColor);
                    break;
                default:
                    canvas.drawText("NULL", start_x+ w_btn/2, start_y, paintInfoTextColor);
                    break;
            }

            paintInfoTextColor.setColor(0xFFEEEEEE);
        }

        //process btn
        if(infoClass.intSwitchProcess!=255)
        {
            switch (infoClass.intSwitchProcess)
            {
                case 0:
                    // leftTmp remembers the button the animation is placed on. Bounds and counter
                    // are reset only when the target button changes, so repeated calls for the
                    // same mode keep the animation going.
                    if(leftTmp!= leftAuto)
                    {
                        leftTmp = leftAuto;
                        countBtnProcess =0;
                        setProcessBound(leftAuto, topBtn);
                    }
                    break;
                case 1:
                    if(leftTmp!= leftOFF)
                    {
                        leftTmp = leftOFF;
                        countBtnProcess =0;
                        setProcessBound(leftOFF, topBtn);
                    }
                    break;
                case 2:
                    if(leftTmp!= leftManu)
                    {
                        leftTmp = leftManu;
                        countBtnProcess =0;
                        setProcessBound(leftManu, topBtn);
                    }
                    break;
                case 3:
                    if(leftTmp!= leftTest)
                    {
                        leftTmp = leftTest;
                        countBtnProcess =0;
                        setProcessBound(leftTest, topBtn);
                    }
                    break;
            }

            // The animation frame advances on every second call. When the counter first reaches an
            // even value above 200 (202 calls), the process is cleared to 255. The current frame
            // is still drawn on that call.
            countBtnProcess++;
            if(countBtnProcess%2==0)
            {
                if(countBtnProcess>200)
                {
                    countBtnProcess=0;
                    infoClass.intSwitchProcess = 255;
                }
                infoClass.btnProcess_count++;
                // Wraps the frame index so it always stays inside drawablesProcess.
                if(infoClass.btnProcess_count>=drawablesProcess.length)
                    infoClass.btnProcess_count =0;
            }

            drawablesProcess[infoClass.btnProcess_count].draw(canvas);
        }
    }

    private int leftBtn;                    //왼쪽 버튼 시작 위치
    private int topBtn;                     //버튼 시작 위치
    private int w_btn;                      //각개 버튼 폭 사이즈
    private int h_btn;                      //버튼 높이 사이즈
    private Drawable drawableAutoE;
    private Drawable drawableAutoD;
    private Drawable drawableOffE;
    private Drawable drawableOffD;
    private Drawable drawableTestE;
    private Drawable drawableTestD;
    private Drawable drawableManuE;
    private Drawable drawableManuD;
    private Drawable drawableMainsD;
    private Drawable drawableStandbyD;

    private int pad_w_btn;
    private Drawable[] drawablesProcess;

    /**
     * ATSPLC layout: weekday/time and date instead of battery and running time. Manual mode adds
     * an engine start or stop button, and test mode can add the load buttons.
     */
    public void drawATSPLC(Canvas canvas)
    {
        canvas.drawBitmap(bitmapSurface, 0, 0, null);

        //drawInfoStart
        if(infoClass.bBuzz)
            drawableVoice.draw(canvas);

        if(infoClass.ctm_25)
            drawGaugeType(Gauge.GaugeType.GAUGE_AMP_AVER, canvas, cent_X_1_Gauge, cent_Y_Gauge, 3);

        // Gauges are mirrored. The left pair sits at cent_X_Gauge and cent_X_Gauge+w_Gauge, and
        // the right pair at the same distances from w_allView. For example, w_allView 1000,
        // cent_X_Gauge 150 and w_Gauge 200 give x = 150, 350, 850, 650.
        drawGaugeType(Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER, canvas, cent_X_Gauge, cent_Y_Gauge, 0);
        drawGaugeType(Gauge.GaugeType.GAUGE_HZ, canvas, cent_X_Gauge+w_Gauge, cent_Y_Gauge, 0);
        drawGaugeType(Gauge.GaugeType.GAUGE_HZ, canvas, w_allView-cent_X_Gauge, cent_Y_Gauge, 1);
        drawGaugeType(Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER, canvas, w_allView-cent_X_Gauge-w_Gauge, cent_Y_Gauge, 1);


        // textValue is a shared buffer and cntValue is how many chars were written. The time must
        // be drawn before the buffer is refilled with the date.
        int cntValue = mGauge.BTBShowTimeType(textValue, infoClass.tWeek, infoClass.tHour, infoClass.tMin);
        // h_alarm/2 is integer division before the 0.9 scale, e.g. h_alarm 45 gives 22*0.9 = 19.8.
        canvas.drawText(textValue,0,cntValue,leftDate+w_alarm/2,topDate+h_alarm/2*0.9f,mPaintTimerTextColor);

        cntValue = mGauge.BTBShowDateType(textValue, UserPanel.mAppConfig.ReadInteger("language"),
                infoClass.tYear, infoClass.tMon, infoClass.tDay);
        canvas.drawText(textValue,0,cntValue,leftDate+w_alarm/2,topDate+h_alarm*0.9f,mPaintTimerTextColor);

        //state model Phase Cycle n
        drawInfoATSPLC(canvas);

        //트랜스퍼
        drawTransferATSPLC(canvas);

        //각종 메시지 출력.
        drawTimeMsg_ATSPLC(canvas);

        //alarm display
        if(infoClass.CheckAlarm(mContext))
        {
            if(countWarning++ %25 ==0)
            {
                if(++infoClass.alarm_count>=infoClass.alarm_msg.size())
                    infoClass.alarm_count =0;

                countWarning =1;

                countXX++;
                countXX %=2;
            }

            int w = infoClass.alarm_index.get(infoClass.alarm_count);
            drawAlarmMsg(canvas, infoClass.alarm_msg.get(infoClass.alarm_count), countXX);
        }

        //drawSwitchButton
        if(infoClass.bRemoteControl&&InfoClassBTB.deviceInfo.isAdmin)
        {
            switch (infoClass.intSwitchMode)
            {
                case 0:
                    drawableAutoE.draw(canvas);
                    drawableOffD.draw(canvas);
                    drawableTestD.draw(canvas);
                    drawableManuD.draw(canvas);
                    break;
                case 1:
                    drawableAutoD.draw(canvas);
                    drawableOffE.draw(canvas);
                    drawableTestD.draw(canvas);
                    drawableManuD.draw(canvas);
                    break;
                case 2:
                    drawableAutoD.draw(canvas);
                    drawableOffD.draw(canvas);
                    drawableTestD.draw(canvas);
                    drawableManuE.draw(canvas);
                    drawableMainsD.draw(canvas);
                    drawableStandbyD.draw(canvas);

                    // Bit 0 of intSwitchATSPLC picks the button: 0 draws engine start, 1 draws
                    // engine stop.
                    if((infoClass.intSwitchATSPLC&0x01)==0)
                        drawableEngineStart.draw(canvas);
                    else if((infoClass.intSwitchATSPLC&0x01)==0x01)
                        drawableEngineStop.draw(canvas);

                    break;
                case 3:
                    drawableAutoD.draw(canvas);
                    drawableOffD.draw(canvas);
                    drawableTestE.draw(canvas);
                    drawableManuD.draw(canvas);

                    // Both load buttons are shown only while bit 15 of intStatus2 is set.
                    if((infoClass.intStatus2&0x8000)==0x8000)
                    {
                        drawableWithOutLoad.draw(canvas);
                        drawableWithLoad.draw(canvas);
                    }
                    break;
            }
        }
        else
        {
            int start_x = leftBtn +w_btn+pad_w_btn;
            int start_y = topBtn + h_btn- (int)(h_btn *0.3f);

            paintInfoTextColor.setColor(0xFF00FF00);

            switch (infoClass.intSwitchMode)
            {
                case 0:
                    if(infoClass.bRemoteStart)
                        canvas.drawText("AUTO", start_x + w_btn/2, start_y, paintInfoTextColor);
                    else
                    {
                        if(countAuto++ %40<30)
                            canvas.drawText("AUTO", start_x + w_btn/2, start_y, paintInfoTextColor);
                    }

                    break;
                case 1:
                    canvas.drawText("OFF", start_x+ w_btn/2, start_y, paintInfoTextColor);
                    break;
                case 2:
                    canvas.drawText("MANU", start_x+ w_btn/2, start_y, paintInfoTextColor);
                    break;
                case 3:
                    canvas.drawText("TEST", start_x+ w_btn/2, start_y, paintInfoTextColor);
                    break;
                default:
                    canvas.drawText("NULL", start_x+ w_btn/2, start_y, paintInfoTextColor);
                    break;
            }

            paintInfoTextColor.setColor(0xFFEEEEEE);
        }

        //process btn
        if(infoClass.intSwitchProcess!=255)
        {
            switch (infoClass.intSwitchProcess)
            {
                case 0:
                    if(leftTmp!= leftAuto)
                    {
                        leftTmp = leftAuto;
                        countBtnProcess =0;
                        setProcessBound(leftAuto, topBtn);
                    }
                    break;
                case 1:
                    if(leftTmp!= leftOFF)
                    {
                        leftTmp = leftOFF;
                        countBtnProcess =0;
                        setProcessBound(leftOFF, topBtn);
                    }
                    break;
                case 2:
                    if(leftTmp!= leftManu)
                    {
                        leftTmp = leftManu;
                        countBtnProcess =0;
                        setProcessBound(leftManu, topBtn);
                    }
                    break;
                case 3:
                    if(leftTmp!= leftTest)
                    {
                        leftTmp = leftTest;
                        countBtnProcess =0;
                        setProcessBound(leftTest, topBtn);
                    }
                    break;
            }

            countBtnProcess++;
            if(countBtnProcess%2==0)
            {
                if(countBtnProcess>200)
                {
                    countBtnProcess=0;
                    infoClass.intSwitchProcess = 255;
                }
                infoClass.btnProcess_count++;
                if(infoClass.btnProcess_count>=drawablesProcess.length)
                    infoClass.btnProcess_count =0;
            }

            drawablesProcess[infoClass.btnProcess_count].draw(canvas);
        }
    }

}
