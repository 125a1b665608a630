package lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;

/**
 * Static builders that place views at absolute pixel positions, scaled from a 613 x 444 reference
 * panel.
 */
public final class VoltageSettingLayout {


    public static void LayoutDumpSetting(Context context, FrameLayout rootpanel, FrameLayout mainpanel, TextView scanningDevice, ProgressBar pb, TextView status, ListView lv) {

        // Width and height are zero until rootpanel has been laid out. Calling this earlier makes
        // every size and position below collapse to zero.
        int max_width = rootpanel.getWidth();
        int max_height = rootpanel.getHeight();

        //Layout area
        FrameLayout.LayoutParams params_match_parent = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // -2 is WRAP_CONTENT. Children added with this size are positioned by their x/y
        // translation, and this one params object ends up on each of them.
        FrameLayout.LayoutParams params_noMatch = new FrameLayout.LayoutParams(-2, -2);
        // The later rootpanel.addView(mainpanel) keeps these params, so the panel fills the root.
        mainpanel.setLayoutParams(params_match_parent);

        // Title strip height; for a 444 px high root it is 50 px. All ratios use integer division
        // and truncate.
        int[] title_information = {max_height*50/444};
        //TextSize
        float textSize_title = (max_height*15/444)*1.3f;
        //Title message set
        TextView titleMessage = new TextView(context);
        setTextView(titleMessage, 0, 0, max_width, title_information[0], Gravity.CENTER, Color.WHITE, Color.BLACK, 1, textSize_title);
        titleMessage.setText(context.getResources().getString(R.string.settings_transfer_dump_setting_to_other_controller));



        // Holds the content height, row width, row height and row gap. For a 613 x 444 root these
        // are 394, 549, 51 and 2.
        int[] selectLayout = {max_height*394/444, max_width*549/613,max_height*51/444, max_height*2/444};

        int x_start = max_width*32/613;
        // The rows start 25/444 of the height below the title, which is 25 px at 444.
        int y_start = title_information[0] + selectLayout[0]*25/394;
        int[] height_Width_1 = {selectLayout[2],selectLayout[1]/2};
        int[] height_Width_2 = {selectLayout[2],selectLayout[1]*105/549};

        // The progress bar sits right after the scanning label, which takes half the row width.
        int[] pd_place = {x_start+height_Width_1[1],y_start};

        // Right-aligns the status label: with a 549 px row it is 105 px wide and starts 444 px
        // after x_start.
        int status_x = x_start+selectLayout[1]-height_Width_2[1];

        // One row pitch (row plus gap), 53 px at 444.
        int lv_height = selectLayout[2]+selectLayout[3];

        setTextView(scanningDevice, x_start, y_start, height_Width_1[1], height_Width_1[0], Gravity.CENTER, 0, Color.BLACK, 0, textSize_title);
        scanningDevice.setText(context.getString(R.string.settings_transfer_dump_setting_to_scanning_device));

        // addView throws IllegalStateException if the view already has a parent, so every
        // passed-in view and mainpanel must be detached; calling this method twice with the same
        // views fails.
        mainpanel.addView(scanningDevice, params_noMatch);

        pb.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.loading));

        pb.setX(pd_place[0]);
        pb.setY(pd_place[1]);
        pb.setMax(100);

        // The spinner is a square with the row height as its side.
        mainpanel.addView(pb, selectLayout[2], selectLayout[2]);

        setTextView(status,status_x,y_start, height_Width_2[1], height_Width_2[0], Gravity.CENTER, 0, 0xFFA0A0A0, 0, textSize_title);
        status.setText(context.getString(R.string.settings_transfer_dump_setting_to_status));

        mainpanel.addView(status, params_noMatch);

        lv.setX(x_start);
        lv.setY(y_start+lv_height);
        lv.setBackgroundColor(Color.TRANSPARENT);

        // The list starts one pitch below the first row and is six pitches tall.
        mainpanel.addView(lv, selectLayout[1], lv_height*6);

        rootpanel.addView(mainpanel);
    }


    public static void LayoutAskingSetting(Context context, FrameLayout rootpanel, FrameLayout mainpanel, TextView asking_from, TextView target_name, ProgressBar pb){

        int max_width = rootpanel.getWidth();
        int max_height = rootpanel.getHeight();

        //Layout area
        FrameLayout.LayoutParams params_match_parent = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams params_noMatch = new FrameLayout.LayoutParams(-2, -2);
        mainpanel.setLayoutParams(params_match_parent);

        int[] title_information = {max_height*50/444};
        //TextSize
        float textSize_title = (max_height*15/444)*1.3f;
        //Title message set
        TextView titleMessage = new TextView(context);
        setTextView(titleMessage, 0, 0, max_width, title_information[0], Gravity.CENTER, Color.WHITE, Color.BLACK, 1, textSize_title);
        titleMessage.setText(context.getResources().getString(R.string.settings_transfer_asking_dump_from_other_device));

        int[] selectLayout = {max_height*394/444, max_width*549/613,max_height*51/444, max_height*2/444};
        int gap_select = selectLayout[3];

        int x_start = max_width*32/613;
        int y_start = title_information[0] + selectLayout[0]*25/394;

        LinearLayout linearLayout = new LinearLayout(context);
        setLinear(linearLayout, x_start, y_start, selectLayout[1], selectLayout[2], Color.WHITE);
        mainpanel.addView(linearLayout, params_noMatch);

        setTextView(asking_from, x_start+selectLayout[1]*15/549, y_start, selectLayout[1], selectLayout[2], Gravity.CENTER_VERTICAL, 0, Color.BLACK, 0, textSize_title);
        mainpanel.addView(asking_from, params_noMatch);


        setTextView(target_name, x_start, y_start + (gap_select + selectLayout[2]), selectLayout[1], selectLayout[2], Gravity.CENTER, 0, 0xFFA0A0A0, 0, textSize_title);
        target_name.setText(context.getString(R.string.settings_transfer_dump_setting_from_waiting_for_setting));
        mainpanel.addView(target_name, params_noMatch);


        // Centres the square spinner in the row: (549 - 51) / 2 = 249 px in from x_start.
        x_start += (selectLayout[1]-selectLayout[2])/2;
        // Puts the spinner two row pitches below the first row, under target_name.
        y_start += ((gap_select + selectLayout[2])*2);
        pb.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.loading));
        pb.setX(x_start);
        pb.setY(y_start);
        pb.setMax(100);
        mainpanel.addView(pb, selectLayout[2], selectLayout[2]);

        rootpanel.addView(mainpanel);
    }

    /**
     * text needs at least three entries: title, value and description.
     */
    public static void LayoutRunningHr(Context context, FrameLayout rootpanel, FrameLayout mainpanel, TextView value, TextView value_unit, String[] text){
        int max_width = rootpanel.getWidth();
        int max_height = rootpanel.getHeight();

        //Layout area
        FrameLayout.LayoutParams params_match_parent = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams params_noMatch = new FrameLayout.LayoutParams(-2, -2);
        mainpanel.setLayoutParams(params_match_parent);


        int[] title_information = {max_height*50/444};
        //TextSize
        float textSize_title = ((float)max_height*15/444)*1.3f;
        //Title message set
        TextView titleMessage = new TextView(context);
        setTextView(titleMessage, 0, 0, max_width, title_information[0], Gravity.CENTER, Color.WHITE, Color.BLACK, 1, textSize_title);
        titleMessage.setText(text[0]);

        mainpanel.addView(titleMessage, params_noMatch);

        //TextSize
        float textSize_big = (max_height*15/444)*1.3f;
        // The base is divided as an int before scaling. For a 500 px high root, 500*13/444 = 14,
        // giving 16.8.
        float textSize_small = (max_height*13/444)*1.2f;

        int[] value_information = {max_height*51/444, max_height*2/444, max_height*394/444, max_width*549/613};

        int x_start = max_width*32/613;
        int y_start = title_information[0] + value_information[2]*25/394;

        LinearLayout linearLayout = new LinearLayout(context);
        setLinear(linearLayout, x_start, y_start, value_information[3], value_information[0], Color.WHITE);
        mainpanel.addView(linearLayout, params_noMatch);

        setTextView(value, x_start+value_information[3]*14/549, y_start, value_information[3]*353/549, value_information[0], Gravity.CENTER_VERTICAL, 0, Color.BLACK, 0, textSize_big);
        value.setText(text[1]);
        mainpanel.addView(value, params_noMatch);

        TextView value_des = new TextView(context);
        setTextView(value_des, x_start+value_information[3]*14/549, y_start+value_information[0]+value_information[1], value_information[3]*353/549, value_information[0]*2/3, Gravity.CENTER_VERTICAL, 0, 0xFFA0A0A0, 0, textSize_small);
        value_des.setText(text[2]);
        mainpanel.addView(value_des, params_noMatch);

        // The unit box is 122/549 of the row wide and 39/51 of the row high. It is shifted 6/51
        // down, so 6 + 39 + 6 = 51 centres it in the row.
        setTextView(value_unit, value_information[3]-value_information[3]*122/549-value_information[3]*6/518 , y_start+value_information[0]*6/51, value_information[3]*122/549, value_information[0]*39/51, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, textSize_big);
        mainpanel.addView(value_unit, params_noMatch);

        rootpanel.addView(mainpanel);
    }

    /**
     * text needs at least six entries, indices 0 to 5.
     */
    public static void LayoutTheftAlert(Context context, FrameLayout rootpanel, FrameLayout mainpanel, FrameLayout theftProtect, TextView warningMessage, Switch warningMessage_switch, TextView startUpTime, Switch startUpTime_switch, TextView startUpTime_percent, TextView seekbar_base_time, TextView base_past, TextView start_up_time, SeekBar start_up_time_seekbar, String[] text){

        mainpanel.setId(SystemFunction.GeneratedId(mainpanel.getId()));
        warningMessage.setId(SystemFunction.GeneratedId(warningMessage.getId()));
        warningMessage_switch.setId(SystemFunction.GeneratedId(warningMessage_switch.getId()));
        startUpTime.setId(SystemFunction.GeneratedId(startUpTime.getId()));
        startUpTime_switch.setId(SystemFunction.GeneratedId(startUpTime_switch.getId()));

        int max_width = rootpanel.getWidth();
        int max_height = rootpanel.getHeight();

        //Layout area
        FrameLayout.LayoutParams params_match_parent = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams params_noMatch = new FrameLayout.LayoutParams(-2, -2);
        mainpanel.setLayoutParams(params_match_parent);


        int[] title_information = {max_height*50/444};
        //TextSize
        float textSize_title = ((float)max_height*15/444)*1.3f;
        //Title message set
        TextView titleMessage = new TextView(context);
        setTextView(titleMessage, 0, 0, max_width, title_information[0], Gravity.CENTER, Color.WHITE, Color.BLACK, 1, textSize_title);
        titleMessage.setText(text[0]);

        mainpanel.addView(titleMessage, params_noMatch);


        int[] selectLayout = {max_height*394/444, max_width*549/613,max_height*51/444, max_height*2/444};
        // One row pitch, used to stack the rows.
        int height_gap = selectLayout[2]+selectLayout[3];

        int x_start = max_width*32/613;
        int y_start = title_information[0] + selectLayout[0]*25/394;

        float textSize_title2 = (max_height*15/444)*1.3f;


        LinearLayout linearLayout1 = new LinearLayout(context);
        setLinear(linearLayout1, x_start, y_start, selectLayout[1], selectLayout[2], Color.WHITE);
        LinearLayout linearLayout2 = new LinearLayout(context);
        setLinear(linearLayout2, x_start, y_start+height_gap, selectLayout[1], selectLayout[2], Color.WHITE);

        mainpanel.addView(linearLayout1, params_noMatch);
        mainpanel.addView(linearLayout2, params_noMatch);

        setTextView(warningMessage, x_start+selectLayout[1]*14/549, y_start, selectLayout[1]*287/549, selectLayout[2], Gravity.CENTER_VERTICAL, 0, Color.BLACK, 0, textSize_title2);
        warningMessage.setText(text[1]);

        setTextView(startUpTime, x_start+selectLayout[1]*14/549, y_start+height_gap, selectLayout[1]*287/549, selectLayout[2], Gravity.CENTER_VERTICAL, 0, Color.BLACK, 0, textSize_title2);
        startUpTime.setText(text[2]);

        warningMessage_switch.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        // The switches take the row from 423/549 onward: for a 549 px row that is 126 px wide,
        // starting 423 px after x_start.
        warningMessage_switch.setX(x_start+selectLayout[1]*423/549);
        warningMessage_switch.setY(y_start);
        warningMessage_switch.setWidth(selectLayout[1]-selectLayout[1]*423/549);
        warningMessage_switch.setHeight(selectLayout[2]);

        startUpTime_switch.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        startUpTime_switch.setX(x_start+selectLayout[1]*423/549);
        startUpTime_switch.setY(y_start+height_gap);
        startUpTime_switch.setWidth(selectLayout[1]-selectLayout[1]*423/549);
        startUpTime_switch.setHeight(selectLayout[2]);


        // theftProtect is three pitches tall and starts at the third row. Its children use
        // coordinates relative to it, starting at 0.
        theftProtect.setX(x_start);
        theftProtect.setY(y_start+height_gap*2);
        mainpanel.addView(theftProtect, selectLayout[1], height_gap*3);

        setTextView(startUpTime_percent, selectLayout[1]*14/549, 0, selectLayout[1], selectLayout[2], Gravity.BOTTOM, 0, Color.BLACK, 0, textSize_title2);
        startUpTime_percent.setText(text[3]);
        theftProtect.addView(startUpTime_percent, params_noMatch);

        // base_past fills the left half and seekbar_base_time the right half of theftProtect's
        // third row.
        setTextView(base_past, 0, height_gap*2, selectLayout[1]/2, selectLayout[2], Gravity.TOP, 0, Color.BLACK, 0, textSize_title2);
        base_past.setText(text[5]);
        setTextView(seekbar_base_time, selectLayout[1]/2, height_gap*2, selectLayout[1]/2, selectLayout[2], Gravity.TOP|Gravity.RIGHT, 0, Color.BLACK, 0, textSize_title2);
        seekbar_base_time.setText(text[4]);

        theftProtect.addView(seekbar_base_time, params_noMatch);
        theftProtect.addView(base_past, params_noMatch);

        LinearLayout linearLayout3 = new LinearLayout(context);
        // This white row is added to theftProtect before the seek bar, and a FrameLayout draws
        // children in the order they were added, so the bar lands on top of it.
        setLinear(linearLayout3, 0, height_gap, selectLayout[1], selectLayout[2], Color.WHITE);
        theftProtect.addView(linearLayout3, params_noMatch);


        // The thumb is 32/50 of the row height; a 51 px row gives 32 px.
        int bitmap_size = selectLayout[2]*32/50;
        // The casts need both thumb resources to be bitmap drawables; any other drawable type
        // throws ClassCastException.
        Bitmap bitmap_gray = ((BitmapDrawable)context.getDrawable(R.mipmap.seekbar_thumb_gray)).getBitmap();
        Bitmap bitmap_normal = ((BitmapDrawable)context.getDrawable(R.mipmap.seekbar_thumb)).getBitmap();

        BitmapDrawable sat_normal = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap_normal, bitmap_size, bitmap_size, true));
        BitmapDrawable sat_pressed = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap_gray, bitmap_size, bitmap_size, true));

        StateListDrawable states = new StateListDrawable();
        // A StateListDrawable uses the first entry whose states match, so the pressed entry must
        // stay ahead of the unpressed catch-all; a view that is both focused and pressed therefore
        // shows the gray thumb.
        states.addState(new int[]{android.R.attr.state_pressed}, sat_pressed);
        states.addState(new int[]{android.R.attr.state_focused}, sat_normal);
        states.addState(new int[]{-android.R.attr.state_pressed}, sat_normal);

        // Centres the bar vertically in the second row of theftProtect: (51 - 32) / 2 = 9, so y =
        // 53 + 9 = 62.
        int seekbar_y = height_gap+((selectLayout[2]-bitmap_size)/2);
        start_up_time_seekbar.setX(0);
        start_up_time_seekbar.setY(seekbar_y);
        start_up_time_seekbar.setThumb(states);
        start_up_time_seekbar.setProgressDrawable(context.getDrawable(R.drawable.progress_holo_light));
        theftProtect.addView(start_up_time_seekbar, selectLayout[1], bitmap_size);

        // These rows are added after the white backgrounds so their labels and switches draw above
        // them.
        mainpanel.addView(warningMessage, params_noMatch);
        mainpanel.addView(warningMessage_switch, params_noMatch);
        mainpanel.addView(startUpTime, params_noMatch);
        mainpanel.addView(startUpTime_switch, params_noMatch);
        rootpanel.addView(mainpanel);
    }

    /**
     * Builds a checked/unchecked drawable. A kind of 2 uses the checkbox_x image for "on"; any
     * other kind uses checkbox_true.
     */
    public static StateListDrawable setCheckBoxDrawable(Context context, int size, int kind) {
        int bitmap_size = (int)(size*1.1f);
        // For size 40, the bitmaps are 44 px up to API 22 and 20 px above it. A size of 0 or 1
        // gives 0 px on newer APIs, and createScaledBitmap rejects a width or height that is not
        // positive.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            bitmap_size = size/2;
        }


        Bitmap bitmap_on;
        BitmapDrawable sat_on;
        Bitmap bitmap_off;
        BitmapDrawable sat_off;

        if(kind == 2){
            bitmap_on = ((BitmapDrawable)context.getDrawable(R.mipmap.checkbox_x)).getBitmap();
            sat_on = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap_on, bitmap_size, bitmap_size, true));
        }
        else{
            bitmap_on = ((BitmapDrawable)context.getDrawable(R.mipmap.checkbox_true)).getBitmap();
            sat_on = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap_on, bitmap_size, bitmap_size, true));
        }
        bitmap_off = ((BitmapDrawable)context.getDrawable(R.mipmap.checkbox_false)).getBitmap();
        sat_off = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap_off, bitmap_size, bitmap_size, true));





        StateListDrawable stateListDrawable = new StateListDrawable();

        // Every state set is either checked or unchecked, so each one matches exactly one of the
        // two entries without state_pressed; the pressed pairs only repeat the same images.
        stateListDrawable.addState(new int[]{android.R.attr.state_checked, android.R.attr.state_pressed}, sat_on);
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked, android.R.attr.state_pressed}, sat_off);
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, sat_off);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, sat_on);

        return stateListDrawable;
    }

    /**
     * text needs five entries, or six when lv is not null.
     */
    public static void LayoutCurrentGCU100(Context context, FrameLayout rootpanel, FrameLayout mainpanel, TextView item1, TextView item1_value, TextView item2, TextView item2_value, ListView lv, String[] text){
        int max_width = rootpanel.getWidth();
        int max_height = rootpanel.getHeight();

        //Layout area
        FrameLayout.LayoutParams params_match_parent = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams params_noMatch = new FrameLayout.LayoutParams(-2, -2);
        mainpanel.setLayoutParams(params_match_parent);

        int[] title_information = {max_height*50/444};
        //TextSize
        float textSize_base = max_height*15/444;
        float textSize_title = textSize_base*1.3f;
        float textSize_small = textSize_base*1.2f;
        //Title message set
        TextView titleMessage = new TextView(context);
        setTextView(titleMessage, 0, 0, max_width, title_information[0], Gravity.CENTER, Color.WHITE, Color.BLACK, 1, textSize_title);
        titleMessage.setText(text[0]);
        mainpanel.addView(titleMessage, params_noMatch);

        int[] selectLayout = {max_height*394/444, max_width*549/613,max_height*51/444, max_height*2/444};

        int x_start = max_width*32/613;
        int y_start = title_information[0] + selectLayout[0]*25/394;

        LinearLayout linearLayout1 = new LinearLayout(context);
        setLinear(linearLayout1, x_start, y_start, selectLayout[1], selectLayout[2], Color.WHITE);
        LinearLayout linearLayout2 = new LinearLayout(context);
        int height_gap = selectLayout[2]+selectLayout[3];
        // Two row pitches. This sets both the second white row's offset and the list height.
        int list_height = height_gap*2;
        // item2_y comes out at y_start plus two pitches, so this background lines up with item2.
        setLinear(linearLayout2, x_start, y_start+list_height, selectLayout[1], selectLayout[2], Color.WHITE);

        int text_x = max_width*14/549 + x_start;
        int value_width = selectLayout[1]*122/549;
        int value_height = selectLayout[2]*39/51;
        int text_width = selectLayout[1]-value_width;
        setTextView(item1, text_x, y_start, text_width, selectLayout[2], Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, textSize_title);
        item1.setText(text[1]);

        //Value boxes sit at the right end of each row
        int value_y_offset = selectLayout[2]*6/51;
        // The value box ends 14/549 of the row short of its right edge: 32 + 549 - 122 - 14 = 445.
        int value_x = x_start+selectLayout[1]-value_width-selectLayout[1]*14/549;
        setTextView(item1_value, value_x, y_start+value_y_offset, value_width, value_height, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, textSize_title);

        int item1_des_y = y_start+selectLayout[2]+selectLayout[3];
        TextView item1_des = new TextView(context);
        setTextView(item1_des, text_x, item1_des_y, selectLayout[1], selectLayout[2], Gravity.LEFT, 0, 0xFFA0A0A0, 0, textSize_small);
        item1_des.setText(text[2]);

        int item2_y = item1_des_y+height_gap;
        setTextView(item2, text_x, item2_y, text_width, selectLayout[2], Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, textSize_title);
        item2.setText(text[3]);
        setTextView(item2_value, value_x, item2_y+value_y_offset, value_width, value_height, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, textSize_title);

        int item2_des_y = item2_y+selectLayout[2]+selectLayout[3];
        TextView item2_des = new TextView(context);
        setTextView(item2_des, text_x, item2_des_y, selectLayout[1], selectLayout[2], Gravity.LEFT, 0, 0xFFA0A0A0, 0, textSize_small);
        item2_des.setText(text[4]);

        // The list title sits one pitch below item2's description.
        int list_title_y = item2_des_y+selectLayout[2]+selectLayout[3];

        mainpanel.addView(linearLayout1, params_noMatch);
        mainpanel.addView(linearLayout2, params_noMatch);
        mainpanel.addView(item1, params_noMatch);
        mainpanel.addView(item1_value, params_noMatch);
        mainpanel.addView(item1_des, params_noMatch);
        mainpanel.addView(item2, params_noMatch);
        mainpanel.addView(item2_value, params_noMatch);
        mainpanel.addView(item2_des, params_noMatch);

        // With no list, neither the list title nor the list is added, and text[5] is never read.
        if(lv != null){
            TextView list_title = new TextView(context);
            setTextView(list_title, text_x, list_title_y, selectLayout[1], selectLayout[2], Gravity.LEFT, 0, 0xFFA0A0A0, 0, textSize_small);
            list_title.setText(text[5]);
            mainpanel.addView(list_title, params_noMatch);

            lv.setX(x_start);
            // The list starts one value-box height below the top of its title.
            lv.setY(list_title_y+value_height);
            lv.setBackgroundColor(Color.TRANSPARENT);
            // The divider is 2/394 of the content height, matching the row gap.
            lv.setDividerHeight(selectLayout[0]*2/394);
            mainpanel.addView(lv, selectLayout[1], list_height);
        }

        rootpanel.addView(mainpanel);
    }

    /**
     * text needs seven entries: a title plus a name and description for each of three items.
     */
    public static void LayoutFrequencyProtectGCU3000(Context context, FrameLayout rootpanel, FrameLayout mainpanel, TextView item1, TextView item1_value, TextView item2, TextView item2_value, TextView item3, TextView item3_value, String[] text){
        int max_width = rootpanel.getWidth();
        int max_height = rootpanel.getHeight();

        //Layout area
        FrameLayout.LayoutParams params_match_parent = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams params_noMatch = new FrameLayout.LayoutParams(-2, -2);
        mainpanel.setLayoutParams(params_match_parent);

        int[] title_information = {max_height*50/444};
        //TextSize
        float textSize_base = max_height*15/444;
        float textSize_title = textSize_base*1.3f;
        float textSize_small = textSize_base*1.2f;
        //Title message set
        TextView titleMessage = new TextView(context);
        setTextView(titleMessage, 0, 0, max_width, title_information[0], Gravity.CENTER, Color.WHITE, Color.BLACK, 1, textSize_title);
        titleMessage.setText(text[0]);
        mainpanel.addView(titleMessage, params_noMatch);

        int[] selectLayout = {max_height*394/444, max_width*549/613,max_height*51/444, max_height*2/444};

        int x_start = max_width*32/613;
        int y_start = title_information[0] + selectLayout[0]*25/394;

        LinearLayout linearLayout1 = new LinearLayout(context);
        setLinear(linearLayout1, x_start, y_start, selectLayout[1], selectLayout[2], Color.WHITE);
        LinearLayout linearLayout2 = new LinearLayout(context);
        int height_gap = selectLayout[2]+selectLayout[3];
        // Backgrounds go at pitches 0, 2 and 4, the same rows that item1, item2 and item3 reach,
        // since each item is two pitches below the previous one.
        setLinear(linearLayout2, x_start, y_start+height_gap*2, selectLayout[1], selectLayout[2], Color.WHITE);
        LinearLayout linearLayout3 = new LinearLayout(context);
        setLinear(linearLayout3, x_start, y_start+height_gap*4, selectLayout[1], selectLayout[2], Color.WHITE);

        int text_x = x_start + max_width*14/549;
        int value_width = selectLayout[1]*122/549;
        int value_height = selectLayout[2]*39/51;
        int text_width = selectLayout[1]-value_width;
        setTextView(item1, text_x, y_start, text_width, selectLayout[2], Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, textSize_title);
        item1.setText(text[1]);

        //Value boxes sit at the right end of each row
        int value_y_offset = selectLayout[2]*6/51;
        int value_x = x_start+selectLayout[1]-value_width-selectLayout[1]*14/549;
        setTextView(item1_value, value_x, y_start+value_y_offset, value_width, value_height, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, textSize_title);

        int item1_des_y = y_start+selectLayout[2]+selectLayout[3];
        TextView item1_des = new TextView(context);
        setTextView(item1_des, text_x, item1_des_y, selectLayout[1], selectLayout[2], Gravity.LEFT, 0, 0xFFA0A0A0, 0, textSize_small);
        item1_des.setText(text[2]);

        int item2_y = item1_des_y+height_gap;
        setTextView(item2, text_x, item2_y, text_width, selectLayout[2], Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, textSize_title);
        item2.setText(text[3]);
        setTextView(item2_value, value_x, item2_y+value_y_offset, value_width, value_height, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, textSize_title);

        int item2_des_y = item2_y+selectLayout[2]+selectLayout[3];
        TextView item2_des = new TextView(context);
        setTextView(item2_des, text_x, item2_des_y, selectLayout[1], selectLayout[2], Gravity.LEFT, 0, 0xFFA0A0A0, 0, textSize_small);
        item2_des.setText(text[4]);

        int item3_y = item2_des_y+height_gap;
        setTextView(item3, text_x, item3_y, text_width, selectLayout[2], Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, textSize_title);
        item3.setText(text[5]);
        setTextView(item3_value, value_x, item3_y+value_y_offset, value_width, value_height, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, textSize_title);

        TextView item3_des = new TextView(context);
        setTextView(item3_des, text_x, item3_y+selectLayout[2]+selectLayout[3], selectLayout[1], selectLayout[2], Gravity.LEFT, 0, 0xFFA0A0A0, 0, textSize_small);
        item3_des.setText(text[6]);

        mainpanel.addView(linearLayout1, params_noMatch);
        mainpanel.addView(linearLayout2, params_noMatch);
        mainpanel.addView(linearLayout3, params_noMatch);
        mainpanel.addView(item1, params_noMatch);
        mainpanel.addView(item1_value, params_noMatch);
        mainpanel.addView(item1_des, params_noMatch);
        mainpanel.addView(item2, params_noMatch);
        mainpanel.addView(item2_value, params_noMatch);
        mainpanel.addView(item2_des, params_noMatch);
        mainpanel.addView(item3, params_noMatch);
        mainpanel.addView(item3_value, params_noMatch);
        mainpanel.addView(item3_des, params_noMatch);

        rootpanel.addView(mainpanel);
    }


}
