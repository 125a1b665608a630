package lansafen.kutai.com.lansafen.gcu4k.Activity.BTB;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import lansafen.kutai.com.lansafen.gcu4k.function.Gauge;

// Draws the power meter screen for the ATS33 and ATS22 layouts and hit-tests touch positions on its buttons.
public class BTBPowerMeterSurface {

    private Context mContext;
    private Bitmap bitmapSurface;
    private int w_allView;
    Paint paintInfoTextColor;
    private Drawable[] drawablesProcess;
    private Drawable[] drawablesDownLoad;
    private Drawable drawableVoice;
    private Drawable drawableAutoD;
    private Drawable drawableOffD;
    private Drawable drawableAutoE;
    private Drawable drawableOffE;
    private Drawable drawableTestD;
    private Drawable drawableTestE;
    private Drawable drawableBypassD;
    private Drawable drawableBypassE;

    InfoClassBTB infoClass;
    private int side_image;                 //与数据对比的图标边长
    private int w_Gauge;                    //仪表的宽
    private int cent_X_Gauge, cent_X_1_Gauge;           //仪表的中心X
    private int cent_Y_Gauge;
    private int leftTitleImage, topTitleImage;  //状态标题图标的左和上坐标
    private float pad_w_titleImage;         //图标之间的间隔
    private int countWarning, countBtnProcess, countXX, countDown;      //警告，按钮过程计数，

    //BTB切换的按钮参数
    private int w_btn, h_btn;               //切换按钮的宽和高
    private int leftBtn, topBtn;            //按钮的左和上坐标
    private int pad_w_btn;                  //切换按钮之间的间隔
    private int topBtnMains, leftBtnEngineStart, leftBtnStandby, leftBtnMains;    //启动，备电. 市电 按钮左边距
    private int leftAuto, leftOFF, leftBtnEngineStop, leftManu,
            leftWithLoad, leftWithOutLoad;                      //各个份额切换按钮的对齐左边
    private int leftTmp;                                    //临时的

