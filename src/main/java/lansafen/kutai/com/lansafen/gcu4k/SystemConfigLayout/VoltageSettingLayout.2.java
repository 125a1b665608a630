package lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;

// 電圧設定・CT設定画面のレイアウトを組み立てる
public final class VoltageSettingLayout {
    /**
     * Builds the voltage screen inside frame and attaches it to f_l. It has a title with a help
     * button, two rows that each hold a value box and a switch, a third row with a value box at
     * its right end, and grey notes below the second and third rows.
     */
    public static void LayoutOverOrUnderVoltage(Context context, FrameLayout f_l, FrameLayout frame, TextView t1,TextView t2, Switch s1,
                                                 TextView t3,TextView t4, Switch s2,
                                                 TextView t5, TextView t6, LinearLayout lL, TextView t7,TextView t8,
                                                 String[] strings){
        //---------------------------------レイアウト定義--------------------------------------------
        frame.setId(SystemFunction.GeneratedId(frame.getId()));
        t1.setId(SystemFunction.GeneratedId(t1.getId()));
        t2.setId(SystemFunction.GeneratedId(t2.getId()));
        t3.setId(SystemFunction.GeneratedId(t3.getId()));
        t4.setId(SystemFunction.GeneratedId(t4.getId()));
        t5.setId(SystemFunction.GeneratedId(t5.getId()));
        t6.setId(SystemFunction.GeneratedId(t6.getId()));
        t7.setId(SystemFunction.GeneratedId(t7.getId()));
        t8.setId(SystemFunction.GeneratedId(t8.getId()));
        s1.setId(SystemFunction.GeneratedId(s1.getId()));
        s2.setId(SystemFunction.GeneratedId(s2.getId()));
        lL.setId(SystemFunction.GeneratedId(lL.getId()));

        // All sizes come from f_l's current size, so this must run after f_l has been laid out.
        // Before that both values are 0, every derived size is 0, and createScaledBitmap below
        // throws because a scaled bitmap needs a width and height above 0.
        final int width = f_l.getWidth();
        final int height = f_l.getHeight();
        frame.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        /*-- layoutを定義 ----------------------------------------------------------*/
        final int layout_H = height * 50 / 444;

        // ---------------------------レイアウトの縦X、横Yの定義------------------------------------
        final int layout_Y = 0;
        final int layout_X = 0;
        final int layout_W = width ;
        final float titleSize = (float)height * 15 / 444 * 1.3f;

        //---------------Title-----------------------------------------------------
        final TextView title = new TextView(context);
        setTextView(title,layout_X, layout_Y, layout_W,layout_H,
                Gravity.CENTER, Color.WHITE,Color.BLACK,
                Typeface.BOLD,titleSize);
        // テキストをセット
        title.setText(strings[0]);

        /*--------------------ヘルプボタン---------------------------------*/
        final int btn_layout_Side  = layout_H * 33 / 50;
        // The help button is a square 33/50 of the title height, centred vertically, with a 16/613
        // right margin. At 613 by 444 the side is 33, y is 8 and x is 613 - 16 - 33 = 564.
        final int btn_layout_y  = (layout_H - btn_layout_Side) / 2;
        final int btn_layout_x  = width - width * 16 / 613 - btn_layout_Side;
        // The cast requires help_button to resolve to a BitmapDrawable, otherwise it throws
        // ClassCastException.
        Bitmap btn_bm_B= ((BitmapDrawable)context.getDrawable(R.mipmap.help_button)).getBitmap();
        BitmapDrawable btn_bd_B=new BitmapDrawable(context.getResources(),
                Bitmap.createScaledBitmap(btn_bm_B, btn_layout_Side, btn_layout_Side,true));
        ImageButton btn_back = new ImageButton(context);
        btn_back.setX(btn_layout_x);
        btn_back.setY(btn_layout_y);
        btn_back.setBackground(btn_bd_B);

        /*========== 設定行の配置 =========================================*/
        final int LL2_H = height * 394 / 444;
        // Sizes are fractions of a 613 by 444 design grid. At that size a row is 549 wide and 51
        // high at x 32, and rows are 2 apart.
        final int LL_W  = width * 549 / 613 ;
        final int LL_H = height * 51 / 444;
        final int rowMargin = height * 2 /444;
        final int LL_X = width * 32/ 613;
        // The first row starts below the title plus a 25/394 gap. At height 444 that is 50 + 25 =
        // 75, and at height 888 it is 100 + 50 = 150.
        final int LL_Y = LL2_H * 25 / 394 + layout_H;
        // 本文の文字サイズ（整数で割ってから倍率をかける）
        final float text_size = height * 15 / 444 * 1.3f;
        LinearLayout ll1,ll2;
        ll1 = new LinearLayout(context);
        setLinear(ll1,LL_X, LL_Y,LL_W,LL_H, Color.WHITE);
        final int TV_X = LL_X + width * 14/549;
        final int TV_W = LL_W * 287/549;
        final int TV_H = LL_H ;
        setTextView(t1, TV_X, LL_Y, TV_W, TV_H,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK,
                Typeface.NORMAL, text_size);
        // strings needs at least 6 entries: 0 is the title, 1 and 2 label the switch rows, 3 and 5
        // are the grey notes, and 4 labels the lL row.
        t1.setText(strings[1]);

        final int TV2_X = TV_X + TV_W;
        final int TV2_W = LL_W * 122/549;
        final int TV2_H = LL_H * 39/51;
        final int TV2_Y_offset = LL_H * 6/51;
        // The width is TV2_W times 1.2, truncated, so 122 becomes 146.
        setTextView(t2, TV2_X, LL_Y + TV2_Y_offset, (int)((float)TV2_W * 1.2f), TV2_H,
                Gravity.CENTER | Gravity.CENTER, 0xFFA0A0A0, Color.BLACK,
                Typeface.NORMAL,text_size);
        t2.setText("242V(110%)");
        // One line keeps the value inside the fixed-height box.
        t2.setMaxLines(1);
        final int SW_offset = LL_W * 423/549;
        final int SW_W = LL_W - SW_offset;
        final int SW_H = LL_H*33/51;
        final float SW_X = LL_X + SW_offset;
        s1.setGravity( Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        s1.setX(SW_X);
        s1.setY(LL_Y);
        s1.setWidth(SW_W);
        s1.setHeight(LL_H);
        final int n_LL_Y = LL_Y + LL_H + rowMargin;
        ll2 = new LinearLayout(context);
        setLinear(ll2, LL_X, n_LL_Y,LL_W,LL_H, Color.WHITE);
        setTextView(t3, TV_X, n_LL_Y, TV_W, TV_H,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK,
                Typeface.NORMAL, text_size);
        t3.setText(strings[2]);

        setTextView(t4, TV2_X, n_LL_Y + TV2_Y_offset, (int)((float)TV2_W * 1.2f), TV2_H,
                   Gravity.CENTER | Gravity.CENTER, 0xFFA0A0A0, Color.BLACK,
                     Typeface.NORMAL, text_size);
        t4.setText("253V(115%)");
        t4.setMaxLines(1);

        s2.setGravity( Gravity.CENTER);
        s2.setWidth(SW_W);
        s2.setHeight(LL_H);
        s2.setX(SW_X);
        s2.setY(n_LL_Y);
        final int rowPitch = LL_H + rowMargin;
        // Rows sit on a pitch of LL_H + rowMargin. Rows 0 and 1 hold the switches, row 2 is t7,
        // row 3 is lL and row 4 is t8. At height 444 the pitch is 53, so row 3 starts at y 234.
        final int ll3_Y = LL_Y + rowPitch * 3;
        setLinear(lL,LL_X,ll3_Y, LL_W,LL_H, Color.WHITE);

        setTextView(t5, TV_X, ll3_Y, LL_W, LL_H,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK,
                Typeface.NORMAL, text_size);
        t5.setText(strings[4]);
        // 行の右端に値表示用のTextViewを置く
        final int t6_X = LL_X +LL_W - TV2_W - LL_W * 14 / 549;
        final int t6_Y = ll3_Y + TV2_Y_offset;
        setTextView(t6, t6_X, t6_Y, TV2_W, TV2_H,
                Gravity.CENTER , 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, text_size);
        setTextView(t7, TV_X, LL_Y + rowPitch * 2, LL_W, LL_H,
                Gravity.LEFT | Gravity.CENTER_HORIZONTAL, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, text_size);
        t7.setText(strings[3]);
        setTextView(t8, TV_X, LL_Y + rowPitch * 4, LL_W, LL_H,
                Gravity.LEFT | Gravity.NO_GRAVITY, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, text_size);
        t8.setText(strings[5]);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout
                .LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
/*------------------------------------------------------------*/
        frame.addView(title, lp);
        frame.addView(btn_back,lp);
        // Children draw in the order they are added, so each white strip goes in before the texts
        // and switch that sit on it.
        frame.addView(ll1,lp);
        frame.addView(t1,lp);
        frame.addView(t2,lp);
        frame.addView(s1,lp);
        frame.addView(ll2,lp);
        frame.addView(t3,lp);
        frame.addView(t4,lp);
        frame.addView(s2,lp);
        frame.addView(lL,lp);
        frame.addView(t5,lp);
        frame.addView(t6,lp);
        frame.addView(t7,lp);
        frame.addView(t8,lp);

        /*------------------------------------------------------------*/
        f_l.addView(frame); // f_lの中に設定layoutを入れる
        // The switches are raised after everything is added because t2 and t4 are 1.2 times TV2_W
        // wide and reach into the switch column. At width 613, t2 spans x 334 to 480 while the
        // switch starts at 455.
        s1.bringToFront(); // 前面に表示させる
        s2.bringToFront(); // 前面に表示させる
    }

    /**
     * This uses the same grid as LayoutOverOrUnderVoltage but has three rows built by
     * setLinerLayoutWithTextView and no switches.
     */
    public static void LayoutOverOrUnderVoltageGCU3000(Context context, FrameLayout f_l, FrameLayout frame,
                                                TextView t1,TextView t2, TextView t3,TextView t4, TextView t5, TextView t6,
                                                String[] strings){
        //---------------------------------レイアウト定義--------------------------------------------
        frame.setId(SystemFunction.GeneratedId(frame.getId()));
        t1.setId(SystemFunction.GeneratedId(t1.getId()));
        t2.setId(SystemFunction.GeneratedId(t2.getId()));
        t3.setId(SystemFunction.GeneratedId(t3.getId()));
        t4.setId(SystemFunction.GeneratedId(t4.getId()));
        t5.setId(SystemFunction.GeneratedId(t5.getId()));
        t6.setId(SystemFunction.GeneratedId(t6.getId()));

        final int width = f_l.getWidth();
        final int height = f_l.getHeight();
        frame.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        /*-- layoutを定義 ----------------------------------------------------------*/
        final int layout_H = height * 50 / 444;

        // ---------------------------レイアウトの縦X、横Yの定義------------------------------------
        final int layout_Y = 0;
        final int layout_X = 0;
        final int layout_W = width ;
        final float titleSize = (float)height * 15 / 444 * 1.3f;

        //---------------Title-----------------------------------------------------
        final TextView title = new TextView(context);
        setTextView(title,layout_X, layout_Y, layout_W,layout_H,
                Gravity.CENTER, Color.WHITE,Color.BLACK,
                Typeface.BOLD,titleSize);
        // テキストをセット
        title.setText(strings[0]);

        /*--------------------ヘルプボタン---------------------------------*/
        final int btn_layout_Side  = layout_H * 33 / 50;
        final int btn_layout_y  = (layout_H - btn_layout_Side) / 2;
        final int btn_layout_x  = width - width * 16 / 613 - btn_layout_Side;
        Bitmap btn_bm_B= ((BitmapDrawable)context.getDrawable(R.mipmap.help_button)).getBitmap();
        BitmapDrawable btn_bd_B=new BitmapDrawable(context.getResources(),
                Bitmap.createScaledBitmap(btn_bm_B, btn_layout_Side, btn_layout_Side,true));
        ImageButton btn_back = new ImageButton(context);
        btn_back.setX(btn_layout_x);
        btn_back.setY(btn_layout_y);
        btn_back.setBackground(btn_bd_B);

        /*========== 設定行の配置 =========================================*/
        final int LL2_H = height * 394 / 444;
        final int LL_W  = width * 549 / 613 ;
        final int LL_H = height * 51 / 444;
        final int rowMargin = height * 2 /444;
        final int LL_X = width * 32/ 613;
        final int LL_Y = layout_H + LL2_H * 25 / 394;
        // 本文の文字サイズ（整数で割ってから倍率をかける）
        final float text_size = height * 15 / 444 * 1.3f;
        LinearLayout ll1,ll2,ll3;
        ll1 = new LinearLayout(context);
        // strings needs at least 7 entries. Entries 1, 3 and 5 label the rows at pitch 0, 2 and 4,
        // and entries 2, 4 and 6 are the grey notes at pitch 1, 3 and 5. At height 444 the last
        // note ends at y 391.
        t1.setText(strings[1]);
        setLinerLayoutWithTextView( LL_X,LL_Y, width,
                LL_W,LL_H, text_size, ll1,t1,t2 );

        final int rowPitch = LL_H + rowMargin;
        final int n_LL_Y = LL_Y + rowPitch * 2;

        ll2 = new LinearLayout(context);
        setLinerLayoutWithTextView(LL_X,n_LL_Y, width,
                LL_W,LL_H, text_size,
                ll2,t3,t4);
        t3.setText(strings[3]);

        ll3 = new LinearLayout(context);
        t5.setText(strings[5]);
        setLinerLayoutWithTextView(LL_X,LL_Y + rowPitch * 4, width,
                LL_W,LL_H, text_size,
                ll3,t5,t6);

        // 各設定行の下に説明文を置く
        final int TV_X = LL_X + width * 14/549;
        TextView desc1 = new TextView(context);
        setTextView(desc1, TV_X, LL_Y + rowPitch * 1, LL_W, LL_H,
                Gravity.LEFT | Gravity.CENTER_HORIZONTAL, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, text_size);
        desc1.setText(strings[2]);
        TextView desc2 = new TextView(context);
        setTextView(desc2, TV_X, LL_Y + rowPitch * 3, LL_W, LL_H,
                Gravity.LEFT | Gravity.CENTER_HORIZONTAL, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, text_size);
        desc2.setText(strings[4]);
        TextView desc3 = new TextView(context);
        setTextView(desc3, TV_X, LL_Y + rowPitch * 5, LL_W, LL_H,
                Gravity.LEFT | Gravity.CENTER_HORIZONTAL, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, text_size);
        desc3.setText(strings[6]);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout
                .LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
/*------------------------------------------------------------*/
        frame.addView(title, lp);
        frame.addView(btn_back,lp);
        frame.addView(ll1,lp);
        frame.addView(t1,lp);
        frame.addView(t2,lp);
        frame.addView(ll2,lp);
        frame.addView(t3,lp);
        frame.addView(t4,lp);
        frame.addView(ll3,lp);
        frame.addView(t5,lp);
        frame.addView(t6,lp);
        frame.addView(desc1,lp);
        frame.addView(desc2,lp);
        frame.addView(desc3,lp);

        /*------------------------------------------------------------*/
        f_l.addView(frame); // f_lの中に設定layoutを入れる
    }
    /******************************************************************
     *CT（電流変換器）設定をセットするlayout
     * パラメータ
     * f_l:親となるパネル
     * stateControlPanel:このレイアウトのグループの一番の親となるパネル(f_lの中にある)
     * SUB_p1:変換比の表示用パネル
     * SUB_p2:変換比の設定用パネル（ピッカー付き）
     * t1:CT設置の表示テキスト（swと対）
     * sw:CT設置ON/OFF用スイッチ
     * t4/t5:一次側/二次側の値表示
     * sv_b:図を描くSurfaceView
     * np_1/np_2:一次側/二次側のピッカー
     ******************************************************************/
    public static void CurrentTransformerLayout(Context context, FrameLayout f_l, FrameLayout stateControlPanel, FrameLayout SUB_p1,FrameLayout SUB_p2,
                                         TextView t1, Switch sw, TextView t4, TextView t5, SurfaceView sv_b,
                                         NumberPicker np_1,NumberPicker np_2){
        stateControlPanel.setId(SystemFunction.GeneratedId(stateControlPanel.getId()));
        t4.setId(SystemFunction.GeneratedId(t4.getId()));
        t5.setId(SystemFunction.GeneratedId(t5.getId()));
        sv_b.setId(SystemFunction.GeneratedId(sv_b.getId()));

        // This needs f_l to be laid out already. With a size of 0 the help bitmap cannot be
        // scaled.
        final int f_lWidth = f_l.getWidth();
        final int f_lHeight = f_l.getHeight();
        FrameLayout.LayoutParams m_LLPL = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams lp_WC =  new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT ,ViewGroup.LayoutParams.WRAP_CONTENT );

        stateControlPanel.setLayoutParams(m_LLPL);

        /*---タイトルテキストビューの設定---*/
        final int t1Width = f_lWidth;
        final int t1Height = f_lHeight * 50/ 444;

        // f_lHeight*15/444 is integer division, so at height 500 text_size is 16.0, t1_textsize is
        // 20.8 and note_textsize is 19.2.
        final float text_size = f_lHeight * 15 / 444;
        final float t1_textsize = text_size * 1.3f;
        final float note_textsize = text_size * 1.2f;
        final TextView title = new TextView(context);
        setTextView(title, 0,  0, t1Width, t1Height,
                Gravity.CENTER, Color.WHITE, Color.BLACK,
                Typeface.BOLD, t1_textsize);
        title.setText(context.getResources().getString(R.string.current_settings_transformer_setting));

        final int btn_layout_Side  = t1Height * 33 / 50; // ボタンは正方形
        final int btn_layout_y  = (t1Height - btn_layout_Side) / 2;
        final int btn_layout_x  = t1Width - t1Width * 16 / 613 - btn_layout_Side;
        Bitmap bt3_bm_B= ((BitmapDrawable)context.getDrawable(R.mipmap.help_button)).getBitmap();
        BitmapDrawable btn_bd_B=new BitmapDrawable(context.getResources(),
                Bitmap.createScaledBitmap(bt3_bm_B, btn_layout_Side,
                        btn_layout_Side,true));
        ImageButton btn_help = new ImageButton(context);
        btn_help.setX(btn_layout_x);
        btn_help.setY(btn_layout_y);
        btn_help.setBackground(btn_bd_B);

        stateControlPanel.addView(title,lp_WC);
        stateControlPanel.addView(btn_help, lp_WC);

        /*---中身の配置: タイトルの下---*/
        final int LL2_H = f_lHeight * 394 / 444;
        final int LL_W = t1Width * 549 / 613;
        final int LL_H = f_lHeight * 51 / 444;
        final int rowMargin = f_lHeight * 2 / 444;
        final int LL_X = t1Width * 32 / 613;
        final int LL_Y = t1Height + LL2_H * 25 / 394;

        LinearLayout ll1 = new LinearLayout(context);
        setLinear(ll1, LL_X, LL_Y, LL_W, LL_H, Color.WHITE);
        stateControlPanel.addView(ll1, lp_WC);
        final int TV_X = LL_X + t1Width * 14 / 549;
        setTextView(t1, TV_X, LL_Y, LL_W * 287 / 549, LL_H,
                Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, Typeface.NORMAL, t1_textsize);
        t1.setText(context.getString(R.string.current_settings_transformer_settings_transformer_installation));
        stateControlPanel.addView(t1, lp_WC);
        TextView note = new TextView(context);
        final int rowPitch = LL_H + rowMargin;
        setTextView(note, TV_X, LL_Y + rowPitch, LL_W, LL_H,
                Gravity.LEFT, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, note_textsize);
        note.setText(context.getString(R.string.current_settings_transformer_settings_instrument));
        stateControlPanel.addView(note, lp_WC);
        final int SW_offset = LL_W * 423 / 549;
        sw.setGravity(Gravity.CENTER);
        sw.setWidth(LL_W - SW_offset);
        sw.setHeight(LL_H);
        sw.setX(LL_X + SW_offset);
        sw.setY(LL_Y);
        stateControlPanel.addView(sw, lp_WC);

        /*パネルの作成-----*/
        final int panel_H = LL2_H * 263 / 394;
        final int sv_W = LL_W * 227 / 518;
        sv_b.setX(LL_X);
        final float panel_Y = LL_Y + rowPitch * 2;
        sv_b.setY(panel_Y);
        // sv_W and panel_W split the row 227:291 out of 518, so the drawing and the panels
        // together span the row, minus rounding. An LL_W of 549 gives 240 + 308 = 548.
        final int panel_W = LL_W * 291 / 518;
        SUB_p1.setY(panel_Y);
        final float panel_X = LL_X + sv_W;
        SUB_p1.setX(panel_X);
        SUB_p1.setBackgroundColor(Color.WHITE);
        // SUB_p2 has the same position and size as SUB_p1 and is added after it, so it draws over
        // SUB_p1.
        SUB_p2.setY(panel_Y);
        SUB_p2.setX(panel_X);
        SUB_p2.setBackgroundColor(Color.WHITE);

        final int inner_X = LL_W * 27 / 518;
        // Each panel is split into 8 rows of panel_H/8. At height 444, panel_H is 263 and row_H is
        // 32, which leaves 7 px at the bottom.
        final int row_H = panel_H / 8;
        final int inner_W = LL_W * 250 / 518;
        LinearLayout line = new LinearLayout(context);
        final float row_Hf = row_H;
        // The divider height is row_H*2/32.88, truncated. A row_H of 32 gives 1 px, and any row_H
        // of 16 or less gives 0, so the line vanishes.
        setLinear(line, inner_X, (int)(row_Hf * 0.9f), inner_W, (int)(row_H * 2 / 32.88f), 0xFFA0A0A0);
        SUB_p2.addView(line, lp_WC);
        LinearLayout bar = new LinearLayout(context);
        final int value_Y = row_H * 4;
        setLinear(bar, inner_X, value_Y, inner_W, row_H, 0xFF4BD865);
        SUB_p2.addView(bar, lp_WC);
        TextView stview = new TextView(context);
        setTextView(stview, inner_X, value_Y, inner_W, row_H,
                Gravity.CENTER, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, t1_textsize);
        stview.setText("/");
        SUB_p2.addView(stview, lp_WC);

        // 一次側・二次側のピッカー
        np_1.setX(inner_X);
        np_1.setY(row_Hf);
        np_1.setDisplayedValues(SystemFunction.ct_Primary);
        // Indices 0 through length-1 map one-to-one onto the ct_Primary entries.
        np_1.setMaxValue(SystemFunction.ct_Primary.length - 1);
        np_1.setMinValue(0);
        final int picker_W = inner_W / 2;
        // The pickers start at row 1 and are 7 rows high, so they cover bar and stview at row 4.
        // Being added later, they draw over both.
        final int picker_H = row_H * 7;
        SUB_p2.addView(np_1, picker_W, picker_H);
        // np_2 sits directly right of np_1, and each takes half of inner_W.
        np_2.setX(inner_X + picker_W);
        np_2.setY(row_Hf);
        np_2.setDisplayedValues(SystemFunction.ct_Secondary);
        np_2.setMaxValue(SystemFunction.ct_Secondary.length - 1);
        np_2.setValue(0);
        SUB_p2.addView(np_2, picker_W, picker_H);
        TextView caption = new TextView(context);
        setTextView(caption, inner_X, 0, inner_W, row_H,
                Gravity.CENTER, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, t1_textsize);
        caption.setText(context.getString(R.string.current_settings_current_transformer));
        SUB_p2.addView(caption, lp_WC);

        // 表示用パネル: 一次側 / 二次側
        final int value_W = LL_W * 115 / 518;
        setTextView(t4, inner_X, value_Y, value_W, row_H,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, t1_textsize);
        t4.setText("220V");
        // The display reads t4, then the slash, then t5. 115 + 20 + 115 = 250 of 518, which equals
        // inner_W.
        final int slash_X = inner_X + value_W;
        TextView slash = new TextView(context);
        final int slash_W = LL_W * 20 / 518;
        setTextView(slash, slash_X, value_Y, slash_W, row_H,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, t1_textsize);
        slash.setText("/");
        setTextView(t5, slash_X + slash_W, value_Y, value_W, row_H,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, t1_textsize);
        t5.setText("220V");
        TextView caption2 = new TextView(context);
        setTextView(caption2, inner_X, row_H * 3, inner_W, row_H,
                Gravity.CENTER, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, t1_textsize);
        caption2.setText(context.getString(R.string.current_settings_current_transformer));
        SUB_p1.addView(t4, lp_WC);
        SUB_p1.addView(t5, lp_WC);
        SUB_p1.addView(slash, lp_WC);
        SUB_p1.addView(caption2, lp_WC);

        // The drawing and the two panels go in last so they draw above the row strip and note.
        stateControlPanel.addView(sv_b, sv_W, panel_H);
        stateControlPanel.addView(SUB_p1, panel_W, panel_H);
        stateControlPanel.addView(SUB_p2, panel_W, panel_H);

        f_l.addView(stateControlPanel); // f_lの中に設定layoutを入れる
    }

