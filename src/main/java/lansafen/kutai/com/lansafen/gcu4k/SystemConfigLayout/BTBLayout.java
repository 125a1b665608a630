/*
 * Lays out settings-style panels in code: each public static method reads the current pixel width
 * and height of the host FrameLayout, scales the fixed ratio constants into pixel offsets and
 * sizes, and fills the caller's frameLayout with a title, white row strips, labels, grey value
 * boxes and, in some panels, a switch, checkboxes or an inner container. The finished frameLayout
 * is then added to the host. Callers pass in the views they keep references to, plus a string
 * array that is read by fixed index. Decorative views are created inside each method. Only the
 * constants are shared, and VoltageSettingLayout supplies the helpers that style each strip and
 * text view.
 */
package lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;

/**
 * Holds only static builders and constants and keeps no per-instance or per-call state, so every
 * call recomputes its geometry from the host's current size.
 */
public final class BTBLayout {

    /**
     * The horizontal ratio base splits 613 units into a 32-unit left margin, a 549-unit content
     * column and a 32-unit right margin (32 + 549 + 32 = 613). With a 613-pixel-wide host, the
     * content column is exactly 549 pixels wide, starting at x = 32.
     */
    private static final int RATE_SUB_HOR2_SUM = 613;
    private static final int RATE_SUB_HOR2_MAP = 549;
    private static final int RATE_SUB_HOR2_PAD = 32;
    /**
     * The vertical ratio base splits 444 units into a 50-unit title band and a 394-unit body. The
     * body starts with a 25-unit top pad (394 = 369 + 25). On a 444-pixel-high host, rows
     * therefore begin at y = 50 + 25 = 75.
     */
    private static final int RATE_SUB_LAY_SUM = 444;
    private static final int RATE_SUB_LAY1 = 50;
    private static final int RATE_SUB_LAY2 = 394;
    private static final int RATE_SUB_LAY2_MAP = 369;
    /**
     * A row strip is 51 units high and is followed by a 2-unit gap, so the row pitch is 53 pixels
     * on a 444-pixel-high host.
     */
    private static final int RATE_SUB_LAY2_LINE = 51;
    private static final int RATE_SUB_LAY2_PAD = 25;
    private static final int RATE_SUB_LAY2_LINE_PAD = 2;
    /**
     * Splits a row's 549 units horizontally as 14 + 287 + 122 + 112 + 14. The first three parts
     * sum to 423, which is the literal used below as the switch's left edge. The 122-unit part is
     * the width of a value box, and the final 14 units are the right inset of that box.
     */
    private static final int RATE_LINE_HOR_SUM = 549;
    private static final int RATE_LINE_HOR1 = 14;
    private static final int RATE_LINE_HOR2 = 287;
    private static final int RATE_LINE_HOR3 = 122;
    private static final int RATE_LINE_HOR4 = 112;
    /**
     * The 112-unit part splits into two 56-unit halves. LayoutCurrentATSPLC uses one half as the
     * width of its unit suffix.
     */
    private static final int RATE_LINE_HOR4_1 = 56;
    private static final int RATE_LINE_HOR4_2 = 56;
    private static final int RATE_LINE_HOR5 = 14;
    /**
     * Splits a 51-unit row vertically as 6 above, 39 for the value box and 6 below. A value box
     * therefore sits 6 pixels down and is 39 pixels tall when the row is 51 pixels.
     */
    private static final int RATE_LINE_LAY_SUM = 51;
    private static final int RATE_LINE_LAY1 = 6;
    private static final int RATE_LINE_LAY2 = 39;
    /**
     * Text sizes are on the same 444-unit vertical base. A size of 15 gives 15 on a 444-pixel host
     * before the 1.2 or 1.3 multipliers are applied.
     */
    private static final int RATE_TEXT_SIZE1 = 15;
    private static final int RATE_TEXT_SIZE2 = 13;
    private static final String TAG = "BTBLayout";

    /**
     * Builds a title plus four rows. In each row a left-aligned label from StrManual[1..4] shares
     * one box with a right-aligned value from StrContent[0..3]. The rows go inside a ScrollView
     * whose inner frame is the same height as its viewport. StrManual needs at least five entries
     * and StrContent at least four; otherwise the setText calls throw
     * ArrayIndexOutOfBoundsException.
     */
    public static void LayoutFunctionAbout(
            Context context,
            FrameLayout layout,
            FrameLayout frameLayout,
            String[] StrManual,
            String[] StrContent) {
        // getWidth and getHeight return 0 until the host has been measured and laid out. Called
        // earlier, every computed size and position below comes out 0.
        int WidthPixel = layout.getWidth();
        int HeightPixel = layout.getHeight();
        int temp;
        LinearLayout[] mainlinearLayout = new LinearLayout[4];
        TextView[] autosettext = new TextView[4];
        TextView[] autosetcontent = new TextView[4];
        // layoutParams1 makes frameLayout fill the host. The single layoutParams2 object is handed
        // to every wrap-content child, so all those children hold the same params instance and a
        // later change to it would affect every one of them.
        FrameLayout.LayoutParams layoutParams1 =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams layoutParams2 =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayout.setLayoutParams(layoutParams1);
        // The title height uses integer division (50 pixels at height 444). The title text size
        // divides as float, so it keeps its fraction: for height 500 it is 16.89, which becomes
        // about 21.96 after the 1.3 multiplier.
        int titleHeight = HeightPixel * RATE_SUB_LAY1 / RATE_SUB_LAY_SUM;
        float titleTextSize = HeightPixel * (float) RATE_TEXT_SIZE1 / RATE_SUB_LAY_SUM;
        TextView textView = new TextView(context);
        VoltageSettingLayout.setTextView(textView, 0, 0, WidthPixel, titleHeight,
                Gravity.CENTER, Color.WHITE, Color.BLACK, Typeface.BOLD, 1.3f * titleTextSize);
        textView.setText(StrManual[0]);
        frameLayout.addView(textView, layoutParams2);
        // On a 613 x 444 host these give body height 394, column width 549, row height 51, row gap
        // 2, top pad 25 and left margin 32.
        int tempHeight1 = (HeightPixel * RATE_SUB_LAY2) / RATE_SUB_LAY_SUM;
        int tempWidth1 = WidthPixel * RATE_SUB_HOR2_MAP / RATE_SUB_HOR2_SUM;
        int tempHeight2 = HeightPixel * RATE_SUB_LAY2_LINE / RATE_SUB_LAY_SUM;
        int tempHeight3 = HeightPixel * RATE_SUB_LAY2_LINE_PAD / RATE_SUB_LAY_SUM;
        int tempY = (tempHeight1 * RATE_SUB_LAY2_PAD) / RATE_SUB_LAY2;
        int tempX = (WidthPixel * RATE_SUB_HOR2_PAD) / RATE_SUB_HOR2_SUM;
        // Here the division is integer before the 1.3 multiplier, so the row text size drops its
        // fraction first. For height 500 that is 16 * 1.3 = 20.8, while the title gets about
        // 21.96. At height 444 both come out 19.5.
        float tempTextSize = ((HeightPixel * RATE_TEXT_SIZE1) / RATE_SUB_LAY_SUM) * 1.3f;
        ScrollView scrollView = new ScrollView(context);
        // Turning off fading and setting a zero fade duration keeps the vertical scrollbar visible
        // at all times instead of only while scrolling.
        scrollView.setScrollbarFadingEnabled(false);
        scrollView.setScrollBarFadeDuration(0);
        scrollView.setVerticalScrollBarEnabled(true);
        // The scroll view starts at the left margin and below the title plus top pad: (32, 75) on
        // a 613 x 444 host.
        scrollView.setX(tempX);
        scrollView.setY(tempY + titleHeight);
        // The viewport height is seven row pitches, 7 * (51 + 2) = 371 pixels on a 444-pixel host,
        // although only four rows are filled.
        frameLayout.addView(scrollView, tempWidth1, 7 * (tempHeight2 + tempHeight3));
        // A ScrollView accepts only one direct child, so a single LinearLayout wraps the
        // absolute-positioned frame that holds the rows.
        LinearLayout scrollViewLinearLayout = new LinearLayout(context);
        scrollViewLinearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        scrollView.addView(scrollViewLinearLayout);
        FrameLayout scrollViewFrameLayout = new FrameLayout(context);
        scrollViewFrameLayout.setLayoutParams(layoutParams1);
        scrollViewFrameLayout.setX(0);
        scrollViewFrameLayout.setY(0);
        // The inner frame is exactly as tall as the viewport (371 pixels in the example), so the
        // four rows fit without any scroll distance. Adding rows past the seventh slot needs a
        // larger height here.
        scrollViewLinearLayout.addView(scrollViewFrameLayout, tempWidth1, 7 * (tempHeight2 + tempHeight3));
        mainlinearLayout[0] = new LinearLayout(context);
        mainlinearLayout[1] = new LinearLayout(context);
        mainlinearLayout[2] = new LinearLayout(context);
        mainlinearLayout[3] = new LinearLayout(context);
        // Strips are stacked at multiples of the 53-pixel pitch (y = 0, 53, 106 and 159) inside
        // the inner frame. Their coordinates are relative to that frame, not to the host.
        VoltageSettingLayout.setLinear(mainlinearLayout[0], 0, 0, tempWidth1, tempHeight2, Color.WHITE);
        VoltageSettingLayout.setLinear(mainlinearLayout[1], 0, tempHeight2 + tempHeight3, tempWidth1, tempHeight2, Color.WHITE);
        VoltageSettingLayout.setLinear(mainlinearLayout[2], 0, 2 * (tempHeight2 + tempHeight3), tempWidth1, tempHeight2, Color.WHITE);
        VoltageSettingLayout.setLinear(mainlinearLayout[3], 0, 3 * (tempHeight2 + tempHeight3), tempWidth1, tempHeight2, Color.WHITE);
        // The label inset is scaled against the 613 base: 549 * 14 / 613 = 12 pixels for a
        // 549-pixel column.
        int at1X = tempWidth1 * RATE_LINE_HOR1 / RATE_SUB_HOR2_SUM;
        autosettext[0] = new TextView(context);
        autosettext[1] = new TextView(context);
        autosettext[2] = new TextView(context);
        autosettext[3] = new TextView(context);
        // The text box is inset by the same amount on both sides: 549 - 12 - 12 = 525. Label and
        // value occupy the identical box and are told apart only by left versus right gravity.
        temp = tempWidth1 - at1X - at1X;
        VoltageSettingLayout.setTextView(autosettext[0], at1X, 0, temp, tempHeight2,
                Gravity.CENTER | Gravity.LEFT, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, tempTextSize);
        VoltageSettingLayout.setTextView(autosettext[1], at1X, tempHeight2 + tempHeight3, temp, tempHeight2,
                Gravity.CENTER | Gravity.LEFT, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, tempTextSize);
        VoltageSettingLayout.setTextView(autosettext[2], at1X, 2 * (tempHeight2 + tempHeight3), temp, tempHeight2,
                Gravity.CENTER | Gravity.LEFT, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, tempTextSize);

        VoltageSettingLayout.setTextView(autosettext[3], at1X, 3 * (tempHeight2 + tempHeight3), temp, tempHeight2,
                Gravity.CENTER | Gravity.LEFT, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, tempTextSize);
        // StrManual[0] is the title, so the row labels start at index 1. StrContent is read from
        // index 0.
        autosettext[0].setText(StrManual[1]);
        autosettext[1].setText(StrManual[2]);
        autosettext[2].setText(StrManual[3]);
        autosettext[3].setText(StrManual[4]);
        autosetcontent[0] = new TextView(context);
        autosetcontent[1] = new TextView(context);
        autosetcontent[2] = new TextView(context);
        autosetcontent[3] = new TextView(context);
        VoltageSettingLayout.setTextView(autosetcontent[0], at1X, 0, temp, tempHeight2,
                Gravity.CENTER | Gravity.RIGHT, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, tempTextSize);
        VoltageSettingLayout.setTextView(autosetcontent[1], at1X, tempHeight2 + tempHeight3, temp, tempHeight2,
                Gravity.CENTER | Gravity.RIGHT, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, tempTextSize);
        VoltageSettingLayout.setTextView(autosetcontent[2], at1X, 2 * (tempHeight2 + tempHeight3), temp, tempHeight2,
                Gravity.CENTER | Gravity.RIGHT, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, tempTextSize);

        VoltageSettingLayout.setTextView(autosetcontent[3], at1X, 3 * (tempHeight2 + tempHeight3), temp, tempHeight2,
                Gravity.CENTER | Gravity.RIGHT, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, tempTextSize);
        autosetcontent[0].setText(StrContent[0]);
        autosetcontent[1].setText(StrContent[1]);
        autosetcontent[2].setText(StrContent[2]);
        autosetcontent[3].setText(StrContent[3]);
        // FrameLayout draws children in the order they were added. The white strips go in first so
        // the labels and values added after them are drawn on top.
        scrollViewFrameLayout.addView(mainlinearLayout[0], layoutParams2);
        scrollViewFrameLayout.addView(mainlinearLayout[1], layoutParams2);
        scrollViewFrameLayout.addView(mainlinearLayout[2], layoutParams2);
        scrollViewFrameLayout.addView(mainlinearLayout[3], layoutParams2);
        scrollViewFrameLayout.addView(autosettext[0], layoutParams2);
        scrollViewFrameLayout.addView(autosettext[1], layoutParams2);
        scrollViewFrameLayout.addView(autosettext[2], layoutParams2);
        scrollViewFrameLayout.addView(autosettext[3], layoutParams2);
        scrollViewFrameLayout.addView(autosetcontent[0], layoutParams2);
        scrollViewFrameLayout.addView(autosetcontent[1], layoutParams2);
        scrollViewFrameLayout.addView(autosetcontent[2], layoutParams2);
        scrollViewFrameLayout.addView(autosetcontent[3], layoutParams2);
        // frameLayout is attached to the host only after it is fully populated. If frameLayout
        // already has a parent, for example from an earlier call, addView throws
        // IllegalStateException.
        layout.addView(frameLayout);
    }

