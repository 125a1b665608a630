/*
 * Builds the settings pages of a screen in code by placing views at absolute pixel positions
 * inside FrameLayouts, scaling every size from a design grid 613 units wide and 444 units high to
 * the root's measured size. Each public Layout method reads root.getWidth() and root.getHeight(),
 * so it must run after the root has been laid out: before that both are 0 and every derived size
 * collapses to 0. The method then fills the caller's subLayout with the caller's own views, so the
 * caller keeps references for later updates, plus labels it creates itself, and finally adds
 * subLayout to root. The helpers setTextView, setLinear, SwitchThumb and SwitchTrackDrawable do
 * the per-view work, and the setViewEnableOrDisable overloads walk a finished page to enable or
 * grey it out. The class holds only constants and keeps no state between calls.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;

/**
 * Only static members and no instance fields, so every page method depends on nothing but its
 * arguments and the constants below.
 */
public final class NanYaSettingLayout {
    private static final String TAG = "NanYaSettingLayout";

    //====================功率設計===================================================
    public static final int RATE_SUB_LAY1 = 50;
    /**
     * Vertical design units: a 50-unit title band, then a 394-unit content area (369 map plus 25
     * top padding), 444 in all. Each y length is rootHeight * units / 444 in integer pixels, so a
     * 1226 x 888 root (twice the grid) gives a 100 px title band, a 788 px content area and a 50
     * px padding under the title.
     */
    public static final int RATE_SUB_LAY2_MAP = 369;
    public static final int RATE_SUB_LAY2_PAD = 25;
    public static final int RATE_SUB_LAY2 = RATE_SUB_LAY2_MAP + RATE_SUB_LAY2_PAD;
    public static final int RATE_SUB_LAY_SUM = RATE_SUB_LAY1 + RATE_SUB_LAY2;
    /**
     * One settings row is 51 units high and rows sit 2 units apart, so with an 888 px root a row
     * is 102 px, the gap 4 px, and the row pitch (lheight + ll) is 106 px.
     */
    public static final int RATE_SUB_LAY2_LINE = 51;
    public static final int RATE_SUB_LAY2_LINE_PAD = 2;

    /**
     * Horizontal design units: 549-unit row width with a 32-unit margin on each side, 613 in all.
     * With a 1226 px root a row is 1098 px wide and starts 64 px from the left.
     */
    public static final int RATE_SUB_HOR2_MAP = 549;
    public static final int RATE_SUB_HOR2_PAD = 32;
    public static final int RATE_SUB_HOR2_SUM = RATE_SUB_HOR2_MAP + (RATE_SUB_HOR2_PAD * 2);

    private static final int RATE_SUB_LAY3_LINE_PAD = 2;
    private static final int RATE_SUB_LAY3_LINE = 50;
    private static final int RATE_SUB_LAY3_DIVIDER = 15;
    private static final int RATE_SUB_LAY3_SUM = 394;
    private static final int RATE_SUB_LAY3_PAD = 32;

    /**
     * Splits a row into a 14-unit pad, a 353-unit label, a 122-unit value box and a 60-unit tail,
     * 549 in all, the same total as the row width, so LayoutRunningHr can scale these ratios by
     * the row width directly.
     */
    private static final int RATE_SUB_HOR3_PAD = 14;
    private static final int RATE_SUB_HOR3_TEXT = 353;
    private static final int RATE_SUB_HOR3_VALUE = 122;
    private static final int RATE_SUB_HOR3_UNIT = 60;
    private static final int RATE_SUB_HOR3_SUM = RATE_SUB_HOR3_PAD + RATE_SUB_HOR3_TEXT + RATE_SUB_HOR3_VALUE + RATE_SUB_HOR3_UNIT;

    /**
     * A row's 51 units split as a 6-unit inset, a 39-unit value box and another 6-unit inset. With
     * a 102 px row the value boxes start 12 px down and are 78 px tall, leaving 12 px below them.
     */
    public static final int RATE_LINE_LAY1 = 6;
    public static final int RATE_LINE_LAY2 = 39;
    public static final int RATE_LINE_LAY_SUM = (RATE_LINE_LAY1 * 2) + RATE_LINE_LAY2;

    /**
     * Columns of a settings row: 14 pad, 287 label, 122 value, 112 switch area (56 + 56), 14 pad.
     * They add to 549, the same as RATE_SUB_HOR2_MAP, so a column ratio times the 1098 px row
     * width gives pixels: label 574, value 244, and label, value and left pad together 846.
     */
    public static final int RATE_LINE_HOR1 = 14;
    public static final int RATE_LINE_HOR2 = 287;
    public static final int RATE_LINE_HOR3 = 122;
    public static final int RATE_LINE_HOR4 = 112;
    public static final int RATE_LINE_HOR4_1 = 56;
    public static final int RATE_LINE_HOR4_2 = 56;
    public static final int RATE_LINE_HOR5 = 14;
    public static final int RATE_LINE_HOR_SUM = RATE_LINE_HOR1 + RATE_LINE_HOR2 + RATE_LINE_HOR3 + RATE_LINE_HOR4 + RATE_LINE_HOR5;

    /**
     * A second denominator for row widths, used by LayoutCurrent and LayoutRunningHr with lweight.
     * It equals NOMINALVOLT_MAP_HOR_SUM, so a row of 1098 px maps 62 units to 131 px and 450 units
     * to 953 px.
     */
    private static final int RATE_LINE_OUTA_SUM = 518;

    /**
     * Text sizes in vertical design units. The pages use 15/444 of the root height, about 30 px
     * for an 888 px root, then multiply by 1.3 for row text and 1.2 for grey notes.
     */
    public static final int RATE_TEXT_SIZE1 = 15;
    public static final int RATE_TEXT_SIZE2 = 13;

    private static final int NOMINALVOLT_HOR2_PAD = 26;
    private static final int NOMINALVOLT_HOR2_SUM = 266;
    private static final int NOMINALVOLT_HOR2_TEXT1 = 120;
    private static final int NOMINALVOLT_HOR2_TEXT2 = 120;
    private static final int NOMINALVOLT_HOR_PAD = 26;
    private static final int NOMINALVOLT_HOR_TEXT2_1_W = 120;
    private static final int NOMINALVOLT_HOR_TEXT2_2_W = 120;
    private static final int NOMINALVOLT_HOR_TEXT_SUM = 266;
    /**
     * Heights inside the transformer panels: 133 units for the upper part and 130 for the lower,
     * 263 in all. The panel itself is 263/394 of the content area, so in LayoutNominal the value
     * boxes sit 133/263 of the way down the panel.
     */
    private static final int NOMINALVOLT_LAY1 = 133;
    private static final int NOMINALVOLT_LAY2 = 130;
    private static final int NOMINALVOLT_LAY2_BOTTOM = 80;
    private static final int NOMINALVOLT_LAY2_TEXT = 50;
    private static final int NOMINALVOLT_LAY_BOTTOM = 10;
    private static final int NOMINALVOLT_LAY_SUM = 263;
    private static final int NOMINALVOLT_LAY_TEXT1 = 28;
    private static final int NOMINALVOLT_LAY_TEXT2 = 28;
    private static final int NOMINALVOLT_LAY_TOP = 67;
    /**
     * Column split of the transformer section, adding to 518: the first 27 + 200 units go to the
     * SurfaceView, and the rest (27 pad, 115 value, 20 separator, 115 value, 14 pad) go to the
     * overlaid panels.
     */
    private static final int NOMINALVOLT_MAP_HOR_1 = 27;
    private static final int NOMINALVOLT_MAP_HOR_2 = 200;
    private static final int NOMINALVOLT_MAP_HOR_3 = 27;
    private static final int NOMINALVOLT_MAP_HOR_4 = 115;
    private static final int NOMINALVOLT_MAP_HOR_5 = 20;
    private static final int NOMINALVOLT_MAP_HOR_6 = 115;
    private static final int NOMINALVOLT_MAP_HOR_7 = 14;
    private static final int NOMINALVOLT_MAP_HOR_SUM = 518;


    /**
     * Builds the wireless page: title band, a white row with the caller's title and switch, and
     * the caller's ListView under it, six row pitches tall. It reads string[0] as the page title
     * and string[1] as the row label. It returns {first column width, second column width, list
     * height, list width} so the caller can size the list's item views to match; with a 1226 x 888
     * root that is {219, 879, 636, 1098}.
     */
    public static int[] LayoutFunctionWifi(Context context, FrameLayout root, FrameLayout subLayout, TextView title_wifi, Switch switch1 , ListView listview_wifi, String[] string){

        int ls = 0, le = 0 , lweight = 0, lheight = 0;
        int lWrap = FrameLayout.LayoutParams.WRAP_CONTENT;
        int lMatch = FrameLayout.LayoutParams.MATCH_PARENT;
        // Read once: every position below is derived from these two values, so resizing the root
        // later does not move the views; the page must be rebuilt.
        int mScreenWidth = root.getWidth();
        int mScrennHeight = root.getHeight();

        FrameLayout.LayoutParams laParams = new FrameLayout.LayoutParams(lMatch, lMatch);
        FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(lWrap, lWrap);
        // The subLayout fills the root; its children keep WRAP_CONTENT params and are placed by
        // setX and setY, not by gravity or margins.
        subLayout.setLayoutParams(laParams);

//===================================================WIFI================================================================

        int rSub = (mScrennHeight * RATE_SUB_LAY1) / RATE_SUB_LAY_SUM;
        TextView LinearSubTitle = new TextView(context);
        setTextView(LinearSubTitle, 0, 0, mScreenWidth, rSub, Gravity.CENTER, Color.WHITE, Color.BLACK, Typeface.BOLD, mScrennHeight * (float) RATE_TEXT_SIZE1 / RATE_SUB_LAY_SUM * 1.3f) ;
        LinearSubTitle.setText(string[0]);
        subLayout.addView(LinearSubTitle, viewParams);

        // With an 888 px root: mainHeight 788, row width 1098, row height 102, gap 4, top padding
        // 50, left margin 64. Integer division rounds each value down on its own, so sums of
        // derived values can differ from the root size by a pixel or two.
        int mainHeight = (mScrennHeight * RATE_SUB_LAY2) / RATE_SUB_LAY_SUM;
        lweight = (mScreenWidth * RATE_SUB_HOR2_MAP) / RATE_SUB_HOR2_SUM;
        lheight = (mScrennHeight * RATE_LINE_LAY_SUM) / RATE_SUB_LAY_SUM;
        int ll = (mScrennHeight * RATE_SUB_LAY2_LINE_PAD) / RATE_SUB_LAY_SUM;
        ls = mainHeight * RATE_SUB_LAY2_PAD / RATE_SUB_LAY2;
        le = mScreenWidth * RATE_SUB_HOR2_PAD / RATE_SUB_HOR2_SUM;

        // The content starts below the 100 px title band, so the first row's top is 50 + 100 = 150
        // px.
        ls += rSub;
        int textSize = (mScrennHeight * RATE_TEXT_SIZE1) / RATE_SUB_LAY_SUM;

        /* Column widths of the list rows: 20% and the rest */
        int firstColumnWidth = lweight * 2 / 10;

        LinearLayout lineWirelessOnOFF = new LinearLayout(context);

        setLinear(lineWirelessOnOFF, le, ls, lweight, lheight, Color.WHITE);

        // The label's inset is scaled from the root width rather than the row width: with a 1226
        // px root it is 1226*14/549 = 31 px, so the label starts at x = 95.
        setTextView(title_wifi, le + (mScreenWidth * RATE_LINE_HOR1) / RATE_LINE_HOR_SUM, ls, (lweight * RATE_LINE_HOR2) / RATE_LINE_HOR_SUM, lheight, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, 1.3f * textSize);
        title_wifi.setText(string[1]);

        // The switch covers the value and switch columns' right part: 1098 * (14 + 287 + 122) /
        // 549 = 846 px from the row start, leaving 252 px for the switch.
        int switchOffset = (lweight * (RATE_LINE_HOR1 + RATE_LINE_HOR2 + RATE_LINE_HOR3)) / RATE_LINE_HOR_SUM;
        int Switchwidth = 33;
        // The thumb is 33 of the row's 51 units: 102 * 33 / 51 = 66 px, and SwitchTrackDrawable
        // makes the track 1.68 times that, 110 px.
        int Switchheight = (lheight * Switchwidth) / RATE_LINE_LAY_SUM;

        switch1.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        Drawable thumbswitch = SwitchThumb(context, Switchheight);
        StateListDrawable drawablestateswitch = SwitchTrackDrawable(context,Switchheight);
        switch1.setThumbDrawable(thumbswitch);
        switch1.setTrackDrawable(drawablestateswitch);

        // Right and vertically centred gravity inside a view as wide as the remaining 252 px
        // pushes the thumb and track against the row's right edge.
        switch1.setX(le + switchOffset);
        switch1.setY(ls);
        switch1.setWidth(lweight - switchOffset);
        switch1.setHeight(lheight);

        /*ListView*/
        listview_wifi.setX(le);
        // The list starts one row pitch below the switch row, at 150 + 102 + 4 = 256 px.
        listview_wifi.setY(ls + lheight + ll);

        subLayout.addView(lineWirelessOnOFF, viewParams);
        subLayout.addView(title_wifi, viewParams);
        subLayout.addView(switch1, viewParams);

        // Six row pitches: (102 + 4) * 6 = 636 px, also returned as the third value.
        int listHeight = (lheight + ll) * 6;
        subLayout.addView(listview_wifi, lweight, listHeight);

        /* first column width, second column width, list height, list width */
        int[] ReturnValue = new int[]{firstColumnWidth, lweight - firstColumnWidth, listHeight, lweight};

        // The subLayout is attached last; if it or any passed view already has a parent, addView
        // throws IllegalStateException, so each view and subLayout can go through this method only
        // once unless detached first.
        root.addView(subLayout);

        return ReturnValue;
    }

