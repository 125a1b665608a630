package lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NanYaSettingLayout;

/**
 * Activity that lays out the input settings page with absolute positions. The coordinates scale
 * from a 1024 x 600 design to the actual w and h.
 */
public class NanYaSettingSubViewActivity extends Activity implements SurfaceHolder.Callback
{

    Paint mPaintText1;
    int topSourceFrameView,leftSourceFrameView,wSourceFrameView, hSourceFrameView;
    FrameLayout frameview;

    FrameLayout frameLayoutInput;
    FrameLayout frameLayoutInputSwitch;
    FrameLayout frameLayoutInputCount;
    CheckBox checkBoxInputSwitch,checkBoxInputCountUp,checkBoxInputCountDown;
    TextView textViewInputSwitchSignal,textViewInputCountSignal;
    /**
     * Only positions and attaches views that must already exist: every checkbox, value TextView,
     * Switch, buttonInputReset, the three input frames, frameview and mPaintText1. It must run
     * only once, because adding a view that already has a parent throws IllegalStateException.
     */
    void layoutFrameViewInput(int w, int h)
    {

        // --------- PAGE  INPUT - SWITCH -------//

        FrameLayout.LayoutParams framelayoutparam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Stays 0, so adding it to y or to the name row's offset has no effect.
        int delay = 0;
        int xStart = 0;
        int xStart2=0;
        int xWidth=0;
        int hItem1=0;
        int hItem2=0;
        // each row is a tenth of the frame height; hItem1 leaves a small gap below the row
        hItem1=(int)(hSourceFrameView/10);
        // Gap between rows, at least 1 px. With h = 600 it is 2, so a 600 px frame gives hItem1 =
        // 58 and a row pitch (hItem2) of 60.
        xStart2=(int)(1+h*1/600);
        hItem1=hItem1-xStart2;
        hItem2=xStart2+hItem1;
        // Places the whole input page at the source frame's origin inside frameview.
        frameLayoutInput.setX(leftSourceFrameView);
        frameLayoutInput.setY(topSourceFrameView);
        //-------- FIRST LINE -------------//
        xStart=(int)(w*10/1024);
        xWidth=(int)(wSourceFrameView-xStart);

        // Value boxes are 40 design pixels tall. They stay inside their row only while hFrameValue
        // <= hItem1; otherwise the centring offset goes negative.
        int hFrameTextView= h *40/600;
        int hFrameValue   = hFrameTextView;
        int wFrameTextView= w * 320 / 1024;
        int wFrameValue   = w * 100 / 1024;

        int marginX=w*6/1024;
        int wFrameSmall = w * 40 / 1024;

        LinearLayout aLinearLayoutInput = new LinearLayout(this);
        // The white strip is added before the checkboxes, so the checkboxes draw on top of it.
        NanYaSettingLayout.setLinear(aLinearLayoutInput, 0, 0, wSourceFrameView, hItem1, Color.WHITE);
        frameLayoutInput.addView(aLinearLayoutInput, framelayoutparam);

        int xCheck=w*30/1024;
        // Splits the width after xCheck into three equal columns, truncated. With wSourceFrameView
        // = 1024 and w = 1024: xCheck = 30, wCheck = 331.
        int wCheck=(int)((wSourceFrameView-xCheck)/ (float)3);
        // The last argument pair sizes the text to 80% of the row height, e.g. 46 for a 58 px row.
        NanYaSettingLayout.setCheckbox(checkBoxInputSwitch, xCheck,0,wCheck,hItem1,(int)(0.8f * hItem1),this,0);
        NanYaSettingLayout.setCheckbox(checkBoxInputCountUp, xCheck+wCheck,0,wCheck,hItem1,(int)(0.8f * hItem1),this,0);
        NanYaSettingLayout.setCheckbox(checkBoxInputCountDown, xCheck+2*wCheck,0,wCheck,hItem1,(int)(0.8f * hItem1),this,0);
        checkBoxInputSwitch.setText(this.getResources().getString(R.string.source_input_switch));
        checkBoxInputCountUp.setText(this.getResources().getString(R.string.source_input_countup));
        checkBoxInputCountDown.setText(this.getResources().getString(R.string.source_input_countdown));
        frameLayoutInput.addView(checkBoxInputSwitch, framelayoutparam);
        frameLayoutInput.addView(checkBoxInputCountUp, framelayoutparam);
        frameLayoutInput.addView(checkBoxInputCountDown, framelayoutparam);

        //----------- GUI INPUT BY SWITCH MODE (DIGITAL INPUT)  -------------//
        int y=hItem2+delay;
        // Both mode frames start one row below the checkbox row at the same spot, so they overlap.
        // Only one should be visible at a time.
        frameLayoutInputSwitch.setX(0);
        frameLayoutInputSwitch.setY(y);
        frameLayoutInputCount.setX(0);
        frameLayoutInputCount.setY(y);
        frameLayoutInput.addView(frameLayoutInputSwitch, wSourceFrameView, hSourceFrameView);
        frameLayoutInput.addView(frameLayoutInputCount, wSourceFrameView, hSourceFrameView);
        // The input page is added to frameview only after its two mode frames are attached to it.
        frameview.addView(frameLayoutInput, wSourceFrameView, hSourceFrameView);

        //----------- NOM INPUT ---------//
        aLinearLayoutInput = new LinearLayout(this);
        NanYaSettingLayout.setLinear(aLinearLayoutInput, 0, 0, wSourceFrameView, hItem1, Color.WHITE);
        frameLayoutInputSwitch.addView(aLinearLayoutInput, framelayoutparam);


        TextView aTextView = new TextView(this);
        NanYaSettingLayout.setTextView(aTextView, xStart, 0, xWidth, hItem1, Gravity.CENTER_VERTICAL | Gravity.LEFT, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        aTextView.setText(this.getResources().getString(R.string.source_analog_name));
        frameLayoutInputSwitch.addView(aTextView, framelayoutparam);

        // -------- VALUE NM INPUT --------- //
        NanYaSettingLayout.setTextView(textViewInputSwitchName, wSourceFrameView - wFrameTextView - marginX, 0 + (int) ((hItem1 - hFrameValue) / (float) 2), wFrameTextView, hFrameValue, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutInputSwitch.addView(textViewInputSwitchName, framelayoutparam);

        //-------- SIGNAL -------------//
        y = 0 + hItem2;

        aLinearLayoutInput = new LinearLayout(this);
        NanYaSettingLayout.setLinear(aLinearLayoutInput, 0, y, wSourceFrameView, hItem1, Color.WHITE);
        frameLayoutInputSwitch.addView(aLinearLayoutInput, framelayoutparam);

        aTextView = new TextView(this);
        NanYaSettingLayout.setTextView(aTextView, xStart, y, xWidth, hItem1, Gravity.CENTER_VERTICAL | Gravity.LEFT, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        aTextView.setText(this.getResources().getString(R.string.source_input_signal));
        frameLayoutInputSwitch.addView(aTextView, framelayoutparam);

        // -------- VALUE SIGNAL --------- //
        NanYaSettingLayout.setTextView(textViewInputSwitchSignal, wSourceFrameView - wFrameValue - marginX,y+(int)((hItem1-hFrameValue)/(float)2),wFrameValue,hFrameValue, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutInputSwitch.addView(textViewInputSwitchSignal, framelayoutparam);

        //-------- WARNING MODE -------------//
        y=hItem2+y;
        aTextView = new TextView(this);
        NanYaSettingLayout.setTextView(aTextView, xStart, y, xWidth, hItem1, Gravity.CENTER_VERTICAL | Gravity.LEFT, 0x00FFFFFF, Color.BLACK, 0, mPaintText1.getTextSize());
        aTextView.setText(this.getResources().getString(R.string.source_input_warning_mode));
        frameLayoutInputSwitch.addView(aTextView, framelayoutparam);

        // NO
        y=hItem2+y;
        aLinearLayoutInput = new LinearLayout(this);
        NanYaSettingLayout.setLinear(aLinearLayoutInput ,0, y, wSourceFrameView, hItem1, Color.WHITE);
        frameLayoutInputSwitch.addView(aLinearLayoutInput, framelayoutparam);

        aTextView = new TextView(this);
        NanYaSettingLayout.setTextView(aTextView, xStart, y, xWidth, hItem1, Gravity.CENTER_VERTICAL | Gravity.LEFT, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        aTextView.setText(this.getResources().getString(R.string.source_input_warning_mode_no));
        frameLayoutInputSwitch.addView(aTextView, framelayoutparam);

        // Switch thumb size is 70% of the row height in integer math: 58 * 35 / 50 = 40. The
        // switch width is then 40 * 3.36 = 134 px after truncation.
        int wSwic=(int)(hItem1*35/50);
        int wSwip=(int)(w*350/1024);
        aSwitchInputSwitchNC.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        aSwitchInputSwitchNC.setThumbDrawable(NanYaSettingLayout.SwitchThumb(this,wSwic));
        aSwitchInputSwitchNC.setTrackDrawable(NanYaSettingLayout.SwitchTrackDrawable(this, wSwic));
        // Switches share the value column's left edge, so they line up with the value boxes above.
        aSwitchInputSwitchNC.setX(wSourceFrameView - wFrameValue - marginX);
        aSwitchInputSwitchNC.setY(y);
        aSwitchInputSwitchNC.setWidth((int)(wSwic*3.36f));
        aSwitchInputSwitchNC.setHeight(hItem1);
        frameLayoutInputSwitch.addView(aSwitchInputSwitchNC, framelayoutparam);

        // NC

        y=hItem2+y;
        aLinearLayoutInput = new LinearLayout(this);
        NanYaSettingLayout.setLinear(aLinearLayoutInput ,0, y, wSourceFrameView, hItem1, Color.WHITE);
        frameLayoutInputSwitch.addView(aLinearLayoutInput, framelayoutparam);
        aTextView = new TextView(this);
        NanYaSettingLayout.setTextView(aTextView, xStart, y, xWidth, hItem1, Gravity.CENTER_VERTICAL | Gravity.LEFT, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        aTextView.setText(this.getResources().getString(R.string.source_input_warning_mode_nc));
        frameLayoutInputSwitch.addView(aTextView, framelayoutparam);

        aSwitchInputSwitchNO.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        aSwitchInputSwitchNO.setThumbDrawable(NanYaSettingLayout.SwitchThumb(this, wSwic));
        aSwitchInputSwitchNO.setTrackDrawable(NanYaSettingLayout.SwitchTrackDrawable(this, wSwic));
        aSwitchInputSwitchNO.setX(wSourceFrameView - wFrameValue - marginX);
        aSwitchInputSwitchNO.setY(y);
        aSwitchInputSwitchNO.setWidth((int)(wSwic*3.36f));
        aSwitchInputSwitchNO.setHeight(hItem1);
        frameLayoutInputSwitch.addView(aSwitchInputSwitchNO, framelayoutparam);



        //-------- START DELAY -------------//
        y=hItem2+y;
        y=hItem2+y;
        aLinearLayoutInput = new LinearLayout(this);
        NanYaSettingLayout.setLinear(aLinearLayoutInput, 0, y, wSourceFrameView, hItem1, Color.WHITE);
        frameLayoutInputSwitch.addView(aLinearLayoutInput, framelayoutparam);
        aTextView = new TextView(this);
        NanYaSettingLayout.setTextView(aTextView, xStart, y, xWidth, hItem1, Gravity.CENTER_VERTICAL | Gravity.LEFT, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        aTextView.setText(this.getResources().getString(R.string.source_analog_delay));
        frameLayoutInputSwitch.addView(aTextView, framelayoutparam);

        NanYaSettingLayout.setTextView(textViewInputSwitchDelay, wSourceFrameView - wFrameValue - marginX, y +(int)((hItem1-hFrameValue)/(float)2),wFrameValue,hFrameValue, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutInputSwitch.addView(textViewInputSwitchDelay, framelayoutparam);

        // ------------ INPUT MODE COUNT UP OR DOWN ---------------//

        //----------- NOM INPUT ---------//

        aLinearLayoutInput = new LinearLayout(this);
        // The count frame restarts at y = 0 because its own origin already sits one row below the
        // checkboxes.
        NanYaSettingLayout.setLinear(aLinearLayoutInput, 0, 0, wSourceFrameView, hItem1, Color.WHITE);
        frameLayoutInputCount.addView(aLinearLayoutInput, framelayoutparam);

        aTextView = new TextView(this);
        NanYaSettingLayout.setTextView(aTextView, xStart, 0, xWidth, hItem1, Gravity.CENTER_VERTICAL | Gravity.LEFT, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        aTextView.setText(this.getResources().getString(R.string.source_analog_name));
        frameLayoutInputCount.addView(aTextView, framelayoutparam);

        // Uses delay, which is 0 here, so this centres in the first row like the switch frame's
        // name field.
        NanYaSettingLayout.setTextView(textViewInputCountName, wSourceFrameView - wFrameTextView - marginX, delay + (int) ((hItem1 - hFrameValue) / (float) 2), wFrameTextView, hFrameValue, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutInputCount.addView(textViewInputCountName, framelayoutparam);

        //-------- SIGNAL -------------//
        y = 0 + hItem2;

        aLinearLayoutInput = new LinearLayout(this);
        NanYaSettingLayout.setLinear(aLinearLayoutInput, 0, y, wSourceFrameView, hItem1, Color.WHITE);
        frameLayoutInputCount.addView(aLinearLayoutInput, framelayoutparam);

        aTextView = new TextView(this);
        NanYaSettingLayout.setTextView(aTextView, xStart, y, xWidth, hItem1, Gravity.CENTER_VERTICAL | Gravity.LEFT, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        aTextView.setText(this.getResources().getString(R.string.source_input_signal));
        frameLayoutInputCount.addView(aTextView, framelayoutparam);

        NanYaSettingLayout.setTextView(textViewInputCountSignal, wSourceFrameView - wFrameValue - marginX,y+(int)((hItem1-hFrameValue)/(float)2),wFrameValue,hFrameValue, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutInputCount.addView(textViewInputCountSignal, framelayoutparam);

        //-------- INPUT MODE COUNT START -------------//
        y=hItem2+y;
        aLinearLayoutInput = new LinearLayout(this);
        NanYaSettingLayout.setLinear(aLinearLayoutInput, 0, y, wSourceFrameView, hItem1, Color.WHITE);
        frameLayoutInputCount.addView(aLinearLayoutInput, framelayoutparam);

        TextView analogCountStartValue = new TextView(this);
        NanYaSettingLayout.setTextView(analogCountStartValue, xStart, y, xWidth, hItem1, Gravity.CENTER_VERTICAL | Gravity.LEFT, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        analogCountStartValue.setText(this.getResources().getString(R.string.source_input_count_start));
        frameLayoutInputCount.addView(analogCountStartValue, framelayoutparam);

        NanYaSettingLayout.setTextView(textViewInputStartValue, wSourceFrameView - wFrameValue - marginX, y +(int)((hItem1-hFrameValue)/(float)2),wFrameValue,hFrameValue, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutInputCount.addView(textViewInputStartValue, framelayoutparam);

        //-------- INPUT MODE COUNT END -------------//
        y=hItem2+y;
        aLinearLayoutInput = new LinearLayout(this);
        NanYaSettingLayout.setLinear(aLinearLayoutInput, 0, y, wSourceFrameView, hItem1, Color.WHITE);
        frameLayoutInputCount.addView(aLinearLayoutInput, framelayoutparam);

        TextView analogCountEndValue = new TextView(this);
        NanYaSettingLayout.setTextView(analogCountEndValue, xStart, y, xWidth, hItem1, Gravity.CENTER_VERTICAL | Gravity.LEFT, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        analogCountEndValue.setText(this.getResources().getString(R.string.source_input_count_end));
        frameLayoutInputCount.addView(analogCountEndValue, framelayoutparam);

        NanYaSettingLayout.setTextView(textViewInputEndValue, wSourceFrameView - wFrameValue - marginX, y +(int)((hItem1-hFrameValue)/(float)2),wFrameValue,hFrameValue, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutInputCount.addView(textViewInputEndValue, framelayoutparam);

        //-------- INPUT MODE COUNT WARNING -------------//

        y=hItem2+y;
        aLinearLayoutInput = new LinearLayout(this);
        NanYaSettingLayout.setLinear(aLinearLayoutInput, 0, y, wSourceFrameView, hItem1, Color.WHITE);
        frameLayoutInputCount.addView(aLinearLayoutInput, framelayoutparam);

        TextView analogCountAdvertissement = new TextView(this);
        NanYaSettingLayout.setTextView(analogCountAdvertissement, xStart, y, xWidth, hItem1, Gravity.CENTER_VERTICAL | Gravity.LEFT, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        analogCountAdvertissement.setText(this.getResources().getString(R.string.source_input_count_done_warning));
        frameLayoutInputCount.addView(analogCountAdvertissement, framelayoutparam);

        aSwitchInputCountWarning.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        aSwitchInputCountWarning.setThumbDrawable(NanYaSettingLayout.SwitchThumb(this, wSwic));
        aSwitchInputCountWarning.setTrackDrawable(NanYaSettingLayout.SwitchTrackDrawable(this, wSwic));
        aSwitchInputCountWarning.setX(wSourceFrameView - wFrameValue - marginX);
        aSwitchInputCountWarning.setY(y);
        aSwitchInputCountWarning.setWidth((int)(wSwic*3.36f));
        aSwitchInputCountWarning.setHeight(hItem1);
        frameLayoutInputCount.addView(aSwitchInputCountWarning, framelayoutparam);

        //-------- INPUT MODE COUNT MULTIPLIER -------------//
        y=hItem2+y;
        aLinearLayoutInput = new LinearLayout(this);
        NanYaSettingLayout.setLinear(aLinearLayoutInput, 0, y, wSourceFrameView, hItem1, Color.WHITE);
        frameLayoutInputCount.addView(aLinearLayoutInput, framelayoutparam);

        TextView analogCountMultiplier = new TextView(this);
        NanYaSettingLayout.setTextView(analogCountMultiplier, xStart, y, xWidth, hItem1, Gravity.CENTER_VERTICAL | Gravity.LEFT, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        analogCountMultiplier.setText(this.getResources().getString(R.string.source_input_count_mult));
        frameLayoutInputCount.addView(analogCountMultiplier, framelayoutparam);

        NanYaSettingLayout.setTextView(textViewInputCountMul, wSourceFrameView - wFrameValue - marginX, y + (int) ((hItem1 - hFrameValue) / (float) 2), wFrameValue, hFrameValue, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutInputCount.addView(textViewInputCountMul, framelayoutparam);

        //-------- RESET INPUT MODE COUNT  -------------//
        y=hItem2+y;
        y=hItem2+y;
        y=hItem2+y;
        // The button has the value box's width and height but is not centred in its row. Its top
        // sits on the row line.
        buttonInputReset.setX(wSourceFrameView- wFrameValue-marginX);
        buttonInputReset.setY(y);
        buttonInputReset.setWidth(wFrameValue);
        buttonInputReset.setHeight(hFrameValue);
        frameLayoutInputCount.addView(buttonInputReset, framelayoutparam);

        // Both mode pages start hidden as GONE. They take no space until one is made visible.
        frameLayoutInputCount.setVisibility(View.GONE);
        frameLayoutInputSwitch.setVisibility(View.GONE);

    }

    /**
     * Created elsewhere. They must be non-null before layoutFrameViewInput runs.
     */
    TextView textViewInputCountName,textViewInputSwitchName,textViewInputStartValue,textViewInputEndValue;
    TextView textViewInputCountMul,textViewInputSwitchDelay;
    Switch aSwitchInputSwitchNO,aSwitchInputSwitchNC,aSwitchInputCountWarning;
    Button buttonInputReset;
}
