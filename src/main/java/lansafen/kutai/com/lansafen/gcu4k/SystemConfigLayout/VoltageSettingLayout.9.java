package lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;

/**
 * Builds the settings screens in code. Every size and position is the parent's current pixel width
 * or height scaled against a 613 by 444 reference, so at exactly 613×444 each formula gives back
 * its own numerator, e.g. _height * 50 / 444 = 50. Each method adds its views to the given frame,
 * then the frame to the parent.
 */
public final class VoltageSettingLayout
{
    private static final String TAG;

    /**
     * Two white rows, each a label with a grey note under it, plus a grey value box at the right
     * of each row. Reads string[0] to string[4], so the array needs at least five entries. None of
     * the passed views may already have a parent, or addView throws IllegalStateException, so a
     * second call with the same views fails.
     */
    public static void LayoutAbnormalBatteryVoltage(final Context context, FrameLayout parent,
                                                    FrameLayout frameLayout, TextView txtNotch,
                                                    TextView txtFallback, TextView txtNotchValue, TextView txtFallbackValue,
                                                    String[] string)
    {
        frameLayout.setId(SystemFunction.GeneratedId(frameLayout.getId()));
        txtNotch.setId(SystemFunction.GeneratedId(txtNotch.getId()));
        txtFallback.setId(SystemFunction.GeneratedId(txtFallback.getId()));
        txtNotchValue.setId(SystemFunction.GeneratedId(txtNotchValue.getId()));
        txtFallbackValue.setId(SystemFunction.GeneratedId(txtFallbackValue.getId()));

        // getWidth and getHeight return 0 until the parent has been laid out, and then every size
        // derived below is 0 too, so call this only after layout.
        int _width = parent.getWidth();
        int _height = parent.getHeight();

        FrameLayout.LayoutParams params_FrameMatchParent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This one params object is passed to every addView below that takes params, so all those
        // children share the same instance; changing it later changes them all.
        FrameLayout.LayoutParams params_FrameWrapContent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // parent.addView(frameLayout) at the end passes no params, so the frame keeps these
        // match-parent ones and fills the parent.
        frameLayout.setLayoutParams(params_FrameMatchParent);

        //标题
        final int titleHeight=_height * 50 / 444;
        TextView textViewTitle;
        textViewTitle = new TextView(context);
        setTextView(textViewTitle, 0, 0, _width, titleHeight, Gravity.CENTER,
                Color.WHITE, Color.BLACK, Typeface.BOLD, _height * 15.0f / 444.0f * 1.3f);
        textViewTitle.setText(string[0]);
        frameLayout.addView(textViewTitle, params_FrameWrapContent);

        final int contentHeight = _height * 394 / 444;
        final int conentWidth  = _width * 549 / 613;

        final int spaceHeight   = (_height * 2 / 444);
        final int notchHeight   = _height * 51 / 444;
        final int discHeight    =(notchHeight * 39 / 51);

        final int marginTop=contentHeight *25/394;
        final int marginLeft=_width *32/613;
        final int tempMarginTop=marginTop+titleHeight;

        // The integer division runs before the float multiply, so these sizes move in whole steps.
        // Height 600 gives 600 * 15 / 444 = 20, then 26.0, while the title's float formula gives
        // 26.35.
        final float notchSize=(_height * 15 / 444 * 1.3f);
        final float fallbackSize=(_height * 13 / 444 * 1.2f);

        // first row background
        LinearLayout layoutNotch;
        layoutNotch = new LinearLayout(context);
        setLinear(layoutNotch, marginLeft, tempMarginTop, conentWidth, notchHeight, Color.WHITE);
        frameLayout.addView(layoutNotch, params_FrameWrapContent);

        // second row background
        LinearLayout layoutFallback;
        layoutFallback = new LinearLayout(context);
        // Rows step by notchHeight + spaceHeight, 51 + 2 = 53 at height 444, so the label rows are
        // at y 75 and 181 and the note rows at 128 and 234.
        setLinear(layoutFallback, marginLeft, tempMarginTop + (notchHeight + spaceHeight)*2, conentWidth, notchHeight, Color.WHITE);
        frameLayout.addView(layoutFallback, params_FrameWrapContent);


        //左边标签显示
        TextView txtNotch2;
        TextView txtFallback2;

        final int labelMarginLeft =conentWidth *14/549;
        final int labelWidth =conentWidth *287/549;

        setTextView(txtNotch, marginLeft+ labelMarginLeft, tempMarginTop, labelWidth,
                notchHeight, Gravity.CENTER_VERTICAL,
                Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL,notchSize);
        txtNotch.setText(string[1]);

        // txtNotchValue is the label of the second row, two steps below txtNotch, not a value box.
        setTextView(txtNotchValue, marginLeft+ labelMarginLeft, tempMarginTop + (notchHeight + spaceHeight)*2, labelWidth,
                notchHeight, Gravity.CENTER_VERTICAL,
                Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL,notchSize);
        txtNotchValue.setText(string[3]);

        txtNotch2=new TextView(context);
        txtFallback2=new TextView(context);

        setTextView(txtNotch2, marginLeft+ labelMarginLeft, tempMarginTop+ (notchHeight + spaceHeight), labelWidth,
                notchHeight*2/3, Gravity.CENTER_VERTICAL,
                Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL,fallbackSize);

        txtNotch2.setText(string[2]);

        setTextView(txtFallback2, marginLeft+ labelMarginLeft, tempMarginTop+(notchHeight + spaceHeight)*3, labelWidth,
                notchHeight*2/3, Gravity.CENTER_VERTICAL,
                Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL,fallbackSize);

        txtFallback2.setText(string[4]);

        // The 6/51 offset centres the 39/51-high value box in its row: 6 + 39 + 6 = 51 at height
        // 444.
        int disc_margin_top=tempMarginTop+6*notchHeight/51;
        int discwidth   =  conentWidth *122/549;

        // Right-aligns the value box with the same inset as the labels: 32 + 549 - 122 - 14 = 445
        // at width 613.
        int disc_margin_left= marginLeft+ conentWidth -discwidth-labelMarginLeft;

        setTextView(txtFallback, disc_margin_left, disc_margin_top, discwidth,
                discHeight, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL,notchSize);
        setTextView(txtFallbackValue, disc_margin_left, disc_margin_top+(notchHeight+spaceHeight)*2, discwidth,
                discHeight, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL,notchSize);

        frameLayout.addView(txtNotch, params_FrameWrapContent);
        frameLayout.addView(txtFallback, params_FrameWrapContent);
        frameLayout.addView(txtNotch2, params_FrameWrapContent);
        frameLayout.addView(txtNotchValue, params_FrameWrapContent);
        frameLayout.addView(txtFallbackValue, params_FrameWrapContent);
        frameLayout.addView(txtFallback2, params_FrameWrapContent);


        parent.addView(frameLayout);
    }

