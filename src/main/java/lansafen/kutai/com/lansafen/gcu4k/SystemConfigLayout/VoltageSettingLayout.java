package lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.SystemFunction;

/**
 * Static helpers that size and place views as fractions of rootLayout's current pixel size.
 * Heights use 444 units (50 title band and 394 content band) and widths use 613 units (32 pad, 549
 * content, 32 pad). All sizes are int arithmetic, so every part is truncated.
 */
public final class VoltageSettingLayout {
    private static final String TAG = VoltageSettingLayout.class.getSimpleName();

    /**
     * Vertical parts: title band 50 plus content 394 gives RATE_SUB_LAY_SUM 444.
     */
    private static final int RATE_SUB_LAY1 = 50;
    private static final int RATE_SUB_LAY2 = 394;
    private static final int RATE_SUB_LAY3_SUM = 394;
    private static final int RATE_SUB_LAY3_PAD = 32;
    private static final int RATE_SUB_LAY3_LINE_PAD = 2;
    private static final int RATE_SUB_LAY3_DIVIDER = 15;
    private static final int RATE_SUB_LAY3_LINE = 50;
    private static final int RATE_SUB_LAY_SUM = 444;

    /**
     * 369 + 25 = 394: the content band less its top pad. Rows are 51 units tall with 2-unit gaps.
     */
    private static final int RATE_SUB_LAY2_MAP = 369;
    private static final int RATE_SUB_LAY2_PAD = 25;
    private static final int RATE_SUB_LAY2_LINE = 51;
    private static final int RATE_SUB_LAY2_LINE_PAD = 2;

    private static final int RATE_TEXT_SIZE1 = 15;
    private static final int RATE_TEXT_SIZE2 = 13;

        //1段目
    private static final int RATE_SUB_HOR3_PAD = 14;
    private static final int RATE_SUB_HOR3_VALUE = 122;
    private static final int RATE_SUB_HOR3_UNIT = 60;
    private static final int RATE_SUB_HOR3_TEXT = 353;
    private static final int RATE_SUB_HOR3_SUM = 549;

        //2段目
    private static final int RATE_SUB_HOR4_PAD = 14;
    private static final int RATE_SUB_HOR4_VALUE = 122;
    private static final int RATE_SUB_HOR4_UNIT = 30;
    private static final int RATE_SUB_HOR4_TEXT = 383;
    private static final int RATE_SUB_HOR4_SUM = 549;

    /**
     * 549 + 2 * 32 = 613: the content width plus padding on both sides.
     */
    private static final int RATE_SUB_HOR2_MAP = 549;
    private static final int RATE_SUB_HOR2_PAD = 32;
    private static final int RATE_SUB_HOR2_SUM = 613;

        //定格VT/CTモード
    private static final int RATE_ENGINE_LINE_HOR1 = 20;
    private static final int RATE_ENGINE_LINE_HOR2 = 298;
    private static final int RATE_ENGINE_LINE_HOR3 = 122;
    private static final int RATE_ENGINE_LINE_HOR4 = 109;
    private static final int RATE_ENGINE_LINE_HOR_SUM = 549;

    //定格モード
    private static final int RATE_LINE_HOR1 = 14;
    private static final int RATE_LINE_HOR2 = 287;
    private static final int RATE_LINE_HOR3 = 122;
    private static final int RATE_LINE_HOR4 = 112;
    private static final int RATE_LINE_HOR4_1 = 56;
    private static final int RATE_LINE_HOR4_2 = 56;
    private static final int RATE_LINE_HOR5 = 14;
    private static final int RATE_LINE_HOR_SUM = 549;
    private static final int RATE_LINE_LAY1 = 6;
    private static final int RATE_LINE_LAY2 = 39;
    private static final int RATE_LINE_LAY_SUM = 51;
    private static final int RATE_LINE_OUTA_SUM = 518;

        //定格用
    private static final int NOMINALVOLT_LAY1 = 133;
    private static final int NOMINALVOLT_LAY2 = 130;
    private static final int NOMINALVOLT_LAY_TEXT1 = 28;
    private static final int NOMINALVOLT_LAY_TEXT2 = 28;

    private static final int NOMINALVOLT_LAY2_BOTTOM = 80;
    private static final int NOMINALVOLT_LAY2_TEXT = 50;
    private static final int NOMINALVOLT_LAY_BOTTOM = 10;

    private static final int NOMINALVOLT_LAY_TOP = 67;
    private static final int NOMINALVOLT_LAY_SUM = 263;

    //定格用
    private static final int NOMINALVOLT_HOR2_PAD = 26;
    private static final int NOMINALVOLT_HOR2_SUM = 266;
    private static final int NOMINALVOLT_HOR2_TEXT1 = 120;
    private static final int NOMINALVOLT_HOR2_TEXT2 = 120;
    private static final int NOMINALVOLT_HOR_PAD = 26;
    private static final int NOMINALVOLT_HOR_TEXT2_1_W = 120;
    private static final int NOMINALVOLT_HOR_TEXT2_2_W = 120;
    private static final int NOMINALVOLT_HOR_TEXT_SUM = 266;

