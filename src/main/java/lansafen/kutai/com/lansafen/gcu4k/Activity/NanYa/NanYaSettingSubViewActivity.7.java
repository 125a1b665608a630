package lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NanYaSettingLayout;

public class NanYaSettingSubViewActivity extends Activity implements SurfaceHolder.Callback {
    FrameLayout frameview;
    Paint mPaintText1;
    FrameLayout frameLayoutDiff;
    TextView textViewDiffSignal2, textViewDiffSignal1, textViewDiffName;
    ImageView imageViewDiffICON, imageViewDiffUnit;
    TextView textViewDiffMaxScale, textViewDiffMinScale;
    TextView textViewDiffMaxWarning, textViewDiffMinWarning;
    TextView textViewDiffMaxFault, textViewDiffMinFault;
    TextView textViewDiffDelay;
    Switch aSwitchDiffWarningHi, aSwitchDiffWarningLo;
    Switch aSwitchDiffFaultHi, aSwitchDiffFaultLo;
    /**
     * The size and position of the source frame must be set before layoutFrameViewDiff, because
     * every row and column is derived from them.
     */
    int wSourceFrameView, hSourceFrameView;
    int leftSourceFrameView, topSourceFrameView;

    // Lays out the difference-signal section: labels, value fields, icons and switches,
    // each row scaled from a 1024x600 reference screen.
    void layoutFrameViewDiff(int sw, int sh) {
        /* My LayoutParam */
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        /* Temp Object */
        LinearLayout linear0;
        TextView textView;
        /* Temp variable */
        int top = 0;
        // Row pitch is a tenth of the frame height, yet only nine rows are drawn, so the bottom
        // tenth stays empty. For example, hSourceFrameView=500 gives GroupHeight=50, and the last
        // row ends at 8*50+48=448.
        int GroupHeight = (hSourceFrameView / 10);
        // The +1 keeps at least a one-pixel gap between row backgrounds even when sh*1/600
        // truncates to 0. At sh=600 the gap is 2.
        int lineSpace = (sh * 1 / 600) + 1;
        int H = GroupHeight - lineSpace;

        // Children below use coordinates relative to frameLayoutDiff. The container itself is
        // moved to the source frame's origin.
        frameLayoutDiff.setX(leftSourceFrameView);
        frameLayoutDiff.setY(topSourceFrameView);
        // All sizes are scaled from 1024x600 with integer division. At sw=1024 this gives left=10,
        // nameW=320, itemW=100, itemSpace=6 and symbolW=40.
        int left = sw * 10 / 1024;
        int W = wSourceFrameView - left;
        int H40 = sh * 40 / 600;
        int nameW = sw * 320 / 1024;
        int itemW = sw * 100 / 1024;
        int itemSpace = sw * 6 / 1024;
        int symbolW = sw * 40 / 1024;
        int iconW = H40 * 2;
        // Centres the H40-high field inside the row. With sh=600 and H=48, itemTop=(48-40)/2=4. If
        // H is smaller than H40 the result is negative and the field rises above its row.
        int itemTop = (H - H40) / 2;
        // H2 = H + lineSpace always equals GroupHeight, so each top += H2 advances exactly one
        // slot.
        int H2 = H + lineSpace;

        /*Line1. name*/
        linear0 = new LinearLayout(this);
        // The row background is added before its label and fields. FrameLayout draws children in
        // the order they are added, so the text stays on top.
        NanYaSettingLayout.setLinear(linear0, 0, top, wSourceFrameView, H, Color.WHITE);
        frameLayoutDiff.addView(linear0, param);
        textView = new TextView(this);
        NanYaSettingLayout.setTextView(textView, left, top, W, H,
                Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        textView.setText(getResources().getString(R.string.source_analog_name));
        frameLayoutDiff.addView(textView, param);
        // The member field and switch views are added to frameLayoutDiff here. A view that already
        // has a parent makes addView throw IllegalStateException, so this method can only run once
        // per set of these views.
        NanYaSettingLayout.setTextView(textViewDiffName,
                wSourceFrameView - nameW - itemSpace, top + itemTop,
                nameW, H40,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutDiff.addView(textViewDiffName, param);

        /*Line2. signal pair*/
        top += H2;
        linear0 = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linear0, 0, top, wSourceFrameView, H, Color.WHITE);
        frameLayoutDiff.addView(linear0, param);
        textView = new TextView(this);
        NanYaSettingLayout.setTextView(textView, left, top, W, H,
                Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        textView.setText(getResources().getString(R.string.source_diff_signal));
        frameLayoutDiff.addView(textView, param);
        // Two-value rows are laid out from the right edge: [second][symbol][first][itemSpace].
        // With wSourceFrameView=600 the first field starts at x=494, the symbol at 454 and the
        // second field at 354.
        NanYaSettingLayout.setTextView(textViewDiffSignal1,
                wSourceFrameView - itemW - itemSpace, top + itemTop,
                itemW, H40,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutDiff.addView(textViewDiffSignal1, param);
        NanYaSettingLayout.setTextView(textViewDiffSignal2,
                wSourceFrameView - itemW * 2 - itemSpace - symbolW, top + itemTop,
                itemW, H40,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutDiff.addView(textViewDiffSignal2, param);
        textView = new TextView(this);
        textView.setText("-");
        NanYaSettingLayout.setTextView(textView,
                wSourceFrameView - itemW - itemSpace - symbolW, top + itemTop,
                symbolW, H40,
                Gravity.CENTER, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutDiff.addView(textView, param);

        /*Line3. unit*/
        top += H2;
        linear0 = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linear0, 0, top, wSourceFrameView, H, Color.WHITE);
        frameLayoutDiff.addView(linear0, param);
        textView = new TextView(this);
        NanYaSettingLayout.setTextView(textView, left, top, W, H,
                Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        textView.setText(getResources().getString(R.string.source_analog_unit));
        frameLayoutDiff.addView(textView, param);
        NanYaSettingLayout.setImageView(imageViewDiffICON,
                wSourceFrameView - iconW - itemSpace, top + itemTop,
                0xFFA0A0A0);
        // The icons get an explicit iconW x H40 size instead of wrap_content. The icon width is
        // twice the field height, which is 80 at sh=600.
        frameLayoutDiff.addView(imageViewDiffICON, iconW, H40);
        // The unit icon leaves a symbolW gap from the right icon, matching the symbol column of
        // other rows, but no symbol is drawn in it.
        NanYaSettingLayout.setImageView(imageViewDiffUnit,
                wSourceFrameView - iconW * 2 - itemSpace - symbolW, top + itemTop,
                0xFFA0A0A0);
        frameLayoutDiff.addView(imageViewDiffUnit, iconW, H40);

        /*Line4. set scale range with input min->max*/
        top += H2;
        linear0 = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linear0, 0, top, wSourceFrameView, H, Color.WHITE);
        frameLayoutDiff.addView(linear0, param);
        textView = new TextView(this);
        NanYaSettingLayout.setTextView(textView, left, top, W, H,
                Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        textView.setText(getResources().getString(R.string.source_analog_scale_range));
        frameLayoutDiff.addView(textView, param);
        NanYaSettingLayout.setTextView(textViewDiffMaxScale,
                wSourceFrameView - itemW - itemSpace, top + itemTop,
                itemW, H40,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutDiff.addView(textViewDiffMaxScale, param);
        NanYaSettingLayout.setTextView(textViewDiffMinScale,
                wSourceFrameView - itemW * 2 - itemSpace - symbolW, top + itemTop,
                itemW, H40,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutDiff.addView(textViewDiffMinScale, param);
        /*4.2 symbol*/
        textView = new TextView(this);
        textView.setText("Hi");
        NanYaSettingLayout.setTextView(textView,
                wSourceFrameView - itemW - itemSpace - symbolW, top + itemTop,
                symbolW, H40,
                Gravity.CENTER, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutDiff.addView(textView, param);
        textView = new TextView(this);
        textView.setText("Lo");
        // "Lo" sits one symbol width left of the min field, so the row reads "Lo [min] Hi [max]".
        // It shares the same right-anchored offsets as the fields.
        NanYaSettingLayout.setTextView(textView,
                wSourceFrameView - itemW * 2 - itemSpace - symbolW * 2, top + itemTop,
                symbolW, H40,
                Gravity.CENTER, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutDiff.addView(textView, param);

        /*Line5. warning range Hi with switch*/
        top += H2;
        linear0 = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linear0, 0, top, wSourceFrameView, H, Color.WHITE);
        frameLayoutDiff.addView(linear0, param);
        textView = new TextView(this);
        NanYaSettingLayout.setTextView(textView, left, top, W, H,
                Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        textView.setText(getResources().getString(R.string.source_analog_warning_range_hi));
        frameLayoutDiff.addView(textView, param);
        // Warning and fault values take the second-from-right column, which leaves the rightmost
        // column (x = wSourceFrameView - itemW - itemSpace) for the row's switch.
        NanYaSettingLayout.setTextView(textViewDiffMaxWarning,
                wSourceFrameView - itemW * 2 - itemSpace - symbolW, top + itemTop,
                itemW, H40,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutDiff.addView(textViewDiffMaxWarning, param);
        // Switch graphics scale to 70% of the row height. At H=48 this gives 48*35/50=33.
        int switchSize = H * (35) / 50;
        aSwitchDiffWarningHi.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        aSwitchDiffWarningHi.setThumbDrawable(NanYaSettingLayout.SwitchThumb(this, switchSize));
        aSwitchDiffWarningHi.setTrackDrawable(NanYaSettingLayout.SwitchTrackDrawable(this, switchSize));
        aSwitchDiffWarningHi.setX(wSourceFrameView - itemW - itemSpace);
        // The switch is placed at the row top with full row height H and vertical centring, unlike
        // the value fields, which use top + itemTop and H40.
        aSwitchDiffWarningHi.setY(top);
        // The width is about 3.36 times switchSize, truncated (33 gives 110). It is computed once
        // here and reused by the Lo warning and both fault switches, so these rows depend on this
        // one running first.
        int switchW = (int) (switchSize * 3.36f);
        aSwitchDiffWarningHi.setWidth(switchW);
        aSwitchDiffWarningHi.setHeight(H);
        frameLayoutDiff.addView(aSwitchDiffWarningHi, param);

        /*Line6. warning range Lo with switch*/
        top += H2;
        linear0 = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linear0, 0, top, wSourceFrameView, H, Color.WHITE);
        frameLayoutDiff.addView(linear0, param);
        textView = new TextView(this);
        NanYaSettingLayout.setTextView(textView, left, top, W, H,
                Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        textView.setText(getResources().getString(R.string.source_analog_warning_range_lo));
        frameLayoutDiff.addView(textView, param);
        NanYaSettingLayout.setTextView(textViewDiffMinWarning,
                wSourceFrameView - itemW * 2 - itemSpace - symbolW, top + itemTop,
                itemW, H40,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutDiff.addView(textViewDiffMinWarning, param);
        aSwitchDiffWarningLo.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        aSwitchDiffWarningLo.setThumbDrawable(NanYaSettingLayout.SwitchThumb(this, switchSize));
        aSwitchDiffWarningLo.setTrackDrawable(NanYaSettingLayout.SwitchTrackDrawable(this, switchSize));
        aSwitchDiffWarningLo.setX(wSourceFrameView - itemW - itemSpace);
        aSwitchDiffWarningLo.setY(top);
        aSwitchDiffWarningLo.setWidth(switchW);
        aSwitchDiffWarningLo.setHeight(H);
        frameLayoutDiff.addView(aSwitchDiffWarningLo, param);

        /*Line7. fault range Hi with switch*/
        top += H2;
        linear0 = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linear0, 0, top, wSourceFrameView, H, Color.WHITE);
        frameLayoutDiff.addView(linear0, param);
        textView = new TextView(this);
        NanYaSettingLayout.setTextView(textView, left, top, W, H,
                Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        textView.setText(getResources().getString(R.string.source_analog_fault_range_hi));
        frameLayoutDiff.addView(textView, param);
        NanYaSettingLayout.setTextView(textViewDiffMaxFault,
                wSourceFrameView - itemW * 2 - itemSpace - symbolW, top + itemTop,
                itemW, H40,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutDiff.addView(textViewDiffMaxFault, param);
        aSwitchDiffFaultHi.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        aSwitchDiffFaultHi.setThumbDrawable(NanYaSettingLayout.SwitchThumb(this, switchSize));
        aSwitchDiffFaultHi.setTrackDrawable(NanYaSettingLayout.SwitchTrackDrawable(this, switchSize));
        aSwitchDiffFaultHi.setX(wSourceFrameView - itemW - itemSpace);
        aSwitchDiffFaultHi.setY(top);
        aSwitchDiffFaultHi.setWidth(switchW);
        aSwitchDiffFaultHi.setHeight(H);
        frameLayoutDiff.addView(aSwitchDiffFaultHi, param);

        /*Line8. fault range Lo with switch*/
        top += H2;
        linear0 = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linear0, 0, top, wSourceFrameView, H, Color.WHITE);
        frameLayoutDiff.addView(linear0, param);
        textView = new TextView(this);
        NanYaSettingLayout.setTextView(textView, left, top, W, H,
                Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        textView.setText(getResources().getString(R.string.source_analog_fault_range_lo));
        frameLayoutDiff.addView(textView, param);
        NanYaSettingLayout.setTextView(textViewDiffMinFault,
                wSourceFrameView - itemW * 2 - itemSpace - symbolW, top + itemTop,
                itemW, H40,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutDiff.addView(textViewDiffMinFault, param);
        aSwitchDiffFaultLo.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        aSwitchDiffFaultLo.setThumbDrawable(NanYaSettingLayout.SwitchThumb(this, switchSize));
        aSwitchDiffFaultLo.setTrackDrawable(NanYaSettingLayout.SwitchTrackDrawable(this, switchSize));
        aSwitchDiffFaultLo.setX(wSourceFrameView - itemW - itemSpace);
        aSwitchDiffFaultLo.setY(top);
        aSwitchDiffFaultLo.setWidth(switchW);
        aSwitchDiffFaultLo.setHeight(H);
        frameLayoutDiff.addView(aSwitchDiffFaultLo, param);

        /*Line9. set Delay time with input*/
        top += H2;
        linear0 = new LinearLayout(this);
        NanYaSettingLayout.setLinear(linear0, 0, top, wSourceFrameView, H, Color.WHITE);
        frameLayoutDiff.addView(linear0, param);
        textView = new TextView(this);
        NanYaSettingLayout.setTextView(textView, left, top, W, H,
                Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, mPaintText1.getTextSize());
        textView.setText(getResources().getString(R.string.source_analog_delay));
        frameLayoutDiff.addView(textView, param);
        NanYaSettingLayout.setTextView(textViewDiffDelay,
                wSourceFrameView - itemW - itemSpace, top + itemTop,
                itemW, H40,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, mPaintText1.getTextSize());
        frameLayoutDiff.addView(textViewDiffDelay, param);
        /*END*/
        frameview.addView(frameLayoutDiff, wSourceFrameView, hSourceFrameView);
    }
}
