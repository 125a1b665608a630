package lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout;

import android.content.Context;
import android.graphics.Color;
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

public final class VoltageSettingLayout
{
    /**
     * Every size comes from main_layout's current pixel size, so this must run after main_layout
     * has been laid out. Before that, getWidth and getHeight return 0 and every view gets zero
     * size. descriptionData needs at least four entries. item_layout, list_item and item_input
     * must have no parent yet, because addView throws for a view that already has one.
     */
    public static void LayoutLowFuelLevelSwitch(Context context, FrameLayout main_layout, FrameLayout item_layout, ListView list_item, TextView item_input, String[] descriptionData) {
        item_layout.setId(SystemFunction.GeneratedId(item_layout.getId()));
        list_item.setId(SystemFunction.GeneratedId(list_item.getId()));
        item_input.setId(SystemFunction.GeneratedId(item_input.getId()));
        int mainW = main_layout.getWidth();
        int mainH = main_layout.getHeight();
        FrameLayout.LayoutParams mainLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        item_layout.setLayoutParams(mainLayoutParams);
        // sizes are scaled from a 613 x 444 design
        int h50 = (50 * mainH) / 444;
        // The integer division runs before the float multiply, so the design size is truncated
        // first. With mainH 500, 15*500/444 is 16 and the text size is 20.8, not 21.96.
        float h15 = ((15 * mainH) / 444) * 1.3f;
        float h13 = ((13 * mainH) / 444) * 1.2f;
        TextView title = new TextView(context);
        setTextView(title, 0, 0, mainW, h50, Gravity.CENTER, -1, Color.BLACK, 1, h15);
        title.setText(descriptionData[0]);
        item_layout.addView(title, layoutParams);
        int h394 = (mainH * 394) / 444;
        int w549 = (mainW * 549) / 613;
        int h2 = (2 * mainH) / 444;
        int h32 = (h394 * 32) / 394;
        // This is a left margin of 32 design units. With the 549 content width it leaves 32 units
        // on each side of 613, so the content column is centred; with mainW 1226 the margin is 64
        // and the width 1098.
        int wlr = mainW * 32 / 613;
        TextView textHelp = new TextView(context);
        setTextView(textHelp, wlr + (w549 * 14) / 549, h50, w549, h32, Gravity.CENTER_VERTICAL, 0, 0xFFA0A0A0, 0, h13);
        textHelp.setText(descriptionData[1]);
        item_layout.addView(textHelp, layoutParams);
        int h2_y = h32 + h50;
        // The list is exactly two rows tall, each h50 plus an h2 divider. Further rows scroll
        // inside the ListView.
        int list_h = (h50 + h2) * 2;
        list_item.setX(wlr);
        list_item.setY(h2_y);
        list_item.setBackgroundColor(Color.TRANSPARENT);
        list_item.setDividerHeight((2 * h394) / 394);

        item_layout.addView(list_item, w549, list_h);
        // This skips one empty row pitch below the list before the white row.
        int h49 = h2_y + (list_h + h50 + h2);
        LinearLayout layout_low = new LinearLayout(context);
        setLinear(layout_low, wlr, h49, w549, h50, Color.WHITE);
        item_layout.addView(layout_low, layoutParams);

        int w383 = (w549 * 383) / 549;
        int w122 = (w549 * 122) / 549;
        TextView item_txt1 = new TextView(context);
        setTextView(item_txt1, wlr + (w549 * 14) / 549, h49, w383, h50, Gravity.CENTER_VERTICAL, 0, Color.BLACK, 0, h15);
        item_txt1.setText(descriptionData[2]);
        item_layout.addView(item_txt1, layoutParams);

        // The box is offset 6 of 50 from the row top and takes 39 of 50 in height, so it sits
        // inside the white row with 5 units left below.
        setTextView(item_input, wlr + (w549 * 14) / 549 + w383, h49 + 6 * h50 / 50, w122, 39 * h50 / 50, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, h15);
        item_layout.addView(item_input, layoutParams);

        h49 += h50;
        int h38 = 38 * h50 / 50;
        TextView item_txt2 = new TextView(context);
        setTextView(item_txt2, wlr + (w549 * 14) / 549, h49 + h2, w549, h38, Gravity.CENTER_VERTICAL, 0, 0xFFA0A0A0, 0, h13);
        item_txt2.setText(descriptionData[3]);
        item_layout.addView(item_txt2, layoutParams);
        // item_layout is attached only after all its children are placed.
        main_layout.addView(item_layout);
    }