    /******************************************************************
     *CT（電流変換器）設定をセットするlayout（ピッカー1つ）
     * パラメータ
     * f_l:親となるパネル
     * stateControlPanel:このレイアウトのグループの一番の親となるパネル(f_lの中にある)
     * SUB_p1:変換比の表示用パネル
     * SUB_p2:変換比の設定用パネル（ピッカー付き）
     * t4/t5:一次側/二次側の値表示
     * sv_b:図を描くSurfaceView
     * np_1:変換比のピッカー
     * PICKER_VALUES:ピッカーに表示する値
     ******************************************************************/
    public static void CurrentTransformerLayoutGCU100(Context context, FrameLayout f_l, FrameLayout stateControlPanel,
                                        FrameLayout SUB_p1,FrameLayout SUB_p2,
                                        TextView t4, TextView t5, SurfaceView sv_b,
                                        NumberPicker np_1,String[] PICKER_VALUES){
        stateControlPanel.setId(SystemFunction.GeneratedId(stateControlPanel.getId()));
        t4.setId(SystemFunction.GeneratedId(t4.getId()));
        t5.setId(SystemFunction.GeneratedId(t5.getId()));
        sv_b.setId(SystemFunction.GeneratedId(sv_b.getId()));

        final int f_lWidth = f_l.getWidth();
        final int f_lHeight = f_l.getHeight();
        FrameLayout.LayoutParams m_LLPL = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams lp_WC =  new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT ,ViewGroup.LayoutParams.WRAP_CONTENT );

