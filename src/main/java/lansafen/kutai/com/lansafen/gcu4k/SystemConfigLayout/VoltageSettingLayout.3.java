package lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;

/**
 * Static helpers that place views by absolute setX/setY offsets computed from the placeholder's
 * size. Most methods build their own label views and finish by adding the passed layout to its
 * placeholder.
 */
public final class VoltageSettingLayout {

    // All sizes are scaled from a 613 x 444 reference design.
    public static void LayoutFrequency(Context mContext, FrameLayout layoutPlaceHolder, FrameLayout layout, ListView listview, SurfaceView app){

        layout.setId(SystemFunction.GeneratedId(layout.getId()));
        listview.setId(SystemFunction.GeneratedId(listview.getId()));
        app.setId(SystemFunction.GeneratedId(app.getId()));

        // Sizes come from the placeholder's current measured size. Before it has been laid out,
        // getWidth() and getHeight() return 0, and every derived size and position is then 0.
        int viewPort_width = layoutPlaceHolder.getWidth();
        int viewPort_height = layoutPlaceHolder.getHeight();

        FrameLayout.LayoutParams pa = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        layout.setLayoutParams(pa);

        int configTitleHeight = viewPort_height * 50 / 444;
        TextView configTitle = new TextView(mContext);
        // The integer division happens before the 1.3f factor, so the size moves in steps of 1.3.
        // At height 300, 300 * 15 / 444 = 10, giving 13.0 instead of the 13.18 that the float form
        // in the later methods gives. At 444 both give 19.5.
        setTextView(configTitle, 0, 0, viewPort_width, configTitleHeight, Gravity.CENTER,
                Color.WHITE, Color.BLACK, Typeface.BOLD, viewPort_height * 15 / 444 *
                1.3f);
        configTitle.setText(mContext.getResources().getString(R.string.frequency_settings_nominal_frequency));

        int heightC = viewPort_height;
        // At the 613 x 444 reference these give heightD 394, widthD 549, heightB 25, heightA 51,
        // heightE 2 and widthE 32. That is a 50 title and a 25 gap, then rows of heightA separated
        // by heightE, indented 32 from the left.
        int heightD = heightC * 394 / 444;
        int widthD = viewPort_width * 549 / 613;
        int heightB = heightD * 25 / 394;
        int heightA = viewPort_height * 51 / 444;
        int heightE = viewPort_height * 2 / 444;
        int widthE = viewPort_width * 32 / 613;

        // Two rows of heightA + heightE, 106 at the reference size.
        int listViewHeight = (heightA + heightE) * 2;
        int appHeight = heightD * 263 / 394;


        int lvWidth = widthD;
        int appWidth = lvWidth;

        listview.setX(widthE);
        listview.setY(configTitleHeight + heightB);
        listview.setBackgroundColor(Color.TRANSPARENT);

        app.setX(widthE);
        // The surface sits directly below the list. At the reference size the list starts at 75
        // and the surface at 181, and the surface runs 263 more, ending exactly at 444.
        app.setY(configTitleHeight + heightB + listViewHeight);

        // flp is one LayoutParams object shared by every child added with it. Changing it later
        // changes all of those children.
        layout.addView(configTitle, flp);
        layout.addView(listview, lvWidth, listViewHeight);
        layout.addView(app, appWidth, appHeight);
        // Adding a layout that already has a parent throws IllegalStateException. Each layout
        // instance can go through this method only once unless it is first removed from its
        // parent.
        layoutPlaceHolder.addView(layout);
    }

