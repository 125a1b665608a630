/*
 * Shows a dialog, as soon as it is constructed, that asks for a code of at most four characters
 * and has Enter and Cancel image buttons. The window is a fixed fraction of the screen, chosen by
 * orientation. The title, field and buttons are placed at pixel offsets derived from that size,
 * inside a FrameLayout added to the layout's linearLayout. Enter passes the field text to the
 * VDialogClickListener and Cancel reports without text, and both then dismiss the dialog.
 */
package lansafen.kutai.com.lansafen.gcu4k.MyDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;

public class InputActiveCode {
    EditText editTextInput;
    Dialog dialog;
    Context context;
    /**
     * Height of one row unit, set in the constructor. It is used for the title height, the field
     * height and the vertical spacing.
     */
    int hLine;

    public interface VDialogClickListener{
        void BtnClickEnter(String str);
        void BtnClickCancel();
    }

    private VDialogClickListener vDialogClickListener;

    /**
     * context must be a ContextWrapper such as an Activity for the display-metrics cast. It is
     * also kept for creating the field and buttons.
     */
    public InputActiveCode(Context context, VDialogClickListener vDialogClickListener){
        this.context = context;
        this.vDialogClickListener = vDialogClickListener;
        dialog = new Dialog(context, R.style.MyListView){
            @Override
            public boolean onTouchEvent(MotionEvent event){
                event.getAction();
                return super.onTouchEvent(event);
            }
    };
        dialog.setContentView(R.layout.illustrate1_dialog);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.LEFT | Gravity.TOP);

        DisplayMetrics metrics = ((ContextWrapper) context).getBaseContext().getResources().getDisplayMetrics();

        // Portrait uses 470/538 of the width and 275/1024 of the height, and landscape swaps the
        // divisors. A 1080x1920 portrait screen gives a 943x515 window.
        if(metrics.widthPixels <= metrics.heightPixels) {
            layoutParams.width = metrics.widthPixels*470/538;
            layoutParams.height = metrics.heightPixels*275/1024;
        }
        else{
            layoutParams.width = metrics.widthPixels*470/1024;
            layoutParams.height = metrics.heightPixels*275/538;
        }

        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0;

        window.setAttributes(layoutParams);

        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.linearLayout);
        FrameLayout frameLayout = new FrameLayout(dialog.getContext());
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayout.setLayoutParams(params1);

        int wLine =  layoutParams.width;
        // For the 515-pixel height, hLine = 515*52/345 = 77.
        hLine = layoutParams.height*52/345;

        /* タイトル */
        int nline = (int)(hLine * 16 / 52 * 1.3f);

        // nline is computed in integers before the 1.3 factor is applied: 77*16/52 = 23, then 29.9
        // is truncated to 29. The title uses this value as pixels through setTextView.
        TextView viewTitle = new TextView(context);
        setTextView(viewTitle,0,0,wLine,hLine,Gravity.CENTER,0,0xFF000000, Typeface.BOLD,nline);
        viewTitle.setText("Active Code");
        frameLayout.addView(viewTitle,params2);

        /* textView */
        wLine =  wLine/2;
        // The field is half the window wide, centred, and three row units down. For the 943x515
        // window this gives width 471, x = (943-471)/2 = 236 and y = 231.
        int hNow = 0 + hLine*3;
        int tNow = (layoutParams.width - wLine)/2;

        editTextInput = new EditText(this.context);

        editTextInput.setX(tNow);
        editTextInput.setY(hNow);
        editTextInput.setWidth(wLine);
        editTextInput.setHeight(hLine);
        editTextInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        editTextInput.setMaxLines(1);
        // Input is one line, capitalised at the start of each word, and cut to four characters by
        // the length filter.
        editTextInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });

        // This setTextSize overload takes scaled-pixel units, unlike the pixel size used for the
        // title.
        editTextInput.setTextSize(nline);

        editTextInput.setGravity(Gravity.CENTER);


        frameLayout.addView(editTextInput,params2);

        /*確定ボタン*/
        hNow += hLine*2;
        // The buttons sit two row units below the field plus 13/345 of the height: 231 + 154 + 19
        // = 404.
        hNow += layoutParams.height * 13 / 345;

        ImageButton imageButtonEnter = new ImageButton(this.context);
        ImageButton imageButtonCancel = new ImageButton(this.context);

        // wBtn is used as the Cancel button's x offset, not as a width: 943*112/605 = 174. Enter
        // sits at 943*418/605 = 651.
        int wBtn = layoutParams.width * 112 / 605;
        int hBtn = layoutParams.height * 55 / 345;

        int wIcon = layoutParams.width * 80 /605;

        Drawable resImageE = context.getDrawable(R.mipmap.btn_enter);
        Bitmap b = ((BitmapDrawable) resImageE ).getBitmap();
        // Both images are scaled to wIcon by hBtn (124 by 82 here) and set as backgrounds. The
        // buttons wrap their content, so this scaling sets their size.
        Bitmap bitmapResized = Bitmap.createScaledBitmap(b, wIcon, hBtn, true);
        Drawable btnEnter = new BitmapDrawable(context.getResources(), bitmapResized);

        Drawable resImageC = context.getDrawable(R.mipmap.btn_cancel);
        b = ((BitmapDrawable) resImageC ).getBitmap();
        bitmapResized = Bitmap.createScaledBitmap(b, wIcon, hBtn, true);
        Drawable btnCancel = new BitmapDrawable(context.getResources(), bitmapResized);

        imageButtonCancel.setX(wBtn);
        imageButtonCancel.setY(hNow);
        imageButtonCancel.setBackground(btnCancel);

        imageButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vDialogClickListener.BtnClickCancel();
                dialog.dismiss();

            }
        });

        imageButtonEnter.setX(layoutParams.width * 418 / 605);
        imageButtonEnter.setY(hNow);
        imageButtonEnter.setBackground(btnEnter);

        imageButtonEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vDialogClickListener.BtnClickEnter(editTextInput.getText().toString());
                dialog.dismiss();

            }
        });

        frameLayout.addView(imageButtonEnter,params2);
        frameLayout.addView(imageButtonCancel,params2);

        linearLayout.addView(frameLayout);

        dialog.show();
    }


    /**
     * Sets position, size, gravity, background colour, text colour, style (with the default font
     * family) and a pixel text size in one call. The title passes 0 as its background, which is
     * fully transparent.
     */
    private static void setTextView(TextView textView, int x, int y, int width, int height, int g, int c, int c2, int type_face, float size){
        textView.setX(x);
        textView.setY(y);
        textView.setWidth(width);
        textView.setHeight(height);
        textView.setGravity(g);
        textView.setBackgroundColor(c);
        textView.setTextColor(c2);
        textView.setTypeface(null, type_face);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