    /**
     * Draws one frame. All counters here advance once per call, so animation speed depends on how
     * often this is called.
     */
    public void drawATS33(Canvas canv) {
        // The background bitmap goes first because it covers the whole canvas. Anything drawn
        // before it would be hidden.
        canv.drawBitmap(bitmapSurface, 0, 0, null);
        //发生警报
        if (infoClass.bBuzz)
            drawableVoice.draw(canv); //绘制报警标识
        //绘制线电压电流
        if (infoClass.ctm_25)
            drawGaugeType(Gauge.GaugeType.GAUGE_AMP_AVER, canv, cent_X_1_Gauge, cent_Y_Gauge, 3);    //电流
        drawGaugeType(Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER, canv, cent_X_Gauge, cent_Y_Gauge, 0);        //A
        drawGaugeType(Gauge.GaugeType.GAUGE_HZ, canv, cent_X_Gauge + w_Gauge, cent_Y_Gauge, 0);
        drawGaugeType(Gauge.GaugeType.GAUGE_HZ, canv, w_allView - cent_X_Gauge, cent_Y_Gauge, 1);        //Hz of right
        drawGaugeType(Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER, canv, w_allView - cent_X_Gauge - w_Gauge, cent_Y_Gauge, 1);      //Volt of right
        //下载下发的参数
        if (infoClass.download && InfoClassBTB.deviceInfo.isAdmin) {
            countDown += 1;
            // The download icon moves to its next frame every 10th call and wraps at
            // drawablesDownLoad.length. downlaod_count is kept when download turns off, so the
            // animation resumes where it stopped.
            if (countDown % 10 == 0) {
                countDown = 0;
                infoClass.downlaod_count += 1;
                if (infoClass.downlaod_count >= drawablesDownLoad.length)
                    infoClass.downlaod_count = 0;
            }
            drawablesDownLoad[infoClass.downlaod_count].draw(canv);//绘制下载标识
        }
        //绘制表格内容信息
        drawInfo(canv);
        //绘制切换信息
        drawTransferATS33(canv);
        //绘制时间信息
        drawTimeMsg_ATS33(canv);
        //绘制警报信息
        if (infoClass.CheckAlarmATS22(mContext)) {
            // The first call after countWarning is 0 switches at once. After that, countWarning
            // restarts at 1, so the message changes every 25 calls and then wraps to the first
            // one.
            if (countWarning++ % 25 == 0) {
                infoClass.alarm_count += 1;
                if (infoClass.alarm_count >= infoClass.alarm_msg.size()) {
                    infoClass.alarm_count = 0;
                }
                countWarning = 1;
                countXX += 1;
                // countXX alternates between 0 and 1 on each message change and is passed to
                // drawAlarmMsg.
                countXX = countXX % 2;
            }
            int index_bit = infoClass.alarm_index.get(infoClass.alarm_count);

            drawAlarmMsg(canv, infoClass.alarm_msg.get(infoClass.alarm_count), countXX);
        }
        //根据远控情况,绘制各个切换按钮
        if (infoClass.bRemoteControl && InfoClassBTB.deviceInfo.isAdmin) {
            // With remote control, codes 0x01 and 0x05 both show the Bypass button enabled. Any
            // other unknown code draws no mode buttons.
            switch (infoClass.intSwitchMode) {
                case 0x01://Bypass
                    drawableAutoD.draw(canv);
                    drawableOffD.draw(canv);
                    drawableBypassE.draw(canv);
                    break;
                case 0x02:  //OFF
                    drawableAutoD.draw(canv);
                    drawableOffE.draw(canv);
                    drawableBypassD.draw(canv);
                    break;
                case 0x04:  //AUTO
                    drawableAutoE.draw(canv);
                    drawableOffD.draw(canv);
                    drawableBypassD.draw(canv);
                    break;
                case 0x05:  //Bypass
                    drawableAutoD.draw(canv);
                    drawableOffD.draw(canv);
                    drawableBypassE.draw(canv);
                    break;
                default:
                    break;
            }
        } else {
            //无远控时以文字显示当前切换模式
            int LR_Start = leftBtn + w_btn + pad_w_btn;   //文字所在按钮的左边
            // The text x is the middle of the second button. The baseline is 30% of h_btn above
            // the button bottom: with h_btn 100 it is topBtn + 70.
            int CT_Start = topBtn + h_btn - (int) (h_btn * 0.3f);        //文字的纵坐标
            // The paint is shared with other text. It is set to green only for the mode label and
            // restored afterwards.
            paintInfoTextColor.setColor(Color.GREEN);
            switch (infoClass.intSwitchMode) {
                case 0x01://Bypass
                    canv.drawText("Bypass", LR_Start + (w_btn / 2), CT_Start, paintInfoTextColor);
                    break;
                case 0x02:  //OFF
                    canv.drawText("OFF", LR_Start + (w_btn / 2), CT_Start, paintInfoTextColor);
                    break;
                case 0x04:  //AUTO
                    canv.drawText("AUTO", LR_Start + (w_btn / 2), CT_Start, paintInfoTextColor);
                    break;
                case 0x05://Bypass
                    canv.drawText("Bypass", LR_Start + (w_btn / 2), CT_Start, paintInfoTextColor);
                    break;
                default:
                    // An unknown mode code is shown as the text NULL.
                    canv.drawText("NULL", LR_Start + (w_btn / 2), CT_Start, paintInfoTextColor);
                    break;
            }
            paintInfoTextColor.setColor(0xffeeeeee);
        }
        //根据小循环下发切换过程图标，绘制各个切换按钮
        if (infoClass.intSwitchProcess != 0xff) {
            // 0xff means no switch in progress. Any other value shows the spinner.
            switch (infoClass.intSwitchProcess) {
                case 0x01://Manu
                    // leftTmp holds the column the spinner was last placed at. Bounds are set and
                    // the count restarts only when the target column changes.
                    if (leftTmp != leftManu) {     //如果标志于新的位置,就刷新旋转图标
                        leftTmp = leftManu;
                        countBtnProcess = 0;                //进度要从0开始计算
                        setProcessBound(this.leftManu, this.topBtn);
                    }
                    break;
                case 0x02://OFF
                    if (leftTmp != leftOFF) {
                        leftTmp = leftOFF;
                        countBtnProcess = 0;                //进度要从0开始计算
                        setProcessBound(this.leftOFF, this.topBtn);
                    }
                    break;
                case 0x04://Auto
                    if (leftTmp != leftAuto) {
                        leftTmp = leftAuto;
                        countBtnProcess = 0;                //进度要从0开始计算
                        setProcessBound(this.leftAuto, this.topBtn);
                    }
                    break;
            }
            //显示状态时间
            countBtnProcess++;
            // The spinner advances every second call. Once countBtnProcess passes 200 (at 202),
            // intSwitchProcess is cleared to 0xff, so one switch shows for about 202 calls. The
            // final frame is still drawn this call.
            if (countBtnProcess % 2 == 0) {
                if (countBtnProcess > 200) {
                    countBtnProcess = 0;      //刷新显示标识
                    infoClass.intSwitchProcess = 0xff;        //重置图标显示
                }
                infoClass.btnProcess_count += 1;
                if (infoClass.btnProcess_count >= drawablesProcess.length) {
                    infoClass.btnProcess_count = 0;       //刷新显示标识
                }
            }
            // A process code not listed above still draws the spinner at the last bounds set.
            drawablesProcess[infoClass.btnProcess_count].draw(canv);    //绘制图标
        }
    }