    /**
     * This builds a one-switch form inside a ScrollView that is added to main_layout, instead of
     * adding item_layout to main_layout directly. descriptionData needs at least eight entries.
     * main_layout must already be laid out, and every view passed in must be unparented.
     */
    public static void LayoutProgrammableInput(Context context, FrameLayout main_layout, FrameLayout item_layout, TextView item_txt1, FrameLayout float_sub_layout, TextView float_sub_txt1, Switch float_sub_switch_item,
                                               TextView float_sub_txt2, EditText float_sub_input_item, TextView float_sub_txt3, TextView int_sub_txt1, CheckBox int_sub_checkbox1,
                                               TextView int_sub_txt2, CheckBox int_sub_checkbox2, TextView int_sub_txt3, TextView int_sub_txt4, CheckBox int_sub_checkbox3,
                                               TextView int_sub_txt5, CheckBox int_sub_checkbox4, TextView float_sub_txt5, TextView float_sub_txt6, String[] descriptionData) {
        int mainW = main_layout.getWidth();
        int mainH = main_layout.getHeight();
        FrameLayout.LayoutParams mainLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        item_layout.setLayoutParams(mainLayoutParams);
        float_sub_layout.setLayoutParams(layoutParams);

        int h50 = (50 * mainH) / 444;
        float h15 = ((15 * mainH) / 444) * 1.3f;
        float h13 = ((13 * mainH) / 444) * 1.2f;
        TextView title = new TextView(context);
        setTextView(title, 0, 0, mainW, h50, Gravity.CENTER, -1, Color.BLACK, 1, h15);
        title.setText(descriptionData[0]);
        item_layout.addView(title, layoutParams);

        int h394 = (mainH * 394) / 444;
        int w549 = (mainW * 549) / 613;
        int h2 = (2 * mainH) / 444;
        int h25 = (h394 * 25) / 394;
        int wlr = mainW * 32 / 613;
        int start_y = h25 + h50;
        // Row pitch is one h50 row plus an h2 gap; all later rows are placed at multiples of it.
        int h50_h2 = (h50 + h2);

        ScrollView mScrollView = new ScrollView(context);
        mScrollView.setX(0);
        mScrollView.setY(0);
        main_layout.addView(mScrollView, mainW, mainH);

        LinearLayout mLinearLayout = new LinearLayout(context);
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        mLinearLayout.setLayoutParams(mLayoutParams);
        mScrollView.addView(mLinearLayout);

        // item_layout is fixed at mainW by mainH, so the scrollable height equals the viewport,
        // not the height of the rows placed inside it.
        mLinearLayout.addView(item_layout, mainW, mainH);
        LinearLayout float_item_1 = new LinearLayout(context);
        setLinear(float_item_1, wlr, start_y, w549, h50, Color.WHITE);
        item_layout.addView(float_item_1, layoutParams);

        int w14 = (14 * w549) / 549;
        int wlr_sub = wlr + w14;

        int w287 = (w549 * 287) / 549;
        setTextView(float_sub_txt1, wlr_sub, start_y, w287, h50, Gravity.CENTER_VERTICAL, 0, Color.BLACK, 0, h15);
        float_sub_txt1.setText(descriptionData[1]);
        item_layout.addView(float_sub_txt1, layoutParams);

        int w423 = (w549 * 423) / 549;
        int w126 = w549 - w423;
        int h33 = (33 * h50) / 51;

        float_sub_switch_item.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        float_sub_switch_item.setX(wlr + w423);
        float_sub_switch_item.setY(start_y);
        float_sub_switch_item.setWidth(w126);
        float_sub_switch_item.setHeight(h50);
        item_layout.addView(float_sub_switch_item, layoutParams);

        int h35 = (h50 * 2) / 3;
        setTextView(item_txt1, wlr_sub, h50_h2 + start_y, w549, h35, Gravity.CENTER_VERTICAL, 0, 0xFFA0A0A0, 0, h13);
        item_txt1.setText(descriptionData[7]);
        item_layout.addView(item_txt1, layoutParams);

        start_y += h50_h2;
        float_sub_layout.setX(wlr);
        float_sub_layout.setY(start_y);
        // Children of float_sub_layout use coordinates relative to it, which is why they take w14
        // instead of wlr_sub and 0 instead of wlr. Its rows start one pitch down, at h50_h2,
        // leaving the top pitch clear where item_txt1 sits in item_layout.
        item_layout.addView(float_sub_layout, w549, mainH - start_y);
        LinearLayout float_line_1 = new LinearLayout(context);
        setLinear(float_line_1, 0, h50_h2, w549, h50, Color.WHITE);
        float_sub_layout.addView(float_line_1, layoutParams);

        setTextView(float_sub_txt2, w14, h50_h2, w287, h50, Gravity.CENTER_VERTICAL, 0, Color.BLACK, 0, h15);
        float_sub_txt2.setText(descriptionData[2]);
        float_sub_layout.addView(float_sub_txt2, layoutParams);

        // Columns in this block are fractions of w549 over 518, not over 549 as above. Changing
        // one base moves only the columns that use it.
        int w169 = (w549 * 169) / 518;
        int w343 = (w549 * 343) / 518;
        int h6 = 6 * h50 / 51;
        int h39 = (39 * h50) / 51;

        // number input
        LinearLayout backLayout = new LinearLayout(context);
        // The strip is added before the EditText, whose background is made transparent, so the
        // grey shows behind the input. FrameLayout draws later children on top, so swapping the
        // order hides the input.
        setLinear(backLayout, w169, h50_h2 + h6, w343, h39, 0xFFA0A0A0);
        float_sub_layout.addView(backLayout, layoutParams);

        float_sub_input_item.setX(w169);
        float_sub_input_item.setY(h50_h2 + h6);
        float_sub_input_item.setWidth(w343);
        float_sub_input_item.setHeight(h39);
        // Pixel units are used because h15 is already scaled to the screen; scaled units would
        // enlarge it again.
        float_sub_input_item.setTextSize(TypedValue.COMPLEX_UNIT_PX, h15);
        float_sub_input_item.setSingleLine(true);
        float_sub_input_item.setBackgroundColor(Color.TRANSPARENT);

        float_sub_layout.addView(float_sub_input_item, layoutParams);
        // end number input

        start_y = h50_h2 * 2;
        // This is the second checkbox row, one pitch below the first.
        int int_line_1 = h50_h2 + start_y;
        LinearLayout int_line_2 = new LinearLayout(context);
        setLinear(int_line_2, 0, start_y, w549, h50, Color.WHITE);
        float_sub_layout.addView(int_line_2, layoutParams);

        LinearLayout int_line_3 = new LinearLayout(context);
        setLinear(int_line_3, 0, int_line_1, w549, h50, Color.WHITE);
        float_sub_layout.addView(int_line_3, layoutParams);

        setTextView(float_sub_txt3, w14, start_y, w287, h50, Gravity.CENTER_VERTICAL, 0, Color.BLACK, 0, h15);
        float_sub_txt3.setText(descriptionData[3]);
        float_sub_layout.addView(float_sub_txt3, layoutParams);

        setTextView(int_sub_txt3, w14, int_line_1, w287, h50, Gravity.CENTER_VERTICAL, 0, Color.BLACK, 0, h15);
        int_sub_txt3.setText(descriptionData[4]);
        float_sub_layout.addView(int_sub_txt3, layoutParams);

        // Checkboxes take two thirds of the row height and are centred in it. With h50 100 the
        // size is 66 and the top offset 17.
        int small_item_size = (int) (h50 / 1.5f);

        int w349 = (w549 * 349) / 518;
        int h151 = start_y + (h50 - small_item_size) / 2;
        int w21 = small_item_size;
        int h21 = small_item_size;
        setCheckbox(int_sub_checkbox1, w349, h151, small_item_size, w21, h21, context, 0);

        int w479 = (w549 * 479) / 518;
        setCheckbox(int_sub_checkbox2, w479, h151, small_item_size, w21, h21, context, 0);

        // The lower pair reuses the same two columns, one pitch down.
        int h151_h21 = h151 + h50_h2;
        setCheckbox(int_sub_checkbox3, w349, h151_h21, small_item_size, w21, h21, context, 0);
        setCheckbox(int_sub_checkbox4, w479, h151_h21, small_item_size, w21, h21, context, 0);

        float_sub_layout.addView(int_sub_checkbox1, layoutParams);
        float_sub_layout.addView(int_sub_checkbox2, layoutParams);
        float_sub_layout.addView(int_sub_checkbox3, layoutParams);
        float_sub_layout.addView(int_sub_checkbox4, layoutParams);

        int w252 = (w549 * 252) / 518;
        int w88 = (w549 * 88) / 518;
        // The right-aligned labels at 252 and 382 of 518, each 88 wide, end at 340 and 470. That
        // places them just left of the checkboxes at 349 and 479.
        setTextView(int_sub_txt1, w252, start_y, w88, h50, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 0, Color.BLACK, 0, h15);
        int_sub_txt1.setText(context.getResources().getString(R.string.normal_open));
        float_sub_layout.addView(int_sub_txt1, layoutParams);

        setTextView(int_sub_txt4, w252, int_line_1, w88, h50, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 0, Color.BLACK, 0, h15);
        int_sub_txt4.setText(context.getString(R.string.warning));
        float_sub_layout.addView(int_sub_txt4, layoutParams);

        int w382 = (w549 * 382) / 518;
        setTextView(int_sub_txt2, w382, start_y, w88, h50, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 0, Color.BLACK, 0, h15);
        int_sub_txt2.setText(context.getString(R.string.normal_close));
        float_sub_layout.addView(int_sub_txt2, layoutParams);

        setTextView(int_sub_txt5, w382, int_line_1, w88, h50, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 0, Color.BLACK, 0, h15);
        int_sub_txt5.setText(context.getString(R.string.shutdown));
        float_sub_layout.addView(int_sub_txt5, layoutParams);

        start_y = h50_h2 * 4;
        LinearLayout float_line_2 = new LinearLayout(context);
        setLinear(float_line_2, 0, start_y, w549, h50, Color.WHITE);
        float_sub_layout.addView(float_line_2, layoutParams);

        int w407 = (w549 * 407) / 518;
        setTextView(float_sub_txt5, w14, start_y, w407, h50, Gravity.CENTER_VERTICAL, 0, Color.BLACK, 0, h15);
        float_sub_txt5.setText(descriptionData[5]);
        float_sub_layout.addView(float_sub_txt5, layoutParams);

        int w105 = (w549 * 105) / 518;
        // This centres the h39 box in the row: with h50 100, h39 is 76 and the offset is 12.
        setTextView(float_sub_txt6, w407, start_y + (h50 - h39) / 2, w105, h39, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, h15);
        float_sub_layout.addView(float_sub_txt6, layoutParams);

        TextView float_sub_txt4 = new TextView(context);
        // The help text sits five pitches down, just below the last row at four pitches.
        setTextView(float_sub_txt4, w14, h50_h2 * 5, w549, h35, Gravity.CENTER_VERTICAL, 0, 0xFFA0A0A0, 0, h13);
        float_sub_txt4.setText(descriptionData[6]);
        float_sub_layout.addView(float_sub_txt4, layoutParams);
    }