    /**
     * Builds an information page of six label/value rows in a scrollable area. str1[0] is the page
     * title and str1[1..6] the left labels; str2[0..5] are the right-aligned values, so str1 needs
     * at least 7 entries and str2 at least 6. Each label and its value share one rectangle and
     * differ only in gravity.
     */
    public static void LayoutFunctionAbout(Context context, FrameLayout root, FrameLayout subLayout, String[] str1,String[] str2){

        int ls = 0, le = 0 , lweight = 0, lheight = 0;
        int lWrap = FrameLayout.LayoutParams.WRAP_CONTENT;
        int lMatch = FrameLayout.LayoutParams.MATCH_PARENT;
        int mScreenWidth = root.getWidth();
        int mScrennHeight = root.getHeight();
        int rSub;

        Log.d(TAG,"w:"+mScreenWidth+",h:"+mScrennHeight);
        FrameLayout.LayoutParams laParams = new FrameLayout.LayoutParams(lMatch, lMatch);
        FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(lWrap, lWrap);
        subLayout.setLayoutParams(laParams);

        // With an 888 px root the title band is 100 px and its text 15/444 * 888 * 1.3 = 39 px;
        // the float form keeps fractions that the integer sizes used elsewhere drop.
        rSub = (mScrennHeight * RATE_SUB_LAY1) / RATE_SUB_LAY_SUM;
        TextView LinearSubTitle = new TextView(context);
        setTextView(LinearSubTitle, 0, 0, mScreenWidth, rSub, Gravity.CENTER, Color.WHITE, Color.BLACK, Typeface.BOLD, mScrennHeight * (float) RATE_TEXT_SIZE1 / RATE_SUB_LAY_SUM * 1.3f);
        LinearSubTitle.setText(str1[0]);
        subLayout.addView(LinearSubTitle, viewParams);

        int mainHeight = (mScrennHeight * RATE_SUB_LAY2) / RATE_SUB_LAY_SUM;
        ls = mainHeight * RATE_SUB_LAY2_PAD / RATE_SUB_LAY2;

        lweight = (mScreenWidth * RATE_SUB_HOR2_MAP) / RATE_SUB_HOR2_SUM;
        le = mScreenWidth * RATE_SUB_HOR2_PAD / RATE_SUB_HOR2_SUM;
        lheight = (mScrennHeight * RATE_LINE_LAY_SUM) / RATE_SUB_LAY_SUM;
        int ll = (mScrennHeight * RATE_SUB_LAY2_LINE_PAD) / RATE_SUB_LAY_SUM;
        // ls becomes 50 + 100 = 150, the top of the scroll area, and le (64) its left edge.
        ls += rSub ;

        /*--------------------------ScrollView----------------------------*/
        ScrollView scrollView = new ScrollView(context);
        // Fading off with zero duration keeps the vertical scrollbar drawn all the time instead of
        // only while scrolling.
        scrollView.setScrollbarFadingEnabled(false);
        scrollView.setScrollBarFadeDuration(0);
        scrollView.setVerticalScrollBarEnabled(true);
        scrollView.setX(le);
        scrollView.setY(ls);
        // The viewport is seven row pitches tall, (102 + 4) * 7 = 742 px with an 888 px root.
        subLayout.addView(scrollView, lweight, (lheight + ll)*7);

        /*--------------------------Linear----------------------------*/
        LinearLayout subLayout_Linear = new LinearLayout(context);
        subLayout_Linear.setLayoutParams(new FrameLayout.LayoutParams(lWrap, lWrap));

        // A ScrollView holds one direct child, so the rows go into a FrameLayout placed inside
        // this LinearLayout rather than into the ScrollView itself.
        scrollView.addView(subLayout_Linear);
        /*--------------------------FrameLayout----------------------------*/
        FrameLayout subLayout_FrameLayout = new FrameLayout(context);
        subLayout_FrameLayout.setLayoutParams(laParams);
        subLayout_FrameLayout.setX(0);
        subLayout_FrameLayout.setY(0);
        // The inner frame is as tall as the viewport, seven pitches, and row y values below are
        // relative to it, starting at 0.
        subLayout_Linear.addView(subLayout_FrameLayout,lweight,(lheight + ll) * 7);

         /*--------------------------LinearLayout----------------------------*/
        LinearLayout lineNetWorkProtocal = new LinearLayout(context);
        LinearLayout lineSystemModel = new LinearLayout(context);
        LinearLayout lineDevID = new LinearLayout(context);

        // Rows are placed by slot index times the row pitch: slots 0, 1 and 2 here.
        setLinear(lineNetWorkProtocal, 0, (lheight + ll) * 0, lweight, lheight, Color.WHITE);

        setLinear(lineSystemModel, 0, (lheight + ll) * 1, lweight, lheight, Color.WHITE);

        setLinear(lineDevID, 0, (lheight + ll) * 2, lweight, lheight, Color.WHITE);

        LinearLayout linelineCPUID = new LinearLayout(context);
        LinearLayout linelineServerInfo = new LinearLayout(context);
        LinearLayout lineAutoFixerInfo = new LinearLayout(context);

        // The next rows take slots 4, 5 and 6, so slot 3 (318 to 424 px with an 888 px root) shows
        // only the background.
        setLinear(linelineCPUID, 0, (lheight + ll) * 4, lweight, lheight, Color.WHITE);

        setLinear(linelineServerInfo, 0, (lheight + ll) * 5, lweight, lheight, Color.WHITE);

        setLinear(lineAutoFixerInfo, 0, (lheight + ll) * 6, lweight, lheight, Color.WHITE);


        // From here le and lweight describe text boxes inside the frame: an inset of 1098*14/613 =
        // 25 px on each side, so the boxes start at x = 25 and are 1098 - 50 = 1048 px wide.
        int tmp = lweight * RATE_LINE_HOR1 / RATE_SUB_HOR2_SUM;
        le = tmp;
        lweight = lweight - tmp - tmp;
        int tmpValue = lheight;

        // These are the left-hand labels, one per row, gravity LEFT.
        final TextView textViewNetWorkProtocal = new TextView(context);
        final TextView textViewSystemModel = new TextView(context);
        final TextView textViewDevID = new TextView(context);

        int sizetext = (mScrennHeight * RATE_TEXT_SIZE1) / RATE_SUB_LAY_SUM;
        setTextView(textViewNetWorkProtocal, le,0,lweight,tmpValue, Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT,Color.BLACK, Typeface.NORMAL, 1.3f * sizetext);
        textViewNetWorkProtocal.setText(str1[1]);
        setTextView(textViewSystemModel, le,(lheight + ll) * 1, lweight, tmpValue, Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, 1.3f * sizetext);
        textViewSystemModel.setText(str1[2]);
        setTextView(textViewDevID, le,(lheight + ll) * 2, lweight, tmpValue, Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, 1.3f * sizetext);
        textViewDevID.setText(str1[3]);

        final TextView textViewCPUID = new TextView(context);
        final TextView textViewServerInfo = new TextView(context);
        final TextView textAutoFixerInfo = new TextView(context);

        setTextView(textViewCPUID,le,(lheight + ll) * 4, lweight, tmpValue, Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, 1.3f * sizetext);
        textViewCPUID.setText(str1[4]);
        setTextView(textViewServerInfo,le,(lheight + ll) * 5, lweight, tmpValue, Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, 1.3f * sizetext);
        textViewServerInfo.setText(str1[5]);
        setTextView(textAutoFixerInfo,le,(lheight + ll) * 6, lweight, tmpValue, Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, 1.3f * sizetext);
        textAutoFixerInfo.setText(str1[6]);



        // The values use the same rectangles as the labels with gravity RIGHT, so a long label and
        // a long value can overlap.
        final TextView textViewNetWorkProtocal_Setting = new TextView(context);
        final TextView textViewSystemModel_Setting = new TextView(context);
        final TextView textViewDevID_Setting = new TextView(context);

        setTextView(textViewNetWorkProtocal_Setting, le,0,lweight,tmpValue, Gravity.RIGHT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT,Color.BLACK, Typeface.NORMAL, 1.3f * sizetext);
        textViewNetWorkProtocal_Setting.setText(str2[0]);
        setTextView(textViewSystemModel_Setting, le,(lheight + ll) * 1, lweight, tmpValue, Gravity.RIGHT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, 1.3f * sizetext);
        textViewSystemModel_Setting.setText(str2[1]);
        setTextView(textViewDevID_Setting, le,(lheight + ll) * 2, lweight, tmpValue, Gravity.RIGHT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, 1.3f * sizetext);
        textViewDevID_Setting.setText(str2[2]);

        final TextView textViewCPUID_Setting = new TextView(context);
        final TextView textViewServerInfo_Setting = new TextView(context);
        final TextView textAutoFixerInfo_Setting = new TextView(context);

        setTextView(textViewCPUID_Setting,le,(lheight + ll) * 4, lweight, tmpValue, Gravity.RIGHT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, 1.3f * sizetext);
        textViewCPUID_Setting.setText(str2[3]);
        setTextView(textViewServerInfo_Setting,le,(lheight + ll) * 5, lweight, tmpValue, Gravity.RIGHT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, 1.3f * sizetext);
        textViewServerInfo_Setting.setText(str2[4]);
        setTextView(textAutoFixerInfo_Setting,le,(lheight + ll) * 6, lweight, tmpValue, Gravity.RIGHT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, 1.3f * sizetext);
        textAutoFixerInfo_Setting.setText(str2[5]);

        // Strips are added before the text so the text views, added later, draw above the white
        // backgrounds.
        subLayout_FrameLayout.addView(lineNetWorkProtocal,viewParams);
        subLayout_FrameLayout.addView(lineSystemModel,viewParams);
        subLayout_FrameLayout.addView(lineDevID,viewParams);
        subLayout_FrameLayout.addView(linelineCPUID,viewParams);
        subLayout_FrameLayout.addView(linelineServerInfo,viewParams);
        subLayout_FrameLayout.addView(lineAutoFixerInfo,viewParams);

        subLayout_FrameLayout.addView(textViewNetWorkProtocal,viewParams);
        subLayout_FrameLayout.addView(textViewSystemModel,viewParams);
        subLayout_FrameLayout.addView(textViewDevID,viewParams);
        subLayout_FrameLayout.addView(textViewCPUID,viewParams);
        subLayout_FrameLayout.addView(textViewServerInfo,viewParams);
        subLayout_FrameLayout.addView(textAutoFixerInfo,viewParams);

        subLayout_FrameLayout.addView(textViewNetWorkProtocal_Setting,viewParams);
        subLayout_FrameLayout.addView(textViewSystemModel_Setting,viewParams);
        subLayout_FrameLayout.addView(textViewDevID_Setting,viewParams);
        subLayout_FrameLayout.addView(textViewCPUID_Setting,viewParams);
        subLayout_FrameLayout.addView(textViewServerInfo_Setting,viewParams);
        subLayout_FrameLayout.addView(textAutoFixerInfo_Setting,viewParams);

        root.addView(subLayout);

    }
    /**
     * Builds a page with a title band and the caller's ListView filling the content area below it.
     * The string is the title. Unlike the other pages, the subLayout gets MATCH_PARENT params and
     * the title WRAP_CONTENT params from two separate objects.
     */
    public static void LayoutPhase(Context context, FrameLayout root, FrameLayout subLayout, ListView listViewPhase,String string){
        int ls = 0, le = 0 , lweight = 0;
        int lMatch = FrameLayout.LayoutParams.MATCH_PARENT;
        int mScreenWidth = root.getWidth();
        int mScrennHeight = root.getHeight();

        FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(lMatch, lMatch);
        subLayout.setLayoutParams(viewParams);

        int rSub = (mScrennHeight * RATE_SUB_LAY1) / RATE_SUB_LAY_SUM;
        TextView LinearSubTitle = new TextView(context);
        setTextView(LinearSubTitle, 0, 0, mScreenWidth, rSub, Gravity.CENTER, Color.WHITE, Color.BLACK, Typeface.BOLD, mScrennHeight * (float) RATE_TEXT_SIZE1 / RATE_SUB_LAY_SUM * 1.3f) ;
        LinearSubTitle.setText(string);

        int mainHeight = (mScrennHeight * RATE_SUB_LAY2) / RATE_SUB_LAY_SUM;
        lweight = (mScreenWidth * RATE_SUB_HOR2_MAP) / RATE_SUB_HOR2_SUM;
        le = mScreenWidth * RATE_SUB_HOR2_PAD / RATE_SUB_HOR2_SUM;
        // The list starts 50 px below the title band and 64 px from the left with an 888 x 1226
        // root.
        ls = mainHeight * RATE_SUB_LAY2_PAD / RATE_SUB_LAY2;

        listViewPhase.setX(le);
        listViewPhase.setY(ls + rSub);
        listViewPhase.setBackgroundColor(Color.TRANSPARENT);
        // The divider is 2 of the 369 map units of the content height: 788 * 2 / 369 = 4 px, about
        // the same as the row gap on other pages.
        listViewPhase.setDividerHeight(mainHeight * RATE_SUB_LAY2_LINE_PAD / RATE_SUB_LAY2_MAP);
        // The list's id is replaced by whatever SystemFunction.GeneratedId returns for its current
        // id.
        listViewPhase.setId(SystemFunction.GeneratedId(listViewPhase.getId()));

        FrameLayout.LayoutParams laWrapParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        subLayout.addView(LinearSubTitle, laWrapParams2);
        // The list is 1098 x 788 px with a 1226 x 888 root, as wide as a row and as tall as the
        // whole content area.
        subLayout.addView(listViewPhase, lweight, mainHeight);

        root.addView(subLayout);


    }
    /**
     * Builds the nominal voltage page: a title band with a help button, an instrument transformer
     * row with the caller's switch and grey note, and a transformer section below made of the
     * caller's SurfaceView plus two white panels at the same position. One panel shows a single
     * value (right_t1) and the other a primary:secondary pair (right_t2 and right_t3); the second
     * starts INVISIBLE, and the caller is left to toggle between them. The help button is created
     * here and no reference to it is returned.
     */
    public static void LayoutNominal(Context context,FrameLayout root, FrameLayout subLayout, TextView title, TextView title2, Switch switch1,SurfaceView surfaceview ,TextView right_t1, TextView right_t2, TextView right_t3){
        // Each passed view gets the id SystemFunction.GeneratedId returns for its current id
        // before anything is placed.
        switch1.setId(SystemFunction.GeneratedId(switch1.getId()));
        surfaceview.setId(SystemFunction.GeneratedId(surfaceview.getId()));
        right_t1.setId(SystemFunction.GeneratedId(right_t1.getId()));
        right_t2.setId(SystemFunction.GeneratedId(right_t2.getId()));
        right_t3.setId(SystemFunction.GeneratedId(right_t3.getId()));

        int ls = 0, le = 0 , lweight = 0, lheight = 0;
        int lWrap = FrameLayout.LayoutParams.WRAP_CONTENT;
        int lMatch = FrameLayout.LayoutParams.MATCH_PARENT;
        int mScreenWidth = root.getWidth();
        int mScrennHeight = root.getHeight();

        FrameLayout.LayoutParams laParams = new FrameLayout.LayoutParams(lMatch, lMatch);
        FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(lWrap, lWrap);
        subLayout.setLayoutParams(laParams);

        int rSub = ((mScrennHeight * RATE_SUB_LAY1) / RATE_SUB_LAY_SUM);
        int tSize = ((mScrennHeight * RATE_TEXT_SIZE1) / RATE_SUB_LAY_SUM);

        /*The Title is "額定電壓"*/
        TextView LinearSubTitle = new TextView(context);
        setTextView(LinearSubTitle, 0, 0, mScreenWidth, rSub, Gravity.CENTER, Color.WHITE, Color.BLACK, Typeface.BOLD, 1.3f * tSize);
        LinearSubTitle.setText(context.getString(R.string.voltage_setting_nominal_voltage));

        // The help icon is 33/50 of the title band: 66 px for a 100 px band, drawn 1226 - 32 - 66
        // = 1128 px from the left and (100 - 66) / 2 = 17 px from the top, so it is vertically
        // centred and 32 px from the right edge.
        int rHelp = (rSub * 33) / 50;
        int wHelp = (mScreenWidth - (16 * mScreenWidth / RATE_SUB_HOR2_SUM ) - rHelp);
        int hHelp = (rSub - rHelp) / 2;

        // The cast needs the mipmap to decode as a BitmapDrawable; otherwise it throws
        // ClassCastException. The bitmap is scaled to a square of rHelp pixels and set as the
        // button's background.
        BitmapDrawable drawablenormal = (BitmapDrawable) context.getResources().getDrawable(R.mipmap.help_button);
        Bitmap bitmapnormal = drawablenormal.getBitmap();
        BitmapDrawable normalBitmap = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmapnormal, rHelp, rHelp, true));
        Drawable drawable = normalBitmap;
        ImageButton button_help = new ImageButton(context);
        button_help.setX(wHelp);
        button_help.setY(hHelp);
        button_help.setBackground(drawable);

        /*The Title is "儀器比"*/
        int mainHeight = (mScrennHeight * RATE_SUB_LAY2) / RATE_SUB_LAY_SUM;
        lweight = (mScreenWidth * RATE_SUB_HOR2_MAP) / RATE_SUB_HOR2_SUM;
        lheight = (mScrennHeight * RATE_LINE_LAY_SUM) / RATE_SUB_LAY_SUM;
        int ll = (mScrennHeight * RATE_SUB_LAY2_LINE_PAD) / RATE_SUB_LAY_SUM;

        le = mScreenWidth * RATE_SUB_HOR2_PAD / RATE_SUB_HOR2_SUM;
        // ls is the first row's top, 100 + 50 = 150 px, and ls2 below it the grey note's top, one
        // pitch lower at 256 px.
        ls = rSub + mainHeight * RATE_SUB_LAY2_PAD / RATE_SUB_LAY2;

        int ls2 = ls + lheight + ll;

        // The label's inset uses the root width (31 px with 1226) but its width uses the row
        // width: 1098 * 287 / 549 = 574 px.
        int tmp = mScreenWidth * RATE_LINE_HOR1 / RATE_LINE_HOR_SUM;
        int texWidth = lweight * RATE_LINE_HOR2 / RATE_LINE_HOR_SUM;
        LinearLayout lineInstrument = new LinearLayout(context);
        setLinear(lineInstrument, le, ls, lweight, lheight, Color.WHITE);
        setTextView(title, le + tmp , ls, texWidth, lheight, Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, Typeface.NORMAL, 1.3f * tSize);
        title.setText(context.getString(R.string.voltage_setting_nominal_instrument_transformer));

        // The grey note spans the whole row width and uses 1.2 times the base text size, smaller
        // than the 1.3 of the row label.
        setTextView(title2, le + tmp , ls2, lweight , lheight, Gravity.LEFT, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL,  1.2f * tSize);
        title2.setText(context.getString(R.string.voltage_setting_nominal_display_rms_reading));
