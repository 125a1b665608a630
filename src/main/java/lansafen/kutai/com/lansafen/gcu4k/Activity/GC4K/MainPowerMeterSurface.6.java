package lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import lansafen.kutai.com.lansafen.gcu4k.function.Gauge;
import lansafen.kutai.com.lansafen.gcu4k.function.state_icon;

public class MainPowerMeterSurface {

    public int state_fan = 0;
    private int countAuto = 0;
    private int countDown = 0;
    private int countWarning = 0;//for 경고 시간
    public Gauge mGauge;
    public InfoClass infoClass;
    Gauge.GaugeType gt1, gt2, gt3, gtSensor1, gtSensor2, gtSensor3;
    Paint mPaintBatteryTextColor, paintInfoTextColor;
    char[] textValue;
    private int countSimulateOut = 0;

    private int w_Gauge, pad_h_Gauge, cent_X_Gauge, cent_Y_Gauge;
    private int leftSensor, topSensor, pad_w_Sensor, w_Sensor;
    private float sensor_stroke_width;
    private int leftInfo, topInfo, pad_h_Info, w_Info, text_w_Info, text_h_Info, pad_w_Info, text_w1_Info;
    private int leftFan, topFan;
    private int leftBtn, topBtn, pad_w_btn, w_btn, h_btn, leftAuto, leftOFF, leftManu;
    private int left_maintain, top_maintain, w_maintain, h_maintain;
    private int left_running, top_running, w_running, h_running;
    private int x_battery_text, y_battery_text;
    private Bitmap bitmapSurface;
    private Bitmap[] bitmapFan;
    private Drawable drawableVoice;

    private Drawable[] drawablesDownLoad, drawablesProcess;
    private Drawable drawableAutoE, drawableOffE, drawableManuE, drawableAutoD, drawableOffD, drawableManuD;//Auto, off, mannu  E : enable, D:disable
    private state_icon stateIcon;

    private int countBtnProcess;
    private int leftTmp;
    private Context mContext;

