package lansafen.kutai.com.lansafen.gcu4k.Activity.BTB;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.function.Gauge;

import java.util.ArrayList;

/**
 * Draws the transfer diagram and the time panel for several controller types from the status words
 * in infoClass. The methods run once per frame, so the blink and gear counters advance once per
 * draw, and their speed follows the frame rate.
 */
public class BTBPowerMeterSurface {
    InfoClassBTB infoClass;

    private Context mContext;

    // about gauge
    public Gauge mGauge;
    char[] textValue;
    Paint mPaintSecTextColor;
    Paint mPaintSecTextColorUnit;

    Paint paintInfoTextColor;

    int leftTime;
    int topTime;
    int rightTime;
    int bottomTime;
    int leftCountMsg;
    int topCountMsg;
    int topGear;
    int leftGear;
    Paint paintBackGround;
    private Bitmap[] bitmapsNormalGea;
    private Bitmap[] bitmapsGensetGea;

    private Drawable[] drawablesHourglass;
    int leftCountNum;
    int topCountNum;
    int leftCountSec;
    int topCountSec;

    int intNormalFailCount;
    int intGensetFailCount;
    private Drawable drawableERS;

    private Drawable drawableLoader_on;
    private Drawable drawableLoader_off;
    private Drawable drawableNormalCloseNoPower;
    private Drawable drawableNormalClosePower;
    private Drawable drawableNormalOpenNoPower;
    private Drawable drawableNormalOpenPower;
    private Drawable drawableNormalOpenNoPowerFail;
    private Drawable drawableNormalOpenPowerFail;
    private Drawable drawableNormalTrip;

    private Drawable drawableGensetCloseNoPower;
    private Drawable drawableGensetClosePower;
    private Drawable drawableGensetOpenNoPower;
    private Drawable drawableGensetOpenPower;
    private Drawable drawableGensetOpenNoPowerFail;
    private Drawable drawableGensetOpenPowerFail;
    private Drawable drawableGensetTrip;