    /**
     * Two switch rows with value boxes, a grey note, and a panel below holding a third row. Reads
     * string[0], [1], [2], [4], [6], [7] and [9], so the array needs at least ten entries; 3, 5
     * and 8 are not read.
     */
    public static void LayoutChargeAlternator(final Context context, final FrameLayout parent,
                                              final FrameLayout frameLayout, TextView txtNotch,
                                              TextView txtFallbackValue, Switch switch_d2,
                                              TextView textView_d3, TextView txtNotchValue,
                                              Switch emSwitch, final FrameLayout switchChildView,
                                              TextView txtFallbackA, String[] string)
    {
        frameLayout.setId(SystemFunction.GeneratedId(frameLayout.getId()));
        txtFallbackValue.setId(SystemFunction.GeneratedId(txtFallbackValue.getId()));
        switch_d2.setId(SystemFunction.GeneratedId(switch_d2.getId()));
        txtNotchValue.setId(SystemFunction.GeneratedId(txtNotchValue.getId()));
        emSwitch.setId(SystemFunction.GeneratedId(emSwitch.getId()));
        switchChildView.setId(SystemFunction.GeneratedId(switchChildView.getId()));
        txtFallbackA.setId(SystemFunction.GeneratedId(txtFallbackA.getId()));


        final int _width = parent.getWidth();
        final int _height = parent.getHeight();

        final FrameLayout.LayoutParams params_FrameMatchParent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final FrameLayout.LayoutParams params_FrameWrapContent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        frameLayout.setLayoutParams(params_FrameMatchParent);

        final int titleHeight = _height * 50 / 444;
        TextView textViewTitle = new TextView(context);
        setTextView(textViewTitle, 0, 0, _width, titleHeight, Gravity.CENTER,
                Color.WHITE, Color.BLACK, Typeface.BOLD, _height * 15.0f / 444.0f * 1.3f);
        textViewTitle.setText(string[0]);
        frameLayout.addView(textViewTitle, params_FrameWrapContent);

        final float titleContentSize=1.3f * (_height * 15 / 444);
        final float subContentSize=_height * 13 / 444 * 1.2f;


        final int contentHeight = _height * 394 / 444;
        final int contentWidth = _width * 549 / 613;
        final int margin = _height * 2 / 444;
        final int itemHeight = contentHeight * 32 / 394;

        // There is no top margin here: the grey intro line sits right under the title, and the
        // rows start one itemHeight below it.
        final int tempMarginTop=titleHeight;
        final int marginLeft=_width *32/613;
        final int labelMarginLeft = contentWidth *14/549;
        final int tempMarginLeft = marginLeft + labelMarginLeft;

        TextView textViewAlternatorFirst = new TextView(context);
        setTextView(textViewAlternatorFirst, tempMarginLeft, tempMarginTop, contentWidth, itemHeight, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, subContentSize);
        textViewAlternatorFirst.setText(string[1]);
        frameLayout.addView(textViewAlternatorFirst, params_FrameWrapContent);

        // rows use the title height; each row plus its spacing
        final int alternatorH = titleHeight;
        // At height 444: alternatorY = 50 + 32 = 82, the step is 50 + 2 = 52, so the second row is
        // at 134 and the note at 186.
        final int alternatorY = tempMarginTop + itemHeight;
        final int alternatorHeight = alternatorH + margin;

        LinearLayout linearLayout_Alternator1;
        LinearLayout linearLayout_Alternator2;

        linearLayout_Alternator1 = new LinearLayout(context);
        linearLayout_Alternator2 = new LinearLayout(context);
        setLinear(linearLayout_Alternator1, marginLeft, alternatorY, contentWidth, alternatorH, Color.WHITE);
        setLinear(linearLayout_Alternator2, marginLeft, alternatorY + alternatorHeight, contentWidth, alternatorH, Color.WHITE);
        frameLayout.addView(linearLayout_Alternator1, params_FrameWrapContent);
        frameLayout.addView(linearLayout_Alternator2, params_FrameWrapContent);

        //左边标签显示
        final int labelWidth = contentWidth *287/549;
        setTextView(txtNotch, tempMarginLeft, alternatorY, labelWidth,
                alternatorH, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL,titleContentSize);
        txtNotch.setText(string[2]);

        setTextView(textView_d3, tempMarginLeft, alternatorY + alternatorHeight, labelWidth, alternatorH,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL,titleContentSize);
        textView_d3.setText(string[4]);

        TextView textViewAlternatorNote = new TextView(context);
        final int noteHeight = alternatorH * 2 / 3;
        setTextView(textViewAlternatorNote, tempMarginLeft, alternatorY + alternatorHeight * 2, labelWidth, noteHeight,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, subContentSize);
        textViewAlternatorNote.setText(string[6]);

        frameLayout.addView(txtNotch, params_FrameWrapContent);
        frameLayout.addView(textView_d3, params_FrameWrapContent);
        frameLayout.addView(textViewAlternatorNote, params_FrameWrapContent);

        //设定值
        int cutdownY = alternatorH * 6 / 51;
        final int cutdownHeight = alternatorH * 39 / 51;
        int cutdownWidth = contentWidth * 122 / 549;
        // These value boxes sit straight after the label column, at 46 + 287 = 333 for width 613,
        // not right-aligned as in the panel below.
        int cutdownX = tempMarginLeft + labelWidth;
        setTextView(txtFallbackValue, cutdownX, alternatorY + cutdownY, cutdownWidth,
                 cutdownHeight, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL,titleContentSize);
        setTextView(txtNotchValue, cutdownX, alternatorY + cutdownY + alternatorHeight, cutdownWidth,
                 cutdownHeight, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL,titleContentSize);
        frameLayout.addView(txtFallbackValue, params_FrameWrapContent);
        frameLayout.addView(txtNotchValue, params_FrameWrapContent);

        // The switches take the last 126 of the 549 content columns, starting at x = 32 + 423 =
        // 455 for width 613.
        int switchX = contentWidth *423/549;
        int switchWidth = contentWidth - switchX;
        int switchHeight = alternatorH * 33 / 51;
        float switchLeft = marginLeft + switchX;

        switch_d2.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        switch_d2.setX(switchLeft);
        switch_d2.setY(alternatorY);
        switch_d2.setWidth(switchWidth);
        switch_d2.setHeight(alternatorH);

        emSwitch.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        emSwitch.setX(switchLeft);
        // alternatorH + margin equals alternatorHeight, so emSwitch lines up with the second row.
        emSwitch.setY(alternatorY + alternatorH + margin);
        emSwitch.setWidth(switchWidth);
        emSwitch.setHeight(alternatorH);

        frameLayout.addView(switch_d2, params_FrameWrapContent);
        frameLayout.addView(emSwitch, params_FrameWrapContent);

        // The panel starts three steps below the first row, 238 at height 444, and is four steps
        // tall, 208; addView with explicit sizes fixes it at those pixels.
        final int switchY = alternatorY + alternatorHeight * 3;
        switchChildView.setX(marginLeft);
        switchChildView.setY(switchY);
        frameLayout.addView(switchChildView, contentWidth, alternatorHeight * 4);

        LinearLayout linearLayout_Alternator3;
        linearLayout_Alternator3 = new LinearLayout(context);
        // Coordinates inside switchChildView are relative to it, so x starts at 0 and the inset is
        // labelMarginLeft alone. The panel's first step is left empty and its row starts at
        // alternatorHeight.
        setLinear(linearLayout_Alternator3, 0, alternatorHeight, contentWidth, alternatorH, Color.WHITE);
        switchChildView.addView(linearLayout_Alternator3, params_FrameWrapContent);

        int itemWidth_AlternatorA = contentWidth *353/549;
        TextView alternatorA1 = new TextView(context);
        setTextView(alternatorA1, labelMarginLeft, alternatorHeight, itemWidth_AlternatorA, alternatorH,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL,titleContentSize);
        alternatorA1.setText(string[7]);

        TextView alternatorA2 = new TextView(context);
        setTextView(alternatorA2, labelMarginLeft, alternatorHeight + alternatorH + margin, itemWidth_AlternatorA, noteHeight,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, subContentSize);
        alternatorA2.setText(string[9]);
        switchChildView.addView(alternatorA1, params_FrameWrapContent);
        switchChildView.addView(alternatorA2, params_FrameWrapContent);

        // Right-aligned inside the panel: 549 - 122 - 14 = 413, which is 445 on screen, matching
        // the value boxes in LayoutAbnormalBatteryVoltage.
        setTextView(txtFallbackA, contentWidth -cutdownWidth-labelMarginLeft, alternatorHeight + cutdownY,
                cutdownWidth, cutdownHeight, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL,titleContentSize);
        switchChildView.addView(txtFallbackA, params_FrameWrapContent);
        parent.addView(frameLayout);
    }