    /**
     * 27 + 200 + 27 + 115 + 20 + 115 + 14 = 518. The first two parts are the image; the rest is
     * the frame, with pad, value, colon, value and end pad.
     */
    private static final int NOMINALVOLT_MAP_HOR_1 = 27;
    private static final int NOMINALVOLT_MAP_HOR_2 = 200;
    private static final int NOMINALVOLT_MAP_HOR_3 = 27;
    private static final int NOMINALVOLT_MAP_HOR_4 = 115;
    private static final int NOMINALVOLT_MAP_HOR_5 = 20;
    private static final int NOMINALVOLT_MAP_HOR_6 = 115;
    private static final int NOMINALVOLT_MAP_HOR_7 = 14;
    private static final int NOMINALVOLT_MAP_HOR_SUM = 518;

    //UI配置用ファンクション
    //ファンクション　出力マニュアル
    public static void LayoutFunctionOutputManu(Context context, FrameLayout rootLayout, FrameLayout screenLayout, TextView textView, Switch switchView, String[] array){
        //大きいレイアウトのサイズ
        int rootWidth = rootLayout.getWidth();
        // rootLayout must already be laid out. Before that getWidth and getHeight return 0 and
        // every size below comes out 0.
        int rootHeight = rootLayout.getHeight();

        FrameLayout.LayoutParams childLayoutParams   = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams marginLayoutParams   = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        screenLayout.setLayoutParams(childLayoutParams);

        //テキスト
        int rateSubLay1 = rootHeight * RATE_SUB_LAY1 / RATE_SUB_LAY_SUM;
        TextView textView0 = new TextView(context);
        setTextView(textView0, 0, 0, rootWidth, rateSubLay1, Gravity.CENTER, Color.WHITE, Color.BLACK, 1,  ((float)rootHeight * RATE_TEXT_SIZE1 / RATE_SUB_LAY_SUM * 1.3F));
        textView0.setText(array[0]);
        screenLayout.addView(textView0, marginLayoutParams);

        //線の大きさ
        int rateSubLay2 = rootHeight * RATE_SUB_LAY2 / RATE_SUB_LAY_SUM;
        int rateSubHor2 = rootWidth * RATE_SUB_HOR2_MAP /RATE_SUB_HOR2_SUM;
        int rateLineLay1 = rootHeight * RATE_SUB_LAY2_LINE_PAD / RATE_SUB_LAY_SUM;
        int rateLineLay2 = rootHeight * RATE_SUB_LAY2_LINE / RATE_SUB_LAY_SUM;
        int rootLinePadding = rateSubLay2 * RATE_SUB_LAY2_PAD / RATE_SUB_LAY2;
        int rootLinePaddingX = rootWidth * RATE_SUB_HOR2_PAD / RATE_SUB_HOR2_SUM;
        // Integer division runs before the 1.3F multiply, so this size moves in whole steps. For
        // rootHeight 600, 9000 / 444 = 20 and then 26.0, while the title above casts to float
        // first and gets about 26.35.
        float topTextSize = rootHeight * RATE_TEXT_SIZE1 / RATE_SUB_LAY_SUM * 1.3F;

            //説明文字
        LinearLayout linearLayout = new LinearLayout(context);
        // The first row starts below the title band plus 25/394 of the content band.
        int linearLayout1Height = rateSubLay1 + rootLinePadding;
        setLinear(linearLayout, rootLinePaddingX, linearLayout1Height, rateSubHor2, rateLineLay2, Color.WHITE);

        int rateLineHor1 = rootWidth * RATE_LINE_HOR1 / RATE_LINE_HOR_SUM;
        int rootHoldView1X = rootLinePaddingX + rateLineHor1;
        int rateLineHor2 = rateSubHor2 * RATE_LINE_HOR2 / RATE_LINE_HOR_SUM;
        setTextView(textView, rootHoldView1X, linearLayout1Height, rateLineHor2, rateLineLay2, Gravity.CENTER_VERTICAL, Color.TRANSPARENT,
                Color.BLACK, 0, topTextSize);
        textView.setText(array[1]);

            //切り替えスイッチベース
        int switchPadding = rateSubHor2 * (RATE_LINE_HOR1 + RATE_LINE_HOR2 + RATE_LINE_HOR3) / RATE_LINE_HOR_SUM;
        int rateLine = rateLineLay2 * 33 /  RATE_LINE_LAY_SUM;

        switchView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        switchView.setX(rootLinePaddingX + switchPadding);
        switchView.setY(linearLayout1Height);
        switchView.setWidth(rateSubHor2 - switchPadding);
        switchView.setHeight(rateLineLay2);

            //出力選択スイッチ
        screenLayout.addView(linearLayout, marginLayoutParams);
        screenLayout.addView(textView, marginLayoutParams);
        screenLayout.addView(switchView, marginLayoutParams);
        rootLayout.addView(screenLayout);
    }