    /**
     * Same as drawATS33 except for the transfer and time panels and the modes. Mode 0x01 is TEST
     * instead of Bypass, and 0x05 is not handled.
     */
    public void drawATS22(Canvas canv) {
        canv.drawBitmap(bitmapSurface, 0, 0, null);
        //发生警报
        if (infoClass.bBuzz) drawableVoice.draw(canv);
        //绘制线电压电流
        if (infoClass.ctm_25)
            drawGaugeType(Gauge.GaugeType.GAUGE_AMP_AVER, canv, cent_X_1_Gauge, cent_Y_Gauge, 3);    //电流
        drawGaugeType(Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER, canv, cent_X_Gauge, cent_Y_Gauge, 0);        //A
        drawGaugeType(Gauge.GaugeType.GAUGE_HZ, canv, cent_X_Gauge + w_Gauge, cent_Y_Gauge, 0);
        drawGaugeType(Gauge.GaugeType.GAUGE_HZ, canv, w_allView - cent_X_Gauge, cent_Y_Gauge, 1);        //Hz of right
        drawGaugeType(Gauge.GaugeType.GAUGE_VOLT_PHASE_AVER, canv, w_allView - cent_X_Gauge - w_Gauge, cent_Y_Gauge, 1);      //Volt of right
        //下载下发的参数
        if (infoClass.download && InfoClassBTB.deviceInfo.isAdmin) {
            countDown += 1;
            if (countDown % 10 == 0) {
                countDown = 0;
                infoClass.downlaod_count += 1;
                if (infoClass.downlaod_count >= drawablesDownLoad.length)
                    infoClass.downlaod_count = 0;
            }
            drawablesDownLoad[infoClass.downlaod_count].draw(canv);//绘制下载标识
        }
        //绘制表格内容信息
        drawInfo(canv);
        //绘制切换信息
        drawTransferATS22(canv);
        //绘制时间信息
        drawTimeMsg_ATS22(canv);
        //绘制警报信息
        if (infoClass.CheckAlarmATS22(mContext)) {
            if (countWarning++ % 25 == 0) {
                infoClass.alarm_count += 1;
                if (infoClass.alarm_count >= infoClass.alarm_msg.size()) {
                    infoClass.alarm_count = 0;
                }
                countWarning = 1;
                countXX += 1;
                countXX = countXX % 2;
            }
            int index_bit = infoClass.alarm_index.get(infoClass.alarm_count);

            drawAlarmMsg(canv, infoClass.alarm_msg.get(infoClass.alarm_count), countXX);
        }
        //根据远控情况,绘制各个切换按钮
        if (infoClass.bRemoteControl && InfoClassBTB.deviceInfo.isAdmin) {
            // Code 0x05 has no case here, so it draws no mode buttons. Without remote control it
            // shows NULL.
            switch (infoClass.intSwitchMode) {
                case 0x01://TEST
                    drawableAutoD.draw(canv);
                    drawableOffD.draw(canv);
                    drawableTestE.draw(canv);
                    break;
                case 0x02:  //OFF
                    drawableAutoD.draw(canv);
                    drawableOffE.draw(canv);
                    drawableTestD.draw(canv);
                    break;
                case 0x04:  //AUTO
                    drawableAutoE.draw(canv);
                    drawableOffD.draw(canv);
                    drawableTestD.draw(canv);
                    break;
            }
        } else {
            //无远控时以文字显示当前切换模式
            int LR_Start = leftBtn + w_btn + pad_w_btn;   //文字所在按钮的左边
            int CT_Start = topBtn + h_btn - (int) (h_btn * 0.3f);        //文字的纵坐标
            paintInfoTextColor.setColor(Color.GREEN);
            switch (infoClass.intSwitchMode) {
                case 0x01://TEST
                    canv.drawText("TEST", LR_Start + (w_btn / 2), CT_Start, paintInfoTextColor);
                    break;
                case 0x02:  //OFF
                    canv.drawText("OFF", LR_Start + (w_btn / 2), CT_Start, paintInfoTextColor);
                    break;
                case 0x04:  //AUTO
                    canv.drawText("AUTO", LR_Start + (w_btn / 2), CT_Start, paintInfoTextColor);
                    break;
                default:
                    canv.drawText("NULL", LR_Start + (w_btn / 2), CT_Start, paintInfoTextColor);
                    break;
            }
            paintInfoTextColor.setColor(0xffeeeeee);
        }
        //根据小循环下发切换过程图标，绘制各个切换按钮
        if (infoClass.intSwitchProcess != 0xff) {
            switch (infoClass.intSwitchProcess) {
                // The TEST process reuses the leftManu column for the spinner.
                case 0x01://TEST
                    if (leftTmp != leftManu) {     //如果标志于新的位置,就刷新旋转图标
                        leftTmp = leftManu;
                        countBtnProcess = 0;                //进度要从0开始计算
                        setProcessBound(this.leftManu, this.topBtn);
                    }
                    break;
                case 0x02://OFF
                    if (leftTmp != leftOFF) {
                        leftTmp = leftOFF;
                        countBtnProcess = 0;                //进度要从0开始计算
                        setProcessBound(this.leftOFF, this.topBtn);
                    }
                    break;
                case 0x04://Auto
                    if (leftTmp != leftAuto) {
                        leftTmp = leftAuto;
                        countBtnProcess = 0;                //进度要从0开始计算
                        setProcessBound(this.leftAuto, this.topBtn);
                    }
                    break;
            }
            //显示状态时间
            countBtnProcess++;
            if (countBtnProcess % 2 == 0) {
                if (countBtnProcess > 200) {
                    countBtnProcess = 0;      //刷新显示标识
                    infoClass.intSwitchProcess = 0xff;        //重置图标显示
                }
                infoClass.btnProcess_count += 1;
                if (infoClass.btnProcess_count >= drawablesProcess.length) {
                    infoClass.btnProcess_count = 0;       //刷新显示标识
                }
            }
            drawablesProcess[infoClass.btnProcess_count].draw(canv);    //绘制图标
        }
    }

