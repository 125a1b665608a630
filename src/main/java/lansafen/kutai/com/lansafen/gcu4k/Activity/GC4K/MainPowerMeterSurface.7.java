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
    public InfoClass infoClass;
    public Gauge mGauge;
    public int state_fan;
    Gauge.GaugeType gt1;
    Gauge.GaugeType gt2;
    Gauge.GaugeType gt3;
    Paint paintInfoTextColor, mPaintBatteryTextColor;
    private Bitmap bitmapSurface;
    private Context mContext;
    private Bitmap[] bitmapFan;
    char[] textValue;
    private int w_Gauge, cent_X_Gauge, cent_Y_Gauge;
    private int leftInfo, topInfo, w_Info, pad_h_Info, text_h_Info, pad_w_Info, text_w_Info, text_w1_Info;
    private int leftFan, topFan;
    private int leftBtn, w_btn, h_btn, topBtn, pad_w_btn;
    private int left_running, top_running, w_running, h_running;
    private int x_battery_text, y_battery_text;

    private Drawable[] drawablesProcess,drawablesDownLoad;
    private Drawable drawableVoice,drawableAutoD,drawableAutoE,drawableOffD,drawableOffE,drawableManuD,drawableManuE;
    private int countSimulateOut,countAuto,countDown,countBtnProcess,leftTmp,leftOFF,leftAuto,leftManu,countWarning;
    private state_icon stateIcon;

    /**
     * Renders one frame. Every blink and animation counter here advances once per call, so their
     * rates follow the redraw rate rather than wall time.
     */
    public void drawGCU100(Canvas canvas) {
        int len2, len3;
        canvas.drawBitmap(bitmapSurface, 0, 0, null);
        drawGaugeType(gt1, canvas, cent_X_Gauge, cent_Y_Gauge);
        drawGaugeType(gt2, canvas, cent_X_Gauge + w_Gauge, cent_Y_Gauge);
        drawGaugeType(gt3, canvas, cent_X_Gauge + w_Gauge * 2, cent_Y_Gauge);
        if (infoClass.bBuzz) {
            drawableVoice.draw(canvas);
        }

        if (infoClass.location_service) {
            stateIcon.getDrawable(1,true).draw(canvas);
        } else {
            stateIcon.getDrawable(1,false);
        }

        if (InfoClass.deviceInfo.isAdmin && infoClass.bEnableSetting) {
            stateIcon.getDrawable(4,true).draw(canvas);
        } else {
            stateIcon.getDrawable(4,false);
        }

        if (infoClass.bBloackHeat) {
            stateIcon.getDrawable(5,true).draw(canvas);
        } else {
            stateIcon.getDrawable(5,false);
        }

        if (infoClass.bSimulateOut) {
            if(countSimulateOut++%40<30){
                stateIcon.getDrawable(6,true).draw(canvas);
            }
        } else {
            stateIcon.getDrawable(6,false);
        }

        if (infoClass.download && InfoClass.deviceInfo.isAdmin) {
            if (++countDown % 10 == 0) {
                countDown = 0;
                if (++infoClass.downlaod_count >= drawablesDownLoad.length) {
                    infoClass.downlaod_count = 0;
                }
            }
            drawablesDownLoad[infoClass.downlaod_count].draw(canvas);
        }

        // The order sets priority: countdown beats alarm, alarm beats the start message, and idle
        // only applies when none of them hold. Each state's setup runs only on entry into that
        // state.
        if (infoClass.CheckCount_GCU100(mContext)) {
            /**
             * 判定若目前狀態沒有警報、沒有倒數計時,則可進入倒數計時狀態,把倒數計時的字串刷底。
             * */
            if (state_fan != 2) {
                state_fan = 2;
                countWarning = 0;
            }
        } else if (infoClass.CheckAlarm(mContext)) {
            /**
             * 判定若目前狀態只有警報狀態,則繼續 state_fan = 1 做警報動作。
             * 若目前是其他狀態,例如啟動或倒數計時,則需判定為 state_fan = 1或 3,如果結是 1和3就什麼事都不需要做。
             * */
            if (state_fan != 1 && state_fan != 3) {
                /**
                 * state_fan = 0代表無其他狀態,則把目前的state_fan強制進入警報狀態。
                 * 並且要把alarm_voice,換成true
                 * */
                state_fan = 1;
                // alarm_voice is raised only when entering the alarm from another state, not on
                // each frame of an ongoing alarm.
                infoClass.alarm_voice = true;
            }
        } else if (infoClass.CheckStartVoice(mContext)) {
            // A start message never interrupts an alarm cycle (1 or 3), and it is not re-entered
            // while already showing.
            if (state_fan != 1 && state_fan != 3 && state_fan != 4) {
                state_fan = 4;
            }
        } else {
            /**
             * 無剩餘可用狀態,則待命狀態為0
             * */
            state_fan = 0;
            infoClass.alarm_voice = false;
        }
        if (state_fan == 0) {
            if (infoClass.isFanRun) {
                // Advances by hz/60 bitmaps per frame. At hz 60 it moves one bitmap per frame, and
                // at hz 30 one every two frames. The wrap resets to 0 and drops any fraction.
                infoClass.fanCountTmp = infoClass.fanCountTmp + (infoClass.hz / 60.0f);
                if (infoClass.fanCountTmp >= bitmapFan.length) {
                    infoClass.fanCountTmp = 0;
                }
            }
            infoClass.fanCount = (int) infoClass.fanCountTmp;
            canvas.drawBitmap(bitmapFan[infoClass.fanCount], leftFan, topFan, null);
        } else if (state_fan == 1) {
            // alarm_count indexes both alarm_msg and alarm_shutdown, so the two lists must be the
            // same length and not empty.
            drawAlarmMsg(canvas, infoClass.alarm_msg.get(infoClass.alarm_count),infoClass.alarm_shutdown.get(infoClass.alarm_count));
            // Coming back from state 3 with countWarning 1, the message shows for 25 frames. State
            // 3 then blanks it for 10 frames, giving a 25 on, 10 off blink. The next alarm message
            // is picked before the blank.
            if (countWarning++ % 25 == 0) {
                /** Move on to the next alarm message and switch to the blank state 3. */
                if (++infoClass.alarm_count >= infoClass.alarm_msg.size()) {
                    infoClass.alarm_count = 0;
                }
                countWarning = 1;
                state_fan = 3;
            }
        } else if (state_fan == 2) {
            // Counts down once per second, as reported by isSecondDone, and stops at 0 rather than
            // going negative.
            if (infoClass.isSecondDone()) {
                if(infoClass.countValue>0){
                    infoClass.countValue--;
                }
            }
            drawCounter(canvas, infoClass.count_msg.get(0), infoClass.countValue, infoClass.countMax);
        } else if (state_fan == 3) {
            /**
             * 用來閃爍之用,強制將畫面清空,若依舊有警報產生,該警報會重新在產生一次。
             */
            if (countWarning++ % 10 == 0) {
                countWarning = 1;
                state_fan = 1;
            }
        } else if(state_fan==4){
            drawStartMsg(canvas,infoClass.startVoiceMsg);
        }

        int text_x, text_y;
        // textValue is one shared buffer. Each conversion overwrites it, so every value must be
        // drawn before the next conversion.
        text_x = leftInfo + pad_w_Info + text_w_Info + (text_w1_Info / 2);
        text_y = topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info;
        // For phase 2, only v31 and l3 are shown, on the second row, while hz stays on the first
        // row.
        if (infoClass.phase == 2) {
            len2 = mGauge.ValueToCharText(infoClass.v31, textValue);
            canvas.drawText(textValue, 0, len2, text_x, text_y + pad_h_Info + text_h_Info, paintInfoTextColor);
            text_x = text_x + w_Info + pad_w_Info;

            // When ampsPrimary is 0, dashes replace the current readings.
            if (infoClass.ampsPrimary == 0) {
                canvas.drawText("— — —", text_x, +text_y + pad_h_Info + text_h_Info, paintInfoTextColor);
            } else {
                len3 = mGauge.AmpToCharText(infoClass.l3, textValue);
                canvas.drawText(textValue, 0, len3, text_x, text_y + pad_h_Info + text_h_Info, paintInfoTextColor);
            }
            text_x = text_x + (w_Info + pad_w_Info);
            len2 = mGauge.SensorValueToCharText(infoClass.hz, textValue);
            canvas.drawText(textValue, 0, len2, text_x, text_y, paintInfoTextColor);

        } else {
            len2 = mGauge.ValueToCharText(infoClass.v12, textValue);
            canvas.drawText(textValue, 0, len2, text_x, text_y, paintInfoTextColor);

            len2 = mGauge.ValueToCharText(infoClass.v23, textValue);
            canvas.drawText(textValue, 0, len2, text_x, text_y + pad_h_Info + text_h_Info, paintInfoTextColor);

            len2 = mGauge.ValueToCharText(infoClass.v31, textValue);
            canvas.drawText(textValue, 0, len2, text_x, text_y + ((pad_h_Info + text_h_Info) * 2), paintInfoTextColor);

            text_x = text_x + w_Info + pad_w_Info;
            if (infoClass.ampsPrimary == 0) {
                canvas.drawText("— — —", text_x, text_y, paintInfoTextColor);
                canvas.drawText("— — —", text_x, +text_y + pad_h_Info + text_h_Info, paintInfoTextColor);
                canvas.drawText("— — —", text_x, +text_y + ((pad_h_Info + text_h_Info) * 2), paintInfoTextColor);
            } else {
                len2 = mGauge.AmpToCharText(infoClass.l1, textValue);
                canvas.drawText(textValue, 0, len2, text_x, text_y, paintInfoTextColor);
                len2 = mGauge.AmpToCharText(infoClass.l2, textValue);
                canvas.drawText(textValue, 0, len2, text_x, text_y + pad_h_Info + text_h_Info, paintInfoTextColor);
                len2 = mGauge.AmpToCharText(infoClass.l3, textValue);
                canvas.drawText(textValue, 0, len2, text_x, text_y + ((pad_h_Info + text_h_Info) * 2), paintInfoTextColor);
            }
            text_x = text_x + (w_Info + pad_w_Info);
            len2 = mGauge.SensorValueToCharText(infoClass.hz, textValue);
            canvas.drawText(textValue, 0, len2, text_x, text_y, paintInfoTextColor);

        }
        len2 = mGauge.BatteryValueToCharText(infoClass.battery, textValue);
        canvas.drawText(textValue, 0, len2, x_battery_text, y_battery_text, mPaintBatteryTextColor);

        drawTimer(canvas, left_running, top_running, w_running, h_running, 1, infoClass.intRunning);


        if (infoClass.bRemoteControl && InfoClass.deviceInfo.isAdmin) {
            switch (infoClass.intSwitchMode) {
                case 0:
                    if(infoClass.bRemoteStart){
                        drawableAutoE.draw(canvas);
                    }else{
                        // AUTO blinks, drawn on 30 of every 40 frames, until bRemoteStart is set.
                        // countAuto is shared with the text branch below.
                        if(countAuto++%40<30){
                            drawableAutoE.draw(canvas);
                        }
                    }
                    drawableOffD.draw(canvas);
                    drawableManuD.draw(canvas);
                    break;
                case 1:
                    drawableAutoD.draw(canvas);
                    drawableOffE.draw(canvas);
                    drawableManuD.draw(canvas);
                    break;
                case 2:
                    drawableAutoD.draw(canvas);
                    drawableOffD.draw(canvas);
                    drawableManuE.draw(canvas);
                    break;
            }
        } else {
            int text_btnX,text_btnY;
            text_btnX = leftBtn + w_btn + pad_w_btn;
            text_btnY = topBtn+h_btn-(int)(h_btn * 0.3f);
            // paintInfoTextColor also draws the info values, so the green is restored to
            // 0xffeeeeee afterwards.
            paintInfoTextColor.setColor(Color.GREEN);
            switch (infoClass.intSwitchMode) {
                case 0:
                    if(infoClass.bRemoteStart){
                        canvas.drawText("AUTO", text_btnX+(w_btn/2), text_btnY, paintInfoTextColor);
                    }else{
                        if(countAuto++%40<30){
                            canvas.drawText("AUTO", text_btnX+(w_btn/2), text_btnY, paintInfoTextColor);
                        }
                    }
                    break;
                case 1:
                    canvas.drawText("OFF", text_btnX+(w_btn/2), text_btnY, paintInfoTextColor);
                    break;
                case 2:
                    canvas.drawText("MANU", text_btnX+(w_btn/2), text_btnY, paintInfoTextColor);
                    break;
                default:
                    canvas.drawText("NULL", text_btnX+(w_btn/2), text_btnY, paintInfoTextColor);
                    break;
            }
            paintInfoTextColor.setColor(0xffeeeeee);
        }

        // 0xff means no switch is in progress. Any other value runs the process animation over the
        // target button.
        if(infoClass.intSwitchProcess != 0xff){
            switch (infoClass.intSwitchProcess) {
                case 0:
                    /**AUTO*/
                    if(leftTmp != leftAuto){
                        leftTmp = leftAuto;
                        countBtnProcess = 0;
                        setProcessBound(leftAuto,topBtn);
                    }
                    break;
                case 1:
                    /**OFF*/
                    if(leftTmp != leftOFF){
                        leftTmp = leftOFF;
                        countBtnProcess = 0;
                        setProcessBound(leftOFF,topBtn);
                    }
                    break;
                case 2:
                    /**MANU*/
                    if(leftTmp != leftManu){
                        leftTmp = leftManu;
                        countBtnProcess = 0;
                        setProcessBound(leftManu,topBtn);
                    }
                    break;
                default:
                    break;
            }

            countBtnProcess++;

            // The animation frame advances every 2 calls. Once the count passes 200, the process
            // ends by resetting intSwitchProcess to 0xff, but this frame is still drawn.
            if(countBtnProcess%2==0){
                if(countBtnProcess>200){
                    countBtnProcess = 0;
                    infoClass.intSwitchProcess = 0xff;
                }
                if(++infoClass.btnProcess_count >=drawablesProcess.length){
                    infoClass.btnProcess_count = 0;
                }
            }
            drawablesProcess[infoClass.btnProcess_count].draw(canvas);
        }
    }

}