    /**
     * Called once per frame. All blink, delay and step counts are in frames, so their real
     * duration follows the frame rate.
     */
    public void draw(Canvas canvas) {

        // The background is drawn first so every later item lands on top of it.
        canvas.drawBitmap(bitmapSurface, 0, 0, null);

        drawGaugeType(gt1, canvas, cent_X_Gauge, cent_Y_Gauge);
        drawGaugeType(gt2, canvas, cent_X_Gauge + w_Gauge, cent_Y_Gauge);
        drawGaugeType(gt3, canvas, cent_X_Gauge + w_Gauge * 2, cent_Y_Gauge);

        if (infoClass.bBuzz) drawableVoice.draw(canvas);

        if (infoClass.location_service) stateIcon.getDrawable(1, true).draw(canvas);
        else stateIcon.getDrawable(1, false);

        if (InfoClass.deviceInfo.isAdmin && infoClass.bEnableSetting)
            stateIcon.getDrawable(4, true).draw(canvas);
        else stateIcon.getDrawable(4, false);

        if (infoClass.bBloackHeat) stateIcon.getDrawable(5, true).draw(canvas);
        else stateIcon.getDrawable(5, false);

        if (infoClass.bSimulateOut) {
            countSimulateOut++;
            // The icon is visible for 30 of every 40 draws. Subtracting 1 makes the first draw
            // after the flag is set visible.
            if ((countSimulateOut - 1) % 40 < 30)
                stateIcon.getDrawable(6, true).draw(canvas);
        } else stateIcon.getDrawable(6, false);

        if (infoClass.download && InfoClass.deviceInfo.isAdmin) {
            countDown++;
            // The download animation steps once every 10 draws and wraps to its first drawable.
            if (countDown % 10 == 0) {
                countDown = 0;
                infoClass.downlaod_count++;
                if (infoClass.downlaod_count >= drawablesDownLoad.length)
                    infoClass.downlaod_count = 0;
            }
            drawablesDownLoad[infoClass.downlaod_count].draw(canvas);
        }

        // Priority is count, then alarm, then start voice, then idle. An alarm cycle already in
        // state 1 or 3 is left running rather than restarted. Entering count mode resets the
        // warning counter so a later alarm starts its timing fresh.
        if (infoClass.CheckCount(mContext)) {//merge warning and count
            if (state_fan != 2) {//초기화
                state_fan = 2;
                countWarning = 0;
            }
        } else if (infoClass.CheckAlarm(mContext)) {//check warning
            if (state_fan != 1 && state_fan != 3) {
                state_fan = 1;
                infoClass.alarm_voice = true;
            }
        } else if (infoClass.CheckStartVoice(mContext)) {//check 경고 멘트
            if (state_fan != 1 && state_fan != 3 && state_fan != 4) {
                state_fan = 4;
            }
        } else {
            state_fan = 0;
            infoClass.alarm_voice = false;
        }

        if (state_fan == 0) {//over All default -> fan
            if (infoClass.isFanRun) {
                // The fan advances hz/60 frames per draw. For example, 60 Hz gives one frame per
                // draw and 30 Hz gives half. On reaching the bitmap count it drops to 0,
                // discarding any fraction.
                infoClass.fanCountTmp += (infoClass.hz / 60.f) ;
                if (infoClass.fanCountTmp >= bitmapFan.length) infoClass.fanCountTmp = 0;
            }
            // Truncation keeps the index below bitmapFan.length because the wrap above runs first.
            infoClass.fanCount = (int) infoClass.fanCountTmp;

            canvas.drawBitmap(bitmapFan[infoClass.fanCount], leftFan, topFan, null);
        } else if (state_fan == 1) {//alert mode
            // alarm_count must index an entry in both alarm_msg and alarm_shutdown. It wraps at
            // alarm_msg's size only.
            drawAlarmMsg(canvas, infoClass.alarm_msg.get(infoClass.alarm_count), infoClass.alarm_shutdown.get(infoClass.alarm_count));

            //다음 메세지 준비
            if (countWarning++ % 25 == 0) {
                infoClass.alarm_count++;
                if (infoClass.alarm_count >= infoClass.alarm_msg.size())
                    infoClass.alarm_count = 0;
                countWarning = 1;
                state_fan = 3;
            }
        } else if (state_fan == 2) {//count mode
            // The countdown drops at most once per second and stops at 0.
            if (infoClass.isSecondDone() && infoClass.countValue > 0) {
                infoClass.countValue--;
            }
            // Requires count_msg to hold at least one entry.
            drawCounter(canvas, infoClass.count_msg.get(0), infoClass.countValue, infoClass.countMax);
        } else if (state_fan == 3) {//WARNING DELAY TIME
            // After a reset to 1, this gives 10 blank frames (values 1 to 10) before returning to
            // the alarm message. A full alarm cycle is therefore 25 frames shown and 10 hidden.
            if (countWarning++ % 10 == 0) {
                countWarning = 1;
                state_fan = 1;
            }
        } else if (state_fan == 4) {//start VOICE
            drawStartMsg(canvas, infoClass.startVoiceMsg);
        }

        int left = leftInfo + pad_w_Info + text_w_Info + text_w1_Info / 2;
        int top = topInfo + pad_h_Info + (int) (paintInfoTextColor.getTextSize()) + text_h_Info;
        int textTmp;

        // In single-phase mode only v12 and l1 appear, both on the middle row.
        if (infoClass.phase == 2) {//단상
            //V
            textTmp = mGauge.ValueToCharText(infoClass.v12, textValue);
            canvas.drawText(textValue, 0, textTmp, left, top + pad_h_Info + text_h_Info, paintInfoTextColor);
            //A
            left += w_Info + pad_w_Info;
            // When ampsPrimary is 0, dashes are shown instead of a current value.
            if (infoClass.ampsPrimary == 0)
                canvas.drawText("— — —", left, top + pad_h_Info + text_h_Info, paintInfoTextColor);
            else {
                textTmp = mGauge.AmpToCharText(infoClass.l1, textValue);
                canvas.drawText(textValue, 0, textTmp, left, top + pad_h_Info + text_h_Info, paintInfoTextColor);
            }

            //Hz
            left += w_Info + pad_w_Info;
            textTmp = mGauge.SensorValueToCharText(infoClass.hz, textValue);
            canvas.drawText(textValue, 0, textTmp, left, top, paintInfoTextColor);
            // Kw
            textTmp = mGauge.KWValueToCharText(infoClass.kw_tot, textValue);
            canvas.drawText(textValue, 0, textTmp, left, top + pad_h_Info + text_h_Info, paintInfoTextColor);
            // cos theta
            textTmp = mGauge.CosThetaToCharText(infoClass.cosTheda, infoClass.bcosTheda, textValue);
            canvas.drawText(textValue, 0, textTmp, left, top + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);
        } else {//3상
            //3phase V
            //V
            textTmp = mGauge.ValueToCharText(infoClass.v12, textValue);
            canvas.drawText(textValue, 0, textTmp, left, top, paintInfoTextColor);
            textTmp = mGauge.ValueToCharText(infoClass.v23, textValue);
            canvas.drawText(textValue, 0, textTmp, left, top + pad_h_Info + text_h_Info, paintInfoTextColor);
            textTmp = mGauge.ValueToCharText(infoClass.v31, textValue);
            canvas.drawText(textValue, 0, textTmp, left, top + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);
            //A
            left += w_Info + pad_w_Info;
            if (infoClass.ampsPrimary == 0) {
                canvas.drawText("— — —", left, top, paintInfoTextColor);
                canvas.drawText("— — —", left, top + pad_h_Info + text_h_Info, paintInfoTextColor);
                canvas.drawText("— — —", left, top + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);
            } else {
                textTmp = mGauge.AmpToCharText(infoClass.l1, textValue);
                canvas.drawText(textValue, 0, textTmp, left, top, paintInfoTextColor);
                textTmp = mGauge.AmpToCharText(infoClass.l2, textValue);
                canvas.drawText(textValue, 0, textTmp, left, top + pad_h_Info + text_h_Info, paintInfoTextColor);
                textTmp = mGauge.AmpToCharText(infoClass.l3, textValue);
                canvas.drawText(textValue, 0, textTmp, left, top + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);
            }

            //Hz
            left += w_Info + pad_w_Info;
            textTmp = mGauge.SensorValueToCharText(infoClass.hz, textValue);
            canvas.drawText(textValue, 0, textTmp, left, top, paintInfoTextColor);
            // Kw
            textTmp = mGauge.KWValueToCharText(infoClass.kw_tot, textValue);
            canvas.drawText(textValue, 0, textTmp, left, top + pad_h_Info + text_h_Info, paintInfoTextColor);
            // cos theta
            textTmp = mGauge.CosThetaToCharText(infoClass.cosTheda, infoClass.bcosTheda, textValue);
            canvas.drawText(textValue, 0, textTmp, left, top + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);
        }

        //Sensor
        left = (int) (leftSensor + pad_w_Sensor - sensor_stroke_width / 2);
        top = (int) (topSensor + sensor_stroke_width / 2 + pad_h_Gauge);
        drawSensor(canvas, left, top, gtSensor1);
        left += w_Sensor + pad_w_Sensor;
        drawSensor(canvas, left, top, gtSensor2);
        left += w_Sensor + pad_w_Sensor;
        drawSensor(canvas, left, top, gtSensor3);
        //battery
        textTmp = mGauge.BatteryValueToCharText(infoClass.battery, textValue);
        canvas.drawText(textValue, 0, textTmp, x_battery_text, y_battery_text, mPaintBatteryTextColor);

        //maintain time, Running time
        drawTimer(canvas, left_maintain, top_maintain, w_maintain, h_maintain, 0, infoClass.intMaintain);
        drawTimer(canvas, left_running, top_running, w_running, h_running, 1, infoClass.intRunning);

        // Auto, disable, manu
        if (infoClass.bRemoteControl && InfoClass.deviceInfo.isAdmin)
            switch (infoClass.intSwitchMode) {
                case 0x01:
                    if(infoClass.bRemoteStart)
                        drawableAutoE.draw(canvas);
                    else {
                        countAuto++;
                        // Same 30-of-40 blink. AUTO blinks only while no remote start is active.
                        if ((countAuto - 1) % 40 < 30) drawableAutoE.draw(canvas);
                    }
                    drawableOffD.draw(canvas);
                    drawableManuD.draw(canvas);
                    break;
                case 0x02:
                    drawableAutoD.draw(canvas);
                    drawableOffE.draw(canvas);
                    drawableManuD.draw(canvas);
                    break;
                case 0x04:
                    drawableAutoD.draw(canvas);
                    drawableOffD.draw(canvas);
                    drawableManuE.draw(canvas);
                    break;
            }
        else {
            left = leftBtn + w_btn + pad_w_btn;
            top = topBtn + h_btn - (int)(h_btn * 0.3f);

            // This paint is shared with the info text, so its colour is put back afterwards.
            paintInfoTextColor.setColor(Color.GREEN);
            switch (infoClass.intSwitchMode) {
                case 0x01:
                    if(infoClass.bRemoteStart)
                        canvas.drawText("AUTO", left + w_btn/2, top, paintInfoTextColor);
                    else {
                        countAuto++;
                        if ((countAuto - 1) % 40 < 30) canvas.drawText("AUTO", left + w_btn/2, top, paintInfoTextColor);
                    }
                    break;
                case 0x02:
                    canvas.drawText("OFF", left + w_btn/2, top, paintInfoTextColor);
                    break;
                case 0x04:
                    canvas.drawText("MANU", left + w_btn/2, top, paintInfoTextColor);
                    break;
                default:
                    canvas.drawText("NULL", left + w_btn/2, top, paintInfoTextColor);
                    break;
            }
            paintInfoTextColor.setColor(0xFFEEEEEE);
        }

        //버튼 Procss
        if(infoClass.intSwitchProcess != 0xFF) {
            switch (infoClass.intSwitchProcess) {
                case 1:     //auto
                    // The bounds are moved and the counter restarted only when the target button
                    // changes, so repeated frames for the same button continue one run.
                    if (leftTmp != leftAuto) {
                        leftTmp = leftAuto;
                        countBtnProcess = 0;
                        setProcessBound(leftTmp, topBtn);
                    }
                    break;
                case 2:    //off
                    if (leftTmp != leftOFF) {
                        leftTmp = leftOFF;
                        countBtnProcess = 0;
                        setProcessBound(leftTmp, topBtn);
                    }
                    break;
                case 4:     //manu
                    if (leftTmp != leftManu) {
                        leftTmp = leftManu;
                        countBtnProcess = 0;
                        setProcessBound(leftTmp, topBtn);
                    }
                    break;
            }
            countBtnProcess++;
            // The animation steps every second draw. The run ends when the counter passes 200, at
            // 202, which is about 100 steps. That frame is still drawn.
            if(countBtnProcess % 2 == 0) {
                if(countBtnProcess > 200) {
                    countBtnProcess = 0;
                    infoClass.intSwitchProcess = 0xFF;
                }
                infoClass.btnProcess_count++;
                if (infoClass.btnProcess_count >= drawablesProcess.length)
                    infoClass.btnProcess_count = 0;
            }

            drawablesProcess[infoClass.btnProcess_count].draw(canvas);
        }
    }

}