//=====================================Switch===============================================================================
        /*Switch*/
        int Switchwidth = 33;
        // Same sizes as SwitchThumb and SwitchTrackDrawable build: a 66 px square thumb and a 110
        // x 66 px track for a 102 px row, built inline here.
        int Switchheight = (lheight * Switchwidth) / RATE_LINE_LAY_SUM;
        int tmpvalue = lweight * (RATE_LINE_HOR1 + RATE_LINE_HOR2 + RATE_LINE_HOR3)/ RATE_LINE_HOR_SUM;
        int swX = le + tmpvalue;
        int swWidth = lweight - tmpvalue;

        Bitmap thumbBackground = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.switch_thumb)).getBitmap();
        Drawable dr = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(thumbBackground,Switchheight,Switchheight,true));

        int switchAgoing = (int) (Switchheight * 1.68f);
        Bitmap mSwitchOn = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.switch_track_on)).getBitmap();
        Drawable mDrOn = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(mSwitchOn,switchAgoing,Switchheight,true));

        Bitmap mSwitchOff = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.switch_track_off)).getBitmap();
        Drawable mDrOff = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(mSwitchOff,switchAgoing,Switchheight,true));

        // StateListDrawable picks the first entry whose states match, so the checked entry must
        // come before the empty set, which matches every state.
        StateListDrawable sw = new StateListDrawable();
        sw.addState(new int[] {android.R.attr.state_checked}, mDrOn);
        sw.addState(new int[] {}, mDrOff);

        switch1.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        switch1.setThumbDrawable(dr);
        switch1.setTrackDrawable(sw);

        // The switch covers the last 252 px of the row and is as tall as the row, so its right
        // gravity puts the track at the row's right end.
        switch1.setWidth(swWidth);
        switch1.setHeight(lheight);

        switch1.setX(swX);
        switch1.setY(ls);
//=============================================================================================================================
        /*SurfaceView*/
        int nomMainHeight = (mainHeight * NOMINALVOLT_LAY_SUM) / RATE_SUB_LAY2;
        int NomWeight = (lweight * (NOMINALVOLT_MAP_HOR_1 + NOMINALVOLT_MAP_HOR_2)) / NOMINALVOLT_MAP_HOR_SUM;
        int NomWeightMaxTrans = (lweight * (NOMINALVOLT_MAP_HOR_SUM - NOMINALVOLT_MAP_HOR_1 - NOMINALVOLT_MAP_HOR_2)) / NOMINALVOLT_MAP_HOR_SUM;
        // The transformer section starts two pitches below the first row, at 150 + 212 = 362 px,
        // leaving the second slot for the grey note.
        ls += (lheight + ll) * 2;

        surfaceview.setX(le);
        surfaceview.setY(ls);
//=============================================================================================================================
        FrameLayout NominalNoTrans = new FrameLayout(context);
        NominalNoTrans.setY(ls);
        NominalNoTrans.setX(le + NomWeight);
        NominalNoTrans.setBackgroundColor(Color.WHITE);
//=============================================================================================================================

        FrameLayout nominalTrans = new FrameLayout(context);
        nominalTrans.setY(ls);
        nominalTrans.setX(le + NomWeight);
        nominalTrans.setBackgroundColor(Color.WHITE);

//=============================================================================================================================
        le = (lweight * NOMINALVOLT_MAP_HOR_3) / NOMINALVOLT_MAP_HOR_SUM;
        ls = (nomMainHeight * NOMINALVOLT_LAY1) / NOMINALVOLT_LAY_SUM;
        int valueWidth = (lweight * NOMINALVOLT_MAP_HOR_4) / NOMINALVOLT_MAP_HOR_SUM;
        int valueHeight = (nomMainHeight * NOMINALVOLT_LAY2_TEXT) / NOMINALVOLT_LAY_SUM;
        int lz  = (lweight * NOMINALVOLT_MAP_HOR_5) / NOMINALVOLT_MAP_HOR_SUM;
//=============================================================================================================================

        setTextView(right_t2, le, ls, valueWidth, valueHeight, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, tSize * 1.3f);
        right_t2.setText("220V");
//=============================================================================================================================
        TextView s = new TextView(context);
        setTextView(s, le + valueWidth, ls, lz, valueHeight, Gravity.CENTER, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, tSize * 1.3f);
        s.setText(":");
//=============================================================================================================================
        setTextView(right_t3, le + valueWidth + lz, ls, valueWidth, valueHeight, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, tSize * 1.3f);
        right_t3.setText("220V");
//=============================================================================================================================
        int labelY = (nomMainHeight * NOMINALVOLT_LAY_TOP) / NOMINALVOLT_LAY_SUM;
        int labelHeight = (nomMainHeight * NOMINALVOLT_LAY_TEXT1) / NOMINALVOLT_LAY_SUM;
        int labelWidth = (lweight * (NOMINALVOLT_MAP_HOR_4 + NOMINALVOLT_MAP_HOR_5 + NOMINALVOLT_MAP_HOR_6)) / NOMINALVOLT_MAP_HOR_SUM;
        TextView NoTrans4 = new TextView(context);
        setTextView(NoTrans4, le, labelY, labelWidth, labelHeight, Gravity.CENTER, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, tSize * 1.3f);
        NoTrans4.setText(context.getString(R.string.voltage_setting_nominal_transformer));

//=============================================================================================================================

        TextView NoTrans5 = new TextView(context);
        setTextView(NoTrans5, le, labelY + labelHeight, valueWidth, labelHeight, Gravity.CENTER, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, tSize * 1.3f);
        NoTrans5.setText(context.getString(R.string.voltage_setting_nominal_primary));
//=============================================================================================================================

        TextView NoTrans6 = new TextView(context);
        setTextView(NoTrans6, le + (lz + valueWidth), labelY + labelHeight, valueWidth, labelHeight, Gravity.CENTER, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, tSize * 1.3f);
        NoTrans6.setText(context.getString(R.string.voltage_setting_nominal_secondary));
//=============================================================================================================================

        nominalTrans.addView(right_t2,viewParams);
        nominalTrans.addView(right_t3,viewParams);
        nominalTrans.addView(s,viewParams);
        nominalTrans.addView(NoTrans4,viewParams);
        nominalTrans.addView(NoTrans5,viewParams);
        nominalTrans.addView(NoTrans6,viewParams);
        // This panel starts hidden; the plain value panel, added later at the same place, is the
        // one seen first.
        nominalTrans.setVisibility(View.INVISIBLE);

        //And Show the Message
        setTextView(right_t1, le + (labelWidth - valueWidth) / 2, ls, valueWidth, valueHeight, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, tSize * 1.3f);

        TextView NoTrans2 = new TextView(context);
        setTextView(NoTrans2, le, labelY, labelWidth, valueHeight, Gravity.CENTER, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, tSize * 1.3f);
        NoTrans2.setText(context.getString(R.string.voltage_setting_nominal_no_transformer));

        // right_t1 is centred under the 529 px heading by shifting it half the spare width: 57 +
        // (529 - 243) / 2 = 200 px into the panel.
        NominalNoTrans.addView(right_t1,viewParams);
        NominalNoTrans.addView(NoTrans2,viewParams);