    /**
     * This is the same form as the other overload, with an extra switch row at four pitches. That
     * pushes the numeric row and the help text down one pitch each. descriptionData needs at least
     * nine entries, and index 8 labels the new switch row.
     */
    public static void LayoutProgrammableInput(Context context, FrameLayout main_layout, FrameLayout item_layout, TextView item_txt1, FrameLayout float_sub_layout, TextView float_sub_txt1, Switch float_sub_switch_item,
                                               TextView float_sub_txt2, EditText float_sub_input_item, TextView float_sub_txt3, TextView int_sub_txt1, CheckBox int_sub_checkbox1,
                                               TextView int_sub_txt2, CheckBox int_sub_checkbox2, TextView int_sub_txt3, TextView int_sub_txt4, CheckBox int_sub_checkbox3,
                                               TextView int_sub_txt5, CheckBox int_sub_checkbox4, TextView float_sub_txt5, Switch float_sub_switch_item_2, TextView float_sub_txt6, TextView float_sub_txt7, String[] descriptionData) {
        int mainW = main_layout.getWidth();
        int mainH = main_layout.getHeight();
        FrameLayout.LayoutParams mainLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        item_layout.setLayoutParams(mainLayoutParams);
        float_sub_layout.setLayoutParams(layoutParams);

        int h50 = (50 * mainH) / 444;
        float h15 = ((15 * mainH) / 444) * 1.3f;
        float h13 = ((13 * mainH) / 444) * 1.2f;
        TextView title = new TextView(context);
        setTextView(title, 0, 0, mainW, h50, Gravity.CENTER, -1, Color.BLACK, 1, h15);
        title.setText(descriptionData[0]);
        item_layout.addView(title, layoutParams);

        int h394 = (mainH * 394) / 444;
        int w549 = (mainW * 549) / 613;
        int h2 = (2 * mainH) / 444;
        int h25 = (h394 * 25) / 394;
        int wlr = mainW * 32 / 613;
        int start_y = h25 + h50;
        int h50_h2 = (h50 + h2);

        ScrollView mScrollView = new ScrollView(context);
        mScrollView.setX(0);
        mScrollView.setY(0);
        main_layout.addView(mScrollView, mainW, mainH);

        LinearLayout mLinearLayout = new LinearLayout(context);
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        mLinearLayout.setLayoutParams(mLayoutParams);
        mScrollView.addView(mLinearLayout);

        mLinearLayout.addView(item_layout, mainW, mainH);
        LinearLayout float_item_1 = new LinearLayout(context);
        setLinear(float_item_1, wlr, start_y, w549, h50, Color.WHITE);
        item_layout.addView(float_item_1, layoutParams);

        int w14 = (14 * w549) / 549;
        int wlr_sub = wlr + w14;

        int w287 = (w549 * 287) / 549;
        setTextView(float_sub_txt1, wlr_sub, start_y, w287, h50, Gravity.CENTER_VERTICAL, 0, Color.BLACK, 0, h15);
        float_sub_txt1.setText(descriptionData[1]);
        item_layout.addView(float_sub_txt1, layoutParams);

        int w423 = (w549 * 423) / 549;
        int w126 = w549 - w423;
        int h33 = (33 * h50) / 51;

        float_sub_switch_item.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        float_sub_switch_item.setX(wlr + w423);
        float_sub_switch_item.setY(start_y);
        float_sub_switch_item.setWidth(w126);
        float_sub_switch_item.setHeight(h50);
        item_layout.addView(float_sub_switch_item, layoutParams);

        int h35 = (h50 * 2) / 3;
        setTextView(item_txt1, wlr_sub, h50_h2 + start_y, w549, h35, Gravity.CENTER_VERTICAL, 0, 0xFFA0A0A0, 0, h13);
        item_txt1.setText(descriptionData[7]);
        item_layout.addView(item_txt1, layoutParams);

        // Here float_sub_layout starts only half a row below the first switch row, rather than a
        // full pitch as in the other overload, so every row inside sits h50/2 plus h2 higher.
        start_y += h50 / 2;
        float_sub_layout.setX(wlr);
        float_sub_layout.setY(start_y);
        item_layout.addView(float_sub_layout, w549, mainH - start_y);
        // From here on, start_y is relative to float_sub_layout, not item_layout.
        start_y = h50_h2;
        LinearLayout float_line_1 = new LinearLayout(context);
        setLinear(float_line_1, 0, start_y, w549, h50, Color.WHITE);
        float_sub_layout.addView(float_line_1, layoutParams);

        setTextView(float_sub_txt2, w14, start_y, w287, h50, Gravity.CENTER_VERTICAL, 0, Color.BLACK, 0, h15);
        float_sub_txt2.setText(descriptionData[2]);
        float_sub_layout.addView(float_sub_txt2, layoutParams);

        int w169 = (w549 * 169) / 518;
        int h6 = 6 * h50 / 51;
        int h39 = (39 * h50) / 51;
        int w343 = (w549 * 343) / 518;

        // number input
        LinearLayout backLayout = new LinearLayout(context);
        setLinear(backLayout, w169, start_y + h6, w343, h39, 0xFFA0A0A0);
        float_sub_layout.addView(backLayout, layoutParams);

        float_sub_input_item.setX(w169);
        float_sub_input_item.setY(start_y + h6);
        float_sub_input_item.setWidth(w343);
        float_sub_input_item.setHeight(h39);
        float_sub_input_item.setTextSize(TypedValue.COMPLEX_UNIT_PX, h15);
        float_sub_input_item.setSingleLine(true);
        float_sub_input_item.setBackgroundColor(Color.TRANSPARENT);

        float_sub_layout.addView(float_sub_input_item, layoutParams);
        // end number input

        start_y += h50_h2;
        int int_line_1 = h50_h2 + start_y;
        LinearLayout int_line_2 = new LinearLayout(context);
        setLinear(int_line_2, 0, start_y, w549, h50, Color.WHITE);
        float_sub_layout.addView(int_line_2, layoutParams);

        LinearLayout int_line_3 = new LinearLayout(context);
        setLinear(int_line_3, 0, int_line_1, w549, h50, Color.WHITE);
        float_sub_layout.addView(int_line_3, layoutParams);

        setTextView(float_sub_txt3, w14, start_y, w287, h50, Gravity.CENTER_VERTICAL, 0, Color.BLACK, 0, h15);
        float_sub_txt3.setText(descriptionData[3]);
        float_sub_layout.addView(float_sub_txt3, layoutParams);

        setTextView(int_sub_txt3, w14, int_line_1, w287, h50, Gravity.CENTER_VERTICAL, 0, Color.BLACK, 0, h15);
        int_sub_txt3.setText(descriptionData[4]);
        float_sub_layout.addView(int_sub_txt3, layoutParams);

        int small_item_size = (int) (h50 / 1.5f);

        int w349 = (w549 * 349) / 518;
        int h151 = start_y + (h50 - small_item_size) / 2;
        int w21 = small_item_size;
        int h21 = small_item_size;
        setCheckbox(int_sub_checkbox1, w349, h151, small_item_size, w21, h21, context, 0);

        int w479 = (w549 * 479) / 518;
        setCheckbox(int_sub_checkbox2, w479, h151, small_item_size, w21, h21, context, 0);

        int h151_h21 = h151 + h50_h2;
        setCheckbox(int_sub_checkbox3, w349, h151_h21, small_item_size, w21, h21, context, 0);
        setCheckbox(int_sub_checkbox4, w479, h151_h21, small_item_size, w21, h21, context, 0);

        float_sub_layout.addView(int_sub_checkbox1, layoutParams);
        float_sub_layout.addView(int_sub_checkbox2, layoutParams);
        float_sub_layout.addView(int_sub_checkbox3, layoutParams);
        float_sub_layout.addView(int_sub_checkbox4, layoutParams);

        int w252 = (w549 * 252) / 518;
        int w88 = (w549 * 88) / 518;
        setTextView(int_sub_txt1, w252, start_y, w88, h50, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 0, Color.BLACK, 0, h15);
        int_sub_txt1.setText(context.getResources().getString(R.string.normal_open));
        float_sub_layout.addView(int_sub_txt1, layoutParams);

        setTextView(int_sub_txt4, w252, int_line_1, w88, h50, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 0, Color.BLACK, 0, h15);
        int_sub_txt4.setText(context.getString(R.string.warning));
        float_sub_layout.addView(int_sub_txt4, layoutParams);

        int w382 = (w549 * 382) / 518;
        setTextView(int_sub_txt2, w382, start_y, w88, h50, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 0, Color.BLACK, 0, h15);
        int_sub_txt2.setText(context.getString(R.string.normal_close));
        float_sub_layout.addView(int_sub_txt2, layoutParams);

        setTextView(int_sub_txt5, w382, int_line_1, w88, h50, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 0, Color.BLACK, 0, h15);
        int_sub_txt5.setText(context.getString(R.string.shutdown));
        float_sub_layout.addView(int_sub_txt5, layoutParams);

        start_y = h50_h2 * 4;

        LinearLayout float_line_3 = new LinearLayout(context);
        setLinear(float_line_3, 0, start_y, w549, h50, Color.WHITE);
        float_sub_layout.addView(float_line_3, layoutParams);

        // Base 549 is used here, unlike w407 over 518 below, so the label widths of these two rows
        // differ.
        int w409 = (w549 * 409) / 549;
        setTextView(float_sub_txt5, w14, start_y, w409, h50, Gravity.CENTER_VERTICAL, 0, Color.BLACK, 0, h15);
        float_sub_txt5.setText(descriptionData[8]);
        float_sub_layout.addView(float_sub_txt5, layoutParams);

        float_sub_switch_item_2.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        // There is no wlr here because float_sub_layout is already offset by wlr. This switch
        // therefore lines up with the first one at wlr plus w423.
        float_sub_switch_item_2.setX(w423);
        float_sub_switch_item_2.setY(start_y);
        float_sub_switch_item_2.setWidth(w126);
        float_sub_switch_item_2.setHeight(h50);
        float_sub_layout.addView(float_sub_switch_item_2, layoutParams);

        start_y += h50_h2;
        LinearLayout float_line_2 = new LinearLayout(context);
        setLinear(float_line_2, 0, start_y, w549, h50, Color.WHITE);
        float_sub_layout.addView(float_line_2, layoutParams);

        int w407 = (w549 * 407) / 518;
        setTextView(float_sub_txt6, w14, start_y, w407, h50, Gravity.CENTER_VERTICAL, 0, Color.BLACK, 0, h15);
        float_sub_txt6.setText(descriptionData[5]);
        float_sub_layout.addView(float_sub_txt6, layoutParams);

        int w105 = (w549 * 105) / 518;
        setTextView(float_sub_txt7, w407, start_y + (h50 - h39) / 2, w105, h39, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, h15);
        float_sub_layout.addView(float_sub_txt7, layoutParams);

        TextView float_sub_txt4 = new TextView(context);
        // The help text moves to six pitches because the extra switch row takes pitch four.
        setTextView(float_sub_txt4, w14, h50_h2 * 6, w549, h35, Gravity.CENTER_VERTICAL, 0, 0xFFA0A0A0, 0, h13);
        float_sub_txt4.setText(descriptionData[6]);
        float_sub_layout.addView(float_sub_txt4, layoutParams);
    }
}
