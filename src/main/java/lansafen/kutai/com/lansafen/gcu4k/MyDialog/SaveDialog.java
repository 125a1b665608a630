/*
 * Shows a yes/no question popup as soon as it is constructed, with a title line, a message block
 * and two image buttons laid out in a 470 by 275 reference box scaled to the window. Tapping a
 * button reports the caller's position to the listener, then dismisses the dialog. Closing through
 * the back key or an outside touch follows Dialog defaults and the style, and calls neither
 * listener method.
 */
package lansafen.kutai.com.lansafen.gcu4k.MyDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;

public class SaveDialog implements DialogInterface, KeyEvent.Callback {
    private VDialogClickListener vDialogClickListener;
    Dialog dialog;
    int position;
    /**
     * position is not used for layout. It is handed back unchanged to whichever listener method a
     * button triggers.
     */
    public SaveDialog(Context context, String title,String text, VDialogClickListener vDialogClickListener,int position)
    {
        this.position = position;
        this.vDialogClickListener = vDialogClickListener;
        dialog = new Dialog(context, R.style.MyDialog) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                event.getAction();
                return super.onTouchEvent(event);
            }
        };
        dialog.setContentView(R.layout.illustrate1_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        // Needs a ContextWrapper such as an Activity; any other Context throws ClassCastException.
        ContextWrapper contextWrapper = (ContextWrapper) context;
        DisplayMetrics displayMetrics = contextWrapper.getBaseContext().getResources().getDisplayMetrics();
        // For example, a 1920x1080 screen gives an 881x552 window and a 1080x1920 screen gives
        // 943x515.
        if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
            layoutParams.width = 470 * displayMetrics.widthPixels / 1024;
            layoutParams.height = 275 * displayMetrics.heightPixels / 538;
        } else {
            layoutParams.width = 470 * displayMetrics.widthPixels / 538;
            layoutParams.height = 275 * displayMetrics.heightPixels / 1024;
        }
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0;
        window.setAttributes(layoutParams);
        LinearLayout linearLayout = dialog.findViewById(R.id.linearLayout);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout frameLayout = new FrameLayout(dialog.getContext());
        frameLayout.setLayoutParams(layoutParams1);
        // The title band starts 35/275 down, is 25/275 high and spans the full width. With height
        // 552: y = 70 and height = 50.
        int y = 35 * layoutParams.height / 275;
        int width = layoutParams.width;
        int height = 25 * layoutParams.height / 275;
        TextView textView = new TextView(dialog.getContext());
        textView.setText(title);
        textView.setTextColor(Color.BLACK);
        textView.setX(0);
        textView.setY(y);
        textView.setWidth(width);
        textView.setHeight(height);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * layoutParams.height / 275 * 1.3f);


        y = 71 * layoutParams.height / 275;
        height = 15*5 * layoutParams.height / 275;
        // The compound assignment truncates back to int: 881 * 0.9 = 792.9 becomes 792, so x =
        // (881-792)/2 = 44. The message sits 71/275 down and is 75/275 high.
        width *= 0.9f;
        int x = (layoutParams.width - width)/2;
        TextView textMsg = new TextView(dialog.getContext());
        textMsg.setTextColor(Color.BLACK);
        textMsg.setText(text);
        textMsg.setX(x);
        textMsg.setY(y);
        textMsg.setWidth(width);
        textMsg.setHeight(height);
        textMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * layoutParams.height / 275 * 1.3f);
        textMsg.setGravity(Gravity.CENTER_HORIZONTAL);
        textMsg.setTextColor(Color.BLACK);

        // Both buttons share y, height and width, and only x differs: no at 76/470 and yes at
        // 315/470. With 881x552: y 371, height 108, width 148, no x 142, yes x 590.
        y = 185 * layoutParams.height / 275;
        height = 54 * layoutParams.height / 275;
        x = 76 * layoutParams.width / 470;
        width = 79 * layoutParams.width / 470;
        ImageButton button1 = new ImageButton(dialog.getContext());
        button1.setX(x);
        button1.setY(y);
        button1.setBackgroundResource(R.mipmap.btn_no);
        button1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // "No" fires on release while "yes" fires on touch-down. Both call the listener
                // before dismissing, and return false so the button's own handling goes on.
                if(event.getAction() == MotionEvent.ACTION_UP){
                    vDialogClickListener.BtnClickNO(position);
                    dialog.dismiss();
                }
                return false;
            }
        });

        x = 315*layoutParams.width/470;
        ImageButton button2 = new ImageButton(dialog.getContext());
        button2.setX(x);
        button2.setY(y);
        button2.setBackground(context.getDrawable(R.mipmap.btn_yes));
        button2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    vDialogClickListener.BtnClickYES(position);
                    dialog.dismiss();
                }
                return false;
            }
        });
        frameLayout.addView(textView, layoutParams2);
        frameLayout.addView(textMsg, layoutParams2);
        // The sizes take effect here, from the values last assigned for the buttons.
        frameLayout.addView(button2,width,height);
        frameLayout.addView(button1,width,height);
        linearLayout.addView(frameLayout);
        // The constructor shows the dialog itself, so callers do not call show.
        dialog.show();
    }

    public interface VDialogClickListener {
        void BtnClickNO(int position);
        void BtnClickYES(int position);
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void cancel() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int count, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }
}
