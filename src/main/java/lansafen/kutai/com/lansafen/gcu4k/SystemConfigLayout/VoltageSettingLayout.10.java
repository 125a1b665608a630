package lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;

/**
 * Static builders for the parameter setting screens. Each one places views absolutely inside
 * frameLayout2, sizing them from a 613 x 444 design picture scaled to frameLayout1, then attaches
 * frameLayout2 to frameLayout1.
 */
public final class VoltageSettingLayout {
    private static final String TAG;

    /** パラメータ設定画面の表示
     * @param activity:親のactivity画面のcontext
     * @param frameLayout1:親のFrame layout
     * @param frameLayout2:子のFrame layout
     * @param textView1,textView2:それぞれのswitchの文字列を表記するtext view2つ
     * @param switch1,switch2:それぞれtoggle switch2つ
     * @param listView:switchの下に表示するlist view(nullなら表示しない)
     * @param stringArray:必要な文字Arrayとして
     *                    0：タイトルの文字列
     *                    1~2：textView1,textView2の文字列
     *
     * 戻り値：無し
     * **/
    public static void LayoutMPUInstallationGCU100(Context activity, FrameLayout frameLayout1,
                                                   FrameLayout frameLayout2,
                                                   TextView textView1, Switch switch1,
                                                   TextView textView2, Switch switch2,
                                                   ListView listView,
                                                   String[] stringArray) {
        //最初の親画面の画面サイズ取得
        int fl_viewWidth = frameLayout1.getWidth();
        int fl_viewHeight = frameLayout1.getHeight();
        Log.d(TAG, "w:" + fl_viewWidth + ",h:" + fl_viewHeight);

        //レイアウトパラメータ設定
        FrameLayout.LayoutParams flp_Match = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This single flp_Wrap instance is shared by every child added with it, so a change to it
        // affects all of them. It must not be altered for one view.
        FrameLayout.LayoutParams flp_Wrap = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // frameLayout2 keeps these MATCH_PARENT params. The final addView to frameLayout1, which
        // passes no params, uses them.
        frameLayout2.setLayoutParams(flp_Match);//子のFrame layoputのパラメータ設置
        // Multiplying before dividing keeps integer precision. A parent 888 px high gives 50 * 888
        // / 444 = 100 px for the title band, while 50 / 444 * 888 would give 0.
        int textView1_Height = 50 * fl_viewHeight / 444; //設計上のpicture size
        TextView textView = new TextView(activity);
        setTextView(textView, 0, 0, fl_viewWidth, textView1_Height, Gravity.CENTER, Color.WHITE, Color.BLACK, Typeface.BOLD, 15f * fl_viewHeight / 444 * 1.3f);
        // stringArray must hold at least 3 entries. A shorter array throws after the title has
        // already been added.
        textView.setText(stringArray[0]);
        frameLayout2.addView(textView, flp_Wrap);

        // The 15 * fl_viewHeight / 444 part is integer division, so it is truncated before the
        // 1.3f factor. A height of 600 gives 20 * 1.3 = 26.0 here, while the title's 15f form
        // gives 20.27 * 1.3 ≈ 26.35.
        float textView_TextSize = 15 * fl_viewHeight / 444 * 1.3f; //設計上のpicture size
        int linear_Y_Start = 13 * fl_viewHeight / 444;
        int linear_Height = 394 * fl_viewHeight / 444;
        int linear_Width = 549 * fl_viewWidth / 613;
        int linear_unitHeight = (51 * fl_viewHeight / 444);
        int linear_UnitLineSub = (2 * fl_viewHeight / 444); //直线厚度
        int linear_MarginFirstY = linear_Height * 25 / 394; //設計上のpicture size
        int linear_MarginFirstX = fl_viewWidth * 32 / 613; //設計上のpicture size

        int temp_X = linear_MarginFirstX;
        int temp_Y = linear_MarginFirstY + textView1_Height;
        LinearLayout linearLayout = new LinearLayout(activity);
        setLinear(linearLayout, temp_X, temp_Y, linear_Width, linear_unitHeight, Color.WHITE);
        frameLayout2.addView(linearLayout, flp_Wrap);

        temp_X += 14 * fl_viewWidth / 549 ;
        setTextView(textView1, temp_X, temp_Y, linear_Width * 287 / 549, linear_unitHeight, Gravity.CENTER_VERTICAL, Color.TRANSPARENT,
                Color.BLACK, Typeface.NORMAL, textView_TextSize);
        textView1.setText(stringArray[1]);
        frameLayout2.addView(textView1, flp_Wrap);

        temp_X = linear_MarginFirstX + 423 * linear_Width / 549 ;
        // The switch takes what is left of the row from its 423/549 start, so its right edge meets
        // the row's right edge. With linear_Width 549 the width is 126.
        int switch1_Width = linear_Width - 423 * linear_Width / 549;
        int switch1_Height = linear_unitHeight * 33 / 51;
        switch1.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        switch1.setX(temp_X);
        switch1.setY(temp_Y);
        switch1.setWidth(switch1_Width);
        switch1.setHeight(linear_unitHeight);
        frameLayout2.addView(switch1, flp_Wrap);


        temp_X = linear_MarginFirstX;
        // Each row advances by one unit height plus linear_UnitLineSub, which leaves a gap between
        // the white rows. At 444 px this is a 53 px stride with a 2 px gap.
        temp_Y += (linear_unitHeight + linear_UnitLineSub);
        LinearLayout linearLayout2 = new LinearLayout(activity);
        setLinear(linearLayout2, temp_X, temp_Y, linear_Width, linear_unitHeight, Color.WHITE);
        frameLayout2.addView(linearLayout2, flp_Wrap);

        temp_X += 14 * fl_viewWidth / 549 ;
        setTextView(textView2, temp_X, temp_Y, linear_Width * 287 / 549, linear_unitHeight, Gravity.CENTER_VERTICAL, Color.TRANSPARENT,
                Color.BLACK, Typeface.NORMAL, textView_TextSize);
        textView2.setText(stringArray[2]);
        frameLayout2.addView(textView2, flp_Wrap);

        temp_X = linear_MarginFirstX + 423 * linear_Width / 549;
        switch2.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        switch2.setX(temp_X);
        switch2.setY(temp_Y);
        switch2.setWidth(switch1_Width);
        switch2.setHeight(linear_unitHeight);
        frameLayout2.addView(switch2, flp_Wrap);

        temp_X = linear_MarginFirstX;
        temp_Y += (linear_unitHeight + linear_UnitLineSub);
        int listView_Height = (linear_unitHeight + linear_UnitLineSub) * 2;
        // With a null listView only the two switch rows are shown, and nothing below depends on
        // the list.
        if (listView != null) {
            listView.setX(temp_X);
            listView.setY(temp_Y);
            // The explicit size makes the list as wide as a row and two strides tall.
            frameLayout2.addView(listView, linear_Width, listView_Height);
        }
        // frameLayout2 and each passed-in view get a parent in this method. Android throws
        // IllegalStateException when a view that already has a parent is added again. So the same
        // views can be laid out only once unless they are first removed from their parents.
        frameLayout1.addView(frameLayout2);

    }