    /**
     * Builds the automatic exercise panel. A header row holds label textView1 and the Switch.
     * Below it, a scrolling list holds a grey note, then rows for start time, exercise time,
     * frequency, a week/month checkbox pair, mode, and a grey status line. str needs at least
     * eleven entries. For mode 5 or 9 the start time views are positioned but never attached, and
     * the rows below move up by one pitch.
     */
    public static void LayoutAutoExercise(
            Context context,
            FrameLayout layout,
            FrameLayout frameLayout,
            TextView textView1,
            Switch textView2,
            ScrollView scrollView1,
            TextView t_ATE_set_startTime,
            TextView t_ATE_set_startTime_val,
            TextView t_ATE_set_exerTime,
            TextView t_ATE_set_exerTime_val,
            TextView t_ATE_set_exerFreq,
            TextView t_ATE_set_exerFreq_val,
            TextView t_ATE_set_exerSel,
            CheckBox btn_ATE_exerFre_week,
            CheckBox btn_ATE_exerFre_month,
            TextView t_ATE_set_mode,
            TextView t_ATE_set_mode_val,
            String[] str,
            int mode) {
        int WidthPixel = layout.getWidth();
        int HeightPixel = layout.getHeight();
        FrameLayout.LayoutParams layoutParams1 =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams layoutParams2 =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayout.setLayoutParams(layoutParams1);
        // The base size uses integer division before widening to float: 444 * 15 / 444 = 15. From
        // it the title size is 19.5 and the smaller line text is 18.
        int titleHeight = HeightPixel * RATE_SUB_LAY1 / RATE_SUB_LAY_SUM;
        float tempTextSize = (HeightPixel * RATE_TEXT_SIZE1) / RATE_SUB_LAY_SUM;
        float titleTextSize = tempTextSize * 1.3f;
        float textSizeLine = tempTextSize * 1.2f;
        TextView textView = new TextView(context);
        VoltageSettingLayout.setTextView(textView, 0, 0, WidthPixel, titleHeight,
                Gravity.CENTER, Color.WHITE, Color.BLACK, Typeface.BOLD, titleTextSize);
        textView.setText(str[0]);
        frameLayout.addView(textView, layoutParams2);
        // With a 613 x 444 host: body 394, column 549, row 51, half row 25, row gap 2, top pad 25,
        // left margin 32.
        int tempHeight1 = HeightPixel * RATE_SUB_LAY2 / RATE_SUB_LAY_SUM;
        int tempWidth1 = WidthPixel * RATE_SUB_HOR2_MAP / RATE_SUB_HOR2_SUM;
        int tempHeight2 = HeightPixel * RATE_SUB_LAY2_LINE / RATE_SUB_LAY_SUM;
        int tempHeight3 = tempHeight2 / 2;
        int tempHeight4 = HeightPixel * RATE_SUB_LAY2_LINE_PAD / RATE_SUB_LAY_SUM;
        int tempY = tempHeight1 * RATE_SUB_LAY2_PAD / RATE_SUB_LAY2;
        int tempX = WidthPixel * RATE_SUB_HOR2_PAD / RATE_SUB_HOR2_SUM;
        // topY = 25 + 50 = 75 is the top of the header row, measured in frameLayout coordinates.
        int topY = tempY + titleHeight;

        LinearLayout mainlinearLayout = new LinearLayout(context);
        // The header strip goes directly into frameLayout, so its x includes the 32-pixel margin.
        // Rows inside the scroll container below start at x = 0.
        VoltageSettingLayout.setLinear(mainlinearLayout, tempX, topY, tempWidth1, tempHeight2, Color.WHITE);
        // The label inset is scaled from the full host width against the 549 base: 613 * 14 / 549
        // = 15 pixels.
        int textX = WidthPixel * RATE_LINE_HOR1 / RATE_LINE_HOR_SUM;
        // The switch starts at 423/549 of the column (423 pixels in the example) and takes the
        // remaining 126 pixels to the column's right edge.
        int switchX = tempWidth1 * 423 / RATE_LINE_HOR_SUM;
        int switchWidth = tempWidth1 - switchX;
        // Value boxes are 122 pixels wide and 39 pixels tall in the example, leaving 6 pixels
        // above and below inside a 51-pixel row.
        int valueWidth = tempWidth1 * RATE_LINE_HOR3 / RATE_LINE_HOR_SUM;
        int valueHeight = tempHeight2 * RATE_LINE_LAY2 / RATE_LINE_LAY_SUM;
        // The header label is placed at x = 32 + 15 = 47 with width 549 - 126 = 423, and is passed
        // the title text size.
        VoltageSettingLayout.setTextView(textView1, tempX + textX, topY, tempWidth1 - switchWidth, tempHeight2,
                Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, Typeface.NORMAL, titleTextSize);
        textView1.setText(str[1]);
        int switchHeight = tempHeight2 * 33 / RATE_LINE_LAY_SUM;
        // The Switch is positioned directly with translation and TextView sizing: x = 32 + 423 =
        // 455, y = 75, width 126, height 51. Right gravity pushes its content toward the column's
        // right edge.
        textView2.setGravity(Gravity.CENTER | Gravity.RIGHT);
        textView2.setX(tempX + switchX);
        textView2.setY(topY);
        textView2.setWidth(switchWidth);
        textView2.setHeight(tempHeight2);
        // The strip is added before the label and the switch so it is drawn underneath them.
        frameLayout.addView(mainlinearLayout, layoutParams2);
        frameLayout.addView(textView1, layoutParams2);
        frameLayout.addView(textView2, layoutParams2);
        // The list starts one row height below the header, at (32, 126) in the example.
        scrollView1.setX(tempX);
        scrollView1.setY(topY + tempHeight2);
        scrollView1.setScrollbarFadingEnabled(false);
        int lineStep = tempHeight2 + tempHeight4;
        // The viewport is six pitches tall (6 * 53 = 318 pixels), while the content frame below is
        // seven pitches (371 pixels), giving 53 pixels of scroll travel.
        frameLayout.addView(scrollView1, tempWidth1, 6 * lineStep);
        LinearLayout scrollViewLinearLayout = new LinearLayout(context);
        // Reuses the shared wrap-content params object for the ScrollView's single LinearLayout
        // child.
        scrollViewLinearLayout.setLayoutParams(layoutParams2);
        FrameLayout scrollViewFrameLayout = new FrameLayout(context);
        scrollViewFrameLayout.setX(0);
        scrollViewFrameLayout.setY(0);
        // The content frame is 549 x 371 in the example; every row position below is relative to
        // its top-left corner.
        scrollViewLinearLayout.addView(scrollViewFrameLayout, tempWidth1, 7 * lineStep);
        // The label spans the column minus one value box (549 - 122 = 427). Each value box starts
        // at 427 - 14 = 413, so it ends at 535, leaving the 14-pixel right inset.
        int labelWidth = tempWidth1 - valueWidth;
        int valueX = labelWidth - tempWidth1 * RATE_LINE_HOR5 / RATE_LINE_HOR_SUM;
        TextView t_ATE_Item_Note = new TextView(context);
        int noteWidth = tempWidth1 - textX;
        // The grey note fills the lower half of the first pitch: y = 25, height 25. It uses the
        // smaller line text size.
        VoltageSettingLayout.setTextView(t_ATE_Item_Note, textX, tempHeight3, noteWidth, tempHeight3,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, textSizeLine);
        t_ATE_Item_Note.setText(str[2]);
        // Offsets each value box 6 pixels down so it is vertically centred in its 51-pixel strip.
        int valueOffsetY = tempHeight2 * RATE_LINE_LAY1 / RATE_LINE_LAY_SUM;

        // The start time row takes the second slot at y = 53, and its value box sits at y = 59.
        LinearLayout startTimeLayout = new LinearLayout(context);
        VoltageSettingLayout.setLinear(startTimeLayout, 0, lineStep, tempWidth1, tempHeight2, Color.WHITE);
        VoltageSettingLayout.setTextView(t_ATE_set_startTime, textX, lineStep, labelWidth, tempHeight2,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, titleTextSize);
        t_ATE_set_startTime.setText(str[3]);
        VoltageSettingLayout.setTextView(t_ATE_set_startTime_val, valueX, valueOffsetY + lineStep, valueWidth, valueHeight,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, titleTextSize);

        // Modes 5 and 9 have no start time row, so the following rows move up by one line
        int exerTimeY;
        if (mode != 5 && mode != 9) {
            exerTimeY = lineStep + lineStep;
        } else {
            exerTimeY = lineStep;
        }
        // With the start time row present, exercise time sits at y = 106 and its value at 112; for
        // mode 5 or 9 these become 53 and 59.
        int exerTimeValY = valueOffsetY + exerTimeY;
        LinearLayout exerTimeLayout = new LinearLayout(context);
        VoltageSettingLayout.setLinear(exerTimeLayout, 0, exerTimeY, tempWidth1, tempHeight2, Color.WHITE);
        VoltageSettingLayout.setTextView(t_ATE_set_exerTime, textX, exerTimeY, labelWidth, tempHeight2,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, titleTextSize);
        t_ATE_set_exerTime.setText(str[4]);
        VoltageSettingLayout.setTextView(t_ATE_set_exerTime_val, valueX, exerTimeValY, valueWidth, valueHeight,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, titleTextSize);

        // Frequency follows one pitch later: y = 159, or 106 for mode 5 or 9.
        int exerFreqY = exerTimeY + lineStep;
        LinearLayout exerFreqLayout = new LinearLayout(context);
        VoltageSettingLayout.setLinear(exerFreqLayout, 0, exerFreqY, tempWidth1, tempHeight2, Color.WHITE);
        VoltageSettingLayout.setTextView(t_ATE_set_exerFreq, textX, exerFreqY, labelWidth, tempHeight2,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, titleTextSize);
        t_ATE_set_exerFreq.setText(str[5]);
        VoltageSettingLayout.setTextView(t_ATE_set_exerFreq_val, valueX, valueOffsetY + exerFreqY, valueWidth, valueHeight,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, titleTextSize);

        // An extra half row (25 pixels) of space separates the checkbox row from the frequency
        // row: 159 + 53 + 25 = 237, or 184 for mode 5 or 9.
        int exerSelY = exerFreqY + (lineStep + tempHeight3);
        LinearLayout exerSelLayout = new LinearLayout(context);
        VoltageSettingLayout.setLinear(exerSelLayout, 0, exerSelY, tempWidth1, tempHeight2, Color.WHITE);
        VoltageSettingLayout.setTextView(t_ATE_set_exerSel, textX, exerSelY, labelWidth, tempHeight2,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, titleTextSize);
        t_ATE_set_exerSel.setText(str[6]);
        // Checkbox geometry is scaled on a 518 base. For a 549-pixel column, each box is 549 * 33
        // / 518 = 34 pixels square, and the first box sits at x = 348.
        int boxSize = tempWidth1 * 33 / 518;
        int boxX = tempWidth1 * 329 / 518;
        // The box is centred in the 51-pixel strip: (51 - 34) / 2 = 8, so y = 245 when the row is
        // at 237.
        int boxY = exerSelY + (tempHeight2 - boxSize) / 2;
        // State 0 clears both boxes every time this layout is built, so any stored selection has
        // to be applied after the call. The second box goes at x = 549 * 479 / 518 = 507.
        setCheckbox(btn_ATE_exerFre_week, boxX, boxY, boxSize, boxSize, boxSize, context, 0);
        setCheckbox(btn_ATE_exerFre_month, tempWidth1 * 479 / 518, boxY, boxSize, boxSize, boxSize, context, 0);
        TextView t1 = new TextView(context);
        TextView t2 = new TextView(context);
        t1.setText(str[7]);
        t2.setText(str[8]);
        // Each caption is right-aligned just before its box. The first spans x 245 to 338 ahead of
        // the box at 348; the second spans 383 to 497 ahead of the box at 507. Both use the
        // smaller line text size.
        VoltageSettingLayout.setTextView(t1, tempWidth1 * 232 / 518, exerSelY, tempWidth1 * 88 / 518, tempHeight2,
                Gravity.CENTER | Gravity.RIGHT, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, textSizeLine);
        VoltageSettingLayout.setTextView(t2, tempWidth1 * 362 / 518, exerSelY, tempWidth1 * 108 / 518, tempHeight2,
                Gravity.CENTER | Gravity.RIGHT, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, textSizeLine);

        // The mode row follows one pitch after the checkbox row: y = 290 in the example.
        int modeY = exerSelY + lineStep;
        LinearLayout modeLayout = new LinearLayout(context);
        VoltageSettingLayout.setLinear(modeLayout, 0, modeY, tempWidth1, tempHeight2, Color.WHITE);
        VoltageSettingLayout.setTextView(t_ATE_set_mode, textX, modeY, labelWidth, tempHeight2,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, titleTextSize);
        t_ATE_set_mode.setText(str[9]);
        VoltageSettingLayout.setTextView(t_ATE_set_mode_val, valueX, valueOffsetY + modeY, valueWidth, valueHeight,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, titleTextSize);

        TextView statusU = new TextView(context);
        // The grey status line sits one pitch below the mode row, at y = 343 with height 25, so it
        // ends at 368, within the 371-pixel content frame.
        VoltageSettingLayout.setTextView(statusU, textX, modeY + lineStep, noteWidth, tempHeight3,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.GRAY, Typeface.NORMAL, textSizeLine);
        statusU.setText(str[10]);

        // Everything below is added to the content frame, strips before their texts. Only the note
        // and the non-start-time rows are added unconditionally.
        scrollViewFrameLayout.addView(t_ATE_Item_Note, layoutParams2);
        // For mode 5 or 9 the three start time views are configured but not added, so they stay
        // without a parent and can still be attached elsewhere by the caller.
        if (mode != 5 && mode != 9) {
            scrollViewFrameLayout.addView(startTimeLayout, layoutParams2);
            scrollViewFrameLayout.addView(t_ATE_set_startTime, layoutParams2);
            scrollViewFrameLayout.addView(t_ATE_set_startTime_val, layoutParams2);
        }
        scrollViewFrameLayout.addView(exerTimeLayout, layoutParams2);
        scrollViewFrameLayout.addView(t_ATE_set_exerTime, layoutParams2);
        scrollViewFrameLayout.addView(t_ATE_set_exerTime_val, layoutParams2);
        scrollViewFrameLayout.addView(exerFreqLayout, layoutParams2);
        scrollViewFrameLayout.addView(t_ATE_set_exerFreq, layoutParams2);
        scrollViewFrameLayout.addView(t_ATE_set_exerFreq_val, layoutParams2);
        scrollViewFrameLayout.addView(exerSelLayout, layoutParams2);
        scrollViewFrameLayout.addView(t_ATE_set_exerSel, layoutParams2);
        scrollViewFrameLayout.addView(t1, layoutParams2);
        scrollViewFrameLayout.addView(t2, layoutParams2);
        scrollViewFrameLayout.addView(btn_ATE_exerFre_week, layoutParams2);
        scrollViewFrameLayout.addView(btn_ATE_exerFre_month, layoutParams2);
        scrollViewFrameLayout.addView(modeLayout, layoutParams2);
        scrollViewFrameLayout.addView(t_ATE_set_mode, layoutParams2);
        scrollViewFrameLayout.addView(t_ATE_set_mode_val, layoutParams2);
        scrollViewFrameLayout.addView(statusU, layoutParams2);
        // The wrapper becomes the ScrollView's only child once the content frame has been filled.
        scrollView1.addView(scrollViewLinearLayout);
        // Attaching frameLayout last puts the whole panel on screen at once; a second call with
        // the same frameLayout or views throws because they already have parents.
        layout.addView(frameLayout);
    }

