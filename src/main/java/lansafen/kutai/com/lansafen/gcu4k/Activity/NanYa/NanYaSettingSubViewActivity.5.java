package lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NanYaSettingLayout;

/**
 * 分机的设置的子页面的activity.
 */

public class NanYaSettingSubViewActivity extends Activity implements SurfaceHolder.Callback {

    FrameLayout frameview;
    //原始大小的位置和长宽
    int leftSourceFrameView;
    int topSourceFrameView;
    int wSourceFrameView;
    int hSourceFrameView;

    //输出
    FrameLayout frameLayoutOutput;
    //输出控制
    FrameLayout frameLayoutOutputControl;
    TextView textViewOutputControlName;
    TextView textViewOutputControlSignal;
    Switch aSwitchOutputControlNO;
    //输出预警
    FrameLayout frameLayoutOutputWarning;
    TextView textViewOutputWarningName;
    TextView textViewOutputWarningSignal;
    TextView textViewOutputMode;
    CheckBox checkBoxOutputAlarm;
    CheckBox checkBoxOutputFault;

    Paint mPaintText1;

    CheckBox checkBoxOutputControl;
    CheckBox checkBoxOutputWarning;

    /**
     * Builds the output panel: a checkbox row on top and two sub-panels below it, all positioned
     * with absolute X/Y. Every field used here, including mPaintText1, must already be created,
     * because nothing is created for them here. Running it a second time would add the same views
     * to a parent again, which Android rejects.
     */
    void layoutFrameViewOutput(int scrW, int scrH) {
        int top = 0;
        FrameLayout.LayoutParams mFParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // 一个大区域行高
        int rowheight = hSourceFrameView/10;
        // 小间距
        int rowgap = 1 + (1 * scrH) / 600;

        // Each row gives up one gap so that a row plus its gap still fits a tenth of the frame
        // height. With hSourceFrameView 500 and scrH 600, rowgap is 2 and rowheight is 50 - 2 =
        // 48.
        rowheight = rowheight - rowgap;

        frameLayoutOutput.setX(leftSourceFrameView);
        frameLayoutOutput.setY(topSourceFrameView);

        //文本行高
        int txtHeight = (40 * scrH) / 600;

        // Horizontal sizes scale from a 1024-wide design and vertical ones from a 600-high design.
        // At 1024x600 they keep their literal values. Integer division truncates, so at 800 wide
        // txtWidth is 250 and txtRightMargin is 4.
        int txtLeftEnd = (10 * scrW) / 1024;
        int txtWidth1 = wSourceFrameView - txtLeftEnd;
        int txtWidth = (320 * scrW) / 1024;
        int txtWidth2 = (100 * scrW) / 1024;
        int txtRightMargin = (6 * scrW) / 1024;

        int txtcoutH = (40 * scrW) / 1024;

        int empty = (30 * scrW) / 1024;
        // The two checkboxes split the width left after the left indent. With a width of 600 and
        // empty at 30, ccw is 285 and the second box starts at 315.
        int ccw = (wSourceFrameView - empty) / 2;
        //输出设置
        LinearLayout linearLayoutState = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linearLayoutState, 0, top, wSourceFrameView, rowheight, Color.WHITE);
        // A FrameLayout draws children in the order they are added. Each white row background must
        // therefore be added before its labels, or it would cover them.
        frameLayoutOutput.addView(linearLayoutState, mFParams);
        //2个单选按钮
        NanYaSettingLayout.setCheckbox(checkBoxOutputControl, empty, top, ccw, rowheight, ((int) (rowheight * 0.8f)), this, 0);
        NanYaSettingLayout.setCheckbox(checkBoxOutputWarning, empty + ccw, top, ccw, rowheight, ((int) (rowheight * 0.8f)), this, 0);
        checkBoxOutputControl.setText(getResources().getString(R.string.source_output_control));
        checkBoxOutputWarning.setText(getResources().getString(R.string.source_output_warning));
        frameLayoutOutput.addView(checkBoxOutputControl, mFParams);
        frameLayoutOutput.addView(checkBoxOutputWarning, mFParams);

        top += (rowheight + rowgap);

        // Both sub-panels sit at the same spot one row down, so they overlap. Showing both at once
        // would stack one over the other.
        frameLayoutOutputControl.setX(0);
        frameLayoutOutputControl.setY(top);
        frameLayoutOutputWarning.setX(0);
        frameLayoutOutputWarning.setY(top);

        frameLayoutOutput.addView(frameLayoutOutputControl, wSourceFrameView, hSourceFrameView);
        frameLayoutOutput.addView(frameLayoutOutputWarning, wSourceFrameView, hSourceFrameView);
        frameview.addView(frameLayoutOutput, wSourceFrameView, hSourceFrameView);