    /** パラメータ設定画面の表示
     * @param activity:親のactivity画面のcontext
     * @param frameLayout1:親のFrame layout
     * @param frameLayout2:子のFrame layout
     * @param textView1:項目の文字列を表記するtext view
     * @param temperatureText:選択した値を表記するtext view
     * @param picker:changed temperature value設置するtemperature picker
     * @param stringArray:必要な文字Arrayとして
     *                    0：タイトルの文字列
     *                    1：textView1の文字列
     *                    2：textView1下のtextの文字列
     *
     * 戻り値：無し
     * **/
    public static void LayoutTemperatureReadingCalibration(Context activity, FrameLayout frameLayout1,
                                                           FrameLayout frameLayout2,
                                                           TextView textView1, TextView temperatureText, NumberPicker picker,
                                                           String[] stringArray) {
        //最初の親画面の画面サイズ取得
        int fl_viewWidth = frameLayout1.getWidth();
        int fl_viewHeight = frameLayout1.getHeight();

        //レイアウトパラメータ設定
        FrameLayout.LayoutParams flp_Match = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams flp_Wrap = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        frameLayout2.setLayoutParams(flp_Match);//子のFrame layoputのパラメータ設置
        int textView1_Height = 50 * fl_viewHeight / 444; //設計上のpicture size
        TextView textView = new TextView(activity);
        setTextView(textView, 0, 0, fl_viewWidth, textView1_Height, Gravity.CENTER, Color.WHITE, Color.BLACK, Typeface.BOLD, 15f * fl_viewHeight / 444 * 1.3f);
        // stringArray must hold at least 3 entries. Index 2 is the grey caption under the label
        // row.
        textView.setText(stringArray[0]);
        frameLayout2.addView(textView, flp_Wrap);

        int linear_Height = 394 * fl_viewHeight / 444; //設計上のpicture size
        int linear_Width = 549 * fl_viewWidth / 613; //設計上のpicture size
        int linear_unitHeight = (51 * fl_viewHeight / 444); //設計上のpicture size
        int linear_UnitLineSub = (2 * fl_viewHeight / 444);
        int linear_MarginFirstY = linear_Height * 25 / 394; //設計上のpicture size
        int linear_MarginFirstX = fl_viewWidth * 32 / 613; //設計上のpicture size

        int temp_X = linear_MarginFirstX;
        int temp_Y = linear_MarginFirstY + textView1_Height ;
        // The label row is pushed down two row strides. The picker starts at row 0 and is five
        // strides tall, so its vertical middle (2.5 strides) falls inside this row.
        temp_Y += (2 * (linear_unitHeight + linear_UnitLineSub));
        float textView_TextSize = 1.3f * (15 * fl_viewHeight / 444); //設計上のpicture size
        float temperatureText_TextSize = 1.2f * (15 * fl_viewHeight / 444); //設計上のpicture size

        LinearLayout linearLayout = new LinearLayout(activity);
        setLinear(linearLayout, temp_X, temp_Y, linear_Width, linear_unitHeight, Color.WHITE);
        frameLayout2.addView(linearLayout, flp_Wrap);

        temp_X += 14 * linear_Width / 549;
        setTextView(textView1, temp_X, temp_Y, linear_Width, linear_unitHeight, Gravity.CENTER_VERTICAL, Color.TRANSPARENT,
                Color.BLACK, Typeface.NORMAL, textView_TextSize);
        textView1.setText(stringArray[1]);
        frameLayout2.addView(textView1, flp_Wrap);

        TextView textView2 = new TextView(activity);
        setTextView(textView2, temp_X, temp_Y + linear_unitHeight + linear_UnitLineSub, linear_Width, linear_unitHeight * 2 / 3, Gravity.CENTER_VERTICAL, Color.TRANSPARENT,
                0xFFA0A0A0, Typeface.NORMAL, temperatureText_TextSize);
        textView2.setText(stringArray[2]);
        frameLayout2.addView(textView2, flp_Wrap);


        int rtd_UnitTextView_Width = linear_Width * 122 / 549; //設計上のpicture size
        int rtd_UnitTextView_Height = linear_unitHeight * 39 / 51 ;
        // A 6/51 offset plus a 39/51 height leaves 6/51 below as well, so the value box is
        // vertically centred in the row. For a 444 px parent this is 6 px, 39 px and 6 px.
        temp_Y += linear_unitHeight * 6 / 51;
        // This X is the same expression as the picker's X below, reordered. The value box and the
        // picker therefore share one column, whose right edge sits 14/549 of the row width inside
        // the row's right end.
        temp_X = linear_MarginFirstX - 14 * linear_Width / 549 + linear_Width - rtd_UnitTextView_Width;
        setTextView(temperatureText, temp_X, temp_Y, rtd_UnitTextView_Width, rtd_UnitTextView_Height, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, textView_TextSize);
        frameLayout2.addView(temperatureText, flp_Wrap);


        temp_X = linear_MarginFirstX  + linear_Width - rtd_UnitTextView_Width - 14 * linear_Width / 549 ;
        picker.setX(temp_X);
        // The picker's Y is the top of row 0, not temp_Y. It spans rows 0 to 4, while the label
        // and the value box sit on row 2.
        picker.setY(linear_MarginFirstY + textView1_Height);
        int temperature_Height = (linear_unitHeight + linear_UnitLineSub) * 5;
        // The max is the last index of SystemFunction.temperature_RC and the min is 0, so every
        // position the picker can take maps to one displayed string.
        picker.setDisplayedValues(SystemFunction.temperature_RC);
        picker.setMaxValue(SystemFunction.temperature_RC.length - 1);
        picker.setMinValue(0);
        frameLayout2.addView(picker, rtd_UnitTextView_Width, temperature_Height);
        frameLayout1.addView(frameLayout2);

    }