    /**
     * Same structure as LayoutAutoExercise, with a second frequency row (t_ATE_set_exerFreq2 with
     * its value) inserted after the first. Every string index from the second frequency label
     * onward is therefore one higher than in LayoutAutoExercise, and str needs at least twelve
     * entries.
     */
    public static void LayoutAutoExerciseATSPLC(
            Context context,
            FrameLayout layout,
            FrameLayout frameLayout,
            TextView textView1,
            Switch textView2,
            ScrollView scrollView1,
            TextView t_ATE_set_startTime,
            TextView t_ATE_set_startTime_val,
            TextView t_ATE_set_exerTime,
            TextView t_ATE_set_exerTime_val,
            TextView t_ATE_set_exerFreq,
            TextView t_ATE_set_exerFreq_val,
            TextView t_ATE_set_exerFreq2,
            TextView t_ATE_set_exerFreq2_val,
            TextView t_ATE_set_exerSel,
            CheckBox btn_ATE_exerFre_week,
            CheckBox btn_ATE_exerFre_month,
            TextView t_ATE_set_mode,
            TextView t_ATE_set_mode_val,
            String[] str,
            int mode) {
        int WidthPixel = layout.getWidth();
        int HeightPixel = layout.getHeight();
        FrameLayout.LayoutParams layoutParams1 =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams layoutParams2 =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayout.setLayoutParams(layoutParams1);
        int titleHeight = HeightPixel * RATE_SUB_LAY1 / RATE_SUB_LAY_SUM;
        float tempTextSize = (HeightPixel * RATE_TEXT_SIZE1) / RATE_SUB_LAY_SUM;
        float titleTextSize = tempTextSize * 1.3f;
        float textSizeLine = tempTextSize * 1.2f;
        TextView textView = new TextView(context);
        VoltageSettingLayout.setTextView(textView, 0, 0, WidthPixel, titleHeight,
                Gravity.CENTER, Color.WHITE, Color.BLACK, Typeface.BOLD, titleTextSize);
        textView.setText(str[0]);
        frameLayout.addView(textView, layoutParams2);
        int tempHeight1 = HeightPixel * RATE_SUB_LAY2 / RATE_SUB_LAY_SUM;
        int tempWidth1 = WidthPixel * RATE_SUB_HOR2_MAP / RATE_SUB_HOR2_SUM;
        int tempHeight2 = HeightPixel * RATE_SUB_LAY2_LINE / RATE_SUB_LAY_SUM;
        int tempHeight3 = tempHeight2 / 2;
        int tempHeight4 = HeightPixel * RATE_SUB_LAY2_LINE_PAD / RATE_SUB_LAY_SUM;
        int tempY = (tempHeight1 * RATE_SUB_LAY2_PAD) / RATE_SUB_LAY2;
        int tempX = (WidthPixel * RATE_SUB_HOR2_PAD) / RATE_SUB_HOR2_SUM;
        int topY = tempY + titleHeight;

        LinearLayout mainlinearLayout = new LinearLayout(context);
        VoltageSettingLayout.setLinear(mainlinearLayout, tempX, topY, tempWidth1, tempHeight2, Color.WHITE);
        int textX = WidthPixel * RATE_LINE_HOR1 / RATE_LINE_HOR_SUM;
        // 423 is the sum 14 + 287 + 122 of the row ratio parts, so the switch occupies the last
        // 126 of 549 pixels.
        int switchX = tempWidth1 * 423 / RATE_LINE_HOR_SUM;
        int switchWidth = tempWidth1 - switchX;
        int valueWidth = tempWidth1 * RATE_LINE_HOR3 / RATE_LINE_HOR_SUM;
        int valueHeight = tempHeight2 * RATE_LINE_LAY2 / RATE_LINE_LAY_SUM;
        VoltageSettingLayout.setTextView(textView1, tempX + textX, topY, tempWidth1 - switchWidth, tempHeight2,
                Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, Typeface.NORMAL, titleTextSize);
        textView1.setText(str[1]);
        int switchHeight = tempHeight2 * 33 / RATE_LINE_LAY_SUM;
        textView2.setGravity(Gravity.CENTER | Gravity.RIGHT);
        textView2.setX(tempX + switchX);
        textView2.setY(topY);
        textView2.setWidth(switchWidth);
        textView2.setHeight(tempHeight2);
        frameLayout.addView(mainlinearLayout, layoutParams2);
        frameLayout.addView(textView1, layoutParams2);
        frameLayout.addView(textView2, layoutParams2);
        scrollView1.setX(tempX);
        scrollView1.setY(topY + tempHeight2);
        scrollView1.setScrollbarFadingEnabled(false);
        int lineStep = tempHeight2 + tempHeight4;
        // The viewport stays six pitches tall (318 pixels), but the content frame below is eight
        // pitches (424 pixels) to fit the extra row, giving 106 pixels of scroll travel.
        frameLayout.addView(scrollView1, tempWidth1, 6 * lineStep);
        LinearLayout scrollViewLinearLayout = new LinearLayout(context);
        scrollViewLinearLayout.setLayoutParams(layoutParams2);
        FrameLayout scrollViewFrameLayout = new FrameLayout(context);
        scrollViewFrameLayout.setX(0);
        scrollViewFrameLayout.setY(0);
        // With the extra row the status line ends at 421 in the example, inside this 424-pixel
        // content frame.
        scrollViewLinearLayout.addView(scrollViewFrameLayout, tempWidth1, 8 * lineStep);
        int labelWidth = tempWidth1 - valueWidth;
        int valueX = labelWidth - tempWidth1 * RATE_LINE_HOR5 / RATE_LINE_HOR_SUM;

        TextView t_ATE_Item_Note = new TextView(context);
        int noteWidth = tempWidth1 - textX;
        VoltageSettingLayout.setTextView(t_ATE_Item_Note, textX, tempHeight3, noteWidth, tempHeight3,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, textSizeLine);
        t_ATE_Item_Note.setText(str[2]);
        int valueOffsetY = tempHeight2 * RATE_LINE_LAY1 / RATE_LINE_LAY_SUM;

        LinearLayout startTimeLayout = new LinearLayout(context);
        VoltageSettingLayout.setLinear(startTimeLayout, 0, lineStep, tempWidth1, tempHeight2, Color.WHITE);
        VoltageSettingLayout.setTextView(t_ATE_set_startTime, textX, lineStep, labelWidth, tempHeight2,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, titleTextSize);
        t_ATE_set_startTime.setText(str[3]);
        VoltageSettingLayout.setTextView(t_ATE_set_startTime_val, valueX, valueOffsetY + lineStep, valueWidth, valueHeight,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, titleTextSize);

        // Modes 5 and 9 have no start time row, so the following rows move up by one line
        int exerTimeY;
        if (mode != 5 && mode != 9) {
            exerTimeY = lineStep + lineStep;
        } else {
            exerTimeY = lineStep;
        }
        // As in LayoutAutoExercise, exercise time sits at y = 106 in the content frame, or 53 for
        // mode 5 or 9.
        int exerTimeValY = valueOffsetY + exerTimeY;
        LinearLayout exerTimeLayout = new LinearLayout(context);
        VoltageSettingLayout.setLinear(exerTimeLayout, 0, exerTimeY, tempWidth1, tempHeight2, Color.WHITE);
        VoltageSettingLayout.setTextView(t_ATE_set_exerTime, textX, exerTimeY, labelWidth, tempHeight2,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, titleTextSize);
        t_ATE_set_exerTime.setText(str[4]);
        VoltageSettingLayout.setTextView(t_ATE_set_exerTime_val, valueX, exerTimeValY, valueWidth, valueHeight,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, titleTextSize);

        int exerFreqY = exerTimeY + lineStep;
        LinearLayout exerFreqLayout = new LinearLayout(context);
        VoltageSettingLayout.setLinear(exerFreqLayout, 0, exerFreqY, tempWidth1, tempHeight2, Color.WHITE);
        VoltageSettingLayout.setTextView(t_ATE_set_exerFreq, textX, exerFreqY, labelWidth, tempHeight2,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, titleTextSize);
        t_ATE_set_exerFreq.setText(str[5]);
        VoltageSettingLayout.setTextView(t_ATE_set_exerFreq_val, valueX, valueOffsetY + exerFreqY, valueWidth, valueHeight,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, titleTextSize);

        // The second frequency row follows the first by one pitch: y = 212, or 159 when the start
        // time row is skipped.
        int exerFreq2Y = exerFreqY + lineStep;
        LinearLayout exerFreq2Layout = new LinearLayout(context);
        VoltageSettingLayout.setLinear(exerFreq2Layout, 0, exerFreq2Y, tempWidth1, tempHeight2, Color.WHITE);
        VoltageSettingLayout.setTextView(t_ATE_set_exerFreq2, textX, exerFreq2Y, labelWidth, tempHeight2,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, titleTextSize);
        t_ATE_set_exerFreq2.setText(str[6]);
        VoltageSettingLayout.setTextView(t_ATE_set_exerFreq2_val, valueX, valueOffsetY + exerFreq2Y, valueWidth, valueHeight,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, titleTextSize);

        // Adds half a row of extra space before the checkbox row, so it sits at 212 + 53 + 25 =
        // 290 in the example.
        int exerSelY = exerFreq2Y + (lineStep + tempHeight3);
        LinearLayout exerSelLayout = new LinearLayout(context);
        VoltageSettingLayout.setLinear(exerSelLayout, 0, exerSelY, tempWidth1, tempHeight2, Color.WHITE);
        VoltageSettingLayout.setTextView(t_ATE_set_exerSel, textX, exerSelY, labelWidth, tempHeight2,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, titleTextSize);
        t_ATE_set_exerSel.setText(str[7]);
        int boxSize = tempWidth1 * 33 / 518;
        int boxX = tempWidth1 * 329 / 518;
        // The boxes are 34 pixels square for a 549-pixel column and sit 8 pixels below the row
        // top, at y = 298.
        int boxY = exerSelY + (tempHeight2 - boxSize) / 2;
        setCheckbox(btn_ATE_exerFre_week, boxX, boxY, boxSize, boxSize, boxSize, context, 0);
        setCheckbox(btn_ATE_exerFre_month, tempWidth1 * 479 / 518, boxY, boxSize, boxSize, boxSize, context, 0);
        TextView t1 = new TextView(context);
        TextView t2 = new TextView(context);
        t1.setText(str[8]);
        t2.setText(str[9]);
        VoltageSettingLayout.setTextView(t1, tempWidth1 * 232 / 518, exerSelY, tempWidth1 * 88 / 518, tempHeight2,
                Gravity.CENTER | Gravity.RIGHT, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, textSizeLine);
        VoltageSettingLayout.setTextView(t2, tempWidth1 * 362 / 518, exerSelY, tempWidth1 * 108 / 518, tempHeight2,
                Gravity.CENTER | Gravity.RIGHT, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, textSizeLine);

        // The mode row is at y = 343, and the status line below it spans 396 to 421.
        int modeY = exerSelY + lineStep;
        LinearLayout modeLayout = new LinearLayout(context);
        VoltageSettingLayout.setLinear(modeLayout, 0, modeY, tempWidth1, tempHeight2, Color.WHITE);
        VoltageSettingLayout.setTextView(t_ATE_set_mode, textX, modeY, labelWidth, tempHeight2,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, titleTextSize);
        t_ATE_set_mode.setText(str[10]);
        VoltageSettingLayout.setTextView(t_ATE_set_mode_val, valueX, valueOffsetY + modeY, valueWidth, valueHeight,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, titleTextSize);

        TextView statusU = new TextView(context);
        VoltageSettingLayout.setTextView(statusU, textX, modeY + lineStep, noteWidth, tempHeight3,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.GRAY, Typeface.NORMAL, textSizeLine);
        statusU.setText(str[11]);

        scrollViewFrameLayout.addView(t_ATE_Item_Note, layoutParams2);
        // For mode 5 or 9 the start time row is left detached while every later row keeps its
        // shifted position.
        if (mode != 5 && mode != 9) {
            scrollViewFrameLayout.addView(startTimeLayout, layoutParams2);
            scrollViewFrameLayout.addView(t_ATE_set_startTime, layoutParams2);
            scrollViewFrameLayout.addView(t_ATE_set_startTime_val, layoutParams2);
        }
        scrollViewFrameLayout.addView(exerTimeLayout, layoutParams2);
        scrollViewFrameLayout.addView(t_ATE_set_exerTime, layoutParams2);
        scrollViewFrameLayout.addView(t_ATE_set_exerTime_val, layoutParams2);
        scrollViewFrameLayout.addView(exerFreqLayout, layoutParams2);
        scrollViewFrameLayout.addView(t_ATE_set_exerFreq, layoutParams2);
        scrollViewFrameLayout.addView(t_ATE_set_exerFreq_val, layoutParams2);
        scrollViewFrameLayout.addView(exerFreq2Layout, layoutParams2);
        scrollViewFrameLayout.addView(t_ATE_set_exerFreq2, layoutParams2);
        scrollViewFrameLayout.addView(t_ATE_set_exerFreq2_val, layoutParams2);
        scrollViewFrameLayout.addView(exerSelLayout, layoutParams2);
        scrollViewFrameLayout.addView(t_ATE_set_exerSel, layoutParams2);
        scrollViewFrameLayout.addView(t1, layoutParams2);
        scrollViewFrameLayout.addView(t2, layoutParams2);
        scrollViewFrameLayout.addView(btn_ATE_exerFre_week, layoutParams2);
        scrollViewFrameLayout.addView(btn_ATE_exerFre_month, layoutParams2);
        scrollViewFrameLayout.addView(modeLayout, layoutParams2);
        scrollViewFrameLayout.addView(t_ATE_set_mode, layoutParams2);
        scrollViewFrameLayout.addView(t_ATE_set_mode_val, layoutParams2);
        scrollViewFrameLayout.addView(statusU, layoutParams2);
        scrollView1.addView(scrollViewLinearLayout);
        layout.addView(frameLayout);
    }