    /**
     * Same geometry as the overload above, without the surface view below the list.
     */
    public static void LayoutFrequency(Context mContext, FrameLayout layoutPlaceHolder, FrameLayout layout, ListView listview){

        layout.setId(SystemFunction.GeneratedId(layout.getId()));
        listview.setId(SystemFunction.GeneratedId(listview.getId()));

        int viewPort_width = layoutPlaceHolder.getWidth();
        int viewPort_height = layoutPlaceHolder.getHeight();

        FrameLayout.LayoutParams pa = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        layout.setLayoutParams(pa);
        int configTitleHeight = viewPort_height * 50 / 444;
        TextView configTitle = new TextView(mContext);
        setTextView(configTitle, 0, 0, viewPort_width, configTitleHeight, Gravity.CENTER,
                Color.WHITE, Color.BLACK, Typeface.BOLD, viewPort_height * 15 / 444 *
                        1.3f);
        configTitle.setText(mContext.getResources().getString(R.string.frequency_settings_nominal_frequency));

        int heightC = viewPort_height;
        int heightD = heightC * 394 / 444;
        int widthD = viewPort_width * 549 / 613;
        int heightB = heightD * 25 / 394;
        int heightA = viewPort_height * 51 / 444;
        int heightE = viewPort_height * 2 / 444;
        int widthE = viewPort_width * 32 / 613;

        int listViewHeight = (heightA + heightE) * 2;


        int lvWidth = widthD;

        listview.setX(widthE);
        listview.setY(configTitleHeight + heightB);
        listview.setBackgroundColor(Color.TRANSPARENT);

        layout.addView(configTitle, flp);
        layout.addView(listview, lvWidth, listViewHeight);
        layoutPlaceHolder.addView(layout);
    }