    /** パラメータ設定画面の表示
     * @param activity:親のactivity画面のcontext
     * @param frameLayout1:親のFrame layout
     * @param frameLayout2:子のFrame layout
     * @param frameLayout_List:switchの下のlistを表記するframe layout
     * @param firstLayout:switch toggleの文字列を表記するtext view
     * @param switch1:toggle switch
     * @param temperature0,temperature1:listの項目の文字列を表記するtext view
     * @param temperaturetext0,temperaturetext1:listの項目の値を表記するtext view
     * @param layoutStrings:それぞれの文字列
     *         0：タイトルの文字列
     *         1：switch toggleの文字列
     *         2：temperature0の文字列
     *         3：temperature0下のtextの文字列
     *         6：temperature1の文字列
     *         7：temperature1下のtextの文字列
     * 戻り値：無し
     * **/
    public static void LayoutModbus_KCU02(Context activity, FrameLayout frameLayout1,
                                          FrameLayout frameLayout2,
                                          FrameLayout frameLayout_List,
                                          TextView firstLayout, Switch switch1,
                                          TextView temperature0,
                                          TextView temperaturetext0,
                                          TextView temperature1,
                                          TextView temperaturetext1,
                                          String[] layoutStrings) {
        //最初の親画面の画面サイズ取得
        int fl_viewWidth = frameLayout1.getWidth();
        int fl_viewHeight = frameLayout1.getHeight();

        //レイアウトパラメータ設定
        FrameLayout.LayoutParams flp_Match = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams flp_Wrap = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        frameLayout2.setLayoutParams(flp_Match);//子のFrame layoputのパラメータ設置
        int firstLayout_Height = 50 * fl_viewHeight / 444 ; //設計上のpicture size
        float firstLayout_TextSize = 15 * fl_viewHeight / 444 * 1.3f;
        TextView textView = new TextView(activity);
        setTextView(textView, 0, 0, fl_viewWidth, firstLayout_Height, Gravity.CENTER, Color.WHITE, Color.BLACK, Typeface.BOLD, firstLayout_TextSize);
        // layoutStrings must hold at least 8 entries. This screen reads indices 0 to 3, 6 and 7,
        // and leaves 4 and 5 unread. A shorter array throws ArrayIndexOutOfBoundsException partway
        // through, after some views have already been added.
        textView.setText(layoutStrings[0]);
        frameLayout2.addView(textView, flp_Wrap);

        int linear_Height = 394 * fl_viewHeight / 444; //設計上のpicture size
        int linear_Width = 549 * fl_viewWidth / 613; //設計上のpicture size
        int linear_unitHeight = (51 * fl_viewHeight / 444); //設計上のpicture size
        int linear_UnitLineSub = (2 * fl_viewHeight / 444);
        int linear_UnitLinePicture = (38 * fl_viewHeight / 444); //設計上のpicture size
        int linear_MarginFirstY = linear_Height * 25 / 394; //設計上のpicture size
        int linear_MarginFirstX = fl_viewWidth * 32 / 613; //設計上のpicture size

        int temp_X = linear_MarginFirstX;
        int temp_Y = linear_MarginFirstY + firstLayout_Height ;
        float textView_TextSize = 15 * fl_viewHeight / 444 * 1.3f; //設計上のpicture size
        LinearLayout linearLayout = new LinearLayout(activity);
        setLinear(linearLayout, temp_X, temp_Y, linear_Width, linear_unitHeight, Color.WHITE);
        frameLayout2.addView(linearLayout, flp_Wrap);

        temp_X += (20 * linear_Width / 549);
        setTextView(firstLayout, temp_X, temp_Y, linear_Width * 298 / 549, linear_unitHeight, Gravity.CENTER|Gravity.LEFT, Color.TRANSPARENT,
                Color.BLACK, Typeface.NORMAL, textView_TextSize);
        firstLayout.setText(layoutStrings[1]);
        frameLayout2.addView(firstLayout, flp_Wrap);

        temp_X = linear_MarginFirstX + 423 * linear_Width / 549;
        // With linear_Width 549: (549 - 440) * 0.9 = 98.1, truncated to 98. The switch starts at
        // 423, so its right edge lands at 521, 28 short of the row end.
        int switch1_Width = (int) ((linear_Width - 440 * linear_Width / 549) * 0.9f);
        int switch1_Height = linear_unitHeight * 33 / 51;
        switch1.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        switch1.setX(temp_X);
        switch1.setY(temp_Y);
        switch1.setWidth(switch1_Width);
        switch1.setHeight(linear_unitHeight);
        frameLayout2.addView(switch1, flp_Wrap);

        // Advancing two strides leaves one empty row between the switch row and the list frame.
        temp_Y += 2 * (linear_unitHeight + linear_UnitLineSub);
        // Children of frameLayout_List are placed relative to it. X and Y therefore restart at 0
        // for the rows inside it, rather than using the margins of frameLayout2.
        temp_X = 0;
        // The list frame is five strides tall. For a 444 px parent (unit 51, gap 2, stride 53),
        // the second caption ends at 53 + 34 + 53 + 25 = 165 of the 265 available.
        int linear_FL_Height = (linear_unitHeight + linear_UnitLineSub) * 5;

        frameLayout_List.setX(linear_MarginFirstX);
        frameLayout_List.setY(temp_Y);
        frameLayout2.addView(frameLayout_List, linear_Width, linear_FL_Height);


        temp_Y = 0;
        LinearLayout linearLayout1 = new LinearLayout(activity);
        setLinear(linearLayout1, temp_X, temp_Y, linear_Width, linear_unitHeight, Color.WHITE);
        frameLayout_List.addView(linearLayout1, flp_Wrap);

        //Temp 0
        temp_X += (20 * linear_Width / 549) ;
        // Labels in the list are indented 20/549 of the row width from the left. The value boxes
        // are inset 14/549 from the right.
        setTextView(temperature0, temp_X, temp_Y, linear_Width * 298 / 549, linear_unitHeight, Gravity.CENTER|Gravity.LEFT, Color.TRANSPARENT,
                Color.BLACK, Typeface.NORMAL, textView_TextSize);
        temperature0.setText(layoutStrings[2]);
        frameLayout_List.addView(temperature0, flp_Wrap);

        int rtd_UnitTextView_Width = (linear_Width * 122 / 549); //設計上のpicture size
        int rtd_UnitTextView_Height = linear_unitHeight * 39 / 51 ;
        // X is relative to frameLayout_List, so the value box ends 14/549 of the row width before
        // the list's right edge. It shares the 6/51 vertical centring used for the labels' rows.
        temp_X = linear_Width - (rtd_UnitTextView_Width) - (14 * linear_Width / 549);
        setTextView(temperaturetext0, temp_X, temp_Y + linear_unitHeight * 6 / 51, rtd_UnitTextView_Width, rtd_UnitTextView_Height, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, textView_TextSize);
        frameLayout_List.addView(temperaturetext0, flp_Wrap);

        // The caption starts one stride below its row and is half a unit tall. The next row starts
        // 2/3 of a unit below the caption's top, so the two do not overlap.
        temp_Y += (linear_unitHeight + linear_UnitLineSub) ;

        TextView linetextView1 = new TextView(activity);
        setTextView(linetextView1, 20 * linear_Width / 549, temp_Y, linear_Width * 298 / 549, linear_unitHeight / 2, Gravity.CENTER|Gravity.LEFT, Color.TRANSPARENT,
                0xFFA0A0A0, Typeface.NORMAL, textView_TextSize);
        linetextView1.setText(layoutStrings[3]);
        frameLayout_List.addView(linetextView1, flp_Wrap);

        temp_Y += (linear_unitHeight * 2 / 3);
        temp_X = 0;
        LinearLayout linearLayout2 = new LinearLayout(activity);
        setLinear(linearLayout2, temp_X, temp_Y, linear_Width, linear_unitHeight, Color.WHITE);
        frameLayout_List.addView(linearLayout2, flp_Wrap);

        temp_X += 20 * linear_Width / 549;
        setTextView(temperature1, temp_X, temp_Y, linear_Width * 298 / 549, linear_unitHeight, Gravity.CENTER|Gravity.LEFT, Color.TRANSPARENT,
                Color.BLACK, Typeface.NORMAL, textView_TextSize);
        temperature1.setText(layoutStrings[6]);
        frameLayout_List.addView(temperature1, flp_Wrap);

        temp_X = linear_Width - (rtd_UnitTextView_Width) - (14 * linear_Width / 549) ;
        setTextView(temperaturetext1, temp_X, temp_Y + linear_unitHeight * 6 / 51, rtd_UnitTextView_Width, rtd_UnitTextView_Height, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, textView_TextSize);
        frameLayout_List.addView(temperaturetext1, flp_Wrap);

        temp_Y += (linear_unitHeight + linear_UnitLineSub) ;
        TextView linetextView2 = new TextView(activity);
        setTextView(linetextView2, 20 * linear_Width / 549, temp_Y, linear_Width, linear_unitHeight /2 , Gravity.CENTER|Gravity.LEFT, Color.TRANSPARENT,
                        0xFFA0A0A0, Typeface.NORMAL, textView_TextSize);
        linetextView2.setText(layoutStrings[7]);
        frameLayout_List.addView(linetextView2, flp_Wrap);

        frameLayout1.addView(frameLayout2);

    }