//=============================================================================================================================

        subLayout.addView(LinearSubTitle, viewParams);
        subLayout.addView(button_help, viewParams);
        subLayout.addView(lineInstrument,viewParams);

        subLayout.addView(title, viewParams);
        subLayout.addView(title2,viewParams);
        subLayout.addView(switch1,viewParams);

        // The surface and both panels get explicit sizes here; NominalNoTrans is added after
        // nominalTrans, so it draws on top when both are visible.
        subLayout.addView(surfaceview,NomWeight,nomMainHeight);
        subLayout.addView(nominalTrans,NomWeightMaxTrans,nomMainHeight);
        subLayout.addView(NominalNoTrans, NomWeightMaxTrans, nomMainHeight);

        root.addView(subLayout);
    }
    /**
     * Builds a page of two register rows, each a white strip with the caller's title and value
     * box, and each followed by a grey note created here. str[0] is the page title, str[1] and
     * str[3] the row labels, str[2] and str[4] the notes. Unlike the other pages, the subLayout's
     * layout params are not set here.
     */
    public static void LayoutModbus(Context context, FrameLayout root, FrameLayout subLayout, TextView title1, TextView text_number1 , TextView title2, TextView text_number2, String[] str) {
        /*
        *   tmp top offset of a value box
        *   ls y position
        *   le x position
        *   lweight each line width
        *   lheight each line height
        *   */
        int ls = 0, le = 0 , lweight = 0, lheight = 0;
        int lWrap = FrameLayout.LayoutParams.WRAP_CONTENT;
        int lMatch = FrameLayout.LayoutParams.MATCH_PARENT;
        int mScreenWidth = root.getWidth();
        int mScrennHeight = root.getHeight();

        FrameLayout.LayoutParams laParams = new FrameLayout.LayoutParams(lMatch, lMatch);
        FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(lWrap, lWrap);

        /*Size Calculation*/
        int rSub = (mScrennHeight * RATE_SUB_LAY1) / RATE_SUB_LAY_SUM;

        TextView LinearSubTitle = new TextView(context);
        setTextView(LinearSubTitle, 0, 0, mScreenWidth, rSub, Gravity.CENTER, Color.WHITE, Color.BLACK, Typeface.BOLD, mScrennHeight * (float) RATE_TEXT_SIZE1 / RATE_SUB_LAY_SUM * 1.3f);
        LinearSubTitle.setText(str[0]);

        int mainHeight = (mScrennHeight * RATE_SUB_LAY2) / RATE_SUB_LAY_SUM;
        lweight = (mScreenWidth * RATE_SUB_HOR2_MAP) / RATE_SUB_HOR2_SUM;
        lheight = (mScrennHeight * RATE_LINE_LAY_SUM) / RATE_SUB_LAY_SUM;
        int ll = (mScrennHeight * RATE_SUB_LAY2_LINE_PAD) / RATE_SUB_LAY_SUM;
        le = mScreenWidth * RATE_SUB_HOR2_PAD / RATE_SUB_HOR2_SUM;
        ls = mainHeight * RATE_SUB_LAY2_PAD / RATE_SUB_LAY2;

        int textSize1 = (mScrennHeight * RATE_TEXT_SIZE1) / RATE_SUB_LAY_SUM;
        int textWidth = (lweight * RATE_LINE_HOR2) / RATE_LINE_HOR_SUM;
        int valueWidth = (lweight * RATE_LINE_HOR3) / RATE_LINE_HOR_SUM;
        // The value box is 39 of the row's 51 units, 78 px of a 102 px row, and tmp below is the
        // 12 px inset that centres it.
        int valueHeight = lheight * RATE_LINE_LAY2 / RATE_LINE_LAY_SUM;
        int lineStep = lheight + ll;

        // The first row sits two pitches below the content top: 50 + 100 + 212 = 362 px, leaving
        // the first two slots empty.
        ls += rSub + lineStep * 2;

        /*The first line of LinearLayout*/
        LinearLayout lineRegisterValue = new LinearLayout(context);
        setLinear(lineRegisterValue, le, ls, lweight, lheight, Color.WHITE);

        // Row text starts 64 + 31 = 95 px from the left with a 1226 px root.
        int textX = le + (mScreenWidth * RATE_LINE_HOR1) / RATE_LINE_HOR_SUM;
        setTextView(title1, textX, ls, textWidth, lheight, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, textSize1 * 1.3f);
        title1.setText(str[1]);

        /*TextValue*/
        int tmp = lheight * RATE_LINE_LAY1 / RATE_LINE_LAY_SUM;
        // The value box ends one 28 px pad before the row's right edge: 64 + 1098 - 244 - 28 = 890
        // px.
        int valueX = le + lweight - valueWidth - (lweight * RATE_LINE_HOR1) / RATE_LINE_HOR_SUM;
        setTextView(text_number1, valueX, ls + tmp, valueWidth, valueHeight, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, textSize1 * 1.3f);

        /*Second line*/
        ls += lineStep;

        // The note fills the slot under the first row with half a row's height (51 px) and the
        // grey 1.2 size text.
        TextView tv2 = new TextView(context);
        setTextView(tv2, textX, ls, lweight, lheight / 2, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, textSize1 * 1.2f);
        tv2.setText(str[2]);

        /*third Layout*/
        ls += lineStep;

        // The second row is two pitches below the first, at 574 px, and its note one more pitch
        // down at 680 px.
        LinearLayout lineRegisterValue2 = new LinearLayout(context);
        setLinear(lineRegisterValue2, le, ls, lweight, lheight, Color.WHITE);

        setTextView(title2, textX, ls, textWidth, lheight, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, textSize1 * 1.3f);
        title2.setText(str[3]);

        setTextView(text_number2, valueX, ls + tmp, valueWidth, valueHeight, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, textSize1 * 1.3f);

        TextView tv4 = new TextView(context);
        setTextView(tv4, textX, ls + lineStep, lweight, lheight / 2, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, textSize1 * 1.2f);
        tv4.setText(str[4]);

        // The strips are added before the titles and value boxes so those draw over the white
        // backgrounds.
        subLayout.addView(LinearSubTitle, viewParams);

        subLayout.addView(lineRegisterValue, viewParams);
        subLayout.addView(lineRegisterValue2,viewParams);

        subLayout.addView(title1, viewParams);
        subLayout.addView(text_number1, viewParams);
        subLayout.addView(tv2, viewParams);
        subLayout.addView(title2, viewParams);
        subLayout.addView(text_number2, viewParams);
        subLayout.addView(tv4, viewParams);

        root.addView(subLayout);

    }

    /**
     * Builds the over/under page: a grey note, two switch rows, a second note, two more switch
     * rows, a third note and a last row with only a value box. str[0] is the title, str[1], str[4]
     * and str[7] the notes and str[2], str[3], str[5], str[6] and str[8] the row labels, so str
     * needs 9 entries. The parameters do not map to rows in order: row 1 uses title, title1 and
     * mSwitch1, row 2 right_t2, right_s2 and mSwitch3, row 3 right_t1, right_s1 and mSwitch2, row
     * 4 right_t3, right_s3 and mSwitch4, and row 5 Linear_Revering, right_t4 and right_s4.
     */
    public static void LayoutOverOrUnderDC(Context context, FrameLayout root, FrameLayout subLayout, TextView title,TextView title1,Switch mSwitch1,TextView right_t1,TextView right_s1,Switch mSwitch2,TextView right_t2,TextView right_s2,Switch mSwitch3,TextView right_t3,TextView right_s3,Switch mSwitch4, TextView right_t4,TextView right_s4,TextView right_tx1,LinearLayout Linear_Revering,String str[]){

        int ls = 0, le = 0 , lweight = 0, lheight = 0;
        int lWrap = FrameLayout.LayoutParams.WRAP_CONTENT;
        int lMatch = FrameLayout.LayoutParams.MATCH_PARENT;
        int mScreenWidth = root.getWidth();
        int mScrennHeight = root.getHeight();

        FrameLayout.LayoutParams laParams = new FrameLayout.LayoutParams(lMatch, lMatch);
        FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(lWrap, lWrap);
        subLayout.setLayoutParams(laParams);

//================================================================Title===============================================================================================
        int rSub = (mScrennHeight * RATE_SUB_LAY1) / RATE_SUB_LAY_SUM;
        int txSub = (mScrennHeight * RATE_TEXT_SIZE1) / RATE_SUB_LAY_SUM;                       /*Get the size of Root text*/
        TextView LinearSubTitle = new TextView(context);
        setTextView(LinearSubTitle, 0, 0, mScreenWidth, rSub, Gravity.CENTER, Color.WHITE, Color.BLACK, Typeface.BOLD, mScrennHeight * (float) RATE_TEXT_SIZE1 / RATE_SUB_LAY_SUM * 1.3f);
        LinearSubTitle.setText(str[0]);

        int mainHeight = (mScrennHeight * RATE_SUB_LAY2) / RATE_SUB_LAY_SUM;
        lheight = (mScrennHeight * RATE_LINE_LAY_SUM) / RATE_SUB_LAY_SUM;
        lweight = (mScreenWidth * RATE_SUB_HOR2_MAP) / RATE_SUB_HOR2_SUM;
        le = mScreenWidth * RATE_SUB_HOR2_PAD / RATE_SUB_HOR2_SUM;
        int ll = (mScrennHeight * RATE_SUB_LAY2_LINE_PAD) / RATE_SUB_LAY_SUM;
        ls = rSub + mainHeight * RATE_SUB_LAY2_PAD / RATE_SUB_LAY2;

        // With a 1226 x 888 root: text inset 31 px, label width 574, note height 51, value box 244
        // x 78 at 12 px down, switch from 846 px into the row and 252 px wide, thumb 66 px.
        int tmp = (mScreenWidth * RATE_LINE_HOR1) / RATE_LINE_HOR_SUM;
        int textWidth = (lweight * RATE_LINE_HOR2) / RATE_LINE_HOR_SUM;
        int noteHeight = lheight / 2;
        int valueWidth = (lweight * RATE_LINE_HOR3) / RATE_LINE_HOR_SUM;
        int valueHeight = (lheight * RATE_LINE_LAY2) / RATE_LINE_LAY_SUM;
        int tmpValue1 = (lheight * RATE_LINE_LAY1) / RATE_LINE_LAY_SUM;
        // Values in the first four rows are 1.2 times a normal value box, 292 px, and start right
        // after the label, so they reach 95 + 574 + 292 = 961 px, past the switch's start at 64 +
        // 846 = 910 px; the switch is added later and draws over that overlap.
        int wideValueWidth = (int) (valueWidth * 1.2f);
        int tmpValue = (lweight * (RATE_LINE_HOR1 + RATE_LINE_HOR2 + RATE_LINE_HOR3)) / RATE_LINE_HOR_SUM;
        int swWidth = lweight - tmpValue;
        int Switchwidth = 33;
        int Switchheight = (lheight * Switchwidth) / RATE_LINE_LAY_SUM;

//================================================================Line0===============================================================================================
        TextView tvNote1 = new TextView(context);
        // The first note sits at the content top, 150 px, with half a row's height.
        setTextView(tvNote1, le + tmp, ls, lweight, noteHeight, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, 1.2f * txSub);
        tvNote1.setText(str[1]);

// =================================================================Line1========================================================================================
        ls += noteHeight + ll;

        // Row 1 follows the note and one gap: 150 + 51 + 4 = 205 px.
        LinearLayout Line1 = new LinearLayout(context);
        setLinear(Line1,le, ls, lweight, lheight, Color.WHITE);

        setTextView(title, le + tmp, ls, textWidth, lheight, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, txSub * 1.3f);
        title.setText(str[2]);

        // setMaxLines(1) keeps a value that is too long on one line instead of wrapping it in the
        // 78 px box.
        setTextView(title1, le + tmp + textWidth, ls + tmpValue1, wideValueWidth, valueHeight, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, txSub * 1.3f);
        title1.setMaxLines(1);

        // Each switch gets freshly built thumb and track drawables rather than sharing one
        // instance across the four switches.
        mSwitch1.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mSwitch1.setThumbDrawable(SwitchThumb(context, Switchheight));
        mSwitch1.setTrackDrawable(SwitchTrackDrawable(context, Switchheight));
        mSwitch1.setX(le + tmpValue);
        mSwitch1.setY(ls);
        mSwitch1.setWidth(swWidth);
        mSwitch1.setHeight(lheight);

//================================================================Line2===========================================================================================
        ls += lheight + ll;

        // Row 2 is one pitch lower, at 311 px.
        LinearLayout Line2 = new LinearLayout(context);
        setLinear(Line2,le, ls, lweight, lheight, Color.WHITE);

        setTextView(right_t2, le + tmp, ls, textWidth, lheight, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, txSub * 1.3f);
        right_t2.setText(str[3]);

        setTextView(right_s2, le + tmp + textWidth, ls + tmpValue1, wideValueWidth, valueHeight, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, txSub * 1.3f);
        right_s2.setMaxLines(1);

        // mSwitch3, not mSwitch2, is the switch of the second row.
        mSwitch3.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mSwitch3.setThumbDrawable(SwitchThumb(context, Switchheight));
        mSwitch3.setTrackDrawable(SwitchTrackDrawable(context, Switchheight));
        mSwitch3.setX(le + tmpValue);
        mSwitch3.setY(ls);
        mSwitch3.setWidth(swWidth);
        mSwitch3.setHeight(lheight);

//================================================================Note2===========================================================================================
        ls += lheight + ll;
        // The second note is one pitch below row 2, at 417 px.
        TextView tvNote2 = new TextView(context);
        setTextView(tvNote2, le + tmp, ls, lweight, noteHeight, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, 1.2f * txSub);
        tvNote2.setText(str[4]);

//================================================================Line3===========================================================================================
        ls += noteHeight;

        // Row 3 follows the note with no gap: 417 + 51 = 468 px, then row 4 at 574 px.
        LinearLayout Line3 = new LinearLayout(context);
        setLinear(Line3, le, ls, lweight, lheight, Color.WHITE);

        setTextView(right_t1, le + tmp, ls, textWidth, lheight, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, txSub * 1.3f);
        right_t1.setText(str[5]);

        setTextView(right_s1, le + tmp + textWidth, ls + tmpValue1, wideValueWidth, valueHeight, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, txSub * 1.3f);
        right_s1.setMaxLines(1);

        // mSwitch2 is the switch of the third row.
        mSwitch2.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mSwitch2.setThumbDrawable(SwitchThumb(context, Switchheight));
        mSwitch2.setTrackDrawable(SwitchTrackDrawable(context, Switchheight));
        mSwitch2.setX(le + tmpValue);
        mSwitch2.setY(ls);
        mSwitch2.setWidth(swWidth);
        mSwitch2.setHeight(lheight);

//================================================================Line4===========================================================================================
        ls += lheight + ll;

        LinearLayout Line4 = new LinearLayout(context);
        setLinear(Line4, le, ls, lweight, lheight, Color.WHITE);

        setTextView(right_t3, le + tmp, ls, textWidth, lheight, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, txSub * 1.3f);
        right_t3.setText(str[6]);

        setTextView(right_s3, le + tmp + textWidth, ls + tmpValue1, wideValueWidth, valueHeight, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, txSub * 1.3f);
        right_s3.setMaxLines(1);

        mSwitch4.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mSwitch4.setThumbDrawable(SwitchThumb(context, Switchheight));
        mSwitch4.setTrackDrawable(SwitchTrackDrawable(context, Switchheight));
        mSwitch4.setX(le + tmpValue);
        mSwitch4.setY(ls);
        mSwitch4.setWidth(swWidth);
        mSwitch4.setHeight(lheight);

//================================================================Note3===========================================================================================
        ls += lheight + ll;
        // The third note takes a full pitch, 680 px, and row 5 is one more pitch down at 786 px.
        TextView tvNote3 = new TextView(context);
        setTextView(tvNote3, le + tmp, ls, lweight, noteHeight, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, 1.2f * txSub);
        tvNote3.setText(str[7]);

//================================================================Line5===========================================================================================
        ls += lheight + ll;
        // The caller's LinearLayout is the row 5 strip, so the caller can refer to this row
        // directly.
        setLinear(Linear_Revering, le, ls, lweight, lheight, Color.WHITE);

        setTextView(right_t4, le + tmp, ls, textWidth, lheight, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, txSub * 1.3f);
        right_t4.setText(str[8]);

        // Row 5 has no switch: its value box is the normal 244 px width and ends one 28 px pad
        // before the row's right edge, at 890 px.
        setTextView(right_s4, le + lweight - valueWidth - (lweight * RATE_LINE_HOR1) / RATE_LINE_HOR_SUM, ls + tmpValue1, valueWidth, valueHeight, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, txSub * 1.3f);
        right_s4.setMaxLines(1);

//================================================================Add There===========================================================================================
        subLayout.addView(LinearSubTitle,viewParams);
        subLayout.addView(tvNote1,viewParams);

        subLayout.addView(Line1,viewParams);
        subLayout.addView(title,viewParams);
        subLayout.addView(title1,viewParams);
        subLayout.addView(mSwitch1,viewParams);

        subLayout.addView(Line2,viewParams);
        subLayout.addView(right_t2,viewParams);
        subLayout.addView(right_s2,viewParams);
        subLayout.addView(mSwitch3,viewParams);

        subLayout.addView(tvNote2,viewParams);

        subLayout.addView(Line3,viewParams);
        subLayout.addView(right_t1,viewParams);
        subLayout.addView(right_s1,viewParams);
        subLayout.addView(mSwitch2,viewParams);

        subLayout.addView(tvNote3,viewParams);

        subLayout.addView(Line4,viewParams);
        subLayout.addView(right_t3,viewParams);
        subLayout.addView(right_s3,viewParams);
        subLayout.addView(mSwitch4,viewParams);

        subLayout.addView(Linear_Revering,viewParams);
        subLayout.addView(right_t4,viewParams);
        subLayout.addView(right_s4,viewParams);

        root.addView(subLayout);

    }
    /**
     * Builds the over/under voltage page on a grid of row slots: slots 0 and 1 are switch rows,
     * slot 2 a grey note, slot 3 a row with a right-aligned value box, and slot 4 another note.
     * str[0] is the title, str[1] and str[2] the switch row labels, str[3] and str[5] the notes
     * and str[4] the slot 3 label, so str needs 6 entries. The first two value boxes get default
     * texts that the caller can overwrite.
     */
    public static void LayoutOverOrUnderVoltage(Context context, FrameLayout root, FrameLayout subLayout, TextView title, TextView title1, Switch mSwitch,TextView right_t1s, TextView right_t1,Switch mSwitch2, TextView right_t2s, TextView right_t2, LinearLayout lineWaring,TextView right_tx1, TextView textView1,String str[]){
        // Every passed view, the subLayout included, gets the id SystemFunction.GeneratedId
        // returns for its current id.
        subLayout.setId(SystemFunction.GeneratedId(subLayout.getId()));
        title.setId(SystemFunction.GeneratedId(title.getId()));
        title1.setId(SystemFunction.GeneratedId(title1.getId()));
        right_t1s.setId(SystemFunction.GeneratedId(right_t1s.getId()));
        right_t1.setId(SystemFunction.GeneratedId(right_t1.getId()));
        right_t2s.setId(SystemFunction.GeneratedId(right_t2s.getId()));
        right_t2.setId(SystemFunction.GeneratedId(right_t2.getId()));
        right_tx1.setId(SystemFunction.GeneratedId(right_tx1.getId()));
        textView1.setId(SystemFunction.GeneratedId(textView1.getId()));
        mSwitch.setId(SystemFunction.GeneratedId(mSwitch.getId()));
        mSwitch2.setId(SystemFunction.GeneratedId(mSwitch2.getId()));
        lineWaring.setId(SystemFunction.GeneratedId(lineWaring.getId()));
//===================================================Title=================================================================================================================
        int ls = 0, le = 0 , lweight = 0, lheight = 0;
        int lWrap = FrameLayout.LayoutParams.WRAP_CONTENT;
        int lMatch = FrameLayout.LayoutParams.MATCH_PARENT;
        int mScreenWidth = root.getWidth();
        int mScrennHeight = root.getHeight();


        Log.d(TAG,"w:"+mScreenWidth+",h:"+mScrennHeight);

        FrameLayout.LayoutParams laParams = new FrameLayout.LayoutParams(lMatch, lMatch);
        subLayout.setLayoutParams(laParams);

        int rSub = (mScrennHeight * RATE_SUB_LAY1) / RATE_SUB_LAY_SUM;

        TextView LinearSubTitle = new TextView(context);
        setTextView(LinearSubTitle, 0, 0, mScreenWidth, rSub, Gravity.CENTER, Color.WHITE, Color.BLACK, Typeface.BOLD, mScrennHeight * (float) RATE_TEXT_SIZE1 / RATE_SUB_LAY_SUM * 1.3f);
        LinearSubTitle.setText(str[0]);

        // The help button is sized and placed as on the nominal page: 66 px square at 1128, 17
        // with a 1226 x 888 root.
        int rHelp = (rSub * 33) / 50;
        int wHelp = (mScreenWidth - (16 * mScreenWidth / RATE_SUB_HOR2_SUM) - rHelp);
        int hHelp = (rSub - rHelp) / 2;
        Bitmap bitmapHelp = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.help_button)).getBitmap();
        Drawable drawable = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmapHelp, rHelp, rHelp, true));
        ImageButton button_help = new ImageButton(context);
        button_help.setX(wHelp);
        button_help.setY(hHelp);
        button_help.setBackground(drawable);
