/*
 * Builds and shows a fixed-layout warning box: an icon, a message and either a single OK button or
 * a pair of cancel and retry buttons. Every constructor sizes the window from the screen pixels,
 * places each view by absolute x/y inside a FrameLayout using values scaled from a 470 by 275
 * design, and shows the dialog before returning. The retry variant and the two-argument OK variant
 * pick landscape or portrait sizing from the screen shape, while the boolean constructor lets the
 * caller choose. Each button touch calls the matching listener method first, then dismisses the
 * dialog.
 */
package lansafen.kutai.com.lansafen.gcu4k.MyDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;

public class WarningDialog {

    /**
     * Reference sizes for the window ratios: in landscape the dialog width is
     * DIALOG_WIDTH/PANEL_WIDTH of the screen width, for example 470 of a 1024-pixel screen.
     */
    private static final int PANEL_WIDTH = 1024;
    private static final int PANEL_HEIGHT = 600;
    private static final int DIALOG_WIDTH = 470;
    private static final int DIALOG_HEIGHT = 280;

    /**
     * Only one of these is set per instance, matching the constructor used, and only that
     * constructor's handlers call it.
     */
    VDialogClickListener vDialogClickListener;
    VDialogClickListener1 vDialogClickListener1;

    Dialog dialog;

    /**
     * Retry/cancel variant; touches outside the window do not close it.
     */
    public WarningDialog(Context context, String strTitle, VDialogClickListener1 listener1) {
        this.vDialogClickListener1 = listener1;
        dialog = new Dialog(context, R.style.MyDialog) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                int action = event.getAction();
                return super.onTouchEvent(event);
            }
        };
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.illustrate1_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.LEFT);

        // The cast needs a ContextWrapper such as an Activity; the metrics come from its base
        // context.
        ContextWrapper contextWrapper = (ContextWrapper) context;
        DisplayMetrics dm = contextWrapper.getBaseContext().getResources().getDisplayMetrics();
        int dWidth = dm.widthPixels;
        int dHeight = dm.heightPixels;

        // Landscape on 1024x600: width 470, height 600*275/538 = 306. Portrait on 600x1024: width
        // 600*470/538 = 524, height 1024*275/1024 = 275. A square screen takes the portrait
        // branch.
        if( dWidth > dHeight) {
            wl.width = dWidth * DIALOG_WIDTH / PANEL_WIDTH;
            wl.height = dHeight * 275 / 538;
        } else {
            wl.width = dWidth * 470 / 538;
            wl.height = dHeight * 275 / PANEL_WIDTH;
        }
        // Set on the same attributes object after setGravity, so CENTER is what setAttributes
        // applies; no dimming behind the window.
        wl.gravity = Gravity.CENTER;

        wl.dimAmount = 0.0f;
        window.setAttributes(wl);
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.linearLayout);

        // 레이아웃 선언
        FrameLayout frameLayout_Dialog = new FrameLayout(dialog.getContext());
        ViewGroup.LayoutParams frameviewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup.LayoutParams textviewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        frameLayout_Dialog.setLayoutParams(frameviewLayoutParams);

        // All positions scale with wl. The icon is square, with a side of 90/470 of the width; at
        // 470x306 it is 90x90 at x 190, y 306*8.6/275 = 9.
        int warningImgHeight = wl.width * 90 / 470;
        int warningImgWidth = warningImgHeight;
        int marginLeft = wl.width * 190 / 470;
        int marginTop = (int) (wl.height * (8.6f) / 275.0f);

        //Icon
        ImageView imageView = new ImageView(dialog.getContext());
        imageView.setBackground(context.getDrawable(R.mipmap.warning));
        imageView.setX(marginLeft);
        imageView.setY(marginTop);
        frameLayout_Dialog.addView(imageView, warningImgWidth, warningImgHeight);

        // Message box inset 20/470 on each side: at 470x306 it is at x 20, y 122, 430 wide and
        // 306*96/275 = 106 high. setWidth and setHeight fix its size despite the WRAP_CONTENT
        // params.
        int nTextMargin = wl.width * 20 / 470;
        int nTop = wl.height * 110 / 275;
        int nTextHeight = wl.height * 24 * 4 / 275;
        int nTextWidth = wl.width - nTextMargin - nTextMargin;

        TextView mTestTitle = new TextView(dialog.getContext());
        mTestTitle.setText(strTitle);
        mTestTitle.setGravity(Gravity.CENTER);
        mTestTitle.setX(nTextMargin);
        mTestTitle.setY(nTop);
        mTestTitle.setWidth(nTextWidth);
        mTestTitle.setHeight(nTextHeight);
        mTestTitle.setTextColor(Color.BLACK);
        // wl.height*15/275 divides as integers before the float multiply: 306*15/275 = 16, then
        // 19.2 px.
        mTestTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, wl.height * 15 / 275 * 1.2f);
        mTestTitle.setTextColor(Color.BLACK);


        // Shared size and row for both buttons; at height 306 they are 79x60 at y 205, cancel at x
        // 76 and retry at x 315.
        int nRetryButtonHeight = wl.height * 54 / 275;
        int nButtonTop =wl.height * 185 / 275;
        int nRetryButtonWidth = wl.width * 79 / 470;
        int nCancleButtonX = wl.width * 76 / 470;
        int nRetryButtonX = wl.width * 315 / 470;

        ImageButton btnCancel = new ImageButton(dialog.getContext());

        btnCancel.setX(nCancleButtonX);
        btnCancel.setY(nButtonTop);
        btnCancel.setBackgroundResource(R.mipmap.btn_cancel);
        // Cancel fires on ACTION_UP, calling BtnClickCancel before dismissing; returning false
        // lets the button still see the event.
        btnCancel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                if (action == MotionEvent.ACTION_UP) {
                    vDialogClickListener1.BtnClickCancel();
                    dialog.dismiss();
                }

                return false;
            }
        });
        ImageButton btnRety = new ImageButton(dialog.getContext());
        btnRety.setX(nRetryButtonX);
        btnRety.setY(nButtonTop);
        btnRety.setBackground(context.getDrawable(R.mipmap.btn_retry));
        // Retry fires on ACTION_DOWN, as soon as the finger lands, calling BtnClickRetry and then
        // dismissing.
        btnRety.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                if (action == MotionEvent.ACTION_DOWN) {
                    vDialogClickListener1.BtnClickRetry();
                    dialog.dismiss();
                }
                return false;
            }
        });

        frameLayout_Dialog.addView(btnRety, nRetryButtonWidth, nRetryButtonHeight);
        frameLayout_Dialog.addView(btnCancel, nRetryButtonWidth,nRetryButtonHeight);

        // Added last, so the message draws above the earlier children where they overlap.
        frameLayout_Dialog.addView(mTestTitle, textviewLayoutParams);

        linearLayout.addView(frameLayout_Dialog);

        dialog.show();
    }

    /**
     * OK-only variant that decides the orientation itself; equal width and height counts as
     * portrait.
     */
    public WarningDialog(Context context, String strTitle, VDialogClickListener listener) {
        // Landscape layout when the screen is wider than it is tall
        this(context, strTitle, listener,
                ((ContextWrapper) context).getBaseContext().getResources().getDisplayMetrics().widthPixels
                        > ((ContextWrapper) context).getBaseContext().getResources().getDisplayMetrics().heightPixels);
    }

    /**
     * layout true takes the landscape ratios and false the portrait ones, whatever the actual
     * screen shape.
     */
    public WarningDialog(Context context, String strTitle, VDialogClickListener listener, boolean layout) {
        this.vDialogClickListener = listener;
        dialog = new Dialog(context, R.style.MyDialog) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                int action = event.getAction();
                return super.onTouchEvent(event);
            }
        };
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.illustrate1_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.LEFT);

        ContextWrapper contextWrapper = (ContextWrapper) context;
        DisplayMetrics dm = contextWrapper.getBaseContext().getResources().getDisplayMetrics();
        int dWidth = dm.widthPixels;
        int dHeight = dm.heightPixels;

        if( layout == true) {
            wl.width = dWidth * DIALOG_WIDTH / PANEL_WIDTH;
            wl.height = dHeight * 275 / 538;
        } else {
            wl.width = dWidth * 470 / 538;
            wl.height = dHeight * 275 / PANEL_WIDTH;
        }

        wl.gravity = Gravity.CENTER;

        wl.dimAmount = 0.0f;
        window.setAttributes(wl);
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.linearLayout);

        FrameLayout frameLayout_Dialog = new FrameLayout(dialog.getContext());
        ViewGroup.LayoutParams frameviewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup.LayoutParams textviewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        frameLayout_Dialog.setLayoutParams(frameviewLayoutParams);

        int warningImgHeight = wl.width * 90 / 470;
        int warningImgWidth = warningImgHeight;
        int marginLeft = wl.width * 190 / 470;
        int marginTop = (int) (wl.height * (8.6f) / 275.0f);

        ImageView imageView = new ImageView(dialog.getContext());
        imageView.setBackground(context.getDrawable(R.mipmap.warning));
        imageView.setX(marginLeft);
        imageView.setY(marginTop);
        frameLayout_Dialog.addView(imageView, warningImgWidth, warningImgHeight);

        int nTextMargin = wl.width * 20 / 470;
        int nTop = wl.height * 110 / 275;
        int nTextHeight = wl.height * 24 * 4 / 275;
        int nTextWidth = wl.width - nTextMargin - nTextMargin;

        TextView mTestTitle = new TextView(dialog.getContext());
        mTestTitle.setText(strTitle);
        mTestTitle.setGravity(Gravity.CENTER);
        mTestTitle.setX(nTextMargin);
        mTestTitle.setY(nTop);
        mTestTitle.setWidth(nTextWidth);
        mTestTitle.setHeight(nTextHeight);
        mTestTitle.setTextColor(Color.BLACK);
        mTestTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, wl.height * 15 / 275 * 1.2f);
        mTestTitle.setTextColor(Color.BLACK);


        // OK button scaled against a 280-high design instead of 275: at 470x306 it sits at x 196,
        // y 306*210/280 = 229, and is 79 wide by 306*54/280 = 59 high.
        int marginLeft2 = wl.width * 196 / 470;
        int marginTop2 = wl.height * 210 / 280;
        int btnAniWidth = wl.width * 79 / 470;
        int btnAniHeight = wl.height * 54 / 280;

        ImageButton btnDismiss = new ImageButton(dialog.getContext());

        btnDismiss.setX(marginLeft2);
        btnDismiss.setY(marginTop2);
        btnDismiss.setBackground(dialog.getContext().getDrawable(R.mipmap.btn_ok));
        // Fires on ACTION_DOWN, calling BtnClickOK before dismiss; vDialogClickListener must be
        // non-null here.
        btnDismiss.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                if (action == MotionEvent.ACTION_DOWN) {
                    vDialogClickListener.BtnClickOK();
                    dialog.dismiss();
                }

                return false;
            }
        });

        frameLayout_Dialog.addView(btnDismiss, btnAniWidth, btnAniHeight);
        frameLayout_Dialog.addView(mTestTitle, textviewLayoutParams);

        linearLayout.addView(frameLayout_Dialog);

        dialog.show();
    }

    /**
     * Callback for the single OK button.
     */
    public interface VDialogClickListener {
        public void BtnClickOK();
    }

    /**
     * Callbacks for the retry and cancel buttons; each button press calls one of these before the
     * dialog closes.
     */
    public interface VDialogClickListener1 {
        public void BtnClickRetry();
        public void BtnClickCancel();
    }
}
