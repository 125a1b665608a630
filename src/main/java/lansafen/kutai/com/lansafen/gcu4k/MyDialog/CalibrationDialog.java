/*
 * Builds and immediately shows a confirmation dialog with a warning icon, a message and two image
 * buttons, all created and placed in the constructor. Every position and size is scaled from a
 * 470x275 design frame to a window sized in proportion to the screen. Each button passes the
 * constructor's index to the matching VDialogClickListener method and then dismisses the dialog.
 */
package lansafen.kutai.com.lansafen.gcu4k.MyDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;

public class CalibrationDialog {
    Dialog dialog;
    /**
     * Index handed back unchanged to whichever listener method a button press triggers.
     */
    int position;
    private VDialogClickListener vDialogClickListener;

    public CalibrationDialog(Context context, String strText, VDialogClickListener vdb, int index) {
        super();
        position = index;
        vDialogClickListener = vdb;
        dialog = new Dialog(context, R.style.MyDialog) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                int action = event.getAction();
                return super.onTouchEvent(event);
            }

        };
        dialog.setContentView(R.layout.illustrate1_dialog);

        android.view.Window window = dialog.getWindow();
        WindowManager.LayoutParams lay = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.LEFT);

        // The context must be a ContextWrapper, such as an Activity, or this cast throws. A
        // 1024x538 screen gives exactly the 470x275 design size; a 2048x1076 screen gives 940x550.
        DisplayMetrics metrics = ((ContextWrapper) context).getBaseContext().getResources().getDisplayMetrics();
        lay.width = 470 * metrics.widthPixels / 1024;
        lay.height = 275 * metrics.heightPixels / 538;
        // lay is the window's own attribute object, so this overwrites the TOP|LEFT gravity set
        // just above, and setAttributes then applies CENTER.
        lay.gravity = Gravity.CENTER;
        lay.dimAmount = 0;
        window.setAttributes(lay);

        LinearLayout dlayout = (LinearLayout) dialog.findViewById(R.id.linearLayout);
        FrameLayout clayout = new FrameLayout(dialog.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        clayout.setLayoutParams(lp);
        // The icon sits 190/470 of the width from the left, and its square side is 90/470 of the
        // width; for a 940-wide window that gives x=380 and a 180-pixel side.
        int ix = lay.width * 190 / 470;
        int iy = (int) (8.6f * lay.height / 275);
        int iwh = lay.width * 90 / 470;
        ImageView images = new ImageView(dialog.getContext());
        images.setBackground(context.getDrawable(R.mipmap.warning));
        images.setX(ix);
        images.setY(iy);
        clayout.addView(images, iwh, iwh);

        int tx = lay.width * 20 / 470;
        int ty = lay.height * 110 / 275;
        int th = lay.height * 24 * 3 / 275;
        int tw = lay.width - tx - tx;
        TextView mytext = new TextView(dialog.getContext());
        mytext.setText(strText);
        mytext.setX(tx);
        mytext.setY(ty);
        mytext.setWidth(tw);
        mytext.setHeight(th);
        mytext.setGravity(Gravity.CENTER);
        // The integer division runs before the float multiply: for a height of 550, 550*15/275 =
        // 30, giving a text size of 36 px.
        mytext.setTextSize(TypedValue.COMPLEX_UNIT_PX, lay.height * 15 / 275 * 1.2f);

        // Both buttons share one row at 185/275 of the height and one size, 79/470 of the width by
        // 54/275 of the height; the left button starts at 76/470 of the width.
        int byy = lay.height * 185 / 275;
		int bwh = lay.height * 54 / 275;
		int bxy1 = lay.width * 76 / 470;
		int bxy2 = lay.width * 79 / 470;


        ImageButton buttonL = new ImageButton(dialog.getContext());
        buttonL.setX(bxy1);
        buttonL.setY(byy);
        buttonL.setBackground(context.getDrawable(R.mipmap.btn_yes));
        // Yes reacts on ACTION_DOWN and No on ACTION_UP. Both return false, so the button's normal
        // touch handling still runs.
        buttonL.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    vDialogClickListener.BtnClickYES(position);
                    dialog.dismiss();
                }
                return false;
            }
        });
        // bxy1 is reused here as the right button's x, 315/470 of the width.
        bxy1 = lay.width * 315 / 470;
        ImageButton buttonR = new ImageButton(dialog.getContext());
        buttonR.setX(bxy1);
        buttonR.setY(byy);
        buttonR.setBackgroundResource(R.mipmap.btn_no);
        buttonR.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    vDialogClickListener.BtnClickNO(position);
                    dialog.dismiss();
                }
                return false;
            }
        });

        clayout.addView(mytext, lp2);
        // Views draw in the order they are added, so the buttons sit above the text view where
        // they overlap.
        clayout.addView(buttonL, bxy2, bwh);
        clayout.addView(buttonR, bxy2, bwh);

        dlayout.addView(clayout);
        dialog.show();
    }

    public interface VDialogClickListener {
        void BtnClickYES(int n);

        void BtnClickNO(int n);
    }
}