    /**
     * Bit 0x40 marks the normal breaker closed and 0x80 the genset breaker. The two sides are
     * decided independently, so both can show closed at once.
     */
    void drawTransferBTB(Canvas canvas) {
        if ((infoClass.intStatus & 0xC0) != 0) {
            if ((infoClass.intStatus & 0x40402000) != 0) {
                drawableLoader_on.draw(canvas);
            } else {
                drawableLoader_on.draw(canvas);
            }
        } else {
            drawableLoader_off.draw(canvas);
        }

        // A trip alarm outranks the closed images. An open breaker with 0x4000 set blinks;
        // otherwise it shows plain open, with or without power.
        if ((infoClass.intStatus & 0x00000040) != 0) {
            if ((infoClass.intAlarm & 0x00400000) != 0) {
                drawableNormalTrip.draw(canvas);
            } else {
                // The source counts as dead only when all three line voltages are at or below 50.
                // One phase above 50 is enough to show it powered.
                if (infoClass.v12Normal <= 50 && infoClass.v23Normal <= 50 && infoClass.v31Normal <= 50) {
                    drawableNormalCloseNoPower.draw(canvas);
                    // Drawn after the loader image from the first block, so this one replaces it
                    // wherever the two overlap.
                    drawableLoader_off.draw(canvas);
                } else {
                    drawableNormalClosePower.draw(canvas);
                    drawableLoader_on.draw(canvas);
                }
            }
        } else if ((infoClass.intStatus & 0x00004000) != 0) {
            // the fail counters alternate between the plain and the fail image to make it blink
            if ((infoClass.intStatus & 0x08080000) != 0) {
                // The counter rises once per draw. Counts 1 to 19 show the plain image and 20 to
                // 41 the fail image, then it restarts at 0, a cycle of 41 draws. Both power
                // branches share it, and it is not reset on leaving this state, so a later blink
                // may start mid-cycle.
                intNormalFailCount++;
                if (intNormalFailCount < 20) {
                    drawableNormalOpenPower.draw(canvas);
                } else {
                    drawableNormalOpenPowerFail.draw(canvas);
                    if (intNormalFailCount > 40) intNormalFailCount = 0;
                }
            } else {
                intNormalFailCount++;
                if (intNormalFailCount < 20) {
                    drawableNormalOpenNoPower.draw(canvas);
                } else {
                    drawableNormalOpenNoPowerFail.draw(canvas);
                    if (intNormalFailCount > 40) intNormalFailCount = 0;
                }
            }
        } else {
            if (infoClass.v12Normal <= 50 && infoClass.v23Normal <= 50 && infoClass.v31Normal <= 50) {
                drawableNormalOpenNoPower.draw(canvas);
            } else {
                drawableNormalOpenPower.draw(canvas);
            }
        }

        // The genset side follows the same rules with status 0x80, alarm 0x40 and blink bit
        // 0x8000. Unlike the normal side, it leaves the loader image as drawn above.
        if ((infoClass.intStatus & 0x00000080) != 0) {
            if ((infoClass.intAlarm & 0x00000040) != 0) {
                drawableGensetTrip.draw(canvas);
            } else {
                if (infoClass.v12Genset <= 50 && infoClass.v23Genset <= 50 && infoClass.v31Genset <= 50) {
                    drawableGensetCloseNoPower.draw(canvas);
                } else {
                    drawableGensetClosePower.draw(canvas);
                }
            }
        } else if ((infoClass.intStatus & 0x00008000) != 0) {
            if ((infoClass.intStatus & 0x40402000) != 0) {
                // Same blink cycle as the normal side, using its own counter.
                intGensetFailCount++;
                if (intGensetFailCount < 20) {
                    drawableGensetOpenPower.draw(canvas);
                } else {
                    drawableGensetOpenPowerFail.draw(canvas);
                    if (intGensetFailCount > 40) intGensetFailCount = 0;
                }
            } else {
                intGensetFailCount++;
                if (intGensetFailCount < 20) {
                    drawableGensetOpenNoPower.draw(canvas);
                } else {
                    drawableGensetOpenNoPowerFail.draw(canvas);
                    if (intGensetFailCount > 40) intGensetFailCount = 0;
                }
            }
        } else {
            if (infoClass.v12Genset <= 50 && infoClass.v23Genset <= 50 && infoClass.v31Genset <= 50) {
                drawableGensetOpenNoPower.draw(canvas);
            } else {
                drawableGensetOpenPower.draw(canvas);
            }
        }
    }

    /**
     * Only one breaker is shown closed. 0x80 is tested first, so the genset side wins when 0x40 is
     * also set. With neither bit set, the loader and both breakers show dead whatever the
     * voltages.
     */
    void drawTransferATS33(Canvas canvas) {
        if ((infoClass.intStatus & 0xC0) > 0) {
            if ((infoClass.intStatus & 0x80) == 0x80) {
                drawableNormalOpenNoPower.draw(canvas);
                if (infoClass.v12Genset <= 50 && infoClass.v23Genset <= 50 && infoClass.v31Genset <= 50) {
                    drawableGensetCloseNoPower.draw(canvas);
                    drawableLoader_off.draw(canvas);
                } else {
                    drawableGensetClosePower.draw(canvas);
                    drawableLoader_on.draw(canvas);
                }
            } else // 0x40
            {
                drawableGensetOpenNoPower.draw(canvas);
                if (infoClass.v12Normal <= 50 && infoClass.v23Normal <= 50 && infoClass.v31Normal <= 50) {
                    drawableNormalCloseNoPower.draw(canvas);
                    drawableLoader_off.draw(canvas);
                } else {
                    drawableNormalClosePower.draw(canvas);
                    drawableLoader_on.draw(canvas);
                }
            }
        } else {
            drawableLoader_off.draw(canvas);
            drawableGensetOpenNoPower.draw(canvas);
            drawableNormalOpenNoPower.draw(canvas);
        }
    }