        stateControlPanel.setLayoutParams(m_LLPL);

        /*---タイトルテキストビューの設定---*/
        final int t1Width = f_lWidth;
        final int t1Height = f_lHeight * 50/ 444;

        final float text_size = f_lHeight * 15 / 444;
        final float t1_textsize = text_size * 1.3f;
        final float note_textsize = text_size * 1.2f;

        final TextView title = new TextView(context);
        setTextView(title, 0,  0, t1Width, t1Height,Gravity.CENTER, Color.WHITE, Color.BLACK,
                        Typeface.BOLD, t1_textsize);
        title.setText(context.getResources().getString(R.string.current_settings_transformer_setting));

        final int btn_layout_y  = (t1Height - t1Height * 33 / 50) / 2;
        final int btn_margin  = t1Width * 16 / 613;

        stateControlPanel.addView(title,lp_WC);

        /*---中身の配置: タイトルの下---*/
        final int LL2_H = f_lHeight * 394 / 444;
        final int LL_W = t1Width * 549 / 613;
        final int LL_H = f_lHeight * 51 / 444;
        final int rowMargin = f_lHeight * 2 / 444;
        final int LL_X = t1Width * 32 / 613;
        final int LL_Y = t1Height + LL2_H * 25 / 394;
        final int TV_X = LL_X + t1Width * 14 / 549;
        final int TV_W = LL_W * 287 / 549;
        // Row 0 has no strip, switch or help button here. The note still sits at row 1 and the
        // panels at row 2, so row 0 stays empty.
        TextView note = new TextView(context);
        final int rowPitch = rowMargin + LL_H;
        setTextView(note, TV_X, LL_Y + rowPitch, LL_W, LL_H,
                Gravity.LEFT, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, note_textsize);
        note.setText(context.getString(R.string.current_settings_transformer_settings_instrument));
        stateControlPanel.addView(note, lp_WC);
        final int SW_offset = LL_W * 423 / 549;