    public static void LayoutModbus(Context activity, FrameLayout frameLayout1,
                                          FrameLayout frameLayout2,
                                          FrameLayout frameLayout_List,
                                          TextView firstLayout, Switch switch1,
                                          TextView temperature0,
                                          TextView temperaturetext0,
                                          TextView temperature1,
                                          TextView temperaturetext1,
                                          TextView temperature2,
                                          TextView temperaturetext2,
                                          String[] layoutStrings) {
        //最初の親画面の画面サイズ取得
        int fl_viewWidth = frameLayout1.getWidth();
        int fl_viewHeight = frameLayout1.getHeight();

        //レイアウトパラメータ設定
        FrameLayout.LayoutParams flp_Match = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams flp_Wrap = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        frameLayout2.setLayoutParams(flp_Match);//子のFrame layoputのパラメータ設置
        int firstLayout_Height = 50 * fl_viewHeight / 444;
        float firstLayout_TextSize = 15 * fl_viewHeight / 444 * 1.3f;
        TextView textView = new TextView(activity);
        setTextView(textView, 0, 0, fl_viewWidth, firstLayout_Height, Gravity.CENTER, Color.WHITE, Color.BLACK, Typeface.BOLD, firstLayout_TextSize);
        // layoutStrings must hold at least 8 entries, read in order: the title, the switch label,
        // then a label and a caption for each of the three list rows.
        textView.setText(layoutStrings[0]);
        frameLayout2.addView(textView, flp_Wrap);

        int linear_Height = 394 * fl_viewHeight / 444; //設計上のpicture size
        int linear_Width = 549 * fl_viewWidth / 613; //設計上のpicture size
        int linear_unitHeight = (51 * fl_viewHeight / 444); //設計上のpicture size
        int linear_UnitLineSub = (2 * fl_viewHeight / 444);
        int linear_UnitLinePicture = (38 * fl_viewHeight / 444); //設計上のpicture size
        int linear_MarginFirstY = linear_Height * 25 / 394; //設計上のpicture size
        int linear_MarginFirstX = fl_viewWidth * 32 / 613; //設計上のpicture size

        int temp_X = linear_MarginFirstX;
        int temp_Y = linear_MarginFirstY + firstLayout_Height ;
        float textView_TextSize = 15 * fl_viewHeight / 444 * 1.3f; //設計上のpicture size
        LinearLayout linearLayout = new LinearLayout(activity);
        setLinear(linearLayout, temp_X, temp_Y, linear_Width, linear_unitHeight, Color.WHITE);
        frameLayout2.addView(linearLayout, flp_Wrap);

        temp_X += (20 * linear_Width / 549) ;
        setTextView(firstLayout, temp_X, temp_Y, linear_Width * 298 / 549, linear_unitHeight, Gravity.CENTER|Gravity.LEFT, Color.TRANSPARENT,
                Color.BLACK, Typeface.NORMAL, textView_TextSize);
        firstLayout.setText(layoutStrings[1]);
        frameLayout2.addView(firstLayout, flp_Wrap);

        temp_X = linear_MarginFirstX + 423 * linear_Width / 549;
        int switch1_Width = (int) ((linear_Width - 440 * linear_Width / 549) * 0.9f);
        int switch1_Height = linear_unitHeight * 33 / 51;
        switch1.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        switch1.setX(temp_X);
        switch1.setY(temp_Y);
        switch1.setWidth(switch1_Width);
        switch1.setHeight(linear_unitHeight);
        frameLayout2.addView(switch1, flp_Wrap);

        temp_Y += 2 * (linear_unitHeight + linear_UnitLineSub);
        temp_X = 0;
        // For a 444 px parent (stride 53), the third caption ends at 252 of the 265 available.
        // Another row with its caption would not fit without a larger height here.
        int linear_FL_Height = (linear_unitHeight + linear_UnitLineSub) * 5;

        frameLayout_List.setX(linear_MarginFirstX);
        frameLayout_List.setY(temp_Y);
        frameLayout2.addView(frameLayout_List, linear_Width, linear_FL_Height);


        temp_Y = 0;
        LinearLayout linearLayout1 = new LinearLayout(activity);
        setLinear(linearLayout1, temp_X, temp_Y, linear_Width, linear_unitHeight, Color.WHITE);
        frameLayout_List.addView(linearLayout1, flp_Wrap);

        //Temp 0
        temp_X += (20 * linear_Width / 549) ;
        setTextView(temperature0, temp_X, temp_Y, linear_Width * 298 / 549, linear_unitHeight, Gravity.CENTER|Gravity.LEFT, Color.TRANSPARENT,
                Color.BLACK, Typeface.NORMAL, textView_TextSize);
        temperature0.setText(layoutStrings[2]);
        frameLayout_List.addView(temperature0, flp_Wrap);

        int rtd_UnitTextView_Width = (linear_Width * 122 / 549); //設計上のpicture size
        int rtd_UnitTextView_Height = linear_unitHeight * 39 / 51 ;
        temp_X = linear_Width - (rtd_UnitTextView_Width) - (14 * linear_Width / 549);
        setTextView(temperaturetext0, temp_X, temp_Y + linear_unitHeight * 6 / 51, rtd_UnitTextView_Width, rtd_UnitTextView_Height, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, textView_TextSize);
        frameLayout_List.addView(temperaturetext0, flp_Wrap);

        temp_Y += (linear_unitHeight + linear_UnitLineSub) ;
        TextView linetextView1 = new TextView(activity);
        setTextView(linetextView1, 20 * linear_Width / 549, temp_Y, linear_Width * 298 / 549, linear_unitHeight / 2, Gravity.CENTER|Gravity.LEFT, Color.TRANSPARENT,
                0xFFA0A0A0, Typeface.NORMAL, textView_TextSize);
        linetextView1.setText(layoutStrings[3]);
        frameLayout_List.addView(linetextView1, flp_Wrap);

        temp_Y += (linear_unitHeight * 2 / 3);
        temp_X = 0;
        LinearLayout linearLayout2 = new LinearLayout(activity);
        setLinear(linearLayout2, temp_X, temp_Y, linear_Width, linear_unitHeight, Color.WHITE);
        frameLayout_List.addView(linearLayout2, flp_Wrap);

        temp_X += 20 * linear_Width / 549;
        setTextView(temperature1, temp_X, temp_Y, linear_Width * 298 / 549, linear_unitHeight, Gravity.CENTER|Gravity.LEFT, Color.TRANSPARENT,
                Color.BLACK, Typeface.NORMAL, textView_TextSize);
        temperature1.setText(layoutStrings[4]);
        frameLayout_List.addView(temperature1, flp_Wrap);

        temp_X = linear_Width - (rtd_UnitTextView_Width) - (14 * linear_Width / 549) ;
        setTextView(temperaturetext1, temp_X, temp_Y + linear_unitHeight * 6 / 51, rtd_UnitTextView_Width, rtd_UnitTextView_Height, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, textView_TextSize);
        frameLayout_List.addView(temperaturetext1, flp_Wrap);

        temp_Y += (linear_unitHeight + linear_UnitLineSub) ;
        TextView linetextView2 = new TextView(activity);
        setTextView(linetextView2, 20 * linear_Width / 549, temp_Y, linear_Width , linear_unitHeight / 2, Gravity.CENTER|Gravity.LEFT, Color.TRANSPARENT,
                0xFFA0A0A0, Typeface.NORMAL, textView_TextSize);
        linetextView2.setText(layoutStrings[5]);
        frameLayout_List.addView(linetextView2, flp_Wrap);

        temp_Y += (linear_unitHeight * 2 / 3) ;
        temp_X = 0;
        LinearLayout linearLayout3 = new LinearLayout(activity);
        setLinear(linearLayout3, temp_X, temp_Y, linear_Width, linear_unitHeight, Color.WHITE);
        frameLayout_List.addView(linearLayout3, flp_Wrap);

        //Temp 2
        temp_X += 20 * linear_Width / 549;
        setTextView(temperature2, temp_X, temp_Y, linear_Width * 298 / 549, linear_unitHeight, Gravity.CENTER|Gravity.LEFT, Color.TRANSPARENT,
                Color.BLACK, Typeface.NORMAL, textView_TextSize);
        temperature2.setText(layoutStrings[6]);
        frameLayout_List.addView(temperature2, flp_Wrap);

        temp_X = linear_Width - (rtd_UnitTextView_Width) - (14 * linear_Width / 549) ;
        setTextView(temperaturetext2, temp_X, temp_Y + linear_unitHeight * 6 / 51, rtd_UnitTextView_Width, rtd_UnitTextView_Height, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, textView_TextSize);
        frameLayout_List.addView(temperaturetext2, flp_Wrap);

        temp_Y += (linear_unitHeight + linear_UnitLineSub) ;
        TextView linetextView3 = new TextView(activity);
        setTextView(linetextView3, 20 * linear_Width / 549, temp_Y, linear_Width, linear_unitHeight / 2, Gravity.CENTER|Gravity.LEFT, Color.TRANSPARENT,
                0xFFA0A0A0, Typeface.NORMAL, textView_TextSize);
        linetextView3.setText(layoutStrings[7]);
        frameLayout_List.addView(linetextView3, flp_Wrap);

        frameLayout1.addView(frameLayout2);

    }