    /**
     * Same layout as drawTransferATS33, keyed on 0x800 for the genset breaker and 0x1000 for the
     * normal breaker. 0x800 wins when both are set.
     */
    void drawTransferAMF10(Canvas canvas) {

        if ((infoClass.intStatus & 0x1800) > 0) {
            if ((infoClass.intStatus & 0x800) == 0x800) {
                drawableNormalOpenNoPower.draw(canvas);
                if (infoClass.v12Genset <= 50 && infoClass.v23Genset <= 50 && infoClass.v31Genset <= 50) {
                    drawableGensetCloseNoPower.draw(canvas);
                    drawableLoader_off.draw(canvas);
                } else {
                    drawableGensetClosePower.draw(canvas);
                    drawableLoader_on.draw(canvas);
                }
            } else // 0x1000
            {
                drawableGensetOpenNoPower.draw(canvas);
                if (infoClass.v12Normal <= 50 && infoClass.v23Normal <= 50 && infoClass.v31Normal <= 50) {
                    drawableNormalCloseNoPower.draw(canvas);
                    drawableLoader_off.draw(canvas);
                } else {
                    drawableNormalClosePower.draw(canvas);
                    drawableLoader_on.draw(canvas);
                }
            }
        } else {
            drawableLoader_off.draw(canvas);
            drawableGensetOpenNoPower.draw(canvas);
            drawableNormalOpenNoPower.draw(canvas);
        }
    }

    /**
     * Same layout, keyed on 0x100 for the genset breaker and 0x1000 for the normal breaker. 0x100
     * wins when both are set.
     */
    void drawTransferATSPLC(Canvas canvas) {
        if ((infoClass.intStatus & 0x1100) > 0) {
            if ((infoClass.intStatus & 0x100) == 0x100) {
                drawableNormalOpenNoPower.draw(canvas);
                if (infoClass.v12Genset <= 50 && infoClass.v23Genset <= 50 && infoClass.v31Genset <= 50) {
                    drawableGensetCloseNoPower.draw(canvas);
                    drawableLoader_off.draw(canvas);
                } else {
                    drawableGensetClosePower.draw(canvas);
                    drawableLoader_on.draw(canvas);
                }
            } else //0x1000
            {
                drawableGensetOpenNoPower.draw(canvas);

                if (infoClass.v12Normal <= 50 && infoClass.v23Normal <= 50 && infoClass.v31Normal <= 50) {
                    drawableNormalCloseNoPower.draw(canvas);
                    drawableLoader_off.draw(canvas);
                } else {
                    drawableNormalClosePower.draw(canvas);
                    drawableLoader_on.draw(canvas);
                }
            }
        } else {
            drawableLoader_off.draw(canvas);
            drawableGensetOpenNoPower.draw(canvas);
            drawableNormalOpenNoPower.draw(canvas);
        }
    }

    /**
     * Same rules and bits as drawTransferATS33.
     */
    void drawTransferATS22(Canvas canvas) {
        if ((infoClass.intStatus & 0xC0) > 0) {
            if ((infoClass.intStatus & 0x80) == 0x80) // 0x80
            {
                drawableNormalOpenNoPower.draw(canvas);
                if (infoClass.v12Genset <= 50 && infoClass.v23Genset <= 50 && infoClass.v31Genset <= 50) {
                    drawableGensetCloseNoPower.draw(canvas);
                    drawableLoader_off.draw(canvas);
                } else {
                    drawableGensetClosePower.draw(canvas);
                    drawableLoader_on.draw(canvas);
                }
            } else // 0x40
            {
                drawableGensetOpenNoPower.draw(canvas);
                if (infoClass.v12Normal <= 50 && infoClass.v23Normal <= 50 && infoClass.v31Normal <= 50) {
                    drawableNormalCloseNoPower.draw(canvas);
                    drawableLoader_off.draw(canvas);
                } else {
                    drawableNormalClosePower.draw(canvas);
                    drawableLoader_on.draw(canvas);
                }
            }
        } else {
            drawableLoader_off.draw(canvas);
            drawableGensetOpenNoPower.draw(canvas);
            drawableNormalOpenNoPower.draw(canvas);
        }
    }