    /**
     * Builds a keypad panel: a remark line over a 4 x 3 grid of buttons, each a third of the
     * parent width. It sets no ids and no layout params on the panel; its size comes from the
     * final addView.
     */
    public static void LayoutComputer(Context mContext, FrameLayout LocalParent, FrameLayout layout, TextView remark,
                                      Button bt0, Button bt1, Button bt2, Button bt3, Button bt4, Button bt5, Button bt6,
                                      Button bt7, Button bt8, Button bt9, Button btCancel, Button btEnter){

        int viewPort_width = LocalParent.getWidth();
        int viewPort_height = LocalParent.getHeight();

        FrameLayout.LayoutParams pa = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        int configTitleHeight = viewPort_height * 50 / 444;

        int heightD = viewPort_height * 394 / 444;
        int heightB = heightD * 25 / 394;
        int heightA = viewPort_height * 51 / 444;
        int heightE = viewPort_height * 2 / 444;
        int widthE = viewPort_width * 32 / 613;

        int appPanelX = 0;
        int appPanelY = configTitleHeight + heightB;
        // Integer division before the 1.3f factor, as in the LayoutFrequency titles.
        float appPanelFontSize = 1.3f * (viewPort_height * 15 / 444);
        // The button rows share what heightD leaves after the remark line: (394 - 51 - 2) / 4 = 85
        // per row at the reference size. Columns are 613 / 3 = 204, so three of them span 612.
        int appH = (heightD - heightA - heightE) / 4;
        int appW = viewPort_width / 3;

        layout.setX(appPanelX);
        layout.setY(appPanelY);
        layout.setBackgroundColor(0xFFF0EFF5);


        int remarkX = appPanelX + widthE;
        int remarkY = appPanelY ;
        int remarkH = heightA;
        int remarkW = viewPort_width - widthE - widthE;
        float remarkFontSize = appPanelFontSize;

        setTextView(remark, remarkX, remarkY, remarkW, remarkH, Gravity.CENTER_VERTICAL | Gravity.LEFT,
                Color.WHITE,
                Color.BLACK,
                Typeface.NORMAL,
                remarkFontSize);

        // keypad: 4 rows of 3 buttons below the remark line
        int btX = appPanelX;
        int btY = remarkY + remarkH;
        int btH = appH;
        int btW = appW;
        float btFont = appPanelFontSize;

        setButton(bt0, btX, btY, btW, btH, 0xFFA0A0A0, Color.BLACK, btFont);
        // Button labels run one ahead of the field index. bt0 shows "1" through bt8 showing "9",
        // and bt9 shows "0" in the bottom row between C and Enter.
        bt0.setText("1");
        btX =  btX + appW;
        setButton(bt1, btX, btY, btW, btH, 0xFFA0A0A0, Color.BLACK, btFont);
        bt1.setText("2");
        btX =  btX + appW;
        setButton(bt2, btX, btY, btW, btH, 0xFFA0A0A0, Color.BLACK, btFont);
        bt2.setText("3");

        btX = appPanelX ;
        btY = btY + appH;
        setButton(bt3, btX, btY, btW, btH, 0xFFA0A0A0, Color.BLACK, btFont);
        bt3.setText("4");
        btX =  btX + appW;
        setButton(bt4, btX, btY, btW, btH, 0xFFA0A0A0, Color.BLACK, btFont);
        bt4.setText("5");
        btX =  btX + appW;
        setButton(bt5, btX, btY, btW, btH, 0xFFA0A0A0, Color.BLACK, btFont);
        bt5.setText("6");

        btX = appPanelX ;
        btY = btY + appH;
        setButton(bt6, btX, btY, btW, btH, 0xFFA0A0A0, Color.BLACK, btFont);
        bt6.setText("7");
        btX =  btX + appW;
        setButton(bt7, btX, btY, btW, btH, 0xFFA0A0A0, Color.BLACK, btFont);
        bt7.setText("8");
        btX =  btX + appW;
        setButton(bt8, btX, btY, btW, btH, 0xFFA0A0A0, Color.BLACK, btFont);
        bt8.setText("9");


        btX = appPanelX ;
        btY = btY + appH;
        setButton(btCancel, btX, btY, btW, btH, 0xFFA0A0A0, Color.BLACK, btFont);
        btCancel.setText("C");
        btX =  btX + appW;
        setButton(bt9, btX, btY, btW, btH, 0xFFA0A0A0, Color.BLACK, btFont);
        bt9.setText("0");
        btX =  btX + appW;
        setButton(btEnter, btX, btY, btW, btH, 0xFFA0A0A0, Color.BLACK, btFont);
        btEnter.setText("Enter");

        layout.addView(remark, flp);
        layout.addView(bt9, flp);
        layout.addView(bt0, flp);
        layout.addView(bt1, flp);
        layout.addView(bt2, flp);
        layout.addView(bt3, flp);
        layout.addView(bt4, flp);
        layout.addView(bt5, flp);
        layout.addView(bt6, flp);
        layout.addView(bt7, flp);
        layout.addView(bt8, flp);
        layout.addView(btCancel, flp);
        layout.addView(btEnter, flp);

        // the keypad panel starts just outside the left edge of the parent
        layout.setY(0);
        // These two calls replace the panel position set near the top of the method. X = 1 - width
        // leaves one pixel column of the panel inside the parent: at width 613 the panel sits at
        // -612. appPanelX and appPanelY still offset the children inside the panel.
        layout.setX(viewPort_width * -1 + 1);
        LocalParent.addView(layout, viewPort_width, viewPort_height);

    }