        /*パネルの作成-----*/
        final int panel_H = LL2_H * 263 / 394;
        final int sv_W = LL_W * 227 / 518;
        sv_b.setX(LL_X);
        final float panel_Y = LL_Y + rowPitch * 2;
        sv_b.setY(panel_Y);
        final int panel_W = LL_W * 291 / 518;
        SUB_p1.setY(panel_Y);
        final float panel_X = LL_X + sv_W;
        SUB_p1.setX(panel_X);
        SUB_p1.setBackgroundColor(Color.WHITE);
        SUB_p2.setY(panel_Y);
        SUB_p2.setX(panel_X);
        SUB_p2.setBackgroundColor(Color.WHITE);

        final int inner_X = LL_W * 27 / 518;
        final int row_H = panel_H / 8;
        final int inner_W = LL_W * 250 / 518;
        LinearLayout line = new LinearLayout(context);
        final float row_Hf = row_H;
        // As in CurrentTransformerLayout, a row_H of 16 or less truncates this divider to 0 px.
        setLinear(line, inner_X, (int)(row_Hf * 0.9f), inner_W, (int)(row_H * 2 / 32.88f), 0xFFA0A0A0);
        SUB_p2.addView(line, lp_WC);
        LinearLayout bar = new LinearLayout(context);
        final int value_Y = row_H * 4;
        setLinear(bar, inner_X, value_Y, inner_W, row_H, 0xFF4BD865);
        SUB_p2.addView(bar, lp_WC);
        TextView stview = new TextView(context);
        setTextView(stview, inner_X, value_Y, inner_W, row_H,
                Gravity.CENTER, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, t1_textsize);
        stview.setText("/");
        SUB_p2.addView(stview, lp_WC);