    /**
     * Shows either a countdown or a transfer animation in the time panel.
     */
    void drawTimeMsg_ATS33(Canvas canvas) {
        if (infoClass.CheckCount_ATS33(mContext)) {
            // The count drops at most once per elapsed second, however often this runs, and never
            // goes below zero.
            if (infoClass.isSecondDone()) {
                if (infoClass.countValue > 0) infoClass.countValue--;
            }
            canvas.drawRect(leftTime, topTime, rightTime, bottomTime, paintBackGround);

            // Only the first message is shown, so count_msg must hold at least one entry whenever
            // the count check passes.
            ArrayList<String> count_msg = infoClass.count_msg;
            canvas.drawText(count_msg.get(0),
                    leftCountMsg,
                    topCountMsg,
                    paintInfoTextColor);

            int index;
            if (infoClass.countMax == 0) {
                // A zero countMax would divide by zero, so the first frame is shown instead.
                index = 0;
            } else {
                // Scales the remaining count to one of five hourglass frames. With countMax 30, a
                // value of 17 gives 85 / 30 = 2, and a full 30 gives 5. The result stays within 0
                // to 5 only while countValue is between 0 and countMax.
                index = (infoClass.countValue * 5) / infoClass.countMax;
            }

            // Only a full count reaches 5, so it shares the last frame. drawablesHourglass needs
            // at least five entries.
            if (index == 5) index = 4;
            drawablesHourglass[index].draw(canvas);

            // ValueToGaugeText fills textValue and returns how many chars to draw.
            int countL = mGauge.ValueToGaugeText(infoClass.countValue, textValue);
            canvas.drawText(textValue, 0, countL, leftCountNum, topCountNum, mPaintSecTextColor);
            canvas.drawText("SEC", leftCountSec, topCountSec, mPaintSecTextColorUnit);
        } else {
            // Checked in order, so 0x10 in intStatus2 wins when both transfer bits are set. With
            // neither set, the panel is left undrawn.
            if ((infoClass.intStatus2 & 0x00000010) != 0) {
                canvas.drawRect(leftTime, topTime, rightTime, bottomTime, paintBackGround);
                canvas.drawText(mContext.getResources().getString(R.string.transferring_from_generator2_to_generator1),
                        leftCountMsg,
                        topCountMsg,
                        paintInfoTextColor);

                // The gear phase grows by 0.3 per draw and wraps at 20. The truncated frame index
                // therefore stays within 0 to 19, and each frame shows for three or four draws.
                // Both gear arrays need twenty bitmaps. The phase is kept in infoClass and is
                // shared by both transfer directions.
                infoClass.intCountGearTmp += 0.3f;
                if (infoClass.intCountGearTmp >= 20.0f)
                    infoClass.intCountGearTmp = 0.0f;
                infoClass.intCountGear = (int) infoClass.intCountGearTmp;
                canvas.drawBitmap(bitmapsNormalGea[infoClass.intCountGear], leftGear, topGear, null);
            } else if ((infoClass.intStatus2 & 0x00001000) != 0) {
                canvas.drawRect(leftTime, topTime, rightTime, bottomTime, paintBackGround);
                canvas.drawText(mContext.getResources().getString(R.string.transferring_from_generator1_to_generator2),
                        leftCountMsg,
                        topCountMsg,
                        paintInfoTextColor);

                infoClass.intCountGearTmp += 0.3f;
                if (infoClass.intCountGearTmp >= 20.0f)
                    infoClass.intCountGearTmp = 0.0f;
                infoClass.intCountGear = (int) infoClass.intCountGearTmp;
                canvas.drawBitmap(bitmapsGensetGea[infoClass.intCountGear], leftGear, topGear, null);

            }
        }
    }