    //ファンクション　バージョン情報
    public static void LayoutFunctionAbout(Context context, FrameLayout rootLayout, FrameLayout screenLayout, String[] textArray1, String[] textArray2){
        //大きいレイアウトのサイズ
        int rootWidth = rootLayout.getWidth();
        int rootHeight = rootLayout.getHeight();

        FrameLayout.LayoutParams childLayoutParams   = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams marginLayoutParams   = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        screenLayout.setLayoutParams(childLayoutParams);

        //テキスト
        int rateSubLay1 = rootHeight * RATE_SUB_LAY1 / RATE_SUB_LAY_SUM;
        TextView textView0 = new TextView(context);

        setTextView(textView0, 0, 0, rootWidth, rateSubLay1, Gravity.CENTER, Color.WHITE, Color.BLACK, 1,  ((float)rootHeight * RATE_TEXT_SIZE1 / RATE_SUB_LAY_SUM * 1.3F));
        textView0.setText(textArray1[0]);
        screenLayout.addView(textView0, marginLayoutParams);

        //線の大きさ
        int rateSubLay2 = rootHeight * RATE_SUB_LAY2 / RATE_SUB_LAY_SUM;
        int rateSubHor2 = rootWidth * RATE_SUB_HOR2_MAP /RATE_SUB_HOR2_SUM;
        int rateLineLay1 = rootHeight * RATE_SUB_LAY2_LINE_PAD / RATE_SUB_LAY_SUM;
        int rateLineLay2 = rootHeight * RATE_SUB_LAY2_LINE / RATE_SUB_LAY_SUM;
        int rootLinePadding = rateSubLay2 * RATE_SUB_LAY2_PAD / RATE_SUB_LAY2;
        int rootLinePaddingX = rootWidth * RATE_SUB_HOR2_PAD / RATE_SUB_HOR2_SUM;
        float topTextSize = rootHeight * RATE_TEXT_SIZE1 / RATE_SUB_LAY_SUM * 1.3F;

        //ScrollView
        ScrollView scrollView = new ScrollView(context);
        // With fading off and a zero fade time, the scrollbar stays shown instead of appearing
        // only while scrolling.
        scrollView.setScrollbarFadingEnabled(false);
        scrollView.setScrollBarFadeDuration(0);
        scrollView.setVerticalScrollBarEnabled(true); // スクロールバーの設定
        scrollView.setX(rootLinePaddingX);
        scrollView.setY(rateSubLay1 + rootLinePadding);
        // The visible height is seven row steps of 51 + 2 units; the content frame inside gets the
        // same height.
        screenLayout.addView(scrollView, rateSubHor2, (rateLineLay2 + rateLineLay1) * 7);
        LinearLayout scrollLinear = new LinearLayout(context);
        scrollLinear.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        scrollView.addView(scrollLinear);
        FrameLayout scrollLayout = new FrameLayout(context);

        scrollLayout.setLayoutParams(childLayoutParams);
        scrollLayout.setX(0);
        scrollLayout.setY(0);
        scrollLinear.addView(scrollLayout, rateSubHor2, (rateLineLay2 + rateLineLay1) * 7);

        //説明文字
        LinearLayout linearLayout1 = new LinearLayout(context);
        LinearLayout linearLayout2 = new LinearLayout(context);
        LinearLayout linearLayout3 = new LinearLayout(context);
        setLinear(linearLayout1, 0, 0, rateSubHor2, rateLineLay2, Color.WHITE);
        setLinear(linearLayout2, 0, rateLineLay2 + rateLineLay1, rateSubHor2, rateLineLay2, Color.WHITE);
        setLinear(linearLayout3, 0, (rateLineLay2 + rateLineLay1) * 2, rateSubHor2, rateLineLay2, Color.WHITE);

        // 4段目以降は1行分空けて配置
        LinearLayout linearLayout4 = new LinearLayout(context);
        LinearLayout linearLayout5 = new LinearLayout(context);
        LinearLayout linearLayout6 = new LinearLayout(context);
        LinearLayout linearLayout7 = new LinearLayout(context);
        setLinear(linearLayout4, 0, (rateLineLay2 + rateLineLay1) * 4, rateSubHor2, rateLineLay2, Color.WHITE);
        setLinear(linearLayout5, 0, (rateLineLay2 + rateLineLay1) * 5, rateSubHor2, rateLineLay2, Color.WHITE);
        setLinear(linearLayout6, 0, (rateLineLay2 + rateLineLay1) * 6, rateSubHor2, rateLineLay2, Color.WHITE);
        setLinear(linearLayout7, 0, (rateLineLay2 + rateLineLay1) * 7, rateSubHor2, rateLineLay2, Color.WHITE);

        // Here the side inset is based on rateSubHor2 over 613, and textWidth removes it from both
        // sides.
        int rateLineHor1 = rateSubHor2 * RATE_LINE_HOR1 / RATE_SUB_HOR2_SUM;
        TextView textView1 = new TextView(context);
        TextView textView2 = new TextView(context);
        TextView textView3 = new TextView(context);
        TextView textView4 = new TextView(context);
        TextView textView5 = new TextView(context);
        TextView textView6 = new TextView(context);
        TextView textView7 = new TextView(context);

        int textWidth = rateSubHor2 - rateLineHor1 - rateLineHor1;
        setTextView(textView1, rateLineHor1, 0, textWidth, rateLineLay2, Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT,
                Color.BLACK, 0, topTextSize);
        setTextView(textView2, rateLineHor1, rateLineLay2 + rateLineLay1, textWidth, rateLineLay2, Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT,
                Color.BLACK, 0, topTextSize);
        setTextView(textView3, rateLineHor1, (rateLineLay2 + rateLineLay1) * 2, textWidth, rateLineLay2, Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT,
                Color.BLACK, 0, topTextSize);
        setTextView(textView4, rateLineHor1, (rateLineLay2 + rateLineLay1) * 4, textWidth, rateLineLay2, Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT,
                Color.BLACK, 0, topTextSize);
        setTextView(textView5, rateLineHor1, (rateLineLay2 + rateLineLay1) * 5, textWidth, rateLineLay2, Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT,
                Color.BLACK, 0, topTextSize);
        setTextView(textView6, rateLineHor1, (rateLineLay2 + rateLineLay1) * 6, textWidth, rateLineLay2, Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT,
                Color.BLACK, 0, topTextSize);
        setTextView(textView7, rateLineHor1, (rateLineLay2 + rateLineLay1) * 7, textWidth, rateLineLay2, Gravity.LEFT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT,
                Color.BLACK, 0, topTextSize);
        textView1.setText(textArray1[1]);
        textView2.setText(textArray1[2]);
        textView3.setText(textArray1[3]);
        textView4.setText(textArray1[4]);
        textView5.setText(textArray1[5]);
        textView6.setText(textArray1[6]);
        textView7.setText(textArray1[7]);

        TextView textView8 = new TextView(context);
        TextView textView9 = new TextView(context);
        TextView textView10 = new TextView(context);
        TextView textView11 = new TextView(context);
        TextView textView12 = new TextView(context);
        TextView textView13 = new TextView(context);
        TextView textView14 = new TextView(context);

        // These use the same boxes as textView1 to textView7 but are right-aligned, so each row
        // shows a label at the left and its value at the right. textArray1 needs 8 entries and
        // textArray2 needs 7, or the indexing below throws ArrayIndexOutOfBoundsException.
        setTextView(textView8, rateLineHor1, 0, textWidth, rateLineLay2, Gravity.RIGHT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT,
                Color.BLACK, 0, topTextSize);
        setTextView(textView9, rateLineHor1, rateLineLay2 + rateLineLay1, textWidth, rateLineLay2, Gravity.RIGHT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT,
                Color.BLACK, 0, topTextSize);
        setTextView(textView10, rateLineHor1, (rateLineLay2 + rateLineLay1) * 2, textWidth, rateLineLay2, Gravity.RIGHT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT,
                Color.BLACK, 0, topTextSize);
        setTextView(textView11, rateLineHor1, (rateLineLay2 + rateLineLay1) * 4, textWidth, rateLineLay2, Gravity.RIGHT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT,
                Color.BLACK, 0, topTextSize);
        setTextView(textView12, rateLineHor1, (rateLineLay2 + rateLineLay1) * 5, textWidth, rateLineLay2, Gravity.RIGHT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT,
                Color.BLACK, 0, topTextSize);
        setTextView(textView13, rateLineHor1, (rateLineLay2 + rateLineLay1) * 6, textWidth, rateLineLay2, Gravity.RIGHT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT,
                Color.BLACK, 0, topTextSize);
        setTextView(textView14, rateLineHor1, (rateLineLay2 + rateLineLay1) * 7, textWidth, rateLineLay2, Gravity.RIGHT | Gravity.CENTER_VERTICAL, Color.TRANSPARENT,
                Color.BLACK, 0, topTextSize);
        textView8.setText(textArray2[0]);
        textView9.setText(textArray2[1]);
        textView10.setText(textArray2[2]);
        textView11.setText(textArray2[3]);
        textView12.setText(textArray2[4]);
        textView13.setText(textArray2[5]);
        textView14.setText(textArray2[6]);

        // FrameLayout draws children in the order they are added, so the white row backgrounds go
        // in before the texts that sit on them.
        scrollLayout.addView(linearLayout1, marginLayoutParams);
        scrollLayout.addView(linearLayout2, marginLayoutParams);
        scrollLayout.addView(linearLayout3, marginLayoutParams);
        scrollLayout.addView(linearLayout4, marginLayoutParams);
        scrollLayout.addView(linearLayout5, marginLayoutParams);
        scrollLayout.addView(linearLayout6, marginLayoutParams);
        scrollLayout.addView(linearLayout7, marginLayoutParams);
        scrollLayout.addView(textView1, marginLayoutParams);
        scrollLayout.addView(textView2, marginLayoutParams);
        scrollLayout.addView(textView3, marginLayoutParams);
        scrollLayout.addView(textView4, marginLayoutParams);
        scrollLayout.addView(textView5, marginLayoutParams);
        scrollLayout.addView(textView6, marginLayoutParams);
        scrollLayout.addView(textView7, marginLayoutParams);
        scrollLayout.addView(textView8, marginLayoutParams);
        scrollLayout.addView(textView9, marginLayoutParams);
        scrollLayout.addView(textView10, marginLayoutParams);
        scrollLayout.addView(textView11, marginLayoutParams);
        scrollLayout.addView(textView12, marginLayoutParams);
        scrollLayout.addView(textView13, marginLayoutParams);
        scrollLayout.addView(textView14, marginLayoutParams);

        rootLayout.addView(screenLayout);
    }

