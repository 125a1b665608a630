/*
 * Shows a numeric keypad dialog where the user types a value, checks the value against limits and
 * passes it back through one of two callback interfaces. A constructor builds the whole dialog
 * straight away. It picks either a three-column digit pad or a four-column pad with minus and
 * decimal-point keys, and sizes every view as a fraction of the screen's pixel size. show() then
 * displays the dialog and can highlight a caller's TextView until the dialog closes. All keys use
 * btnClick listeners that edit the entry string held in this instance and copy it into the display
 * line. On enter, the listener parses the entry, reports it and dismisses the dialog, or shows
 * ERROR instead.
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
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;

/**
 * Keeps the dialog, its views and the typed-entry state in instance fields, so one instance serves
 * one keypad and the click listener reads and writes them on every key.
 */
public class NanYaComputerDialog {
    private static final String TAG = "NanYaComputerDialog";

    /**
     * Builds the three-column pad with no minus or decimal keys. allowNegative keeps its default
     * false, so enter parses the entry as a plain integer and checks it against both max and min.
     */
    public NanYaComputerDialog(Context context,VDialogClickListener vDialogClickListener,int max,int min){
        this.context = context;
        this.maxValue = max;
        this.minValue = min;
        this.vDialogClickListener = vDialogClickListener;
        setLayout();

    }
    /**
     * Chooses the layout from isNeedNegative. True gives the four-column pad and makes enter parse
     * a signed entry in tenths. False gives the same pad and integer parsing as the first
     * constructor.
     */
    public NanYaComputerDialog(Context context,VDialogClickListener vDialogClickListener,int max,int min,boolean isNeedNegative){
        this.dotEntered = false;
        this.allowNegative = isNeedNegative;
        this.digitsAfterDot = 0;
        this.context = context;
        this.maxValue = max;
        this.minValue = min;
        this.vDialogClickListener = vDialogClickListener;
        if (isNeedNegative){
            setLayoutNagative();
        }else{
            setLayout();
        }

    }


    /**
     * Builds the three-column pad but reports through VDialogForCalibration, which gets
     * w_calibration and event_x back unchanged next to the entered value on each enter.
     */
    public NanYaComputerDialog(Context context, VDialogForCalibration vDialogForCalibration, int max, int min, int w_calibration, int event_x){
        this.context = context;
        this.maxValue = max;
        this.minValue = min;
        this.int_event_x = event_x;
        this.int_w_calibration = w_calibration;
        this.vDialogForCalibration = vDialogForCalibration;
        setLayout();
    }

    /**
     * Creates the dialog and lays out a grid of keys below a display line: 7-8-9, 4-5-6, 1-2-3,
     * then clear-0-enter. Every view is placed with absolute X/Y offsets inside FrameLayouts. It
     * must run before show(), because show() uses the dialog field set here.
     */
    private void setLayout(){

        //自訂的dialog
        dialog = new Dialog(context,R.style.MyComputerDialog){
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                event.getAction();
                return super.onTouchEvent(event);
            }
        };

        // A touch outside the window does not close it. Closing through the close or enter keys
        // also restores originText's colour.
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(R.layout.computer_dialog);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Top-left gravity makes params.x and params.y offsets from the screen's top-left corner
        // rather than from the centre.
        window.setGravity(Gravity.TOP|Gravity.LEFT);

        // The cast requires the passed context to be a ContextWrapper; any other Context throws
        // ClassCastException here.
        DisplayMetrics displayMetrics = ((ContextWrapper)context).getBaseContext().getResources().getDisplayMetrics();

        // Scales the window to 287/1024 of the screen width and 471/529 of its height. On a
        // 2048×1058 screen this gives width 574, height 942, x 304 and y (1058-942)/2 = 58, so the
        // dialog is centred vertically. Integer division truncates each result.
        params.width = displayMetrics.widthPixels*287/PANEL_W;
        params.height = displayMetrics.heightPixels*471/PANEL_H;
		params.x = displayMetrics.widthPixels*152/PANEL_W;
        params.y = (displayMetrics.heightPixels-params.height)/2;
        // Zero dim leaves the screen behind the dialog at full brightness.
        params.dimAmount = 0f;
        window.setAttributes(params);

