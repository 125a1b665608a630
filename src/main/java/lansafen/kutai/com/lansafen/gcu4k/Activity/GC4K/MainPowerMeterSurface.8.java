package lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import lansafen.kutai.com.lansafen.gcu4k.function.Gauge;
import lansafen.kutai.com.lansafen.gcu4k.function.state_icon;

public class MainPowerMeterSurface {

    private int w_Gauge;
    private int pad_h_Gauge;
    private int cent_X_Gauge;
    private int cent_Y_Gauge;

    private int leftSensor;
    private int topSensor;
    private int pad_w_Sensor;
    private int w_Sensor;
    private float sensor_stroke_width;

    private int leftInfo;
    private int topInfo;
    private int w_Info;
    private int pad_h_Info;
    private int pad_w_Info;
    private int text_h_Info;
    private int text_w_Info;
    private int text_w1_Info;

    private int leftFan;
    private int topFan;
    private Bitmap[] bitmapFan;
    private int countWarning;
    private int countDown;
    private int countAuto;
    private int countSimulateOut;

    private int leftBtn;
    private int w_btn;
    private int h_btn;
    private int topBtn;
    private int pad_w_btn;

    private int x_battery_text;
    private int y_battery_text;

    private int left_maintain;
    private int top_maintain;
    private int w_maintain;
    private int h_maintain;

    private int left_running;
    private int top_running;
    private int w_running;
    private int h_running;

    private Bitmap bitmapSurface;

    private Drawable[] drawablesDownLoad;
    private Drawable drawableAutoE, drawableOffE, drawableManuE;
    private Drawable drawableAutoD, drawableOffD, drawableManuD;

    private Drawable[] drawablesProcess;
    private int countBtnProcess;
    private int leftAuto;
    private int leftOFF;
    private int leftManu;
    private int leftTmp;


    private Context mContext;
    Gauge.GaugeType gt1, gt2, gt3;
    Gauge.GaugeType gtSensor1, gtSensor2;
    public Gauge mGauge;
    public InfoClass infoClass;
    public int state_fan;
    private Drawable drawableVoice;
    private state_icon stateIcon;
    Paint mPaintBatteryTextColor;
    char[] textValue;
    Paint paintInfoTextColor;