    /**
     * Returns the code of the button under (X, Y), or -1 if none. Checks run in order and the
     * first match wins. All bounds are strict, so a touch exactly on an edge belongs to no button.
     */
    public int ClickEvent(int X, int Y) {
        //判断点击位置落在哪个按钮上
        int start = leftBtn;
        int end = start + w_btn;
        int top_Y = topBtn;
        int bottom_Y = top_Y + h_btn;
        // Five buttons of width w_btn, pad_w_btn apart, return 0 to 4. With leftBtn 20, w_btn 100
        // and pad_w_btn 10, button 0 accepts X from 21 to 119 and button 1 accepts X from 131 to
        // 229.
        if (X > start && X < end && Y > top_Y && Y < bottom_Y)
            return 0;            //A线
        start = end + pad_w_btn;
        end = start + w_btn;
        if (X > start && X < end && Y > top_Y && Y < bottom_Y)
            return 1;     //B线

        start = end + pad_w_btn;
        end = start + w_btn;
        if (X > start && X < end && Y > top_Y && Y < bottom_Y)
            return 2;        //C线
        start = end + pad_w_btn;
        end = start + w_btn;
        if (X > start && X < end && Y > top_Y && Y < bottom_Y)
            return 3;  //N线
        start = end + pad_w_btn;
        end = start + w_btn;
        if (X > start && X < end && Y > top_Y && Y < bottom_Y)
            return 4;        //地线
        int LeftBtn = leftWithLoad;     //带负载左起始位置
        // The load buttons (12 and 13) respond only while bit 0x8000 of intStatus2 is set.
        // Otherwise a touch on them falls through to the later checks.
        if (X > LeftBtn && X < (LeftBtn + w_btn) && Y > top_Y && Y < bottom_Y
                && (infoClass.intStatus2 & 0x8000) == 0x8000)
            return 12;        //Auto with Load
        LeftBtn = leftWithOutLoad;   //不带负载左起始位置
        if (X > LeftBtn && X < (LeftBtn + w_btn) && Y > top_Y && Y < bottom_Y
                && (infoClass.intStatus2 & 0x8000) == 0x8000)
            return 13;        //Auto without Load
        LeftBtn = leftBtnEngineStart;   //启动按钮左起始位置
        top_Y = topBtnMains;
        bottom_Y = top_Y + h_btn;
        // For deviceType 3 the start button sits on the topBtnMains row. For deviceType 2 it sits
        // on the topBtn row, next to the stop button (14).
        if (InfoClassBTB.deviceInfo.deviceType == 3) {
            if (X > LeftBtn && X < (LeftBtn + w_btn) && Y > top_Y && Y < bottom_Y)
                return 9;            //启动
        }
        if (InfoClassBTB.deviceInfo.deviceType == 2) {
            LeftBtn = leftBtnEngineStart;   //启动按钮左起始位置
            top_Y = topBtn;
            bottom_Y = top_Y + h_btn;
            if (X > LeftBtn && X < (LeftBtn + w_btn) && Y > top_Y && Y < bottom_Y)
                return 9;            //启动

            LeftBtn = leftBtnEngineStop;   //停止按钮左起始位置
            top_Y = topBtn;
            bottom_Y = top_Y + h_btn;
            if (X > LeftBtn && X < (LeftBtn + w_btn) && Y > top_Y && Y < bottom_Y)
                return 14;
        }

        //下边界沿用上面启动按钮判断时的值
        top_Y = topBtnMains;
        LeftBtn = leftBtnStandby;
        // Standby (10) and mains (11) respond only for deviceType 2 or 3.
        if (X > LeftBtn && X < (LeftBtn + w_btn) && Y > top_Y && Y < bottom_Y && (InfoClassBTB.deviceInfo.deviceType == 3 || InfoClassBTB.deviceInfo.deviceType == 2))
            return 10;

        LeftBtn = leftBtnMains;
        if (X > LeftBtn && X < (LeftBtn + w_btn) && Y > top_Y && Y < bottom_Y && (InfoClassBTB.deviceInfo.deviceType == 3 || InfoClassBTB.deviceInfo.deviceType == 2))
            return 11;

        //各个状态图标的点击事件
        start = leftTitleImage + side_image + (int) pad_w_titleImage;
        end = start + side_image;
        top_Y = topTitleImage;
        bottom_Y = top_Y + side_image;
        if (X > start && X < end && Y > top_Y && Y < bottom_Y)
            return 5;
        // Slot 3 returns 8. Slot 2 is never tested, so a touch there returns -1. With side_image
        // 40 and pad 10, slot 3 starts 150 to the right of leftTitleImage.
        start = leftTitleImage + (side_image * 3) + ((int) pad_w_titleImage * 3);
        end = start + side_image;
        top_Y = topTitleImage;
        bottom_Y = top_Y + side_image;
        if (X > start && X < end && Y > top_Y && Y < bottom_Y)
            return 8;
        // Slot -1, left of leftTitleImage, returns 6.
        start = leftTitleImage - ((int) pad_w_titleImage + side_image);
        end = start + side_image;
        top_Y = topTitleImage;
        bottom_Y = top_Y + side_image;
        if (X > start && X < end && Y > top_Y && Y < bottom_Y)
            return 6;
        // Slot 0 returns 7.
        start = leftTitleImage;
        end = start + side_image;
        top_Y = topTitleImage;
        bottom_Y = top_Y + side_image;
        if (X > start && X < end && Y > top_Y && Y < bottom_Y)
            return 7;
        // Slot -2 also returns 5, the same code as slot 1.
        start = leftTitleImage - ((int) pad_w_titleImage + side_image) * 2;
        end = start + side_image;
        top_Y = topTitleImage;
        bottom_Y = top_Y + side_image;
        if (X > start && X < end && Y > top_Y && Y < bottom_Y)
            return 5;
        return -1;
    }

}