    /** パラメータ設定画面の表示
     *
     * 戻り値：無し
     * **/
    public static void LayoutPreHeat(Context activity, FrameLayout frameLayout1,
                                                   FrameLayout frameLayout2,
                                                   FrameLayout frameLayout_List,
                                                   TextView firstLayout, Switch switch1,
                                                   TextView temperature0,
                                                   TextView temperaturetext0,
                                                   TextView temperature1,
                                                   TextView temperaturetext1,
                                                   String[] layoutStrings) {
    //最初の親画面の画面サイズ取得
    int fl_viewWidth = frameLayout1.getWidth();
    int fl_viewHeight = frameLayout1.getHeight();

    //レイアウトパラメータ設定
    FrameLayout.LayoutParams flp_Match = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    FrameLayout.LayoutParams flp_Wrap = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    frameLayout2.setLayoutParams(flp_Match);//子のFrame layoputのパラメータ設置
    int firstLayout_Height = 50 * fl_viewHeight / 444;
    float firstLayout_TextSize = 15 * fl_viewHeight / 444 * 1.3f;
    TextView textView = new TextView(activity);
    setTextView(textView, 0, 0, fl_viewWidth, firstLayout_Height, Gravity.CENTER, Color.WHITE, Color.BLACK, Typeface.BOLD, firstLayout_TextSize);
    // layoutStrings must hold at least 6 entries (0 to 5): the title, the switch label, then a
    // label and a caption for each of the two list rows.
    textView.setText(layoutStrings[0]);
    frameLayout2.addView(textView, flp_Wrap);

    int linear_Height = 394 * fl_viewHeight / 444; //設計上のpicture size
    int linear_Width = 549 * fl_viewWidth / 613; //設計上のpicture size
    int linear_unitHeight = (51 * fl_viewHeight / 444); //設計上のpicture size
    int linear_UnitLineSub = (2 * fl_viewHeight / 444);
    int linear_UnitLinePicture = (38 * fl_viewHeight / 444); //設計上のpicture size
    int linear_MarginFirstY = linear_Height * 25 / 394; //設計上のpicture size
    int linear_MarginFirstX = fl_viewWidth * 32 / 613; //設計上のpicture size

    int temp_X = linear_MarginFirstX;
    int temp_Y = linear_MarginFirstY + firstLayout_Height ;
    float textView_TextSize = 15 * fl_viewHeight / 444 * 1.3f; //設計上のpicture size
    LinearLayout linearLayout = new LinearLayout(activity);
    setLinear(linearLayout, temp_X, temp_Y, linear_Width, linear_unitHeight, Color.WHITE);
    frameLayout2.addView(linearLayout, flp_Wrap);

    temp_X += (20 * linear_Width / 549) ;
    setTextView(firstLayout, temp_X, temp_Y, linear_Width * 298 / 549, linear_unitHeight, Gravity.CENTER|Gravity.LEFT, Color.TRANSPARENT,
            Color.BLACK, Typeface.NORMAL, textView_TextSize);
    firstLayout.setText(layoutStrings[1]);
    frameLayout2.addView(firstLayout, flp_Wrap);

    temp_X = linear_MarginFirstX + 423 * linear_Width / 549;
    int switch1_Width = (int) ((linear_Width - 440 * linear_Width / 549) * 0.9f);
    int switch1_Height = linear_unitHeight * 33 / 51;
    switch1.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
    switch1.setX(temp_X);
    switch1.setY(temp_Y);
    switch1.setWidth(switch1_Width);
    switch1.setHeight(linear_unitHeight);
    frameLayout2.addView(switch1, flp_Wrap);

    temp_Y += 2 * (linear_unitHeight + linear_UnitLineSub);
    temp_X = 0;
    int linear_FL_Height = (linear_unitHeight + linear_UnitLineSub) * 5;

    frameLayout_List.setX(linear_MarginFirstX);
    frameLayout_List.setY(temp_Y);
    frameLayout2.addView(frameLayout_List, linear_Width, linear_FL_Height);


    temp_Y = 0;
    LinearLayout linearLayout1 = new LinearLayout(activity);
    setLinear(linearLayout1, temp_X, temp_Y, linear_Width, linear_unitHeight, Color.WHITE);
    frameLayout_List.addView(linearLayout1, flp_Wrap);

    //Temp 0
    temp_X += (20 * linear_Width / 549) ;
    setTextView(temperature0, temp_X, temp_Y, linear_Width * 298 / 549, linear_unitHeight, Gravity.CENTER|Gravity.LEFT, Color.TRANSPARENT,
            Color.BLACK, Typeface.NORMAL, textView_TextSize);
    temperature0.setText(layoutStrings[2]);
    frameLayout_List.addView(temperature0, flp_Wrap);

    int rtd_UnitTextView_Width = (linear_Width * 122 / 549); //設計上のpicture size
    int rtd_UnitTextView_Height = linear_unitHeight * 39 / 51 ;
    temp_X = linear_Width - (rtd_UnitTextView_Width) - (14 * linear_Width / 549);
    setTextView(temperaturetext0, temp_X, temp_Y + linear_unitHeight * 6 / 51, rtd_UnitTextView_Width, rtd_UnitTextView_Height, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, textView_TextSize);
    frameLayout_List.addView(temperaturetext0, flp_Wrap);

    temp_Y += (linear_unitHeight + linear_UnitLineSub) ;
    TextView linetextView1 = new TextView(activity);
    setTextView(linetextView1, 20 * linear_Width / 549, temp_Y, linear_Width, linear_unitHeight / 2, Gravity.CENTER|Gravity.LEFT, Color.TRANSPARENT,
            0xFFA0A0A0, Typeface.NORMAL, textView_TextSize);
    linetextView1.setText(layoutStrings[3]);
    frameLayout_List.addView(linetextView1, flp_Wrap);

    temp_Y += (linear_unitHeight * 2 / 3) ;
    temp_X = 0;
    LinearLayout linearLayout2 = new LinearLayout(activity);
    setLinear(linearLayout2, temp_X, temp_Y, linear_Width, linear_unitHeight, Color.WHITE);
    frameLayout_List.addView(linearLayout2, flp_Wrap);

     temp_X += 20 * linear_Width / 549;
    setTextView(temperature1, temp_X, temp_Y, linear_Width * 298 / 549, linear_unitHeight, Gravity.CENTER|Gravity.LEFT, Color.TRANSPARENT,
            Color.BLACK, Typeface.NORMAL, textView_TextSize);
    temperature1.setText(layoutStrings[4]);
    frameLayout_List.addView(temperature1, flp_Wrap);

    temp_X = linear_Width - (rtd_UnitTextView_Width) - (14 * linear_Width / 549) ;
    setTextView(temperaturetext1, temp_X, temp_Y + linear_unitHeight * 6 / 51, rtd_UnitTextView_Width, rtd_UnitTextView_Height, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, textView_TextSize);
    frameLayout_List.addView(temperaturetext1, flp_Wrap);

    temp_Y += (linear_unitHeight + linear_UnitLineSub) ;
    TextView linetextView2 = new TextView(activity);
    setTextView(linetextView2, 20 * linear_Width / 549, temp_Y, linear_Width , linear_unitHeight / 2, Gravity.CENTER|Gravity.LEFT, Color.TRANSPARENT,
            0xFFA0A0A0, Typeface.NORMAL, textView_TextSize);
    linetextView2.setText(layoutStrings[5]);
    frameLayout_List.addView(linetextView2, flp_Wrap);

    frameLayout1.addView(frameLayout2);

}