    /**
     * Rows use a pitch of heightA + heightE. Value rows sit at 0, 2 and 4 with a text-only row
     * after each, then the switch row at 6. remarkText must hold at least eight entries, and index
     * 0 is the title.
     */
    public static void LayoutOilPressureSettingGCU3000(Context mContext, FrameLayout layoutPlaceHolder, FrameLayout layout, TextView oppw, TextView oppp, TextView opsw, Switch start_2,
                                                    String remarkText[]){

        int viewPort_width = layoutPlaceHolder.getWidth();
        int viewPort_height = layoutPlaceHolder.getHeight();

        FrameLayout.LayoutParams pa = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        layout.setLayoutParams(pa);

        int configTitleHeight = viewPort_height * 50 / 444;
        TextView configTitle = new TextView(mContext);
        setTextView(configTitle, 0, 0, viewPort_width, configTitleHeight, Gravity.CENTER,
                Color.WHITE, Color.BLACK, Typeface.BOLD, viewPort_height * 15.0f / 444.0f *
                        1.3f);
        configTitle.setText(remarkText[0]);

        int heightD = viewPort_height * 394 / 444;
        int widthD = viewPort_width * 549 / 613;
        int heightB = heightD * 25 / 394;
        int heightA = viewPort_height * 51 / 444;
        int heightE = viewPort_height * 2 / 444;
        int widthE = viewPort_width * 32 / 613;

        LinearLayout loppw = new LinearLayout(mContext);
        TextView oppw_text = new TextView(mContext);
        oppw_text.setText(remarkText[1]);
        setLinerLayoutWithTextView(widthE, configTitleHeight + heightB, viewPort_width, widthD, heightA, viewPort_height * 15.0f / 444.0f *
                1.3f, loppw, oppw_text, oppw);
        layout.addView(loppw, flp);
        layout.addView(oppw_text, flp);
        layout.addView(oppw, flp);

        TextView opwa_text = new TextView(mContext);
        opwa_text.setText(remarkText[2]);
        setLinerLayoutWithTextView(widthE, configTitleHeight + heightB + (heightA + heightE) * 1, viewPort_width, widthD, heightA, viewPort_height * 15.0f / 444.0f *
                1.3f, null, opwa_text, null);
        layout.addView(opwa_text, flp);

        LinearLayout lopp = new LinearLayout(mContext);
        TextView oppp_text = new TextView(mContext);
        oppp_text.setText(remarkText[3]);
        setLinerLayoutWithTextView(widthE, configTitleHeight + heightB + (heightA + heightE) * 2, viewPort_width, widthD, heightA, viewPort_height * 15.0f / 444.0f *
                1.3f, lopp, oppp_text, oppp);
        layout.addView(lopp, flp);
        layout.addView(oppp_text, flp);
        layout.addView(oppp, flp);

        TextView oppa_text = new TextView(mContext);
        oppa_text.setText(remarkText[4]);
        setLinerLayoutWithTextView(widthE, configTitleHeight + heightB + (heightA + heightE) * 3, viewPort_width, widthD, heightA, viewPort_height * 15.0f / 444.0f *
                1.3f, null, oppa_text, null);
        layout.addView(oppa_text, flp);

        LinearLayout losw = new LinearLayout(mContext);
        TextView opsw_text = new TextView(mContext);
        opsw_text.setText(remarkText[5]);
        setLinerLayoutWithTextView(widthE, configTitleHeight + heightB + (heightA + heightE) * 4, viewPort_width, widthD, heightA, viewPort_height * 15.0f / 444.0f *
                1.3f, losw, opsw_text, opsw);
        layout.addView(losw, flp);
        layout.addView(opsw_text, flp);
        layout.addView(opsw, flp);

        TextView opspa_text = new TextView(mContext);
        opspa_text.setText(remarkText[6]);
        setLinerLayoutWithTextView(widthE, configTitleHeight + heightB + (heightA + heightE) * 5, viewPort_width, widthD, heightA, viewPort_height * 15.0f / 444.0f *
                1.3f, null, opspa_text, null);
        layout.addView(opspa_text, flp);

        LinearLayout lstart = new LinearLayout(mContext);
        TextView sw_start = new TextView(mContext);
        sw_start.setText(remarkText[7]);
        setLinerLayoutWithSwitch(widthE, configTitleHeight + heightB + (heightA + heightE) * 6, viewPort_width, widthD, heightA, viewPort_height * 15.0f / 444.0f *
                1.3f, lstart, sw_start, start_2);
        layout.addView(lstart, flp);
        layout.addView(sw_start, flp);
        layout.addView(start_2, flp);

        // The title is added last here, so it draws above every row. The other methods add it
        // first.
        layout.addView(configTitle, flp);
        layoutPlaceHolder.addView(layout);

    }

