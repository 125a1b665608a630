/*
 * Shows a numeric keypad dialog that collects up to six digits and, on Enter, checks the number
 * against the inclusive range [min, max]. The result goes to whichever callback interface the
 * chosen constructor supplied. setLayout builds the window and every view at construction, scaling
 * positions from a 1024x529 panel and a 287x471 keypad frame. show(TextView) also tints the
 * caller's view green until Enter or close turns it grey. One shared btnClick handler edits the
 * strValue buffer and refreshes the display after every press.
 */
package lansafen.kutai.com.lansafen.gcu4k.MyDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;

public class ComputerDialog {
    private static final String TAG = "ComputerDialog";
    Dialog dialog;
    Context context;
    int position;
    ImageButton imageButtonClose, imageButton0, imageButton1, imageButton2, imageButton3, imageButton4, imageButton5,
            imageButton6, imageButton7, imageButton8, imageButton9, imageButtonAC, imageButtonEnter;
    TextView textViewComputer, textViewORG;
    private VDialogClickListener vDialogClickListener;
    private VDialogForCalibration vDialogForCalibration;
    /**
     * Typed digits, an empty string, or "ERROR" after an out-of-range Enter. Neither Enter nor
     * close clears it, so showing the same instance again resumes from the last value.
     */
    private String strValue = "";
    /**
     * int_w_calibration and int_event_x are never read except to be passed back in the calibration
     * callback.
     */
    private int maxValue, minValue, int_w_calibration, int_event_x;

    /**
     * Window offsets in units of the 1024x529 reference panel; they are converted to pixels with
     * the PANEL_W and PANEL_H ratios.
     */
    private static final int DISTANCE_PANEL_X_TO_COMPUTER = 152;
    private static final int DISTANCE_PANEL_Y_TO_COMPUTER = 35;
    private static final int PANEL_W = 1024;
    private static final int PANEL_H = 529;

    /**
     * The outer window (COMPUTER_W/H) and the inner keypad area (COMPUTER_W1/H1), both measured in
     * the same reference units.
     */
    private static final int COMPUTER_W = 287;
    private static final int COMPUTER_H = 471;
    private static final int COMPUTER_W1 = 278;
    private static final int COMPUTER_H1 = 453;

    public ComputerDialog(Context context1, VDialogClickListener vdc, int max, int min) {
        super();
        context = context1;
        maxValue = max;
        minValue = min;
        vDialogClickListener = vdc;
        setLayout();
    }

    public ComputerDialog(Context context1, VDialogForCalibration vForCalibration, int max, int min, int int3, int int4) {
        super();
        context = context1;
        maxValue = max;
        minValue = min;
        int_event_x = int4;
        // int3 and int4 come back in the same argument positions of
        // VDialogForCalibration.ComputerDone.
        int_w_calibration = int3;
        vDialogForCalibration = vForCalibration;
        setLayout();
    }