    //ファンクション　動作相数
    public static void LayoutPhase(Context context, FrameLayout rootLayout, FrameLayout screenLayout, ListView listView, String text){
        //大きいレイアウトのサイズ
        int rootWidth = rootLayout.getWidth();
        int rootHeight = rootLayout.getHeight();

        FrameLayout.LayoutParams childLayoutParams   = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        screenLayout.setLayoutParams(childLayoutParams);

        //大きいレイアウトのサイズ
        int rateSubLay1 = rootHeight * RATE_SUB_LAY1 / RATE_SUB_LAY_SUM;

        //テキスト
        TextView textView = new TextView(context);
        setTextView(textView, 0, 0, rootWidth, rateSubLay1, Gravity.CENTER, Color.WHITE, Color.BLACK, 1, ((float)rootHeight * RATE_TEXT_SIZE1 / RATE_SUB_LAY_SUM * 1.3F));
        textView.setText(text);

        //ListView
        int rateSubLay2 = rootHeight * RATE_SUB_LAY2 / RATE_SUB_LAY_SUM;
        int rootLinePaddingX = rootWidth * RATE_SUB_HOR2_PAD / RATE_SUB_HOR2_SUM;

        int rateLayoutX = rootWidth * RATE_SUB_HOR2_MAP / RATE_SUB_HOR2_SUM;
        int rootPaddingTop = rateSubLay2 * RATE_SUB_LAY2_PAD / RATE_SUB_LAY2;

        listView.setX(rootLinePaddingX);
        listView.setY(rateSubLay1 + rootPaddingTop);
        listView.setBackgroundColor(Color.TRANSPARENT);
        // The divider is 2 of 369 units of the content band; 369 is the 394 units less the 25-unit
        // top pad. For rootHeight 444, rateSubLay2 is 394 and the divider is 788 / 369 = 2 px.
        listView.setDividerHeight(rateSubLay2 * RATE_SUB_LAY2_LINE_PAD / RATE_SUB_LAY2_MAP);
        // The list's id is replaced by the value from SystemFunction.GeneratedId before the list
        // is added.
        listView.setId(SystemFunction.GeneratedId(listView.getId()));

        screenLayout.addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // The list is 549/613 of the root width and as tall as the whole content band.
        screenLayout.addView(listView, rateLayoutX, rateSubLay2);
        rootLayout.addView(screenLayout);
    }