    /**
     * Builds a panel of current readings placed directly in frameLayout, without a scroll
     * container. The first row is always shown: label textView1, value textView2 and a fixed "/5A"
     * suffix. When textView3 is non-null, two more label/value rows follow, each with a grey note
     * beneath it. In that case textView4, textView5 and textView6 must also be non-null and str
     * needs six entries; otherwise only str[0] and str[1] are read.
     */
    public static void LayoutCurrentATSPLC(
            Context context,
            FrameLayout layout,
            FrameLayout frameLayout,
            TextView textView1,
            TextView textView2,
            TextView textView3,
            TextView textView4,
            TextView textView5,
            TextView textView6,
            String[] str) {
        int WidthPixel = layout.getWidth();
        int HeightPixel = layout.getHeight();
        FrameLayout.LayoutParams layoutParams1 =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams layoutParams2 =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayout.setLayoutParams(layoutParams1);
        int titleHeight = HeightPixel * RATE_SUB_LAY1 / RATE_SUB_LAY_SUM;
        // The integer division makes the base text size 15 at height 444, so the title and label
        // size is 19.5 and the note size is 18.
        float tempTextSize = (HeightPixel * RATE_TEXT_SIZE1) / RATE_SUB_LAY_SUM;
        float titleTextSize = tempTextSize * 1.3f;
        float textSizeLine = tempTextSize * 1.2f;
        TextView textView = new TextView(context);
        VoltageSettingLayout.setTextView(textView, 0, 0, WidthPixel, titleHeight,
                Gravity.CENTER, Color.WHITE, Color.BLACK, Typeface.BOLD, titleTextSize);
        textView.setText(str[0]);
        frameLayout.addView(textView, layoutParams2);
        int tempHeight1 = HeightPixel * RATE_SUB_LAY2 / RATE_SUB_LAY_SUM;
        int tempWidth1 = WidthPixel * RATE_SUB_HOR2_MAP / RATE_SUB_HOR2_SUM;
        int tempHeight2 = HeightPixel * RATE_SUB_LAY2_LINE / RATE_SUB_LAY_SUM;
        int tempHeight3 = tempHeight2 / 2;
        int tempHeight4 = HeightPixel * RATE_SUB_LAY2_LINE_PAD / RATE_SUB_LAY_SUM;
        int tempY = (tempHeight1 * RATE_SUB_LAY2_PAD) / RATE_SUB_LAY2;
        int tempX = (WidthPixel * RATE_SUB_HOR2_PAD) / RATE_SUB_HOR2_SUM;
        // The first row sits at y = 50 + 25 = 75. Its label x already includes the 32-pixel margin
        // (32 + 15 = 47) because these views go straight into frameLayout.
        int rowY = titleHeight + tempY;
        int textX = WidthPixel * RATE_LINE_HOR1 / RATE_LINE_HOR_SUM + tempX;
        // Value boxes sit 6 pixels into the row (y = 81) and measure 122 x 39 in the example.
        int valueOffsetY = tempHeight2 * RATE_LINE_LAY1 / RATE_LINE_LAY_SUM;
        int valueY = valueOffsetY + rowY;
        int valueWidth = tempWidth1 * RATE_LINE_HOR3 / RATE_LINE_HOR_SUM;
        int valueHeight = tempHeight2 * RATE_LINE_LAY2 / RATE_LINE_LAY_SUM;
        int labelWidth = tempWidth1 - valueWidth;
        // The unit suffix takes one 56-pixel half of the 112 part. The value box starts at 427 -
        // 56 + 32 = 403, so value (403 to 525) plus suffix (525 to 581) end exactly at the
        // column's right edge, 32 + 549.
        int unitWidth = tempWidth1 * RATE_LINE_HOR4_1 / RATE_LINE_HOR_SUM;
        int valueX = labelWidth - unitWidth + tempX;
        LinearLayout mainlinearLayout = new LinearLayout(context);
        VoltageSettingLayout.setLinear(mainlinearLayout, tempX, rowY, tempWidth1, tempHeight2, Color.WHITE);

        VoltageSettingLayout.setTextView(textView1, textX, rowY, labelWidth, tempHeight2,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, titleTextSize);
        textView1.setText(str[1]);
        VoltageSettingLayout.setTextView(textView2, valueX, valueY, valueWidth, valueHeight,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, titleTextSize);
        TextView unitView = new TextView(context);
        VoltageSettingLayout.setTextView(unitView, valueX + valueWidth, valueY, unitWidth, valueHeight,
                Gravity.CENTER, Color.WHITE, Color.BLACK, Typeface.NORMAL, titleTextSize);
        // The suffix text is fixed here rather than read from str, and this builder creates it on
        // its own.
        unitView.setText("/5A");
        frameLayout.addView(mainlinearLayout, layoutParams2);
        frameLayout.addView(textView1, layoutParams2);
        frameLayout.addView(textView2, layoutParams2);
        frameLayout.addView(unitView, layoutParams2);
        // A null textView3 selects the single-row variant. textView4, textView5 and textView6 are
        // not touched in that case.
        if (textView3 != null) {
            // Rows two and three are two pitches apart (106 pixels) to leave room for each note,
            // so they sit at y = 181 and y = 287 in the example.
            int rowStep = (tempHeight2 + tempHeight4) * 2;
            int secondRowY = rowY + rowStep;
            LinearLayout secondLinearLayout = new LinearLayout(context);
            VoltageSettingLayout.setLinear(secondLinearLayout, tempX, secondRowY, tempWidth1, tempHeight2, Color.WHITE);
            VoltageSettingLayout.setTextView(textView3, textX, secondRowY, labelWidth, tempHeight2,
                    Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, titleTextSize);
            textView3.setText(str[2]);
            VoltageSettingLayout.setTextView(textView4, valueX, valueOffsetY + secondRowY, valueWidth, valueHeight,
                    Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, titleTextSize);
            TextView textView7 = new TextView(context);
            // The note starts right under the row's 51-pixel strip, at y = 232, and is half a row
            // (25 pixels) tall. It uses the smaller grey text.
            VoltageSettingLayout.setTextView(textView7, textX, secondRowY + tempHeight2, tempWidth1, tempHeight3,
                    Gravity.LEFT, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, textSizeLine);
            textView7.setText(str[3]);

            // The third row repeats the second row's layout one double pitch lower, and its note
            // is read from str[5].
            int thirdRowY = secondRowY + rowStep;
            LinearLayout thirdLinearLayout = new LinearLayout(context);
            VoltageSettingLayout.setLinear(thirdLinearLayout, tempX, thirdRowY, tempWidth1, tempHeight2, Color.WHITE);
            VoltageSettingLayout.setTextView(textView5, textX, thirdRowY, labelWidth, tempHeight2,
                    Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, titleTextSize);
            textView5.setText(str[4]);
            VoltageSettingLayout.setTextView(textView6, valueX, valueOffsetY + thirdRowY, valueWidth, valueHeight,
                    Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, titleTextSize);
            TextView textView8 = new TextView(context);
            VoltageSettingLayout.setTextView(textView8, textX, thirdRowY + tempHeight2, tempWidth1, tempHeight3,
                    Gravity.LEFT, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, textSizeLine);
            textView8.setText(str[5]);
            // The optional rows are attached strip first so labels, values and notes draw above
            // their white backgrounds.
            frameLayout.addView(secondLinearLayout, layoutParams2);
            frameLayout.addView(textView3, layoutParams2);
            frameLayout.addView(textView4, layoutParams2);
            frameLayout.addView(textView7, layoutParams2);
            frameLayout.addView(thirdLinearLayout, layoutParams2);
            frameLayout.addView(textView5, layoutParams2);
            frameLayout.addView(textView6, layoutParams2);
            frameLayout.addView(textView8, layoutParams2);
        }
        layout.addView(frameLayout);
    }

