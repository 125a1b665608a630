package lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;

import java.util.ArrayList;

// Lays out the programmable output panels and the abnormal battery voltage panel.
public final class VoltageSettingLayout {
    private static final String TAG;

    /**
     * Builds the programmable output A panel, adds it to parent and returns the checkbox size.
     * Checkboxes come in pairs: even indexes form column one, odd indexes column two.
     */
    public static int LayoutProgrammableOutputA(Context context,
                                                FrameLayout parent,
                                                FrameLayout voltage_programmable_output_context,
                                                TextView voltage_programmable_output_out_alarm_set_label,
                                                CheckBox voltage_programmable_output_alarm_checkbox,
                                                TextView voltage_programmable_output_out_heater_label,
                                                CheckBox voltage_programmable_output_heater_checkbox,
                                                TextView voltage_programmable_output_out_manu_label,
                                                CheckBox voltage_programmable_output_manu_checkbox,
                                                TextView voltage_programmable_output_out_how_adjust,
                                                FrameLayout voltage_programmable_output_adjust_out,
                                                FrameLayout voltage_programmable_output_out_heater_setting,
                                                ArrayList<TextView> voltage_programmable_output_adjust_label,
                                                ArrayList<CheckBox> voltage_programmable_output_adjust_item_checkbox,
                                                ArrayList<TextView> voltage_programmable_output_adjust_coil_summery,
                                                int[] out_A_checkbox_state,
                                                String[] text,
                                                TextView voltage_programmable_output_out_upper_temp_label,
                                                TextView voltage_programmable_output_out_upper_temp_value,
                                                TextView voltage_programmable_output_out_lower_temp_label,
                                                TextView voltage_programmable_output_out_lower_temp_value
    ){
        // All geometry scales the parent's current size against a 613 by 444 reference, so the
        // parent must already be laid out. Before layout getWidth and getHeight return 0 and every
        // view gets zero size. With a 1226 by 888 parent: title_height 100, item_h 102,
        // item_padding 4, tv_left 64, lg_w 1098.
        int w = parent.getWidth();
        int h = parent.getHeight();

        Log.d(TAG,"w:"+w+",h:"+h);

        FrameLayout.LayoutParams lpfill = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams flpwrapc = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        voltage_programmable_output_context.setLayoutParams(lpfill);
        int title_height = h * 50/444;
        TextView voltage_programmable_output_adjust_title = new TextView(context);
        setTextView(voltage_programmable_output_adjust_title,0,0,w, title_height, Gravity.CENTER, Color.WHITE,Color.BLACK, Typeface.BOLD, h * 15.0f / 444.0f * 1.3f );
        voltage_programmable_output_adjust_title.setText(text[0]);
        voltage_programmable_output_context.addView(voltage_programmable_output_adjust_title,flpwrapc);

        int lg_h = h * 394 / 444;
        int lg_w = w * 549 / 613;
        int item_h = h*51/444;
        int item_padding = h*2/444;
        int item_h_base = lg_h * 25/394;
        int tv_left = w * 32/613;
        int tv_top_s = title_height + (item_h_base);
        // Text sizes are based on the integer part of h * 15 / 444
        float font_size_base = h*15/444;
        // font_size_base holds an integer quotient. With h = 500, 7500 / 444 truncates to 16,
        // giving medium 20.8 and small 19.2. The title uses float math instead and gets about
        // 21.96.
        float font_size_medium = 1.3f * font_size_base;
        float font_size_small = font_size_base * 1.2f;

        LinearLayout out_alarm_linear = new LinearLayout(context);
        setLinear(out_alarm_linear, tv_left, tv_top_s,lg_w,item_h, Color.WHITE);
        voltage_programmable_output_context.addView(out_alarm_linear,flpwrapc);  // Alarm Line
        LinearLayout out_heater_linear = new LinearLayout(context);
        int tv_top_manu = tv_top_s + item_h + item_padding;
        setLinear(out_heater_linear,tv_left,tv_top_manu, lg_w, item_h, Color.WHITE );
        voltage_programmable_output_context.addView(out_heater_linear,flpwrapc);

        int checkbox_left  = lg_w*220/518 + tv_left;
        // Two thirds of item_h, truncated. item_h 102 gives 68, and the centring offset below is
        // (102 - 68) / 2 = 17.
        int checkbox_size = (int ) (item_h / 1.5f);
        // Offset that centres a checkbox vertically within a row
        int checkbox_offset = (item_h - checkbox_size) / 2;
        int checkbox_top      = tv_top_s + checkbox_offset;
        setCheckbox(voltage_programmable_output_alarm_checkbox,checkbox_left,checkbox_top,checkbox_size,checkbox_size,checkbox_size,context, 0);
        voltage_programmable_output_context.addView(voltage_programmable_output_alarm_checkbox,flpwrapc);
        // This offset is within the strip and excludes tv_left. The top heater checkbox adds
        // tv_left to it. The second-column checkboxes in the scrolling rows use it unchanged
        // because their container already sits at x = tv_left.
        int col2_checkbox_left = lg_w*479/518;
        checkbox_left  = tv_left + col2_checkbox_left;
        setCheckbox(voltage_programmable_output_heater_checkbox,checkbox_left,checkbox_top,checkbox_size,checkbox_size,checkbox_size,context, 0);
        voltage_programmable_output_context.addView(voltage_programmable_output_heater_checkbox,flpwrapc);
        setCheckbox(voltage_programmable_output_manu_checkbox,checkbox_left,checkbox_top + item_h + item_padding,checkbox_size,checkbox_size,checkbox_size,context, 0);
        voltage_programmable_output_context.addView(voltage_programmable_output_manu_checkbox,flpwrapc);

        int checkbox_item_width = lg_w*211/518;
        setTextView(voltage_programmable_output_out_alarm_set_label,tv_left,tv_top_s,checkbox_item_width, item_h, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, Color.BLACK,Typeface.NORMAL,font_size_medium );
        voltage_programmable_output_out_alarm_set_label.setText(context.getString(
                R.string.programmable_settings_output_out_alarm
        ));
        voltage_programmable_output_context.addView(voltage_programmable_output_out_alarm_set_label,flpwrapc);

        // Kept undivided, then divided by 518 for the heater label's left and by 549 for the
        // adjust label width. With lg_w 1098: 277794 / 518 gives 536 and 277794 / 549 gives 506.
        int label_span = lg_w*253;
        // Heater and manu labels share this column. Their right edge is at 253 + 211 = 464 of 518,
        // left of the second checkbox at 479.
        int heater_label_left = tv_left + label_span/518;
        setTextView(voltage_programmable_output_out_heater_label,heater_label_left,tv_top_s,checkbox_item_width, item_h, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, Color.BLACK,Typeface.NORMAL, font_size_medium );
        voltage_programmable_output_out_heater_label.setText(context.getString(
                R.string.programmable_settings_output_out_heater
        ));
        voltage_programmable_output_context.addView(voltage_programmable_output_out_heater_label,flpwrapc);

        setTextView(voltage_programmable_output_out_manu_label,heater_label_left, tv_top_manu, checkbox_item_width,item_h, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, Color.BLACK,Typeface.NORMAL,font_size_medium );
        voltage_programmable_output_out_manu_label.setText(context.getString(
                R.string.programmable_settings_output_out_manu
        ));
        voltage_programmable_output_context.addView(voltage_programmable_output_out_manu_label,flpwrapc);

        int item_left = lg_w*14/549;
        int item_step = item_h + item_padding;
        int item_step2 = item_step * 2;
        // Skips the two checkbox rows: the notice and both sub-panels start on the third row.
        // Example: 150 + 2 * 106 = 362.
        int tv_top = tv_top_s + item_step2;
        int summery_h = item_h*2/3;
        // Heater Notice
        setTextView(voltage_programmable_output_out_how_adjust,tv_left + item_left ,tv_top,lg_w, summery_h, Gravity.CENTER_VERTICAL, 0, 0xFFA0A0A0,Typeface.NORMAL, font_size_small );
        voltage_programmable_output_out_how_adjust.setText(text[13]);
        voltage_programmable_output_context.addView(voltage_programmable_output_out_how_adjust,flpwrapc);

        // Heater Setting && Adjust Setting
        voltage_programmable_output_adjust_out.setX(tv_left);
        voltage_programmable_output_adjust_out.setY(tv_top);
        // adjust_out and heater_setting get the same position and size, both reaching from tv_top
        // to the parent's bottom. heater_setting is added later, so it draws above adjust_out
        // wherever both are visible.
        voltage_programmable_output_context.addView(voltage_programmable_output_adjust_out,lg_w,h - tv_top);
        voltage_programmable_output_out_heater_setting.setX(tv_left);
        voltage_programmable_output_out_heater_setting.setY(tv_top);
        voltage_programmable_output_context.addView(voltage_programmable_output_out_heater_setting,lg_w,h - tv_top);

        // The summary starts a third of a row down and is two thirds of a row tall, so it fills
        // the first row slot. The first content row then begins at item_step.
        int summery_top = item_h/3;
        // Heater Range
        TextView heater_range_summery = new TextView(context);
        setTextView(heater_range_summery,item_left,summery_top,lg_w, summery_h, Gravity.CENTER_VERTICAL, 0, 0xFFA0A0A0,Typeface.NORMAL, font_size_small );
        heater_range_summery.setText(context.getString(
                R.string.programmable_settings_output_out_heater_setting
        ));
        voltage_programmable_output_out_heater_setting.addView(heater_range_summery,flpwrapc);
        LinearLayout heater_upper = new LinearLayout(context);
        setLinear(heater_upper,0,item_step,lg_w,item_h,Color.WHITE);
        voltage_programmable_output_out_heater_setting.addView(heater_upper,flpwrapc);
        LinearLayout heater_lower = new LinearLayout(context);
        int heater_lower_top = item_step + item_h + item_padding;
        setLinear(heater_lower,0,heater_lower_top,lg_w,item_h,Color.WHITE);
        voltage_programmable_output_out_heater_setting.addView(heater_lower,flpwrapc);

        setTextView(voltage_programmable_output_out_upper_temp_label,item_left,item_step,lg_w, item_h, Gravity.CENTER_VERTICAL, 0,Color.BLACK,Typeface.NORMAL, font_size_medium );
        voltage_programmable_output_out_upper_temp_label.setText(context.getString(
                R.string.programmable_settings_output_out_upper_temp
        ));
        voltage_programmable_output_out_heater_setting.addView(voltage_programmable_output_out_upper_temp_label,flpwrapc);
        setTextView(voltage_programmable_output_out_lower_temp_label,item_left,heater_lower_top,lg_w, item_h, Gravity.CENTER_VERTICAL, 0,Color.BLACK,Typeface.NORMAL, font_size_medium );
        voltage_programmable_output_out_lower_temp_label.setText(context.getString(
                R.string.programmable_settings_output_out_lower_temp
        ));
        voltage_programmable_output_out_heater_setting.addView(voltage_programmable_output_out_lower_temp_label,flpwrapc);
        int heater_range_value_left = lg_w * 382/518;
        int heater_range_value_height = item_h *39/51;
        int heater_range_value_width = lg_w * 130 /518;
        // tv_top is reused as a panel-relative y here. It centres a value box that is 39/51 of a
        // row: item_h 102 gives height 78 and an inset of 12.
        tv_top = item_step + (item_h - heater_range_value_height )/2;

        setTextView(voltage_programmable_output_out_upper_temp_value,heater_range_value_left,tv_top,heater_range_value_width,heater_range_value_height, Gravity.CENTER, 0xFFA0A0A0,Color.BLACK,Typeface.NORMAL, font_size_medium );
        voltage_programmable_output_out_heater_setting.addView(voltage_programmable_output_out_upper_temp_value,flpwrapc);
        setTextView(voltage_programmable_output_out_lower_temp_value,heater_range_value_left,tv_top + item_h + item_padding,heater_range_value_width,heater_range_value_height, Gravity.CENTER, 0xFFA0A0A0,Color.BLACK,Typeface.NORMAL, font_size_medium );
        voltage_programmable_output_out_heater_setting.addView(voltage_programmable_output_out_lower_temp_value,flpwrapc);

        // Heater Adjust
        int item_step3 = item_step * 3;
        // Placed three steps down, after the upper row at item_step and the lower row at two
        // steps.
        TextView voltage_programmable_adjust_summery = new TextView(context);
        setTextView(voltage_programmable_adjust_summery,item_left,item_step3,lg_w, summery_h, Gravity.CENTER_VERTICAL, 0, 0xFFA0A0A0,Typeface.NORMAL, font_size_small );
        voltage_programmable_adjust_summery.setText(context.getString(
                R.string.programmable_settings_output_out_heater_adjust
        ));
        voltage_programmable_output_out_heater_setting.addView(voltage_programmable_adjust_summery,flpwrapc);

        TextView voltage_programmable_adjust_item_summery = new TextView(context);
        setTextView(voltage_programmable_adjust_item_summery,item_left,summery_top,lg_w, summery_h, Gravity.CENTER_VERTICAL, 0, 0xFFA0A0A0,Typeface.NORMAL, font_size_small );
        voltage_programmable_adjust_item_summery.setText(text[2]);
        voltage_programmable_output_adjust_out.addView(voltage_programmable_adjust_item_summery,flpwrapc);

        ScrollView SV_OUT_SCROLL = new ScrollView(context);
        // The scrollbar stays visible permanently: fading is off and the fade takes zero time.
        SV_OUT_SCROLL.setScrollbarFadingEnabled(false);
        SV_OUT_SCROLL.setScrollBarFadeDuration(0);
        SV_OUT_SCROLL.setVerticalScrollBarEnabled(true);

        SV_OUT_SCROLL.setX(0.0f);
        // The scroll window starts one step down, below the summary line.
        SV_OUT_SCROLL.setY(item_step);

        // The window shows four rows. PAD_00 takes scroll_height as its top, which equals
        // item_step * 4 only while the window stays four rows tall.
        int scroll_height = item_step * 4;
        voltage_programmable_output_adjust_out.addView(SV_OUT_SCROLL,lg_w,scroll_height);
        LinearLayout SV_OUT_INNER = new LinearLayout(context);

        // ScrollView accepts only one direct child, so all rows go into this inner layout.
        // ScrollView is a FrameLayout, so FrameLayout params apply.
        SV_OUT_INNER.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));
        SV_OUT_SCROLL.addView(SV_OUT_INNER);

        FrameLayout SV_OUT_FRAME = new FrameLayout(context);
        SV_OUT_FRAME.setX(0.0f);SV_OUT_FRAME.setY(0.0f);
        // The frame is one item_step tall per checkbox pair. For example, 16 checkboxes with
        // item_step 106 give 848, twice the 424 scroll window, so the list scrolls.
        SV_OUT_INNER.addView(SV_OUT_FRAME,lg_w,voltage_programmable_output_adjust_item_checkbox.size() / 2 * item_step);

        LinearLayout SV_OUT_ALARM =  new LinearLayout(context);
        LinearLayout SV_OUT_HEATER_A =  new LinearLayout(context);
        LinearLayout SV_OUT_HEATER_B = new LinearLayout(context);
        LinearLayout SV_OUT_MANU = new LinearLayout(context);
        LinearLayout SV_OUT_PAD_00 = new LinearLayout(context);
        LinearLayout SV_OUT_PAD_01 = new LinearLayout(context);
        LinearLayout SV_OUT_PAD_02 = new LinearLayout(context);
        LinearLayout SV_OUT_PAD_03 = new LinearLayout(context);
        // The eight white strips back rows 0 to 7, and rows beyond 7 get none. They are added
        // before labels and checkboxes because FrameLayout draws later children on top.
        setLinear(SV_OUT_ALARM,0,0,lg_w,item_h,Color.WHITE);
        setLinear(SV_OUT_HEATER_A,0,item_step,lg_w,item_h,Color.WHITE);
        setLinear(SV_OUT_HEATER_B,0,item_step2,lg_w,item_h,Color.WHITE);
        setLinear(SV_OUT_MANU,0,item_step3,lg_w,item_h,Color.WHITE);
        setLinear(SV_OUT_PAD_00,0,scroll_height,lg_w,item_h,Color.WHITE);
        setLinear(SV_OUT_PAD_01,0,item_step * 5, lg_w,item_h,Color.WHITE);
        setLinear(SV_OUT_PAD_02,0,item_step * 6, lg_w,item_h,Color.WHITE);
        setLinear(SV_OUT_PAD_03,0,item_step * 7,lg_w,item_h,Color.WHITE);

        SV_OUT_FRAME.addView(SV_OUT_ALARM,flpwrapc);
        SV_OUT_FRAME.addView(SV_OUT_HEATER_A,flpwrapc);
        SV_OUT_FRAME.addView(SV_OUT_HEATER_B,flpwrapc);
        SV_OUT_FRAME.addView(SV_OUT_MANU,flpwrapc);
        SV_OUT_FRAME.addView(SV_OUT_PAD_00,flpwrapc);
        SV_OUT_FRAME.addView(SV_OUT_PAD_01,flpwrapc);
        SV_OUT_FRAME.addView(SV_OUT_PAD_02,flpwrapc);
        SV_OUT_FRAME.addView(SV_OUT_PAD_03,flpwrapc);

        int adjust_label_width = label_span/549;
        // Label i reads text[3 + i]. text[11] and text[12] are the column captions and text[13] is
        // the notice, so more than eight labels would show a caption as a label.
        for(int i = 0; i < voltage_programmable_output_adjust_label.size(); i++){
            setTextView(voltage_programmable_output_adjust_label.get(i),item_left,item_step * i,adjust_label_width,item_h, Gravity.CENTER_VERTICAL, 0, Color.BLACK,Typeface.NORMAL, font_size_medium );
            voltage_programmable_output_adjust_label.get(i).setText(text[3+i]);
            SV_OUT_FRAME.addView(voltage_programmable_output_adjust_label.get(i),flpwrapc);
        }

        // The column-one caption spans 252 to 349 of 518 and is right-aligned, so its text ends
        // exactly at col1_checkbox_left. Column two repeats this: 382 + 97 = 479, which is
        // col2_checkbox_left.
        int col1_summery_left = lg_w * 252/518;
        int col1_checkbox_left = lg_w * 349/518;
        int summery_width = lg_w * 97/518;
        // Rows is half the checkbox count, rounded down, so with an odd count the last checkbox is
        // never placed or added. out_A_checkbox_state and the coil summary list need at least 2 *
        // rows entries, or an index exception is thrown.
        int rows = voltage_programmable_output_adjust_item_checkbox.size() / 2;

        // Even entries form the first column, odd entries the second
        for ( int i = 0; i < rows; i ++){
            int index = i * 2;
            int row_top = item_step * i;
            setCheckbox(voltage_programmable_output_adjust_item_checkbox.get(index),col1_checkbox_left,checkbox_offset + row_top,checkbox_size,checkbox_size,checkbox_size,context, out_A_checkbox_state[index]);
            SV_OUT_FRAME.addView(voltage_programmable_output_adjust_item_checkbox.get(index),flpwrapc);
            setTextView(voltage_programmable_output_adjust_coil_summery.get(index),col1_summery_left,row_top,summery_width, item_h, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, Color.BLACK,Typeface.NORMAL, font_size_medium );
            voltage_programmable_output_adjust_coil_summery.get(index).setText(text[11]);
            // Only state 2 turns the caption grey. Any other value keeps the black text set just
            // above, and the state also goes to setCheckbox.
            if ( out_A_checkbox_state[index] == 2 ) {
                voltage_programmable_output_adjust_coil_summery.get(index).setTextColor(0xFFA0A0A0);
            }
            SV_OUT_FRAME.addView(voltage_programmable_output_adjust_coil_summery.get(index),flpwrapc);
        }
        for ( int i = 0; i < rows; i++){
            int index = i * 2 + 1;
            int row_top = item_step * i;
            setCheckbox(voltage_programmable_output_adjust_item_checkbox.get(index),col2_checkbox_left,checkbox_offset + row_top,checkbox_size,checkbox_size,checkbox_size,context,out_A_checkbox_state[index]);
            SV_OUT_FRAME.addView(voltage_programmable_output_adjust_item_checkbox.get(index),flpwrapc);

            setTextView(voltage_programmable_output_adjust_coil_summery.get(index),heater_range_value_left,row_top,summery_width, item_h, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, Color.BLACK,Typeface.NORMAL,font_size_medium  );
            voltage_programmable_output_adjust_coil_summery.get(index).setText(text[12]);
            if ( out_A_checkbox_state[index] == 2 ) {
                voltage_programmable_output_adjust_coil_summery.get(index).setTextColor(0xFFA0A0A0);
            }
            SV_OUT_FRAME.addView(voltage_programmable_output_adjust_coil_summery.get(index),flpwrapc);
        }
        parent.addView(voltage_programmable_output_context);
        // Returns the checkbox edge length so the caller can size matching controls.
        return checkbox_size;

    }
    /**
     * Builds the output alarm panel, adds it to parent and returns the checkbox size. stringles[0]
     * is the title, [1] the enable label, [2] the summary, [3 + i] the selectors, [11] and [12]
     * the column captions, and [13] the notice. The parent must already be laid out.
     */
    public static int LayoutProgrammableOutputB(Context context, FrameLayout parent,
                                                FrameLayout voltage_programmable_output_context,
                                                TextView label_out_alarm,
                                                FrameLayout label_out_alarm_context,
                                                TextView label_out_alarm_enable,
                                                Switch out_alarm_enable,
                                                ArrayList<TextView> out_alarm_selector,
                                                ArrayList<CheckBox> out_alarm_selector_c,
                                                ArrayList<TextView> out_alarm_selector_c_tv,
                                                int[] out_A_checkbox_state,
                                                String[] stringles

    ){

        // Both ids are replaced with what GeneratedId returns for their current value, before
        // anything is added.
        voltage_programmable_output_context.setId(SystemFunction.GeneratedId(voltage_programmable_output_context.getId()));
        out_alarm_enable.setId(SystemFunction.GeneratedId(out_alarm_enable.getId()));

        int w = parent.getWidth();
        int h = parent.getHeight();
        Log.d(TAG,"w:"+w+",h:"+h);

        FrameLayout.LayoutParams lpfill = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams flpwrapc = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        voltage_programmable_output_context.setLayoutParams(lpfill);
        int title_height = h * 50/444;
        TextView voltage_programmable_output_adjust_title = new TextView(context);
        setTextView(voltage_programmable_output_adjust_title,0,0,w, title_height, Gravity.CENTER, Color.WHITE,Color.BLACK, Typeface.BOLD, h * 15.0f / 444.0f * 1.3f );
        voltage_programmable_output_adjust_title.setText(stringles[0]);
        voltage_programmable_output_context.addView(voltage_programmable_output_adjust_title,flpwrapc);

        int lg_h = h * 394 / 444;
        int lg_w = w * 549 / 613;
        int item_h = h*51/444;
        int item_padding = h*2/444;
        int item_h_base = lg_h * 25/394;
        int tv_left = w * 32/613;
        int tv_top_s = title_height + (item_h_base);

        // Text sizes are based on the integer part of h * 15 / 444
        float font_size_base = h*15/444;
        float font_size_medium = 1.3f * font_size_base;
        float font_size_small = font_size_base * 1.2f;
        LinearLayout out_alarm_linear = new LinearLayout(context);
        setLinear(out_alarm_linear, tv_left, tv_top_s,lg_w,item_h, Color.WHITE);
        voltage_programmable_output_context.addView(out_alarm_linear,flpwrapc);  // Alarm Line

        int item_left = lg_w*14/549;
        // item_width holds an x position, the label's left edge, not a width.
        int item_width = tv_left + item_left;
        setTextView(label_out_alarm_enable,item_width,tv_top_s,lg_w*287/549, item_h, Gravity.CENTER_VERTICAL, 0, Color.BLACK,Typeface.NORMAL,font_size_medium );
        label_out_alarm_enable.setText(stringles[1]);
        voltage_programmable_output_context.addView(label_out_alarm_enable,flpwrapc);

        // The switch starts at 423/549 of the strip and takes the rest of its width, so it ends at
        // the strip's right edge. With lg_w 1098: offset 846, width 252.
        int OutAlarmEnableOffset = lg_w*423/549;
        int switch_height = item_h * 33 / 51;
        out_alarm_enable.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        out_alarm_enable.setX(tv_left + OutAlarmEnableOffset);
        out_alarm_enable.setY(tv_top_s);
        out_alarm_enable.setWidth(lg_w - OutAlarmEnableOffset);
        out_alarm_enable.setHeight(item_h);
        voltage_programmable_output_context.addView(out_alarm_enable,flpwrapc);

        int summery_textView_height = item_h*2/3;
        // Heater Notice
        setTextView(label_out_alarm,item_width,tv_top_s + item_h + item_padding,lg_w,summery_textView_height, Gravity.CENTER_VERTICAL, 0, 0xFFA0A0A0,Typeface.NORMAL,font_size_small);
        label_out_alarm.setText(stringles[13]);
        voltage_programmable_output_context.addView(label_out_alarm,flpwrapc);

        int item_step = item_h + item_padding;
        // The sub-panel starts one row below the enable row and reaches the parent's bottom.
        int panel_top = tv_top_s + item_step;
        // Out Alarm Adjust Value Set
        label_out_alarm_context.setX(tv_left);
        label_out_alarm_context.setY(panel_top);
        voltage_programmable_output_context.addView(label_out_alarm_context,lg_w,h - panel_top);

        TextView voltage_programmable_adjust_item_summery = new TextView(context);
        setTextView(voltage_programmable_adjust_item_summery,item_left,item_h / 3,lg_w, summery_textView_height, Gravity.CENTER_VERTICAL, 0, 0xFFA0A0A0,Typeface.NORMAL, font_size_small );
        voltage_programmable_adjust_item_summery.setText(stringles[2]);
        label_out_alarm_context.addView(voltage_programmable_adjust_item_summery,flpwrapc);

        ScrollView SV_OUT_SCROLL = new ScrollView(context);
        SV_OUT_SCROLL.setScrollbarFadingEnabled(false);
        SV_OUT_SCROLL.setScrollBarFadeDuration(0);
        SV_OUT_SCROLL.setVerticalScrollBarEnabled(true);
        SV_OUT_SCROLL.setX(0.0f);
        SV_OUT_SCROLL.setY(item_step);
        // A five-row window. ROW_5 takes scroll_height as its top, which equals item_step * 5 only
        // while the window stays five rows tall.
        int scroll_height = item_step * 5;
        label_out_alarm_context.addView(SV_OUT_SCROLL,lg_w,scroll_height);

        LinearLayout SV_OUT_INNER = new LinearLayout(context);
        SV_OUT_INNER.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));
        SV_OUT_SCROLL.addView(SV_OUT_INNER);

        FrameLayout SV_OUT_FRAME = new FrameLayout(context);
        SV_OUT_FRAME.setX(0.0f);SV_OUT_FRAME.setY(0.0f);
        SV_OUT_INNER.addView(SV_OUT_FRAME,lg_w,out_alarm_selector_c.size() / 2 * item_step);

        LinearLayout SV_OUT_ROW_0 = new LinearLayout(context);
        LinearLayout SV_OUT_ROW_1 = new LinearLayout(context);
        LinearLayout SV_OUT_ROW_2 = new LinearLayout(context);
        LinearLayout SV_OUT_ROW_3 = new LinearLayout(context);
        LinearLayout SV_OUT_ROW_4 = new LinearLayout(context);
        LinearLayout SV_OUT_ROW_5 = new LinearLayout(context);
        LinearLayout SV_OUT_ROW_6 = new LinearLayout(context);
        LinearLayout SV_OUT_ROW_7 = new LinearLayout(context);
        setLinear(SV_OUT_ROW_0,0,0,lg_w,item_h,Color.WHITE);
        setLinear(SV_OUT_ROW_1,0,item_step,lg_w,item_h,Color.WHITE);
        setLinear(SV_OUT_ROW_2,0,item_step * 2,lg_w,item_h,Color.WHITE);
        setLinear(SV_OUT_ROW_3,0,item_step * 3,lg_w,item_h,Color.WHITE);
        setLinear(SV_OUT_ROW_4,0,item_step * 4,lg_w,item_h,Color.WHITE);
        setLinear(SV_OUT_ROW_5,0,scroll_height,lg_w,item_h,Color.WHITE);
        setLinear(SV_OUT_ROW_6,0,item_step * 6,lg_w,item_h,Color.WHITE);
        setLinear(SV_OUT_ROW_7,0,item_step * 7,lg_w,item_h,Color.WHITE);
        SV_OUT_FRAME.addView(SV_OUT_ROW_0,flpwrapc);
        SV_OUT_FRAME.addView(SV_OUT_ROW_1,flpwrapc);
        SV_OUT_FRAME.addView(SV_OUT_ROW_2,flpwrapc);
        SV_OUT_FRAME.addView(SV_OUT_ROW_3,flpwrapc);
        SV_OUT_FRAME.addView(SV_OUT_ROW_4,flpwrapc);
        SV_OUT_FRAME.addView(SV_OUT_ROW_5,flpwrapc);
        SV_OUT_FRAME.addView(SV_OUT_ROW_6,flpwrapc);
        SV_OUT_FRAME.addView(SV_OUT_ROW_7,flpwrapc);

        int selector_width = lg_w * 253/549;
        // Selector i reads stringles[i + 3], so more than eight selectors would overlap the
        // captions at 11 and 12.
        for ( int i = 0; i < out_alarm_selector.size(); i++){
            setTextView(out_alarm_selector.get(i),item_left, item_step * i, selector_width, item_h, Gravity.CENTER_VERTICAL, 0, Color.BLACK,Typeface.NORMAL, font_size_medium );
            out_alarm_selector.get(i).setText(stringles[i+3]);
            SV_OUT_FRAME.addView(out_alarm_selector.get(i),flpwrapc);
        }

        int checkbox_size = (int ) (item_h / 1.5f);
        // Offset that centres a checkbox vertically within a row
        int checkbox_offset = (item_h - checkbox_size) / 2;
        // Same column arithmetic as the caption columns: 252 + 97 = 349 and 382 + 97 = 479, so
        // each caption ends at its checkbox.
        int tv_zero_based = lg_w * 252/518;
        int cb_zero_based = lg_w * 349/518;
        int tv_width = lg_w * 97/518;
        // Half the checkbox count, rounded down, so an odd last checkbox is skipped.
        // out_A_checkbox_state needs 2 * rows entries.
        int rows = out_alarm_selector_c.size() / 2;

        // Even entries form the first column, odd entries the second
        for ( int i = 0; i < rows; i++){
            int index = i * 2;
            int row_top = item_step * i;
            setCheckbox(out_alarm_selector_c.get(index),cb_zero_based,checkbox_offset + row_top,checkbox_size,checkbox_size,checkbox_size,context,out_A_checkbox_state[index]);
            SV_OUT_FRAME.addView(out_alarm_selector_c.get(index),flpwrapc);
            setTextView(out_alarm_selector_c_tv.get(index),tv_zero_based,row_top, tv_width, item_h, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, Color.BLACK,Typeface.NORMAL, font_size_medium );
            out_alarm_selector_c_tv.get(index).setText(stringles[11]);
            if ( out_A_checkbox_state[index] == 2) {
                out_alarm_selector_c_tv.get(index).setTextColor(0xFFA0A0A0);
            }
            SV_OUT_FRAME.addView(out_alarm_selector_c_tv.get(index),flpwrapc);
        }
        int b_tv_zero_based = lg_w * 382/518;
        int b_cb_zero_based = lg_w * 479/518;
        for ( int i = 0; i < rows; i++){
            int index = i * 2 + 1;
            int row_top = item_step * i;
            setCheckbox(out_alarm_selector_c.get(index),b_cb_zero_based,checkbox_offset + row_top,checkbox_size,checkbox_size,checkbox_size,context,out_A_checkbox_state[index]);
            SV_OUT_FRAME.addView(out_alarm_selector_c.get(index),flpwrapc);
            setTextView(out_alarm_selector_c_tv.get(index),b_tv_zero_based,row_top, tv_width, item_h, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, Color.BLACK,Typeface.NORMAL,font_size_medium  );
            out_alarm_selector_c_tv.get(index).setText(stringles[12]);
            if ( out_A_checkbox_state[index] == 2) {
                out_alarm_selector_c_tv.get(index).setTextColor(0xFFA0A0A0);
            }
            SV_OUT_FRAME.addView(out_alarm_selector_c_tv.get(index),flpwrapc);
        }

        parent.addView(voltage_programmable_output_context);
        return checkbox_size;
    }

    /**
     * Lays out a primary and an auxiliary row, each with a label, a value box, an optional switch
     * and a summary line below. Either switch may be null; the other views may not. Reads
     * stringles[0], [1], [3], [4] and [6].
     */
    public static void LayoutAbnormalBatteryVoltage(Context context,
                                                    FrameLayout parent,
                                                    FrameLayout voltage_abnormal_voltage_context,
                                                    TextView voltage_abnormal_voltage_primary_left,
                                                    TextView voltage_abnormal_voltage_primary_right,
                                                    Switch voltage_abnormal_voltage_primary_switch,
                                                    TextView voltage_abnormal_voltage_auxiliary_left,
                                                    TextView voltage_abnormal_voltage_auxiliary_right,
                                                    Switch voltage_abnormal_voltage_auxiliary_switch,
                                                    String[] stringles){


        voltage_abnormal_voltage_context.setId(SystemFunction.GeneratedId(voltage_abnormal_voltage_context.getId()));
        voltage_abnormal_voltage_primary_left.setId(SystemFunction.GeneratedId(voltage_abnormal_voltage_primary_left.getId()));
        voltage_abnormal_voltage_primary_right.setId(SystemFunction.GeneratedId(voltage_abnormal_voltage_primary_right.getId()));
        voltage_abnormal_voltage_auxiliary_left.setId(SystemFunction.GeneratedId(voltage_abnormal_voltage_auxiliary_left.getId()));
        voltage_abnormal_voltage_auxiliary_right.setId(SystemFunction.GeneratedId(voltage_abnormal_voltage_auxiliary_right.getId()));


        int w = parent.getWidth();
        int h = parent.getHeight();

        FrameLayout.LayoutParams lpfill = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams flpwrapc = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        voltage_abnormal_voltage_context.setLayoutParams(lpfill);
        int title_height = h * 50/444;
        TextView voltage_abnormal_voltage_title = new TextView(context);
        setTextView(voltage_abnormal_voltage_title,0,0,w, title_height, Gravity.CENTER, Color.WHITE,Color.BLACK, Typeface.BOLD, h * 15.0f / 444.0f * 1.3f );
        voltage_abnormal_voltage_title.setText(stringles[0]);
        voltage_abnormal_voltage_context.addView(voltage_abnormal_voltage_title,flpwrapc);


        int lg_h = h * 394 / 444;
        int lg_w = w * 549 / 613;
        int item_h = h*51/444;
        int item_padding = h*2/444;
        int item_h_base = lg_h * 25/394;
        int tv_left = w * 32/613;
        int tv_top_s = item_h_base + title_height;
        // Text sizes are based on the integer parts of h * 15 / 444 and h * 13 / 444
        float font_size_medium = h*15/444 * 1.3f;
        // Integer quotients again. With h = 500, medium is 16 * 1.3 = 20.8 and small is 6500 / 444
        // = 14, times 1.2, giving 16.8.
        float font_size_small = h*13/444 * 1.2f;


        LinearLayout out_alarm_linear = new LinearLayout(context);
        setLinear(out_alarm_linear, tv_left, tv_top_s,lg_w,item_h, Color.WHITE);
        LinearLayout out_heater_linear = new LinearLayout(context);
        int item_step = item_h + item_padding;
        int item_step2 = item_step * 2;
        // The auxiliary row sits two steps below the primary row. The step between holds the
        // primary summary, and the auxiliary summary is one step further down.
        int auxiliary_top = tv_top_s + item_step2;
        setLinear(out_heater_linear,tv_left,auxiliary_top, lg_w, item_h, Color.WHITE );
        // The strips are added before the labels so the labels draw above them.
        voltage_abnormal_voltage_context.addView(out_alarm_linear,flpwrapc);
        voltage_abnormal_voltage_context.addView(out_heater_linear,flpwrapc);

        int label_left = tv_left + lg_w *14/549;
        int tmbi = lg_w *287/549;
        setTextView(voltage_abnormal_voltage_primary_left,label_left,tv_top_s,tmbi, item_h, Gravity.CENTER_VERTICAL, 0, Color.BLACK,Typeface.NORMAL,font_size_medium );
        voltage_abnormal_voltage_primary_left.setText(stringles[1]);
        setTextView(voltage_abnormal_voltage_auxiliary_left,label_left,auxiliary_top,tmbi, item_h, Gravity.CENTER_VERTICAL, 0, Color.BLACK,Typeface.NORMAL,font_size_medium );
        voltage_abnormal_voltage_auxiliary_left.setText(stringles[4]);

        TextView voltage_abnormal_voltage_primary_summery = new TextView(context);
        TextView voltage_abnormal_voltage_auxiliary_summery = new TextView(context);
        int summery_h = item_h*2/3;
        setTextView(voltage_abnormal_voltage_primary_summery,label_left,tv_top_s + item_step,tmbi, summery_h, Gravity.CENTER_VERTICAL, 0, 0xFFA0A0A0,Typeface.NORMAL,font_size_small );
        voltage_abnormal_voltage_primary_summery.setText(stringles[3]);
        setTextView(voltage_abnormal_voltage_auxiliary_summery,label_left,tv_top_s + item_step * 3,tmbi, summery_h, Gravity.CENTER_VERTICAL, 0, 0xFFA0A0A0,Typeface.NORMAL,font_size_small );
        voltage_abnormal_voltage_auxiliary_summery.setText(stringles[6]);

        // Value boxes to the right of the labels
        int value_top = tv_top_s + item_h * 6/51;
        // 6/51 above plus 39/51 of height leaves 6/51 below, centring the box in its row. item_h
        // 102 gives an inset of 12 and a height of 78.
        int value_height = item_h * 39/51;
        int value_width = lg_w * 122/549;
        // The value box starts where the label ends. Its width of 122 of 549 puts its right edge
        // at 14 + 287 + 122 = 423 of 549, the switch's left offset, so label, value and switch
        // adjoin up to rounding.
        int value_left = label_left + tmbi;
        setTextView(voltage_abnormal_voltage_primary_right,value_left,value_top,value_width, value_height, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK,Typeface.NORMAL,font_size_medium );
        setTextView(voltage_abnormal_voltage_auxiliary_right,value_left,value_top + item_step2,value_width, value_height, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK,Typeface.NORMAL,font_size_medium );

        int OutAlarmEnableOffset = lg_w * 423 /549;
        int OutAlarmEnableLeft = tv_left + OutAlarmEnableOffset;
        int len = lg_w - OutAlarmEnableOffset;
        int switch_height = item_h * 33 / 51;
        // A null switch is skipped for both positioning and adding, and the other views are laid
        // out unchanged.
        if ( voltage_abnormal_voltage_primary_switch != null )
        {
            voltage_abnormal_voltage_primary_switch.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            voltage_abnormal_voltage_primary_switch.setX(OutAlarmEnableLeft);
            voltage_abnormal_voltage_primary_switch.setY(tv_top_s);
            voltage_abnormal_voltage_primary_switch.setWidth(len);
            voltage_abnormal_voltage_primary_switch.setHeight(item_h);
        }
        if ( voltage_abnormal_voltage_auxiliary_switch != null )
        {
            voltage_abnormal_voltage_auxiliary_switch.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            voltage_abnormal_voltage_auxiliary_switch.setX(OutAlarmEnableLeft);
            voltage_abnormal_voltage_auxiliary_switch.setY(auxiliary_top);
            voltage_abnormal_voltage_auxiliary_switch.setWidth(len);
            voltage_abnormal_voltage_auxiliary_switch.setHeight(item_h);
        }
        voltage_abnormal_voltage_context.addView(voltage_abnormal_voltage_primary_left,flpwrapc);
        voltage_abnormal_voltage_context.addView(voltage_abnormal_voltage_primary_right,flpwrapc);
        if ( voltage_abnormal_voltage_primary_switch != null ) {
            voltage_abnormal_voltage_context.addView(voltage_abnormal_voltage_primary_switch,flpwrapc);
        }
        voltage_abnormal_voltage_context.addView(voltage_abnormal_voltage_primary_summery,flpwrapc);
        voltage_abnormal_voltage_context.addView(voltage_abnormal_voltage_auxiliary_left,flpwrapc);
        voltage_abnormal_voltage_context.addView(voltage_abnormal_voltage_auxiliary_right,flpwrapc);
        if ( voltage_abnormal_voltage_auxiliary_switch != null ) {
            voltage_abnormal_voltage_context.addView(voltage_abnormal_voltage_auxiliary_switch,flpwrapc);
        }
        voltage_abnormal_voltage_context.addView(voltage_abnormal_voltage_auxiliary_summery,flpwrapc);


        parent.addView(voltage_abnormal_voltage_context);
    }
}