        // The layout resource must hold a FrameLayout with this id, or the cast or the later
        // addView calls fail; every view here is added into it.
        FrameLayout frameLayout = (FrameLayout)dialog.findViewById(R.id.frameViewComputer);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams showParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);


        // mLayout is the black keypad area. Its size is set later by addView(mLayout, x, height),
        // not here.
        FrameLayout mLayout = new FrameLayout(dialog.getContext());
        // Inner sizes are fractions of the window. With a 574×942 window: layoutY = 942*18/471 =
        // 36, layoutWidth = 574*278/287 = 556, layoutHeight = 942*453/471 = 906.
        int layoutY = params.height*18/COMPUTER_H;
        int layoutWidth = params.width*COMPUTER_W1/COMPUTER_W;
        int layoutHeight = params.height*COMPUTER_H1/COMPUTER_H;
        mLayout.setX(0);
        mLayout.setY(layoutY);

        mLayout.setBackgroundColor(Color.BLACK);

        // The close icon is a square 39/287 of the window width (78 px for width 574), placed at
        // 248/287 of the width (x 496) on the top edge. Its bitmap is rescaled once so the
        // background image is exactly that size.
        int closeSize = params.width*39/COMPUTER_W;
        // The cast assumes the resource loads as a BitmapDrawable; any other drawable type throws
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.close_dialog)).getBitmap();
        Bitmap resizeBitmap = Bitmap.createScaledBitmap(bitmap, closeSize, closeSize, true);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), resizeBitmap);
        closeButton = new ImageButton(dialog.getContext());

        closeButton.setBackground(bitmapDrawable);
        closeButton.setOnClickListener(new btnClick());
        int closeX = params.width*248/287;
        closeButton.setX(closeX);
        closeButton.setY(0);

        computerText = new TextView(dialog.getContext());
        // Display line, with layoutHeight 906: it starts at y 52, is 94 px tall and spans the full
        // keypad width. Its text size is 70% of that height (about 65.8 px), so one line fits.
        int textX = layoutWidth*5/COMPUTER_W1;
        int textY = layoutHeight*26/COMPUTER_H1;
        int textW = layoutWidth;
        int textH = layoutHeight*47/COMPUTER_H1;
        computerText.setX(textX);
        computerText.setY(textY);
        computerText.setWidth(textW);
        computerText.setHeight(textH);
        computerText.setTextSize(TypedValue.COMPLEX_UNIT_PX,textH*0.7f);
        computerText.setTextColor(Color.WHITE);

        computerText.setBackgroundColor(Color.BLACK);


        computerText.setGravity(Gravity.CENTER_VERTICAL);
        computerText.setCursorVisible(true);
        mLayout.addView(computerText,showParams);

        // Key grid with layoutWidth 556 and layoutHeight 906: spacing is 4, each square key is
        // (556-16)/3 = 180 px, rows and columns step by rowGap = 184, and the first row starts at
        // y 166. Each key sits at spacing + column*rowGap across and buttonY + row*rowGap down.
        int buttonY = layoutHeight*83/COMPUTER_H1;
        int buttonSpacing = layoutWidth*2/COMPUTER_W1;
        int buttonWidrh = ((layoutWidth-(buttonSpacing*4))/3);
        int rowGap = buttonWidrh+buttonSpacing;

        //1
        digitButton7 = new ImageButton(dialog.getContext());
        digitButton7.setX(buttonSpacing);
        digitButton7.setY(buttonY);
        // Key images are scaled to buttonWidrh squares and wrapped so the green variant shows
        // while pressed. Because the key is added with WRAP_CONTENT, its size follows that scaled
        // background.
        digitButton7.setBackground(getButtonListDrawable(context.getResources().getDrawable(R.mipmap.num_7),context.getResources().getDrawable(R.mipmap.num_7_green),buttonWidrh,buttonWidrh));
        // Each key gets its own btnClick instance. The listeners hold no state of their own; they
        // all work on this instance's fields and branch on which view was clicked.
        digitButton7.setOnClickListener(new btnClick());

        digitButton8 = new ImageButton(dialog.getContext());
        digitButton8.setX(buttonSpacing+rowGap);
        digitButton8.setY(buttonY);
        digitButton8.setBackground(getButtonListDrawable(context.getResources().getDrawable(R.mipmap.num_8),context.getResources().getDrawable(R.mipmap.num_8_green),buttonWidrh,buttonWidrh));
        digitButton8.setOnClickListener(new btnClick());

        digitButton9 = new ImageButton(dialog.getContext());
        digitButton9.setX(buttonSpacing+rowGap*2);
        digitButton9.setY(buttonY);
        digitButton9.setBackground(getButtonListDrawable(context.getResources().getDrawable(R.mipmap.num_9),context.getResources().getDrawable(R.mipmap.num_9_green),buttonWidrh,buttonWidrh));
        digitButton9.setOnClickListener(new btnClick());
        //2
        digitButton4 = new ImageButton(dialog.getContext());
        digitButton4.setX(buttonSpacing);
        digitButton4.setY(buttonY+rowGap);
        digitButton4.setBackground(getButtonListDrawable(context.getResources().getDrawable(R.mipmap.num_4),context.getResources().getDrawable(R.mipmap.num_4_green),buttonWidrh,buttonWidrh));
        digitButton4.setOnClickListener(new btnClick());

        digitButton5 = new ImageButton(dialog.getContext());
        digitButton5.setX(buttonSpacing+rowGap);
        digitButton5.setY(buttonY+rowGap);
        digitButton5.setBackground(getButtonListDrawable(context.getResources().getDrawable(R.mipmap.num_5),context.getResources().getDrawable(R.mipmap.num_5_green),buttonWidrh,buttonWidrh));
        digitButton5.setOnClickListener(new btnClick());

        digitButton6 = new ImageButton(dialog.getContext());
        digitButton6.setX(buttonSpacing+rowGap*2);
        digitButton6.setY(buttonY+rowGap);
        digitButton6.setBackground(getButtonListDrawable(context.getResources().getDrawable(R.mipmap.num_6),context.getResources().getDrawable(R.mipmap.num_6_green),buttonWidrh,buttonWidrh));
        digitButton6.setOnClickListener(new btnClick());
        //3
        digitButton1 = new ImageButton(dialog.getContext());
        digitButton1.setX(buttonSpacing);
        digitButton1.setY(buttonY+rowGap*2);
        digitButton1.setBackground(getButtonListDrawable(context.getResources().getDrawable(R.mipmap.num_1),context.getResources().getDrawable(R.mipmap.num_1_green),buttonWidrh,buttonWidrh));
        digitButton1.setOnClickListener(new btnClick());

        digitButton2 = new ImageButton(dialog.getContext());
        digitButton2.setX(buttonSpacing+rowGap);
        digitButton2.setY(buttonY+rowGap*2);
        digitButton2.setBackground(getButtonListDrawable(context.getResources().getDrawable(R.mipmap.num_2),context.getResources().getDrawable(R.mipmap.num_2_green),buttonWidrh,buttonWidrh));
        digitButton2.setOnClickListener(new btnClick());

        digitButton3 = new ImageButton(dialog.getContext());
        digitButton3.setX(buttonSpacing+rowGap*2);
        digitButton3.setY(buttonY+rowGap*2);
        digitButton3.setBackground(getButtonListDrawable(context.getResources().getDrawable(R.mipmap.num_3),context.getResources().getDrawable(R.mipmap.num_3_green),buttonWidrh,buttonWidrh));
        digitButton3.setOnClickListener(new btnClick());
        //4
        clearButton = new ImageButton(dialog.getContext());
        clearButton.setX(buttonSpacing);
        clearButton.setY(buttonY+rowGap*3);
        // The bottom row puts clear in column 0, zero in column 1 and enter in column 2.
        clearButton.setBackground(getButtonListDrawable(context.getResources().getDrawable(R.mipmap.num_ac),context.getResources().getDrawable(R.mipmap.num_ac_green),buttonWidrh,buttonWidrh));
        clearButton.setOnClickListener(new btnClick());

        digitButton0 = new ImageButton(dialog.getContext());
        digitButton0.setX(buttonSpacing+rowGap);
        digitButton0.setY(buttonY+rowGap*3);
        digitButton0.setBackground(getButtonListDrawable(context.getResources().getDrawable(R.mipmap.num_0),context.getResources().getDrawable(R.mipmap.num_0_green),buttonWidrh,buttonWidrh));
        digitButton0.setOnClickListener(new btnClick());

        enterButton = new ImageButton(dialog.getContext());
        enterButton.setX(buttonSpacing+rowGap*2);
        enterButton.setY(buttonY+rowGap*3);
        enterButton.setBackground(getButtonListDrawable(context.getResources().getDrawable(R.mipmap.num_enter),context.getResources().getDrawable(R.mipmap.num_enter_green),buttonWidrh,buttonWidrh));
        enterButton.setOnClickListener(new btnClick());

        // Keypad area size. Height runs to one spacing below the last row: 166 + 3*184 + 180 + 4 =
        // 902 in the example. Width is 3*180 + 4*4 = 556, which can differ from layoutWidth by the
        // remainder lost in the key-width division.
        int height = buttonY+rowGap*3+ buttonWidrh+buttonSpacing;
        int x = buttonWidrh*3+buttonSpacing*4;
        // Keys are added after computerText, so they draw above it where they overlap. Placement
        // itself comes from setX/setY, not from add order.
        mLayout.addView(digitButton7,showParams);
        mLayout.addView(digitButton8,showParams);
        mLayout.addView(digitButton9,showParams);
        mLayout.addView(digitButton6,showParams);
        mLayout.addView(digitButton5,showParams);
        mLayout.addView(digitButton4,showParams);
        mLayout.addView(digitButton3,showParams);
        mLayout.addView(digitButton2,showParams);
        mLayout.addView(digitButton1,showParams);
        mLayout.addView(digitButton0,showParams);
        mLayout.addView(clearButton,showParams);
        mLayout.addView(enterButton,showParams);

        // FrameLayout.addView(view, width, height) gives mLayout a fixed pixel size. closeButton
        // is added afterwards, so it draws over the keypad where they overlap (close at y 0 and 78
        // px tall, keypad from y 36).
        frameLayout.addView(mLayout,x,height);
        frameLayout.addView(closeButton,showParams);
        frameLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Same construction as setLayout but with a four-column grid: 7-8-9-0, 4-5-6-minus, 1-2-3-dot,
     * then a double-width clear and a double-width enter. The window is widened by 4/3 so the keys
     * stay about the size of the three-column pad's keys.
     */
    private void setLayoutNagative(){

        //自訂的dialog
        dialog = new Dialog(context,R.style.MyComputerDialog){
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                event.getAction();
                return super.onTouchEvent(event);
            }
        };

        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(R.layout.computer_dialog);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.TOP|Gravity.LEFT);

        DisplayMetrics displayMetrics = ((ContextWrapper)context).getBaseContext().getResources().getDisplayMetrics();


        params.width = displayMetrics.widthPixels*287/PANEL_W;
        // The float division keeps the fraction before truncating: width 574 becomes 574/3*4 =
        // 765.33, stored as 765.
        params.width = (int)((float)params.width /3 * 4);
        params.height = displayMetrics.heightPixels*471/PANEL_H;
        params.x = displayMetrics.widthPixels*152/PANEL_W;
        params.y = (displayMetrics.heightPixels-params.height)/2;
        params.dimAmount = 0f;
        window.setAttributes(params);

        FrameLayout frameLayout = (FrameLayout)dialog.findViewById(R.id.frameViewComputer);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams showParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);


        FrameLayout mLayout = new FrameLayout(dialog.getContext());
        int layoutY = params.height*18/COMPUTER_H;
        // With a 765×942 window, layoutWidth = 765*278/287 = 741. The close icon below also
        // follows the wider window: size 103 and x 661.
        int layoutWidth = params.width*COMPUTER_W1/COMPUTER_W;
        int layoutHeight = params.height*COMPUTER_H1/COMPUTER_H;
        mLayout.setX(0);
        mLayout.setY(layoutY);

        mLayout.setBackgroundColor(Color.BLACK);

        int closeSize = params.width*39/COMPUTER_W;
        Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.close_dialog)).getBitmap();
        Bitmap resizeBitmap = Bitmap.createScaledBitmap(bitmap, closeSize, closeSize, true);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), resizeBitmap);
        closeButton = new ImageButton(dialog.getContext());

        closeButton.setBackground(bitmapDrawable);
        closeButton.setOnClickListener(new btnClick());
        int closeX = params.width*248/287;
        closeButton.setX(closeX);
        closeButton.setY(0);

        computerText = new TextView(dialog.getContext());
        int textX = layoutWidth*5/COMPUTER_W1;
        int textY = layoutHeight*26/COMPUTER_H1;
        int textW = layoutWidth;
        int textH = layoutHeight*47/COMPUTER_H1;
        computerText.setX(textX);
        computerText.setY(textY);
        computerText.setWidth(textW);
        computerText.setHeight(textH);
        computerText.setTextSize(TypedValue.COMPLEX_UNIT_PX,textH*0.7f);
        computerText.setTextColor(Color.WHITE);

        computerText.setBackgroundColor(Color.BLACK);


        computerText.setGravity(Gravity.CENTER_VERTICAL);
        computerText.setCursorVisible(true);

        mLayout.addView(computerText,showParams);

        // Four columns: spacing = 741*2/278 = 5, key size = (741-20)/4 = 180 and rowGap = 185, so
        // the keys match the three-column pad in size.
        int buttonY = layoutHeight*83/COMPUTER_H1;
        int buttonSpacing = layoutWidth*2/COMPUTER_W1;
        int buttonWidrh = ((layoutWidth-(buttonSpacing*4))/4);
        int rowGap = buttonWidrh+buttonSpacing;

        //1
        digitButton7 = new ImageButton(dialog.getContext());
        digitButton7.setX(buttonSpacing);
        digitButton7.setY(buttonY);
        digitButton7.setBackground(getButtonListDrawable(context.getResources().getDrawable(R.mipmap.num_7),context.getResources().getDrawable(R.mipmap.num_7_green),buttonWidrh,buttonWidrh));
        digitButton7.setOnClickListener(new btnClick());

        digitButton8 = new ImageButton(dialog.getContext());
        digitButton8.setX(buttonSpacing+rowGap);
        digitButton8.setY(buttonY);
        digitButton8.setBackground(getButtonListDrawable(context.getResources().getDrawable(R.mipmap.num_8),context.getResources().getDrawable(R.mipmap.num_8_green),buttonWidrh,buttonWidrh));
        digitButton8.setOnClickListener(new btnClick());

        digitButton9 = new ImageButton(dialog.getContext());
        digitButton9.setX(buttonSpacing+rowGap*2);
        digitButton9.setY(buttonY);
        digitButton9.setBackground(getButtonListDrawable(context.getResources().getDrawable(R.mipmap.num_9),context.getResources().getDrawable(R.mipmap.num_9_green),buttonWidrh,buttonWidrh));
        digitButton9.setOnClickListener(new btnClick());


        // Zero moves to the fourth column of the top row in this layout.
        digitButton0 = new ImageButton(dialog.getContext());
        digitButton0.setX(buttonSpacing+rowGap*3);
        digitButton0.setY(buttonY);
        digitButton0.setBackground(getButtonListDrawable(context.getResources().getDrawable(R.mipmap.num_0),context.getResources().getDrawable(R.mipmap.num_0_green),buttonWidrh,buttonWidrh));
        digitButton0.setOnClickListener(new btnClick());


        //2
        digitButton4 = new ImageButton(dialog.getContext());
        digitButton4.setX(buttonSpacing);
        digitButton4.setY(buttonY+rowGap);
        digitButton4.setBackground(getButtonListDrawable(context.getResources().getDrawable(R.mipmap.num_4),context.getResources().getDrawable(R.mipmap.num_4_green),buttonWidrh,buttonWidrh));
        digitButton4.setOnClickListener(new btnClick());

        digitButton5 = new ImageButton(dialog.getContext());
        digitButton5.setX(buttonSpacing+rowGap);
        digitButton5.setY(buttonY+rowGap);
        digitButton5.setBackground(getButtonListDrawable(context.getResources().getDrawable(R.mipmap.num_5),context.getResources().getDrawable(R.mipmap.num_5_green),buttonWidrh,buttonWidrh));
        digitButton5.setOnClickListener(new btnClick());

        digitButton6 = new ImageButton(dialog.getContext());
        digitButton6.setX(buttonSpacing+rowGap*2);
        digitButton6.setY(buttonY+rowGap);
        digitButton6.setBackground(getButtonListDrawable(context.getResources().getDrawable(R.mipmap.num_6),context.getResources().getDrawable(R.mipmap.num_6_green),buttonWidrh,buttonWidrh));
        digitButton6.setOnClickListener(new btnClick());

        // The minus key changes the entry only when the entry is empty; see btnClick.
        negativeButton = new ImageButton(dialog.getContext());
        negativeButton.setX(buttonSpacing+rowGap*3);
        negativeButton.setY(buttonY+rowGap);
        negativeButton.setBackground(getButtonListDrawable(context.getResources().getDrawable(R.mipmap.num_na),context.getResources().getDrawable(R.mipmap.num_na_green),buttonWidrh,buttonWidrh));
        negativeButton.setOnClickListener(new btnClick());

        //3
        digitButton1 = new ImageButton(dialog.getContext());
        digitButton1.setX(buttonSpacing);
        digitButton1.setY(buttonY+rowGap*2);
        digitButton1.setBackground(getButtonListDrawable(context.getResources().getDrawable(R.mipmap.num_1),context.getResources().getDrawable(R.mipmap.num_1_green),buttonWidrh,buttonWidrh));
        digitButton1.setOnClickListener(new btnClick());

        digitButton2 = new ImageButton(dialog.getContext());
        digitButton2.setX(buttonSpacing+rowGap);
        digitButton2.setY(buttonY+rowGap*2);
        digitButton2.setBackground(getButtonListDrawable(context.getResources().getDrawable(R.mipmap.num_2),context.getResources().getDrawable(R.mipmap.num_2_green),buttonWidrh,buttonWidrh));
        digitButton2.setOnClickListener(new btnClick());

        digitButton3 = new ImageButton(dialog.getContext());
        digitButton3.setX(buttonSpacing+rowGap*2);
        digitButton3.setY(buttonY+rowGap*2);
        digitButton3.setBackground(getButtonListDrawable(context.getResources().getDrawable(R.mipmap.num_3),context.getResources().getDrawable(R.mipmap.num_3_green),buttonWidrh,buttonWidrh));
        digitButton3.setOnClickListener(new btnClick());

        // Only this layout creates the decimal-point key. dotButton stays null for instances built
        // with setLayout, so its branch in btnClick never matches a clicked view.
        dotButton = new ImageButton(dialog.getContext());
        dotButton.setX(buttonSpacing+rowGap*3);
        dotButton.setY(buttonY+rowGap*2);
        dotButton.setBackground(getButtonListDrawable(context.getResources().getDrawable(R.mipmap.num_dot),context.getResources().getDrawable(R.mipmap.num_dot_green),buttonWidrh,buttonWidrh));
        dotButton.setOnClickListener(new btnClick());

        //4
        clearButton = new ImageButton(dialog.getContext());
        clearButton.setX(buttonSpacing);
        clearButton.setY(buttonY+rowGap*3);
        // The bottom-row keys are two keys plus one spacing wide (2*180+5 = 365) and one key high.
        // Enter starts at column 2, so the two keys together fill the row.
        clearButton.setBackground(getButtonListDrawable(context.getResources().getDrawable(R.mipmap.num_ac_big),context.getResources().getDrawable(R.mipmap.num_ac_green_big),buttonWidrh*2+buttonSpacing,buttonWidrh));
        clearButton.setOnClickListener(new btnClick());

        enterButton = new ImageButton(dialog.getContext());
        enterButton.setX(buttonSpacing+rowGap*2);
        enterButton.setY(buttonY+rowGap*3);
        enterButton.setBackground(getButtonListDrawable(context.getResources().getDrawable(R.mipmap.num_enter_big),context.getResources().getDrawable(R.mipmap.num_enter_green_big),buttonWidrh*2+buttonSpacing,buttonWidrh));
        enterButton.setOnClickListener(new btnClick());

        // Frame width here is 4*180 + 5*5 = 745, four pixels wider than layoutWidth 741 because of
        // rounding in the key-width division.
        int height = buttonY+rowGap*3+ buttonWidrh+buttonSpacing;
        int x = buttonWidrh*4+buttonSpacing*5;
        mLayout.addView(digitButton7,showParams);
        mLayout.addView(digitButton8,showParams);
        mLayout.addView(digitButton9,showParams);
        mLayout.addView(digitButton6,showParams);
        mLayout.addView(digitButton5,showParams);
        mLayout.addView(digitButton4,showParams);
        mLayout.addView(digitButton3,showParams);
        mLayout.addView(digitButton2,showParams);
        mLayout.addView(digitButton1,showParams);
        mLayout.addView(digitButton0,showParams);
        mLayout.addView(clearButton,showParams);
        mLayout.addView(dotButton,showParams);
        mLayout.addView(negativeButton,showParams);
        mLayout.addView(enterButton,showParams);

        frameLayout.addView(mLayout,x,height);
        frameLayout.addView(closeButton,showParams);
        frameLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Displays the dialog the constructor built. value is not cleared on dismiss, so a reopened
     * dialog continues from the previous entry.
     */
    public void show(){
        dialog.show();
    }

    /**
     * Remembers textView and paints it with a highlight colour while the keypad is open; the enter
     * and close paths later set it to another fixed colour. The reference is kept, so later calls
     * to show() without an argument still recolour it when the dialog closes.
     */
    public void show(TextView textView){
        originText = textView;

        originText.setBackgroundColor(0xff4bd865);
        dialog.show();
    }

    /**
     * Scales both images to w×h and builds a state list where the first matching entry wins. A
     * focused view shows the normal image even when pressed, a pressed unfocused view shows the
     * pressed image, and the wildcard covers every other state. Both drawables must be
     * BitmapDrawables, or the casts throw.
     */
    StateListDrawable getButtonListDrawable(Drawable drawable,Drawable drawable_press,int w,int h){

        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        Bitmap resizeBitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), resizeBitmap);

        Bitmap bitmap1 = ((BitmapDrawable) drawable_press).getBitmap();

        Bitmap resizeBitmap1 = Bitmap.createScaledBitmap(bitmap1, w, h, true);
        BitmapDrawable pressDrawable = new BitmapDrawable(context.getResources(), resizeBitmap1);
        StateListDrawable listDrawable = new StateListDrawable();

        listDrawable.addState(new int[]{android.R.attr.state_focused},bitmapDrawable);
        listDrawable.addState(new int[]{android.R.attr.state_pressed},pressDrawable);
        listDrawable.addState(StateSet.WILD_CARD,bitmapDrawable);

        return listDrawable;
    }

    Dialog dialog;
    TextView computerText;
    ImageButton digitButton0;
    ImageButton digitButton1;
    ImageButton digitButton2;
    ImageButton digitButton3;
    ImageButton digitButton4;
    ImageButton digitButton5;
    ImageButton digitButton6;
    ImageButton digitButton7;
    ImageButton digitButton8;
    ImageButton digitButton9;
    ImageButton negativeButton;
    ImageButton clearButton;
    ImageButton enterButton;
    ImageButton closeButton;

    /**
     * The TextView passed to show(TextView); null until then, and every recolouring checks for
     * null.
     */
    TextView originText;

    int position;

    /**
     * Set only by the five-argument constructor. It makes enter use the signed tenths parsing
     * instead of plain integer parsing.
     */
    boolean allowNegative;

    /**
     * dotEntered and digitsAfterDot limit a decimal entry to one digit after the point. Clear and
     * the ERROR reset both zero them.
     */
    boolean dotEntered = false;
    int digitsAfterDot =0;
    /**
     * The typed entry, at most 8 characters, or the string ERROR after a failed enter. It is shown
     * verbatim in computerText after every click.
     */
    private String value = "";
    /**
     * Limits used when enter is pressed, and passed back unchanged to either callback.
     */
    private int maxValue;
    private int minValue;
    Context context;
    private VDialogClickListener vDialogClickListener;
    private VDialogForCalibration vDialogForCalibration;

    private int int_event_x;
    private int int_w_calibration;
    ImageButton dotButton;

    /**
     * Receives the result on enter: result false with value 0 when the entry was empty, otherwise
     * true with the parsed value. max and min repeat the constructor arguments.
     */
    public interface VDialogClickListener{
        void ComputerDone(boolean result,int value,int max,int min);
    }

    /**
     * Same as VDialogClickListener plus the two calibration integers from the six-argument
     * constructor, returned unchanged.
     */
    public interface VDialogForCalibration{
        void ComputerDone(boolean result,int value,int max,int min,int int_w_calibration, int event_X);
    }

    /**
     * Every click edits the shared value string, undoes any edit past 8 characters and then
     * redraws the display.
     */
    class btnClick implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            // An ERROR result is cleared by the next key of any kind, so pressing 5 after ERROR
            // starts a fresh entry "5".
            if (value.equals("ERROR")){
                value = "";
                dotEntered = false;
                digitsAfterDot = 0;
            }

            if (value.length()>0){

            }

            // Snapshot used to undo any edit that would make the entry longer than 8 characters.
            String valueOld = value;

            if (view == negativeButton) {
                // The minus sign is accepted only as the first character; on a non-empty entry the
                // key does nothing.
                if (value.length() == 0) {
                    value += "-";
                }
            } else if (view == dotButton) {
                // A point is added once, and only right after a digit (0x30 to 0x39 are the ASCII
                // digits). "12" becomes "12.", while an empty entry, "-" or an entry already
                // holding a point stays as it is.
                if (dotEntered==false && value.length()>0){
                    char last = value.charAt(value.length()-1);
                    if (last>0x2f && last<0x3a){
                        dotEntered = true;
                        value += ".";
                    }else{

                    }
                }
            } else if (view == digitButton0){
                // After the point only one digit is accepted and later digits are ignored, so
                // "12.3" stays "12.3" when 4 is pressed. Each digit branch below follows the same
                // rule.
                if (dotEntered){
                    if (digitsAfterDot==0){
                        value += "0";
                        digitsAfterDot++;
                    }
                }
                else {
                    value += "0";
                }

            } else if (view == digitButton1){
                if (dotEntered){
                    if (digitsAfterDot==0){
                        value += "1";
                        digitsAfterDot++;
                    }
                }
                else {
                    value += "1";
                }
            } else if (view == digitButton2){
                if (dotEntered){
                    if (digitsAfterDot==0){
                        value += "2";
                        digitsAfterDot++;
                    }
                }
                else {
                    value += "2";
                }
            }
            else if (view == digitButton3){
                if (dotEntered){
                    if (digitsAfterDot==0){
                        value += "3";
                        digitsAfterDot++;
                    }
                }
                else {
                    value += "3";
                }
            }
            else if (view == digitButton4){
                if (dotEntered){
                    if (digitsAfterDot==0){
                        value += "4";
                        digitsAfterDot++;
                    }
                }
                else {
                    value += "4";
                }
            }
            else if (view == digitButton5){
                if (dotEntered){
                    if (digitsAfterDot==0){
                        value += "5";
                        digitsAfterDot++;
                    }
                }
                else {
                    value += "5";
                }
            }
            else if (view == digitButton6){
                if (dotEntered){
                    if (digitsAfterDot==0){
                        value += "6";
                        digitsAfterDot++;
                    }
                }
                else {
                    value += "6";
                }
            }
            else if (view == digitButton7){
                if (dotEntered){
                    if (digitsAfterDot==0){
                        value += "7";
                        digitsAfterDot++;
                    }
                }
                else {
                    value += "7";
                }
            }
            else if (view == digitButton8){
                if (dotEntered){
                    if (digitsAfterDot==0){
                        value += "8";
                        digitsAfterDot++;
                    }
                }
                else {
                    value += "8";
                }
            }
            else if (view == digitButton9){
                if (dotEntered){
                    if (digitsAfterDot==0){
                        value += "9";
                        digitsAfterDot++;
                    }
                }
                else {
                    value += "9";
                }
            }
            else if (view == clearButton){
                // Resets the entry and the decimal state, so the next digit starts a new number.
                value = "";
                dotEntered = false;
                digitsAfterDot = 0;
            }
            else if (view == enterButton){

                //empty value
                if (value.equals("")){
                    if (vDialogClickListener!=null){
                        vDialogClickListener.ComputerDone(false,0,maxValue,minValue);
                        if (originText!=null){
                            originText.setBackgroundColor(0xffa0a0a0);
                        }
                    }
                    if (vDialogForCalibration!=null){
                        vDialogForCalibration.ComputerDone(false,0,maxValue,minValue,int_w_calibration,int_event_x);
                    }
                    dialog.dismiss();
                }
                else if (allowNegative && value.length()>0){
                    boolean negative = false;
                    if (value.charAt(0) == '-'){
                        negative = true;
                    }
                    char[] digits = new char[value.length()];
                    // A lone minus sign has no digits, so it becomes ERROR and the dialog stays
                    // open.
                    if (value.length()==1 && negative){
                        value = "ERROR";
                    }
                    else {

                    // result is in tenths: digits are weighted from 10^n down to 10^1, one decimal digit adds units
                    int value_a = 0;
                    // 255 marks that no point has been seen. On '.' it becomes 0, and the first
                    // digit after the point makes it 1 and stops the scan, so any later characters
                    // are ignored.
                    int pointPos = 255;
                    int length = 0;
                    for(int a = negative?1:0;a<value.length();a++){
                        char v = value.charAt(a);
                        if (v == '.'){
                            pointPos = 0;
                        }else{
                            digits[length++] = v;
                            if (pointPos!=255){
                                pointPos++;
                                break;
                            }
                        }
                    }
                    // Trace for "12.3": digits holds 1,2,3, length is 3 and pointPos is 1, so the
                    // 3 is added as units (value_a = 3) and length drops to 2. The loop below then
                    // adds 1*100 + 2*10, giving 123. For "12" or "12." pointPos is not 1, and the
                    // result is 120.
                    if (pointPos==1){
                        value_a+=(digits[length-pointPos]-0x30);
                        length--;
                    }

                    // Each remaining digit is weighted from 10^length down to 10^1, so
                    // whole-number digits always count as tenths. Math.pow returns a double, and
                    // the compound += narrows the sum back to int. With the 8-character cap the
                    // largest entry, 99999999, gives 999999990, which fits in an int.
                    for(int a = 0;length>0;length--,a++){
                        value_a += (digits[a]-0x30)*Math.pow(10,length);
                    }

                    // maxValue is compared with the scaled tenths value, so it is read in the same
                    // units. A result above it becomes ERROR and the dialog stays open.
                    if (value_a>maxValue){
                        value = "ERROR";
                    }
                    else{
                        if (negative){
                            // A negative result is returned as the magnitude with bit 15 (0x8000)
                            // set, not as a negative int. For example, "-1.5" gives 15|0x8000 =
                            // 32783.
                            value_a = value_a|0x8000;
                        }

                        // Both callbacks are tried, but each constructor fills in only one of the
                        // listener fields.
                        if (vDialogClickListener!=null){
                            vDialogClickListener.ComputerDone(true,value_a,maxValue,minValue);
                            if (originText!=null){
                                originText.setBackgroundColor(0xffa0a0a0);
                            }
                        }
                        if (vDialogForCalibration!=null){
                            vDialogForCalibration.ComputerDone(true,value_a,maxValue,minValue,int_w_calibration,int_event_x);
                        }
                        dialog.dismiss();


                    }

                    }

                }
                else if(value.length()>0){
                    // Integer parsing: this layout has no minus or dot key, so the entry holds
                    // only digits. The 8-character cap keeps it within int range, so parsing
                    // succeeds.
                    int int_value = Integer.valueOf(value);
                    // Values outside minValue..maxValue turn the display into ERROR and keep the
                    // dialog open. For example, with min 0 and max 100, entering 150 shows ERROR.
                    if (int_value>maxValue || int_value<minValue){
                        value = "ERROR";
                    }
                    else{
                        if (vDialogClickListener!=null){
                            vDialogClickListener.ComputerDone(true,int_value,maxValue,minValue);
                            if (originText!=null){
                                originText.setBackgroundColor(0xffa0a0a0);
                            }
                        }
                        if (vDialogForCalibration!=null){
                            vDialogForCalibration.ComputerDone(true,int_value,maxValue,minValue,int_w_calibration,int_event_x);
                        }
                        dialog.dismiss();
                    }
                }

            }
            else if(view == closeButton){
                // Close leaves without calling any listener, and the typed entry stays in value.
                if (originText!=null){
                    originText.setBackgroundColor(0xffa0a0a0);
                }
                dialog.dismiss();
            }
            // Any edit that makes the entry longer than 8 characters is undone, so a ninth digit
            // is dropped silently. ERROR has 5 characters and is never affected.
            if (value.length()>8){
                value = valueOld;
            }
            // The display is refreshed after every key, including keys that dismissed the dialog.
            computerText.setText(value);
        }
    }

    /**
     * Reference sizes the layout code divides by. The window takes 287/1024 of the screen width
     * and 471/529 of its height, and inner keypad sizes are 278/287 and 453/471 of the window.
     */
    private static final int PANEL_W = 1024;
    private static final int PANEL_H = 529;
    private static final int DISTANCE_PANEL_X_TO_COMPUTER = 152;
    private static final int DISTANCE_PANEL_Y_TO_COMPUTER = 35;
    private static final int COMPUTER_W1= 278;
    private static final int COMPUTER_H1= 453;
    private static final int COMPUTER_W= 287;
    private static final int COMPUTER_H= 471;
    private float maxFloat;
    private float minFloat;
}