    /**
     * Builds a voltage protection panel. An optional header row shows textView1 with the Switch
     * and an optional grey note textView3. Below it, the caller-supplied container scrollView1 is
     * stretched to the host's bottom edge and holds two or three label/value rows, each followed
     * by a grey note. Row three and its note appear only when textView8 is non-null; its value
     * textView9 is further optional. str needs at least seven entries, or nine with the third row.
     */
    public static void LayoutVoltageProtection(
            Context context,
            FrameLayout layout,
            FrameLayout frameLayout,
            TextView textView1,
            Switch textView2,
            FrameLayout scrollView1,
            TextView textView3,
            TextView textView4,
            TextView textView5,
            TextView textView6,
            TextView textView7,
            TextView textView8,
            TextView textView9,
            String[] str) {
        int WidthPixel = layout.getWidth();
        int HeightPixel = layout.getHeight();
        FrameLayout.LayoutParams layoutParams1 =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams layoutParams2 =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayout.setLayoutParams(layoutParams1);
        int titleHeight = HeightPixel * RATE_SUB_LAY1 / RATE_SUB_LAY_SUM;
        float tempTextSize = (HeightPixel * RATE_TEXT_SIZE1) / RATE_SUB_LAY_SUM;
        float titleTextSize = tempTextSize * 1.3f;
        float textSizeLine = tempTextSize * 1.2f;
        TextView textView = new TextView(context);
        VoltageSettingLayout.setTextView(textView, 0, 0, WidthPixel, titleHeight,
                Gravity.CENTER, Color.WHITE, Color.BLACK, Typeface.BOLD, titleTextSize);
        textView.setText(str[0]);
        frameLayout.addView(textView, layoutParams2);
        int tempHeight1 = HeightPixel * RATE_SUB_LAY2 / RATE_SUB_LAY_SUM;
        int tempWidth1 = WidthPixel * RATE_SUB_HOR2_MAP / RATE_SUB_HOR2_SUM;
        int tempHeight2 = HeightPixel * RATE_SUB_LAY2_LINE / RATE_SUB_LAY_SUM;
        int tempHeight4 = HeightPixel * RATE_SUB_LAY2_LINE_PAD / RATE_SUB_LAY_SUM;
        int tempY = (tempHeight1 * RATE_SUB_LAY2_PAD) / RATE_SUB_LAY2;
        int tempX = (WidthPixel * RATE_SUB_HOR2_PAD) / RATE_SUB_HOR2_SUM;
        int rowY = tempY + titleHeight;
        LinearLayout mainlinearLayout = new LinearLayout(context);
        VoltageSettingLayout.setLinear(mainlinearLayout, tempX, rowY, tempWidth1, tempHeight2, Color.WHITE);
        // The label inset is 613 * 14 / 549 = 15 pixels. Header views add the 32-pixel margin
        // (labelX = 47), while rows inside scrollView1 use the bare inset.
        int textX = WidthPixel * RATE_LINE_HOR1 / RATE_LINE_HOR_SUM;
        int labelX = tempX + textX;
        int switchX = tempWidth1 * 423 / RATE_LINE_HOR_SUM;
        int switchWidth = tempWidth1 - switchX;
        int valueWidth = tempWidth1 * RATE_LINE_HOR3 / RATE_LINE_HOR_SUM;
        int valueHeight = tempHeight2 * RATE_LINE_LAY2 / RATE_LINE_LAY_SUM;
        VoltageSettingLayout.setTextView(textView1, labelX, rowY, tempWidth1 - switchWidth, tempHeight2,
                Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, Typeface.NORMAL, titleTextSize);
        textView1.setText(str[1]);
        // The optional header note sits one pitch below the header, at y = 75 + 53 = 128.
        if (textView3 != null) {
            VoltageSettingLayout.setTextView(textView3, labelX, rowY + (tempHeight2 + tempHeight4), tempWidth1, tempHeight2,
                    Gravity.LEFT, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, textSizeLine);
            textView3.setText(str[2]);
        }
        int switchLeft = tempX + switchX;
        int switchHeight = tempHeight2 * 33 / RATE_LINE_LAY_SUM;
        // The header strip, label and switch are added only when a Switch is supplied, and
        // textView3 is added only in that same case. Without the Switch, textView1 and textView3
        // are styled but remain unattached.
        if (textView2 != null) {
            textView2.setGravity(Gravity.CENTER | Gravity.RIGHT);
            textView2.setX(switchLeft);
            textView2.setY(rowY);
            textView2.setWidth(switchWidth);
            textView2.setHeight(tempHeight2);
            frameLayout.addView(mainlinearLayout, layoutParams2);
            frameLayout.addView(textView1, layoutParams2);
            frameLayout.addView(textView2, layoutParams2);
            if (textView3 != null) {
                frameLayout.addView(textView3, layoutParams2);
            }
        }
        // The list starts two row heights below the header top (75 + 102 = 177), which leaves the
        // band from 126 to 177 for the header note.
        int listY = rowY + tempHeight2 * 2;
        scrollView1.setX(tempX);
        scrollView1.setY(listY);
        // The container stretches to the bottom of the host: 444 - 177 = 267 pixels tall in the
        // example.
        int listHeight = HeightPixel - listY;
        frameLayout.addView(scrollView1, tempWidth1, listHeight);
        // The leftover height is split into three equal gaps after three 51-pixel rows: (267 -
        // 153) / 3 = 38. If the list is shorter than three rows, the gap goes negative and the
        // rows overlap.
        int gap = (listHeight - tempHeight2 * 3) / 3;
        LinearLayout lineLayout1 = new LinearLayout(context);
        VoltageSettingLayout.setLinear(lineLayout1, 0, 0, tempWidth1, tempHeight2, Color.WHITE);
        LinearLayout lineLayout2 = new LinearLayout(context);
        // The pitch is 51 + 38 = 89, so the strips inside scrollView1 sit at y = 0, 89 and 178.
        int lineStep = tempHeight2 + gap;
        VoltageSettingLayout.setLinear(lineLayout2, 0, lineStep, tempWidth1, tempHeight2, Color.WHITE);
        LinearLayout lineLayout3 = new LinearLayout(context);
        int line3Y = lineStep * 2;
        VoltageSettingLayout.setLinear(lineLayout3, 0, line3Y, tempWidth1, tempHeight2, Color.WHITE);
        // Coordinates here are relative to scrollView1. The label width is 549 - 122 = 427.
        int labelWidth = tempWidth1 - valueWidth;
        VoltageSettingLayout.setTextView(textView4, textX, 0, labelWidth, tempHeight2,
                Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, Typeface.NORMAL, titleTextSize);
        VoltageSettingLayout.setTextView(textView6, textX, lineStep, labelWidth, tempHeight2,
                Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, Typeface.NORMAL, titleTextSize);
        textView4.setText(str[3]);
        textView6.setText(str[5]);
        // str[7] is read only when a third row label is supplied.
        if (textView8 != null) {
            VoltageSettingLayout.setTextView(textView8, textX, line3Y, labelWidth, tempHeight2,
                    Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, Typeface.NORMAL, titleTextSize);
            textView8.setText(str[7]);
        }
        int valueOffsetY = tempHeight2 * RATE_LINE_LAY1 / RATE_LINE_LAY_SUM;
        // Value boxes start at 427 - 14 = 413 within the container and are offset 6 pixels down
        // from each strip's top.
        int valueX = labelWidth - tempWidth1 * RATE_LINE_HOR5 / RATE_LINE_HOR_SUM;
        VoltageSettingLayout.setTextView(textView5, valueX, valueOffsetY, valueWidth, valueHeight,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, titleTextSize);
        // The second value box lands at 6 + 51 + 38 = 95, the same as the offset plus one pitch.
        VoltageSettingLayout.setTextView(textView7, valueX, valueOffsetY + tempHeight2 + gap, valueWidth, valueHeight,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, titleTextSize);
        if (textView9 != null) {
            VoltageSettingLayout.setTextView(textView9, valueX, valueOffsetY + line3Y, valueWidth, valueHeight,
                    Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, titleTextSize);
        }
        TextView t1 = new TextView(context);
        TextView t2 = new TextView(context);
        // Each note fills the gap below its row: the first spans 51 to 89 and the second 140 to
        // 178, each gap-sized tall.
        VoltageSettingLayout.setTextView(t1, textX, tempHeight2, tempWidth1, gap,
                Gravity.LEFT, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, textSizeLine);
        int note2Y = tempHeight2 + lineStep;
        VoltageSettingLayout.setTextView(t2, textX, note2Y, tempWidth1, gap,
                Gravity.LEFT, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, textSizeLine);
        // The third note would start at 229 and end at 267, exactly the container's height in the
        // example.
        int note3Y = note2Y + lineStep;
        t1.setText(str[4]);
        t2.setText(str[6]);
        // Strips are added before the texts so the texts draw on top. The third row's views are
        // added later, only when textView8 is present.
        scrollView1.addView(lineLayout1, layoutParams2);
        scrollView1.addView(lineLayout2, layoutParams2);
        scrollView1.addView(textView4, layoutParams2);
        scrollView1.addView(textView6, layoutParams2);
        scrollView1.addView(textView5, layoutParams2);
        scrollView1.addView(textView7, layoutParams2);
        scrollView1.addView(t1, layoutParams2);
        scrollView1.addView(t2, layoutParams2);
        // frameLayout is attached before the optional third row is filled. Views added to
        // scrollView1 afterwards still appear because scrollView1 is already inside frameLayout.
        layout.addView(frameLayout);
        if (textView8 != null) {
            TextView textViewLine = new TextView(context);
            // The third note uses str[8] and sits in the last gap, below the third strip.
            VoltageSettingLayout.setTextView(textViewLine, textX, note3Y, tempWidth1, gap,
                    Gravity.LEFT, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, textSizeLine);
            textViewLine.setText(str[8]);
            scrollView1.addView(lineLayout3, layoutParams2);
            scrollView1.addView(textView8, layoutParams2);
            if (textView9 != null) {
                scrollView1.addView(textView9, layoutParams2);
            }
            scrollView1.addView(textViewLine, layoutParams2);
        }
    }

