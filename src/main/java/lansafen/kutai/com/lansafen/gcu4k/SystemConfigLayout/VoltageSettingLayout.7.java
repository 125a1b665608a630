package lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;

import java.util.ArrayList;

/**
 * Static page builders. Every view is placed with setX/setY at positions scaled from a 613 × 444
 * reference: widths are fractions of 613 or of the table width over 518 or 549, and heights are
 * fractions of 444.
 */
public final class VoltageSettingLayout {
    private static final String TAG;

    /**
     * Builds the input/output page inside a scroll view that fills layout. All sizes scale from
     * layout's measured size, so this has to run after layout has been measured. nameStrings must
     * reach index 8.
     */
    public static void LayoutProgrammableInput(Context context, FrameLayout layout, FrameLayout mFrameLayout, TextView mEJPTextView, CheckBox mEJPCheckBox,
                                               TextView mLocalRemoteTextView, CheckBox mLocalRemoteCheckBox, FrameLayout mInputLayout, FrameLayout mOutputLayout,
                                               TextView mIOTextView, EditText mIOEditText, TextView mActiveTextView, TextView mI1TextView, CheckBox mI1NCheckBox,
                                               TextView mI2TextView, CheckBox mI2NCheckBox, TextView mI3TextView, TextView mI4TextView, CheckBox mI3NCheckBox,
                                               TextView mI4TextView2, CheckBox mI2NCheckBox1, TextView mI1TextView2, Switch mSwitch, TextView mDelayText, TextView mDelayTime,
                                               TextView mIO2TextView, EditText mIO2EditText, TextView mESTextView, TextView mGenerator1TextView, CheckBox mGenerator1CheckBox,
                                               TextView mGenerator2TextView, CheckBox mGenerator2CheckBox, TextView mACTextView, TextView mACTime, String[] nameStrings) {
        int parentWidth = layout.getWidth();
        int parentHeight = layout.getHeight();
        FrameLayout.LayoutParams lparam1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                , FrameLayout.LayoutParams.MATCH_PARENT);
        // lparam2 is shared by every addView that follows, and each child keeps this same object.
        // Position comes from setX/setY, not from these params, so they must stay WRAP_CONTENT
        // without margins. Changing the object later would affect every view that received it.
        FrameLayout.LayoutParams lparam2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT
                , FrameLayout.LayoutParams.WRAP_CONTENT);
        mFrameLayout.setLayoutParams(lparam1);
        mInputLayout.setLayoutParams(lparam2);
        // The title row is 50/444 of the parent height: 50 px at 444, 100 px at 888.
        int nTitleHeight = parentHeight * 50 / 444;

        // Integer division runs before the float scale, so the size moves in whole steps. For
        // parentHeight 500, 7500 / 444 = 16, which becomes 20.8.
        float fTextSize = parentHeight * 15 / 444;
        fTextSize = fTextSize * 1.3f;
        float fbutton2Size = parentHeight * 13 / 444;
        fbutton2Size = fbutton2Size * 1.2f;
        // title
        TextView textView = new TextView(context);
        setTextView(textView, 0, 0, parentWidth, nTitleHeight, Gravity.CENTER
                , Color.WHITE, Color.BLACK, 1, fTextSize);
        textView.setText(nameStrings[0]);
        mFrameLayout.addView(textView, lparam2);

        // over title
        int nTableHeight = parentHeight * 394 / 444;
        int nTableWidth = parentWidth * 549 / 613;
        int nlineheight = parentHeight * 2 / 444;
        int nblank = nTableHeight * 25 / 394;
        int nleftpos = parentWidth * 32 / 613;
        int ytitleblank = nTitleHeight + nblank;
        // scroll layout
        ScrollView scollView = new ScrollView(context);
        scollView.setX(0);
        scollView.setY(0);
        layout.addView(scollView, parentWidth, parentHeight);

        LinearLayout tempLayout = new LinearLayout(context);
        tempLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT
                , FrameLayout.LayoutParams.WRAP_CONTENT));
        scollView.addView(tempLayout);
        tempLayout.addView(mFrameLayout, parentWidth, parentHeight);

        LinearLayout linearLayout = new LinearLayout(context);
        setLinear(linearLayout, nleftpos, ytitleblank, nTableWidth, nTitleHeight, Color.WHITE);
        mFrameLayout.addView(linearLayout, lparam2);
        int checksize;
        int noffset;
        // Check boxes take two thirds of the row height and are centred vertically. A 50 px row
        // gives checksize 33 and noffset 8.
        checksize = (int) (((float) nTitleHeight) / 1.5f);
        noffset = (nTitleHeight - checksize) / 2;
        // Column x positions are fractions of the table width over 518. At 220/518 this box lands
        // at 220 px in a 518 px table.
        setCheckbox(mEJPCheckBox, nleftpos + nTableWidth * 220 / 518, ytitleblank + noffset, checksize, checksize, checksize, context, 0);
        mFrameLayout.addView(mEJPCheckBox, lparam2);
        setCheckbox(mLocalRemoteCheckBox, nleftpos + nTableWidth * 479 / 518, ytitleblank + noffset, checksize, checksize, checksize, context, 0);
        mFrameLayout.addView(mLocalRemoteCheckBox, lparam2);

        setTextView(mEJPTextView, nleftpos, ytitleblank, nTableWidth * 211 / 518, nTitleHeight, Gravity.RIGHT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color
                .BLACK, 0, fTextSize);
        mEJPTextView.setText(context.getString(R.string.programmable_settings_generator_alarm));
        mFrameLayout.addView(mEJPTextView, lparam2);
        setTextView(mLocalRemoteTextView, nleftpos + nTableWidth * 253 / 518, ytitleblank, nTableWidth * 211 / 518, nTitleHeight, Gravity.RIGHT | Gravity.CENTER_VERTICAL, Color
                .TRANSPARENT, Color.BLACK, 0, fTextSize);
        mLocalRemoteTextView.setText(context.getString(R.string.programmable_settings_other_function));
        mFrameLayout.addView(mLocalRemoteTextView, lparam2);

        // Input Output's layout
        int Btyy = ytitleblank + nTitleHeight / 2;
        int Btyheight = parentHeight - Btyy;

        mInputLayout.setX(nleftpos);
        mInputLayout.setY(Btyy);
        // Both panes get identical bounds. mOutputLayout is added after mInputLayout, so it draws
        // above it.
        mFrameLayout.addView(mInputLayout, nTableWidth, Btyheight);
        mOutputLayout.setX(nleftpos);
        mOutputLayout.setY(Btyy);
        mFrameLayout.addView(mOutputLayout, nTableWidth, Btyheight);
        // Input Layout
        int nrowy = nTitleHeight;
        linearLayout = new LinearLayout(context);
        nrowy += nlineheight;
        setLinear(linearLayout, 0, nrowy, nTableWidth, nTitleHeight, Color.WHITE);
        mInputLayout.addView(linearLayout, lparam2);
        int IOWidth = nTableWidth * 287 / 549;
        int nbuttonx = nTableWidth * 14 / 549;
        setTextView(mIOTextView, nbuttonx, nrowy, IOWidth, nTitleHeight, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color
                .BLACK, 0, fTextSize);
        mIOTextView.setText(nameStrings[2]);
        mInputLayout.addView(mIOTextView, lparam2);
        int nnamex = nTableWidth * 169 / 518;
        // The edit box is 39/51 of the row and starts 6/51 down, which centres it. A 51 px row
        // gives a 39 px box with 6 px above and below.
        int nnamey = nrowy + nTitleHeight * 6 / 51;
        int neditHeight = nTitleHeight * 39 / 51;
        int neditWidth = nTableWidth * 343 / 518;

        linearLayout = new LinearLayout(context);
        // The grey bar acts as the edit box. The EditText is made transparent and added after the
        // bar, so it sits on top and the grey shows through.
        setLinear(linearLayout, nnamex, nnamey, neditWidth, neditHeight, 0xFFA0A0A0);
        mInputLayout.addView(linearLayout, lparam2);
        mIOEditText.setX(nnamex);
        mIOEditText.setY(nnamey);
        mIOEditText.setWidth(neditWidth);
        mIOEditText.setHeight(neditHeight);
        mIOEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fTextSize);
        mIOEditText.setSingleLine(true);
        mIOEditText.setBackgroundColor(Color.TRANSPARENT);
        mInputLayout.addView(mIOEditText, lparam2);
        // Input Item
        int nfirstrowy = nrowy * 2;
        LinearLayout linearLayoutOne;
        linearLayoutOne = new LinearLayout(context);
        setLinear(linearLayoutOne, 0, nfirstrowy, nTableWidth, nTitleHeight, Color.WHITE);
        mInputLayout.addView(linearLayoutOne, lparam2);
        LinearLayout linearLayoutTwo;
        linearLayoutTwo = new LinearLayout(context);
        int nsecondrowy = nfirstrowy + nrowy;
        setLinear(linearLayoutTwo, 0, nsecondrowy, nTableWidth, nTitleHeight, Color.WHITE);
        mInputLayout.addView(linearLayoutTwo, lparam2);

        setTextView(mActiveTextView, nbuttonx, nfirstrowy, IOWidth, nTitleHeight, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color
                .BLACK, 0, fTextSize);
        mActiveTextView.setText(nameStrings[3]);
        mInputLayout.addView(mActiveTextView, lparam2);

        setTextView(mI3TextView, nbuttonx, nsecondrowy, IOWidth, nTitleHeight, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color
                .BLACK, 0, fTextSize);
        mI3TextView.setText(nameStrings[4]);
        mInputLayout.addView(mI3TextView, lparam2);

        int ncheckx = nTableWidth * 349 / 518;
        int ncheck2x = nTableWidth * 479 / 518;
        int nchecky = nfirstrowy + noffset;
        setCheckbox(mI1NCheckBox, ncheckx, nchecky, checksize, checksize, checksize, context, 0);
        setCheckbox(mI2NCheckBox, ncheck2x, nchecky, checksize, checksize, checksize, context, 0);
        // One pitch lower, matching nsecondrowy.
        int nchecky2 = nchecky + nrowy;
        setCheckbox(mI3NCheckBox, ncheckx, nchecky2, checksize, checksize, checksize, context, 0);
        setCheckbox(mI2NCheckBox1, ncheck2x, nchecky2, checksize, checksize, checksize, context, 0);

        mInputLayout.addView(mI1NCheckBox, lparam2);
        mInputLayout.addView(mI2NCheckBox, lparam2);
        mInputLayout.addView(mI3NCheckBox, lparam2);
        mInputLayout.addView(mI2NCheckBox1, lparam2);

        int nstatex = nTableWidth * 252 / 518;
        int nstateWidth = nTableWidth * 88 / 518;
        setTextView(mI1TextView, nstatex, nfirstrowy, nstateWidth, nTitleHeight, Gravity.RIGHT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, 0, fTextSize);
        mI1TextView.setText(context.getResources().getString(R.string.normal_open));
        mInputLayout.addView(mI1TextView, lparam2);

        setTextView(mI4TextView, nstatex, nsecondrowy, nstateWidth, nTitleHeight, Gravity
                .RIGHT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, 0, fTextSize);
        mI4TextView.setText(context.getString(R.string.warning));
        mInputLayout.addView(mI4TextView, lparam2);

        int nstate2x = nTableWidth * 382 / 518;
        setTextView(mI2TextView, nstate2x, nfirstrowy, nstateWidth, nTitleHeight, Gravity.RIGHT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color
                .BLACK, 0, fTextSize);
        mI2TextView.setText(context.getString(R.string.normal_close));
        mInputLayout.addView(mI2TextView, lparam2);

        // This y equals nsecondrowy, which puts the label in the second item row.
        setTextView(mI4TextView2, nstate2x, nfirstrowy + nTitleHeight + nlineheight, nstateWidth, nTitleHeight, Gravity
                .RIGHT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, 0, fTextSize);
        mI4TextView2.setText(context.getString(R.string.shutdown));
        mInputLayout.addView(mI4TextView2, lparam2);

        // next row
        int nswitchrowy = nrowy * 4;
        LinearLayout linearLayoutThree;
        linearLayoutThree = new LinearLayout(context);
        setLinear(linearLayoutThree, 0, nswitchrowy, nTableWidth, nTitleHeight, Color.WHITE);
        mInputLayout.addView(linearLayoutThree, lparam2);

        setTextView(mI1TextView2, nbuttonx, nswitchrowy, nTableWidth * 409 / 549, nTitleHeight, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color
                .BLACK, 0, fTextSize);
        mI1TextView2.setText(nameStrings[8]);
        mInputLayout.addView(mI1TextView2, lparam2);

        int nbutton2x = nTableWidth * 423 / 549;
        int nbutton2Width = nTitleHeight * 33 / 51;
        mSwitch.setGravity(Gravity.RIGHT | 0x15);
        mSwitch.setX(nbutton2x);
        mSwitch.setY(nswitchrowy);
        // The switch stretches from nbutton2x to the table's right edge.
        mSwitch.setWidth(nTableWidth - nbutton2x);
        mSwitch.setHeight(nTitleHeight);
        mInputLayout.addView(mSwitch, lparam2);

        int ndelayrowy = nrowy * 5;
        LinearLayout delayBLayout = new LinearLayout(context);
        setLinear(delayBLayout, 0, ndelayrowy, nTableWidth, nTitleHeight, Color.WHITE);
        mInputLayout.addView(delayBLayout, lparam2);

        int neditx = nTableWidth * 407 / 518;
        setTextView(mDelayText, nbuttonx, ndelayrowy, neditx, nTitleHeight, Gravity.CENTER_VERTICAL,
                Color.TRANSPARENT, Color.BLACK, 0, fTextSize);
        mDelayText.setText(nameStrings[5]);
        mInputLayout.addView(mDelayText, lparam2);

        int ntimeWidth = nTableWidth * 105 / 518;
        // This inset centres the time box in its row: (51 − 39) / 2 = 6.
        int nedit = (nTitleHeight - neditHeight) / 2;

        setTextView(mDelayTime, neditx, ndelayrowy + nedit, ntimeWidth, neditHeight, Gravity.CENTER
                , 0xFFA0A0A0, Color.BLACK, 0, fTextSize);
        mInputLayout.addView(mDelayTime, lparam2);

        // The hint line is two thirds of a row tall and uses the smaller grey font.
        int ntipHeight = nTitleHeight * 2 / 3;
        TextView rowText = new TextView(context);
        setTextView(rowText, nbuttonx, nrowy * 6, nTableWidth, ntipHeight, Gravity.CENTER_VERTICAL,
                Color.TRANSPARENT, 0xFFA0A0A0, 0, fbutton2Size);
        rowText.setText(nameStrings[6]);
        mInputLayout.addView(rowText, lparam2);

        // Output Layout
        linearLayout = new LinearLayout(context);
        setLinear(linearLayout, 0, nrowy, nTableWidth, nTitleHeight, Color.WHITE);
        mOutputLayout.addView(linearLayout, lparam2);
        setTextView(mIO2TextView, nbuttonx, nrowy, IOWidth, nTitleHeight, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color
                .BLACK, 0, fTextSize);
        mIO2TextView.setText(nameStrings[2]);
        mOutputLayout.addView(mIO2TextView, lparam2);

        linearLayout = new LinearLayout(context);
        setLinear(linearLayout, nnamex, nnamey, neditWidth, neditHeight, 0xFFA0A0A0);
        mOutputLayout.addView(linearLayout, lparam2);
        mIO2EditText.setX(nnamex);
        mIO2EditText.setY(nnamey);
        mIO2EditText.setWidth(neditWidth);
        mIO2EditText.setHeight(neditHeight);
        mIO2EditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fTextSize);
        mIO2EditText.setSingleLine(true);
        mIO2EditText.setBackgroundColor(Color.TRANSPARENT);
        mOutputLayout.addView(mIO2EditText, lparam2);

        // Output Item
        LinearLayout linearLayoutFour;
        linearLayoutFour = new LinearLayout(context);
        setLinear(linearLayoutFour, 0, nfirstrowy, nTableWidth, nTitleHeight, Color.WHITE);
        mOutputLayout.addView(linearLayoutFour, lparam2);
        LinearLayout linearLayoutFive;
        linearLayoutFive = new LinearLayout(context);
        setLinear(linearLayoutFive, 0, nsecondrowy, nTableWidth, nTitleHeight, Color.WHITE);
        mOutputLayout.addView(linearLayoutFive, lparam2);

        setTextView(mESTextView, nbuttonx, nfirstrowy, IOWidth, nTitleHeight, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color
                .BLACK, 0, fTextSize);
        mESTextView.setText(nameStrings[3]);
        mOutputLayout.addView(mESTextView, lparam2);

        setCheckbox(mGenerator1CheckBox, ncheckx, nchecky, checksize, checksize, checksize, context, 0);

        setCheckbox(mGenerator2CheckBox, ncheck2x, nchecky, checksize, checksize, checksize, context, 0);

        mOutputLayout.addView(mGenerator1CheckBox, lparam2);
        mOutputLayout.addView(mGenerator2CheckBox, lparam2);

        setTextView(mGenerator1TextView, nstatex, nfirstrowy, nstateWidth, nTitleHeight, Gravity.RIGHT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, 0, fTextSize);
        mGenerator1TextView.setText(context.getResources().getString(R.string.normal_open));
        mOutputLayout.addView(mGenerator1TextView, lparam2);

        setTextView(mGenerator2TextView, nstate2x, nfirstrowy, nstateWidth, nTitleHeight, Gravity.RIGHT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color
                .BLACK, 0, fTextSize);
        mGenerator2TextView.setText(context.getString(R.string.normal_close));
        mOutputLayout.addView(mGenerator2TextView, lparam2);

        // next row
        int nacrowy = nrowy * 3;
        LinearLayout linearLayoutSix;
        linearLayoutSix = new LinearLayout(context);
        setLinear(linearLayoutSix, 0, nacrowy, nTableWidth, nTitleHeight, Color.WHITE);
        mOutputLayout.addView(linearLayoutSix, lparam2);

        setTextView(mACTextView, nbuttonx, nacrowy, neditx, nTitleHeight, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color
                .BLACK, 0, fTextSize);
        mACTextView.setText(nameStrings[5]);
        mOutputLayout.addView(mACTextView, lparam2);
        setTextView(mACTime, neditx, nacrowy + nedit, ntimeWidth, neditHeight, Gravity.CENTER
                , 0xFFA0A0A0, Color.BLACK, 0, fTextSize);
        mOutputLayout.addView(mACTime, lparam2);

        TextView outRowText = new TextView(context);
        // In the output pane the hint sits four pitches down, directly under the delay row.
        setTextView(outRowText, nbuttonx, nswitchrowy, nTableWidth, ntipHeight, Gravity.CENTER_VERTICAL,
                Color.TRANSPARENT, 0xFFA0A0A0, 0, fbutton2Size);
        outRowText.setText(nameStrings[6]);
        mOutputLayout.addView(outRowText, lparam2);
    }

    /**
     * Builds the single-input page: a three-row list, a row with two check boxes, then a name row
     * and a hint. It reads layout's measured size. nameStrings must reach index 3. mFrameLayout is
     * added to layout at the end, so it must not already have a parent.
     */
    public static void LayoutGCU3000ProgrammableInput(Context context, FrameLayout layout, FrameLayout mFrameLayout, ListView mListView, TextView mActiveTextView, CheckBox mI1CheckBox,
                                                      TextView mStopTextView, CheckBox mStopCheckBox, TextView mIOTextView, TextView mNameTextView, String[] nameStrings) {
        int parentWidth = layout.getWidth();
        int parentHeight = layout.getHeight();
        FrameLayout.LayoutParams lparam1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                , FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams lparam2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT
                , FrameLayout.LayoutParams.WRAP_CONTENT);
        mFrameLayout.setLayoutParams(lparam1);
        int nTitleHeight = parentHeight * 50 / 444;

        float fTextSize = parentHeight * 15 / 444;
        fTextSize = fTextSize * 1.3f;
        int nButtonSize = parentHeight * 13 / 444;
        // title
        TextView textView = new TextView(context);
        setTextView(textView, 0, 0, parentWidth, nTitleHeight, Gravity.CENTER
                , Color.WHITE, Color.BLACK, 1, fTextSize);
        textView.setText(nameStrings[0]);
        mFrameLayout.addView(textView, lparam2);

        // over title
        int nTableHeight = parentHeight * 394 / 444;
        int nTableWidth = parentWidth * 549 / 613;
        int nlineheight = parentHeight * 2 / 444;
        int nblank = nTableHeight * 25 / 394;
        int nleftpos = parentWidth * 32 / 613;
        int ytitleblank = nTitleHeight + nblank;
        int nrowy;

        int listheight = nTitleHeight + nlineheight;
        listheight *= 3;

        mListView.setX(nleftpos);
        mListView.setY(ytitleblank);
        mListView.setBackgroundColor(0);      //消除背景

        // The divider is 2/394 of the table height, which tracks nlineheight; at parentHeight 444
        // both are 2.
        mListView.setDividerHeight(nTableHeight * 2 / 394);

        mFrameLayout.addView(mListView, nTableWidth, listheight);

        LinearLayout layoutTime;
        // The check box row starts half a pitch below the list, e.g. 26 px below a 156 px list.
        nrowy = ytitleblank + listheight + (nTitleHeight + nlineheight) / 2;
        layoutTime = new LinearLayout(context);
        setLinear(layoutTime, nleftpos, nrowy, nTableWidth, nTitleHeight, Color.WHITE);
        mFrameLayout.addView(layoutTime, lparam2);
        int IOWidth = nTableWidth * 287 / 549;
        int nbuttonx1 = nleftpos + nTableWidth * 14 / 549;
        TextView nameText = new TextView(context);
        setTextView(nameText, nbuttonx1, nrowy, IOWidth, nTitleHeight, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color
                .BLACK, 0, fTextSize);
        nameText.setText(nameStrings[1]);
        mFrameLayout.addView(nameText, lparam2);

        int checksize;
        int noffset;
        checksize = (int) (((float) nTitleHeight) / 1.5f);
        noffset = (nTitleHeight - checksize) / 2;

        setCheckbox(mI1CheckBox, nleftpos + nTableWidth * 349 / 518, nrowy + noffset, checksize, checksize, checksize, context, 0);

        setCheckbox(mStopCheckBox, nleftpos + nTableWidth * 479 / 518, nrowy + noffset, checksize, checksize, checksize, context, 0);

        int nstateWidth = nTableWidth * 88 / 518;
        setTextView(mActiveTextView, nleftpos + nTableWidth * 252 / 518, nrowy, nstateWidth, nTitleHeight, Gravity.RIGHT | Gravity.CENTER_VERTICAL, Color
                .TRANSPARENT, Color.BLACK, 0, fTextSize);
        mActiveTextView.setText(context.getString(R.string.warning));
        mFrameLayout.addView(mActiveTextView, lparam2);

        setTextView(mStopTextView, nleftpos + nTableWidth * 382 / 518, nrowy, nstateWidth, nTitleHeight, Gravity
                .RIGHT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, 0, fTextSize);
        mStopTextView.setText(context.getString(R.string.shutdown));
        mFrameLayout.addView(mStopTextView, lparam2);
        // Advance one pitch for the name row. The hint row below it is offset by a title height
        // only.
        nrowy += nTitleHeight + nlineheight;
        LinearLayout linearLayout = new LinearLayout(context);
        setLinerLayoutWithTextView(nleftpos, nrowy, parentWidth, nTableWidth, nTitleHeight, fTextSize, linearLayout, mIOTextView, mNameTextView);
        mIOTextView.setText(nameStrings[2]);
        TextView tipText = new TextView(context);
        tipText.setText(nameStrings[3]);
        setLinerLayoutWithTextView(nleftpos, nrowy + nTitleHeight, parentWidth, nTableWidth, nTitleHeight, fTextSize, null, tipText, null);
        mFrameLayout.addView(mI1CheckBox, lparam2);
        mFrameLayout.addView(mStopCheckBox, lparam2);
        mFrameLayout.addView(linearLayout, lparam2);
        mFrameLayout.addView(mIOTextView, lparam2);
        mFrameLayout.addView(mNameTextView, lparam2);
        mFrameLayout.addView(tipText, lparam2);

        layout.addView(mFrameLayout);
    }

    /**
     * Builds the output page: a header bar with two check boxes, a hint line, then a scrolling
     * two-column table of outputs. It reads layout's current size, so it has to run after layout
     * has been measured; before that the width and height are 0 and every size collapses to 0.
     * mFrameLayout is added to layout at the end, so it must not already have a parent. Returns
     * the check box edge length used here.
     */
    public static int LayoutProgrammableOutputA(Context context, FrameLayout layout, FrameLayout mFrameLayout, TextView mEACTextView, CheckBox mEACCheckBox
            , TextView mManuTextView, CheckBox mManuCheckBox, TextView mNumberTextView, FrameLayout mLinearLayout, TextView mAllTextView, ArrayList<TextView> mOutputTextList
            , ArrayList<CheckBox> mOutputCheckList, ArrayList<TextView> mStateList, int[] nStatusArray, String[] nameStrings) {
        mFrameLayout.setId(SystemFunction.GeneratedId(mFrameLayout.getId()));
        int parentWidth = layout.getWidth();
        int parentHeight = layout.getHeight();
        Log.d(TAG, "w:" + parentWidth + "," + "h:" + parentHeight);
        FrameLayout.LayoutParams lparam1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                , FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams lparam2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT
                , FrameLayout.LayoutParams.WRAP_CONTENT);
        mFrameLayout.setLayoutParams(lparam1);
        int nTitleHeight = parentHeight * 50 / 444;

        // title
        TextView textView = new TextView(context);
        // Float division keeps the fraction here. For parentHeight 500 this gives 16.89 × 1.3 ≈
        // 21.96, where integer division would first drop it to 16.
        float fstringSize = parentHeight * 15.0f / 444.0f;
        fstringSize = fstringSize * 1.3f;

        setTextView(textView, 0, 0, parentWidth, nTitleHeight, Gravity.CENTER
                , Color.WHITE, Color.BLACK, 1, fstringSize);
        textView.setText(nameStrings[0]);
        mFrameLayout.addView(textView, lparam2);

        // over title
        int nTableHeight = parentHeight * 394 / 444;
        int nTableWidth = parentWidth * 549 / 613;
        int nRowHeight = parentHeight * 51 / 444;
        int nlineheight = parentHeight * 2 / 444;
        int nblank = nTableHeight * 25 / 394;
        int nleftpos = parentWidth * 32 / 613;
        int ytitleblank = nTitleHeight + nblank;
        // The tip size must come from the unscaled value, so fbutton2Size has to be taken before
        // fbuttonSize gets its ×1.3. At parentHeight 444 the integer step gives 15, which becomes
        // 18 for tip text and 19.5 for row text.
        float fbuttonSize = parentHeight * 15 / 444;
        float fbutton2Size = fbuttonSize * 1.2f;
        fbuttonSize = fbuttonSize * 1.3f;

        // number Bar
        LinearLayout layout2;
        layout2 = new LinearLayout(context);
        setLinear(layout2, nleftpos, ytitleblank, nTableWidth, nRowHeight, Color.WHITE);
        mFrameLayout.addView(layout2, lparam2);

        // Here the size is two thirds of nRowHeight, not of the title height. A 51 px row gives 34
        // with an offset of 8.
        int checksize = (int) (((float) nRowHeight) / 1.5f);
        int noffset = (nRowHeight - checksize) / 2;
        setCheckbox(mEACCheckBox, nleftpos + nTableWidth * 220 / 518, ytitleblank + noffset
                , checksize, checksize, checksize, context, 0);
        mFrameLayout.addView(mEACCheckBox, lparam2);

        setCheckbox(mManuCheckBox, nleftpos + nTableWidth * 479 / 518, ytitleblank + noffset
                , checksize, checksize, checksize, context, 0);
        mFrameLayout.addView(mManuCheckBox, lparam2);

        setTextView(mEACTextView, nleftpos, ytitleblank, nTableWidth * 211 / 518, nRowHeight, Gravity.RIGHT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color
                .BLACK, 0, fbuttonSize);
        mEACTextView.setText(context.getString(R.string.programmable_settings_output_out_alarm));
        mFrameLayout.addView(mEACTextView, lparam2);

        setTextView(mManuTextView, nleftpos + nTableWidth * 253 / 518, ytitleblank, nTableWidth * 211 / 518, nRowHeight, Gravity.RIGHT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color
                .BLACK, 0, fbuttonSize);
        mManuTextView.setText(context.getString(R.string.programmable_settings_output_out_manu));
        mFrameLayout.addView(mManuTextView, lparam2);

        // number Bar
        int nbuttonx = nTableWidth * 14 / 549;//名字靠左边的位置
        // Hint lines are two thirds of a row high.
        int ntipHeight = nRowHeight * 2 / 3;
        setTextView(mNumberTextView, nleftpos + nbuttonx, ytitleblank + nRowHeight + nlineheight, nTableWidth,
                ntipHeight, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, 0xFFA0A0A0, 0, fbutton2Size);
        mNumberTextView.setText(nameStrings[13]);
        mFrameLayout.addView(mNumberTextView, lparam2);


        // All Items
        int nTalbeTotalHeight = (nRowHeight + nlineheight);
        int nItemsY = ytitleblank + nTalbeTotalHeight;
        mLinearLayout.setX(nleftpos);
        mLinearLayout.setY(nItemsY);
        mFrameLayout.addView(mLinearLayout, nTableWidth, parentHeight - nItemsY);

        TextView allText = new TextView(context);
        // Inside mLinearLayout the caption sits a third of a row down, and the scroll view starts
        // one pitch below the top.
        setTextView(allText, nbuttonx, nRowHeight / 3, nTableWidth,
                ntipHeight, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, 0xFFA0A0A0, 0, fbutton2Size);
        allText.setText(nameStrings[2]);
        mLinearLayout.addView(allText, lparam2);

        // all Scroll
        ScrollView scollView = new ScrollView(context);
        scollView.setScrollbarFadingEnabled(false);
        scollView.setScrollBarFadeDuration(0);
        scollView.setVerticalScrollBarEnabled(true);
        scollView.setX(0);
        scollView.setY(nTalbeTotalHeight);
        // The viewport is five pitches tall. Scrollbars stay visible because fading is turned off
        // above.
        mLinearLayout.addView(scollView, nTableWidth, nTalbeTotalHeight * 5);

        LinearLayout tempLayout = new LinearLayout(context);
        tempLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT
                , FrameLayout.LayoutParams.WRAP_CONTENT));
        scollView.addView(tempLayout);

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setX(0);
        frameLayout.setY(0);
        // The inner frame is exactly rowCount pitches tall. For example, 10 check boxes give 5
        // rows, so 5 × 53 = 265 px at a 53 px pitch. Scrolling only starts once this exceeds the
        // five-pitch viewport.
        tempLayout.addView(frameLayout, nTableWidth, mOutputCheckList.size() / 2 * nTalbeTotalHeight);

        LinearLayout layout3 = new LinearLayout(context);
        LinearLayout layout4 = new LinearLayout(context);
        LinearLayout layout5 = new LinearLayout(context);
        LinearLayout layout6 = new LinearLayout(context);
        LinearLayout layout7 = new LinearLayout(context);
        LinearLayout layout8 = new LinearLayout(context);
        LinearLayout layout9 = new LinearLayout(context);
        LinearLayout layout10 = new LinearLayout(context);


        // Eight background bars are placed at fixed pitches whatever rowCount is. Rows past the
        // eighth get no bar.
        setLinear(layout3, 0, 0, nTableWidth, nRowHeight, Color.WHITE);
        setLinear(layout4, 0, nTalbeTotalHeight*1 + 0, nTableWidth, nRowHeight, Color.WHITE);
        setLinear(layout5, 0, nTalbeTotalHeight*2 + 0, nTableWidth, nRowHeight, Color.WHITE);
        setLinear(layout6, 0, nTalbeTotalHeight*3 + 0, nTableWidth, nRowHeight, Color.WHITE);
        setLinear(layout7, 0, nTalbeTotalHeight*4 + 0, nTableWidth, nRowHeight, Color.WHITE);
        setLinear(layout8, 0, nTalbeTotalHeight*5 + 0, nTableWidth, nRowHeight, Color.WHITE);
        setLinear(layout9, 0, nTalbeTotalHeight*6 + 0, nTableWidth, nRowHeight, Color.WHITE);
        setLinear(layout10, 0, nTalbeTotalHeight*7 + 0, nTableWidth, nRowHeight, Color.WHITE);



        frameLayout.addView(layout3, lparam2);
        frameLayout.addView(layout4, lparam2);
        frameLayout.addView(layout5, lparam2);
        frameLayout.addView(layout6, lparam2);
        frameLayout.addView(layout7, lparam2);
        frameLayout.addView(layout8, lparam2);
        frameLayout.addView(layout9, lparam2);
        frameLayout.addView(layout10, lparam2);