    /**
     * A switch row, then a panel below it with a row holding a value box and a grey note, and a
     * row with a reset button. Reads string[0], [1], [2], [4] and [5], so the array needs at least
     * six entries.
     */
    public static void LayoutServiceMaintenance(final Context context, FrameLayout parent, FrameLayout frameLayout, TextView txtNotch, Switch switchServiceReset,
                                                final FrameLayout switchChildView, TextView txtNotchCount, TextView txtNotchValueCount,
                                                TextView textNotchServiceA,
                                                ImageButton btnReset, String[] string) {
        frameLayout.setId(SystemFunction.GeneratedId(frameLayout.getId()));

        txtNotch.setId(SystemFunction.GeneratedId(txtNotch.getId()));
        switchServiceReset.setId(SystemFunction.GeneratedId(switchServiceReset.getId()));
        switchChildView.setId(SystemFunction.GeneratedId(switchChildView.getId()));
        txtNotchCount.setId(SystemFunction.GeneratedId(txtNotchCount.getId()));
        txtNotchValueCount.setId(SystemFunction.GeneratedId(txtNotchValueCount.getId()));

        final int _width = parent.getWidth();
        final int _height = parent.getHeight();

        FrameLayout.LayoutParams params_FrameMatchParent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams params_FrameWrapContent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        frameLayout.setLayoutParams(params_FrameMatchParent);

        //标题
        final int titleHeight = _height * 50 / 444;
        TextView textViewTitle = new TextView(context);
        setTextView(textViewTitle, 0, 0, _width, titleHeight, Gravity.CENTER,
                Color.WHITE, Color.BLACK, Typeface.BOLD, _height * 15.0f / 444.0f * 1.3f);
        textViewTitle.setText(string[0]);
        frameLayout.addView(textViewTitle, params_FrameWrapContent);

        final float titleContentSize = _height * 15 / 444 * 1.3f;
        final float subContentSize = _height * 13 / 444 * 1.2f;
        final int contentHeight = _height * 394 / 444;
        final int contentWidth= _width * 549 / 613;
        final int margin = _height * 2 / 444;
        final int marginTop=contentHeight *25/394;
        final int itemHeight = _height * 51 / 444;
        final int marginLeft = _width * 32 / 613;

        final int labelMarginLeft = contentWidth *14/549;
        final int tempMarginLeft = labelMarginLeft + marginLeft;
        final int tempMarginTop = marginTop+titleHeight;

        LinearLayout linearLayout_notchFeed;
        linearLayout_notchFeed = new LinearLayout(context);
        setLinear(linearLayout_notchFeed, marginLeft, tempMarginTop, contentWidth, itemHeight, Color.WHITE);
        frameLayout.addView(linearLayout_notchFeed, params_FrameWrapContent);

        int textWidth = contentWidth * 287 / 549;
        setTextView(txtNotch, tempMarginLeft, tempMarginTop, textWidth, itemHeight, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, titleContentSize);
        txtNotch.setText(string[1]);
        frameLayout.addView(txtNotch, params_FrameWrapContent);

        int emSwitch_x = contentWidth * 423 / 549;
        switchServiceReset.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        switchServiceReset.setX(marginLeft + emSwitch_x);
        switchServiceReset.setY(tempMarginTop);
        switchServiceReset.setWidth(contentWidth - emSwitch_x);
        switchServiceReset.setHeight(itemHeight);

        // one row plus its spacing
        int rowHeight = itemHeight + margin;
        int notchFeedView_y = tempMarginTop + rowHeight;
        // The panel is six row steps tall, 318 at height 444; its last row ends at 159 + 51 = 210.
        int notchFeedView_height = rowHeight * 6;
        switchChildView.setX(marginLeft);
        switchChildView.setY(notchFeedView_y);
        frameLayout.addView(switchChildView, contentWidth, notchFeedView_height);

        int itemWidth = contentWidth * 353 / 549;
        LinearLayout maxOffset;
        maxOffset = new LinearLayout(context);
        setLinear(maxOffset, 0, rowHeight, contentWidth, itemHeight, Color.WHITE);
        switchChildView.addView(maxOffset, params_FrameWrapContent);

        setTextView(txtNotchCount, labelMarginLeft, rowHeight, itemWidth, itemHeight,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, titleContentSize);
        txtNotchCount.setText(string[2]);

        TextView txtViewMaxOffsetNote = new TextView(context);
        setTextView(txtViewMaxOffsetNote, labelMarginLeft, rowHeight + itemHeight + margin, itemWidth, itemHeight * 2 / 3,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, subContentSize);
        txtViewMaxOffsetNote.setText(string[4]);
        switchChildView.addView(txtNotchCount, params_FrameWrapContent);
        switchChildView.addView(txtViewMaxOffsetNote, params_FrameWrapContent);

        //mainValue
        int textWidth_mainValue = contentWidth * 122 / 549;
        // At width 613: 549 - 122 - 549 * 6 / 518 = 549 - 122 - 6 = 421 inside the panel.
        int cutdownX = contentWidth - textWidth_mainValue - (contentWidth * 6) / 518;
        int cutdownY = itemHeight * 6 / 51;
        int cutdownHeight = itemHeight * 39 / 51;
        setTextView(txtNotchValueCount, cutdownX, rowHeight + cutdownY, textWidth_mainValue, cutdownHeight,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, titleContentSize);
        switchChildView.addView(txtNotchValueCount, params_FrameWrapContent);

        int notchServiceCountView_y = rowHeight * 3;
        LinearLayout notchServiceCountView;
        notchServiceCountView = new LinearLayout(context);
        setLinear(notchServiceCountView, 0, notchServiceCountView_y, contentWidth, itemHeight, Color.WHITE);
        switchChildView.addView(notchServiceCountView, params_FrameWrapContent);

        // 549 * 450 / 518 = 476 at width 613. The reset button starts at this x, and 476 + 65 =
        // 541 keeps it inside the 549-wide panel.
        int notchServiceCountView1 = contentWidth * 450 / 518;
        setTextView(textNotchServiceA, labelMarginLeft, notchServiceCountView_y, notchServiceCountView1, itemHeight,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, titleContentSize);
        textNotchServiceA.setText(string[5]);
        switchChildView.addView(textNotchServiceA, params_FrameWrapContent);

        // 549 * 62 / 518 = 65. The same width and cutdownHeight size both the drawable and the
        // addView call, so the background matches the button.
        int textWidth_ServiceA_mainValue = contentWidth * 62 / 518;
        int cutdownX3 = notchServiceCountView1;

        btnReset.setX(cutdownX3);
        btnReset.setY(notchServiceCountView_y + cutdownY);

        // Context.getDrawable(int) needs API level 21.
        Drawable drawableON = context.getDrawable(R.mipmap.btn_reset);
        Drawable drawableTD = context.getDrawable(R.mipmap.btn_reset_touch);
        btnReset.setBackground(getButtonListDrawable(context, drawableON, drawableTD, textWidth_ServiceA_mainValue, cutdownHeight));

        switchChildView.addView(btnReset, textWidth_ServiceA_mainValue, cutdownHeight);

        // Added last, so the switch is drawn above everything added before it in this frame.
        frameLayout.addView(switchServiceReset, params_FrameWrapContent);

        parent.addView(frameLayout);
    }