    /**
     * Countdown only; when no count is running, nothing is drawn in the panel.
     */
    void drawTimeMsg_AMF10(Canvas canvas) {
        if (infoClass.CheckCount_AMF10(mContext)) {
            if (infoClass.isSecondDone()) {
                if (infoClass.countValue > 0) infoClass.countValue--;
            }
            canvas.drawRect(leftTime, topTime, rightTime, bottomTime, paintBackGround);

            ArrayList<String> count_msg = infoClass.count_msg;
            canvas.drawText(count_msg.get(0),
                    leftCountMsg,
                    topCountMsg,
                    paintInfoTextColor);

            int index;
            if (infoClass.countMax == 0) {
                index = 0;
            } else {
                index = (infoClass.countValue * 5) / infoClass.countMax;
            }

            if (index == 5) index = 4;
            drawablesHourglass[index].draw(canvas);

            int countL = mGauge.ValueToGaugeText(infoClass.countValue, textValue);
            canvas.drawText(textValue, 0, countL, leftCountNum, topCountNum, mPaintSecTextColor);
            canvas.drawText("SEC", leftCountSec, topCountSec, mPaintSecTextColorUnit);
        }
    }

    void drawTimeMsg_ATSPLC(Canvas canvas) {

        if (infoClass.CheckCount_ATSPLC(mContext)) {
            if (infoClass.isSecondDone()) {
                if (infoClass.countValue > 0) infoClass.countValue--;
            }
            canvas.drawRect(leftTime, topTime, rightTime, bottomTime, paintBackGround);

            ArrayList<String> count_msg = infoClass.count_msg;
            canvas.drawText(count_msg.get(0),
                    leftCountMsg,
                    topCountMsg,
                    paintInfoTextColor);

            int index;
            if (infoClass.countMax == 0) {
                index = 0;
            } else {
                index = (infoClass.countValue * 5) / infoClass.countMax;
            }

            if (index == 5) index = 4;
            drawablesHourglass[index].draw(canvas);

            int countL = mGauge.ValueToGaugeText(infoClass.countValue, textValue);
            canvas.drawText(textValue, 0, countL, leftCountNum, topCountNum, mPaintSecTextColor);
            canvas.drawText("SEC", leftCountSec, topCountSec, mPaintSecTextColorUnit);
        } else {
            // Generator-to-utility is tested before utility-to-generator and before the remote
            // start icon, so it wins when several bits are set. With none set, the panel is left
            // undrawn.
            if ((infoClass.intStatus3 & 0x00000002) != 0 || (infoClass.intStatus2 & 0x00000040) != 0) {
                canvas.drawRect(leftTime, topTime, rightTime, bottomTime, paintBackGround);
                canvas.drawText(mContext.getResources().getString(R.string.transferring_from_generator_to_utility),
                        leftCountMsg,
                        topCountMsg,
                        paintInfoTextColor);

                infoClass.intCountGearTmp += 0.3f;
                if (infoClass.intCountGearTmp >= 20.0f)
                    infoClass.intCountGearTmp = 0.0f;
                infoClass.intCountGear = (int) infoClass.intCountGearTmp;
                canvas.drawBitmap(bitmapsNormalGea[infoClass.intCountGear], leftGear, topGear, null);
            } else if ((infoClass.intStatus2 & 0x00000080) != 0 || (infoClass.intStatus3 & 0x00000040) != 0) {
                canvas.drawRect(leftTime, topTime, rightTime, bottomTime, paintBackGround);
                canvas.drawText(mContext.getResources().getString(R.string.transferring_from_utility_to_generator),
                        leftCountMsg,
                        topCountMsg,
                        paintInfoTextColor);

                infoClass.intCountGearTmp += 0.3f;
                if (infoClass.intCountGearTmp >= 20.0f)
                    infoClass.intCountGearTmp = 0.0f;
                infoClass.intCountGear = (int) infoClass.intCountGearTmp;
                canvas.drawBitmap(bitmapsGensetGea[infoClass.intCountGear], leftGear, topGear, null);
            } else if ((infoClass.intStatus3 & 0x00000420) != 0) {
                //ERS(Engine Remote Start Icon)
                canvas.drawRect(leftTime, topTime, rightTime, bottomTime, paintBackGround);
                canvas.drawText(mContext.getResources().getString(R.string.btb_engine_remote_start),
                        leftCountMsg,
                        topCountMsg,
                        paintInfoTextColor);
                drawableERS.draw(canvas);
            }
        }
    }