    /**
     * remarkText needs at least six entries. The switch row is at 0 and the grey label at 1, then
     * the sensor list spans two pitches. Switch rows follow at 4 and 5, with the value row at 6.
     */
    public static void LayoutTemperatorSensorInstall(Context mContext, FrameLayout layoutPlaceHolder, FrameLayout layout, Switch tst, ListView sensor,
                                                     Switch cts_sw, Switch cts_sp, TextView temp_sp, String remarkText[]){
        int viewPort_width = layoutPlaceHolder.getWidth();
        int viewPort_height = layoutPlaceHolder.getHeight();

        FrameLayout.LayoutParams pa = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        layout.setLayoutParams(pa);

        int configTitleHeight = viewPort_height * 50 / 444;
        TextView configTitle = new TextView(mContext);
        setTextView(configTitle, 0, 0, viewPort_width, configTitleHeight, Gravity.CENTER,
                Color.WHITE, Color.BLACK, Typeface.BOLD, viewPort_height * 15.0f / 444.0f *
                        1.3f);
        configTitle.setText(remarkText[0]);

        int heightD = viewPort_height * 394 / 444;
        int widthD = viewPort_width * 549 / 613;
        int heightB = heightD * 25 / 394;
        int heightA = viewPort_height * 51 / 444;
        int heightE = viewPort_height * 2 / 444;
        int widthE = viewPort_width * 32 / 613;

        LinearLayout ltst = new LinearLayout(mContext);
        setLinear(ltst, widthE, configTitleHeight + heightB, widthD, heightA, Color.WHITE);
        TextView tst_text = new TextView(mContext);
        // Here the indent includes widthE because labels go directly into layout. At the reference
        // size labels start at 46, and switches start at 455 with width (549 - 440) * 0.9 = 98.
        int xPosition = widthE + widthD * 14 / 549;
        float fontSize = viewPort_height * 15.0f / 444.0f * 1.3f;
        int lableWidth = widthD * 298 / 549;
        int lableHeight = heightA;
        int tst_swX = widthE + widthD * 423 / 549;
        int swWidth = (int)((widthD - widthD * 440 / 549) * 0.9f);
        int swHeight = heightA;

        // Labels are 1.2 times lableWidth, 357 at the reference size. They end at 403, short of
        // the switch column at 455.
        setTextView(tst_text, xPosition, configTitleHeight + heightB, (int)(lableWidth * 1.2f), lableHeight, Gravity.CENTER_VERTICAL | Gravity.LEFT,
                Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, fontSize);
        tst_text.setText(remarkText[1]);
        // Each background row is added before its label so the label draws on top.
        layout.addView(ltst, flp);
        layout.addView(tst_text, flp);

        //set switch
        tst.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        tst.setX(tst_swX);
        tst.setY(configTitleHeight + heightB);
        tst.setWidth(swWidth);
        tst.setHeight(swHeight);
        layout.addView(tst, flp);


        TextView text_sensor = new TextView(mContext);
        setTextView(text_sensor, xPosition, configTitleHeight + heightB + heightA + heightE, (int)(lableWidth * 1.2f), lableHeight,
                Gravity.CENTER_VERTICAL | Gravity.LEFT, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, fontSize);
        text_sensor.setText(remarkText[2]);

        //set sensor listview
        int sonDivider = heightD * 2 / 369;

        sensor.setX(widthE);
        // At the reference size the list starts at 179 and is 106 high, ending just above the
        // switch row at 287.
        sensor.setY(configTitleHeight + heightB + heightA + heightA + heightE);
        sensor.setBackgroundColor(Color.TRANSPARENT);
        sensor.setDividerHeight(sonDivider);
        sensor.setId(SystemFunction.GeneratedId(sensor.getId()));

        LinearLayout lcts_sw = new LinearLayout(mContext);
        setLinear(lcts_sw, widthE, configTitleHeight + heightB + (heightA + heightE) * 4, widthD, heightA, Color.WHITE);
        TextView text_CTS_SW = new TextView(mContext);
        setTextView(text_CTS_SW, xPosition, configTitleHeight + heightB + (heightA + heightE) * 4, (int)(lableWidth * 1.2f), lableHeight, Gravity.CENTER_VERTICAL | Gravity.LEFT,
                Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, fontSize);
        text_CTS_SW.setText(remarkText[3]);

        //set switch
        cts_sw.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        cts_sw.setX(tst_swX);
        cts_sw.setY(configTitleHeight + heightB + (heightA + heightE) * 4);
        cts_sw.setWidth(swWidth);
        cts_sw.setHeight(swHeight);

        LinearLayout lcts_sp = new LinearLayout(mContext);
        setLinear(lcts_sp, widthE, configTitleHeight + heightB + (heightA + heightE) * 5, widthD, heightA, Color.WHITE);
        TextView text_CTS_SP = new TextView(mContext);
        setTextView(text_CTS_SP, xPosition, configTitleHeight + heightB + (heightA + heightE) * 5, (int)(lableWidth * 1.2f), lableHeight, Gravity.CENTER_VERTICAL | Gravity.LEFT,
                Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, fontSize);
        text_CTS_SP.setText(remarkText[4]);

        //set switch
        cts_sp.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        cts_sp.setX(tst_swX);
        cts_sp.setY(configTitleHeight + heightB + (heightA + heightE) * 5);
        cts_sp.setWidth(swWidth);
        cts_sp.setHeight(swHeight);


        LinearLayout loilp = new LinearLayout(mContext);
        setLinear(loilp, widthE, configTitleHeight + heightB + (heightA + heightE) * 6, widthD, heightA, Color.WHITE);
        TextView text_oilp = new TextView(mContext);
        text_oilp.setText(remarkText[5]);
        setLinerLayoutWithTextView(widthE, configTitleHeight + heightB + (heightA + heightE) * 6, viewPort_width, widthD, heightA, viewPort_height * 15.0f / 444.0f *
                1.3f, loilp, text_oilp, temp_sp);

        layout.addView(configTitle, flp);
        layout.addView(text_sensor, flp);
        layout.addView(sensor, widthD, (heightA + heightE) * 2);
        layout.addView(lcts_sw, flp);
        layout.addView(text_CTS_SW, flp);
        layout.addView(cts_sw, flp);
        layout.addView(lcts_sp, flp);
        layout.addView(text_CTS_SP, flp);
        layout.addView(cts_sp, flp);
        layout.addView(loilp, flp);
        layout.addView(text_oilp, flp);
        layout.addView(temp_sp, flp);
        layoutPlaceHolder.addView(layout);

    }

