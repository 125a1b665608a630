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
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import java.util.ArrayList;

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
        // The visible height is seven row steps of 51 + 2 units; the content frame inside reaches
        // the bottom of the row placed at step seven.
        screenLayout.addView(scrollView, rateSubHor2, (rateLineLay2 + rateLineLay1) * 7);
        LinearLayout scrollLinear = new LinearLayout(context);
        scrollLinear.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        scrollView.addView(scrollLinear);
        FrameLayout scrollLayout = new FrameLayout(context);

        scrollLayout.setLayoutParams(childLayoutParams);
        scrollLayout.setX(0);
        scrollLayout.setY(0);
        scrollLinear.addView(scrollLayout, rateSubHor2, (rateLineLay2 + rateLineLay1) * 7 + rateLineLay2);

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

    // 電圧設定・CT設定画面のレイアウトを組み立てる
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

    /*
     * Static helpers that place views by absolute setX/setY offsets computed from the placeholder's
     * size. Most methods build their own label views and finish by adding the passed layout to its
     * placeholder.
     */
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

	/*
	 * Builders for the engine parameter screens. Every size is scaled from a 613 x 444 reference grid
	 * to the current size of layout. Each method fills frame and then adds frame to layout.
	 */
	//ENGINE START　パラメータ設定画面
	public static void  LayoutEngineStartParameter(Context context, FrameLayout layout, FrameLayout frame,
												   TextView txtView212,TextView txtView213,TextView txtView214,
												   TextView txtView215,TextView txtView216,TextView txtView217,
												   TextView txtView218,TextView txtView219,
												   Switch switch3,String[] language)
	{
		// Rows 1 and 2 are always built, so txtView212 to txtView215 must be non-null and language
		// needs at least indices 0 to 4. Index 0 is the title, odd indices are row labels and even
		// indices are the headings under rows. Each passed view becomes a child here and must not
		// already have a parent, or addView throws IllegalStateException. The layout must already
		// be measured. Below 18 px of height the help icon size rounds to 0 and
		// Bitmap.createScaledBitmap throws.
		int frame_width = layout.getWidth();
		int frame_height = layout.getHeight();
		//FrameLayout用レイアウト作成
		FrameLayout.LayoutParams frmParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams frmMatchParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		frame.setLayoutParams(frmParams);

		int height22 = frame_height*50/444;		//タイトルの高さ
		// The integer division runs before the float scale, so sizes move in whole steps. At 444
		// px this gives 15 * 1.3 = 19.5; at 600 px, 9000 / 444 = 20, so 26.0.
		float txtSize = (frame_height*15/444)*1.3f;		//文字サイズ
		float subTxtSize = (frame_height*15/444)*1.2f;	//見出し文字サイズ
		//画面タイトル枠作成
		TextView TitleText = new TextView(context);
		setTextView(TitleText, 0, 0, frame_width, height22, Gravity.CENTER|Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, Typeface.BOLD, txtSize);
		TitleText.setText(language[0]);
		frame.addView(TitleText,frmMatchParams);
		//help画像取得
		int HelpWidthS = height22*33/50;									//help1ボタンサイズ
		// Centres the square help icon in the title bar. At 444 px the bar is 50, the icon is 33
		// and y = (50 - 33) / 2 = 8.
		int Yaxis23 = ((height22 - HelpWidthS) / 2);						//helpボタンy座標位置１
		int Xaxis23 = frame_width - frame_width*16/613 - HelpWidthS;				//helpボタンX座標位置２
		//help画像取得
		BitmapDrawable bmpDrawableS = (BitmapDrawable)context.getDrawable(R.mipmap.help_button);
		Bitmap bmpSizeS = bmpDrawableS.getBitmap();
		bmpSizeS = Bitmap.createScaledBitmap(bmpSizeS, HelpWidthS, HelpWidthS, true);
		BitmapDrawable bmpDrawS = new BitmapDrawable(context.getResources(),bmpSizeS);
		ImageButton ImageButS = new ImageButton(context);
		ImageButS.setX(Xaxis23);
		ImageButS.setY(Yaxis23);
		ImageButS.setBackground(bmpDrawS);
		frame.addView(ImageButS,frmMatchParams);

		int height25 = frame_height*394/444;	//フレームの高さ
		int width22 = frame_width*549/613;		//枠の幅
		int height23 = frame_height*51/444;		//枠の高さ
		int height24 = frame_height*2/444;		//枠間の高さ
		int height26 = frame_height*38/444;		//見出しの高さ
		int width23 = frame_width*32/613;		//枠の横位置
		// At 444 px: 50 + 394 * 25 / 394 = 75. Each later row adds rowPitch plus height26 (53 + 38
		// = 91), so row 2 starts at 166.
		int top = height22 + height25*25/394;	//最初の枠のy座標
		int rowPitch = height23 + height24;		//枠と枠間の高さ
		//枠作成
		LinearLayout btnconfig12 = new LinearLayout(context);
		setLinear(btnconfig12
				, (width23)
				, top
				, width22
				, height23
				, Color.WHITE
		);
		LinearLayout btnconfig13 = new LinearLayout(context);
		setLinear(btnconfig13
				, (width23)
				, top + rowPitch*1 + height26*1
				, width22
				, height23
				, Color.WHITE
		);
		LinearLayout btnconfig19 = new LinearLayout(context);
		setLinear(btnconfig19
				, (width23)
				, top + rowPitch*2 + height26*2
				, width22
				, height23
				, Color.WHITE
		);
		// Children of a FrameLayout draw in the order they are added. The white boxes must go in
		// before their texts, or they would cover them.
		frame.addView(btnconfig12,frmMatchParams);
		frame.addView(btnconfig13,frmMatchParams);
		// Row 3 appears only when txtView216 is given and row 4 only when txtView218 is given.
		// Only then are language[5], [6], [7] and [8] read.
		if(txtView216 != null) {
			frame.addView(btnconfig19, frmMatchParams);
		}
		LinearLayout btnconfig20 = new LinearLayout(context);
		setLinear(btnconfig20
				, (width23)
				, top + rowPitch*3 + height26*3
				, width22
				, height23
				, Color.WHITE
		);
		if(txtView218 != null) {
			frame.addView(btnconfig20, frmMatchParams);
		}
		int width24 = width22*20/549;		//テキストの横位置
		int width25 = width22*298/549;		//テキスト幅
		setTextView( txtView212
				, width23+width24
				, top
				, width25
				, height23
				, Gravity.CENTER_VERTICAL|Gravity.LEFT
				, Color.TRANSPARENT
				, Color.BLACK
				, Typeface.NORMAL
				, txtSize
		);
		txtView212.setText(language[1]);
		frame.addView(txtView212,frmMatchParams);
		setTextView( txtView214
				, width23+width24
				, top + rowPitch + height26
				, width25
				, height23
				, Gravity.CENTER_VERTICAL|Gravity.LEFT
				, Color.TRANSPARENT
				, Color.BLACK
				, Typeface.NORMAL
				, txtSize
		);
		txtView214.setText(language[3]);
		frame.addView(txtView214,frmMatchParams);
		if(txtView216 != null) {
			setTextView(txtView216
					, width23 + width24
					, top + rowPitch*2 + height26*2
					, width25
					, height23
					, Gravity.CENTER_VERTICAL | Gravity.LEFT
					, Color.TRANSPARENT
					, Color.BLACK
					, Typeface.NORMAL
					, txtSize
			);
			txtView216.setText(language[5]);
			frame.addView(txtView216, frmMatchParams);
		}
		if(txtView218 != null) {
			setTextView(txtView218
					, width23 + width24
					, top + rowPitch*3 + height26*3
					, width25
					, height23
					, Gravity.CENTER_VERTICAL | Gravity.LEFT
					, Color.TRANSPARENT
					, Color.BLACK
					, Typeface.NORMAL
					, txtSize
			);
			txtView218.setText(language[7]);
			frame.addView(txtView218, frmMatchParams);
		}
		//見出し
		TextView txtView103 = new TextView(context);
		TextView txtView104 = new TextView(context);
		int width;
		// Headings sit in the height26 gap below a row and take two thirds of it: 25 px at 444 px.
		width = height26*2/3;
		setTextView(txtView103
				, width23+width24
				, top + rowPitch
				, width22
				, width
				, Gravity.CENTER_VERTICAL
				, Color.TRANSPARENT
				, 0xFFA0A0A0
				, Typeface.NORMAL
				, subTxtSize
		);
		setTextView(txtView104
				, width23+width24
				, top + rowPitch*2 + height26
				, width22
				, width
				, Gravity.CENTER_VERTICAL
				, Color.TRANSPARENT
				, 0xFFA0A0A0
				, Typeface.NORMAL
				, subTxtSize
		);
		frame.addView(txtView103,frmMatchParams);
		frame.addView(txtView104,frmMatchParams);
		// The row 3 heading depends on txtView216, not txtView217, so it appears together with the
		// row 3 label.
		if(txtView216 != null) {
			TextView txtView225 = new TextView(context);
			setTextView(txtView225
					, width23+width24
					, top + rowPitch*3 + height26*2
					, width22
					, width
					, Gravity.CENTER_VERTICAL
					, Color.TRANSPARENT
					, 0xFFA0A0A0
					, Typeface.NORMAL
					, subTxtSize
			);
			txtView225.setText(language[6]);
			frame.addView(txtView225,frmMatchParams);
		}
		if(txtView218 != null) {
			TextView txtView226 = new TextView(context);
			setTextView(txtView226
					, width23+width24
					, top + rowPitch*4 + height26*3
					, width22
					, width
					, Gravity.CENTER_VERTICAL
					, Color.TRANSPARENT
					, 0xFFA0A0A0
					, Typeface.NORMAL
					, subTxtSize
			);
			txtView226.setText(language[8]);
			frame.addView(txtView226,frmMatchParams);
		}
		//見出しにテキストを設定
		txtView103.setText(language[2]);
		txtView104.setText(language[4]);
		//テキストの値
		int valueX = (width23+width24)+width25;		//値テキストのx座標
		// A 6/51 offset with a 39/51 height centres the value box in the row: 6 + 39 + 6 = 51.
		int valueY = top + height23*6/51;			//値テキストのy座標
		int width26 = width22*122/549;				//値テキストの幅
		int valueHeight = height23*39/51;			//値テキストの高さ
		setTextView( txtView213
				, valueX
				, valueY
				, width26
				, valueHeight
				, Gravity.CENTER
				, 0xFFA0A0A0
				, Color.BLACK
				, Typeface.NORMAL
				, txtSize
		);
		setTextView( txtView215
				, valueX
				, valueY + rowPitch + height26
				, width26
				, valueHeight
				, Gravity.CENTER
				, 0xFFA0A0A0
				, Color.BLACK
				, Typeface.NORMAL
				, txtSize
		);
		frame.addView(txtView213,frmMatchParams);
		frame.addView(txtView215,frmMatchParams);

		// The value views are checked apart from their labels, so a value can be laid out in a row
		// whose box and label were skipped.
		if (txtView217 != null) {
			setTextView(txtView217
					, valueX
					, valueY + rowPitch*2 + height26*2
					, width26
					, valueHeight
					, Gravity.CENTER
					, 0xFFA0A0A0
					, Color.BLACK
					, Typeface.NORMAL
					, txtSize
			);
			frame.addView(txtView217, frmMatchParams);
		}
		if (txtView219 != null) {
			setTextView(txtView219
					, valueX
					, valueY + rowPitch*3 + height26*3
					, width26
					, valueHeight
					, Gravity.CENTER
					, 0xFFA0A0A0
					, Color.BLACK
					, Typeface.NORMAL
					, txtSize
			);
			frame.addView(txtView219, frmMatchParams);
		}
		//スイッチ
		if (switch3 != null) {
			// The switch column is the last 109/549 of the box, and the switch takes 90 % of it.
			// At 613 px it sits at 350 + 122 = 472 and is 98 wide, the same x as the switches in
			// LayoutOilPressureConfirmsStarted.
			int widthK1 = width22 - width22 * 440 / 549;						//スイッチの幅
			int Multiplying = (int) (widthK1 * 0.9f);
			int heightK1 = height23 * 33 / 51;
			switch3.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			switch3.setX(valueX + width26);                                        //スイッチx軸位置
			// The switch shares row 4 with txtView218 and txtView219 but is added whether or not
			// that row's box is shown.
			switch3.setY(top + rowPitch*3 + height26*3);                             //スイッチy軸位置
			switch3.setWidth(Multiplying);
			switch3.setHeight(height23);
			frame.addView(switch3, frmMatchParams);
		}
		//画面追加
		layout.addView(frame);
	}
	//ENGINE START　パラメータ設定画面　ＧＣＵ
	public static void  LayoutEngineStartParameterGCU3000(Context context, FrameLayout layout, FrameLayout frame,
																								TextView txtView212,TextView txtView213,TextView txtView214,
																								TextView txtView215,TextView txtView216,TextView txtView217,
																								TextView txtView218,TextView txtView219,
																								String[] language)
	{
		// Unlike LayoutEngineStartParameter, all four rows are always built. Every TextView
		// argument must be non-null and language needs indices 0 to 8. The same parent and
		// minimum-height rules apply.
		int frame_width = layout.getWidth();
		int frame_height = layout.getHeight();
		//FrameLayout用レイアウト作成
		FrameLayout.LayoutParams frmParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams frmMatchParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		frame.setLayoutParams(frmParams);

		int height22 = frame_height*50/444;		//タイトルの高さ
		float txtSize = (frame_height*15/444)*1.3f;		//文字サイズ
		float subTxtSize = (frame_height*15/444)*1.2f;	//見出し文字サイズ
		//画面タイトル枠作成
		TextView TitleText = new TextView(context);
		setTextView(TitleText, 0, 0, frame_width, height22, Gravity.CENTER|Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, Typeface.BOLD, txtSize);
		TitleText.setText(language[0]);
		frame.addView(TitleText,frmMatchParams);
		//help画像取得
		int HelpWidthS = height22*33/50;									//help1ボタンサイズ
		int Yaxis23 = ((height22 - HelpWidthS) / 2);						//helpボタンy座標位置１
		int Xaxis23 = frame_width - frame_width*16/613 - HelpWidthS;				//helpボタンX座標位置２
		//help画像取得
		BitmapDrawable bmpDrawableS = (BitmapDrawable)context.getDrawable(R.mipmap.help_button);
		Bitmap bmpSizeS = bmpDrawableS.getBitmap();
		bmpSizeS = Bitmap.createScaledBitmap(bmpSizeS, HelpWidthS, HelpWidthS, true);
		BitmapDrawable bmpDrawS = new BitmapDrawable(context.getResources(),bmpSizeS);
		ImageButton ImageButS = new ImageButton(context);
		ImageButS.setX(Xaxis23);
		ImageButS.setY(Yaxis23);
		ImageButS.setBackground(bmpDrawS);
		frame.addView(ImageButS,frmMatchParams);

		int height25 = frame_height*394/444;	//フレームの高さ
		int width22 = frame_width*549/613;		//枠の幅
		int height23 = frame_height*51/444;		//枠の高さ
		int height24 = frame_height*2/444;		//枠間の高さ
		int height26 = frame_height*38/444;		//見出しの高さ
		int width23 = frame_width*32/613;		//枠の横位置
		int top = height22 + height25*25/394;	//最初の枠のy座標
		//枠作成
		LinearLayout btnconfig12 = new LinearLayout(context);
		setLinerLayoutWithTextView(width23
				, top
				, frame_width
				, width22
				, height23
				, txtSize
				, btnconfig12
				, txtView212
				, txtView213
		);
		txtView212.setText(language[1]);
		frame.addView(btnconfig12,frmMatchParams);
		frame.addView(txtView212,frmMatchParams);
		frame.addView(txtView213,frmMatchParams);

		int rowPitch = height23 + height24;		//枠と枠間の高さ
		// At 444 px: 53 + 38 = 91, the same row spacing as the other engine-start screens.
		int rowStep = rowPitch*1 + height26*1;	//枠ごとのy座標の間隔
		LinearLayout btnconfig13 = new LinearLayout(context);
		setLinerLayoutWithTextView(width23
				, top + rowStep
				, frame_width
				, width22
				, height23
				, txtSize
				, btnconfig13
				, txtView214
				, txtView215
		);
		txtView214.setText(language[3]);
		frame.addView(btnconfig13,frmMatchParams);
		frame.addView(txtView214,frmMatchParams);
		frame.addView(txtView215,frmMatchParams);

		LinearLayout btnconfig19 = new LinearLayout(context);
		setLinerLayoutWithTextView(width23
				, top + rowStep*2
				, frame_width
				, width22
				, height23
				, txtSize
				, btnconfig19
				, txtView216
				, txtView217
		);
		txtView216.setText(language[5]);
		frame.addView(btnconfig19,frmMatchParams);
		frame.addView(txtView216,frmMatchParams);
		frame.addView(txtView217,frmMatchParams);

		LinearLayout btnconfig20 = new LinearLayout(context);
		setLinerLayoutWithTextView(width23
				, top + rowStep*3
				, frame_width
				, width22
				, height23
				, txtSize
				, btnconfig20
				, txtView218
				, txtView219
		);
		txtView218.setText(language[7]);
		frame.addView(btnconfig20,frmMatchParams);
		frame.addView(txtView218,frmMatchParams);
		frame.addView(txtView219,frmMatchParams);
		//見出し
		TextView txtView3003 = new TextView(context);
		TextView txtView3002 = new TextView(context);
		TextView txtView3005 = new TextView(context);
		// Unlike the row labels, the heading x includes the 20/549 inset.
		int width24 = width23 + width22*20/549;		//見出しのx座標
		int width;
		width = height26*2/3;
		// Heading n sits at top + rowPitch * n + height26 * (n - 1), right under row n.
		setTextView(txtView3003
				, width24
				, top + rowPitch
				, width22
				, width
				, Gravity.CENTER_VERTICAL
				, Color.TRANSPARENT
				, 0xFFA0A0A0
				, Typeface.NORMAL
				, subTxtSize
		);
		setTextView(txtView3002
				, width24
				, top + rowPitch*2 + height26
				, width22
				, width
				, Gravity.CENTER_VERTICAL
				, Color.TRANSPARENT
				, 0xFFA0A0A0
				, Typeface.NORMAL
				, subTxtSize
		);
		setTextView(txtView3005
				, width24
				, top + rowPitch*3 + height26*2
				, width22
				, width
				, Gravity.CENTER_VERTICAL
				, Color.TRANSPARENT
				, 0xFFA0A0A0
				, Typeface.NORMAL
				, subTxtSize
		);
		TextView txtView3006 = new TextView(context);
		setTextView(txtView3006
				, width24
				, top + rowPitch*4 + height26*3
				, width22
				, width
				, Gravity.CENTER_VERTICAL
				, Color.TRANSPARENT
				, 0xFFA0A0A0
				, Typeface.NORMAL
				, subTxtSize
		);
		txtView3006.setText(language[8]);
		frame.addView(txtView3006,frmMatchParams);
		//見出しにテキストを設定
		txtView3003.setText(language[2]);
		txtView3002.setText(language[4]);
		txtView3005.setText(language[6]);
		frame.addView(txtView3003,frmMatchParams);
		frame.addView(txtView3002,frmMatchParams);
		frame.addView(txtView3005,frmMatchParams);
		//画面追加
		layout.addView(frame);
	}
	//ENGINE START　パラメータ設定画面　ＧＣＵ
	public static void  LayoutEngineStartParameterGCU100(Context context, FrameLayout layout, FrameLayout frame,
																								TextView txtView212,TextView txtView213,TextView txtView214,
																								TextView txtView215,
																								String[] language)
	{
		// Two-row form of LayoutEngineStartParameter. All four TextViews are required and language
		// needs indices 0 to 4.
		int frame_width = layout.getWidth();
		int frame_height = layout.getHeight();
		//FrameLayout用レイアウト作成
		FrameLayout.LayoutParams frmParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams frmMatchParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		frame.setLayoutParams(frmParams);

		int height22 = frame_height*50/444;		//タイトルの高さ
		float txtSize = (frame_height*15/444)*1.3f;		//文字サイズ
		float subTxtSize = (frame_height*15/444)*1.2f;	//見出し文字サイズ
		//画面タイトル枠作成
		TextView TitleText = new TextView(context);
		setTextView(TitleText, 0, 0, frame_width, height22, Gravity.CENTER|Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, Typeface.BOLD, txtSize);
		TitleText.setText(language[0]);
		frame.addView(TitleText,frmMatchParams);
		//help画像取得
		int HelpWidthS = height22*33/50;									//help1ボタンサイズ
		int Yaxis23 = ((height22 - HelpWidthS) / 2);						//helpボタンy座標位置１
		int Xaxis23 = frame_width - frame_width*16/613 - HelpWidthS;				//helpボタンX座標位置２
		//help画像取得
		BitmapDrawable bmpDrawableS = (BitmapDrawable)context.getDrawable(R.mipmap.help_button);
		Bitmap bmpSizeS = bmpDrawableS.getBitmap();
		bmpSizeS = Bitmap.createScaledBitmap(bmpSizeS, HelpWidthS, HelpWidthS, true);
		BitmapDrawable bmpDrawS = new BitmapDrawable(context.getResources(),bmpSizeS);
		ImageButton ImageButS = new ImageButton(context);
		ImageButS.setX(Xaxis23);
		ImageButS.setY(Yaxis23);
		ImageButS.setBackground(bmpDrawS);
		frame.addView(ImageButS,frmMatchParams);

		int height25 = frame_height*394/444;	//フレームの高さ
		int width22 = frame_width*549/613;		//枠の幅
		int height23 = frame_height*51/444;		//枠の高さ
		int height24 = frame_height*2/444;		//枠間の高さ
		int height26 = frame_height*38/444;		//見出しの高さ
		int width23 = frame_width*32/613;		//枠の横位置
		int top = height22 + height25*25/394;	//最初の枠のy座標
		int rowPitch = height23 + height24;		//枠と枠間の高さ
		//枠作成
		LinearLayout btnconfig12 = new LinearLayout(context);
		setLinear(btnconfig12
				, (width23)
				, top
				, width22
				, height23
				, Color.WHITE
		);
		LinearLayout btnconfig13 = new LinearLayout(context);
		setLinear(btnconfig13
				, (width23)
				, top + rowPitch*1 + height26*1
				, width22
				, height23
				, Color.WHITE
		);
		frame.addView(btnconfig12,frmMatchParams);
		frame.addView(btnconfig13,frmMatchParams);
		int width24 = width23 + width22*20/549;		//テキストのx座標
		int width25 = width22*298/549;				//テキスト幅
		setTextView( txtView212
				, width24
				, top
				, width25
				, height23
				, Gravity.CENTER_VERTICAL|Gravity.LEFT
				, Color.TRANSPARENT
				, Color.BLACK
				, Typeface.NORMAL
				, txtSize
		);
		txtView212.setText(language[1]);
		frame.addView(txtView212,frmMatchParams);
		setTextView( txtView214
				, width24
				, top + rowPitch + height26
				, width25
				, height23
				, Gravity.CENTER_VERTICAL|Gravity.LEFT
				, Color.TRANSPARENT
				, Color.BLACK
				, Typeface.NORMAL
				, txtSize
		);
		txtView214.setText(language[3]);
		frame.addView(txtView214,frmMatchParams);
		//見出し
		TextView txtView103 = new TextView(context);
		TextView txtView104 = new TextView(context);
		int width;
		width = height26*2/3;
		setTextView(txtView103
				, width24
				, top + rowPitch
				, width22
				, width
				, Gravity.CENTER_VERTICAL
				, Color.TRANSPARENT
				, 0xFFA0A0A0
				, Typeface.NORMAL
				, subTxtSize
		);
		setTextView(txtView104
				, width24
				, top + rowPitch*2 + height26
				, width22
				, width
				, Gravity.CENTER_VERTICAL
				, Color.TRANSPARENT
				, 0xFFA0A0A0
				, Typeface.NORMAL
				, subTxtSize
		);
		//見出しにテキストを設定
		txtView103.setText(language[2]);
		txtView104.setText(language[4]);
		frame.addView(txtView103,frmMatchParams);
		frame.addView(txtView104,frmMatchParams);
		//テキストの値
		int valueY = top + height23*6/51;			//値テキストのy座標
		int width26 = width22*122/549;				//値テキストの幅
		int valueHeight = height23*39/51;			//値テキストの高さ
		// Same as 350 at 613 px, which keeps values in line with the four-row screens.
		int valueX = width24 + width25;				//値テキストのx座標
		setTextView( txtView213
				, valueX
				, valueY
				, width26
				, valueHeight
				, Gravity.CENTER
				, 0xFFA0A0A0
				, Color.BLACK
				, Typeface.NORMAL
				, txtSize
		);
		setTextView( txtView215
				, valueX
				, valueY + rowPitch + height26
				, width26
				, valueHeight
				, Gravity.CENTER
				, 0xFFA0A0A0
				, Color.BLACK
				, Typeface.NORMAL
				, txtSize
		);
		frame.addView(txtView213,frmMatchParams);
		frame.addView(txtView215,frmMatchParams);
		//画面追加
		layout.addView(frame);
	}
	//ENGINE STOP　パラメータ設定画面
	public static void  LayoutEngineStopParameter(Context context, FrameLayout layout, FrameLayout frame,
												   ListView lvList, TextView txtView300,TextView txtView302,
												   TextView txtView320, String[] language)
	{
		// lvList, txtView300 and txtView302 must be non-null and unparented. language is read at
		// indices 0, 1, 2 and 4, so it needs at least 5 entries.
		int frame_width = layout.getWidth();
		int frame_height = layout.getHeight();
		//FrameLayout用レイアウト作成
		FrameLayout.LayoutParams frmParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams frmMatchParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		frame.setLayoutParams(frmParams);

		int height22 = frame_height*50/444;		//タイトルの高さ
		//画面タイトル枠作成
		TextView TitleText = new TextView(context);
		// The title size is computed in float here. At 600 px it is 26.35, where the integer form
		// on the other screens gives 26.0.
		setTextView(TitleText, 0, 0, frame_width, height22, Gravity.CENTER|Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, Typeface.BOLD, (frame_height*15.0f/444.0f)*1.3f);
		TitleText.setText(language[0]);
		frame.addView(TitleText,frmMatchParams);
		//値テキストの文字サイズ
		float ListTxtSize=(frame_height*15/444)*1.4f;
		//見出しの文字サイズ
		float txt200S=(frame_height*13/444)*1.3f;
		//help画像取得
		int HelpWidthS = height22*33/50;									//help1ボタンサイズ
		int Yaxis23 = ((height22 - HelpWidthS) / 2);						//helpボタンy座標位置１
		int Xaxis23 = frame_width - frame_width*16/613 - HelpWidthS;				//helpボタンX座標位置２
		//help画像取得
		BitmapDrawable bmpDrawableS = (BitmapDrawable)context.getDrawable(R.mipmap.help_button);
		Bitmap bmpSizeS = bmpDrawableS.getBitmap();
		bmpSizeS = Bitmap.createScaledBitmap(bmpSizeS, HelpWidthS, HelpWidthS, true);
		BitmapDrawable bmpDrawS = new BitmapDrawable(context.getResources(),bmpSizeS);
		ImageButton ImageButS = new ImageButton(context);
		ImageButS.setX(Xaxis23);
		ImageButS.setY(Yaxis23);
		ImageButS.setBackground(bmpDrawS);
		frame.addView(ImageButS,frmMatchParams);

		int height25 = frame_height*394/444;	//フレームの高さ
		int width22 = frame_width*549/613;		//フレームの幅
		int height24 = frame_height*2/444;		//枠間の高さ
		int height26 = height25*32/394;			//見出しの高さ
		int width23 = frame_width*32/613;		//フレームの横幅位置
		int width28 = width22*14/549;			//テキストの左余白
		int width24 = width23 + width28;		//テキストのx座標
		//見出しテキスト
		TextView txtViewHead = new TextView(context);
		setTextView( txtViewHead
				, width24
				, height22
				, width22
				, height26
				, Gravity.CENTER_VERTICAL
				, Color.TRANSPARENT
				, 0xFFA0A0A0
				, Typeface.NORMAL
				, txt200S
		);
		txtViewHead.setText(language[1]);
		frame.addView(txtViewHead,frmMatchParams);
		//listview枠設定する
		int listY = height26 + height22;			//listviewのy座標
		// At 444 px: the heading is 32 px, so the list starts at 50 + 32 = 82 and is 50 * 2 + 2 =
		// 102 tall.
		int height28 = height22*2+height24;		//listviewの高さ
		lvList.setX(width23);
		lvList.setY(listY);
		frame.addView(lvList, width22 , height28);
		//枠作成
		int rowY = listY + (height28 + height22 + height24);	//枠のy座標
		LinearLayout btnconfig13 = new LinearLayout(context);
		setLinear(btnconfig13
				, (width23)
				, rowY
				, width22
				, height22
				, Color.WHITE
		);
		frame.addView(btnconfig13,frmMatchParams);
		setTextView( txtView300
				, width24
				, rowY
				, width22*298/549
				, height22
				, Gravity.CENTER_VERTICAL
				, Color.TRANSPARENT
				, Color.BLACK
				, Typeface.NORMAL
				, ListTxtSize
		);
		txtView300.setText(language[2]);
		frame.addView(txtView300,frmMatchParams);

		int valueY = rowY + height22*6/51;		//値テキストのy座標
		int width26 = width22*122/549;			//値テキストの幅
		// Right-aligns the value so it ends width28 inside the box. At 613 px: 32 + 549 - 122 - 14
		// = 445, which ends at 567 against a box edge of 581.
		setTextView( txtView302
				, width23 + width22 - width26 - width28
				, valueY
				, width26
				, height22*39/51
				, Gravity.CENTER
				, 0xFFA0A0A0
				, Color.BLACK
				, Typeface.NORMAL
				, ListTxtSize
		);
		frame.addView(txtView302,frmMatchParams);
		int noteX = width23 + frame_width*20/549;	//説明テキストのx座標
		TextView txtView104 = new TextView(context);
		setTextView(txtView104
				, noteX
				, rowY + (height22 + height24)
				, width22
				, height22
				, Gravity.LEFT
				, Color.TRANSPARENT
				, 0xFFA0A0A0
				, Typeface.NORMAL
				, txt200S
		);
		txtView104.setText(language[4]);
		frame.addView(txtView104,frmMatchParams);
		//画面追加
		layout.addView(frame);
	}
	//ENGINE IDLE TIMER　パラメータ設定画面
	public static void  LayoutEngineIdleTimer(Context context, FrameLayout layout, FrameLayout frame,
											 TextView txtView352,TextView txtView354, String[] language)
	{
		// The frame and both passed TextViews get their ids from SystemFunction.GeneratedId before
		// any view is attached.
		frame.setId(SystemFunction.GeneratedId(frame.getId()));
		txtView352.setId(SystemFunction.GeneratedId(txtView352.getId()));
		txtView354.setId(SystemFunction.GeneratedId(txtView354.getId()));
		// language needs indices 0 to 2. This screen has no help button, so the bitmap size rule
		// of the other screens does not apply.
		int frame_width = layout.getWidth();
		int frame_height = layout.getHeight();
		//FrameLayout用レイアウト作成
		FrameLayout.LayoutParams frmParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams frmMatchParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		frame.setLayoutParams(frmParams);

		int height22 = frame_height*50/444;		//タイトルの高さ
		float txtSize = (frame_height*15/444)*1.3f;		//文字サイズ
		float subTxtSize = (frame_height*15/444)*1.2f;	//説明文字サイズ
		//画面タイトル枠作成
		TextView TitleText = new TextView(context);
		setTextView(TitleText, 0, 0, frame_width, height22, Gravity.CENTER|Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, Typeface.BOLD, txtSize);
		TitleText.setText(language[0]);

		int height25 = frame_height*394/444;	//フレームの高さ
		int width22 = frame_width*549/613;		//フレームの幅
		int height23 = frame_height*51/444;		//枠の高さ
		int height24 = frame_height*2/444;		//枠間の高さ
		int width23 = frame_width*32/613;		//フレームの横幅位置
		int top = height22 + height25*25/394;	//枠のy座標
		//枠作成
		LinearLayout btnconfigS13 = new LinearLayout(context);
		setLinear(btnconfigS13
				, (width23)
				, top
				, width22
				, height23
				, Color.WHITE
		);
		int width24 = width23 + frame_width*20/549;	//テキストのx座標
		setTextView(txtView352
				, width24
				, top
				, width22*298/549
				, height23
				, Gravity.CENTER_VERTICAL|Gravity.LEFT
				, Color.TRANSPARENT
				, Color.BLACK
				, Typeface.NORMAL
				, txtSize
		);
		txtView352.setText(language[1]);
		//値テキスト
		int valueY = top + height23*6/51;		//値テキストのy座標
		int width26 = width22*122/549;			//値テキストの幅
		int valueHeight = height23*39/51;		//値テキストの高さ
		// Same right-aligned value position as on the engine stop screen, with a 14/549 inset from
		// the box's right edge.
		setTextView( txtView354
				, width23 + width22 - width26 - width22*14/549
				, valueY
				, width26
				, valueHeight
				, Gravity.CENTER
				, 0xFFA0A0A0
				, Color.BLACK
				, Typeface.NORMAL
				, txtSize
		);
		//説明テキスト
		TextView txtView18 = new TextView(context);
		setTextView( txtView18
				, width24
				, top + (height23 + height24)
				, width22
				, height23
				, Gravity.LEFT
				, Color.TRANSPARENT
				, 0xFFA0A0A0
				, Typeface.NORMAL
				, subTxtSize
		);
		txtView18.setText(language[2]);
		// Everything is attached here in one block. The title comes first and the white box before
		// its texts, so the box is drawn underneath them.
		frame.addView(TitleText,frmMatchParams);		//タイトル
		frame.addView(btnconfigS13,frmMatchParams);		//枠１
		frame.addView(txtView352,frmMatchParams);		//枠1
		frame.addView(txtView354,frmMatchParams);		//枠1
		frame.addView(txtView18,frmMatchParams);
		//画面追加
		layout.addView(frame);
	}
	//油圧確認 パラメータ設定画面
	public static void  LayoutOilPressureConfirmsStarted(Context context, FrameLayout layout, FrameLayout frame,
														  TextView txtView372,Switch switch4,
														  TextView txtView374,Switch switch5,
														  String[] language)
	{
		// Both switches and both TextViews must be non-null and unparented, and language needs
		// indices 0 to 3. null is passed as the value view, since these rows use switches instead.
		int frame_width = layout.getWidth();
		int frame_height = layout.getHeight();
		//FrameLayout用レイアウト作成
		FrameLayout.LayoutParams frmParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams frmMatchParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		frame.setLayoutParams(frmParams);

		int height22 = frame_height*50/444;		//タイトルの高さ
		float txtSize = (frame_height*15/444)*1.3f;		//文字サイズ
		//画面タイトル枠作成
		TextView TitleText = new TextView(context);
		setTextView(TitleText, 0, 0, frame_width, height22, Gravity.CENTER|Gravity.CENTER_VERTICAL, Color.WHITE, Color.BLACK, Typeface.BOLD, txtSize);
		TitleText.setText(language[0]);
		frame.addView(TitleText,frmMatchParams);

		int height25 = frame_height*394/444;	//フレームの高さ
		int width22 = frame_width*549/613;		//枠の幅
		int height23 = frame_height*51/444;		//枠の高さ
		int height24 = frame_height*2/444;		//枠間の高さ
		int width23 = frame_width*32/613;		//枠の横位置
		int top = height22 + height25*25/394;	//最初の枠のy座標
		//枠作成
		LinearLayout btnconfig12 = new LinearLayout(context);
		setLinerLayoutWithTextView(width23
				, top
				, frame_width
				, width22
				, height23
				, txtSize
				, btnconfig12
				, txtView372
				, null
		);
		txtView372.setText(language[1]);
		frame.addView(btnconfig12,frmMatchParams);
		frame.addView(txtView372,frmMatchParams);
		//スイッチ設定
		int width25 = width22*440/549;					//スイッチの左位置
		int Multiplying = (int)((width22 - width25) * 0.9f);	//スイッチの幅
		switch4.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		float switchX = width23 + width25;
		switch4.setX(switchX);											//スイッチx軸位置
		switch4.setY(top);												//スイッチy軸位置
		switch4.setWidth(Multiplying);
		switch4.setHeight(height23);
		frame.addView(switch4,frmMatchParams);

		TextView txtView13001 =new TextView(context);
		int rowPitch = height23 + height24;		//枠と枠間の高さ
		// The note takes half a row height in the pitch left between the two boxes.
		setTextView( txtView13001
				, width23 + frame_width*14/549
				, top + rowPitch
				, width22
				, height23/2
				, Gravity.LEFT
				, Color.TRANSPARENT
				, Color.BLACK
				, Typeface.NORMAL
				, txtSize
		);
		txtView13001.setText(language[2]);
		frame.addView(txtView13001,frmMatchParams);

		// Skips one full row pitch so the note under row 1 has room. At 444 px: 75 + 106 = 181.
		int secondY = top + rowPitch*2;			//2つ目の枠のy座標
		LinearLayout btnconfig13 = new LinearLayout(context);
		setLinerLayoutWithTextView(width23
				, secondY
				, frame_width
				, width22
				, height23
				, txtSize
				, btnconfig13
				, txtView374
				, null
		);
		txtView374.setText(language[3]);
		frame.addView(btnconfig13,frmMatchParams);
		frame.addView(txtView374,frmMatchParams);
		switch5.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		switch5.setX(switchX);                                            //スイッチx軸位置
		switch5.setY(secondY);                                            //スイッチy軸位置
		switch5.setWidth(Multiplying);
		switch5.setHeight(height23);
		frame.addView(switch5,frmMatchParams);
		//画面追加
		layout.addView(frame);
	}

    /*
     * Static builders that each lay out one settings screen inside mFrame by absolute pixel positions
     * computed from MainFrame's current size, then attach mFrame to MainFrame as the last step. The
     * views passed in are attached here, and addView throws IllegalStateException for a view that
     * already has a parent, so each call needs views not yet attached anywhere.
     */
    // All sizes are scaled from a 613 x 444 reference frame.
    public static void LayoutOilPressureConfirmsStarted(Context context,FrameLayout MainFrame, FrameLayout mFrame, TextView mText1, Switch mSwitch, FrameLayout mSubFrame, TextView mNumbData, TextView mNumbUnit, TextView mHintText, String[] RSIds)
    {
        // getWidth and getHeight return 0 until MainFrame has been laid out, so this must run
        // after layout. Otherwise every size and position below comes out 0.
        int fMainW = MainFrame.getWidth(),fMainH = MainFrame.getHeight();
        // mFrame fills MainFrame, so positions set on its children count from MainFrame's top-left
        // corner.
        FrameLayout.LayoutParams mLPgroup= new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams mLPall= new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mFrame.setLayoutParams(mLPgroup);
        int mHingri = fMainH*50/444;
        // The product fMainH*15 is divided as an int before it becomes a float, so the base size
        // is truncated to a whole number. At fMainH 500 it is 7500/444 = 16, not 16.89.
        float mTextSize = fMainH*15/444;
        // The hint size is taken from the base before the next line scales it, so hints are 1.2
        // times the base, not 1.2 times 1.3. At the 444 reference that is 18.0 against 19.5.
        float mHintTextSize = mTextSize*1.2f;
        mTextSize = mTextSize*1.3f;
        TextView mTextName = new TextView(context);
        setTextView(mTextName,0,0,fMainW,mHingri, Gravity.CENTER, Color.WHITE,0xFF000000,1,mTextSize);
        mTextName.setText(RSIds[0]);
        mFrame.addView(mTextName,mLPall);
        int mH = fMainH*394/444;
        int mW = fMainW*549/613;
        int mParaH = fMainH*51/444;
        int mOffset = fMainH*2/444;
        int mPosS = fMainW*32/613;
        // Rows start one title height plus a 25/394 gap down. At the 613 x 444 reference mHingri
        // is 50 and mPos is 75.
        int mPos = mH*25/394 + mHingri;
        LinearLayout mLinear = new LinearLayout(context);
        setLinear(mLinear,mPosS,mPos,mW,mParaH,Color.WHITE);
        mFrame.addView(mLinear,mLPall);
        int mX2 = mW*14/549;
        // mText1 is mW wide and so reaches under the switch column; the switch is added after it
        // and draws on top.
        setTextView(mText1,mPosS + mX2,mPos,mW,mParaH, Gravity.CENTER_VERTICAL, 0,0xFF000000,0,mTextSize);
        mText1.setText(RSIds[1]);
        mFrame.addView(mText1,mLPall);
        int mWSwitch = mW*440/549;
        mSwitch.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        float mKgrav = 0.9f;
        mSwitch.setX(mPosS + mWSwitch);
        mSwitch.setY(mPos);
        // The switch takes 90 percent of the width right of mWSwitch, and the int cast truncates.
        // At the reference (549 - 440) * 0.9 = 98.1 gives 98.
        mSwitch.setWidth((int)((mW - mWSwitch)*mKgrav));
        mSwitch.setHeight(mParaH);
        mFrame.addView(mSwitch,mLPall);
        // mSubFrame may be null. Then mHintText, mNumbData and mNumbUnit are left untouched and
        // RSIds needs only indexes 0 and 1; otherwise it needs 0 to 5.
        if(mSubFrame != null)
        {
            int mRowH = mParaH + mOffset;
            int mPosH = mPos + mRowH;
            mSubFrame.setX(mPosS);mSubFrame.setY(mPosH);
            // mSubFrame is mW wide and reaches to the bottom of MainFrame. Its children below use
            // coordinates relative to its own top-left corner.
            mFrame.addView(mSubFrame,mW,fMainH - mPosH);

            // The hint block is two rows tall and the number row starts right under it, at 106 in
            // the reference.
            int mHeightMax = mRowH*2;
            // mHintText goes into mFrame, not mSubFrame, at the same screen spot as mHintTextUR
            // inside mSubFrame (mPosS + mX2, mPosH). Hiding or moving mSubFrame leaves it where it
            // is.
            setTextView(mHintText,mPosS + mX2,mPosH,mW,mHeightMax, Gravity.LEFT, 0,0XFFA0A0A0,0,mHintTextSize);
            mHintText.setText(RSIds[5]);
            mFrame.addView(mHintText,mLPall);

            TextView mHintTextUR = new TextView(context);
            setTextView(mHintTextUR,mX2,0,mW,mHeightMax, Gravity.LEFT, 0,0XFFA0A0A0,0,mHintTextSize);
            mHintTextUR.setText(RSIds[2]);
            mSubFrame.addView(mHintTextUR,mLPall);

            LinearLayout mLinearBK = new LinearLayout(context);
            setLinear(mLinearBK,0,mHeightMax,mW,mParaH, Color.WHITE);
            mSubFrame.addView(mLinearBK,mLPall);
            setTextView(mNumbData,mX2,mHeightMax,mW,mParaH, Gravity.CENTER_VERTICAL, 0,0xFF000000,0,mTextSize);
            mNumbData.setText(RSIds[3]);
            mSubFrame.addView(mNumbData,mLPall);

            int mWText = mW*122/549;
            int mHText = mParaH*39/51;
            // The unit box is right-aligned with an mX2 margin and inset vertically by 6/51 of the
            // row at 39/51 of its height. At the reference x = 549 - 122 - 14 = 413, y = 106 + 6,
            // height 39.
            setTextView(mNumbUnit,mW - mWText - mX2,mHeightMax + mParaH*6/51,mWText,mHText, Gravity.CENTER, 0XFFA0A0A0,0xFF000000,0,mTextSize);
            mSubFrame.addView(mNumbUnit,mLPall);

            TextView mRightDown = new TextView(context);
            // mRowH*3 is one gap below the number row. At the reference that is 159, against 106 +
            // 51 = 157.
            setTextView(mRightDown,mX2,mRowH*3,mW,mParaH*2/3, Gravity.CENTER_VERTICAL, 0,0XFFA0A0A0,0,mHintTextSize);
            mRightDown.setText(RSIds[4]);
            mSubFrame.addView(mRightDown,mLPall);
        }
        MainFrame.addView(mFrame);
    }
    public static void LayoutLocationService(Context context, FrameLayout MainFrame, FrameLayout mFrame, TextView mText1, Switch mSwitch, String[] RSIds)
    {
        // IDs are replaced before anything is attached; each new ID is SystemFunction.GeneratedId
        // applied to the view's current one.
        mFrame.setId(SystemFunction.GeneratedId(mFrame.getId()));
        mText1.setId(SystemFunction.GeneratedId(mText1.getId()));
        mSwitch.setId(SystemFunction.GeneratedId(mSwitch.getId()));
        int fMainW = MainFrame.getWidth(),fMainH = MainFrame.getHeight();
        FrameLayout.LayoutParams mLPgroup= new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams mLPall= new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mFrame.setLayoutParams(mLPgroup);
        int mHingri = fMainH*50/444;
        // Evaluated left to right, so fMainH*15/444 is truncated as an int before the float
        // multiply. At the reference this is 15 * 1.3 = 19.5.
        float mTextSize = fMainH*15/444*1.3f;

        TextView mTextName = new TextView(context);
        setTextView(mTextName,0,0,fMainW,mHingri, Gravity.CENTER, Color.WHITE,0xFF000000,1,mTextSize);
        mTextName.setText(RSIds[0]);
        int mH = fMainH*394/444;
        int mW = fMainW*549/613;
        int mParaH = fMainH*51/444;
        int mOffset = fMainH*2/444;
        int mPosS = fMainW*32/613;
        int mPos = mH*25/394 + mHingri;
        LinearLayout mLinear = new LinearLayout(context);
        setLinear(mLinear,mPosS,mPos,mW,mParaH,Color.WHITE);
        int mWText = mW*423/549;
        setTextView(mText1,mPosS + mW*14/549,mPos,mWText,mParaH, Gravity.CENTER_VERTICAL | Gravity.LEFT, 0,0xFF000000,0,mTextSize);
        mText1.setText(RSIds[1]);
        mSwitch.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        // The switch fills everything right of mWText, with no 0.9 reduction. At the reference x =
        // 32 + 423 = 455 and width 126.
        mSwitch.setX(mPosS + mWText);
        mSwitch.setY(mPos);
        mSwitch.setWidth(mW - mWText);
        mSwitch.setHeight(mParaH);
        TextView mHintapp = new TextView(context);
        // A three-row hint starts one row plus a gap below the switch row.
        setTextView(mHintapp,mPosS + mW*10/549,mPos + mParaH + mOffset,mW,mParaH*3, Gravity.LEFT, 0,0XFFA0A0A0,0,mTextSize);
        mHintapp.setText(RSIds[2]);
        // Views are attached only here, after all are configured, and this order sets the
        // stacking. The white bar mLinear must stay before mText1 and mSwitch to sit under them.
        mFrame.addView(mTextName,mLPall);
        mFrame.addView(mLinear,mLPall);
        mFrame.addView(mText1,mLPall);
        mFrame.addView(mSwitch,mLPall);
        mFrame.addView(mHintapp,mLPall);

        MainFrame.addView(mFrame);
    }
    public static void LayoutLeadGenerator(Context context, FrameLayout MainFrame, FrameLayout mFrame, FrameLayout mFrameParameter, FrameLayout mLinearAdd, ListView mListView,
                                           TextView mNumb1,TextView mTextUnit1,TextView mNumb2,TextView mNumb3,TextView mTextUnit2,TextView mNumb4,String[] RSIds)
    {
        mFrame.setId(SystemFunction.GeneratedId(mFrame.getId()));
        mFrameParameter.setId(SystemFunction.GeneratedId(mFrameParameter.getId()));
        mLinearAdd.setId(SystemFunction.GeneratedId(mLinearAdd.getId()));
        mListView.setId(SystemFunction.GeneratedId(mListView.getId()));
        mNumb1.setId(SystemFunction.GeneratedId(mNumb1.getId()));
        mTextUnit1.setId(SystemFunction.GeneratedId(mTextUnit1.getId()));
        mNumb2.setId(SystemFunction.GeneratedId(mNumb2.getId()));
        mNumb3.setId(SystemFunction.GeneratedId(mNumb3.getId()));
        mTextUnit2.setId(SystemFunction.GeneratedId(mTextUnit2.getId()));
        mNumb4.setId(SystemFunction.GeneratedId(mNumb4.getId()));

        int fMainW = MainFrame.getWidth(),fMainH = MainFrame.getHeight();
        FrameLayout.LayoutParams mLPgroup= new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams mLPall= new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mFrame.setLayoutParams(mLPgroup);
        int mHingri = fMainH*50/444;
        float mTextSize = fMainH*15/444*1.3f;

        TextView mTextName = new TextView(context);
        setTextView(mTextName,0,0,fMainW,mHingri, Gravity.CENTER, Color.WHITE,0xFF000000,1,mTextSize);
        mTextName.setText(RSIds[0]);
        int mH = fMainH*394/444;
        int mW = fMainW*549/613;
        int mOffset = fMainH*2/444;
        int mPosS = fMainW*32/613;
        int mX2 = mW*14/549;
        int mPos = mH*32/394 + mHingri;
        // Row pitch here is mHingri plus the gap, not a separate row height. It is 52 at the
        // reference, so the list is 208 tall.
        int mRowH = mOffset + mHingri;
        int mListH = mRowH*4;
        mListView.setX(mPosS);mListView.setY(mPos);mListView.setBackgroundColor(Color.TRANSPARENT);
        mListView.setDividerHeight(mH*2/394);
        mFrame.addView(mListView,mW,mListH);

        int mFrameH = mRowH*2;
        // The parameter frames start one empty row below the list: at the reference 82 + 208 + 52
        // = 342.
        mPos = mPos + (mListH + mRowH);
        mFrameParameter.setX(mPosS);mFrameParameter.setY(mPos);
        mLinearAdd.setX(mPosS);mLinearAdd.setY(mPos);
        mFrame.addView(mFrameParameter,mW,mFrameH);
        // mFrameParameter and mLinearAdd occupy the same rectangle. mLinearAdd is added second, so
        // it draws above where both are visible.
        mFrame.addView(mLinearAdd,mW,mFrameH);

        LinearLayout mLinearBK = new LinearLayout(context);
        setLinear(mLinearBK,0,0,mW,mHingri,Color.WHITE);
        mFrameParameter.addView(mLinearBK,mLPall);

        // The row pieces add up to the whole row width: at the reference 14 + 353 + 122 + 60 =
        // 549.
        int mWNumb = mW*353/549;
        setTextView(mNumb1,mX2,0,mWNumb,mHingri, Gravity.CENTER_VERTICAL, 0,0xFF000000,0,mTextSize);
        mNumb1.setText(RSIds[1]);
        mFrameParameter.addView(mNumb1,mLPall);
        int mPosUnit = mX2 + mWNumb;
        int mPosH = mHingri*6/50;
        int mHUnit = mHingri*39/50;
        int mWUnit = mW*122/549;
        setTextView(mTextUnit1,mPosUnit,mPosH,mWUnit,mHUnit, Gravity.CENTER, 0xFFA0A0A0,0xFF000000,0,mTextSize);
        mFrameParameter.addView(mTextUnit1,mLPall);
        int mPosSwitch = mPosUnit + mWUnit;
        int mWSwitch = mW*60/549;
        setTextView(mNumb2,mPosSwitch,0,mWSwitch,mHingri, Gravity.CENTER, 0,0xFF000000,0,mTextSize);
        mNumb2.setText(RSIds[2]);
        mFrameParameter.addView(mNumb2,mLPall);

        mLinearBK = new LinearLayout(context);
        setLinear(mLinearBK,0,0,mW,mHingri,Color.WHITE);
        mLinearAdd.addView(mLinearBK,mLPall);
        setTextView(mNumb3,mX2,0,mWNumb,mHingri, Gravity.CENTER_VERTICAL, 0,0xFF000000,0,mTextSize);
        mNumb3.setText(RSIds[3]);
        mLinearAdd.addView(mNumb3,mLPall);
        setTextView(mTextUnit2,mPosUnit,mPosH,mWUnit,mHUnit, Gravity.CENTER, 0xFFA0A0A0,0xFF000000,0,mTextSize);
        mLinearAdd.addView(mTextUnit2,mLPall);
        setTextView(mNumb4,mPosSwitch,0,mWSwitch,mHingri, Gravity.CENTER, 0,0xFF000000,0,mTextSize);
        mLinearAdd.addView(mNumb4,mLPall);
        mFrame.addView(mTextName,mLPall);
        MainFrame.addView(mFrame);
    }
    public static void LayoutFuelLevelSenderGCU3000(Context context, FrameLayout MainFrame, FrameLayout mFrame, ListView mListView,String[] RSIds)
    {
        mFrame.setId(SystemFunction.GeneratedId(mFrame.getId()));
        mListView.setId(SystemFunction.GeneratedId(mListView.getId()));
        int fMainW = MainFrame.getWidth(),fMainH = MainFrame.getHeight();
        FrameLayout.LayoutParams mLPgroup= new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams mLPall= new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mFrame.setLayoutParams(mLPgroup);
        int mHingri = fMainH*50/444;
        float mTextSize = fMainH*15/444*1.3f;

        TextView mTextName = new TextView(context);
        setTextView(mTextName,0,0,fMainW,mHingri, Gravity.CENTER, Color.WHITE,0xFF000000,1,mTextSize);
        mTextName.setText(RSIds[0]);
        int mH = fMainH*394/444;
        int mW = fMainW*549/613;
        int mOffset = fMainH*2/444;
        int mPosS = fMainW*32/613;
        mListView.setX(mPosS);mListView.setY(mH*32/394 + mHingri);mListView.setBackgroundColor(Color.TRANSPARENT);
        mListView.setDividerHeight(mH*2/394);
        mFrame.addView(mListView,mW,(mHingri + mOffset)*4);
        mFrame.addView(mTextName,mLPall);

        MainFrame.addView(mFrame);
    }
    public static void LayoutOilPressureSenderGCU3000(Context context, FrameLayout MainFrame, FrameLayout mFrame, ListView mListViewR,ListView mListViewL,String[] RSIds)
    {
        mFrame.setId(SystemFunction.GeneratedId(mFrame.getId()));
        mListViewR.setId(SystemFunction.GeneratedId(mListViewR.getId()));
        int fMainW = MainFrame.getWidth(),fMainH = MainFrame.getHeight();
        FrameLayout.LayoutParams mLPgroup= new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams mLPall= new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mFrame.setLayoutParams(mLPgroup);
        int mHingri = fMainH*50/444;
        float mTextSize = fMainH*15/444*1.3f;
        // Hint text uses a 13-based size with the same int truncation before the multiply: 13 *
        // 1.2 = 15.6 at the reference.
        float mHintTextSize = fMainH*13/444*1.2f;

        TextView mTextName = new TextView(context);
        setTextView(mTextName,0,0,fMainW,mHingri, Gravity.CENTER, Color.WHITE,0xFF000000,1,mTextSize);
        mTextName.setText(RSIds[0]);
        int mH = fMainH*394/444;
        int mW = fMainW*549/613;
        int mOffset = fMainH*2/444;
        int mPosS = fMainW*32/613;
        // Unlike the other builders, mX2 here already includes mPosS, because mHintapp is placed
        // directly in mFrame.
        int mX2 = mPosS + mW*14/549;
        int mPos = mHingri + mH*32/394;
        int mRowH = mHingri + mOffset;
        int mListH = mRowH*3;
        mListViewR.setX(mPosS);mListViewR.setY(mPos);
        mListViewR.setBackgroundColor(Color.TRANSPARENT);
        int mDividerH = mH*2/394;
        mListViewR.setDividerHeight(mDividerH);
        mFrame.addView(mListViewR,mW,mListH);

        TextView mHintapp = new TextView(context);
        // The hint sits five gaps below mListViewR: at the reference y = 82 + 156 + 10 = 248.
        setTextView(mHintapp,mX2,mPos + (mListH + mOffset*5),mW,mHingri, Gravity.CENTER_VERTICAL, 0,0XFFA0A0A0,0,mHintTextSize);
        mHintapp.setText(RSIds[1]);

        // The second list starts four rows down, one row past the end of mListViewR. At the
        // reference y = 82 + 208 = 290, and it is two rows (104) tall.
        mListViewL.setX(mPosS);mListViewL.setY(mPos + mRowH*4);
        mListViewL.setBackgroundColor(Color.TRANSPARENT);
        mListViewL.setDividerHeight(mDividerH);
        mFrame.addView(mListViewL,mW,mRowH*2);
        mFrame.addView(mHintapp,mLPall);
        mFrame.addView(mTextName,mLPall);

        MainFrame.addView(mFrame);
    }
    public static void LayoutFuelLevelSender(Context context, FrameLayout MainFrame, FrameLayout mFrame,
                                             FrameLayout mFrameWarnS,FrameLayout mFrameParameter,FrameLayout mFrameSettingS,
                                             ListView mListViewMain,
                                             TextView mNumb1,TextView mTextUnit1,TextView mNumb2,TextView mNumb3,TextView mTextUnit2,TextView mNumb4,
                                             ListView mListViewAlarm,
                                             String[] RSIds)
    {
        mFrame.setId(SystemFunction.GeneratedId(mFrame.getId()));
        mFrameWarnS.setId(SystemFunction.GeneratedId(mFrameWarnS.getId()));
        mFrameParameter.setId(SystemFunction.GeneratedId(mFrameParameter.getId()));
        mListViewMain.setId(SystemFunction.GeneratedId(mListViewMain.getId()));
        mNumb1.setId(SystemFunction.GeneratedId(mNumb1.getId()));
        mTextUnit1.setId(SystemFunction.GeneratedId(mTextUnit1.getId()));
        mNumb2.setId(SystemFunction.GeneratedId(mNumb2.getId()));
        mNumb3.setId(SystemFunction.GeneratedId(mNumb3.getId()));
        mTextUnit2.setId(SystemFunction.GeneratedId(mTextUnit2.getId()));
        mNumb4.setId(SystemFunction.GeneratedId(mNumb4.getId()));
        mListViewAlarm.setId(SystemFunction.GeneratedId(mListViewAlarm.getId()));

        int fMainW = MainFrame.getWidth(),fMainH = MainFrame.getHeight();
        FrameLayout.LayoutParams mLPgroup= new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams mLPall= new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mFrame.setLayoutParams(mLPgroup);
        int mHingri = fMainH*50/444;
        float mTextSize = fMainH*15/444*1.3f;
        float mHintTextSize = fMainH*13/444*1.2f;
        TextView mTextName = new TextView(context);
        setTextView(mTextName,0,0,fMainW,mHingri, Gravity.CENTER, Color.WHITE,0xFF000000,1,mTextSize);
        mTextName.setText(RSIds[0]);
        int mH = fMainH*394/444;
        int mW = fMainW*549/613;
        int mOffset = fMainH*2/444;
        int mPosS = fMainW*32/613;
        int mX3 = mW*14/549;
        int mPos = mH*32/394 + mHingri;
        int mRowH = mHingri + mOffset;
        int mListH = mRowH*4;
        mListViewMain.setX(mPosS);mListViewMain.setY(mPos);
        mListViewMain.setBackgroundColor(Color.TRANSPARENT);
        int mDividerH = mH*2/394;
        mListViewMain.setDividerHeight(mDividerH);
        mFrame.addView(mListViewMain,mW,mListH);

        // three alternative sub frames share the same area below the main list
        int mFrameH = mRowH*3;
        // No gap is left between the main list and the sub frames. At the reference they start at
        // 82 + 208 = 290 and are 156 tall.
        mPos = mPos + mListH;
        mFrameWarnS.setX(mPosS);mFrameWarnS.setY(mPos);
        mFrameParameter.setX(mPosS);mFrameParameter.setY(mPos);
        mFrameSettingS.setX(mPosS);mFrameSettingS.setY(mPos);
        mFrame.addView(mFrameWarnS,mW,mFrameH);
        mFrame.addView(mFrameParameter,mW,mFrameH);
        // Later children of a FrameLayout draw above earlier ones, so with all three visible,
        // mFrameSettingS covers the other two.
        mFrame.addView(mFrameSettingS,mW,mFrameH);

        TextView mTextSmall1 = new TextView(context);
        int mPosH = mHingri*16/50;
        int mHintH = mHingri - mPosH;
        int mHintW = mW - mX3;
        setTextView(mTextSmall1,mX3,mPosH,mHintW,mHintH, Gravity.CENTER_VERTICAL, 0,0XFFA0A0A0,0,mHintTextSize);
        mTextSmall1.setText(RSIds[2]);
        mFrameWarnS.addView(mTextSmall1,mLPall);
        // mRow1 always equals mHingri (mPosH + mHingri - mPosH). At the reference the hint spans
        // 16 to 50, the rows start at 50 and 102 and end at 152, inside the 156-pixel mFrameH.
        int mRow1 = mPosH + mHintH;
        LinearLayout mLinearBK = new LinearLayout(context);
        setLinear(mLinearBK,0,mRow1,mW,mHingri,Color.WHITE);
        mFrameWarnS.addView(mLinearBK,mLPall);
        LinearLayout mLinearBK2 = new LinearLayout(context);
        int mRow2 = mRow1 + mHingri + mOffset;
        setLinear(mLinearBK2,0,mRow2,mW,mHingri,Color.WHITE);
        mFrameWarnS.addView(mLinearBK2,mLPall);

        int mWNumb = mW*353/549;
        setTextView(mNumb1,mX3,mRow1,mWNumb,mHingri, Gravity.CENTER_VERTICAL, 0,0xFF000000,0,mTextSize);
        mNumb1.setText(RSIds[3]);
        setTextView(mNumb3,mX3,mRow2,mWNumb,mHingri, Gravity.CENTER_VERTICAL, 0,0xFF000000,0,mTextSize);
        mNumb3.setText(RSIds[5]);
        mFrameWarnS.addView(mNumb1,mLPall);
        mFrameWarnS.addView(mNumb3,mLPall);

        int mPosUnit = mX3 + mWNumb;
        int mPosUnitY = mRow1 + mHingri*6/50;
        int mHUnit = mHingri*39/50;
        int mWUnit = mW*122/549;
        setTextView(mTextUnit1,mPosUnit,mPosUnitY,mWUnit,mHUnit, Gravity.CENTER, 0xFFA0A0A0,0xFF000000,0,mTextSize);
        setTextView(mTextUnit2,mPosUnit,mPosUnitY + mHingri + mOffset,mWUnit,mHUnit, Gravity.CENTER, 0xFFA0A0A0,0xFF000000,0,mTextSize);
        mFrameWarnS.addView(mTextUnit1,mLPall);
        mFrameWarnS.addView(mTextUnit2,mLPall);

        int mWSwitch = mW*60/549;
        int mPosSwitch = mPosUnit + mWUnit;
        setTextView(mNumb2,mPosSwitch,mRow1,mWSwitch,mHingri, Gravity.CENTER, 0,0xFF000000,0,mTextSize);
        setTextView(mNumb4,mPosSwitch,mRow2,mWSwitch,mHingri, Gravity.CENTER, 0,0xFF000000,0,mTextSize);
        mNumb2.setText(RSIds[4]);mNumb4.setText(RSIds[6]);
        mFrameWarnS.addView(mNumb2,mLPall);mFrameWarnS.addView(mNumb4,mLPall);

        TextView mTextSmall5 = new TextView(context);
        setTextView(mTextSmall5,mX3,mPosH,mHintW,mHintH, Gravity.CENTER_VERTICAL, 0,0XFFA0A0A0,0,mHintTextSize);
        mTextSmall5.setText(RSIds[7]);
        mFrameParameter.addView(mTextSmall5,mLPall);
        // The alarm list sits at mRow1 inside mFrameParameter and is two rows tall: 50 + 104 = 154
        // of the 156 available at the reference.
        mListViewAlarm.setX(0);mListViewAlarm.setY(mRow1);
        mListViewAlarm.setBackgroundColor(Color.TRANSPARENT);
        mListViewAlarm.setDividerHeight(mDividerH);
        mFrameParameter.addView(mListViewAlarm,mW,mRowH*2);

        TextView mTextSmall4 = new TextView(context);
        setTextView(mTextSmall4,mX3,0,mHintW,mHingri, Gravity.CENTER_VERTICAL, 0,0XFFA0A0A0,0,mHintTextSize);
        mTextSmall4.setText(RSIds[8]);
        mFrameSettingS.addView(mTextSmall4,mLPall);
        mFrame.addView(mTextName,mLPall);
        MainFrame.addView(mFrame);
    }
    public static void LayoutFuelLevelSenderGCU100(Context context, FrameLayout MainFrame, FrameLayout mFrame,
                                                   ListView mListViewMain,
                                                   TextView mNumb1,TextView mTextUnit1,
                                                   ListView mListViewAlarm,
                                                   String[] RSIds)
    {
        mFrame.setId(SystemFunction.GeneratedId(mFrame.getId()));
        mListViewMain.setId(SystemFunction.GeneratedId(mListViewMain.getId()));
        mNumb1.setId(SystemFunction.GeneratedId(mNumb1.getId()));
        mTextUnit1.setId(SystemFunction.GeneratedId(mTextUnit1.getId()));

        int fMainW = MainFrame.getWidth(),fMainH = MainFrame.getHeight();
        FrameLayout.LayoutParams mLPgroup= new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams mLPall= new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mFrame.setLayoutParams(mLPgroup);
        int mHingri = fMainH*50/444;
        float mTextSize = fMainH*15/444*1.3f;
        float mHintTextSize = fMainH*13/444*1.2f;
        TextView mTextName = new TextView(context);
        setTextView(mTextName,0,0,fMainW,mHingri, Gravity.CENTER, Color.WHITE,0xFF000000,1,mTextSize);
        mTextName.setText(RSIds[0]);
        int mH = fMainH*394/444;
        int mW = fMainW*549/613;
        int mOffset = fMainH*2/444;
        int mPosS = fMainW*32/613;
        int mX3 = mW*14/549;
        int mPos = mH*32/394 + mHingri;
        int mRowH = mHingri + mOffset;
        int mListH = mRowH*3;
        mListViewMain.setX(mPosS);mListViewMain.setY(mPos);
        mListViewMain.setBackgroundColor(Color.TRANSPARENT);
        int mDividerH = mH*2/394;
        mListViewMain.setDividerHeight(mDividerH);
        mFrame.addView(mListViewMain,mW,mListH);

        mPos = mPos + (mListH + mOffset);
        LinearLayout mLinearBK0 = new LinearLayout(context);
        setLinear(mLinearBK0,mPosS,mPos,mW,mHingri,Color.WHITE);
        int mW4 = mW*122/549;
        // mPosH and the 6/51 offset below scale mHingri by 51ths while mHingri itself comes from
        // 50/444. At the reference mPosH is 1950/51 = 38 and the offset is 5.
        int mPosH = mHingri*39/51;
        // This inset is taken from fMainW over 549 rather than from mX3. At the reference it is
        // 8582/549 = 15, so mPosX is 47.
        int mPosX = mPosS + fMainW*14/549;
        setTextView(mNumb1,mPosX,mPos,mW - mW4,mHingri, Gravity.CENTER_VERTICAL, Color.WHITE,0xFF000000,0,mTextSize);
        mNumb1.setText(RSIds[1]);
        setTextView(mTextUnit1,mPosS + mW - mW4 - mX3,mPos + mHingri*6/51,mW4,mPosH, Gravity.CENTER, 0xFFA0A0A0,0xFF000000,0,mTextSize);

        // Past the white bar and one gap; mTextSmall1 goes on this row, at 292 in the reference.
        mPos = mPos + mHingri + mOffset;
        TextView mTextSmall1 = new TextView(context);
        setTextView(mTextSmall1,mPosX,mPos,mW,mHingri, Gravity.LEFT, 0,0XFFA0A0A0,0,mHintTextSize);
        mTextSmall1.setText(RSIds[2]);
        // The alarm title sits half a row lower and the alarm list a further mPosH below it. At
        // the reference that is 292 + 26 = 318, with the list at 356.
        mPos += mRowH/2;
        // mListViewAlarm may be null. Then RSIds[3] is not read and only mTextSmall1's hint shows
        // below the bar.
        if(mListViewAlarm != null)
        {
            TextView mTextSmall2 = new TextView(context);
            setTextView(mTextSmall2,mPosX,mPos,mW,mHingri, Gravity.LEFT, 0,0XFFA0A0A0,0,mTextSize);
            mTextSmall2.setText(RSIds[3]);
            mFrame.addView(mTextSmall2,mLPall);
            mListViewAlarm.setX(mPosS);
            mListViewAlarm.setY(mPos + mPosH);
            mListViewAlarm.setBackgroundColor(Color.TRANSPARENT);
            mListViewAlarm.setDividerHeight(mDividerH);
            mFrame.addView(mListViewAlarm,mW,mRowH*2);
        }
        mFrame.addView(mTextName,mLPall);
        mFrame.addView(mLinearBK0,mLPall);
        mFrame.addView(mNumb1,mLPall);
        mFrame.addView(mTextUnit1,mLPall);
        mFrame.addView(mTextSmall1,mLPall);

        MainFrame.addView(mFrame);
    }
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

    /*
     * Static page builders. Every view is placed with setX/setY at positions scaled from a 613 × 444
     * reference: widths are fractions of 613 or of the table width over 518 or 549, and heights are
     * fractions of 444.
     */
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

    // Lays out the programmable output panels and the abnormal battery voltage panel.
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

    /*
     * Builds the settings screens in code. Every size and position is the parent's current pixel width
     * or height scaled against a 613 by 444 reference, so at exactly 613×444 each formula gives back
     * its own numerator, e.g. _height * 50 / 444 = 50. Each method adds its views to the given frame,
     * then the frame to the parent.
     */
    /**
     * Two white rows, each a label with a grey note under it, plus a grey value box at the right
     * of each row. Reads string[0] to string[4], so the array needs at least five entries. None of
     * the passed views may already have a parent, or addView throws IllegalStateException, so a
     * second call with the same views fails.
     */
    public static void LayoutAbnormalBatteryVoltage(final Context context, FrameLayout parent,
                                                    FrameLayout frameLayout, TextView txtNotch,
                                                    TextView txtFallback, TextView txtNotchValue, TextView txtFallbackValue,
                                                    String[] string)
    {
        frameLayout.setId(SystemFunction.GeneratedId(frameLayout.getId()));
        txtNotch.setId(SystemFunction.GeneratedId(txtNotch.getId()));
        txtFallback.setId(SystemFunction.GeneratedId(txtFallback.getId()));
        txtNotchValue.setId(SystemFunction.GeneratedId(txtNotchValue.getId()));
        txtFallbackValue.setId(SystemFunction.GeneratedId(txtFallbackValue.getId()));

        // getWidth and getHeight return 0 until the parent has been laid out, and then every size
        // derived below is 0 too, so call this only after layout.
        int _width = parent.getWidth();
        int _height = parent.getHeight();

        FrameLayout.LayoutParams params_FrameMatchParent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This one params object is passed to every addView below that takes params, so all those
        // children share the same instance; changing it later changes them all.
        FrameLayout.LayoutParams params_FrameWrapContent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // parent.addView(frameLayout) at the end passes no params, so the frame keeps these
        // match-parent ones and fills the parent.
        frameLayout.setLayoutParams(params_FrameMatchParent);

        //标题
        final int titleHeight=_height * 50 / 444;
        TextView textViewTitle;
        textViewTitle = new TextView(context);
        setTextView(textViewTitle, 0, 0, _width, titleHeight, Gravity.CENTER,
                Color.WHITE, Color.BLACK, Typeface.BOLD, _height * 15.0f / 444.0f * 1.3f);
        textViewTitle.setText(string[0]);
        frameLayout.addView(textViewTitle, params_FrameWrapContent);

        final int contentHeight = _height * 394 / 444;
        final int conentWidth  = _width * 549 / 613;

        final int spaceHeight   = (_height * 2 / 444);
        final int notchHeight   = _height * 51 / 444;
        final int discHeight    =(notchHeight * 39 / 51);

        final int marginTop=contentHeight *25/394;
        final int marginLeft=_width *32/613;
        final int tempMarginTop=marginTop+titleHeight;

        // The integer division runs before the float multiply, so these sizes move in whole steps.
        // Height 600 gives 600 * 15 / 444 = 20, then 26.0, while the title's float formula gives
        // 26.35.
        final float notchSize=(_height * 15 / 444 * 1.3f);
        final float fallbackSize=(_height * 13 / 444 * 1.2f);

        // first row background
        LinearLayout layoutNotch;
        layoutNotch = new LinearLayout(context);
        setLinear(layoutNotch, marginLeft, tempMarginTop, conentWidth, notchHeight, Color.WHITE);
        frameLayout.addView(layoutNotch, params_FrameWrapContent);

        // second row background
        LinearLayout layoutFallback;
        layoutFallback = new LinearLayout(context);
        // Rows step by notchHeight + spaceHeight, 51 + 2 = 53 at height 444, so the label rows are
        // at y 75 and 181 and the note rows at 128 and 234.
        setLinear(layoutFallback, marginLeft, tempMarginTop + (notchHeight + spaceHeight)*2, conentWidth, notchHeight, Color.WHITE);
        frameLayout.addView(layoutFallback, params_FrameWrapContent);


        //左边标签显示
        TextView txtNotch2;
        TextView txtFallback2;

        final int labelMarginLeft =conentWidth *14/549;
        final int labelWidth =conentWidth *287/549;

        setTextView(txtNotch, marginLeft+ labelMarginLeft, tempMarginTop, labelWidth,
                notchHeight, Gravity.CENTER_VERTICAL,
                Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL,notchSize);
        txtNotch.setText(string[1]);

        // txtNotchValue is the label of the second row, two steps below txtNotch, not a value box.
        setTextView(txtNotchValue, marginLeft+ labelMarginLeft, tempMarginTop + (notchHeight + spaceHeight)*2, labelWidth,
                notchHeight, Gravity.CENTER_VERTICAL,
                Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL,notchSize);
        txtNotchValue.setText(string[3]);

        txtNotch2=new TextView(context);
        txtFallback2=new TextView(context);

        setTextView(txtNotch2, marginLeft+ labelMarginLeft, tempMarginTop+ (notchHeight + spaceHeight), labelWidth,
                notchHeight*2/3, Gravity.CENTER_VERTICAL,
                Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL,fallbackSize);

        txtNotch2.setText(string[2]);

        setTextView(txtFallback2, marginLeft+ labelMarginLeft, tempMarginTop+(notchHeight + spaceHeight)*3, labelWidth,
                notchHeight*2/3, Gravity.CENTER_VERTICAL,
                Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL,fallbackSize);

        txtFallback2.setText(string[4]);

        // The 6/51 offset centres the 39/51-high value box in its row: 6 + 39 + 6 = 51 at height
        // 444.
        int disc_margin_top=tempMarginTop+6*notchHeight/51;
        int discwidth   =  conentWidth *122/549;

        // Right-aligns the value box with the same inset as the labels: 32 + 549 - 122 - 14 = 445
        // at width 613.
        int disc_margin_left= marginLeft+ conentWidth -discwidth-labelMarginLeft;

        setTextView(txtFallback, disc_margin_left, disc_margin_top, discwidth,
                discHeight, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL,notchSize);
        setTextView(txtFallbackValue, disc_margin_left, disc_margin_top+(notchHeight+spaceHeight)*2, discwidth,
                discHeight, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL,notchSize);

        frameLayout.addView(txtNotch, params_FrameWrapContent);
        frameLayout.addView(txtFallback, params_FrameWrapContent);
        frameLayout.addView(txtNotch2, params_FrameWrapContent);
        frameLayout.addView(txtNotchValue, params_FrameWrapContent);
        frameLayout.addView(txtFallbackValue, params_FrameWrapContent);
        frameLayout.addView(txtFallback2, params_FrameWrapContent);


        parent.addView(frameLayout);
    }

    /**
     * Two switch rows with value boxes, a grey note, and a panel below holding a third row. Reads
     * string[0], [1], [2], [4], [6], [7] and [9], so the array needs at least ten entries; 3, 5
     * and 8 are not read.
     */
    public static void LayoutChargeAlternator(final Context context, final FrameLayout parent,
                                              final FrameLayout frameLayout, TextView txtNotch,
                                              TextView txtFallbackValue, Switch switch_d2,
                                              TextView textView_d3, TextView txtNotchValue,
                                              Switch emSwitch, final FrameLayout switchChildView,
                                              TextView txtFallbackA, String[] string)
    {
        frameLayout.setId(SystemFunction.GeneratedId(frameLayout.getId()));
        txtFallbackValue.setId(SystemFunction.GeneratedId(txtFallbackValue.getId()));
        switch_d2.setId(SystemFunction.GeneratedId(switch_d2.getId()));
        txtNotchValue.setId(SystemFunction.GeneratedId(txtNotchValue.getId()));
        emSwitch.setId(SystemFunction.GeneratedId(emSwitch.getId()));
        switchChildView.setId(SystemFunction.GeneratedId(switchChildView.getId()));
        txtFallbackA.setId(SystemFunction.GeneratedId(txtFallbackA.getId()));


        final int _width = parent.getWidth();
        final int _height = parent.getHeight();

        final FrameLayout.LayoutParams params_FrameMatchParent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final FrameLayout.LayoutParams params_FrameWrapContent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        frameLayout.setLayoutParams(params_FrameMatchParent);

        final int titleHeight = _height * 50 / 444;
        TextView textViewTitle = new TextView(context);
        setTextView(textViewTitle, 0, 0, _width, titleHeight, Gravity.CENTER,
                Color.WHITE, Color.BLACK, Typeface.BOLD, _height * 15.0f / 444.0f * 1.3f);
        textViewTitle.setText(string[0]);
        frameLayout.addView(textViewTitle, params_FrameWrapContent);

        final float titleContentSize=1.3f * (_height * 15 / 444);
        final float subContentSize=_height * 13 / 444 * 1.2f;


        final int contentHeight = _height * 394 / 444;
        final int contentWidth = _width * 549 / 613;
        final int margin = _height * 2 / 444;
        final int itemHeight = contentHeight * 32 / 394;

        // There is no top margin here: the grey intro line sits right under the title, and the
        // rows start one itemHeight below it.
        final int tempMarginTop=titleHeight;
        final int marginLeft=_width *32/613;
        final int labelMarginLeft = contentWidth *14/549;
        final int tempMarginLeft = marginLeft + labelMarginLeft;

        TextView textViewAlternatorFirst = new TextView(context);
        setTextView(textViewAlternatorFirst, tempMarginLeft, tempMarginTop, contentWidth, itemHeight, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, subContentSize);
        textViewAlternatorFirst.setText(string[1]);
        frameLayout.addView(textViewAlternatorFirst, params_FrameWrapContent);

        // rows use the title height; each row plus its spacing
        final int alternatorH = titleHeight;
        // At height 444: alternatorY = 50 + 32 = 82, the step is 50 + 2 = 52, so the second row is
        // at 134 and the note at 186.
        final int alternatorY = tempMarginTop + itemHeight;
        final int alternatorHeight = alternatorH + margin;

        LinearLayout linearLayout_Alternator1;
        LinearLayout linearLayout_Alternator2;

        linearLayout_Alternator1 = new LinearLayout(context);
        linearLayout_Alternator2 = new LinearLayout(context);
        setLinear(linearLayout_Alternator1, marginLeft, alternatorY, contentWidth, alternatorH, Color.WHITE);
        setLinear(linearLayout_Alternator2, marginLeft, alternatorY + alternatorHeight, contentWidth, alternatorH, Color.WHITE);
        frameLayout.addView(linearLayout_Alternator1, params_FrameWrapContent);
        frameLayout.addView(linearLayout_Alternator2, params_FrameWrapContent);

        //左边标签显示
        final int labelWidth = contentWidth *287/549;
        setTextView(txtNotch, tempMarginLeft, alternatorY, labelWidth,
                alternatorH, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL,titleContentSize);
        txtNotch.setText(string[2]);

        setTextView(textView_d3, tempMarginLeft, alternatorY + alternatorHeight, labelWidth, alternatorH,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL,titleContentSize);
        textView_d3.setText(string[4]);

        TextView textViewAlternatorNote = new TextView(context);
        final int noteHeight = alternatorH * 2 / 3;
        setTextView(textViewAlternatorNote, tempMarginLeft, alternatorY + alternatorHeight * 2, labelWidth, noteHeight,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, subContentSize);
        textViewAlternatorNote.setText(string[6]);

        frameLayout.addView(txtNotch, params_FrameWrapContent);
        frameLayout.addView(textView_d3, params_FrameWrapContent);
        frameLayout.addView(textViewAlternatorNote, params_FrameWrapContent);

        //设定值
        int cutdownY = alternatorH * 6 / 51;
        final int cutdownHeight = alternatorH * 39 / 51;
        int cutdownWidth = contentWidth * 122 / 549;
        // These value boxes sit straight after the label column, at 46 + 287 = 333 for width 613,
        // not right-aligned as in the panel below.
        int cutdownX = tempMarginLeft + labelWidth;
        setTextView(txtFallbackValue, cutdownX, alternatorY + cutdownY, cutdownWidth,
                 cutdownHeight, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL,titleContentSize);
        setTextView(txtNotchValue, cutdownX, alternatorY + cutdownY + alternatorHeight, cutdownWidth,
                 cutdownHeight, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL,titleContentSize);
        frameLayout.addView(txtFallbackValue, params_FrameWrapContent);
        frameLayout.addView(txtNotchValue, params_FrameWrapContent);

        // The switches take the last 126 of the 549 content columns, starting at x = 32 + 423 =
        // 455 for width 613.
        int switchX = contentWidth *423/549;
        int switchWidth = contentWidth - switchX;
        int switchHeight = alternatorH * 33 / 51;
        float switchLeft = marginLeft + switchX;

        switch_d2.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        switch_d2.setX(switchLeft);
        switch_d2.setY(alternatorY);
        switch_d2.setWidth(switchWidth);
        switch_d2.setHeight(alternatorH);

        emSwitch.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        emSwitch.setX(switchLeft);
        // alternatorH + margin equals alternatorHeight, so emSwitch lines up with the second row.
        emSwitch.setY(alternatorY + alternatorH + margin);
        emSwitch.setWidth(switchWidth);
        emSwitch.setHeight(alternatorH);

        frameLayout.addView(switch_d2, params_FrameWrapContent);
        frameLayout.addView(emSwitch, params_FrameWrapContent);

        // The panel starts three steps below the first row, 238 at height 444, and is four steps
        // tall, 208; addView with explicit sizes fixes it at those pixels.
        final int switchY = alternatorY + alternatorHeight * 3;
        switchChildView.setX(marginLeft);
        switchChildView.setY(switchY);
        frameLayout.addView(switchChildView, contentWidth, alternatorHeight * 4);

        LinearLayout linearLayout_Alternator3;
        linearLayout_Alternator3 = new LinearLayout(context);
        // Coordinates inside switchChildView are relative to it, so x starts at 0 and the inset is
        // labelMarginLeft alone. The panel's first step is left empty and its row starts at
        // alternatorHeight.
        setLinear(linearLayout_Alternator3, 0, alternatorHeight, contentWidth, alternatorH, Color.WHITE);
        switchChildView.addView(linearLayout_Alternator3, params_FrameWrapContent);

        int itemWidth_AlternatorA = contentWidth *353/549;
        TextView alternatorA1 = new TextView(context);
        setTextView(alternatorA1, labelMarginLeft, alternatorHeight, itemWidth_AlternatorA, alternatorH,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL,titleContentSize);
        alternatorA1.setText(string[7]);

        TextView alternatorA2 = new TextView(context);
        setTextView(alternatorA2, labelMarginLeft, alternatorHeight + alternatorH + margin, itemWidth_AlternatorA, noteHeight,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, subContentSize);
        alternatorA2.setText(string[9]);
        switchChildView.addView(alternatorA1, params_FrameWrapContent);
        switchChildView.addView(alternatorA2, params_FrameWrapContent);

        // Right-aligned inside the panel: 549 - 122 - 14 = 413, which is 445 on screen, matching
        // the value boxes in LayoutAbnormalBatteryVoltage.
        setTextView(txtFallbackA, contentWidth -cutdownWidth-labelMarginLeft, alternatorHeight + cutdownY,
                cutdownWidth, cutdownHeight, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL,titleContentSize);
        switchChildView.addView(txtFallbackA, params_FrameWrapContent);
        parent.addView(frameLayout);
    }

    /**
     * A switch row, then a panel below it with a row holding a value box and a grey note, and a
     * row with a reset button. Reads string[0], [1], [2], [4] and [5], so the array needs at least
     * six entries.
     */
    public static void LayoutServiceMaintenance(final Context context, FrameLayout parent, FrameLayout frameLayout, TextView txtNotch, Switch switchServiceReset,
                                                final FrameLayout switchChildView, TextView txtNotchCount, TextView txtNotchValueCount,
                                                TextView textNotchServiceA,
                                                ImageButton btnReset, String[] string) {
        frameLayout.setId(SystemFunction.GeneratedId(frameLayout.getId()));

        txtNotch.setId(SystemFunction.GeneratedId(txtNotch.getId()));
        switchServiceReset.setId(SystemFunction.GeneratedId(switchServiceReset.getId()));
        switchChildView.setId(SystemFunction.GeneratedId(switchChildView.getId()));
        txtNotchCount.setId(SystemFunction.GeneratedId(txtNotchCount.getId()));
        txtNotchValueCount.setId(SystemFunction.GeneratedId(txtNotchValueCount.getId()));

        final int _width = parent.getWidth();
        final int _height = parent.getHeight();

        FrameLayout.LayoutParams params_FrameMatchParent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams params_FrameWrapContent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        frameLayout.setLayoutParams(params_FrameMatchParent);

        //标题
        final int titleHeight = _height * 50 / 444;
        TextView textViewTitle = new TextView(context);
        setTextView(textViewTitle, 0, 0, _width, titleHeight, Gravity.CENTER,
                Color.WHITE, Color.BLACK, Typeface.BOLD, _height * 15.0f / 444.0f * 1.3f);
        textViewTitle.setText(string[0]);
        frameLayout.addView(textViewTitle, params_FrameWrapContent);

        final float titleContentSize = _height * 15 / 444 * 1.3f;
        final float subContentSize = _height * 13 / 444 * 1.2f;
        final int contentHeight = _height * 394 / 444;
        final int contentWidth= _width * 549 / 613;
        final int margin = _height * 2 / 444;
        final int marginTop=contentHeight *25/394;
        final int itemHeight = _height * 51 / 444;
        final int marginLeft = _width * 32 / 613;

        final int labelMarginLeft = contentWidth *14/549;
        final int tempMarginLeft = labelMarginLeft + marginLeft;
        final int tempMarginTop = marginTop+titleHeight;

        LinearLayout linearLayout_notchFeed;
        linearLayout_notchFeed = new LinearLayout(context);
        setLinear(linearLayout_notchFeed, marginLeft, tempMarginTop, contentWidth, itemHeight, Color.WHITE);
        frameLayout.addView(linearLayout_notchFeed, params_FrameWrapContent);

        int textWidth = contentWidth * 287 / 549;
        setTextView(txtNotch, tempMarginLeft, tempMarginTop, textWidth, itemHeight, Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, titleContentSize);
        txtNotch.setText(string[1]);
        frameLayout.addView(txtNotch, params_FrameWrapContent);

        int emSwitch_x = contentWidth * 423 / 549;
        switchServiceReset.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        switchServiceReset.setX(marginLeft + emSwitch_x);
        switchServiceReset.setY(tempMarginTop);
        switchServiceReset.setWidth(contentWidth - emSwitch_x);
        switchServiceReset.setHeight(itemHeight);

        // one row plus its spacing
        int rowHeight = itemHeight + margin;
        int notchFeedView_y = tempMarginTop + rowHeight;
        // The panel is six row steps tall, 318 at height 444; its last row ends at 159 + 51 = 210.
        int notchFeedView_height = rowHeight * 6;
        switchChildView.setX(marginLeft);
        switchChildView.setY(notchFeedView_y);
        frameLayout.addView(switchChildView, contentWidth, notchFeedView_height);

        int itemWidth = contentWidth * 353 / 549;
        LinearLayout maxOffset;
        maxOffset = new LinearLayout(context);
        setLinear(maxOffset, 0, rowHeight, contentWidth, itemHeight, Color.WHITE);
        switchChildView.addView(maxOffset, params_FrameWrapContent);

        setTextView(txtNotchCount, labelMarginLeft, rowHeight, itemWidth, itemHeight,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, titleContentSize);
        txtNotchCount.setText(string[2]);

        TextView txtViewMaxOffsetNote = new TextView(context);
        setTextView(txtViewMaxOffsetNote, labelMarginLeft, rowHeight + itemHeight + margin, itemWidth, itemHeight * 2 / 3,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, subContentSize);
        txtViewMaxOffsetNote.setText(string[4]);
        switchChildView.addView(txtNotchCount, params_FrameWrapContent);
        switchChildView.addView(txtViewMaxOffsetNote, params_FrameWrapContent);

        //mainValue
        int textWidth_mainValue = contentWidth * 122 / 549;
        // At width 613: 549 - 122 - 549 * 6 / 518 = 549 - 122 - 6 = 421 inside the panel.
        int cutdownX = contentWidth - textWidth_mainValue - (contentWidth * 6) / 518;
        int cutdownY = itemHeight * 6 / 51;
        int cutdownHeight = itemHeight * 39 / 51;
        setTextView(txtNotchValueCount, cutdownX, rowHeight + cutdownY, textWidth_mainValue, cutdownHeight,
                Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, titleContentSize);
        switchChildView.addView(txtNotchValueCount, params_FrameWrapContent);

        int notchServiceCountView_y = rowHeight * 3;
        LinearLayout notchServiceCountView;
        notchServiceCountView = new LinearLayout(context);
        setLinear(notchServiceCountView, 0, notchServiceCountView_y, contentWidth, itemHeight, Color.WHITE);
        switchChildView.addView(notchServiceCountView, params_FrameWrapContent);

        // 549 * 450 / 518 = 476 at width 613. The reset button starts at this x, and 476 + 65 =
        // 541 keeps it inside the 549-wide panel.
        int notchServiceCountView1 = contentWidth * 450 / 518;
        setTextView(textNotchServiceA, labelMarginLeft, notchServiceCountView_y, notchServiceCountView1, itemHeight,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, titleContentSize);
        textNotchServiceA.setText(string[5]);
        switchChildView.addView(textNotchServiceA, params_FrameWrapContent);

        // 549 * 62 / 518 = 65. The same width and cutdownHeight size both the drawable and the
        // addView call, so the background matches the button.
        int textWidth_ServiceA_mainValue = contentWidth * 62 / 518;
        int cutdownX3 = notchServiceCountView1;

        btnReset.setX(cutdownX3);
        btnReset.setY(notchServiceCountView_y + cutdownY);

        // Context.getDrawable(int) needs API level 21.
        Drawable drawableON = context.getDrawable(R.mipmap.btn_reset);
        Drawable drawableTD = context.getDrawable(R.mipmap.btn_reset_touch);
        btnReset.setBackground(getButtonListDrawable(context, drawableON, drawableTD, textWidth_ServiceA_mainValue, cutdownHeight));

        switchChildView.addView(btnReset, textWidth_ServiceA_mainValue, cutdownHeight);

        // Added last, so the switch is drawn above everything added before it in this frame.
        frameLayout.addView(switchServiceReset, params_FrameWrapContent);

        parent.addView(frameLayout);
    }

    /**
     * One white row with a label and a reset button at its right. Reads string[0] and string[1].
     */
    public static  void LayoutCurrent(final Context context, FrameLayout parent, FrameLayout frameLayout, TextView txtNotch,
                                      ImageButton btnReset, String[] string)
    {
        frameLayout.setId(SystemFunction.GeneratedId(frameLayout.getId()));

        int _width = parent.getWidth();
        int _height = parent.getHeight();

        Log.d(TAG,"w:" + _width + "," + "h:" + _height);
        FrameLayout.LayoutParams params_FrameMatchParent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams params_FrameWrapContent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayout.setLayoutParams(params_FrameMatchParent);

        //标题
        final int titleHeight = _height*50/444;
        TextView textViewTitle=new TextView(context);
        setTextView(textViewTitle,0,0,_width,titleHeight,Gravity.CENTER,
                Color.WHITE,Color.BLACK,Typeface.BOLD,_height * 15.0f / 444.0f * 1.3f);
        textViewTitle.setText(string[0]);
        frameLayout.addView(textViewTitle,params_FrameWrapContent);

        float cutdownContentSize=_height * 15 / 444 * 1.3f;

        int contentHeight=_height*394/444;
        int contentWidth =_width*549/613;

        int cutdown_notchHeight=(_height*51/444);
        int cutdown_discHeight=(cutdown_notchHeight*39/51);

        final int marginTop=contentHeight*25/394;
        final int marginLeft=_width*32/613;
        final int tempMarginTop=marginTop+titleHeight;

        LinearLayout layoutNotch_1;
        layoutNotch_1 = new LinearLayout(context);
        setLinear(layoutNotch_1, marginLeft, tempMarginTop, contentWidth , cutdown_notchHeight, Color.WHITE);
        frameLayout.addView(layoutNotch_1, params_FrameWrapContent);

        final int labelMarginLeft =contentWidth*14/549;

        LinearLayout layoutNotch_2;
        layoutNotch_2 = new LinearLayout(context);
        setLinear(layoutNotch_2, marginLeft+ labelMarginLeft, tempMarginTop, contentWidth, cutdown_notchHeight, Color.WHITE);
        frameLayout.addView(layoutNotch_2, params_FrameWrapContent);

        // At width 613 the button's left edge is 32 + 476 = 508, and 508 + 65 = 573 stays inside
        // the content's right edge at 581.
        int disc_margin_left= marginLeft+ contentWidth*450/518;

        //左边标签显示
        setTextView(txtNotch, marginLeft+ labelMarginLeft, tempMarginTop, disc_margin_left,
                cutdown_notchHeight, Gravity.CENTER_VERTICAL,
                Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL,cutdownContentSize);
        txtNotch.setText(string[1]);
        frameLayout.addView(txtNotch, params_FrameWrapContent);

        //按钮
        int disc_margin_top=tempMarginTop+6*cutdown_notchHeight/51;
        int width_btn= contentWidth*62/518;

        btnReset.setX(disc_margin_left);
        btnReset.setY(disc_margin_top);

        Drawable drawableON = context.getDrawable(R.mipmap.btn_reset);
        Drawable drawableTD =context.getDrawable(R.mipmap.btn_reset_touch);
        btnReset.setBackground(getButtonListDrawable(context,drawableON, drawableTD, width_btn,cutdown_discHeight));

        frameLayout.addView(btnReset, width_btn, cutdown_discHeight);

        parent.addView(frameLayout);
    }
    /**
     * A switch row, grey text, then a panel holding a list and two rows, each with a value box and
     * a grey note. Reads string[0] to string[6], so the array needs at least seven entries. Unlike
     * the other methods, no view id is regenerated here.
     */
    public static  void LayoutMPUInstallation(final Context context, FrameLayout parent,
                                               FrameLayout frameLayout, TextView txtNotch,
                                               Switch emSwitch,final FrameLayout switchChildView,
                                               TextView txtFallbackA,ListView listView,
                                               TextView labelFallbackA1,TextView labelMainValueA,
                                               TextView textNotchService,TextView textChannelInstallation,
                                               String[] string) {

        int _width = parent.getWidth();
        int _height = parent.getHeight();

        Log.d(TAG,"w:" + _width + "," + "h:" + _height);
        FrameLayout.LayoutParams params_FrameMatchParent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams params_FrameWrapContent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        frameLayout.setLayoutParams(params_FrameMatchParent);

        //标题
        final int titleHeight = _height*50/444;
        TextView textViewTitle=new TextView(context);
        setTextView(textViewTitle,0,0,_width,titleHeight,Gravity.CENTER,
                Color.WHITE,Color.BLACK,Typeface.BOLD,_height * 15.0f / 444.0f * 1.3f);
        textViewTitle.setText(string[0]);
        frameLayout.addView(textViewTitle,params_FrameWrapContent);

        final float titleContentSize=_height * 15 / 444 * 1.3f;
        final float subContentSize=_height * 13 / 444 * 1.2f;
        int contentHeight=_height*394/444;
        int contentWidth =_width*549/613;

        int cutdown_notchHeight=_height*51/444;
        int spaceHeight   =(_height*2/444);
        final int marginTop=contentHeight*25/394;
        final int marginLeft=_width*32/613;
        final int tempMarginTop=marginTop+titleHeight;

        LinearLayout layoutNotchFeed;
        layoutNotchFeed = new LinearLayout(context);
        setLinear(layoutNotchFeed, marginLeft, tempMarginTop, contentWidth, cutdown_notchHeight, Color.WHITE);
        frameLayout.addView(layoutNotchFeed, params_FrameWrapContent);

        int width= contentWidth*287/549;

        setTextView(txtNotch, marginLeft + _width*14/549, tempMarginTop, width, cutdown_notchHeight, Gravity.CENTER_VERTICAL,
                Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, titleContentSize);
        txtNotch.setText(string[1]);
        frameLayout.addView(txtNotch, params_FrameWrapContent);

        int emSwitch_x=contentWidth*423/549;
        int cutdown_discHeight=cutdown_notchHeight*33/51;
        emSwitch.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        emSwitch.setX(marginLeft+emSwitch_x);
        emSwitch.setY(tempMarginTop);
        emSwitch.setWidth(contentWidth-emSwitch_x);
        emSwitch.setHeight(cutdown_notchHeight);
        frameLayout.addView(emSwitch, params_FrameWrapContent);

        int notchFeedViewY=tempMarginTop+cutdown_notchHeight+spaceHeight;
        // The panel fills the rest of the content height: 394 - 53 = 341 at height 444, starting
        // at y 128.
        int notchFeedViewHeight=contentHeight-(cutdown_notchHeight+spaceHeight);

        final int labelMarginLeft =contentWidth*14/549;
        int labelTextWidth=contentWidth-labelMarginLeft;

        // txtFallbackA covers the same area as switchChildView and is added first, so the panel
        // draws over it.
        setTextView(txtFallbackA, marginLeft+labelMarginLeft, notchFeedViewY, labelTextWidth, notchFeedViewHeight,
                Gravity.LEFT, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, subContentSize);
        txtFallbackA.setText(string[2]);
        frameLayout.addView(txtFallbackA, params_FrameWrapContent);

        switchChildView.setX(marginLeft);
        switchChildView.setY(notchFeedViewY);

        frameLayout.addView(switchChildView, contentWidth, notchFeedViewHeight);

        // Half a row serves as the gap above the list, the gap after it, and the height of each
        // grey note: 25 at height 444.
        int listViewY=cutdown_notchHeight/2;
        int itemHeight=(cutdown_notchHeight*2)+spaceHeight;
        listView.setX(0);
        listView.setY(listViewY);
        switchChildView.addView(listView, contentWidth, itemHeight);

        // Gap, list, gap: 25 + 104 + 25 = 154 at height 444.
        int notchMainValueY = listViewY+(itemHeight+listViewY);

        LinearLayout layoutMainValueA;
        layoutMainValueA = new LinearLayout(context);
        setLinear(layoutMainValueA, 0, notchMainValueY, contentWidth, cutdown_notchHeight, Color.WHITE);
        switchChildView.addView(layoutMainValueA, params_FrameWrapContent);

        setTextView(labelFallbackA1, labelMarginLeft,notchMainValueY, contentWidth, cutdown_notchHeight,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, titleContentSize);
        labelFallbackA1.setText(string[3]);
        switchChildView.addView(labelFallbackA1, params_FrameWrapContent);

        //设定值
        int        textViewFallbackWidth=contentWidth*122/549;
        int        textViewFallbackHeight=cutdown_notchHeight*39/51;
        int        textViewFallbackPaddingTop=cutdown_notchHeight * 6 / 51;
        int        textViewFallbackX=contentWidth-textViewFallbackWidth-labelMarginLeft;

        setTextView(labelMainValueA, textViewFallbackX, notchMainValueY+textViewFallbackPaddingTop,textViewFallbackWidth,
                textViewFallbackHeight,Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL,titleContentSize);
        switchChildView.addView(labelMainValueA, params_FrameWrapContent);

        int notchNoteY = notchMainValueY + cutdown_notchHeight + spaceHeight;
        TextView textViewMainValueNote = new TextView(context);
        setTextView(textViewMainValueNote, labelMarginLeft, notchNoteY, width, listViewY,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, subContentSize);
        textViewMainValueNote.setText(string[4]);
        switchChildView.addView(textViewMainValueNote, params_FrameWrapContent);

        // The channel row is at 207 + 25 = 232; its note ends at 285 + 25 = 310, inside the
        // 341-high panel.
        int channelY = notchNoteY + listViewY;
        LinearLayout layoutChannel;
        layoutChannel = new LinearLayout(context);
        setLinear(layoutChannel, 0, channelY, contentWidth, cutdown_notchHeight, Color.WHITE);
        switchChildView.addView(layoutChannel, params_FrameWrapContent);

        setTextView(textNotchService, labelMarginLeft, channelY, contentWidth, cutdown_notchHeight,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL, titleContentSize);
        textNotchService.setText(string[5]);
        switchChildView.addView(textNotchService, params_FrameWrapContent);

        setTextView(textChannelInstallation, textViewFallbackX, channelY+textViewFallbackPaddingTop, textViewFallbackWidth,
                textViewFallbackHeight, Gravity.CENTER, 0xFFA0A0A0, Color.BLACK, Typeface.NORMAL, titleContentSize);
        switchChildView.addView(textChannelInstallation, params_FrameWrapContent);

        TextView textViewChannelNote = new TextView(context);
        setTextView(textViewChannelNote, labelMarginLeft, channelY + cutdown_notchHeight + spaceHeight, width, listViewY,
                Gravity.CENTER_VERTICAL, Color.TRANSPARENT, 0xFFA0A0A0, Typeface.NORMAL, subContentSize);
        textViewChannelNote.setText(string[6]);
        switchChildView.addView(textViewChannelNote, params_FrameWrapContent);

        parent.addView(frameLayout);
    }

    /*
     * Static builders for the parameter setting screens. Each one places views absolutely inside
     * frameLayout2, sizing them from a 613 x 444 design picture scaled to frameLayout1, then attaches
     * frameLayout2 to frameLayout1.
     */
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

    /*
     * Static builders that place views at absolute pixel positions, scaled from a 613 x 444 reference
     * panel.
     */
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

    // Layout builders for the voltage and alarm screens, plus helpers that style checkboxes, buttons,
    // text, switches and drawables, and that enable or disable whole view trees.
    /**
     * G-CU100 電圧異常/異常復帰　設定画面のレイアウト
     *
     * @param context     Activity context
     * @param base        親レイアウト
     * @param today       設定画面のレイアウト
     * @param title       設定項目名
     * @param waitingText 設定値の表示欄
     * @param list        一覧表示
     * @param strings     String型表示用データ
     */
    public static void LayoutVoltageGCU100(Context context, FrameLayout base,
                                     FrameLayout today,
                                     TextView title,
                                     TextView waitingText,
                                     ListView list,
                                     String[] strings) {
        // Both are 0 until base has been laid out. Then every size is 0, and createScaledBitmap
        // below throws IllegalArgumentException, so this must run after layout.
        int parentWidth = base.getWidth();
        int parentHeight = base.getHeight();
        LayoutParams params_parent = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        LayoutParams params_wrap = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        today.setLayoutParams(params_parent);

        // Every size is scaled from a 613 x 444 reference screen. A base of 613 x 444 gives a
        // title bar of 50 and a unit of 15.
        int today_height = (parentHeight * 50) / 444;

        // Integer division happens before widening to float, so the fraction is lost. For example,
        // a height of 500 gives 7500 / 444 = 16, not 16.89. Fonts therefore step in whole pixels.
        float unit = (parentHeight * 15) / 444;
        float title_font = unit * 1.3f;
        float adjust_font = unit * 1.2f;

        int host_col1 = (parentWidth * 32) / 613;
        int host_width = (parentWidth * 549) / 613;
        int host_height = (parentHeight * 51) / 444;
        int host_interval = (parentHeight * 2) / 444;
        TextView titleView = new TextView(context);
        setTextView(titleView, 0,
                0,
                parentWidth, today_height, Gravity.CENTER, Color.WHITE, Color.BLACK,
                Typeface.BOLD, title_font);
        // strings needs at least four entries: the screen title, the row label and two warning
        // lines.
        titleView.setText(strings[0]);
        today.addView(titleView, params_wrap);

        //Help Button
        int buttonWidth = (today_height * 33) / 50;
        int buttonHeight = buttonWidth;
        // This centers the button vertically in the title bar.
        int button_y = (today_height - buttonHeight) / 2;
        int button_x = (parentWidth * 16) / 613;
        // button position
        int margin = button_x;
        // The help button is right-aligned with the same 16/613 margin as the left inset. With a
        // width of 613 and a title bar of 50, it is 33 px square at x = 564.
        button_x = parentWidth - margin - buttonWidth;

        // The resource must be a bitmap drawable, or this cast throws ClassCastException.
        Bitmap view = ((BitmapDrawable) (context.getDrawable(R.mipmap.help_button))).getBitmap();
        Bitmap resizeScale = Bitmap.createScaledBitmap(view, buttonWidth, buttonHeight, true);
        BitmapDrawable buttonScale = new BitmapDrawable(context.getResources(), resizeScale);

        ImageButton helpButton = new ImageButton(context);
        helpButton.setX(button_x);
        helpButton.setY(button_y);
        helpButton.setBackground(buttonScale);


        int list_height = (parentHeight * 394) / 444;
        int list_width = (parentWidth * 549) / 613;
        int host_x = (parentWidth * 32) / 613;
        // The first row starts below the title bar, after a gap of 25/394 of the list area.
        int host_y = today_height + ((list_height * 25) / 394);
        int waiting_width = (list_width * 122) / 549;
        int waiting_height = (host_height * 39) / 51;

        // root_layout
        LinearLayout back = new LinearLayout(context);
        setLinear(back, host_x, host_y, list_width, host_height, Color.WHITE);
        // Prepared TextView
        setTextView(title, host_col1 + ((parentWidth * 14) / 549),
                host_y,
                list_width - waiting_width, host_height,
                Gravity.CENTER_VERTICAL, Color.WHITE,
                Color.BLACK,
                Typeface.NORMAL, title_font);
        title.setText(strings[1]);

        // This aligns the value box to the right of the bar with a 14/549 inset. Its top offset of
        // 6/51 and height of 39/51 leave 6/51 below, so it is centered vertically. With a 549-wide
        // bar, the box is 122 wide.
        setTextView(waitingText, host_col1 + list_width - waiting_width - ((list_width * 14) / 549),
                host_y + ((host_height * 6) / 51),
                waiting_width, waiting_height,
                Gravity.CENTER_VERTICAL | Gravity.CENTER, 0xFFA0A0A0, Color.BLACK,
                Typeface.NORMAL, title_font);

        TextView warningText1 = new TextView(context);
        setTextView(warningText1, host_col1 + ((parentWidth * 14) / 549),
                host_y + host_height + host_interval,
                list_width, host_height,
                Gravity.LEFT, Color.TRANSPARENT,
                0xFFA0A0A0,
                Typeface.NORMAL, adjust_font);
        warningText1.setText(strings[2]);

        TextView warningText2 = new TextView(context);
        // The second warning is placed one and a half rows plus one interval below the first.
        setTextView(warningText2, host_col1 + ((parentWidth * 14) / 549),
                host_y + host_height + host_interval + (host_height / 2 + host_height + host_interval),
                list_width, host_height,
                Gravity.LEFT, Color.TRANSPARENT,
                0xFFA0A0A0,
                Typeface.NORMAL, adjust_font);
        warningText2.setText(strings[3]);

        // Add order is drawing order, so the white bar is added before the label and value box
        // that sit on top of it. The given title, waitingText and list must not already have a
        // parent, because addView throws IllegalStateException for a view that has one.
        today.addView(back, params_wrap);
        today.addView(title, params_wrap);
        today.addView(waitingText, params_wrap);


        today.addView(warningText1, params_wrap);
        today.addView(warningText2, params_wrap);

        list.setX(host_col1);
        // The list starts three row pitches below the first row and is two pitches tall.
        list.setY(host_y + ((host_height + host_interval) * 3));
        list.setBackgroundColor(Color.TRANSPARENT);
        list.setDividerHeight((list_height * 2) / 394);
        today.addView(list, list_width, (host_height + host_interval) * 2);

        // base viewを再設定
        base.addView(today);
    }

    private static void setCheckbox(CheckBox checkbox, int x, int y, int width, int height, int type, Context context,
                                    int status) {

        checkbox.setX(x);
        checkbox.setY(y);
        // The reported width is doubled.
        checkbox.setWidth(width * 2);
        checkbox.setHeight(height);

        StateListDrawable resize = setCheckBoxDrawable(context, type, status);
        checkbox.setButtonDrawable(resize);

        // 0 means unchecked and 1 means checked. 2 means checked and hidden, so it takes no space.
        // Any other value leaves the checked state unchanged.
        switch (status) {
            case 0:
                checkbox.setChecked(false);
                break;
            case 1:
                checkbox.setChecked(true);
                break;
            case 2:
                checkbox.setChecked(true);
                checkbox.setVisibility(View.GONE);
                break;
        }
    }

    public static void setButton(Context context, Button button, int x, int y, int width, int height, int foco, int press, int fontColor,
                          float size) {


        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        button.setTextColor(fontColor);

        button.setX(x);
        button.setY(y);
        button.setWidth(width);
        button.setHeight(height);
        // The background is solid color bitmaps at the button's size, so width and height must be
        // above 0.
        button.setBackground(getButtonListDrawable(context, width, height, foco, press));
    }

    public static void setButton(Button button, int x, int y, int width, int height, int background, int fontColor,
                          float size) {


        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        button.setTextColor(fontColor);
        button.setBackgroundColor(background);


        button.setX(x);
        button.setY(y);
        button.setWidth(width);
        button.setHeight(height);
    }

    public static void setLinear(LinearLayout linear, int x, int y, int width, int height, int color) {
        linear.setX(x);
        linear.setY(y);
        linear.setMinimumWidth(width);
        linear.setMinimumHeight(height);
        linear.setBackgroundColor(color);
    }

    public static void setTextView(TextView textView, int x, int y, int width, int height, int Gravity, int backgroundColor,
                             int fontColor, int style, float font_height) {
        textView.setX(x);
        textView.setY(y);
        textView.setWidth(width);
        textView.setHeight(height);
        textView.setGravity(Gravity);
        textView.setBackgroundColor(backgroundColor);
        textView.setTextColor(fontColor);
        textView.setTypeface(null, style);
        // The size is in pixels, because it is derived from view pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_height);
    }


    public static void setLinerLayoutWithTextView(int x, int y, int base_width, int width, int height, float font_height,
                                            LinearLayout back,
                                            TextView textView1, TextView textView2) {
        // Any of back, textView1 or textView2 may be null, and that part is skipped.
        if (back != null)
            setLinear(back, x, y, width, height, Color.WHITE);

        // The label inset scales with base_width, but the value box is placed from width.
        int host_col1 = x + ((base_width * 14) / 549);

        if (textView1 != null)
            setTextView(textView1, host_col1, y,
                    width, height, Gravity.CENTER_VERTICAL, Color.TRANSPARENT,
                    Color.BLACK,
                    Typeface.NORMAL, font_height);

        int waiting_width = (width * 122) / 549;
        int waiting_height = (height * 39) / 51;

        // This right-aligns the value box inside the row. For a row of 549 x 51 at x, y, the box
        // is 122 x 39 at x + 413, y + 6, which is centered vertically.
        int waiting_col = x + width - waiting_width - ((width * 14) / 549);
        int waiting_row = y + ((height * 6) / 51);

        if (textView2 != null)
            setTextView(textView2, waiting_col, waiting_row,
                    waiting_width, waiting_height,
                    Gravity.CENTER_VERTICAL | Gravity.CENTER, 0xFFA0A0A0, Color.BLACK,
                    Typeface.NORMAL, font_height);
    }

    public static void setLinerLayoutWithSwitch(int x, int y, int base_width, int width, int height, float font_height,
                                          LinearLayout back,
                                          TextView textView1, Switch onOff) {
        setLinear(back, x, y, width, height, Color.WHITE);

        int host_col1 = x + ((base_width * 14) / 549);

        setTextView(textView1, host_col1, y,
                width, height, Gravity.CENTER_VERTICAL, Color.TRANSPARENT,
                Color.BLACK,
                Typeface.NORMAL, font_height);

        // The switch gets 90% of the last 109/549 of the row, starting at 423/549. For a row 549
        // wide, that is 98 px wide at x + 423. No argument is null-checked here.
        int waiting_width_base = width - ((width * 440) / 549);
        int waiting_width = (int) (waiting_width_base * (0.9f));
        int switch_col = x + ((width * 423) / 549);

        onOff.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        onOff.setX(switch_col);
        onOff.setY(y);
        onOff.setWidth((waiting_width));
        onOff.setHeight(height);
    }

    public static void setSystemBackButton(Context context, FrameLayout base, ImageButton button) {
        // parent layout size
        int today_height = base.getHeight();
        int today_width = base.getWidth();
        // button size
        int buttonWidth = (today_height * 30) / 50;
        int buttonHeight = buttonWidth;
        int button_y = (today_height - buttonHeight) / 2;

        // image original
        Bitmap view = ((BitmapDrawable) context.getDrawable(R.mipmap.navigate_left)).getBitmap();
        // image resize(small)
        Bitmap resizeScale = Bitmap.createScaledBitmap(view, buttonWidth, buttonHeight, true);
        // Drawable
        BitmapDrawable buttonScale = new BitmapDrawable(context.getResources(), resizeScale);
        // button position
        int margin = (int) (today_width * 0.05f);    // maginは画面幅の5%
        // Button


        button.setX(margin);
        button.setY(button_y);
        button.setBackground(buttonScale);


        // The button must not already have a parent, or addView throws IllegalStateException.
        base.addView(button, buttonWidth, buttonHeight);
    }

    public static Drawable SwitchThumb(Context context, int size) {
        Bitmap view = ((BitmapDrawable) context.getDrawable(R.mipmap.switch_thumb)).getBitmap();
        Bitmap resizeScale = Bitmap.createScaledBitmap(view, size, size, true);
        return new BitmapDrawable(context.getResources(), resizeScale);
    }

    public static StateListDrawable SwitchTrackDrawable(Context context, int size) {
        // オン(checked)サイズ(横長)
        Bitmap view = ((BitmapDrawable) context.getDrawable(R.mipmap.switch_track_on)).getBitmap();
        // The track is 1.68 times as wide as it is tall. A size of 50 gives an 84 x 50 image for
        // both states.
        Bitmap resizeScale = Bitmap.createScaledBitmap(view, (int) (size * (1.68f)), size, true);
        BitmapDrawable on = new BitmapDrawable(context.getResources(), resizeScale);

        // オフ(uncheckd)サイズ(横長)
        Bitmap view2 = ((BitmapDrawable) context.getDrawable(R.mipmap.switch_track_off)).getBitmap();
        Bitmap resizeScale2 = Bitmap.createScaledBitmap(view2, (int) (size * (1.68f)), size, true);
        BitmapDrawable off = new BitmapDrawable(context.getResources(), resizeScale2);

        StateListDrawable state = new StateListDrawable();
        // The checked entry must come before the empty fallback, or the off image would always
        // match.
        state.addState(new int[]{android.R.attr.state_checked}, on);
        state.addState(new int[]{}, off);
        return state;

    }

    /**
     * 原画像をボタンサイズへ拡大縮小してStateListDrawableを生成して返す
     *
     * @param context     Activity Context
     * @param focus       foco
     * @param select      press
     * @param buttonWidth ボタンの横サイズ
     * @param buttonHeigh ボタンの高さ
     * @return focus/press 状態ごとのDrawable
     */
    private static StateListDrawable getButtonListDrawable(Context context,
                                                    Drawable focus,
                                                    Drawable select, int buttonWidth,
                                                    int buttonHeigh) {


        StateListDrawable state = new StateListDrawable();
        // foco

        Bitmap foco = ((BitmapDrawable) (focus)).getBitmap();
        Bitmap focusScale = Bitmap.createScaledBitmap(foco, buttonWidth, buttonHeigh, true);
        BitmapDrawable focusDrawable = new BitmapDrawable(context.getResources(), focusScale);

        // press
        Bitmap press_select = ((BitmapDrawable) (select)).getBitmap();
        Bitmap selectScale = Bitmap.createScaledBitmap(press_select, buttonWidth, buttonHeigh, true);
        BitmapDrawable selectDrawable = new BitmapDrawable(context.getResources(), selectScale);


        // A StateListDrawable uses the first entry that matches. Focused comes before pressed, so
        // a focused button that is pressed still shows the focus image. The empty set must stay
        // last as the fallback.
        state.addState(new int[]{android.R.attr.state_focused}, focusDrawable);
        state.addState(new int[]{android.R.attr.state_pressed}, selectDrawable);
        state.addState(new int[]{}, focusDrawable);

        return state;
    }

    private static StateListDrawable getButtonListDrawable(Context context, int width, int height,
                                                    int foco, int press) {
        Paint paint = new Paint();
        Bitmap bitmap;
        Canvas canvas;
        paint.setColor(foco);
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.drawRect(0, 0, width, height, paint);
        BitmapDrawable focus = new BitmapDrawable(context.getResources(), bitmap);

        // Each drawable needs its own bitmap. Drawing the press color into the first bitmap would
        // also repaint the focus drawable.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        paint.setColor(press);
        canvas.drawRect(0, 0, width, height, paint);
        BitmapDrawable click = new BitmapDrawable(context.getResources(), bitmap);

        StateListDrawable state = new StateListDrawable();
        // Same order as the Drawable overload: focus wins over press, and the empty state is the
        // fallback.
        state.addState(new int[]{android.R.attr.state_focused}, focus);
        state.addState(new int[]{android.R.attr.state_pressed}, click);
        state.addState(new int[]{}, focus);

        return state;
    }

    public static void setViewEnableOrDisable(FrameLayout content, boolean enable) {
        for (int i = 0; i < content.getChildCount(); i++) {
            View view = content.getChildAt(i);
            // ScrollView must be tested before FrameLayout because ScrollView is a FrameLayout; if
            // the order were swapped, scroll views would go to the FrameLayout overload and get
            // its index-0 title rule. TextView is tested after the containers, and Button, Switch
            // and CheckBox are TextViews, so they are recolored too. Containers recurse but are
            // never disabled themselves.
            if (view instanceof ScrollView) {
                setViewEnableOrDisable((ScrollView) view, enable);
            } else if (view instanceof LinearLayout) {
                setViewEnableOrDisable((LinearLayout) view, enable);
            } else if (view instanceof FrameLayout) {
                setViewEnableOrDisable((FrameLayout) view, enable);
            } else if (view instanceof TextView) {

                // Only in the FrameLayout overload, a TextView at child index 0 keeps black text
                // in both states. It is still disabled along with the rest.
                if (
                        i == 0) {
                    ((TextView) view).setTextColor(Color.BLACK);
                } else if (enable) {
                    ((TextView) view).setTextColor(Color.BLACK);
                } else {
                    ((TextView) view).setTextColor(0xFFA0A0A0);
                }
                view.setEnabled(enable);
            } else {
                view.setEnabled(enable);
            }
        }
    }

    public static void setViewEnableOrDisable(ScrollView content, boolean enable) {
        for (int i = 0; i < content.getChildCount(); i++) {
            View view = content.getChildAt(i);
            if (view instanceof ScrollView) {
                setViewEnableOrDisable((ScrollView) view, enable);
            } else if (view instanceof LinearLayout) {
                setViewEnableOrDisable((LinearLayout) view, enable);
            } else if (view instanceof FrameLayout) {
                setViewEnableOrDisable((FrameLayout) view, enable);
            } else if (view instanceof TextView) {

                if (enable) {
                    ((TextView) view).setTextColor(Color.BLACK);
                } else {
                    ((TextView) view).setTextColor(0xFFA0A0A0);
                }
                view.setEnabled(enable);
            } else {
                view.setEnabled(enable);
            }

        }
    }

    public static void setViewEnableOrDisable(LinearLayout content, boolean enable) {
        for (int i = 0; i < content.getChildCount(); i++) {
            View view = content.getChildAt(i);
            if (view instanceof ScrollView) {
                setViewEnableOrDisable((ScrollView) view, enable);
            } else if (view instanceof LinearLayout) {
                setViewEnableOrDisable((LinearLayout) view, enable);
            } else if (view instanceof FrameLayout) {
                setViewEnableOrDisable((FrameLayout) view, enable);
            } else if (view instanceof TextView) {

                if (enable) {
                    ((TextView) view).setTextColor(Color.BLACK);
                } else {
                    ((TextView) view).setTextColor(0xFFA0A0A0);
                }
                view.setEnabled(enable);
            } else {
                view.setEnabled(enable);
            }
        }
    }

    public static void LayoutAudioAlarm(Context context,
                                        FrameLayout base,
                                        FrameLayout today, TextView title,
                                        Switch sw_alarm,
                                        FrameLayout hostSeekBar,
                                        TextView waitingText, SeekBar seekBar,
                                        String[] strings) {

    }

    public static void LayoutVoiceAlarm(Context context, FrameLayout base,
                                  FrameLayout today,
                                  TextView title,
                                  TextView waitingText,
                                  Switch switchOnOff_Voltage,
                                  TextView subText1, TextView subText2,
                                  Switch switchLowHigh_Voltage,
                                  FrameLayout hostSeekBar, TextView title2, SeekBar seekBar,
                                  String[] strings) {

    }
}