    void drawTimeMsg_ATS22(Canvas canvas) {
        if (infoClass.CheckCount_ATS22(mContext)) {
            if (infoClass.isSecondDone()) {
                if (infoClass.countValue > 0) infoClass.countValue--;
            }
            canvas.drawRect(leftTime, topTime, rightTime, bottomTime, paintBackGround);

            ArrayList<String> count_msg = infoClass.count_msg;
            canvas.drawText(count_msg.get(0),
                    leftCountMsg,
                    topCountMsg,
                    paintInfoTextColor);

            int index;
            if (infoClass.countMax == 0) {
                index = 0;
            } else {
                index = (infoClass.countValue * 5) / infoClass.countMax;
            }

            if (index == 5) index = 4;
            drawablesHourglass[index].draw(canvas);

            int countL = mGauge.ValueToGaugeText(infoClass.countValue, textValue);
            canvas.drawText(textValue, 0, countL, leftCountNum, topCountNum, mPaintSecTextColor);
            canvas.drawText("SEC", leftCountSec, topCountSec, mPaintSecTextColorUnit);
        } else {
            // Same order as the ATSPLC panel: generator-to-utility first, then
            // utility-to-generator, then remote start.
            if ((infoClass.intStatus3 & 0x2) != 0) {
                canvas.drawRect(leftTime, topTime, rightTime, bottomTime, paintBackGround);
                canvas.drawText(mContext.getResources().getString(R.string.transferring_from_generator_to_utility),
                        leftCountMsg,
                        topCountMsg,
                        paintInfoTextColor);

                infoClass.intCountGearTmp += 0.3f;
                if (infoClass.intCountGearTmp >= 20.0f)
                    infoClass.intCountGearTmp = 0.0f;
                infoClass.intCountGear = (int) infoClass.intCountGearTmp;
                canvas.drawBitmap(bitmapsNormalGea[infoClass.intCountGear], leftGear, topGear, null);
            } else if ((infoClass.intStatus2 & 0x00001000) != 0 || (infoClass.intStatus3 & 0x00002080) != 0) {
                canvas.drawRect(leftTime, topTime, rightTime, bottomTime, paintBackGround);
                canvas.drawText(mContext.getResources().getString(R.string.transferring_from_utility_to_generator),
                        leftCountMsg,
                        topCountMsg,
                        paintInfoTextColor);

                infoClass.intCountGearTmp += 0.3f;
                if (infoClass.intCountGearTmp >= 20.0f)
                    infoClass.intCountGearTmp = 0.0f;
                infoClass.intCountGear = (int) infoClass.intCountGearTmp;
                canvas.drawBitmap(bitmapsGensetGea[infoClass.intCountGear], leftGear, topGear, null);
            } else if ((infoClass.intStatus3 & 0x00000420) != 0) {
                //ERS(Engine Remote Start Icon)
                canvas.drawRect(leftTime, topTime, rightTime, bottomTime, paintBackGround);
                canvas.drawText(mContext.getResources().getString(R.string.btb_engine_remote_start),
                        leftCountMsg,
                        topCountMsg,
                        paintInfoTextColor);
                drawableERS.draw(canvas);
            }
        }
    }
}