    /**
     * Builds a frequency protection panel placed directly in frameLayout, without a container. It
     * has four label/value rows, each with a grey note below, a fifth grey note, and a last row
     * holding two checkboxes with captions. Every view argument must be non-null and str needs
     * twelve entries. Labels use odd indices 1 to 7, notes use even indices 2 to 8 plus 9, and the
     * checkbox captions use 10 and 11.
     */
    public static void LayoutFrequenProtectionAMF10(
            Context context,
            FrameLayout layout,
            FrameLayout frameLayout,
            TextView textView1,
            TextView textView2,
            TextView textView3,
            TextView textView4,
            TextView textView5,
            TextView textView6,
            TextView textView7,
            TextView textView8,
            CheckBox btn1,
            CheckBox btn2,
            String[] str) {
        int WidthPixel = layout.getWidth();
        int HeightPixel = layout.getHeight();
        FrameLayout.LayoutParams layoutParams1 =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams layoutParams2 =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayout.setLayoutParams(layoutParams1);
        int titleHeight = HeightPixel * RATE_SUB_LAY1 / RATE_SUB_LAY_SUM;
        float tempTextSize = (HeightPixel * RATE_TEXT_SIZE1) / RATE_SUB_LAY_SUM;
        float titleTextSize = tempTextSize * 1.3f;
        float textSizeLine = tempTextSize * 1.2f;
        TextView textView = new TextView(context);
        VoltageSettingLayout.setTextView(textView, 0, 0, WidthPixel, titleHeight
                , Gravity.CENTER, Color.WHITE, Color.BLACK, Typeface.BOLD, titleTextSize);
        textView.setText(str[0]);
        frameLayout.addView(textView, layoutParams2);
        int tempHeight1 = HeightPixel * RATE_SUB_LAY2 / RATE_SUB_LAY_SUM;
        int tempWidth1 = WidthPixel * RATE_SUB_HOR2_MAP / RATE_SUB_HOR2_SUM;
        int tempHeight2 = HeightPixel * RATE_SUB_LAY2_LINE / RATE_SUB_LAY_SUM;
        int tempHeight4 = HeightPixel * RATE_SUB_LAY2_LINE_PAD / RATE_SUB_LAY_SUM;
        int tempY = (tempHeight1 * RATE_SUB_LAY2_PAD) / RATE_SUB_LAY2;
        int tempX = (WidthPixel * RATE_SUB_HOR2_PAD) / RATE_SUB_HOR2_SUM;
        int rowY = titleHeight + tempY;
        // The space from the first row to the host's bottom, minus five row heights, is split into
        // five gaps: (444 - 75 - 255) / 5 = 22 pixels in the example.
        int gap = (HeightPixel - rowY - tempHeight2 * 5) / 5;

        LinearLayout mainlinearLayout = new LinearLayout(context);
        VoltageSettingLayout.setLinear(mainlinearLayout, tempX, rowY, tempWidth1, tempHeight2, Color.WHITE);
        LinearLayout mainlinearLayout2 = new LinearLayout(context);
        // The second row sits one row plus one gap below the first (75 + 51 + 22 = 148), the same
        // as one pitch. The first note's top, noteY = 126, is the first row's bottom edge.
        int noteY = rowY + tempHeight2;
        int row2Y = noteY + gap;
        VoltageSettingLayout.setLinear(mainlinearLayout2, tempX, row2Y, tempWidth1, tempHeight2, Color.WHITE);
        LinearLayout mainlinearLayout3 = new LinearLayout(context);
        // With pitch 73 the rows sit at 75, 148, 221 and 294. The fifth adds an extra gap, putting
        // it at 75 + 292 + 22 = 389 so the extra note fits above it; it ends at 440.
        int lineStep = tempHeight2 + gap;
        int step2 = lineStep * 2;
        int row3Y = rowY + step2;
        VoltageSettingLayout.setLinear(mainlinearLayout3, tempX, row3Y, tempWidth1, tempHeight2, Color.WHITE);
        LinearLayout mainlinearLayout4 = new LinearLayout(context);
        int step3 = lineStep * 3;
        int row4Y = rowY + step3;
        VoltageSettingLayout.setLinear(mainlinearLayout4, tempX, row4Y, tempWidth1, tempHeight2, Color.WHITE);
        LinearLayout mainlinearLayout5 = new LinearLayout(context);
        int step4 = lineStep * 4;
        VoltageSettingLayout.setLinear(mainlinearLayout5, tempX, rowY + step4 + gap, tempWidth1, tempHeight2, Color.WHITE);
        frameLayout.addView(mainlinearLayout, layoutParams2);
        frameLayout.addView(mainlinearLayout2, layoutParams2);
        frameLayout.addView(mainlinearLayout3, layoutParams2);
        frameLayout.addView(mainlinearLayout4, layoutParams2);
        frameLayout.addView(mainlinearLayout5, layoutParams2);

        // The label x is the 32-pixel margin plus a 15-pixel inset, 47 in the example, and labels
        // span 427 pixels.
        int labelX = tempX + WidthPixel * RATE_LINE_HOR1 / RATE_LINE_HOR_SUM;
        int valueWidth = tempWidth1 * RATE_LINE_HOR3 / RATE_LINE_HOR_SUM;
        int valueHeight = tempHeight2 * RATE_LINE_LAY2 / RATE_LINE_LAY_SUM;
        int labelWidth = tempWidth1 - valueWidth;
        VoltageSettingLayout.setTextView(textView1, labelX, rowY, labelWidth, tempHeight2,
                Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, Typeface.NORMAL, titleTextSize);
        VoltageSettingLayout.setTextView(textView3, labelX, row2Y, labelWidth, tempHeight2,
                Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, Typeface.NORMAL, titleTextSize);
        VoltageSettingLayout.setTextView(textView5, labelX, row3Y, labelWidth, tempHeight2,
                Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, Typeface.NORMAL, titleTextSize);
        VoltageSettingLayout.setTextView(textView7, labelX, row4Y, labelWidth, tempHeight2,
                Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, Typeface.NORMAL, titleTextSize);
        textView1.setText(str[1]);
        textView3.setText(str[3]);
        textView5.setText(str[5]);
        textView7.setText(str[7]);
        frameLayout.addView(textView1, layoutParams2);
        frameLayout.addView(textView3, layoutParams2);
        frameLayout.addView(textView5, layoutParams2);
        frameLayout.addView(textView7, layoutParams2);

        // The first value box is at (445, 81): the 6-pixel vertical offset inside the row, and the
        // label width minus the 14-pixel right inset plus the margin.
        int valueY = rowY + tempHeight2 * RATE_LINE_LAY1 / RATE_LINE_LAY_SUM;
        int valueX = labelWidth - tempWidth1 * RATE_LINE_HOR5 / RATE_LINE_HOR_SUM + tempX;
        VoltageSettingLayout.setTextView(textView2, valueX, valueY, valueWidth, valueHeight,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, titleTextSize);
        // The second value box is one pitch lower (81 + 51 + 22 = 154); the third and fourth use
        // the two- and three-pitch steps.
        VoltageSettingLayout.setTextView(textView4, valueX, valueY + tempHeight2 + gap, valueWidth, valueHeight,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, titleTextSize);
        VoltageSettingLayout.setTextView(textView6, valueX, valueY + step2, valueWidth, valueHeight,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, titleTextSize);
        VoltageSettingLayout.setTextView(textView8, valueX, valueY + step3, valueWidth, valueHeight,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, titleTextSize);
        frameLayout.addView(textView2, layoutParams2);
        frameLayout.addView(textView4, layoutParams2);
        frameLayout.addView(textView6, layoutParams2);
        frameLayout.addView(textView8, layoutParams2);

        TextView t1 = new TextView(context);
        TextView t2 = new TextView(context);
        TextView t3 = new TextView(context);
        TextView t4 = new TextView(context);

        // Each note fills the gap under its row: y = 126, 199, 272 and 345, each 22 pixels tall.
        VoltageSettingLayout.setTextView(t1, labelX, noteY, tempWidth1, gap,
                Gravity.LEFT, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, textSizeLine);
        int note2Y = noteY + lineStep;
        VoltageSettingLayout.setTextView(t2, labelX, note2Y, tempWidth1, gap,
                Gravity.LEFT, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, textSizeLine);
        int note3Y = note2Y + lineStep;
        VoltageSettingLayout.setTextView(t3, labelX, note3Y, tempWidth1, gap,
                Gravity.LEFT, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, textSizeLine);
        int note4Y = note3Y + lineStep;
        VoltageSettingLayout.setTextView(t4, labelX, note4Y, tempWidth1, gap,
                Gravity.LEFT, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, textSizeLine);
        t1.setText(str[2]);
        t2.setText(str[4]);
        t3.setText(str[6]);
        t4.setText(str[8]);
        frameLayout.addView(t1, layoutParams2);
        frameLayout.addView(t2, layoutParams2);
        frameLayout.addView(t3, layoutParams2);
        frameLayout.addView(t4, layoutParams2);

        TextView t5 = new TextView(context);
        // The fifth note sits one gap below the fourth, spanning 367 to 389, right above the
        // checkbox row.
        VoltageSettingLayout.setTextView(t5, labelX, note4Y + gap, tempWidth1, gap,
                Gravity.LEFT, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, textSizeLine);
        t5.setText(str[9]);
        frameLayout.addView(t5, layoutParams2);

        // The checkbox row top is 389. The boxes are 34 pixels square at x = 348 and 507, centred
        // 8 pixels down at y = 397. These x values are computed from the column width alone and do
        // not include the margin.
        int checkRowY = rowY + (step4 + gap);
        int boxSize = tempWidth1 * 33 / 518;
        int boxX = tempWidth1 * 329 / 518;
        int boxY = (tempHeight2 - boxSize) / 2 + checkRowY;
        // State 0 clears both boxes on every build, so a stored selection must be applied after
        // this call.
        setCheckbox(btn1, boxX, boxY, boxSize, boxSize, boxSize, context, 0);
        setCheckbox(btn2, tempWidth1 * 479 / 518, boxY, boxSize, boxSize, boxSize, context, 0);

        TextView tt1 = new TextView(context);
        TextView tt2 = new TextView(context);
        tt1.setText(str[10]);
        tt2.setText(str[11]);
        // The captions are right-aligned ending just before each box: x 245 to 338 and 383 to 497
        // for a 549-pixel column.
        VoltageSettingLayout.setTextView(tt1, tempWidth1 * 232 / 518, checkRowY, tempWidth1 * 88 / 518, tempHeight2,
                Gravity.CENTER | Gravity.RIGHT, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, textSizeLine);
        VoltageSettingLayout.setTextView(tt2, tempWidth1 * 362 / 518, checkRowY, tempWidth1 * 108 / 518, tempHeight2,
                Gravity.CENTER | Gravity.RIGHT, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, textSizeLine);
        frameLayout.addView(btn1, layoutParams2);
        frameLayout.addView(btn2, layoutParams2);
        frameLayout.addView(tt1, layoutParams2);
        frameLayout.addView(tt2, layoutParams2);
        layout.addView(frameLayout);
    }