    /** パラメータ設定画面の表示
     *
     * 戻り値：無し
     * **/
    public static void LayoutEditVoice(Context activity, FrameLayout frameLayout1,
                                                   FrameLayout frameLayout2,
                                                   ImageView microphone,
                                                   TextView textView1, SeekBar volume,
                                                   TextView valuetMin, TextView valuetMax) {
    //最初の親画面の画面サイズ取得
    int fl_viewWidth = frameLayout1.getWidth();
    int fl_viewHeight = frameLayout1.getHeight();

    //レイアウトパラメータ設定
    FrameLayout.LayoutParams flp_Match = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    FrameLayout.LayoutParams flp_Wrap = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    frameLayout2.setLayoutParams(flp_Match);//子のFrame layoputのパラメータ設置
    int textView1_Height = 50 * fl_viewHeight / 444; //設計上のpicture size
    TextView textView = new TextView(activity);
    setTextView(textView, 0, 0, fl_viewWidth, textView1_Height, Gravity.CENTER, Color.WHITE, Color.BLACK, Typeface.BOLD, 15f * fl_viewHeight / 444 * 1.3f);
    textView.setText(activity.getString(R.string.voice_audio_settings_edit_voice_warning));
    frameLayout2.addView(textView, flp_Wrap);

    float textView_TextSize = 15 * fl_viewHeight / 444 * 1.3f; //設計上のpicture size
    int linear_Y_Start = 13 * fl_viewHeight / 444;
    float textView_TextSize1 = 35 * fl_viewHeight / 444 * 1.3f; //設計上のpicture size
    int linear_Height = 394 * fl_viewHeight / 444;
    int linear_Width = 549 * fl_viewWidth / 613;
    int linear_unitHeight = (51 * fl_viewHeight / 444);
    int linear_UnitLineSub = (2 * fl_viewHeight / 444); //設計上のpicture size
    int linear_MarginFirstY = linear_Height * 25 / 394; //設計上のpicture size
    int linear_MarginFirstX = fl_viewWidth * 32 / 613; //設計上のpicture size

    int microphone_Width = 90 * fl_viewWidth / 580;
    int microphone_Height = 172 * fl_viewHeight / 444;
    // The image width scales by 90/580 of the parent width, and this X centres it horizontally.
    int microphone_X = (fl_viewWidth  - microphone_Width ) / 2;
    int microphone_Y = textView1_Height + (43 * fl_viewHeight / 444);
    microphone.setX(microphone_X);
    microphone.setY(microphone_Y);
    microphone.setBackground(activity.getDrawable(R.mipmap.microphone));
    frameLayout2.addView(microphone, microphone_Width, microphone_Height);

    int temp_X = 0;
    // The value text starts 32/444 of the parent height below the microphone's bottom edge and
    // spans the full parent width.
    int temp_Y = microphone_Y + microphone_Height;
    temp_Y += (32 * fl_viewHeight / 444);
    setTextView(textView1, temp_X, temp_Y, fl_viewWidth, linear_unitHeight, Gravity.CENTER, Color.TRANSPARENT,
            Color.BLACK, Typeface.NORMAL, textView_TextSize1);
    textView1.setText("0.00");
    frameLayout2.addView(textView1, flp_Wrap);


    int volume_Height = linear_unitHeight * 32 / 50 ;

    // The casts throw ClassCastException if either mipmap is not a BitmapDrawable. Both bitmaps
    // are scaled to a square whose side is the bar height: for a 444 px parent, unit 51 gives 51 *
    // 32 / 50 = 32 (32.64 truncated).
    Bitmap seekBarThumbGray = ((BitmapDrawable) activity.getDrawable(R.mipmap.seekbar_thumb_gray)).getBitmap();
    Bitmap seekBarThumbRed = ((BitmapDrawable) activity.getDrawable(R.mipmap.seekbar_thumb)).getBitmap();
    Drawable thumbRed = new BitmapDrawable(activity.getResources(), Bitmap.createScaledBitmap(seekBarThumbRed , volume_Height, volume_Height , true));
    Drawable thumbGray = new BitmapDrawable(activity.getResources(), Bitmap.createScaledBitmap(seekBarThumbGray , volume_Height, volume_Height , true));

    // 押下中はグレー、それ以外は赤のつまみ
    StateListDrawable thumbDrawable = new StateListDrawable();
    // StateListDrawable uses the first state set that matches. Pressed must stay first for the
    // grey thumb to win over focused, and the last entry (not pressed) catches every remaining
    // state.
    thumbDrawable.addState(new int[]{android.R.attr.state_pressed}, thumbGray);
    thumbDrawable.addState(new int[]{android.R.attr.state_focused}, thumbRed);
    thumbDrawable.addState(new int[]{-android.R.attr.state_pressed}, thumbRed );

    // The bar's Y is fixed at 376/444 of the parent height rather than following the value text,
    // so moving the microphone or the text does not move the bar.
    temp_Y = 376 * fl_viewHeight / 444 ;
    int volume_Width = 400 * linear_Width / 549;
    temp_X = (fl_viewWidth  - volume_Width ) / 2;
    volume.setX(temp_X);
    volume.setY(temp_Y);
    // The bar has 800 steps between the 0.0 and 8.0 end labels, which is 0.01 per step on that
    // scale. That matches the two decimals of the "0.00" text above.
    volume.setMax(800);
    volume.setThumb(thumbDrawable);
    volume.setProgressDrawable(activity.getDrawable(R.drawable.progress_holo_light));
    frameLayout2.addView(volume, volume_Width, volume_Height);

    // The min label fills the strip from the left edge to the bar's start and is right-aligned, so
    // its text ends at the bar. The max label starts at the bar's end, has the same width, and is
    // left-aligned.
    setTextView(valuetMin, 0, temp_Y, temp_X, linear_unitHeight, Gravity.RIGHT, Color.TRANSPARENT,
            Color.BLACK, Typeface.NORMAL, textView_TextSize);
    valuetMin.setText("0.0");
    frameLayout2.addView(valuetMin, flp_Wrap);


    temp_X =  temp_X + volume_Width;
    setTextView(valuetMax, temp_X, temp_Y, (fl_viewWidth  - volume_Width ) / 2, linear_unitHeight, Gravity.LEFT, Color.TRANSPARENT,
            Color.BLACK, Typeface.NORMAL, textView_TextSize);
    valuetMax.setText("8.0");
    frameLayout2.addView(valuetMax, flp_Wrap);

    frameLayout1.addView(frameLayout2);

}

    
}