        //-----------------------------------输出控制-----------------------------------//
        //模拟名称
        LinearLayout linearLayoutOutputControlName = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linearLayoutOutputControlName, 0, 0, wSourceFrameView, rowheight, Color.WHITE);
        frameLayoutOutputControl.addView(linearLayoutOutputControlName, mFParams);

        TextView textView = new TextView(this);
        // The label spans the whole row width. The value field added after it is drawn over its
        // right end, so label text that is too long runs under the value.
        NanYaSettingLayout.setTextView(textView, txtLeftEnd, 0, txtWidth1, rowheight,
                Gravity.LEFT | Gravity.CENTER_VERTICAL,
                Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        textView.setText(getResources().getString(R.string.source_analog_name));
        frameLayoutOutputControl.addView(textView, mFParams);
        // Value fields are right-aligned with a margin and centred in the row. With rowheight 48
        // and txtHeight 40, the offset is 4. If txtHeight grows past rowheight, the offset goes
        // negative and the field overflows the row upward.
        NanYaSettingLayout.setTextView(textViewOutputControlName, wSourceFrameView - txtWidth - txtRightMargin, (rowheight - txtHeight) / 2, txtWidth, txtHeight,
                Gravity.CENTER,
                Color.rgb(160, 160, 160), Color.BLACK, 0, mPaintText1.getTextSize());

        frameLayoutOutputControl.addView(textViewOutputControlName, mFParams);

        //输出信号

        LinearLayout linearLayoutOutputControlSignal = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linearLayoutOutputControlSignal, 0, top, wSourceFrameView, rowheight, Color.WHITE);
        frameLayoutOutputControl.addView(linearLayoutOutputControlSignal, mFParams);

        TextView textViewTop = new TextView(this);
        NanYaSettingLayout.setTextView(textViewTop, txtLeftEnd, top, txtWidth1, rowheight,
                Gravity.LEFT | Gravity.CENTER_VERTICAL,
                Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        textViewTop.setText(getResources().getString(R.string.source_output_signal));
        frameLayoutOutputControl.addView(textViewTop, mFParams);
        NanYaSettingLayout.setTextView(textViewOutputControlSignal, wSourceFrameView - txtWidth2 - txtRightMargin, top + (rowheight - txtHeight) / 2, txtWidth2, txtHeight,
                Gravity.CENTER,
                Color.rgb(160, 160, 160), Color.BLACK, 0, mPaintText1.getTextSize());

        frameLayoutOutputControl.addView(textViewOutputControlSignal, mFParams);

        //输出模式
        top += (rowheight + rowgap);

        LinearLayout linearLayoutOutputControlMode = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linearLayoutOutputControlMode, 0, top, wSourceFrameView, rowheight, Color.WHITE);
        frameLayoutOutputControl.addView(linearLayoutOutputControlMode, mFParams);

        TextView textViewMode = new TextView(this);
        NanYaSettingLayout.setTextView(textViewMode, txtLeftEnd, top, txtWidth1, rowheight,
                Gravity.LEFT | Gravity.CENTER_VERTICAL,
                Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        textViewMode.setText(getResources().getString(R.string.source_input_warning_mode));
        frameLayoutOutputControl.addView(textViewMode, mFParams);

        // 开关  SwitchButton
        int switchh = rowheight * 35 / 50;
        int switchw = (scrW * 350) / 1024;

        aSwitchOutputControlNO.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        aSwitchOutputControlNO.setThumbDrawable(NanYaSettingLayout.SwitchThumb(this, switchh));//设置滑块图标
        aSwitchOutputControlNO.setTrackDrawable(NanYaSettingLayout.SwitchTrackDrawable(this, switchh));//设置开关区域图标
        aSwitchOutputControlNO.setX(wSourceFrameView - txtWidth2 - txtRightMargin);
        aSwitchOutputControlNO.setY(top);
        // The switch is 70% of the row height, and its width keeps a 3.36 ratio to that height.
        // With rowheight 48, switchh is 33 and the width is 110.
        aSwitchOutputControlNO.setWidth((int) (switchh * 3.36f));
        aSwitchOutputControlNO.setHeight(rowheight);
        frameLayoutOutputControl.addView(aSwitchOutputControlNO, mFParams);

        //-----------------------------------输出预警-----------------------------------//
        //模拟名称
        LinearLayout linearLayoutOutputWarningName = new LinearLayout(this);
        // The warning panel has its own origin, so its first row starts at 0 again rather than at
        // the parent's offset.
        NanYaSettingLayout.setLinear(linearLayoutOutputWarningName, 0, 0, wSourceFrameView, rowheight, Color.WHITE);
        frameLayoutOutputWarning.addView(linearLayoutOutputWarningName, mFParams);

        TextView textViewName = new TextView(this);
        NanYaSettingLayout.setTextView(textViewName, txtLeftEnd, 0, txtWidth1, rowheight,
                Gravity.LEFT | Gravity.CENTER_VERTICAL,
                Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        textViewName.setText(getResources().getString(R.string.source_analog_name));
        frameLayoutOutputWarning.addView(textViewName, mFParams);

        NanYaSettingLayout.setTextView(textViewOutputWarningName, wSourceFrameView - txtWidth - txtRightMargin, (rowheight - txtHeight) / 2, txtWidth, txtHeight,
                Gravity.CENTER,
                Color.rgb(160, 160, 160), Color.BLACK, 0, mPaintText1.getTextSize());

        frameLayoutOutputWarning.addView(textViewOutputWarningName, mFParams);


        //输出信号

        top = rowheight + rowgap;
        // top is set back to the second row here, because the control panel had already moved it
        // on to its third row.
        LinearLayout linearLayoutOutputWarningSignal = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linearLayoutOutputWarningSignal, 0, top, wSourceFrameView, rowheight, Color.WHITE);
        frameLayoutOutputWarning.addView(linearLayoutOutputWarningSignal, mFParams);

        TextView textViewTopsec = new TextView(this);
        NanYaSettingLayout.setTextView(textViewTopsec, txtLeftEnd, top, txtWidth1, rowheight,
                Gravity.LEFT | Gravity.CENTER_VERTICAL,
                Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        textViewTopsec.setText(getResources().getString(R.string.source_output_signal));
        frameLayoutOutputWarning.addView(textViewTopsec, mFParams);

        NanYaSettingLayout.setTextView(textViewOutputWarningSignal, wSourceFrameView - txtWidth2 - txtRightMargin, top + (rowheight - txtHeight) / 2 , txtWidth2, txtHeight,
                Gravity.CENTER,
                Color.rgb(160, 160, 160), Color.BLACK, 0, mPaintText1.getTextSize());

        frameLayoutOutputWarning.addView(textViewOutputWarningSignal, mFParams);
        textViewOutputWarningSignal.setOnClickListener(new TextViewClickListener());

        //输出预警动作

        top += (rowheight + rowgap);
        LinearLayout linearLayoutOutputWarningAction = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linearLayoutOutputWarningAction, 0, top, wSourceFrameView, rowheight, Color.WHITE);
        frameLayoutOutputWarning.addView(linearLayoutOutputWarningAction, mFParams);

        //单选按钮
        NanYaSettingLayout.setCheckbox(checkBoxOutputAlarm, empty, top, ccw, rowheight, ((int) (rowheight * 0.8f)), this, 0);
        NanYaSettingLayout.setCheckbox(checkBoxOutputFault, empty + ccw, top, ccw, rowheight, ((int) (rowheight * 0.8f)), this, 0);
        checkBoxOutputAlarm.setText(getResources().getString(R.string.source_output_alarm_action));
        checkBoxOutputFault.setText(getResources().getString(R.string.source_output_fault_action));
        frameLayoutOutputWarning.addView(checkBoxOutputAlarm, mFParams);
        frameLayoutOutputWarning.addView(checkBoxOutputFault, mFParams);

        top += (rowheight + rowgap);
        TextView textViewActionMsg = new TextView(this);
        // The alpha of 0 gives this line no visible background, and it has no white row behind it.
        // The grey text therefore shows directly on whatever lies under the panel.
        NanYaSettingLayout.setTextView(textViewActionMsg, txtLeftEnd, top, txtWidth1, rowheight,
                Gravity.LEFT | Gravity.CENTER_VERTICAL,
                0x00FFFFFF, Color.rgb(160, 160, 160), 0, mPaintText1.getTextSize());
        textViewActionMsg.setText(getResources().getString(R.string.source_output_msg1));
        frameLayoutOutputWarning.addView(textViewActionMsg, mFParams);

        //输出模式
        top += (rowheight + rowgap);

        LinearLayout linearLayoutOutputWarningMode = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linearLayoutOutputWarningMode, 0, top, wSourceFrameView, rowheight, Color.WHITE);
        frameLayoutOutputWarning.addView(linearLayoutOutputWarningMode, mFParams);

        TextView textViewOutputModeTitle = new TextView(this);
        NanYaSettingLayout.setTextView(textViewOutputModeTitle, txtLeftEnd, top, txtWidth1, rowheight,
                Gravity.LEFT | Gravity.CENTER_VERTICAL,
                Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        textViewOutputModeTitle.setText(getResources().getString(R.string.source_output_output_mode));
        frameLayoutOutputWarning.addView(textViewOutputModeTitle, mFParams);

        NanYaSettingLayout.setTextView(this.textViewOutputMode, wSourceFrameView - txtWidth - txtRightMargin, top + (rowheight - txtHeight) / 2, txtWidth, txtHeight,
                Gravity.CENTER,
                Color.rgb(160, 160, 160), Color.BLACK, 0, mPaintText1.getTextSize());

        frameLayoutOutputWarning.addView(textViewOutputMode, mFParams);
        //输出模式结束

        frameLayoutOutputControl.setVisibility(View.GONE);
        // Both sub-panels start out GONE, which leaves only the checkbox row visible until their
        // visibility is changed.
        frameLayoutOutputWarning.setVisibility(View.GONE);

    }

}