    /**
     * Builds a variant of LayoutVoltageProtection in which the caller's container starts closer
     * under the header and is split into four slots. When textView8 is non-null, the container
     * also receives a third row, two notes and a final row with two checkboxes and captions; str
     * then needs twelve entries. When textView8 is null, btn1 and btn2 are neither configured nor
     * added, and only str[0] to str[6] are read.
     */
    public static void LayoutVoltageProtectionAMF10(
            Context context,
            FrameLayout layout,
            FrameLayout frameLayout,
            TextView textView1,
            Switch textView2,
            FrameLayout scrollView1,
            TextView textView3,
            TextView textView4,
            TextView textView5,
            TextView textView6,
            TextView textView7,
            TextView textView8,
            TextView textView9,
            CheckBox btn1,
            CheckBox btn2,
            String[] str) {
        int WidthPixel = layout.getWidth();
        int HeightPixel = layout.getHeight();
        FrameLayout.LayoutParams layoutParams1 =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams layoutParams2 =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayout.setLayoutParams(layoutParams1);
        int titleHeight = HeightPixel * RATE_SUB_LAY1 / RATE_SUB_LAY_SUM;
        float tempTextSize = (HeightPixel * RATE_TEXT_SIZE1) / RATE_SUB_LAY_SUM;
        float titleTextSize = tempTextSize * 1.3f;
        float textSizeLine = tempTextSize * 1.2f;

        TextView textView = new TextView(context);
        VoltageSettingLayout.setTextView(textView, 0, 0, WidthPixel, titleHeight
                , Gravity.CENTER, Color.WHITE, Color.BLACK, Typeface.BOLD, titleTextSize);
        textView.setText(str[0]);
        frameLayout.addView(textView, layoutParams2);
        int tempHeight1 = HeightPixel * RATE_SUB_LAY2 / RATE_SUB_LAY_SUM;
        int tempWidth1 = WidthPixel * RATE_SUB_HOR2_MAP / RATE_SUB_HOR2_SUM;
        int tempHeight2 = HeightPixel * RATE_SUB_LAY2_LINE / RATE_SUB_LAY_SUM;
        int tempHeight4 = HeightPixel * RATE_SUB_LAY2_LINE_PAD / RATE_SUB_LAY_SUM;
        int tempY = (tempHeight1 * RATE_SUB_LAY2_PAD) / RATE_SUB_LAY2;
        int tempX = (WidthPixel * RATE_SUB_HOR2_PAD) / RATE_SUB_HOR2_SUM;
        int rowY = tempY + titleHeight;
        LinearLayout mainlinearLayout = new LinearLayout(context);
        VoltageSettingLayout.setLinear(mainlinearLayout, tempX, rowY, tempWidth1, tempHeight2, Color.WHITE);
        int textX = WidthPixel * RATE_LINE_HOR1 / RATE_LINE_HOR_SUM;
        int labelX = tempX + textX;
        int switchX = tempWidth1 * 423 / RATE_LINE_HOR_SUM;
        int switchWidth = tempWidth1 - switchX;
        int valueWidth = tempWidth1 * RATE_LINE_HOR3 / RATE_LINE_HOR_SUM;
        int valueHeight = tempHeight2 * RATE_LINE_LAY2 / RATE_LINE_LAY_SUM;
        VoltageSettingLayout.setTextView(textView1, labelX, rowY, tempWidth1 - switchWidth, tempHeight2,
                Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, Typeface.NORMAL, titleTextSize);
        textView1.setText(str[1]);
        // The optional header note sits one pitch below the header, at y = 128, and is attached
        // only together with the Switch below.
        if (textView3 != null) {
            VoltageSettingLayout.setTextView(textView3, labelX, rowY + (tempHeight2 + tempHeight4), tempWidth1, tempHeight2,
                    Gravity.LEFT, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, textSizeLine);
            textView3.setText(str[2]);
        }
        int switchLeft = tempX + switchX;
        int switchHeight = tempHeight2 * 33 / RATE_LINE_LAY_SUM;
        if (textView2 != null) {
            textView2.setGravity(Gravity.CENTER | Gravity.RIGHT);
            textView2.setX(switchLeft);
            textView2.setY(rowY);
            textView2.setWidth(switchWidth);
            textView2.setHeight(tempHeight2);
            frameLayout.addView(mainlinearLayout, layoutParams2);
            frameLayout.addView(textView1, layoutParams2);
            frameLayout.addView(textView2, layoutParams2);
            if (textView3 != null) {
                frameLayout.addView(textView3, layoutParams2);
            }
        }
        // The list starts one row plus a fixed 2 pixels below the header top: 75 + 51 + 2 = 128.
        // This offset is not scaled with the host height.
        int listY = rowY + (tempHeight2 + 2);
        scrollView1.setX(tempX);
        scrollView1.setY(listY);
        // The container runs to the bottom of the host: 444 - 128 = 316 pixels in the example.
        int listHeight = HeightPixel - listY;
        frameLayout.addView(scrollView1, tempWidth1, listHeight);
        // Four 51-pixel rows are subtracted and the rest is split into four gaps: (316 - 204) / 4
        // = 28, giving a pitch of 79.
        int gap = (listHeight - tempHeight2 * 4) / 4;
        LinearLayout lineLayout1 = new LinearLayout(context);
        VoltageSettingLayout.setLinear(lineLayout1, 0, 0, tempWidth1, tempHeight2, Color.WHITE);
        LinearLayout lineLayout2 = new LinearLayout(context);
        int lineStep = tempHeight2 + gap;
        VoltageSettingLayout.setLinear(lineLayout2, 0, lineStep, tempWidth1, tempHeight2, Color.WHITE);
        LinearLayout lineLayout3 = new LinearLayout(context);
        int line3Y = lineStep * 2;
        VoltageSettingLayout.setLinear(lineLayout3, 0, line3Y, tempWidth1, tempHeight2, Color.WHITE);
        LinearLayout lineLayout4 = new LinearLayout(context);
        // The checkbox strip sits 3.4 pitches down, truncated to an int: (int) (79 * 3.4f) = 268.
        // This leaves room for the two notes that follow the third row.
        int checkRowY = (int) (lineStep * 3.4F);
        VoltageSettingLayout.setLinear(lineLayout4, 0, checkRowY, tempWidth1, tempHeight2, Color.WHITE);
        int labelWidth = tempWidth1 - valueWidth;
        VoltageSettingLayout.setTextView(textView4, textX, 0, labelWidth, tempHeight2,
                Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, Typeface.NORMAL, titleTextSize);
        VoltageSettingLayout.setTextView(textView6, textX, lineStep, labelWidth, tempHeight2,
                Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, Typeface.NORMAL, titleTextSize);
        textView4.setText(str[3]);
        textView6.setText(str[5]);
        if (textView8 != null) {
            VoltageSettingLayout.setTextView(textView8, textX, line3Y, labelWidth, tempHeight2,
                    Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, Typeface.NORMAL, titleTextSize);
            textView8.setText(str[7]);
        }
        int valueOffsetY = tempHeight2 * RATE_LINE_LAY1 / RATE_LINE_LAY_SUM;
        // As in LayoutVoltageProtection, value boxes start at 413 within the container and sit 6
        // pixels down in their strip.
        int valueX = labelWidth - tempWidth1 * RATE_LINE_HOR5 / RATE_LINE_HOR_SUM;
        VoltageSettingLayout.setTextView(textView5, valueX, valueOffsetY, valueWidth, valueHeight,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, titleTextSize);
        VoltageSettingLayout.setTextView(textView7, valueX, valueOffsetY + tempHeight2 + gap, valueWidth, valueHeight,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, titleTextSize);
        if (textView9 != null) {
            VoltageSettingLayout.setTextView(textView9, valueX, valueOffsetY + line3Y, valueWidth, valueHeight,
                    Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, titleTextSize);
        }
        TextView t1 = new TextView(context);
        TextView t2 = new TextView(context);
        // The first two notes fill the gaps under rows one and two: 51 to 79 and 130 to 158.
        VoltageSettingLayout.setTextView(t1, textX, tempHeight2, tempWidth1, gap,
                Gravity.LEFT, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, textSizeLine);
        int note2Y = tempHeight2 + lineStep;
        VoltageSettingLayout.setTextView(t2, textX, note2Y, tempWidth1, gap,
                Gravity.LEFT, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, textSizeLine);
        int note3Y = note2Y + lineStep;
        t1.setText(str[4]);
        t2.setText(str[6]);
        scrollView1.addView(lineLayout1, layoutParams2);
        scrollView1.addView(lineLayout2, layoutParams2);
        scrollView1.addView(textView4, layoutParams2);
        scrollView1.addView(textView6, layoutParams2);
        scrollView1.addView(textView5, layoutParams2);
        scrollView1.addView(textView7, layoutParams2);
        scrollView1.addView(t1, layoutParams2);
        scrollView1.addView(t2, layoutParams2);
        // frameLayout is attached before the optional part; children added to scrollView1
        // afterwards still show because it is already in frameLayout.
        layout.addView(frameLayout);

        // A non-null textView8 enables the third row together with the checkbox row. Without it,
        // the two checkboxes remain wherever the caller last placed them and are not added here.
        if (textView8 != null) {
            TextView textViewLine = new TextView(context);
            VoltageSettingLayout.setTextView(textViewLine, textX, note3Y, tempWidth1, gap,
                    Gravity.LEFT, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, textSizeLine);
            textViewLine.setText(str[8]);
            TextView textViewLine2 = new TextView(context);
            // Two stacked notes follow the third row: 209 to 237 and 237 to 265. They end just
            // above the checkbox strip at 268.
            VoltageSettingLayout.setTextView(textViewLine2, textX, note3Y + gap, tempWidth1, gap,
                    Gravity.LEFT, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, textSizeLine);
            textViewLine2.setText(str[9]);
            int boxSize = tempWidth1 * 33 / 518;
            int boxX = tempWidth1 * 329 / 518;
            // The boxes are 34 pixels square in the example, centred 8 pixels into the 51-pixel
            // strip at y = 276.
            int boxY = checkRowY + (tempHeight2 - boxSize) / 2;
            // State 0 leaves both boxes unchecked each time the panel is built.
            setCheckbox(btn1, boxX, boxY, boxSize, boxSize, boxSize, context, 0);
            setCheckbox(btn2, tempWidth1 * 479 / 518, boxY, boxSize, boxSize, boxSize, context, 0);
            TextView tt1 = new TextView(context);
            TextView tt2 = new TextView(context);
            tt1.setText(str[10]);
            tt2.setText(str[11]);
            VoltageSettingLayout.setTextView(tt1, tempWidth1 * 232 / 518, checkRowY, tempWidth1 * 88 / 518, tempHeight2,
                    Gravity.CENTER | Gravity.RIGHT, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, textSizeLine);
            VoltageSettingLayout.setTextView(tt2, tempWidth1 * 362 / 518, checkRowY, tempWidth1 * 108 / 518, tempHeight2,
                    Gravity.CENTER | Gravity.RIGHT, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, textSizeLine);
            scrollView1.addView(lineLayout3, layoutParams2);
            scrollView1.addView(textView8, layoutParams2);
            if (textView9 != null) {
                scrollView1.addView(textView9, layoutParams2);
            }
            scrollView1.addView(textViewLine, layoutParams2);
            scrollView1.addView(textViewLine2, layoutParams2);
            scrollView1.addView(lineLayout4, layoutParams2);
            scrollView1.addView(btn1, layoutParams2);
            scrollView1.addView(btn2, layoutParams2);
            scrollView1.addView(tt1, layoutParams2);
            scrollView1.addView(tt2, layoutParams2);
        }
    }