        // 変換比のピッカー
        np_1.setX(inner_X);
        np_1.setY(row_Hf);
        np_1.setDisplayedValues(PICKER_VALUES);
        // An empty PICKER_VALUES gives a max of -1, below the min of 0.
        np_1.setMaxValue(PICKER_VALUES.length - 1);
        np_1.setMinValue(0);
        // The picker takes only the left half of inner_W and spans rows 1 to 7, so it covers bar
        // and stview at row 4.
        SUB_p2.addView(np_1, inner_W / 2, row_H * 7);
        TextView caption = new TextView(context);
        setTextView(caption, inner_X, 0, inner_W, row_H,
                Gravity.CENTER, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, t1_textsize);
        caption.setText(context.getString(R.string.current_settings_current_transformer));
        SUB_p2.addView(caption, lp_WC);

        // 表示用パネル: 一次側 / 二次側
        final int value_W = LL_W * 115 / 518;
        setTextView(t4, inner_X, value_Y, value_W, row_H,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, t1_textsize);
        t4.setText("220V");
        final int slash_X = inner_X + value_W;
        TextView slash = new TextView(context);
        final int slash_W = LL_W * 20 / 518;
        setTextView(slash, slash_X, value_Y, slash_W, row_H,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, t1_textsize);
        slash.setText("/");
        setTextView(t5, slash_X + slash_W, value_Y, value_W, row_H,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, t1_textsize);
        t5.setText("220V");
        TextView caption2 = new TextView(context);
        setTextView(caption2, inner_X, row_H * 3, inner_W, row_H,
                Gravity.CENTER, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, t1_textsize);
        caption2.setText(context.getString(R.string.current_settings_current_transformer));
        SUB_p1.addView(t4, lp_WC);
        SUB_p1.addView(t5, lp_WC);
        SUB_p1.addView(slash, lp_WC);
        SUB_p1.addView(caption2, lp_WC);

        stateControlPanel.addView(sv_b, sv_W, panel_H);
        stateControlPanel.addView(SUB_p1, panel_W, panel_H);
        stateControlPanel.addView(SUB_p2, panel_W, panel_H);
        f_l.addView(stateControlPanel); // f_lの中に設定layoutを入れる
    }
}