    public static void LayoutPhase(Context context, FrameLayout rootLayout, FrameLayout screenLayout, ListView listView, String text, String text2){
        //大きいレイアウトのサイズ
        int rootWidth = rootLayout.getWidth();
        int rootHeight = rootLayout.getHeight();

        FrameLayout.LayoutParams childLayoutParams   = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        screenLayout.setLayoutParams(childLayoutParams);

        //大きいレイアウトのサイズ
        int rateSubLay1 = rootHeight * RATE_SUB_LAY1 / RATE_SUB_LAY_SUM;
        float bottomTextSiza = rootHeight * RATE_TEXT_SIZE1 / RATE_SUB_LAY_SUM * 1.3F;

        //テキスト
        TextView textView = new TextView(context);
        setTextView(textView, 0, 0, rootWidth, rateSubLay1, Gravity.CENTER, Color.WHITE, Color.BLACK, 1, ((float)rootHeight * RATE_TEXT_SIZE1 / RATE_SUB_LAY_SUM * 1.3F));
        textView.setText(text);

        //ListView
        int rateSubLay2 = rootHeight * RATE_SUB_LAY2 / RATE_SUB_LAY_SUM;
        int rateLayoutX = rootWidth * RATE_SUB_HOR2_MAP / RATE_SUB_HOR2_SUM;

        //線の大きさ
        int rateLineLay2 = rootHeight * RATE_SUB_LAY2_LINE / RATE_SUB_LAY_SUM;
        int rateLineLay1 = rootHeight * RATE_SUB_LAY2_LINE_PAD / RATE_SUB_LAY_SUM;

        int rootPaddingTop = rateSubLay2 * RATE_SUB_LAY2_PAD / RATE_SUB_LAY2;
        int rootLinePaddingX = rootWidth * RATE_SUB_HOR2_PAD / RATE_SUB_HOR2_SUM;
        int listViewY = rateSubLay1 + rootPaddingTop;

        listView.setX(rootLinePaddingX);
        listView.setY(listViewY);
        listView.setBackgroundColor(Color.TRANSPARENT);
        listView.setDividerHeight(rateSubLay2 * RATE_SUB_LAY2_LINE_PAD / RATE_SUB_LAY2_MAP);
        listView.setId(SystemFunction.GeneratedId(listView.getId()));

        //説明文字
        int rateLineHor1 = rootWidth * RATE_LINE_HOR1 / RATE_LINE_HOR_SUM;
        int rootHoldView1X = rootLinePaddingX + rateLineHor1;
        TextView textView2 = new TextView(context);
        // The grey hint sits two row steps below the top of the list, with the same left inset as
        // the labels.
        setTextView(textView2, rootHoldView1X, listViewY + (rateLineLay1 + rateLineLay2) * 2, rateLayoutX, rateLineLay2, Gravity.CENTER_VERTICAL, Color.TRANSPARENT,
                0xFFA0A0A0, 0, bottomTextSiza);
        textView2.setText(text2);

        FrameLayout.LayoutParams marginLayoutParams   = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        screenLayout.addView(textView, marginLayoutParams);
        screenLayout.addView(listView, rateLayoutX, rateSubLay2);
        screenLayout.addView(textView2, marginLayoutParams);
        rootLayout.addView(screenLayout);
    }