    /**
     * Builds a one-row panel with a title, a label textView1, a grey value box textView2 and a
     * grey note under the row, all placed directly in frameLayout. It also scales the help_button
     * mipmap into a square ImageButton sized from the title band. str needs at least three
     * entries.
     */
    public static void LayoutTimeDelay(
            Context context,
            FrameLayout layout,
            FrameLayout frameLayout,
            TextView textView1,
            TextView textView2,
            String[] str) {
        int WidthPixel = layout.getWidth();
        int HeightPixel = layout.getHeight();
        FrameLayout.LayoutParams layoutParams1 =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams layoutParams2 =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayout.setLayoutParams(layoutParams1);
        int titleHeight = HeightPixel * RATE_SUB_LAY1 / RATE_SUB_LAY_SUM;
        float tempTextSize = (HeightPixel * RATE_TEXT_SIZE1) / RATE_SUB_LAY_SUM;
        float titleTextSize = tempTextSize * 1.3f;
        float textSizeLine = tempTextSize * 1.2f;
        TextView textView = new TextView(context);
        VoltageSettingLayout.setTextView(textView, 0, 0, WidthPixel, titleHeight,
                Gravity.CENTER, Color.WHITE, Color.BLACK, Typeface.BOLD, titleTextSize);
        textView.setText(str[0]);
        frameLayout.addView(textView, layoutParams2);
        // The icon size is 33/50 of the title band: 50 * 33 / 50 = 33 pixels on a 444-pixel host.
        int temp = titleHeight * 33 / RATE_SUB_LAY1;
        // tempX holds the vertical offset that centres the icon in the title band ((50 - 33) / 2 =
        // 8). tempY holds the horizontal position: 613 - 16 - 33 = 564, leaving 16 pixels to the
        // right edge.
        int tempX = (titleHeight - temp) / 2;
        int tempY = WidthPixel - WidthPixel * 16 / RATE_SUB_HOR2_SUM - temp;
        // The cast requires the resource to load as a BitmapDrawable; any other drawable type
        // throws ClassCastException. Context.getDrawable(int) needs API level 21 or higher.
        Bitmap map = ((BitmapDrawable) context.getDrawable(R.mipmap.help_button)).getBitmap();
        // The bitmap is scaled to a temp x temp square with filtering enabled, which smooths the
        // downsampled edges.
        map = Bitmap.createScaledBitmap(map, temp, temp, true);
        // Wrapping the bitmap with the context's Resources gives the drawable the display density
        // instead of the default one.
        BitmapDrawable dra = new BitmapDrawable(context.getResources(), map);
        ImageButton button_help = new ImageButton(context);
        // The horizontal value goes to setX and the vertical value to setY, matching what the two
        // variables hold.
        button_help.setX(tempY);
        button_help.setY(tempX);
        button_help.setBackground(dra);

        int tempHeight1 = HeightPixel * RATE_SUB_LAY2 / RATE_SUB_LAY_SUM;
        int tempWidth1 = WidthPixel * RATE_SUB_HOR2_MAP / RATE_SUB_HOR2_SUM;
        int tempHeight2 = HeightPixel * RATE_SUB_LAY2_LINE / RATE_SUB_LAY_SUM;
        int tempHeight4 = HeightPixel * RATE_SUB_LAY2_LINE_PAD / RATE_SUB_LAY_SUM;
        // Here the names are also reversed: tempX1 is the 25-pixel vertical pad and tempY1 the
        // 32-pixel horizontal margin, so the row top is 50 + 25 = 75.
        int tempX1 = (tempHeight1 * RATE_SUB_LAY2_PAD) / RATE_SUB_LAY2;
        int tempY1 = (WidthPixel * RATE_SUB_HOR2_PAD) / RATE_SUB_HOR2_SUM;
        int rowY = titleHeight + tempX1;

        LinearLayout mainlinearLayout = new LinearLayout(context);
        VoltageSettingLayout.setLinear(mainlinearLayout, tempY1, rowY, tempWidth1, tempHeight2, Color.WHITE);
        // The label starts at 32 + 15 = 47 and spans 549 - 122 = 427 pixels.
        int labelX = tempY1 + WidthPixel * RATE_LINE_HOR1 / RATE_LINE_HOR_SUM;
        int valueWidth = tempWidth1 * RATE_LINE_HOR3 / RATE_LINE_HOR_SUM;
        int valueHeight = tempHeight2 * RATE_LINE_LAY2 / RATE_LINE_LAY_SUM;
        VoltageSettingLayout.setTextView(textView1, labelX, rowY, tempWidth1 - valueWidth, tempHeight2,
                Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, Typeface.NORMAL, titleTextSize);
        textView1.setText(str[1]);
        TextView textView3 = new TextView(context);
        // The grey note sits one pitch below the row top, at y = 128, with the smaller line text
        // size.
        VoltageSettingLayout.setTextView(textView3, labelX, rowY + (tempHeight2 + tempHeight4), tempWidth1, tempHeight2,
                Gravity.LEFT, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, textSizeLine);
        textView3.setText(str[2]);
        int valueY = rowY + tempHeight2 * RATE_LINE_LAY1 / RATE_LINE_LAY_SUM;
        // The value box's x is worked out directly as 32 + 549 - 122 - 14 = 445. This right-aligns
        // it with the 14-pixel inset used by the other panels, and it sits 6 pixels down at y =
        // 81.
        VoltageSettingLayout.setTextView(textView2, tempY1 + tempWidth1 - valueWidth - tempWidth1 * RATE_LINE_HOR5 / RATE_LINE_HOR_SUM,
                valueY, valueWidth, valueHeight,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, titleTextSize);
        // The strip goes in before the texts so they draw over its white background.
        frameLayout.addView(mainlinearLayout, layoutParams2);
        frameLayout.addView(textView1, layoutParams2);
        frameLayout.addView(textView2, layoutParams2);
        frameLayout.addView(textView3, layoutParams2);
        layout.addView(frameLayout);
    }

    /**
     * Positions and sizes a CheckBox, then applies a button drawable built by
     * VoltageSettingLayout.setCheckBoxDrawable from drawableSize and state. In this class every
     * caller passes the box size for width, height and drawableSize, with state 0. A state other
     * than 0, 1 or 2 still sets the drawable but leaves the checked flag and visibility unchanged.
     */
    private static void setCheckbox(CheckBox box, int x, int y, int width, int height, int drawableSize,
            Context context, int state) {
        // setX and setY set the view's final on-screen position. Because a child with no gravity
        // in a FrameLayout starts at the top-left, these values work as absolute coordinates
        // within the parent.
        box.setX(x);
        box.setY(y);
        // CheckBox inherits TextView's setWidth and setHeight, which fix its size in pixels
        // regardless of its content.
        box.setWidth(width);
        box.setHeight(height);
        // The drawable is installed before the checked state is set, so the box already has its
        // button drawable when setChecked updates its state.
        box.setButtonDrawable(VoltageSettingLayout.setCheckBoxDrawable(context, drawableSize, state));
        // 0: unchecked, 1: checked, 2: checked and hidden
        if (state == 0) {
            box.setChecked(false);
        } else if (state == 1) {
            box.setChecked(true);
        } else if (state == 2) {
            box.setChecked(true);
            // GONE removes the box from layout and drawing while it stays checked, so code reading
            // isChecked still sees true.
            box.setVisibility(View.GONE);
        }
    }
}
