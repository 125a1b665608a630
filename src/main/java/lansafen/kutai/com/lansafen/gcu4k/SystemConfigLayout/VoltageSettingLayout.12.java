package lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;

// Layout builders for the voltage and alarm screens, plus helpers that style checkboxes, buttons,
// text, switches and drawables, and that enable or disable whole view trees.
public final class VoltageSettingLayout {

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
        onOff.setWidth((int) (waiting_width));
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
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), resizeScale);

        return drawable;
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
