/*
 * Builds a modal status popup that shows a line of text with a spinning progress indicator to its
 * right, and in two constructors a cancel button beneath them. Each constructor creates a Dialog
 * from the shared dialog layout and sizes its window from the screen's pixel size. It then places
 * views inside a FrameLayout at absolute x/y positions scaled from a 470 by 275 reference box, and
 * adds that frame to the layout's linearLayout. Callers then call show() or show(String), change
 * the text with setMeg or the update methods, and close the popup with dismiss(). The constructor
 * chosen decides what the back key does and which listener, if any, is told.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;

public class ProcessDialog {
    /**
     * Changed only by show() and dismiss() here. show(String), the back key and the cancel button
     * leave it as it was, so isShowing() can differ from the Dialog's own state.
     */
    private boolean isShow = false;
    ProgressBar progressBar;
    TextView textView;
    Dialog dialog;
    /**
     * Set only by the two constructors that add a cancel button. Its BtnClickCancel runs after
     * that button has dismissed the dialog.
     */
    private VDialogClickListener vDialogClickListener;
    /**
     * Set only by the first constructor, whose back-key handler calls it. If it is null there,
     * pressing back throws NullPointerException.
     */
    VDialogDismiss vDialogDismiss;

    /**
     * Sizes the window by orientation with fixed ratios, starts with the text "Saving....%" and
     * has no cancel button. The back key closes the popup after telling vDialogDismiss.
     */
    public ProcessDialog(Context context, ProcessDialog.VDialogDismiss vDialogDismiss) {
        this.vDialogDismiss = vDialogDismiss;
        dialog = new Dialog(context, R.style.MyDialog) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Reads the action without using it, so touch handling is left entirely to Dialog.
                event.getAction();
                return super.onTouchEvent(event);
            }
        };
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key code is checked. The callback runs before the dialog closes, and
                // returning false leaves the event to the dialog's default key handling as well.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    ProcessDialog.this.vDialogDismiss.DialogeDismiss();
                    dialog.dismiss();
                }
                return false;
            }
        });

        dialog.setContentView(R.layout.illustrate1_dialog);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        // The cast requires a ContextWrapper, such as an Activity. Any other Context throws
        // ClassCastException here. Screen size is read from the base context's resources.
        ContextWrapper contextWrapper = (ContextWrapper) context;
        DisplayMetrics displayMetrics = contextWrapper.getBaseContext().getResources().getDisplayMetrics();
        // The longer screen side is scaled against 1024 and the shorter against 538. For example,
        // a 1920x1080 landscape screen gives 470*1920/1024 = 881 wide and 275*1080/538 = 552 high.
        // A 1080x1920 portrait screen gives 943 by 515.
        if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
            layoutParams.width = 470 * displayMetrics.widthPixels / 1024;
            layoutParams.height = 275 * displayMetrics.heightPixels / 538;
        } else {
            layoutParams.width = 470 * displayMetrics.widthPixels / 538;
            layoutParams.height = 275 * displayMetrics.heightPixels / 1024;
        }
        // These attributes are applied by setAttributes after setGravity, so CENTER is the gravity
        // that ends up on the window.
        layoutParams.gravity = Gravity.CENTER;
        // Zero dimming leaves whatever is behind the popup at full brightness, if the style asks
        // for dimming at all.
        layoutParams.dimAmount = 0;
        window.setAttributes(layoutParams);
        LinearLayout linearLayout = dialog.findViewById(R.id.linearLayout);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout frameLayout = new FrameLayout(dialog.getContext());
        frameLayout.setLayoutParams(layoutParams1);
        // Text band is 30/275 of the window height, centred vertically in the left half. With
        // height 552: textHeight = 16560/275 = 60, y = (552-60)/2 = 246, and textWidth is half of
        // 881, which is 440.
        int textHeight = 2 * 15 * layoutParams.height / 275;
        int textWidth = layoutParams.width / 2;
        int y = (layoutParams.height - textHeight) / 2;
        textView = new TextView(dialog.getContext());
        textView.setX(0);
        textView.setY(y);
        // setWidth and setHeight pin the size exactly, so the WRAP_CONTENT params used when the
        // view is added do not change it.
        textView.setWidth(textWidth);
        textView.setHeight(textHeight);
        textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // 15 * height / 275 is integer division done before the float multiply. With height 552
        // that gives 30, then 30 * 1.3f = 39.0 pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * layoutParams.height / 275 * 1.3f);
        textView.setTextColor(Color.BLACK);
        textView.setText("Saving....%");
        // The spinner is a square of 51/275 of the height, with its left edge at 290/470 of the
        // width, just right of the right-aligned text. With 881x552: side 102, y = (552-102)/2 =
        // 225, x = 255490/470 = 543.
        int progressHeight = 51 * layoutParams.height / 275;
        y = (layoutParams.height - progressHeight) / 2;
        int progressX = 290 * layoutParams.width / 470;

        progressBar = new ProgressBar(dialog.getContext(), null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.loading));
        progressBar.setX(progressX);
        progressBar.setY(y);
        progressBar.setMax(100);
        // Width and height are both progressHeight, so the spinner stays square. It is added
        // before the text, so the text draws on top where they overlap.
        frameLayout.addView(progressBar, progressHeight, progressHeight);


        frameLayout.addView(textView, layoutParams2);
        linearLayout.addView(frameLayout);
        }

    /**
     * Keeps the window at a 2:1 shape, blocks the back key, starts with empty text and adds a
     * cancel button that reports to vDialogClickListener.
     */
    public ProcessDialog(Context context, VDialogClickListener vDialogClickListener, boolean isSave) {
        this.vDialogClickListener = vDialogClickListener;
        dialog = new Dialog(context, R.style.MyDialog) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                event.getAction();
                return super.onTouchEvent(event);
            }
        };
        dialog.setContentView(R.layout.illustrate1_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so the only ways to close the popup are
                // the cancel button or dismiss().
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        ContextWrapper contextWrapper = (ContextWrapper) context;
        DisplayMetrics displayMetrics = contextWrapper.getBaseContext().getResources().getDisplayMetrics();
        // Portrait uses two thirds of the width and half that for height. Landscape uses a third
        // of the height and twice that for width. Both 1080x1920 and 1920x1080 give a 720x360
        // window.
        if (displayMetrics.heightPixels > displayMetrics.widthPixels) {
            layoutParams.width = displayMetrics.widthPixels * 2 / 3;
            layoutParams.height = layoutParams.width / 2;
        } else {
            layoutParams.height = displayMetrics.heightPixels / 3;
            layoutParams.width = layoutParams.height * 2;
        }
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0;
        window.setAttributes(layoutParams);
        LinearLayout linearLayout = dialog.findViewById(R.id.linearLayout);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout frameLayout = new FrameLayout(dialog.getContext());
        frameLayout.setLayoutParams(layoutParams1);
        int textHeight = 2 * 15 * layoutParams.height / 275;
        int textWidth = layoutParams.width / 2;
        int y = (layoutParams.height - textHeight) / 2;
        textView = new TextView(dialog.getContext());
        textView.setX(0);
        textView.setY(y);
        textView.setWidth(textWidth);
        textView.setHeight(textHeight);
        textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * layoutParams.height / 275 * 1.3f);
        textView.setTextColor(Color.BLACK);
        textView.setText("");
        int progressHeight = 51 * layoutParams.height / 275;
        y = (layoutParams.height - progressHeight) / 2;
        int progressX = 290 * layoutParams.width / 470;

        progressBar = new ProgressBar(dialog.getContext(), null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.loading));
        progressBar.setX(progressX);
        progressBar.setY(y);
        progressBar.setMax(100);
        frameLayout.addView(progressBar, progressHeight, progressHeight);


        frameLayout.addView(textView, layoutParams2);

        // The width, y, height and x variables are reused for the button, which is 79/470 wide,
        // 54/275 high, 185/275 down and centred horizontally. With 720x360: width 121, height 70,
        // y 242, x = (720-121)/2 = 299.
        textWidth = 79 * layoutParams.width / 470;
        y = 185 * layoutParams.height / 275;
        progressHeight = 54 * layoutParams.height / 275;
        progressX = (layoutParams.width - textWidth )/2;
        ImageButton button = new ImageButton(dialog.getContext());
        button.setX(progressX);
        button.setY(y);
        button.setBackground(context.getDrawable(R.mipmap.btn_cancel));
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts on the first touch-down, not the release. Returning false lets the
                // ImageButton carry on with its own touch handling.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    dialog.dismiss();
                    vDialogClickListener.BtnClickCancel();
                }
                return false;
            }
        });
        frameLayout.addView(button,textWidth,progressHeight);
        linearLayout.addView(frameLayout);
    }
    /**
     * Same as the constructor above except for the window size, which always uses the 1024 by 538
     * ratios whatever the orientation.
     */
    public ProcessDialog(Context context, VDialogClickListener vDialogClickListener) {
        this.vDialogClickListener = vDialogClickListener;
        dialog = new Dialog(context, R.style.MyDialog) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                event.getAction();
                return super.onTouchEvent(event);
            }
        };
        dialog.setContentView(R.layout.illustrate1_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        ContextWrapper contextWrapper = (ContextWrapper) context;
        DisplayMetrics displayMetrics = contextWrapper.getBaseContext().getResources().getDisplayMetrics();
        // With no orientation check, a 1080x1920 portrait screen gives 470*1080/1024 = 495 wide
        // and 275*1920/538 = 981 high.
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
        int textHeight = 2 * 15 * layoutParams.height / 275;
        int textWidth = layoutParams.width / 2;
        int y = (layoutParams.height - textHeight) / 2;
        textView = new TextView(dialog.getContext());
        textView.setX(0);
        textView.setY(y);
        textView.setWidth(textWidth);
        textView.setHeight(textHeight);
        textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * layoutParams.height / 275 * 1.3f);
        textView.setTextColor(Color.BLACK);
        textView.setText("");
        int progressHeight = 51 * layoutParams.height / 275;
        y = (layoutParams.height - progressHeight) / 2;
        int progressX = 290 * layoutParams.width / 470;

        progressBar = new ProgressBar(dialog.getContext(), null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.loading));
        progressBar.setX(progressX);
        progressBar.setY(y);
        progressBar.setMax(100);
        frameLayout.addView(progressBar, progressHeight, progressHeight);


        frameLayout.addView(textView, layoutParams2);

        textWidth = 79 * layoutParams.width / 470;
        y = 185 * layoutParams.height / 275;
        progressHeight = 54 * layoutParams.height / 275;
        progressX = (layoutParams.width - textWidth )/2;
        ImageButton button = new ImageButton(dialog.getContext());
        button.setX(progressX);
        button.setY(y);
        button.setBackground(context.getDrawable(R.mipmap.btn_cancel));
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    dialog.dismiss();
                    vDialogClickListener.BtnClickCancel();
                }
                return false;
            }
        });
        frameLayout.addView(button,textWidth,progressHeight);
        linearLayout.addView(frameLayout);
    }
    /**
     * Builds the text-and-spinner popup with "Saving....%" and no listener. With no key listener
     * set, the back key falls to Dialog's default behaviour.
     */
    public ProcessDialog(Context context) {
        dialog = new Dialog(context, R.style.MyDialog) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                event.getAction();
                return super.onTouchEvent(event);
            }
        };

        dialog.setContentView(R.layout.illustrate1_dialog);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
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
        int textHeight = 2 * 15 * layoutParams.height / 275;
        int textWidth = layoutParams.width / 2;
        int y = (layoutParams.height - textHeight) / 2;
        textView = new TextView(dialog.getContext());
        textView.setX(0);
        textView.setY(y);
        textView.setWidth(textWidth);
        textView.setHeight(textHeight);
        textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15 * layoutParams.height / 275 * 1.3f);
        textView.setTextColor(Color.BLACK);
        textView.setText("Saving....%");
        int progressHeight = 51 * layoutParams.height / 275;
        y = (layoutParams.height - progressHeight) / 2;
        int progressX = 290 * layoutParams.width / 470;

        progressBar = new ProgressBar(dialog.getContext(), null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.loading));
        progressBar.setX(progressX);
        progressBar.setY(y);
        progressBar.setMax(100);
        frameLayout.addView(progressBar, progressHeight, progressHeight);


        frameLayout.addView(textView, layoutParams2);
        linearLayout.addView(frameLayout);
    }

    /**
     * Sets the text before showing so the first drawn frame already has it. It touches the view
     * directly, so it needs the UI thread.
     */
    public void show(String string) {
        textView.setText(string);
        dialog.show();
    }
    /**
     * Posting to the TextView's queue lets background threads call this. The text changes on a
     * later UI-thread pass, not before this returns.
     */
    public void setMeg(final String string) {
        textView.post(new Runnable() {
            @Override
            public void run() {
                textView.setText(string);
            }
        });
    }

    /**
     * Show through this method or dismiss() if isShowing() is to stay in step.
     */
    public void show() {
        isShow = true;
        dialog.show();
    }
    public boolean isShowing(){
        return isShow;
    }

    /**
     * Sets a fixed status text directly on the view, so it must run on the UI thread. The same
     * holds for the two methods below.
     */
    public void update(int num) {
        textView.setText("Saving....");
    }
    public void updatePerson(int num) {
        textView.setText("Saving...");
    }

    public void updateFirmware(int num) {
        textView.setText("Update Firmware...");
    }

    /**
     * Clears the flag and closes the Dialog. It does not call either listener.
     */
    public void dismiss() {
        isShow = false;
        dialog.dismiss();
    }

    /**
     * Told by the first constructor's back-key handler, before the dialog closes.
     */
    public interface VDialogDismiss {
        void DialogeDismiss();
    }

    /**
     * Told by the cancel button, after the dialog has been dismissed.
     */
    public interface VDialogClickListener {
        void BtnClickCancel();
    }
}