    //ファンクション　定格電圧
    public static void LayoutNominal(Context context, FrameLayout rootLayout, FrameLayout screenLayout, TextView topText, TextView topText1, Switch topSwitch, SurfaceView imageView, TextView textView2A, TextView textView2B, TextView textView2C){
        // All five caller-supplied views get their id from SystemFunction.GeneratedId before any
        // sizing; topText and topText1 keep theirs.
        int topTextId = topSwitch.getId();
        topTextId = SystemFunction.GeneratedId(topTextId);
        topSwitch.setId(topTextId);

        int imageViewId = imageView.getId();
        imageViewId = SystemFunction.GeneratedId(imageViewId);
        imageView.setId(imageViewId);

        int textId5 = textView2A.getId();
        textId5 = SystemFunction.GeneratedId(textId5);
        textView2A.setId(textId5);

        int textId6 = textView2B.getId();
        textId6 = SystemFunction.GeneratedId(textId6);
        textView2B.setId(textId6);

        int textId7 = textView2C.getId();
        textId7 = SystemFunction.GeneratedId(textId7);
        textView2C.setId(textId7);

        //大きいレイアウトのサイズ
        int rootWidth = rootLayout.getWidth();
        int rootHeight = rootLayout.getHeight();

        FrameLayout.LayoutParams childLayoutParams   = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams marginLayoutParams   = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        screenLayout.setLayoutParams(childLayoutParams);

        //Text都市m共通サイズ
        int rateSubLay1 = rootHeight * RATE_SUB_LAY1 / RATE_SUB_LAY_SUM;
        // The int division finishes before the result is widened, so textSize is a whole number.
        // The header uses 1.3 times it and the grey hint 1.2 times it.
        float textSize = rootHeight * RATE_TEXT_SIZE1 / RATE_SUB_LAY_SUM;
        float topTextSize = textSize * 1.3F;
        float bottomTextSiza = textSize * 1.2F;

        //テキスト
        TextView textView = new TextView(context);
        setTextView(textView, 0, 0, rootWidth, rateSubLay1, Gravity.CENTER, Color.WHITE, Color.BLACK, 1, topTextSize);
        textView.setText(context.getString(R.string.voltage_setting_nominal_voltage));

        //テキストの右にボタンの追加
        int backButtonHeight = rateSubLay1 * 33  / RATE_SUB_LAY1;
        int JapaneseButtonPadding = (rateSubLay1 - backButtonHeight) / 2;
        int backButtonX = rootWidth - (rootWidth * 16 / RATE_SUB_HOR2_SUM) - backButtonHeight;
        // The drawable is cast to BitmapDrawable, so help_button must resolve to a bitmap; a
        // vector or adaptive drawable here throws ClassCastException.
        Bitmap japaneseButtonImage = ((BitmapDrawable)context.getDrawable(R.mipmap.help_button)).getBitmap();
        // createScaledBitmap throws IllegalArgumentException for a size of 0. That happens when
        // rootLayout has not been laid out yet, or when rateSubLay1 is under 2 px (rootHeight
        // under 18).
        japaneseButtonImage = Bitmap.createScaledBitmap(japaneseButtonImage, backButtonHeight, backButtonHeight, true);
        BitmapDrawable japaneseDrawable = new BitmapDrawable(context.getResources(), japaneseButtonImage);
        ImageButton japaneseButton = new ImageButton(context);
        japaneseButton.setX(backButtonX);
        japaneseButton.setY(JapaneseButtonPadding);
        japaneseButton.setBackground(japaneseDrawable);

        //線の大きさ
        int rateSubLay2 = rootHeight * RATE_SUB_LAY2 / RATE_SUB_LAY_SUM;
        int rateSubHor2 = rootWidth * RATE_SUB_HOR2_MAP /RATE_SUB_HOR2_SUM;
        int rateLineLay1 = rootHeight * RATE_SUB_LAY2_LINE_PAD / RATE_SUB_LAY_SUM;
        int rateLineLay2 = rootHeight * RATE_SUB_LAY2_LINE / RATE_SUB_LAY_SUM;
        int rootLinePadding = rateSubLay2 * RATE_SUB_LAY2_PAD / RATE_SUB_LAY2;
        int rootLinePaddingX = rootWidth * RATE_SUB_HOR2_PAD / RATE_SUB_HOR2_SUM;

        //説明文字
        LinearLayout linearLayout = new LinearLayout(context);
        int linearLayoutY = rateSubLay1 + rootLinePadding;
        setLinear(linearLayout, rootLinePaddingX, linearLayoutY, rateSubHor2, rateLineLay2, Color.WHITE);

        int rateLineHor1 = rootWidth * RATE_LINE_HOR1 / RATE_LINE_HOR_SUM;
        int rootHoldView1X = rootLinePaddingX + rateLineHor1;
        int rateLineHor2 = rateSubHor2 * RATE_LINE_HOR2 / RATE_LINE_HOR_SUM;
        setTextView(topText, rootHoldView1X, linearLayoutY, rateLineHor2, rateLineLay2, Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, 0, topTextSize);
        topText.setText(context.getString(R.string.voltage_setting_nominal_instrument_transformer));

        int lineStep = rateLineLay2 + rateLineLay1;
        setTextView(topText1, rootHoldView1X, linearLayoutY + lineStep, rateSubHor2, rateLineLay2, Gravity.LEFT, Color.TRANSPARENT, 0xFFA0A0A0, 0, bottomTextSiza);
        topText1.setText(context.getString(R.string.voltage_setting_nominal_display_rms_reading));

        //切り替えスイッチベース
        int switchPadding = rateSubHor2 * (RATE_LINE_HOR1 + RATE_LINE_HOR2 + RATE_LINE_HOR3) / RATE_LINE_HOR_SUM;

        topSwitch.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        topSwitch.setWidth(rateSubHor2 - switchPadding);
        topSwitch.setHeight(rateLineLay2);
        topSwitch.setX(rootLinePaddingX + switchPadding);
        topSwitch.setY(linearLayoutY);

        //Variable
        int rateLayout1OutAImage = rateSubLay2 * NOMINALVOLT_LAY_SUM / RATE_SUB_LAY3_SUM;
        // The image takes 27 + 200 = 227 of 518 width units; the frames start where it ends and
        // take the other 291.
        int rateHorizontal_2A = rateSubHor2 * (NOMINALVOLT_MAP_HOR_1 + NOMINALVOLT_MAP_HOR_2) / NOMINALVOLT_MAP_HOR_SUM;

        //定格用画像
        imageView.setX(rootLinePaddingX);
        // Two row steps down, so the image clears the header row and the grey hint row under it.
        float imageY = linearLayoutY + lineStep * 2;
        imageView.setY(imageY);
        int rateHorizontal_2AB = rateSubHor2 * (NOMINALVOLT_MAP_HOR_3 + NOMINALVOLT_MAP_HOR_4 + NOMINALVOLT_MAP_HOR_5 + NOMINALVOLT_MAP_HOR_6 + NOMINALVOLT_MAP_HOR_7) / NOMINALVOLT_MAP_HOR_SUM;

        // imageFrame and imageFrame2 get the same position and size. imageFrame holds primary :
        // secondary and starts INVISIBLE, so the no-transformer view in imageFrame2 is the one
        // shown first.
        FrameLayout imageFrame = new FrameLayout(context);
        imageFrame.setY(imageY);
        float imageFrameX = rootLinePaddingX + rateHorizontal_2A;
        imageFrame.setX(imageFrameX);
        imageFrame.setBackgroundColor(Color.WHITE);

        FrameLayout imageFrame2 = new FrameLayout(context);
        imageFrame2.setY(imageY);
        imageFrame2.setX(imageFrameX);
        imageFrame2.setBackgroundColor(Color.WHITE);

        int rateHorizontal_2AB_3 = rateSubHor2 * NOMINALVOLT_MAP_HOR_3 / NOMINALVOLT_MAP_HOR_SUM;
        int rateLayout1OutA = rateLayout1OutAImage * NOMINALVOLT_LAY1 / NOMINALVOLT_LAY_SUM;
        int rateHorizontal_2AB_4 = rateSubHor2 * NOMINALVOLT_MAP_HOR_4 / NOMINALVOLT_MAP_HOR_SUM;
        int rateLayout1OutAText = rateLayout1OutAImage * NOMINALVOLT_LAY2_TEXT / NOMINALVOLT_LAY_SUM;
        // X offsets inside the frame are relative to the frame. With rateSubHor2 549, the pad is
        // 28, the value width 121 and the colon 21, so textView2B sits at 28, the colon at 149 and
        // textView2C at 170.
        setTextView(textView2B, rateHorizontal_2AB_3, rateLayout1OutA, rateHorizontal_2AB_4, rateLayout1OutAText, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, topTextSize);
        // The frame starts invisible, so this text is only the initial content.
        textView2B.setText("220V");

        int sub1 = rateHorizontal_2AB_3 + rateHorizontal_2AB_4;
        TextView textView2D = new TextView(context);
        int rateHorizontal_2AB_5 = rateSubHor2 * NOMINALVOLT_MAP_HOR_5 / NOMINALVOLT_MAP_HOR_SUM;
        setTextView(textView2D, sub1, rateLayout1OutA, rateHorizontal_2AB_5, rateLayout1OutAText, Gravity.CENTER, Color.TRANSPARENT, Color.BLACK, 0, topTextSize);
        textView2D.setText(":");

        setTextView(textView2C, sub1 + rateHorizontal_2AB_5, rateLayout1OutA, rateHorizontal_2AB_4, rateLayout1OutAText, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, topTextSize);
        textView2C.setText("220V");

        int rateLayout_divide = rateLayout1OutAImage * NOMINALVOLT_LAY_TOP / NOMINALVOLT_LAY_SUM;
        int rateLayout_divide_text = rateLayout1OutAImage * NOMINALVOLT_LAY_TEXT2 / NOMINALVOLT_LAY_SUM;
        TextView textView3 = new TextView(context);
        int rateHorizontal_2AB_text = rateSubHor2 * (NOMINALVOLT_MAP_HOR_4 + NOMINALVOLT_MAP_HOR_5 + NOMINALVOLT_MAP_HOR_6) / NOMINALVOLT_MAP_HOR_SUM;
        setTextView(textView3, rateHorizontal_2AB_3, rateLayout_divide, rateHorizontal_2AB_text, rateLayout_divide_text, Gravity.CENTER, Color.TRANSPARENT, Color.BLACK, 0, topTextSize);
        textView3.setText(context.getString(R.string.voltage_setting_nominal_transformer));

        TextView textView3A = new TextView(context);
        int rateLayout_divide_bottom = rateLayout_divide + rateLayout_divide_text;
        setTextView(textView3A, rateHorizontal_2AB_3, rateLayout_divide_bottom, rateHorizontal_2AB_4, rateLayout_divide_text, Gravity.CENTER, Color.TRANSPARENT, Color.BLACK, 0, topTextSize);
        textView3A.setText(context.getString(R.string.voltage_setting_nominal_primary));

        TextView textView3B = new TextView(context);
        // Same x as textView2C, so the secondary caption sits under the secondary value;
        // textView3A sits under textView2B.
        setTextView(textView3B, rateHorizontal_2AB_3 + (rateHorizontal_2AB_5 + rateHorizontal_2AB_4), rateLayout_divide_bottom, rateHorizontal_2AB_4, rateLayout_divide_text, Gravity.CENTER, Color.TRANSPARENT, Color.BLACK, 0, topTextSize);
        textView3B.setText(context.getString(R.string.voltage_setting_nominal_secondary));

        //定格テキスト
        imageFrame.addView(textView2B, marginLayoutParams);
        imageFrame.addView(textView2C, marginLayoutParams);
        imageFrame.addView(textView2D, marginLayoutParams);
        imageFrame.addView(textView3, marginLayoutParams);
        imageFrame.addView(textView3A, marginLayoutParams);
        imageFrame.addView(textView3B, marginLayoutParams);
        imageFrame.setVisibility(View.INVISIBLE);

        // 変圧器なしの表示
        setTextView(textView2A, rateHorizontal_2AB_3 + (rateHorizontal_2AB_text - rateHorizontal_2AB_4) / 2, rateLayout1OutA, rateHorizontal_2AB_4, rateLayout1OutAText, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, 0, topTextSize);

        TextView textView3C = new TextView(context);
        setTextView(textView3C, rateHorizontal_2AB_3, rateLayout_divide, rateHorizontal_2AB_text, rateLayout1OutAText, Gravity.CENTER, Color.TRANSPARENT, Color.BLACK, 0, topTextSize);
        textView3C.setText(context.getString(R.string.voltage_setting_nominal_no_transformer));

        imageFrame2.addView(textView2A, marginLayoutParams);
        imageFrame2.addView(textView3C, marginLayoutParams);

        // The white header row is added before topText and topSwitch so they draw over it.
        screenLayout.addView(textView, marginLayoutParams);
        screenLayout.addView(japaneseButton, marginLayoutParams);
        screenLayout.addView(linearLayout, marginLayoutParams);

        screenLayout.addView(topText, marginLayoutParams);
        screenLayout.addView(topText1, marginLayoutParams);
        screenLayout.addView(topSwitch, marginLayoutParams);

        // The image's width and height are set by this addView call, not by the calls that placed
        // it.
        screenLayout.addView(imageView, rateHorizontal_2A, rateLayout1OutAImage);
        screenLayout.addView(imageFrame, rateHorizontal_2AB, rateLayout1OutAImage);
        screenLayout.addView(imageFrame2, rateHorizontal_2AB, rateLayout1OutAImage);
        rootLayout.addView(screenLayout);
    }
}