    /**
     * Draws one frame. All blink and animation timing is counted in calls, so this must be called
     * once per frame.
     */
    public void drawGCU3000(Canvas canvas) {
        // The background bitmap is drawn first so it covers the previous frame before anything is
        // drawn on top.
        canvas.drawBitmap(bitmapSurface, 0, 0, null);

        drawGaugeType(gt1, canvas, cent_X_Gauge, cent_Y_Gauge);
        drawGaugeType(gt2, canvas, cent_X_Gauge + w_Gauge, cent_Y_Gauge);
        drawGaugeType(gt3, canvas, cent_X_Gauge + 2 * w_Gauge, cent_Y_Gauge);

        if (infoClass.bBuzz) {
            drawableVoice.draw(canvas);
        }
        if (infoClass.location_service) {
            stateIcon.getDrawable(1, true).draw(canvas);
        } else {
            stateIcon.getDrawable(1, false);
        }

        if (InfoClass.deviceInfo.isAdmin && infoClass.bEnableSetting) {
            stateIcon.getDrawable(4, true).draw(canvas);
        } else {
            stateIcon.getDrawable(4, false);
        }

        if (infoClass.bBloackHeat) {
            stateIcon.getDrawable(5, true).draw(canvas);
        } else {
            stateIcon.getDrawable(5, false);
        }
        if (infoClass.bSimulateOut) {
            // Blink: shown for 30 of every 40 frames.
            if ((countSimulateOut++ % 40) < 30) {
                stateIcon.getDrawable(6, true).draw(canvas);
            }
        } else {
            stateIcon.getDrawable(6, false);
        }

        if (infoClass.download && InfoClass.deviceInfo.isAdmin) {
            countDown++;
            // The download icon steps to its next frame every 10 calls and wraps to the first.
            if ((countDown % 10) == 0) {
                countDown = 0;
                infoClass.downlaod_count++;
                if (infoClass.downlaod_count >= drawablesDownLoad.length) {
                    infoClass.downlaod_count = 0;
                }
            }
            drawablesDownLoad[infoClass.downlaod_count].draw(canvas);
        }

        // Priority is counter, then alarm, then start message, then fan. Entering the counter
        // resets countWarning so a later alarm cycle starts fresh.
        if (infoClass.CheckCount_GCU3000(mContext)) {
            if (state_fan != 2) {
                state_fan = 2;
                countWarning = 0;
            }
        } else {
            if (infoClass.CheckAlarm(mContext)) {
                // Once the alarm cycle is running (1 or 3), it is not restarted, so alarm_voice is
                // set only on entry.
                if (state_fan != 1 && state_fan != 3) {
                    state_fan = 1;
                    infoClass.alarm_voice = true;
                }
            } else {
                if (infoClass.CheckStartVoice(mContext)) {
                    // The start message never replaces a running alarm cycle.
                    if (state_fan != 1 && state_fan != 3 && state_fan != 4) {
                        state_fan = 4;
                    }
                } else {
                    state_fan = 0;
                    infoClass.alarm_voice = false;
                }
            }
        }

        // state_fan: 0 fan animation, 1 alarm message shown, 2 countdown, 3 blank gap between
        // alarm messages, 4 start message.
        switch (state_fan) {
            case 0:
                if (infoClass.isFanRun) {
                    // Fan speed follows hz: at hz 60 the fan moves one frame per call, and at hz
                    // 30 half a frame. When it wraps, the remainder is dropped and it restarts at
                    // 0.
                    infoClass.fanCountTmp += infoClass.hz / 60f;  // 按每秒60帧推进风扇帧
                    if (infoClass.fanCountTmp >= bitmapFan.length) {
                        infoClass.fanCountTmp = 0;
                    }
                }
                infoClass.fanCount = (int) infoClass.fanCountTmp;
                canvas.drawBitmap(bitmapFan[infoClass.fanCount], leftFan, topFan, null);
                break;
            case 1:
                // alarm_msg must be non-empty here, and alarm_shutdown must have an entry at every
                // index alarm_count can reach in alarm_msg.
                drawAlarmMsg(canvas, infoClass.alarm_msg.get(infoClass.alarm_count),
                        infoClass.alarm_shutdown.get(infoClass.alarm_count));
                // Alarm cycle timing: state 1 draws the message while countWarning runs 1..25 (25
                // frames), then switches to the next message and to state 3. State 3 counts 1..10
                // with nothing drawn, so each message blinks 25 frames on and 10 off. The very
                // first entry may start at 0 and advance at once.
                if ((countWarning++ % 25) == 0) {
                    infoClass.alarm_count++;
                    if (infoClass.alarm_count >= infoClass.alarm_msg.size()) {
                        infoClass.alarm_count = 0;
                    }

                    countWarning = 1;
                    state_fan = 3;
                }
                break;
            case 2:
                // The countdown drops by one only when a second has elapsed, and never goes below
                // 0.
                if (infoClass.isSecondDone() && infoClass.countValue > 0) infoClass.countValue--;
                drawCounter(canvas, infoClass.count_msg.get(0), infoClass.countValue, infoClass.countMax);
                break;
            case 3:
                if ((countWarning++ % 10) == 0) {
                    countWarning = 1;
                    state_fan = 1;
                }
                break;

            case 4:
                drawStartMsg(canvas, infoClass.startVoiceMsg);
                break;
        }
        // Rows are spaced pad_h_Info + text_h_Info apart, and each value column is pad_w_Info +
        // w_Info to the right of the last.
        int x = leftInfo + pad_w_Info + text_w_Info + text_w1_Info / 2;
        int y = topInfo + pad_h_Info + (int) paintInfoTextColor.getTextSize() + text_h_Info;

        // In phase 2 or 3, only one voltage and one current are drawn, on the middle row. The
        // frequency and kW columns stay the same.
        if (infoClass.phase != 2 && infoClass.phase != 3) {
            // textValue is a reused buffer, and only the first len chars are valid for each value.
            int len = mGauge.ValueToCharText(infoClass.v12, textValue);
            canvas.drawText(textValue, 0, len, x, y, paintInfoTextColor);

            len = mGauge.ValueToCharText(infoClass.v23, textValue);
            canvas.drawText(textValue, 0, len, x, y + pad_h_Info + text_h_Info, paintInfoTextColor);

            len = mGauge.ValueToCharText(infoClass.v31, textValue);
            canvas.drawText(textValue, 0, len, x, y + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);
            x += (pad_w_Info + w_Info);

            // With no primary current setting, dashes replace the three current readings.
            if (infoClass.ampsPrimary == 0) {
                canvas.drawText("— — —", x, y, paintInfoTextColor);
                canvas.drawText("— — —", x, y + pad_h_Info + text_h_Info, paintInfoTextColor);
                canvas.drawText("— — —", x, y + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);
            } else {
                len = mGauge.AmpToCharText(infoClass.l1, textValue);
                canvas.drawText(textValue, 0, len, x, y, paintInfoTextColor);
                len = mGauge.AmpToCharText(infoClass.l2, textValue);
                canvas.drawText(textValue, 0, len, x, y + pad_h_Info + text_h_Info, paintInfoTextColor);
                len = mGauge.AmpToCharText(infoClass.l3, textValue);
                canvas.drawText(textValue, 0, len, x, y + (pad_h_Info + text_h_Info) * 2, paintInfoTextColor);
            }
            x += (pad_w_Info + w_Info);

            len = mGauge.SensorValueToCharText(infoClass.hz, textValue);
            canvas.drawText(textValue, 0, len, x, y, paintInfoTextColor);

            len = mGauge.KWValueToCharText(infoClass.kw_tot, textValue);
            canvas.drawText(textValue, 0, len, x, y + pad_h_Info + text_h_Info, paintInfoTextColor);

        } else {
            int len = mGauge.ValueToCharText(infoClass.v12, textValue);
            canvas.drawText(textValue, 0, len, x, y + pad_h_Info + text_h_Info, paintInfoTextColor);

            x += (pad_w_Info + w_Info);

            if (infoClass.ampsPrimary == 0) {
                canvas.drawText("— — —", x, y + pad_h_Info + text_h_Info, paintInfoTextColor);
            } else {
                len = mGauge.AmpToCharText(infoClass.l1, textValue);
                canvas.drawText(textValue, 0, len, x, y + pad_h_Info + text_h_Info, paintInfoTextColor);
            }

            x += (pad_w_Info + w_Info);

            len = mGauge.SensorValueToCharText(infoClass.hz, textValue);
            canvas.drawText(textValue, 0, len, x, y, paintInfoTextColor);

            len = mGauge.KWValueToCharText(infoClass.kw_tot, textValue);
            canvas.drawText(textValue, 0, len, x, y + pad_h_Info + text_h_Info, paintInfoTextColor);

        }

        // The half stroke width is offset so the sensor outline's stroke lies inside its box.
        int x_sen = (int) (leftSensor + pad_w_Sensor - sensor_stroke_width / 2);
        int y_sen = (int) (topSensor + sensor_stroke_width / 2 + pad_h_Gauge);


        drawSensor(canvas, x_sen, y_sen, gtSensor1);
        drawSensor(canvas, x_sen + w_Sensor + pad_w_Sensor, y_sen, gtSensor2);

        int len = mGauge.BatteryValueToCharText(infoClass.battery, textValue);
        canvas.drawText(textValue, 0, len, x_battery_text, y_battery_text, mPaintBatteryTextColor);

        // 0 维护时间, 1 运行时间
        drawTimer(canvas, left_maintain, top_maintain, w_maintain, h_maintain, 0, infoClass.intMaintain);
        drawTimer(canvas, left_running, top_running, w_running, h_running, 1, infoClass.intRunning);

        int x_switchBtn, y_switchBtn;
        x_switchBtn = leftBtn + w_btn + pad_w_btn;
        // The label baseline sits 30% of the button height above the button's bottom.
        y_switchBtn = topBtn + h_btn - (int) (h_btn * 0.3f);
        if (infoClass.bRemoteControl && InfoClass.deviceInfo.isAdmin) {
            switch (infoClass.intSwitchMode) {
                case 1: {
                    if (infoClass.bRemoteStart)
                        drawableAutoE.draw(canvas);
                    else {
                        // Same 30-of-40 blink while AUTO is waiting for a remote start.
                        if ((countAuto++ % 40) < 30)
                            drawableAutoE.draw(canvas);
                    }
                    drawableOffD.draw(canvas);
                    drawableManuD.draw(canvas);

                    break;
                }
                case 2: {
                    drawableAutoD.draw(canvas);
                    drawableOffE.draw(canvas);
                    drawableManuD.draw(canvas);
                    break;
                }
                case 3: {
                    drawableAutoD.draw(canvas);
                    drawableOffD.draw(canvas);
                    drawableManuE.draw(canvas);
                    break;
                }
            }
        } else {
            // The info paint is shared with the readings above. The colour is switched to green
            // only for the mode label and must be restored afterwards, or the next frame's
            // readings draw green.
            paintInfoTextColor.setColor(0xff00ff00);
            switch (infoClass.intSwitchMode) {
                case 1: {
                    if (infoClass.bRemoteStart)
                        canvas.drawText("AUTO", x_switchBtn + w_btn / 2, y_switchBtn, paintInfoTextColor);
                    else {
                        if ((countAuto++ % 40) < 30)
                            canvas.drawText("AUTO", x_switchBtn + w_btn / 2, y_switchBtn, paintInfoTextColor);
                    }
                    break;
                }
                case 2: {
                    canvas.drawText("OFF", x_switchBtn + w_btn / 2, y_switchBtn, paintInfoTextColor);
                    break;
                }
                case 3: {
                    canvas.drawText("MANU", x_switchBtn + w_btn / 2, y_switchBtn, paintInfoTextColor);
                    break;
                }
                default:
                    canvas.drawText("NULL", x_switchBtn + w_btn / 2, y_switchBtn, paintInfoTextColor);
                    break;
            }
            paintInfoTextColor.setColor(0xffEEEEEE);
        }
        // 0xFF means no switch animation. The highlight moves only when the target button changes;
        // that resets the step counter and rebounds the frames.
        if (infoClass.intSwitchProcess != 0xFF) {//这里运动的效果从上次的按钮到现在的按钮。
            switch (infoClass.intSwitchProcess) {
                case 1: {
                    if (leftTmp != leftAuto) {
                        leftTmp = leftAuto;
                        countBtnProcess = 0;
                        setProcessBound(leftAuto, topBtn);
                    }
                    break;
                }
                case 2: {
                    if (leftTmp != leftOFF) {
                        leftTmp = leftOFF;
                        countBtnProcess = 0;
                        setProcessBound(leftOFF, topBtn);
                    }
                    break;
                }
                case 3: {
                    if (leftTmp != leftManu) {
                        leftTmp = leftManu;
                        countBtnProcess = 0;
                        setProcessBound(leftManu, topBtn);
                    }
                    break;
                }
            }
            countBtnProcess++;
            // Frames advance every second call. When the counter passes 200 (at 202) the animation
            // ends, but the current frame is still drawn once more below.
            if ((countBtnProcess % 2) == 0) {
                if (countBtnProcess > 200) {
                    countBtnProcess = 0;
                    infoClass.intSwitchProcess = 0xff;
                }
                infoClass.btnProcess_count++;
                if (infoClass.btnProcess_count >= drawablesProcess.length) {
                    infoClass.btnProcess_count = 0;
                }
            }
            drawablesProcess[infoClass.btnProcess_count].draw(canvas);
        }
    }


}