    private void setLayout() {
        dialog = new Dialog(context, R.style.MyComputerDialog) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                int action = event.getAction();
                return super.onTouchEvent(event);
            }

        };
        // Touches outside the window do not close it, so it normally ends through Enter or the
        // close button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.computer_dialog);
        android.view.Window window = dialog.getWindow();
        WindowManager.LayoutParams lay = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        // The context must be a ContextWrapper, or this cast throws.
        DisplayMetrics metrics = ((ContextWrapper) context).getBaseContext().getResources().getDisplayMetrics();
        lay.width = COMPUTER_W * metrics.widthPixels / PANEL_W;
        lay.height = COMPUTER_H * metrics.heightPixels / PANEL_H;

        lay.x = DISTANCE_PANEL_X_TO_COMPUTER * metrics.widthPixels / PANEL_W;
        lay.y = (metrics.heightPixels - lay.height) / 2;

        lay.dimAmount = 0;
        window.setAttributes(lay);

        FrameLayout dlayout = (FrameLayout) dialog.findViewById(R.id.frameViewComputer);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout clayout = new FrameLayout(dialog.getContext());

        // The keypad container starts 18/471 of the height down, which leaves the top strip for
        // the close button. In the 574x942 example this gives cy=36, cw=556 and ch=906.
        int cy = 18 * lay.height / COMPUTER_H;
        int cw = lay.width * COMPUTER_W1 / COMPUTER_W;
        int ch = lay.height * COMPUTER_H1 / COMPUTER_H;
        int cwy = 2;
        int px = 0;
        int py = 0;
        int buton = 5;

        clayout.setX(0);
        clayout.setY(cy);
        clayout.setBackgroundColor(Color.BLACK);

        // The close icon is scaled to a square 39/287 of the width and placed 248/287 across; the
        // example gives a 78-pixel side at x=496.
        int icw = 39 * lay.width / COMPUTER_W;
        Bitmap b1 = ((BitmapDrawable) context.getDrawable(R.mipmap.close_dialog)).getBitmap();
        b1 = Bitmap.createScaledBitmap(b1, icw, icw, true);
        Drawable drawable1 = new BitmapDrawable(context.getResources(), b1);
        imageButtonClose = new ImageButton(dialog.getContext());
        imageButtonClose.setBackground(drawable1);
        imageButtonClose.setOnClickListener(new btnClick());
        int ix = 248 * lay.width / COMPUTER_W;
        imageButtonClose.setX(ix);
        imageButtonClose.setY(0);

        textViewComputer = new TextView(dialog.getContext());
        // The display starts 5/278 of cw from the left and 26/453 of ch down, with its height
        // 47/453 of ch; the example gives x=10, y=52, a height of 94 and a text size of 65.8 px.
        px = buton * cw / COMPUTER_W1;
        py = 26 * ch / COMPUTER_H1;
        int pw = ch * 47 / COMPUTER_H1;
        textViewComputer.setX(px);
        textViewComputer.setY(py);
        textViewComputer.setWidth(cw);
        textViewComputer.setHeight(pw);
        textViewComputer.setTextSize(TypedValue.COMPLEX_UNIT_PX, pw * 0.7f);
        textViewComputer.setTextColor(Color.WHITE);
        textViewComputer.setBackgroundColor(Color.BLACK);
        textViewComputer.setGravity(Gravity.CENTER_VERTICAL);
        textViewComputer.setCursorVisible(true);

        clayout.addView(textViewComputer, lp2);

        // gap is 2/278 of cw, and bth is the four gaps in one row. The three key widths fill the
        // rest: for cw=556, gap=4, bth=16 and btw=180.
        px = cwy * cw / COMPUTER_W1;
        py = 83 * ch / COMPUTER_H1;
        // gap between keys, scaled to the keypad width
        int gap = px;
        int bth = 4 * px;
        int btw = (cw - bth) / 3;

        imageButton7 = new ImageButton(dialog.getContext());
        imageButton7.setX(px);
        imageButton7.setY(py);
        imageButton7.setBackground(getButtonListDrawable(
                context.getDrawable(R.mipmap.num_7),
                context.getDrawable(R.mipmap.num_7_green), btw, btw));
        imageButton7.setOnClickListener(new btnClick());
        imageButton8 = new ImageButton(dialog.getContext());
        // px+px+btw gives the second column only because px was just reset to gap; the columns
        // fall at gap, 2*gap+btw and 3*gap+2*btw, which is 4, 188 and 372 in the example.
        px = px + px + btw;
        imageButton8.setX(px);
        imageButton8.setY(py);
        imageButton8.setBackground(getButtonListDrawable(
                context.getDrawable(R.mipmap.num_8),
                context.getDrawable(R.mipmap.num_8_green), btw, btw));
        imageButton8.setOnClickListener(new btnClick());
        imageButton9 = new ImageButton(dialog.getContext());
        px = gap + btw;
        // Third column: (gap+btw)*2+gap.
        px = px * 2 + gap;
        imageButton9.setX(px);
        imageButton9.setY(py);
        imageButton9.setBackground(getButtonListDrawable(
                context.getDrawable(R.mipmap.num_9),
                context.getDrawable(R.mipmap.num_9_green), btw, btw));
        imageButton9.setOnClickListener(new btnClick());

        // Rows step by gap+btw, starting at 83/453 of ch, so the rows sit at 166, 350, 534 and 718
        // in the example, in the order 7-8-9, 4-5-6, 1-2-3, AC-0-Enter.
        py = py + gap + btw;
        // px is reset to the first column before each row, which the px+px+btw step needs.
        px = cwy * cw / COMPUTER_W1;
        imageButton4 = new ImageButton(dialog.getContext());
        imageButton4.setX(px);
        imageButton4.setY(py);
        imageButton4.setBackground(getButtonListDrawable(
                context.getDrawable(R.mipmap.num_4),
                context.getDrawable(R.mipmap.num_4_green), btw, btw));
        imageButton4.setOnClickListener(new btnClick());
        imageButton5 = new ImageButton(dialog.getContext());
        px = px + px + btw;
        imageButton5.setX(px);
        imageButton5.setY(py);
        imageButton5.setBackground(getButtonListDrawable(
                context.getDrawable(R.mipmap.num_5),
                context.getDrawable(R.mipmap.num_5_green), btw, btw));
        imageButton5.setOnClickListener(new btnClick());
        imageButton6 = new ImageButton(dialog.getContext());
        px = gap + btw;
        px = px * 2 + gap;
        imageButton6.setX(px);
        imageButton6.setY(py);
        imageButton6.setBackground(getButtonListDrawable(
                context.getDrawable(R.mipmap.num_6),
                context.getDrawable(R.mipmap.num_6_green), btw, btw));
        imageButton6.setOnClickListener(new btnClick());

        py = py + gap + btw;
        px = cwy * cw / COMPUTER_W1;
        imageButton1 = new ImageButton(dialog.getContext());
        imageButton1.setX(px);
        imageButton1.setY(py);
        imageButton1.setBackground(getButtonListDrawable(
                context.getDrawable(R.mipmap.num_1),
                context.getDrawable(R.mipmap.num_1_green), btw, btw));
        imageButton1.setOnClickListener(new btnClick());
        imageButton2 = new ImageButton(dialog.getContext());
        px = px + px + btw;
        imageButton2.setX(px);
        imageButton2.setY(py);
        imageButton2.setBackground(getButtonListDrawable(
                context.getDrawable(R.mipmap.num_2),
                context.getDrawable(R.mipmap.num_2_green), btw, btw));
        imageButton2.setOnClickListener(new btnClick());
        imageButton3 = new ImageButton(dialog.getContext());
        px = gap + btw;
        px = px * 2 + gap;
        imageButton3.setX(px);
        imageButton3.setY(py);
        imageButton3.setBackground(getButtonListDrawable(
                context.getDrawable(R.mipmap.num_3),
                context.getDrawable(R.mipmap.num_3_green), btw, btw));
        imageButton3.setOnClickListener(new btnClick());
        py = py + gap + btw;
        px = cwy * cw / COMPUTER_W1;
        imageButtonAC = new ImageButton(dialog.getContext());
        imageButtonAC.setX(px);
        imageButtonAC.setY(py);
        imageButtonAC.setBackground(getButtonListDrawable(
                context.getDrawable(R.mipmap.num_ac),
                context.getDrawable(R.mipmap.num_ac_green), btw, btw));
        imageButtonAC.setOnClickListener(new btnClick());
        imageButton0 = new ImageButton(dialog.getContext());
        px = px + px + btw;
        imageButton0.setX(px);
        imageButton0.setY(py);
        imageButton0.setBackground(getButtonListDrawable(
                context.getDrawable(R.mipmap.num_0),
                context.getDrawable(R.mipmap.num_0_green), btw, btw));
        imageButton0.setOnClickListener(new btnClick());
        imageButtonEnter = new ImageButton(dialog.getContext());
        px = gap + btw;
        px = px * 2 + gap;
        imageButtonEnter.setX(px);
        imageButtonEnter.setY(py);
        imageButtonEnter.setBackground(getButtonListDrawable(
                context.getDrawable(R.mipmap.num_enter),
                context.getDrawable(R.mipmap.num_enter_green), btw, btw));
        imageButtonEnter.setOnClickListener(new btnClick());

        // After the last row, py is its bottom plus one gap (902 in the example) and px is the
        // full row width (556), matching cw. Both become the container's size.
        py += (gap + btw);
        px = 3 * btw + bth;

        clayout.addView(imageButton7, lp2);
        clayout.addView(imageButton8, lp2);
        clayout.addView(imageButton9, lp2);
        clayout.addView(imageButton6, lp2);
        clayout.addView(imageButton5, lp2);
        clayout.addView(imageButton4, lp2);
        clayout.addView(imageButton3, lp2);
        clayout.addView(imageButton2, lp2);
        clayout.addView(imageButton1, lp2);
        clayout.addView(imageButton0, lp2);
        clayout.addView(imageButtonAC, lp2);
        clayout.addView(imageButtonEnter, lp2);

        dlayout.addView(clayout, px, py);
        // The close button is added after the keypad container, so it draws on top of it.
        dlayout.addView(imageButtonClose, lp2);

        dlayout.setBackgroundColor(Color.TRANSPARENT);
    }

    public void show() {
        dialog.show();
    }

    /**
     * The view stays green until the dialog closes through the close button, or through Enter when
     * the plain click listener is set.
     */
    public void show(TextView textv) {
        textViewORG = textv;
        textViewORG.setBackgroundColor(0xFF4BD865);
        dialog.show();
    }

    /** Same as show(TextView); the view must be a TextView. */
    public void show(View textv) {
        show((TextView) textv);
    }

    /**
     * Both drawables must be BitmapDrawables, or the casts throw; both are rescaled to w by h.
     * StateListDrawable uses the first matching state set, so a focused key shows the normal image
     * even while pressed, and a pressed, unfocused key shows the green one.
     */
    StateListDrawable getButtonListDrawable(Drawable d1, Drawable d2, int w, int h) {
        Bitmap b1 = ((BitmapDrawable) d1).getBitmap();
        b1 = Bitmap.createScaledBitmap(b1, w, h, true);
        Drawable drawable1 = new BitmapDrawable(context.getResources(), b1);

        Bitmap b2 = ((BitmapDrawable) d2).getBitmap();
        b2 = Bitmap.createScaledBitmap(b2, w, h, true);
        Drawable drawable2 = new BitmapDrawable(context.getResources(), b2);

        StateListDrawable sd = new StateListDrawable();
        sd.addState(new int[]{android.R.attr.state_focused}, drawable1);
        sd.addState(new int[]{android.R.attr.state_pressed}, drawable2);
        sd.addState(new int[]{}, drawable1);
        return sd;
    }

    public interface VDialogClickListener {
        /**
         * B_value is false with int_value 0 when Enter is pressed on an empty entry. Otherwise it
         * is true with the in-range number; max and min are echoed back.
         */
        void ComputerDone(boolean B_value, int int_value, int max_value, int min_value);
    }

    public interface VDialogForCalibration {
        /**
         * Same result as ComputerDone above, plus the second constructor's int3 and int4 values
         * passed back as given.
         */
        void ComputerDone(boolean B_value, int int_value, int max_value, int min_value, int int3, int int4);
    }

    class btnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Normalization runs before each key is handled. "ERROR" is cleared so the next digit
            // starts fresh, and other content is re-parsed to drop leading zeros, so "05" becomes
            // "5" on the next press.
            if (strValue.equals("ERROR")) {
                strValue = "";
            } else if (strValue.length() != 0) {
                int x = Integer.valueOf(strValue);
                strValue = Integer.toString(x);
            }
            String strBak = strValue;
            if (v == imageButton0) {
                strValue += "0";
            } else if (v == imageButton1) {
                strValue += "1";
            } else if (v == imageButton2) {
                strValue += "2";
            } else if (v == imageButton3) {
                strValue += "3";
            } else if (v == imageButton4) {
                strValue += "4";
            } else if (v == imageButton5) {
                strValue += "5";
            } else if (v == imageButton6) {
                strValue += "6";
            } else if (v == imageButton7) {
                strValue += "7";
            } else if (v == imageButton8) {
                strValue += "8";
            } else if (v == imageButton9) {
                strValue += "9";
            } else if (v == imageButtonAC) {
                strValue = "";
            } else if (v == imageButtonEnter) {
                // An empty Enter notifies whichever listener is set, with false and 0, and closes
                // the dialog. The caller's view is greyed only on the plain-listener path.
                if (strValue.equals("")) {
                    if (vDialogClickListener != null) {
                        vDialogClickListener.ComputerDone(false, 0, maxValue, minValue);
                        if (textViewORG != null)
                            textViewORG.setBackgroundColor(0xFFA0A0A0);
                    }
                    if (vDialogForCalibration != null) {
                        vDialogForCalibration.ComputerDone(false, 0, maxValue, minValue, int_w_calibration, int_event_x);
                    }
                    dialog.dismiss();
                } else {
                    // At most six digits are ever stored, so this parse cannot overflow an int.
                    int x = Integer.valueOf(strValue);
                    if (x > maxValue || x < minValue) {
                        // The dialog stays open and the display shows "ERROR"; the next key press
                        // clears it.
                        strValue = "ERROR";
                    } else {
                        if (vDialogClickListener != null) {
                            vDialogClickListener.ComputerDone(true, x, maxValue, minValue);
                            if (textViewORG != null)
                                textViewORG.setBackgroundColor(0xFFA0A0A0);
                        }
                        if (vDialogForCalibration != null) {
                            vDialogForCalibration.ComputerDone(true, x, maxValue, minValue, int_w_calibration, int_event_x);
                        }
                        dialog.dismiss();
                    }
                }
            } else if (v == imageButtonClose) {
                if (textViewORG != null)
                    textViewORG.setBackgroundColor(0xFFA0A0A0);
                dialog.dismiss();
            }
            // Seven characters are never kept: "123456" followed by 7 reverts to "123456".
            if (strValue.length() > 6) {
                strValue = strBak;
            }
            // The display refreshes after every press, including the one that dismissed the
            // dialog.
            textViewComputer.setText(strValue);
        }
    }
}