//========================================================================================================

        int mainHeight = (mScrennHeight * RATE_SUB_LAY2) / RATE_SUB_LAY_SUM;
        lheight = (mScrennHeight * RATE_LINE_LAY_SUM) / RATE_SUB_LAY_SUM;
        lweight = (mScreenWidth * RATE_SUB_HOR2_MAP) / RATE_SUB_HOR2_SUM;
        int ll = (mScrennHeight * RATE_SUB_LAY2_LINE_PAD) / RATE_SUB_LAY_SUM;

        ls = rSub + mainHeight * RATE_SUB_LAY2_PAD / RATE_SUB_LAY2;
        le = mScreenWidth * RATE_SUB_HOR2_PAD / RATE_SUB_HOR2_SUM;
        int tSize = (mScrennHeight * RATE_TEXT_SIZE1) / RATE_SUB_LAY_SUM;

        // Rows are placed as lineTop plus a slot index times the 106 px pitch, so lineTop (150 px)
        // must be kept before ls moves.
        int lineTop = ls;
        int lineStep = lheight + ll;

        int tmp = (mScreenWidth * RATE_LINE_HOR1) / RATE_LINE_HOR_SUM;
        int value = (lweight * RATE_LINE_HOR2) / RATE_LINE_HOR_SUM;

//===================================================LINE1=========================================================
        LinearLayout lineOVInstruments = new LinearLayout(context);
        setLinear(lineOVInstruments,le,ls,lweight,lheight,Color.WHITE);
        setTextView(title,le+tmp,ls,value,lheight,Gravity.CENTER_VERTICAL,Color.TRANSPARENT,Color.BLACK,Typeface.NORMAL,tSize * 1.3f);
        title.setText(str[1]);

        int valueWidth = (lweight * RATE_LINE_HOR3) / RATE_LINE_HOR_SUM;
        int valueHeight = (lheight * RATE_LINE_LAY2) / RATE_LINE_LAY_SUM;
        int valueTop = (lheight * RATE_LINE_LAY1) / RATE_LINE_LAY_SUM;
        // 1.2 times the 244 px value box gives 292 px for the switch rows' values, which start
        // directly after the 574 px label.
        int wideValueWidth = (int) (valueWidth * 1.2f);
        setTextView(title1,le+tmp+value,ls+valueTop,wideValueWidth,valueHeight,Gravity.CENTER,0xFFA0A0A0,Color.BLACK,Typeface.NORMAL,tSize * 1.3f);
        // Default text shown until the caller sets the real value.
        title1.setText("242V(110%)");
        title1.setMaxLines(1);

        /*Switch*/
        int Switchwidth = 33;
        // The switch starts 846 px into the row and is 252 px wide with a 1098 px row, as on the
        // other pages.
        int HrText = (lweight * (RATE_LINE_HOR1 + RATE_LINE_HOR2 + RATE_LINE_HOR3)) / RATE_LINE_HOR_SUM;
        int swWidth = lweight - HrText;
        int Switchheight = (lheight * Switchwidth) / RATE_LINE_LAY_SUM;

        mSwitch.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mSwitch.setThumbDrawable(SwitchThumb(context, Switchheight));
        mSwitch.setTrackDrawable(SwitchTrackDrawable(context, Switchheight));

        mSwitch.setX(le + HrText);
        mSwitch.setY(ls);
        mSwitch.setWidth(swWidth);
        mSwitch.setHeight(lheight);
        Log.d(TAG,"wSwitch:"+swWidth+",hLine:"+lheight);
//===================================================LINE2=========================================================
        ls += lheight + ll;
        LinearLayout lineALSetDC = new LinearLayout(context);
        setLinear(lineALSetDC,le,ls,lweight,lheight, Color.WHITE);
        setTextView(right_t1s,le+tmp,ls,value,lheight,Gravity.CENTER_VERTICAL,Color.TRANSPARENT,Color.BLACK,Typeface.NORMAL,tSize * 1.3f);
        right_t1s.setText(str[2]);
        setTextView(right_t1,le+tmp+value,ls+valueTop,wideValueWidth,valueHeight,Gravity.CENTER,0xFFA0A0A0,Color.BLACK,Typeface.NORMAL,tSize * 1.3f);
        right_t1.setText("253V(115%)");
        right_t1.setMaxLines(1);

        /*Switch*/
        mSwitch2.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mSwitch2.setThumbDrawable(SwitchThumb(context, Switchheight));
        mSwitch2.setTrackDrawable(SwitchTrackDrawable(context, Switchheight));
        mSwitch2.setWidth(swWidth);
        mSwitch2.setHeight(lheight);
        mSwitch2.setX(le + HrText);
        mSwitch2.setY(ls);

//===================================================Line4========================================
        ls = lineTop + lineStep * 3;
        // Slot 3 uses the caller's LinearLayout as its strip, at 150 + 3 * 106 = 468 px, and its
        // label spans the full row width.
        setLinear(lineWaring,le,ls,lweight,lheight, Color.WHITE);
        setTextView(right_t2s,le+tmp,ls,lweight,lheight,Gravity.CENTER_VERTICAL,Color.TRANSPARENT,Color.BLACK,Typeface.NORMAL,tSize * 1.3f);
        right_t2s.setText(str[4]);
        // The value box is right-aligned in the row: 64 + 1098 - 244 - 28 = 890 px with a 1226 px
        // root.
        setTextView(right_t2,le + lweight - valueWidth - (lweight * RATE_LINE_HOR1) / RATE_LINE_HOR_SUM,ls+valueTop,valueWidth,valueHeight,Gravity.CENTER,0xFFA0A0A0,Color.BLACK,Typeface.NORMAL,tSize * 1.3f);