    /**
     * One white row with a label and a reset button at its right. Reads string[0] and string[1].
     */
    public static  void LayoutCurrent(final Context context, FrameLayout parent, FrameLayout frameLayout, TextView txtNotch,
                                      ImageButton btnReset, String[] string)
    {
        frameLayout.setId(SystemFunction.GeneratedId(frameLayout.getId()));

        int _width = parent.getWidth();
        int _height = parent.getHeight();

        Log.d(TAG,"w:" + _width + "," + "h:" + _height);
        FrameLayout.LayoutParams params_FrameMatchParent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams params_FrameWrapContent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayout.setLayoutParams(params_FrameMatchParent);

        //标题
        final int titleHeight = _height*50/444;
        TextView textViewTitle=new TextView(context);
        setTextView(textViewTitle,0,0,_width,titleHeight,Gravity.CENTER,
                Color.WHITE,Color.BLACK,Typeface.BOLD,_height * 15.0f / 444.0f * 1.3f);
        textViewTitle.setText(string[0]);
        frameLayout.addView(textViewTitle,params_FrameWrapContent);

        float cutdownContentSize=_height * 15 / 444 * 1.3f;

        int contentHeight=_height*394/444;
        int contentWidth =_width*549/613;

        int cutdown_notchHeight=(_height*51/444);
        int cutdown_discHeight=(cutdown_notchHeight*39/51);

        final int marginTop=contentHeight*25/394;
        final int marginLeft=_width*32/613;
        final int tempMarginTop=marginTop+titleHeight;

        LinearLayout layoutNotch_1;
        layoutNotch_1 = new LinearLayout(context);
        setLinear(layoutNotch_1, marginLeft, tempMarginTop, contentWidth , cutdown_notchHeight, Color.WHITE);
        frameLayout.addView(layoutNotch_1, params_FrameWrapContent);

        final int labelMarginLeft =contentWidth*14/549;

        LinearLayout layoutNotch_2;
        layoutNotch_2 = new LinearLayout(context);
        setLinear(layoutNotch_2, marginLeft+ labelMarginLeft, tempMarginTop, contentWidth, cutdown_notchHeight, Color.WHITE);
        frameLayout.addView(layoutNotch_2, params_FrameWrapContent);

        // At width 613 the button's left edge is 32 + 476 = 508, and 508 + 65 = 573 stays inside
        // the content's right edge at 581.
        int disc_margin_left= marginLeft+ contentWidth*450/518;

        //左边标签显示
        setTextView(txtNotch, marginLeft+ labelMarginLeft, tempMarginTop, disc_margin_left,
                cutdown_notchHeight, Gravity.CENTER_VERTICAL,
                Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL,cutdownContentSize);
        txtNotch.setText(string[1]);
        frameLayout.addView(txtNotch, params_FrameWrapContent);

        //按钮
        int disc_margin_top=tempMarginTop+6*cutdown_notchHeight/51;
        int width_btn= contentWidth*62/518;

        btnReset.setX(disc_margin_left);
        btnReset.setY(disc_margin_top);

        Drawable drawableON = context.getDrawable(R.mipmap.btn_reset);
        Drawable drawableTD =context.getDrawable(R.mipmap.btn_reset_touch);
        btnReset.setBackground(getButtonListDrawable(context,drawableON, drawableTD, width_btn,cutdown_discHeight));

        frameLayout.addView(btnReset, width_btn, cutdown_discHeight);

        parent.addView(frameLayout);
    }
    /**
     * A switch row, grey text, then a panel holding a list and two rows, each with a value box and
     * a grey note. Reads string[0] to string[6], so the array needs at least seven entries. Unlike
     * the other methods, no view id is regenerated here.
     */
    public static  void LayoutMPUInstallation(final Context context, FrameLayout parent,
                                               FrameLayout frameLayout, TextView txtNotch,
                                               Switch emSwitch,final FrameLayout switchChildView,
                                               TextView txtFallbackA,ListView listView,
                                               TextView labelFallbackA1,TextView labelMainValueA,
                                               TextView textNotchService,TextView textChannelInstallation,
                                               String[] string) {

        int _width = parent.getWidth();
        int _height = parent.getHeight();

        Log.d(TAG,"w:" + _width + "," + "h:" + _height);
        FrameLayout.LayoutParams params_FrameMatchParent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams params_FrameWrapContent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        frameLayout.setLayoutParams(params_FrameMatchParent);

        //标题
        final int titleHeight = _height*50/444;
        TextView textViewTitle=new TextView(context);
        setTextView(textViewTitle,0,0,_width,titleHeight,Gravity.CENTER,
                Color.WHITE,Color.BLACK,Typeface.BOLD,_height * 15.0f / 444.0f * 1.3f);
        textViewTitle.setText(string[0]);
        frameLayout.addView(textViewTitle,params_FrameWrapContent);

        final float titleContentSize=_height * 15 / 444 * 1.3f;
        final float subContentSize=_height * 13 / 444 * 1.2f;
        int contentHeight=_height*394/444;
        int contentWidth =_width*549/613;

        int cutdown_notchHeight=_height*51/444;
        int spaceHeight   =(_height*2/444);
        final int marginTop=contentHeight*25/394;
        final int marginLeft=_width*32/613;
        final int tempMarginTop=marginTop+titleHeight;

        LinearLayout layoutNotchFeed;
        layoutNotchFeed = new LinearLayout(context);
        setLinear(layoutNotchFeed, marginLeft, tempMarginTop, contentWidth, cutdown_notchHeight, Color.WHITE);
        frameLayout.addView(layoutNotchFeed, params_FrameWrapContent);

        int width= contentWidth*287/549;

        setTextView(txtNotch, marginLeft + _width*14/549, tempMarginTop, width, cutdown_notchHeight, Gravity.CENTER_VERTICAL,
                Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, titleContentSize);
        txtNotch.setText(string[1]);
        frameLayout.addView(txtNotch, params_FrameWrapContent);

        int emSwitch_x=contentWidth*423/549;
        int cutdown_discHeight=cutdown_notchHeight*33/51;
        emSwitch.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        emSwitch.setX(marginLeft+emSwitch_x);
        emSwitch.setY(tempMarginTop);
        emSwitch.setWidth(contentWidth-emSwitch_x);
        emSwitch.setHeight(cutdown_notchHeight);
        frameLayout.addView(emSwitch, params_FrameWrapContent);

        int notchFeedViewY=tempMarginTop+cutdown_notchHeight+spaceHeight;
        // The panel fills the rest of the content height: 394 - 53 = 341 at height 444, starting
        // at y 128.
        int notchFeedViewHeight=contentHeight-(cutdown_notchHeight+spaceHeight);

        final int labelMarginLeft =contentWidth*14/549;
        int labelTextWidth=contentWidth-labelMarginLeft;

        // txtFallbackA covers the same area as switchChildView and is added first, so the panel
        // draws over it.
        setTextView(txtFallbackA, marginLeft+labelMarginLeft, notchFeedViewY, labelTextWidth, notchFeedViewHeight,
                Gravity.LEFT, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, subContentSize);
        txtFallbackA.setText(string[2]);
        frameLayout.addView(txtFallbackA, params_FrameWrapContent);

        switchChildView.setX(marginLeft);
        switchChildView.setY(notchFeedViewY);

        frameLayout.addView(switchChildView, contentWidth, notchFeedViewHeight);

        // Half a row serves as the gap above the list, the gap after it, and the height of each
        // grey note: 25 at height 444.
        int listViewY=cutdown_notchHeight/2;
        int itemHeight=(cutdown_notchHeight*2)+spaceHeight;
        listView.setX(0);
        listView.setY(listViewY);
        switchChildView.addView(listView, contentWidth, itemHeight);

        // Gap, list, gap: 25 + 104 + 25 = 154 at height 444.
        int notchMainValueY = listViewY+(itemHeight+listViewY);

        LinearLayout layoutMainValueA;
        layoutMainValueA = new LinearLayout(context);
        setLinear(layoutMainValueA, 0, notchMainValueY, contentWidth, cutdown_notchHeight, Color.WHITE);
        switchChildView.addView(layoutMainValueA, params_FrameWrapContent);

        setTextView(labelFallbackA1, labelMarginLeft,notchMainValueY, contentWidth, cutdown_notchHeight,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, titleContentSize);
        labelFallbackA1.setText(string[3]);
        switchChildView.addView(labelFallbackA1, params_FrameWrapContent);

        //设定值
        int        textViewFallbackWidth=contentWidth*122/549;
        int        textViewFallbackHeight=cutdown_notchHeight*39/51;
        int        textViewFallbackPaddingTop=cutdown_notchHeight * 6 / 51;
        int        textViewFallbackX=contentWidth-textViewFallbackWidth-labelMarginLeft;

        setTextView(labelMainValueA, textViewFallbackX, notchMainValueY+textViewFallbackPaddingTop,textViewFallbackWidth,
                textViewFallbackHeight,Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL,titleContentSize);
        switchChildView.addView(labelMainValueA, params_FrameWrapContent);

        int notchNoteY = notchMainValueY + cutdown_notchHeight + spaceHeight;
        TextView textViewMainValueNote = new TextView(context);
        setTextView(textViewMainValueNote, labelMarginLeft, notchNoteY, width, listViewY,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, subContentSize);
        textViewMainValueNote.setText(string[4]);
        switchChildView.addView(textViewMainValueNote, params_FrameWrapContent);

        // The channel row is at 207 + 25 = 232; its note ends at 285 + 25 = 310, inside the
        // 341-high panel.
        int channelY = notchNoteY + listViewY;
        LinearLayout layoutChannel;
        layoutChannel = new LinearLayout(context);
        setLinear(layoutChannel, 0, channelY, contentWidth, cutdown_notchHeight, Color.WHITE);
        switchChildView.addView(layoutChannel, params_FrameWrapContent);

        setTextView(textNotchService, labelMarginLeft, channelY, contentWidth, cutdown_notchHeight,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, titleContentSize);
        textNotchService.setText(string[5]);
        switchChildView.addView(textNotchService, params_FrameWrapContent);

        setTextView(textChannelInstallation, textViewFallbackX, channelY+textViewFallbackPaddingTop, textViewFallbackWidth,
                textViewFallbackHeight, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, titleContentSize);
        switchChildView.addView(textChannelInstallation, params_FrameWrapContent);

        TextView textViewChannelNote = new TextView(context);
        setTextView(textViewChannelNote, labelMarginLeft, channelY + cutdown_notchHeight + spaceHeight, width, listViewY,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, subContentSize);
        textViewChannelNote.setText(string[6]);
        switchChildView.addView(textViewChannelNote, params_FrameWrapContent);

        parent.addView(frameLayout);
    }
}
