/*
 * Shows a spinner-only popup that the user cannot close. Every key is consumed and outside touches
 * are ignored, so it stays up until code calls dismiss(). The constructor builds the Dialog with
 * its own style, sizes the window with the 1024 by 538 ratios, and centres a square progress
 * indicator in it. show() and dismiss() pass straight through to that Dialog.
 */
package lansafen.kutai.com.lansafen.gcu4k.MyDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import lansafen.kutai.com.lansafen.R;

public class ProcessViewDialog implements DialogInterface, KeyEvent.Callback {
    ProgressBar progressBar;
    Dialog dialog;
    Context mContext;
    public ProcessViewDialog(Context context) {
        dialog = new Dialog(context, R.style.MyDialogProcess) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                event.getAction();
                return super.onTouchEvent(event);
            }
        };
        // Consumes every key, so the dialog cannot be closed with the back key
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        dialog.setContentView(R.layout.illustrate1_dialog);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        // Needs a ContextWrapper such as an Activity; any other Context throws ClassCastException.
        ContextWrapper contextWrapper = (ContextWrapper) context;
        DisplayMetrics displayMetrics = contextWrapper.getBaseContext().getResources().getDisplayMetrics();
        layoutParams.width = 470 * displayMetrics.widthPixels / 1024;
        layoutParams.height = 275 * displayMetrics.heightPixels / 538;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0;
        window.setAttributes(layoutParams);
        LinearLayout linearLayout = dialog.findViewById(R.id.linearLayout);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout frameLayout = new FrameLayout(dialog.getContext());
        frameLayout.setLayoutParams(layoutParams1);
        int progressHeight = 51 * layoutParams.height / 275;
        int y = (layoutParams.height - progressHeight) / 2;
        // The square spinner is centred on both axes. A 1920x1080 screen gives an 881x552 window,
        // a side of 102, x = (881-102)/2 = 389 and y = 225.
        int progressX = (layoutParams.width - progressHeight) / 2;

        progressBar = new ProgressBar(dialog.getContext(), null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.loading));
        progressBar.setX(progressX);
        progressBar.setY(y);
        progressBar.setMax(100);
        frameLayout.addView(progressBar, progressHeight, progressHeight);


        linearLayout.addView(frameLayout);
    }

    @Override
    public void cancel() {

    }

    public void dismiss() {
        dialog.dismiss();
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

    public void show() {
        dialog.show();
    }
}