    /**
     * iconLayout and listLayout occupy the same place and size, five row pitches below the switch.
     * Their children use coordinates relative to those panels, so xPosition here excludes widthE.
     * remarkText needs at least four entries.
     */
    public static void LayoutSensorFailure(Context mContext, FrameLayout layoutPlaceHolder, FrameLayout layout, FrameLayout listLayout, FrameLayout iconLayout,
                                           Switch sensor_failure_state, ListView reaction, TextView selected, String remarkText[]){

        int viewPort_width = layoutPlaceHolder.getWidth();
        int viewPort_height = layoutPlaceHolder.getHeight();

        FrameLayout.LayoutParams pa = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        layout.setLayoutParams(pa);

        int configTitleHeight = viewPort_height * 50 / 444;
        TextView configTitle = new TextView(mContext);
        setTextView(configTitle, 0, 0, viewPort_width, configTitleHeight, Gravity.CENTER,
                Color.WHITE, Color.BLACK, Typeface.BOLD, viewPort_height * 15.0f / 444.0f *
                        1.3f);
        configTitle.setText(remarkText[0]);

        int heightD = viewPort_height * 394 / 444;
        int widthD = viewPort_width * 549 / 613;
        int heightB = heightD * 25 / 394;
        int heightA = viewPort_height * 51 / 444;
        int heightE = viewPort_height * 2 / 444;
        int widthE = viewPort_width * 32 / 613;

        LinearLayout lsensor_failure_state = new LinearLayout(mContext);
        setLinear(lsensor_failure_state, widthE, configTitleHeight + heightB, widthD, heightA, Color.WHITE);
        TextView text_sensor_failure_state = new TextView(mContext);
        // text indent inside a row
        int xPosition = widthD * 14 / 549;
        float fontSize = viewPort_height * 15.0f / 444.0f * 1.3f;
        int lableWidth = widthD * 298 / 549;
        int lableHeight = heightA;
        int _swX = widthE + widthD * 423 / 549;
        int swWidth = (int)((widthD - widthD * 440 / 549) * 0.9f);
        int swHeight = heightA;

        setTextView(text_sensor_failure_state, widthE + xPosition, configTitleHeight + heightB, (int)(lableWidth * 1.2f), lableHeight, Gravity.CENTER_VERTICAL | Gravity.LEFT,
                Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, fontSize);
        text_sensor_failure_state.setText(remarkText[0]);
        layout.addView(lsensor_failure_state, flp);
        layout.addView(text_sensor_failure_state, flp);

        //set switch
        sensor_failure_state.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        sensor_failure_state.setX(_swX);
        sensor_failure_state.setY(configTitleHeight + heightB);
        sensor_failure_state.setWidth(swWidth);
        sensor_failure_state.setHeight(swHeight);
        layout.addView(sensor_failure_state, flp);

        // the list panel and the warning icon panel share one position below the switch
        iconLayout.setX(widthE);
        listLayout.setX(widthE);
        iconLayout.setY(configTitleHeight + heightB + heightA + heightE);
        listLayout.setY(configTitleHeight + heightB + heightA + heightE);

        int sonDivider = heightD * 2 / 369;
        int reactionY = heightA / 2;
        int reactionHeight = (heightA + heightE) * 2;
        int remarkY = reactionY + reactionHeight;
        // selectedY is reactionY + remarkY, which is two half-row gaps plus the list: 25 + 131 =
        // 156 at the reference size. The selected row and the line under it end at 258, inside the
        // 265-high panel.
        int selectedY = reactionY + remarkY;
        reaction.setX(0);
        reaction.setY(reactionY);
        reaction.setBackgroundColor(Color.TRANSPARENT);
        reaction.setDividerHeight(sonDivider);
        reaction.setId(SystemFunction.GeneratedId(reaction.getId()));

        LinearLayout lselected = new LinearLayout(mContext);
        setLinear(lselected, 0, selectedY, widthD, heightA, Color.WHITE);
        TextView text_Select = new TextView(mContext);
        setTextView(text_Select, xPosition, selectedY, widthD, lableHeight, Gravity.CENTER_VERTICAL | Gravity.LEFT,
                Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, fontSize);
        text_Select.setText(remarkText[1]);
        TextView text_driver_motor = new TextView(mContext);
        setTextView(text_driver_motor, xPosition, selectedY + heightA, widthD, lableHeight, Gravity.CENTER_VERTICAL | Gravity.LEFT,
                Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, fontSize);
        text_driver_motor.setText(remarkText[2]);

        //set note
        int wh = widthD * 122 / 549;
        // The note box takes 39 of the 51 row height and is offset 6 down, which centres it
        // vertically. At the reference size it is 122 wide and ends 14 short of the row's right
        // edge, at x 413.
        int hh = heightA * 39 / 51;
        int nX = widthD - wh - xPosition;
        int nY = selectedY + heightA * 6 / 51;
        setTextView(selected, nX, nY, wh, hh, Gravity.CENTER,
                0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, fontSize);


        //set the global layout
        layout.addView(configTitle, flp);
        layout.addView(iconLayout, widthD, (heightA + heightE) * 5);
        // listLayout is added after iconLayout, so where both are visible the list panel draws
        // over the icon panel.
        layout.addView(listLayout, widthD, (heightA + heightE) * 5);

        //set the listlayout
        listLayout.addView(reaction, widthD, reactionHeight);
        listLayout.addView(lselected, flp);
        listLayout.addView(text_Select, flp);
        listLayout.addView(text_driver_motor, flp);
        listLayout.addView(selected, wh, hh);

        ImageView warningimage = new ImageView(mContext);
        warningimage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.warning));
        // Centres a square of side reactionHeight: (549 - 106) / 2 = 221 at the reference size.
        warningimage.setX((widthD - reactionHeight) / 2);
        warningimage.setY(reactionY);
        iconLayout.addView(warningimage, reactionHeight, reactionHeight);

        TextView remark = new TextView(mContext);
        setTextView(remark, 0, remarkY, widthD, (heightA + heightE) * 3, Gravity.LEFT,
                Color.TRANSPARENT, Color.GRAY, Typeface.NORMAL, fontSize);
        remark.setText(remarkText[3]);
        iconLayout.addView(remark, flp);
        layoutPlaceHolder.addView(layout);


    }

    /**
     * Same lower block as LayoutSensorFailure, without the switch and icon panel. All children go
     * straight into layout, so x positions include widthE. remarkText needs at least three
     * entries.
     */
    public static void LayoutSensorFailureFor400HZ(Context mContext, FrameLayout layoutPlaceHolder, FrameLayout layout, ListView reaction,
                                                   TextView selected, String remarkText[]){

        int viewPort_width = layoutPlaceHolder.getWidth();
        int viewPort_height = layoutPlaceHolder.getHeight();

        FrameLayout.LayoutParams pa = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        layout.setLayoutParams(pa);

        int configTitleHeight = viewPort_height * 50 / 444;
        TextView configTitle = new TextView(mContext);
        setTextView(configTitle, 0, 0, viewPort_width, configTitleHeight, Gravity.CENTER,
                Color.WHITE, Color.BLACK, Typeface.BOLD, viewPort_height * 15.0f / 444.0f *
                        1.3f);
        configTitle.setText(remarkText[0]);

        int heightD = viewPort_height * 394 / 444;
        int widthD = viewPort_width * 549 / 613;
        int heightB = heightD * 25 / 394;
        int heightA = viewPort_height * 51 / 444;
        int heightE = viewPort_height * 2 / 444;
        int widthE = viewPort_width * 32 / 613;

        int sonDivider = heightD * 2 / 369;
        int reactionHeight = (heightA + heightE) * 2;
        reaction.setX(widthE);
        reaction.setY(configTitleHeight + heightB);
        reaction.setBackgroundColor(Color.TRANSPARENT);
        reaction.setDividerHeight(sonDivider);
        reaction.setId(SystemFunction.GeneratedId(reaction.getId()));

        float fontSize = viewPort_height * 15.0f / 444.0f * 1.3f;
        // text indent inside a row
        int indent = widthD * 14 / 549;
        int xPosition = widthE + indent;
        // Leaves half a row of space below the list: 50 + 25 + 106 + 25 = 206 at the reference
        // size.
        int selectedY = configTitleHeight + heightB + reactionHeight + heightA / 2;

        LinearLayout lselected = new LinearLayout(mContext);
        setLinear(lselected, widthE, selectedY, widthD, heightA, Color.WHITE);
        TextView text_Select = new TextView(mContext);
        setTextView(text_Select, xPosition, selectedY, widthD, heightA, Gravity.CENTER_VERTICAL | Gravity.LEFT,
                Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, fontSize);
        text_Select.setText(remarkText[1]);
        TextView text_driver_motor = new TextView(mContext);
        setTextView(text_driver_motor, xPosition, selectedY + heightA, widthD, heightA, Gravity.CENTER_VERTICAL | Gravity.LEFT,
                Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, fontSize);
        text_driver_motor.setText(remarkText[2]);

        //set note
        int wh = widthD * 122 / 549;
        int hh = heightA * 39 / 51;
        // Mirrors the left indent on the right: 32 + 549 - 122 - 14 = 445 at the reference size.
        int nX = widthE + widthD - wh - indent;
        int nY = selectedY + heightA * 6 / 51;
        setTextView(selected, nX, nY, wh, hh, Gravity.CENTER,
                0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, fontSize);


        layout.addView(configTitle, flp);
        layout.addView(reaction, widthD, reactionHeight);
        layout.addView(lselected, flp);
        layout.addView(text_Select, flp);
        layout.addView(text_driver_motor, flp);
        layout.addView(selected, wh, hh);
        layoutPlaceHolder.addView(layout);

    }




}