//每排的名字靠左显示
        int IOWidth = nTableWidth * 253 / 549; //每排的名字显示宽度

        // Each output name goes in row i at y = pitch × i and reads nameStrings[i + 3].
        // nameStrings therefore needs mOutputTextList.size() + 3 entries, and at least 14 because
        // index 13 is read above.
        for (int i = 0, size = mOutputTextList.size(); i < size; i++) {
            setTextView(mOutputTextList.get(i), nbuttonx + 0, 0 + nTalbeTotalHeight * i, IOWidth, nRowHeight, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, 0, fbuttonSize);
            mOutputTextList.get(i).setText(nameStrings[i + 3]);
            frameLayout.addView(mOutputTextList.get(i), lparam2);
        }

        // Table items
        int nTableY = 0;
        // This offset centres each check box in its bar, as in the header.
        nTableY += noffset;

        int Awidth = nTableWidth* 252 / 518;
        int Bwidth = nTableWidth* 349 / 518;
        int ABwidth = nTableWidth* 97 / 518;
        // Check boxes and state labels come in pairs: index 2i is the left column and 2i + 1 the
        // right one of row i. With an odd count the last check box is never placed. nStatusArray
        // must hold at least 2 × rowCount entries.
        int rowCount = mOutputCheckList.size() / 2;

        for (int i = 0; i < rowCount; i++) {
            // Left column: the check box sits at 349/518 of the table width, and the state label
            // starts at 252/518 and spans 97/518.
            setCheckbox(mOutputCheckList.get(i * 2), Bwidth, nTableY + nTalbeTotalHeight * i, checksize, checksize, checksize, context, nStatusArray[i * 2]);
            frameLayout.addView(mOutputCheckList.get(i * 2), lparam2);
            setTextView(mStateList.get(i * 2), Awidth, 0 + nTalbeTotalHeight * i, ABwidth, nRowHeight, Gravity.RIGHT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, 0, fbuttonSize);
            mStateList.get(i * 2).setText(nameStrings[11]);
            // A status of 2 greys the left label. The same value is also handed to setCheckbox.
            if (nStatusArray[i * 2] ==2)
                mStateList.get(i * 2).setTextColor(0xFFA0A0A0);
            frameLayout.addView(mStateList.get(i * 2), lparam2);
        }
        int Dwidth = nTableWidth* 382 / 518;
        for (int i = 0; i < rowCount; i++) {
            // Right column: the check box sits at 479/518 and the state label at 382/518.
            setCheckbox(mOutputCheckList.get(i * 2 + 1), nTableWidth * 479 / 518, nTableY + nTalbeTotalHeight * i, checksize, checksize, checksize, context, nStatusArray[i * 2 + 1]);
            frameLayout.addView(mOutputCheckList.get(i * 2 + 1), lparam2);
            setTextView(mStateList.get(i * 2 + 1), Dwidth, 0 + nTalbeTotalHeight * i, ABwidth, nRowHeight, Gravity.RIGHT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, 0, fbuttonSize);
            // Right column labels read nameStrings[12]; left column labels read nameStrings[11].
            mStateList.get(i * 2 + 1).setText(nameStrings[12]);
            if (nStatusArray[i * 2 + 1] ==2)
                mStateList.get(i * 2 + 1).setTextColor(0xFFA0A0A0);
            frameLayout.addView(mStateList.get(i * 2 + 1), lparam2);
        }

        layout.addView(mFrameLayout);
        return checksize;
    }


}