//===================================================Notes========================================
        setTextView(right_tx1,le+tmp,lineTop + lineStep * 2,lweight,lheight,Gravity.LEFT,Color.TRANSPARENT,0xFFA0A0A0,Typeface.NORMAL,tSize * 1.3f);
        // The notes fill slots 2 and 4 (362 and 574 px) at full row height with left gravity, so
        // the text starts at the slot's top.
        right_tx1.setText(str[3]);
        setTextView(textView1,le+tmp,lineTop + lineStep * 4,lweight,lheight,Gravity.LEFT,Color.TRANSPARENT,0xFFA0A0A0,Typeface.NORMAL,tSize * 1.3f);
        textView1.setText(str[5]);

        // One shared WRAP_CONTENT params object is passed to all the addView calls below.
        FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(lWrap, lWrap);
        subLayout.addView(LinearSubTitle,viewParams);
        subLayout.addView(button_help,viewParams);
        subLayout.addView(lineOVInstruments,viewParams);
        subLayout.addView(title,viewParams);
        subLayout.addView(title1,viewParams);
        subLayout.addView(mSwitch,viewParams);

        subLayout.addView(lineALSetDC,viewParams);
        subLayout.addView(right_t1s,viewParams);
        subLayout.addView(right_t1,viewParams);
        subLayout.addView(mSwitch2,viewParams);

        subLayout.addView(lineWaring,viewParams);
        subLayout.addView(right_t2s,viewParams);
        subLayout.addView(right_t2,viewParams);

        subLayout.addView(right_tx1,viewParams);

        subLayout.addView(textView1,viewParams);

        root.addView(subLayout);

    }
    /**
     * Builds a calibration page with one white row in slot 2, a grey note under it and a
     * caller-owned NumberPicker spanning the right end of several slots. str[0] is the title,
     * str[1] the row label, str[2] the note; str_disp supplies the picker's display strings, one
     * per index from 0 to str_disp.length - 1, so it must not be empty. title1 is placed as a
     * value box in the row but gets no text here.
     */
    public static void LayoutTemperatureReadingCalibration(Context context, FrameLayout root, FrameLayout subLayout, TextView title, TextView title1, NumberPicker numberPicker1, String str_disp[], String str[]){
        /*
        *   tmp left padding inside a line
        *   ls y position
        *   le x position
        *   lweight each line width
        *   lheight each line height
        *   */
        int ls = 0, le = 0 , lweight = 0, lheight = 0;
        int lWrap = FrameLayout.LayoutParams.WRAP_CONTENT;
        int lMatch = FrameLayout.LayoutParams.MATCH_PARENT;
        int mScreenWidth = root.getWidth();
        int mScrennHeight = root.getHeight();

        Log.d(TAG,"w:"+mScreenWidth+",h:"+mScrennHeight);

        FrameLayout.LayoutParams laParams = new FrameLayout.LayoutParams(lMatch, lMatch);
        FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(lWrap, lWrap);
        subLayout.setLayoutParams(laParams);

        int rSub = (mScrennHeight * RATE_SUB_LAY1) / RATE_SUB_LAY_SUM;

        TextView LinearSubTitle = new TextView(context);
        setTextView(LinearSubTitle, 0, 0, mScreenWidth, rSub, Gravity.CENTER, Color.WHITE, Color.BLACK, Typeface.BOLD, mScrennHeight * (float) RATE_TEXT_SIZE1 / RATE_SUB_LAY_SUM * 1.3f);
        LinearSubTitle.setText(str[0]);
        subLayout.addView(LinearSubTitle, viewParams);

        int mainHeight = (mScrennHeight * RATE_SUB_LAY2) / RATE_SUB_LAY_SUM;
        lweight = (mScreenWidth * RATE_SUB_HOR2_MAP) / RATE_SUB_HOR2_SUM;
        lheight = (mScrennHeight * RATE_LINE_LAY_SUM) / RATE_SUB_LAY_SUM;
        int ll = (mScrennHeight * RATE_SUB_LAY2_LINE_PAD) / RATE_SUB_LAY_SUM;
        le = mScreenWidth * RATE_SUB_HOR2_PAD / RATE_SUB_HOR2_SUM;
        ls = rSub + mainHeight * RATE_SUB_LAY2_PAD / RATE_SUB_LAY2;

        int textSize1 = (mScrennHeight * RATE_TEXT_SIZE1) / RATE_SUB_LAY_SUM;

        int lineStep = lheight + ll;
        // The row sits two pitches below the content top: 150 + 212 = 362 px with an 888 px root.
        int lineY = ls + lineStep * 2;
        LinearLayout tempLinear = new LinearLayout(context);
        setLinear(tempLinear, le, lineY , lweight, lheight, Color.WHITE);
        subLayout.addView(tempLinear, viewParams);

        // Here the inset is scaled from the row width, 1098 * 14 / 549 = 28 px, not from the root
        // width as on most pages.
        int tmp = (lweight * RATE_LINE_HOR1) / RATE_LINE_HOR_SUM;
        setTextView(title, le + tmp, lineY, lweight, lheight, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, textSize1 * 1.3f);
        title.setText(str[1]);
        subLayout.addView(title, viewParams);

        TextView titleNote = new TextView(context);
        // The note starts one pitch below the row and is two thirds of a row high: 68 px.
        setTextView(titleNote, le + tmp, lineY + lheight + ll, lweight, lheight * 2 / 3, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, textSize1 * 1.2f);
        titleNote.setText(str[2]);
        subLayout.addView(titleNote, viewParams);

        /*NumPick*/
        int valueWidth = (lweight * RATE_LINE_HOR3) / RATE_LINE_HOR_SUM;
        int valueHeight = (lheight * RATE_LINE_LAY2) / RATE_LINE_LAY_SUM;
        // The value box and the picker share x = 64 + 1098 - 244 - 28 = 890 px with a 1226 x 888
        // root.
        int valueX = le + lweight - valueWidth - tmp;

        setTextView(title1, valueX, lineY + (lheight * RATE_LINE_LAY1) / RATE_LINE_LAY_SUM, valueWidth, valueHeight, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, textSize1 * 1.3f);
        subLayout.addView(title1, viewParams);

        // The picker starts at the content top, 150 px, not at the row, and is five pitches tall
        // (530 px), so it spans slots 0 to 4 and its middle falls on the row in slot 2.
        numberPicker1.setX(valueX);
        numberPicker1.setY(ls);
        // Display strings are set before the range; the range 0..length-1 then makes each index
        // show one entry of str_disp.
        numberPicker1.setDisplayedValues(str_disp);
        numberPicker1.setMaxValue(str_disp.length-1);
        numberPicker1.setMinValue(0);

        subLayout.addView(numberPicker1, valueWidth, lineStep * 5);

    root .addView(subLayout);

}

    /**
     * Builds the current transformer page: title and help button, a row with the caller's switch
     * and a grey note, and below them the caller's SurfaceView next to two caller-owned panels at
     * the same position. NoTrans shows a fixed value pair with a heading; nominalTrans holds two
     * NumberPickers, filled from SystemFunction.ct_Primary and ct_Secondary, over a coloured
     * selection band. No visibility is set on either panel here, so the caller picks which one
     * shows.
     */
    public static void CurrentTransformerLayout(Context context, FrameLayout root, FrameLayout subLayout ,FrameLayout NoTrans,FrameLayout nominalTrans ,TextView title, Switch mSwitch,TextView right_t1,TextView right_t2,SurfaceView surfaceView,NumberPicker numberPicker1,NumberPicker numberPicker2){
        // The subLayout, both value views and the surface get ids from SystemFunction.GeneratedId
        // before placement.
        subLayout.setId(SystemFunction.GeneratedId(subLayout.getId()));
        right_t1.setId(SystemFunction.GeneratedId(right_t1.getId()));
        right_t2.setId(SystemFunction.GeneratedId(right_t2.getId()));
        surfaceView.setId(SystemFunction.GeneratedId(surfaceView.getId()));

        int ls = 0, le = 0 , lweight = 0, lheight = 0, tmp=0, textSize1=0;
        int rSub = 0;
        int lWrap = FrameLayout.LayoutParams.WRAP_CONTENT;
        int lMatch = FrameLayout.LayoutParams.MATCH_PARENT;
        int mScreenWidth = root.getWidth();
        int mScrennHeight = root.getHeight();

        /*********************************************** TitleLabel ***************************************************/
        FrameLayout.LayoutParams laParams = new FrameLayout.LayoutParams(lMatch, lMatch);
        FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(lWrap, lWrap);
        subLayout.setLayoutParams(laParams);

        textSize1 = (mScrennHeight * RATE_TEXT_SIZE1) / RATE_SUB_LAY_SUM;
        rSub = (mScrennHeight * RATE_SUB_LAY1) / RATE_SUB_LAY_SUM;
        TextView LinearSubTitle = new TextView(context);
        setTextView(LinearSubTitle, 0, 0, mScreenWidth, rSub, Gravity.CENTER, Color.WHITE, Color.BLACK, Typeface.BOLD, textSize1 * 1.3f);
        LinearSubTitle.setText(context.getResources().getString(R.string.current_settings_transformer_setting));

        // tmp is first the help icon's side, 66 px for a 100 px title band, and is reused below as
        // the text x.
        tmp = (rSub * 33) / 50;
        int wHelp = (mScreenWidth - (16 * mScreenWidth / RATE_SUB_HOR2_SUM) - tmp);
        int hHelp = (rSub - tmp) / 2;
        Bitmap bitmap2 = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.help_button)).getBitmap();
        Drawable drawable = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap2, tmp, tmp, true));
        ImageButton button_help = new ImageButton(context);
        button_help.setX(wHelp);
        button_help.setY(hHelp);
        button_help.setBackground(drawable);
        subLayout.addView(LinearSubTitle, viewParams);
        subLayout.addView(button_help, viewParams);

        /********************************************* rVoltLabel *****************************************************/
        int mainHeight = (mScrennHeight * RATE_SUB_LAY2) / RATE_SUB_LAY_SUM;
        lweight = (mScreenWidth * RATE_SUB_HOR2_MAP) / RATE_SUB_HOR2_SUM;
        lheight = (mScrennHeight * RATE_LINE_LAY_SUM) / RATE_SUB_LAY_SUM;
        int ll = (mScrennHeight * RATE_SUB_LAY2_LINE_PAD) / RATE_SUB_LAY_SUM;
        le = (mScreenWidth * RATE_SUB_HOR2_PAD) / RATE_SUB_HOR2_SUM;
        ls = rSub + mainHeight * RATE_SUB_LAY2_PAD / RATE_SUB_LAY2;

        LinearLayout rVoltLabel = new LinearLayout(context);
        setLinear(rVoltLabel, le, ls, lweight, lheight, Color.WHITE);
        subLayout.addView(rVoltLabel, viewParams);

        // Now tmp is the text x, 64 + 31 = 95 px with a 1226 px root, shared by the title and the
        // note under it.
        tmp = le + (mScreenWidth * RATE_LINE_HOR1) / RATE_LINE_HOR_SUM;
        setTextView(title, tmp, ls, (lweight * RATE_LINE_HOR2) / RATE_LINE_HOR_SUM, lheight, Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, Typeface.NORMAL, textSize1 * 1.3f);
        title.setText(context.getString(R.string.current_settings_transformer_settings_transformer_installation));
        subLayout.addView(title, viewParams);

        TextView title2 = new TextView(context);
        setTextView(title2, tmp, ls + lheight + ll, lweight, lheight, Gravity.LEFT, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, textSize1 * 1.2f);
        title2.setText(context.getString(R.string.current_settings_transformer_settings_instrument));
        subLayout.addView(title2, viewParams);

        /*Switch   ct_setting_switch*/
        int swOffset = (lweight * (RATE_LINE_HOR1 + RATE_LINE_HOR2 + RATE_LINE_HOR3)) / RATE_LINE_HOR_SUM;
        // The switch starts 846 px into the 1098 px row and is 252 px wide; its thumb is 66 px and
        // track 110 px.
        int swX = le + swOffset;
        int swWidth = lweight - swOffset;
        int Switchheight = (lheight * 33) / RATE_LINE_LAY_SUM;

        Bitmap bitmap3 = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.switch_thumb)).getBitmap();
        Drawable asd = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap3,Switchheight,Switchheight,true));
        int trackWidth = (int) (Switchheight * 1.68f);
        Bitmap mSwitchButtonOn = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.switch_track_on)).getBitmap();
        Drawable mDrOn = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(mSwitchButtonOn,trackWidth,Switchheight,true));
        Bitmap mSwitchButtonOff = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.switch_track_off)).getBitmap();
        Drawable mDrOff = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(mSwitchButtonOff,trackWidth,Switchheight,true));

        StateListDrawable sw = new StateListDrawable();
        sw.addState(new int[] {android.R.attr.state_checked}, mDrOn);
        sw.addState(new int[] {}, mDrOff);

        mSwitch.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mSwitch.setThumbDrawable(asd);
        mSwitch.setTrackDrawable(sw);

        mSwitch.setWidth(swWidth);
        mSwitch.setHeight(lheight);

        mSwitch.setX(swX);
        mSwitch.setY(ls);
        subLayout.addView(mSwitch, viewParams);

        /*************************************************SurfaceView***********************************************/
        int nomMainHeight = (mainHeight * NOMINALVOLT_LAY_SUM) / RATE_SUB_LAY2;
        // With a 1226 x 888 root the panels are 526 px high, the surface 481 px wide and each
        // panel 616 px wide, and the section starts two pitches down at 362 px.
        int surfaceWidth = (lweight * (NOMINALVOLT_MAP_HOR_1 + NOMINALVOLT_MAP_HOR_2)) / NOMINALVOLT_MAP_HOR_SUM;
        surfaceView.setX(le);
        ls += (lheight + ll) * 2;
        surfaceView.setY(ls);
        int lweight2 = (lweight * (NOMINALVOLT_MAP_HOR_SUM - NOMINALVOLT_MAP_HOR_1 - NOMINALVOLT_MAP_HOR_2)) / NOMINALVOLT_MAP_HOR_SUM;

        // Both panels share one rectangle; nominalTrans is added last and so draws over NoTrans
        // when both are visible.
        NoTrans.setY(ls);
        NoTrans.setX(le + surfaceWidth);
        NoTrans.setBackgroundColor(Color.WHITE);

        nominalTrans.setY(ls);
        nominalTrans.setX(le + surfaceWidth);
        nominalTrans.setBackgroundColor(Color.WHITE);

        /* Picker frame: rows of one eighth of the frame height */
        le = (lweight * NOMINALVOLT_MAP_HOR_3) / NOMINALVOLT_MAP_HOR_SUM;
        // Inside the panels the height is cut into eight rows: 526 / 8 = 65 px, and the picker
        // area is 1098 * 250 / 518 = 529 px wide, starting 57 px in.
        int rowHeight = nomMainHeight / 8;
        int pickerWidth = (lweight * (NOMINALVOLT_MAP_HOR_4 + NOMINALVOLT_MAP_HOR_5 + NOMINALVOLT_MAP_HOR_6)) / NOMINALVOLT_MAP_HOR_SUM;

        LinearLayout pickerDivider = new LinearLayout(context);
        // A thin grey rule near the first row's bottom: y = (int) (65 * 0.9) = 58 px and height
        // 130 / 32.88 = 3 px after truncation.
        setLinear(pickerDivider, le, (int) (rowHeight * 0.9f), pickerWidth, (int) (rowHeight * 2 / 32.88f), 0xFFA0A0A0);
        nominalTrans.addView(pickerDivider, viewParams);

        LinearLayout pickerSelectLine = new LinearLayout(context);
        // The band fills row 4 (260 to 325 px). The pickers run from 65 to 520 px, so their
        // centre, 292.5 px, falls at the band's centre.
        setLinear(pickerSelectLine, le, rowHeight * 4, pickerWidth, rowHeight, 0xFF4BD865);
        nominalTrans.addView(pickerSelectLine, viewParams);

        // The slash sits in the band between the two half-width pickers, centred over the whole
        // 529 px width.
        TextView slash = new TextView(context);
        setTextView(slash, le, rowHeight * 4, pickerWidth, rowHeight, Gravity.CENTER, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, textSize1 * 1.3f);
        slash.setText("/");
        nominalTrans.addView(slash, viewParams);

        // The first picker takes the left half of the area (264 px) and seven rows (455 px), below
        // the heading row.
        numberPicker1.setX(le);
        numberPicker1.setY(rowHeight);
        numberPicker1.setDisplayedValues(SystemFunction.ct_Primary);
        numberPicker1.setMaxValue(SystemFunction.ct_Primary.length-1);
        numberPicker1.setMinValue(0);
        int numPicWidth = pickerWidth / 2;
        int numPicHeight = rowHeight * 7;
        nominalTrans.addView(numberPicker1, numPicWidth, numPicHeight);

        // The second picker takes the right half; its range is set by max value and an initial
        // value of 0.
        numberPicker2.setX(le + numPicWidth);
        numberPicker2.setY(rowHeight);
        numberPicker2.setDisplayedValues(SystemFunction.ct_Secondary);
        numberPicker2.setMaxValue(SystemFunction.ct_Secondary.length-1);
        numberPicker2.setValue(0);
        nominalTrans.addView(numberPicker2, numPicWidth, numPicHeight);

        // The heading takes row 0 across the whole area width.
        TextView pickerTitle = new TextView(context);
        setTextView(pickerTitle, le, 0, pickerWidth, rowHeight, Gravity.CENTER, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, textSize1 * 1.3f);
        pickerTitle.setText(context.getString(R.string.current_settings_current_transformer));
        nominalTrans.addView(pickerTitle, viewParams);

        /* Transformer value: primary / secondary */
        int valueWidth = (lweight * NOMINALVOLT_MAP_HOR_4) / NOMINALVOLT_MAP_HOR_SUM;
        // NoTrans shows the pair in row 4: primary value 243 px, a 42 px "/" cell, then the
        // secondary value, with the heading in row 3 above.
        setTextView(right_t1, le, rowHeight * 4, valueWidth, rowHeight, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, textSize1 * 1.3f);
        right_t1.setText("220V");

        TextView right_2 = new TextView(context);
        int lz = (lweight * NOMINALVOLT_MAP_HOR_5) / NOMINALVOLT_MAP_HOR_SUM;
        setTextView(right_2, le + valueWidth, rowHeight * 4, lz, rowHeight, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, textSize1 * 1.3f);
        right_2.setText("/");

        setTextView(right_t2, le + valueWidth + lz, rowHeight * 4, valueWidth, rowHeight, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, textSize1 * 1.3f);
        right_t2.setText("220V");

        TextView right_1 = new TextView(context);
        setTextView(right_1, le, rowHeight * 3, pickerWidth, rowHeight, Gravity.CENTER, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, textSize1 * 1.3f);
        right_1.setText(context.getString(R.string.current_settings_current_transformer));

        NoTrans.addView(right_t1,viewParams);
        NoTrans.addView(right_t2,viewParams);
        NoTrans.addView(right_2,viewParams);
        NoTrans.addView(right_1,viewParams);

        // The surface and both panels get explicit sizes because their content is not
        // wrap-measured here.
        subLayout.addView(surfaceView, surfaceWidth, nomMainHeight);
        subLayout.addView(NoTrans, lweight2, nomMainHeight);
        subLayout.addView(nominalTrans, lweight2, nomMainHeight);
        root.addView(subLayout);

    }

    /**
     * Builds a single-row page: a white strip with the caller's label and, at the right end, the
     * caller's ImageButton drawn with normal and touched reset images. str[0] is the title and
     * str[1] the label.
     */
    public static void LayoutCurrent (Context context,FrameLayout root, FrameLayout subLayout, TextView textView1, ImageButton resultCtRhr, String str[]) {
        subLayout.setId(SystemFunction.GeneratedId(subLayout.getId()));
        int ls = 0, le = 0 , lweight = 0, lheight = 0;
        int lWrap = FrameLayout.LayoutParams.WRAP_CONTENT;
        int lMatch = FrameLayout.LayoutParams.MATCH_PARENT;
        int mScreenWidth = root.getWidth();
        int mScrennHeight = root.getHeight();

        Log.d(TAG,"w:"+mScreenWidth+",h:"+mScrennHeight);
        FrameLayout.LayoutParams laParams = new FrameLayout.LayoutParams(lMatch, lMatch);
        FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(lWrap, lWrap);
        subLayout.setLayoutParams(laParams);


//        ========================================Title=================================================
        int     rSub = (mScrennHeight * RATE_SUB_LAY1) / RATE_SUB_LAY_SUM;
        TextView LinearSubTitle = new TextView(context);
        setTextView(LinearSubTitle, 0, 0, mScreenWidth, rSub, Gravity.CENTER, Color.WHITE, Color.BLACK, Typeface.BOLD, mScrennHeight * (float) RATE_TEXT_SIZE1 / RATE_SUB_LAY_SUM * 1.3f);
        LinearSubTitle.setText(str[0]);
        subLayout.addView(LinearSubTitle, viewParams);

        // Only the 15-unit text size is used on this page; the 13-unit one is computed but not
        // applied.
        int tmpValue = (mScrennHeight * RATE_TEXT_SIZE1) / RATE_SUB_LAY_SUM;           /*Get Textsize UI*/
        int tmpValue1 = (mScrennHeight * RATE_TEXT_SIZE2) / RATE_SUB_LAY_SUM;
        int mainHeight = (mScrennHeight * RATE_SUB_LAY2) / RATE_SUB_LAY_SUM;
        lweight = mScreenWidth * RATE_SUB_HOR2_MAP / RATE_SUB_HOR2_SUM;
        lheight = (mScrennHeight * RATE_LINE_LAY_SUM) / RATE_SUB_LAY_SUM;
        int ll = (mScrennHeight * RATE_SUB_LAY2_LINE_PAD) / RATE_SUB_LAY_SUM;
        le = mScreenWidth * RATE_SUB_HOR2_PAD / RATE_SUB_HOR2_SUM;
        ls = rSub + mainHeight * RATE_SUB_LAY2_PAD / RATE_SUB_LAY2;

        LinearLayout tempLinear = new LinearLayout(context);
        setLinear(tempLinear, le , ls, lweight, lheight, Color.WHITE);
        subLayout.addView(tempLinear, viewParams);

        // Text starts 64 + 28 = 92 px from the left with a 1226 px root.
        int textX = lweight * RATE_LINE_HOR1 / RATE_LINE_HOR_SUM + le;
        int textWidth = lweight * RATE_LINE_HOR2 / RATE_LINE_HOR_SUM;

        LinearLayout tempLinear2 = new LinearLayout(context);
        // A second white strip, the row's width, starts at the text x and so extends 28 px past
        // the first strip's right edge.
        setLinear(tempLinear2, textX, ls  , lweight, lheight, Color.WHITE);
        subLayout.addView(tempLinear2, viewParams);

        // The button's x: 64 + 1098 * 450 / 518 = 64 + 953 = 1017 px. The label's width is this
        // same value.
        int tmpweight = le + (lweight * 450) / RATE_LINE_OUTA_SUM;
        setTextView(textView1, textX, ls, tmpweight, lheight, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, tmpValue * 1.3f);
        textView1.setText(str[1]);
        subLayout.addView(textView1, viewParams);

        // The button is 1098 * 62 / 518 = 131 px wide and 78 px high at 12 px into the row, so it
        // ends at 1148 px, 14 px inside the strip's right edge at 1162.
        int buttonY = ls + (lheight * RATE_LINE_LAY1) / RATE_LINE_LAY_SUM;
        int buttonWidth = (lweight * 62) / RATE_LINE_OUTA_SUM;
        int buttonHeight = (lheight * RATE_LINE_LAY2) / RATE_LINE_LAY_SUM;
        resultCtRhr.setX(tmpweight);
        resultCtRhr.setY(buttonY);
        // Both images must be BitmapDrawable for the casts in getButtonListDrawable; each is
        // scaled to exactly the button size.
        resultCtRhr.setBackground(getButtonListDrawable(context, context.getResources().getDrawable(R.mipmap.btn_reset), context.getResources().getDrawable(R.mipmap.btn_reset_touch), buttonWidth, buttonHeight));

        subLayout.addView(resultCtRhr, buttonWidth, buttonHeight);
        root.addView(subLayout);
    }

    /**
     * Builds a one-row page: a white strip with the caller's label, a grey note under it and the
     * caller's value box. str[0] is the title, str[1] the label, str[2] the note; textView2 is
     * placed but gets no text here.
     */
    public static void LayoutRunningHr (Context context,FrameLayout root, FrameLayout subLayout, TextView textView1, TextView textView2,String str[]){

        int ls = 0, le = 0 , lweight = 0, lheight = 0;
        int lWrap = FrameLayout.LayoutParams.WRAP_CONTENT;
        int lMatch = FrameLayout.LayoutParams.MATCH_PARENT;
        int mScreenWidth = root.getWidth();
        int mScrennHeight = root.getHeight();

        FrameLayout.LayoutParams laParams = new FrameLayout.LayoutParams(lMatch, lMatch);
        FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(lWrap, lWrap);
        subLayout.setLayoutParams(laParams);

//========================Title Here
        int rSub = (mScrennHeight * RATE_SUB_LAY1) / RATE_SUB_LAY_SUM;

        TextView LinearSubTitle = new TextView(context);
        setTextView(LinearSubTitle, 0, 0, mScreenWidth, rSub, Gravity.CENTER, Color.WHITE, Color.BLACK, Typeface.BOLD, mScrennHeight * (float) RATE_TEXT_SIZE1 / RATE_SUB_LAY_SUM * 1.3f);
        LinearSubTitle.setText(str[0]);
        subLayout.addView(LinearSubTitle,viewParams);

//========================Linear2 Set Here
        int tmpValue =  (mScrennHeight * RATE_TEXT_SIZE1) / RATE_SUB_LAY_SUM;
        int tmpValue1 =  (mScrennHeight * RATE_TEXT_SIZE2) / RATE_SUB_LAY_SUM;
        int ll  = (mScrennHeight * RATE_SUB_LAY2_LINE_PAD) / RATE_SUB_LAY_SUM;
        int mainHeight = (mScrennHeight * RATE_SUB_LAY2) / RATE_SUB_LAY_SUM;
        le = mScreenWidth * RATE_SUB_HOR2_PAD / RATE_SUB_HOR2_SUM;
        ls  = rSub + mainHeight * RATE_SUB_LAY2_PAD / RATE_SUB_LAY2;
        lweight = (mScreenWidth * RATE_SUB_HOR2_MAP)/ RATE_SUB_HOR2_SUM;
        lheight = (mScrennHeight * RATE_LINE_LAY_SUM)/ RATE_SUB_LAY_SUM;

        LinearLayout RunningLinear = new LinearLayout(context);
        setLinear(RunningLinear, le, ls, lweight, lheight, Color.WHITE);
        subLayout.addView(RunningLinear,viewParams);

        // le becomes the text x: 64 + 28 = 92 px with a 1226 px root; the label is 1098 * 353 /
        // 549 = 706 px wide.
        le = le + (lweight * RATE_LINE_HOR1) /RATE_LINE_HOR_SUM;
        int tmpweight = (lweight * RATE_SUB_HOR3_TEXT) / RATE_SUB_HOR3_SUM;
        setTextView(textView1, le, ls, tmpweight, lheight, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, tmpValue * 1.3f);
        textView1.setText(str[1]);
        subLayout.addView(textView1,viewParams);

        TextView textNote = new TextView(context);
        // The note is smaller than the label: it uses the 13-unit size, 26 px for an 888 px root,
        // times 1.2.
        setTextView(textNote, le, ls + lheight + ll, tmpweight, lheight * 2 / 3, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, tmpValue1 * 1.2f);
        textNote.setText(str[2]);
        subLayout.addView(textNote,viewParams);

        int valueWidth = (lweight * RATE_SUB_HOR3_VALUE) / RATE_SUB_HOR3_SUM;
        // The value box's x is taken from the row width alone: 1098 - 244 - 12 = 842 px, with its
        // top at 150 + 12 = 162 px and a height of 78 px.
        setTextView(textView2, lweight - valueWidth - (lweight * 6) / RATE_LINE_OUTA_SUM, ls + (lheight * RATE_LINE_LAY1) / RATE_LINE_LAY_SUM, valueWidth, (lheight * RATE_LINE_LAY2) / RATE_LINE_LAY_SUM, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, tmpValue * 1.3f);
        subLayout.addView(textView2,viewParams);

        root.addView(subLayout);

    }

    /**
     * Returns a checkbox image set sized from height: the checked image is checkbox_x when item is
     * 2 and checkbox_true for any other value, the unchecked image is checkbox_false. Both are
     * scaled to a square 1.1 times the height, so a 30 px height gives 33 px images.
     */
    public static StateListDrawable setCheckBoxDrawable(Context context, int height, int item){

        Bitmap checkbox = null;
        if(item == 2){
            BitmapDrawable cb1 = (BitmapDrawable) context.getResources().getDrawable(R.mipmap.checkbox_x);
            checkbox = cb1.getBitmap();
        } else {
            BitmapDrawable cb1 = (BitmapDrawable) context.getResources().getDrawable(R.mipmap.checkbox_true);
            checkbox = cb1.getBitmap();
        }

        BitmapDrawable CB1 = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(checkbox, (int) (height * 1.1f), (int) (height * 1.1f), true));

        BitmapDrawable CB2 = (BitmapDrawable) context.getResources().getDrawable(R.mipmap.checkbox_false);
        Bitmap checkbox2 = CB2.getBitmap();
        BitmapDrawable CBF = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(checkbox2, (int) (height * 1.1f), (int) (height * 1.1f), true));

        // StateListDrawable uses the first matching entry, so pressed or not, a checked box shows
        // CB1 and an unchecked box CBF; the pressed entries give the same images as the plain
        // ones.
        StateListDrawable sw = new StateListDrawable();
        sw.addState(new int[] {android.R.attr.state_checked,android.R.attr.state_pressed}, CB1);
        sw.addState(new int[] {-android.R.attr.state_checked,android.R.attr.state_pressed}, CBF);
        sw.addState(new int[] {-android.R.attr.state_checked}, CBF);
        sw.addState(new int[] {android.R.attr.state_checked}, CB1);

        return sw;
    }

    /**
     * Places and sizes the checkbox, then sets its image set and checked state from item: 0
     * unchecked, 1 checked, 2 checked and GONE, so it takes no space. Any other value leaves the
     * checked state as it was. The textSize argument sets the image size, not any text.
     */
    public static void setCheckbox(CheckBox checkbox1, int x, int y, int width, int height, int textSize, Context context, int item){
        checkbox1.setX(x);
        checkbox1.setY(y);
        checkbox1.setWidth(width);
        checkbox1.setHeight(height);
        /*CheckBox StateList Drawable*/
        StateListDrawable stateListDrawable = setCheckBoxDrawable(context, textSize, item);
        checkbox1.setButtonDrawable(stateListDrawable);

        switch (item){
            case 0:
                checkbox1.setChecked(false);
                break;
            case 1:
                checkbox1.setChecked(true);
                break;
            case 2:
                checkbox1.setChecked(true);
                checkbox1.setVisibility(View.GONE );
                break;
        }

    }
    /**
     * Makes a plain coloured rectangle: position through setX and setY, size through the minimum
     * width and height, which is what a childless LinearLayout measures to under the WRAP_CONTENT
     * params the pages use.
     */
    public static void setLinear(LinearLayout Linear,int x, int y, int weight, int height, int mColor){
        Linear.setX(x);
        Linear.setY(y);
        Linear.setMinimumWidth(weight);
        Linear.setMinimumHeight(height);
        Linear.setBackgroundColor(mColor);
    }
    public static void setImageView(ImageView img, int x, int y, int mColor){
        img.setX(x);
        img.setY(y);
        img.setBackgroundColor(mColor);
    }
    /**
     * Applies position, exact pixel size, gravity, colours, style and a pixel text size to one
     * TextView. Every label, value box and note on these pages goes through it, so their text
     * sizes stay in pixels rather than scaled units.
     */
    public static void setTextView(TextView TextView,int x, int y, int weight, int height, int SymbolLeft, int setBackgound, int setTextColor, int Style, float textSize){
        TextView.setX(x);
        TextView.setY(y);
        TextView.setWidth(weight);
        TextView.setHeight(height);
        TextView.setGravity(SymbolLeft);
        TextView.setBackgroundColor(setBackgound);
        TextView.setTextColor(setTextColor);
        // With a null family the style (NORMAL or BOLD here) applies to the default typeface.
        TextView.setTypeface(null, Style);
        TextView.setTextSize(COMPLEX_UNIT_PX, textSize);

    }
    /**
     * Adds the caller's button to Flm with a left-arrow image whose side is 30/50 of width, at x =
     * height / 20 and y = (width - side) / 2. For width 100 and height 800 that is a 60 px icon at
     * 40, 20.
     */
    public static void setSystemBackButton(Context context,FrameLayout Flm, int width, int height, ImageButton button){

        int r = (width*30)/50;
        int x = height / 20;
        int y = (width - r) / 2;

        Bitmap bitmap4 = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.navigate_left)).getBitmap();
        Drawable view = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap4, r, r, true));

        button.setX(x);
        button.setY(y);
        button.setBackground(view);
        Flm.addView(button,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }
    /**
     * Reads Flm's own height, so Flm must already be laid out: the arrow is 60% of that height, at
     * the left edge and vertically centred. A 100 px bar gives a 60 px icon at 0, 20.
     */
    public static void setSystemBackButton(Context context,FrameLayout Flm, ImageButton button){
        int height = Flm.getHeight();
        int r = (height*30)/50;
        int x = 0;
        int y = (height - r) / 2;

        Bitmap bitmap4 = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.navigate_left)).getBitmap();
        Drawable view = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap4, r, r, true));

        button.setX(x);
        button.setY(y);
        button.setBackground(view);
        Flm.addView(button,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }
    /**
     * Scales the thumb bitmap to a square Switchheight on a side, 66 px for a 102 px row.
     */
    public static Drawable SwitchThumb(Context context, int Switchheight){
        Bitmap bitmap3 = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.switch_thumb)).getBitmap();
        return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap3,Switchheight,Switchheight,true));
    }
    /**
     * Returns a track that shows the on image while checked and the off image otherwise, each 1.68
     * times as wide as high: 110 x 66 px for a 66 px height.
     */
    public static StateListDrawable SwitchTrackDrawable(Context context, int Switchheight){
        Bitmap mSwitchButtonOn = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.switch_track_on)).getBitmap();
        Drawable mDrOn = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(mSwitchButtonOn,(int)(Switchheight*1.68f),Switchheight,true));
        Bitmap mSwitchButtonOff = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.switch_track_off)).getBitmap();
        Drawable mDrOff = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(mSwitchButtonOff,(int)(Switchheight*1.68f),Switchheight,true));

        // The empty state set matches everything, so it must stay after the checked entry or the
        // off image would always win.
        StateListDrawable sw = new StateListDrawable();
        sw.addState(new int[] {android.R.attr.state_checked}, mDrOn);
        sw.addState(new int[] {}, mDrOff);
        return sw;
    }
    /**
     * Scales two bitmap drawables to width x height and maps them to states: focused shows item1,
     * pressed item2, anything else item1. A view that is both focused and pressed shows item1
     * because the focused entry comes first.
     */
    private static StateListDrawable getButtonListDrawable(Context mContext, Drawable item1, Drawable item2, int width, int height) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Bitmap bmp = ((BitmapDrawable)item1).getBitmap();

        BitmapDrawable draw = new BitmapDrawable(mContext.getResources(), Bitmap.createScaledBitmap(bmp,width,height,true));
        Bitmap bmp2 = ((BitmapDrawable)item2).getBitmap();
        BitmapDrawable draw2 = new BitmapDrawable(mContext.getResources(), Bitmap.createScaledBitmap(bmp2,width,height,true));
        stateListDrawable.addState(new int[]{android.R.attr.state_focused},draw);
        stateListDrawable.addState(new int[]{ android.R.attr.state_pressed},draw2);
        stateListDrawable.addState(new int[]{ }, draw);
        return stateListDrawable;
    }
    /**
     * Sets the enabled state on every non-container view under layout, recursing into ScrollView,
     * LinearLayout and FrameLayout children; the containers themselves are not changed. Text views
     * directly in a FrameLayout are enabled or disabled but keep their text colour, while the
     * ScrollView and LinearLayout overloads also recolour them.
     */
    public static void setViewEnableOrDisable(FrameLayout layout, boolean enablefalg)
    {
        int cnt = layout.getChildCount();
        for (int i=0; i<cnt; i++) {
            View v = layout.getChildAt(i);
            // ScrollView extends FrameLayout, so it must be tested first; otherwise a ScrollView
            // would take the FrameLayout branch. Switch and CheckBox are TextView subclasses and
            // fall in the TextView branch.
            if (v instanceof ScrollView) {
                ScrollView sl = (ScrollView) v;
                setViewEnableOrDisable(sl, enablefalg);
            } else if (v instanceof LinearLayout) {
                LinearLayout ll = (LinearLayout) v;
                setViewEnableOrDisable(ll, enablefalg);
            } else if (v instanceof FrameLayout) {
                FrameLayout fl = (FrameLayout) v;
                setViewEnableOrDisable(fl, enablefalg);
            } else if (v instanceof TextView) {
                ((TextView) v).setEnabled(enablefalg);
            } else {
                v.setEnabled(enablefalg);
            }
        }
    }

    /**
     * Same walk as the FrameLayout overload, but each TextView, including Switches and CheckBoxes,
     * also turns black when enabled and grey (0xFFA0A0A0) when disabled. On the information page
     * the walk goes FrameLayout to ScrollView to LinearLayout to FrameLayout, so the row texts
     * there, whose parent is a FrameLayout, are not recoloured.
     */
    public static void setViewEnableOrDisable(ScrollView layout, boolean enablefalg)
    {
        int cnt = layout.getChildCount();
        for (int i=0; i<cnt; i++) {
            View v = layout.getChildAt(i);
            if (v instanceof ScrollView) {
                ScrollView sl = (ScrollView) v;
                setViewEnableOrDisable(sl, enablefalg);
            } else if (v instanceof LinearLayout) {
                LinearLayout ll = (LinearLayout) v;
                setViewEnableOrDisable(ll, enablefalg);
            } else if (v instanceof FrameLayout) {
                FrameLayout fl = (FrameLayout) v;
                setViewEnableOrDisable(fl, enablefalg);
            } else if (v instanceof TextView) {
                // The colour is set before the enabled state, and enabling restores black even for
                // views that were grey before, such as notes.
                if(enablefalg){
                    ((TextView) v).setTextColor(Color.BLACK);
                } else  ((TextView) v).setTextColor(0xFFA0A0A0);
                v.setEnabled(enablefalg);
            } else {
                v.setEnabled(enablefalg);
            }
        }
    }
    /**
     * Same as the ScrollView overload for children of a LinearLayout: containers are recursed into
     * and TextViews are recoloured and enabled or disabled. The three overloads call each other
     * through the static type chosen by each instanceof branch.
     */
    public static void setViewEnableOrDisable(LinearLayout layout, boolean enablefalg)
    {
        int cnt = layout.getChildCount();
        for (int i=0; i<cnt; i++) {
            View v = layout.getChildAt(i);
            if (v instanceof ScrollView) {
                ScrollView sl = (ScrollView) v;
                setViewEnableOrDisable(sl, enablefalg);
            } else if (v instanceof LinearLayout) {
                LinearLayout ll = (LinearLayout) v;
                setViewEnableOrDisable(ll, enablefalg);
            } else if (v instanceof FrameLayout) {
                FrameLayout fl = (FrameLayout) v;
                setViewEnableOrDisable(fl, enablefalg);
            } else if (v instanceof TextView) {
                if(enablefalg){
                    ((TextView) v).setTextColor(Color.BLACK);
                } else  ((TextView) v).setTextColor(0xFFA0A0A0);
                v.setEnabled(enablefalg);
            } else {
                v.setEnabled(enablefalg);
            }
        }
    }
}
