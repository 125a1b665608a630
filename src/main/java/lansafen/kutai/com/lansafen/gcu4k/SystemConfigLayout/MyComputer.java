/*
 * A numeric keypad that slides over a host FrameLayout and collects up to five digits for
 * whichever text field requested it. The constructor takes views the caller has created, sizes
 * them from the host's current width and height, and parks the container just off the left edge.
 * showComputer and dimissComputer slide it in and out through animTranslate. Key presses go
 * through btnClick, which edits the shared strValue buffer. On Enter, btnClick reports the entry
 * to VDialogClickListener together with whether it lies within the bounds set by
 * setMaxAndMinValue.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyComputer {
    private final static String TAG = "MyComputer";
    /**
     * Vertical sizes are fractions of the host's height, counted in 444 parts.
     */
    private final static int RATE_SUB_LAY_SUM = 444;//计算键盘总比率
    private final static int RATE_SUB_LAY1 = 50;//键盘标题比率
    private final static int RATE_SUB_LAY2 = 394;//键盘0-9比率
    private final static int RATE_SUB_LAY2_MAP = 369;//键盘0-9比率
    private final static int RATE_SUB_LAY2_PAD = 25;//键盘0-9比率
    /**
     * Horizontal sizes are fractions of the host's width, counted in 613 parts.
     */
    private final static int RATE_SUB_HOR2_SUM = 613;//键盘0-9的一行比率
    private final static int RATE_SUB_HOR2_MAP = 549;//键盘0-9的一行比率
    private final static int RATE_SUB_HOR2_PAD = 32;//键盘0-9的一行比率
    private final static int RATE_SUB_LAY2_LINE = 51;//键盘0-9的一行比率
    private final static int RATE_SUB_LAY2_LINE_PAD = 2;//键盘0-9的一行比率
    private final static int RATE_TEXT_SIZE1 = 15;//Title文字大小
    private int maxValue;//设置输入最大值
    private int minValue;//设置输入最小值
    private boolean fShow;//是否要显示键盘
    private TextView textView;//字符串信息显示区
    private Button btn0;//键盘0
    private Button btn1;//键盘1
    private Button btn2;//键盘2
    private Button btn3;//键盘3
    private Button btn4;//键盘4
    private Button btn5;//键盘5
    private Button btn6;//键盘6
    private Button btn7;//键盘7
    private Button btn8;//键盘8
    private Button btn9;//键盘9
    private Button btnClear;//键盘C
    private Button btnEnter;//键盘Enter
    /**
     * Holds the digits typed so far. onClick keeps it empty or one to five digits with no leading
     * zero, so it always parses to a value from 1 to 99999.
     */
    private String strValue;//保存输入的字符串
    private FrameLayout frameLayout1;//键盘容器
    /**
     * The id of the field the keypad is serving; it is only read while fShow is true.
     */
    private int viewId = -1;//最后一次点击的id
    /**
     * Replaced on every animTranslate call, so it holds only the latest animation.
     */
    private Animation animationTranslate;

    /**
     * Each button gets its own btnClick, but all of them edit the same strValue and textView.
     * frameMain must already be laid out, or its width and height are 0 and every size below is 0.
     * The views passed in must have no parent yet, because addView throws for a view that already
     * has one.
     */
    public MyComputer(Context context,
                      FrameLayout frameMain,
                      FrameLayout frameLayout1,
                      TextView textView,
                      Button btn0, Button btn1, Button btn2, Button btn3,
                      Button btn4, Button btn5, Button btn6, Button btn7,
                      Button btn8, Button btn9, Button btnClear, Button btnEnter,
                      VDialogClickListener vDialogClickListener) {
        this.vDialogClickListener = vDialogClickListener;
        this.textView = textView;
        this.frameLayout1 = frameLayout1;
        this.btn0 = btn0;
        this.btn1 = btn1;
        this.btn2 = btn2;
        this.btn3 = btn3;
        this.btn4 = btn4;
        this.btn5 = btn5;
        this.btn6 = btn6;
        this.btn7 = btn7;
        this.btn8 = btn8;
        this.btn9 = btn9;
        this.btnClear = btnClear;
        this.btnEnter = btnEnter;
        this.btn0.setOnClickListener(new btnClick());
        this.btn1.setOnClickListener(new btnClick());
        this.btn2.setOnClickListener(new btnClick());
        this.btn3.setOnClickListener(new btnClick());
        this.btn4.setOnClickListener(new btnClick());
        this.btn5.setOnClickListener(new btnClick());
        this.btn6.setOnClickListener(new btnClick());
        this.btn7.setOnClickListener(new btnClick());
        this.btn8.setOnClickListener(new btnClick());
        this.btn9.setOnClickListener(new btnClick());
        this.btnClear.setOnClickListener(new btnClick());
        this.btnEnter.setOnClickListener(new btnClick());
        strValue = "";
        fShow = false;
        viewId = -1;
        //键盘计算
        int frameWidth = frameMain.getWidth();
        int frameHeight = frameMain.getHeight();
        FrameLayout.LayoutParams lpp1 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams lpp2 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // With a host height of 888 this gives subLay1 = 100, subLay2 = 788, subLine2 = 102 and
        // subLine2Pad = 4.
        int subLay1 = (frameHeight * RATE_SUB_LAY1) / RATE_SUB_LAY_SUM;
        // The integer division truncates before the float conversion. A height of 888 gives 30
        // here, and the 1.3 factor then makes it 39 px.
        float textSize1 = ((frameHeight * RATE_TEXT_SIZE1) / RATE_SUB_LAY_SUM);
        textSize1 = textSize1 * 1.3f;
        int subLay2 = (frameHeight * RATE_SUB_LAY2) / RATE_SUB_LAY_SUM;
        int subHor2 = (frameWidth * RATE_SUB_HOR2_MAP) / RATE_SUB_HOR2_SUM;
        int subLine2 = (frameHeight * RATE_SUB_LAY2_LINE) / RATE_SUB_LAY_SUM;
        int subLine2Pad = (frameHeight * RATE_SUB_LAY2_LINE_PAD) / RATE_SUB_LAY_SUM;
        // This is the pad above the display, taken as 25/394 of the keypad height. 788 gives 50,
        // so PosY1 = 100 + 50 = 150.
        int subLine2Map = (subLay2 * RATE_SUB_LAY2_PAD) / (RATE_SUB_LAY2);
        // This is the display's margin on each side. A width of 613 gives 32, so the display is
        // 613 - 64 = 549 wide.
        int subHor2Map = (frameWidth * RATE_SUB_HOR2_PAD) / RATE_SUB_HOR2_SUM;
        int PosY1 = subLay1 + subLine2Map;
        frameLayout1.setX(0);
        frameLayout1.setY(PosY1);
        frameLayout1.setBackgroundColor(MyColor.CONFIG_BACKGROUND);
        setTextView(textView,
                subHor2Map,
                PosY1,
                frameWidth - subHor2Map - subHor2Map,
                subLine2,
                Gravity.CENTER | Gravity.RIGHT,
                MyColor.WHITE,
                MyColor.BLACK,
                Typeface.NORMAL,
                textSize1);
        // These are three equal columns, and the remainder is left uncovered at the right edge. A
        // width of 613 gives 204 per key and leaves one spare pixel.
        int itemWidth = frameWidth / 3;
        // Four rows share what is left of the keypad after the top pad, display row and gap.
        // Height 888 gives (788 - 50 - 102 - 4) / 4 = 158.
        int itemHeight = (subLay2 - subLine2Map - subLine2 - subLine2Pad) / 4;
        // Rows start directly under the display. A height of 888 puts them at 252, 410, 568 and
        // 726, and the last row ends at 884.
        int itemPos = PosY1 + subLine2;
        setButton(btn1, 0, itemPos,
                itemWidth, itemHeight, MyColor.GRAY, MyColor.BLACK, textSize1);
        btn1.setText("1");
        setButton(btn2, 0 + itemWidth, itemPos,
                itemWidth, itemHeight, MyColor.GRAY, MyColor.BLACK, textSize1);
        btn2.setText("2");
        setButton(btn3, 0 + itemWidth + itemWidth, itemPos,
                itemWidth, itemHeight, MyColor.GRAY, MyColor.BLACK, textSize1);
        btn3.setText("3");
        itemPos += itemHeight;
        setButton(btn4, 0, itemPos,
                itemWidth, itemHeight, MyColor.GRAY, MyColor.BLACK, textSize1);
        btn4.setText("4");
        setButton(btn5, 0 + itemWidth, itemPos,
                itemWidth, itemHeight, MyColor.GRAY, MyColor.BLACK, textSize1);
        btn5.setText("5");
        setButton(btn6, 0 + itemWidth + itemWidth, itemPos,
                itemWidth, itemHeight, MyColor.GRAY, MyColor.BLACK, textSize1);
        btn6.setText("6");
        itemPos += itemHeight;
        setButton(btn7, 0, itemPos,
                itemWidth, itemHeight, MyColor.GRAY, MyColor.BLACK, textSize1);
        btn7.setText("7");
        setButton(btn8, 0 + itemWidth, itemPos,
                itemWidth, itemHeight, MyColor.GRAY, MyColor.BLACK, textSize1);
        btn8.setText("8");
        setButton(btn9, 0 + itemWidth + itemWidth, itemPos,
                itemWidth, itemHeight, MyColor.GRAY, MyColor.BLACK, textSize1);
        btn9.setText("9");
        itemPos += itemHeight;
        setButton(btnClear, 0, itemPos,
                itemWidth, itemHeight, MyColor.GRAY, MyColor.BLACK, textSize1);
        btnClear.setText("C");
        setButton(btn0, 0 + itemWidth, itemPos,
                itemWidth, itemHeight, MyColor.GRAY,
                MyColor.BLACK, textSize1);
        btn0.setText("0");
        setButton(btnEnter, 0 + itemWidth + itemWidth, itemPos,
                itemWidth, itemHeight, MyColor.GRAY, MyColor.BLACK, textSize1);
        btnEnter.setText("Enter");
        // Views get WRAP_CONTENT params, so their real size comes from setWidth/setHeight and
        // their place from setX/setY.
        frameLayout1.addView(textView, lpp2);
        frameLayout1.addView(btn0, lpp2);
        frameLayout1.addView(btn1, lpp2);
        frameLayout1.addView(btn2, lpp2);
        frameLayout1.addView(btn3, lpp2);
        frameLayout1.addView(btn4, lpp2);
        frameLayout1.addView(btn5, lpp2);
        frameLayout1.addView(btn6, lpp2);
        frameLayout1.addView(btn7, lpp2);
        frameLayout1.addView(btn8, lpp2);
        frameLayout1.addView(btn9, lpp2);
        frameLayout1.addView(btnClear, lpp2);
        frameLayout1.addView(btnEnter, lpp2);
        // The container is parked left of the host with only its last pixel column inside.
        // showComputer slides it in by its own width, and hiding returns it to this x = 1 - width.
        frameLayout1.setY(0);
        frameLayout1.setX(1 - frameWidth);
        frameMain.addView(frameLayout1, frameWidth, frameHeight);
        // These bounds apply until setMaxAndMinValue replaces them.
        maxValue = 500;//设置输入最大值
        minValue = 100;//设置输入最小值
    }


    /**
     * ComputerDone is called only by the Enter key. AB is true only for a non-empty entry within
     * the inclusive bounds. nEdit is 0 for an empty entry and the parsed number otherwise. The
     * bounds in force are passed back.
     */
    public interface VDialogClickListener {
        void ComputerDone(boolean AB, int nEdit, int maxValue, int minValue);
    }

    private VDialogClickListener vDialogClickListener;

    /**
     * 显示键盘
     */
    public void showComputer(TextView textView) {
        // When hidden, the keypad binds to this field, highlights it and slides in. When shown for
        // the same id, it un-highlights the field and slides out.
        int id = textView.getId();
        if (fShow == false) {
            fShow = true;
            viewId = id;
            textView.setBackgroundColor(MyColor.GREEN);
            frameLayout1.startAnimation(animTranslate(0,
                    frameLayout1.getWidth(), 0, 0, frameLayout1, 500));
        } else if (id == viewId) {
            fShow = false;
            textView.setBackgroundColor(MyColor.GRAY);
            frameLayout1.startAnimation(animTranslate(0,
                    frameLayout1.getWidth() * -1,
                    frameLayout1.getWidth() * -1 + 1, 0, frameLayout1, 500));
        } else {
            // Another field asked while the keypad is shown, so the keypad stays and only the
            // target id changes. Neither field's background is touched.
            viewId = id;
        }
    }

    public void dimissComputer() {
        // Does nothing when hidden. Unlike showComputer, it leaves the field's colour and viewId
        // as they are.
        if (fShow) {
            fShow = false;
            frameLayout1.startAnimation(animTranslate(0,
                    frameLayout1.getWidth() * -1,
                    frameLayout1.getWidth() * -1 + 1, 0, frameLayout1, 500));
        }
    }

    /**
     * 清除原来的键盘操作数据
     */
    public void setClear() {
        // The bounds are kept; only the typed entry and its display are emptied.
        strValue = "";
        textView.setText("");
    }

    /**
     * 动画结束跳到新的位置
     *
     * @param fromXDelta 开始动画的X方向。
     * @param toXDelta   结束动画的X方向。
     * @param lastX      动画结束后重新设置的X方向。
     * @param lastY      动画结束后重新设置的Y方向。
     * @param target     执行该动画的view。
     * @param ms         动画时长。
     * @return 动画对象。
     */
    protected Animation animTranslate(float fromXDelta, float toXDelta, final int lastX, final int lastY, final FrameLayout target, long ms) {
        // The deltas are relative to the current position, and a TranslateAnimation moves only the
        // drawing. That is why onAnimationEnd writes the final place into X and Y; without it the
        // container would jump back when the animation ends.
        animationTranslate = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
        animationTranslate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                target.setX(lastX);
                target.setY(lastY);
                target.clearAnimation();
            }
        });
        animationTranslate.setDuration(ms);
        return animationTranslate;
    }

    /**
     * 设置键盘最大和最小值
     */
    public void setMaxAndMinValue(int maxValue, int minValue) {
        // The bounds are stored as given. If minValue is above maxValue, every non-empty Enter
        // reports false. The pending entry and the display are also cleared.
        this.maxValue = maxValue;
        this.minValue = minValue;
        strValue = "";
        textView.setText("");
    }

    /**
     * 按钮的一些设定,字体尺寸,颜色,背景色,位置等
     */
    private static void setButton(Button button, int x1, int y2, int width, int height,
                                  int bColor, int fColor, float fSize) {
        // Sizes are raw pixels, so the text follows the computed layout and not the system font
        // scale.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, fSize);
        button.setTextColor(fColor);
        button.setBackgroundColor(bColor);
        button.setX(x1);
        button.setY(y2);
        button.setWidth(width);
        button.setHeight(height);
    }

    /**
     * 线性布局的一些设定
     */
    private static void setLinear(LinearLayout linear, int x1, int y2, int width,
                                  int height, int bColor) {
        linear.setX(x1);
        linear.setY(y2);
        linear.setMinimumWidth(width);
        linear.setMinimumHeight(height);
        linear.setBackgroundColor(bColor);
    }

    /**
     * 文本显示的一些设定
     */
    private static void setTextView(TextView textView,
                                    int x1, int y1,
                                    int width, int height, int gravity, int bacColor, int txColor,
                                    int style, float fontSize) {
        textView.setX(x1);
        textView.setY(y1);
        textView.setWidth(width);
        textView.setHeight(height);
        textView.setGravity(gravity);
        textView.setBackgroundColor(bacColor);
        textView.setTextColor(txColor);
        // A null family with a style selects the default typeface in that style.
        textView.setTypeface(null, style);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    }

    /**
     * 键盘按钮响应
     */
    class btnClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            // The previous value is kept so that a key that would push the entry past five
            // characters can be undone after the branch.
            String s = strValue;
            if (view == btn0) {
                // Zero is ignored on an empty entry, so the value never gets a leading zero.
                if (strValue.length() != 0) {
                    strValue += "0";
                }
            } else if (view == btn1) {
                strValue += "1";
            } else if (view == btn2) {
                strValue += "2";
            } else if (view == btn3) {
                strValue += "3";
            } else if (view == btn4) {
                strValue += "4";
            } else if (view == btn5) {
                strValue += "5";
            } else if (view == btn6) {
                strValue += "6";
            } else if (view == btn7) {
                strValue += "7";
            } else if (view == btn8) {
                strValue += "8";
            } else if (view == btn9) {
                strValue += "9";
            } else if (view == btnClear) {
                strValue = "";
            } else if (view == btnEnter) {
                // Enter leaves strValue in place, so the same number stays on the display and can
                // be sent again or extended.
                if (strValue.equals("")) {
                    vDialogClickListener.ComputerDone(false, 0, maxValue, minValue);
                } else {
                    // Parsing cannot fail here, because the buffer holds one to five digits with
                    // no leading zero.
                    int deviceNum = Integer.valueOf(strValue);
                    // Both bounds are inclusive. With the defaults 100 and 500, an entry of 500
                    // reports true, and 600 reports false with nEdit 600.
                    if (deviceNum <= maxValue && deviceNum >= minValue) {
                        vDialogClickListener.ComputerDone(true, deviceNum, maxValue, minValue);
                    } else {
                        vDialogClickListener.ComputerDone(false, deviceNum, maxValue, minValue);
                    }
                }
            }
            // This caps the entry at five characters. Pressing 6 after "12345" goes back to
            // "12345".
            if (strValue.length() > 5) {
                strValue = s;
            }
            // The display is refreshed after every key, including Enter and C.
            textView.setText(strValue);
        }
    }
}
