/*
 * Builds a small prompt dialog and shows it at once. The dialog has a caption, one text field and
 * two image buttons, all placed at pixel offsets inside a FrameLayout that is added to the
 * layout's linearLayout. The window is a fixed fraction of the screen, chosen by orientation, and
 * every child position and font size is derived from that window size. Results go out only through
 * the VDialogClickListener passed in: OK hands back the field's text and cancel reports nothing,
 * and both close the dialog afterwards.
 */
package lansafen.kutai.com.lansafen.gcu4k.MyDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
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

public class EditTextDialog implements DialogInterface, KeyEvent.Callback{
    Dialog dialog;
    EditText editTextInput;
    private VDialogClickListener vDialogClickListener;

    /**
     * Shows the dialog before returning, so constructing it is enough. context must be a
     * ContextWrapper such as an Activity, or the cast below throws ClassCastException. TxtInput
     * becomes the caption text, not the field's starting value.
     */
    public EditTextDialog(Context context, final String TxtInput, VDialogClickListener vDialogClickListener){
        int hLine, wInput, x;

        this.vDialogClickListener = vDialogClickListener;

        dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.illustrate1_dialog);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.LEFT | Gravity.TOP);

        DisplayMetrics metrics = ((ContextWrapper)context).getBaseContext().getResources().getDisplayMetrics();

        // Landscape uses 470/1024 of the screen width and 275/538 of its height, and portrait
        // swaps the divisors. For example, a 1024x600 screen gives a 470x306 window, which is the
        // base for every offset below.
        if(metrics.widthPixels > metrics.heightPixels) {
            layoutParams.width = metrics.widthPixels*470/1024;
            layoutParams.height = metrics.heightPixels*275/538;
        }
        else{
            layoutParams.width = metrics.widthPixels*470/538;
            layoutParams.height = metrics.heightPixels*275/1024;
        }

        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0;

        window.setAttributes(layoutParams);

        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.linearLayout);
        FrameLayout frameLayout = new FrameLayout(dialog.getContext());
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayout.setLayoutParams(params1);

        //パラメータ
        hLine = layoutParams.height * 35 / 275;
        x = layoutParams.width * 5 /100;
        wInput = layoutParams.width - x*2;
        // With the 470x306 window, hLine = 38 (top margin), x = 23, wInput = 424 and hRow =
        // (306-38)/9 = 29. The caption spans two rows, and the field starts one row further down.
        int hRow = (layoutParams.height - hLine) / 9;

        //タイトル
        TextView textViewTitle = new TextView(dialog.getContext());
        textViewTitle.setText(TxtInput);
        textViewTitle.setX(x);
        textViewTitle.setY(hLine);
        textViewTitle.setWidth(wInput);
        textViewTitle.setHeight(hRow*2);
        textViewTitle.setGravity(Gravity.LEFT | Gravity.CENTER);
        // height*15/275 is integer-divided before the float factor, so 306 gives 16*1.5 = 24 px.
        // The field below uses 1.4 instead, for 22.4 px.
        textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutParams.height * 15 /275*1.5f);
        textViewTitle.setTextColor(0xFF000000);

        //入力フォーム
        editTextInput = new EditText(dialog.getContext());
        editTextInput.setX(x);
        editTextInput.setY(hLine + hRow*3);
        editTextInput.setWidth(wInput);
        editTextInput.setGravity(Gravity.LEFT | Gravity.CENTER);
        editTextInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutParams.height * 15 /275*1.4f);

        // hLine is reused for the button row. For the 470x306 window, the row top is 306*185/275 =
        // 205 and the button height is 306*54/275 = 60.
        hLine = layoutParams.height * 185 / 275;
        int hBtn = layoutParams.height * 54 / 275;

        //キャンセルボタン
        ImageButton imageButtonCancel = new ImageButton(dialog.getContext());
        x = layoutParams.width * 76  /470;
        // wInput now holds the button width (79 of 470). Both buttons get this width in addView
        // below, not the field width.
        wInput = layoutParams.width * 79  /470;
        imageButtonCancel.setX(x);
        imageButtonCancel.setY(hLine);
        imageButtonCancel.setBackgroundResource(R.mipmap.btn_no);

        imageButtonCancel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Cancel reports on finger release (ACTION_UP). Returning false leaves the event
                // to the button's normal handling.
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    vDialogClickListener.BtnClickCancel();
                    dialog.dismiss();
                }
                return false;
            }
        });

        //OKボタン
        ImageButton imageButtonOK = new ImageButton(dialog.getContext());
        imageButtonOK.setX(layoutParams.width * 315 /470);
        imageButtonOK.setY(hLine);
        imageButtonOK.setBackgroundResource(R.mipmap.btn_ok);

        imageButtonOK.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // OK reports on ACTION_DOWN, so the text is read and the dialog closed as soon as
                // the button is pressed, before release.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    vDialogClickListener.BtnClickOK(editTextInput.getText().toString());
                    dialog.dismiss();
                }

                return false;
            }
        });


        frameLayout.addView(textViewTitle,params2);
        frameLayout.addView(editTextInput,params2);
        // The width and height here are the button size set above. The caption and field wrap
        // their content, and their widths come from setWidth.
        frameLayout.addView(imageButtonOK,wInput,hBtn);
        frameLayout.addView(imageButtonCancel,wInput,hBtn);

        linearLayout.addView(frameLayout);
        dialog.show();
    }

    public void cancel(){

    }

    public void dismiss(){

    }

    public boolean onKeyUp(int keyCode,KeyEvent event) {
        return false;
    }

    public boolean onKeyLongPress(int keyCode,KeyEvent event) {
        return	false;
    }

    public boolean onKeyDown(int keyCode,KeyEvent event) {
        return	false;
    }

    public boolean  onKeyMultiple(int keyCode, int repetCount, KeyEvent event) {
        return	false;
    }
    /**
     * BtnClickCancel is called on cancel and BtnClickOK with the current field text on OK. Each is
     * called before the dialog is dismissed.
     */
    public interface VDialogClickListener{
        void BtnClickCancel();
        void BtnClickOK(String str);
    }
}
