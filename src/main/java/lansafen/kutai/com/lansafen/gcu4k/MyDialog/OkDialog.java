/*
 * Builds modal message popups: a title line, a detail area and an OK image button, sized in
 * proportion to a 470x280 design on a 1024x600 panel. Every constructor builds the window, scales
 * each child from the final window height or width, and shows the dialog before returning. So
 * creating an OkDialog is what displays it, and no show method is exposed. The constructors differ
 * in which listener is called when OK is pressed, whether a back press is reported, whether an
 * outside tap closes the dialog, and in one case how the height is computed. Pressing OK calls the
 * listener first and then dismisses the dialog.
 */
package lansafen.kutai.com.lansafen.gcu4k.MyDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.DisplayMetrics;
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
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;

public class OkDialog {

    /**
     * Created and shown by the constructor. The OK button's touch handler dismisses it.
     */
    Dialog dialog;
    /**
     * Set only by the constructor that takes a VDialogEventListener. The other constructors leave
     * it null.
     */
    VDialogEventListener vDialogEventListener;
    /**
     * Set by the two constructors that take a VDialogClickListener. The others leave it null.
     */
    VDialogClickListener vDialogClickListener;
    /**
     * Size of the dialog in the 1024x600 reference layout. Every child offset and size below is
     * expressed as a fraction of these two values.
     */
    private static final int DIALOG_WIDTH = 470;
    private static final int DIALOG_HEIGHT = 280;
    /**
     * Reference screen size. Dividing the real pixel size by it scales the 470x280 design to the
     * current display.
     */
    private static final int PANEL_WIDTH = 1024;
    private static final int PANEL_HEIGHT = 600;

    /**
     * BtnClickOk runs when the OK button is pressed. OnKeyBackEvent runs when the back key is
     * released while the dialog is showing.
     */
    public interface VDialogEventListener {
        void BtnClickOk();
        void OnKeyBackEvent();
    }

    /**
     * The click-only variant. It is not told about back presses, which close the dialog without
     * calling BtnClickOk.
     */
    public interface VDialogClickListener {
        void BtnClickOk();
    }

    /**
     * This is the only constructor that reports back presses. With outside taps disabled, the
     * dialog closes only through OK or back.
     */
    public OkDialog( Context mContext, String title, String detail, VDialogEventListener fListener) {
        this.vDialogEventListener = fListener;

        dialog = new Dialog(mContext, R.style.MyDialog) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Every touch goes to the base Dialog, so its built-in handling of touches stays
                // in effect.
                return super.onTouchEvent(event);
            }
        };

        dialog.setOnKeyListener ( new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the up event of a back press calls OnKeyBackEvent, so it runs once per
                // press. Returning false keeps the default handling, which cancels the dialog.
                if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP ){
                    vDialogEventListener.OnKeyBackEvent();

                }
                return false;
            }
        });

        // Taps outside the window do not close it. The user must press OK or back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.illustrate1_dialog);

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        mWindow.setGravity(Gravity.TOP | Gravity.LEFT);
        DisplayMetrics metrics = ((ContextWrapper) mContext).getBaseContext()
                .getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;

        // On a 1024x600 panel this is exactly 470 x 280. On 1280x800 it is 601600 / 1024 = 587 by
        // 224000 / 600 = 373 after integer truncation.
        lp.width = DIALOG_WIDTH * widthPixels / PANEL_WIDTH;// 전체 너비에대비한 다이얼로그비율
        lp.height = DIALOG_HEIGHT * heightPixels / PANEL_HEIGHT;// 전체 높이에대비한 다이얼로그비율
        // Assigning lp.gravity after setGravity(TOP | LEFT) replaces it on the same attributes
        // object. So the window is centred when setAttributes applies it.
        lp.gravity = Gravity.CENTER;
        // A dim amount of zero leaves the screen behind the dialog at full brightness.
        lp.dimAmount = 0.0f;

        mWindow.setAttributes(lp);

        LinearLayout Lin_bg = (LinearLayout) dialog.findViewById(R.id.linearLayout);

        final FrameLayout lFrame = new FrameLayout(dialog.getContext());
        FrameLayout.LayoutParams lParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams tParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        lFrame.setLayoutParams(lParam);
        // Offsets scale with the actual height. At height 280 the title starts at y = 34 and is 30
        // px high. At height 373 it starts at 12682 / 280 = 45.
        int iStartY=(lp.height * 34 / DIALOG_HEIGHT);
        int intHeight=(lp.height * 30 / DIALOG_HEIGHT);
        // The integer part is truncated before the 1.3f scale. At height 280 the size is 19.5, but
        // at 373 it is 19 * 1.3 = 24.7 rather than about 26.
        float fFontSize=(lp.height * 15 / DIALOG_HEIGHT) * 1.3f;

        TextView tvTitle = new TextView(dialog.getContext());
        VoltageSettingLayout.setTextView(tvTitle, 0, iStartY, lp.width, intHeight,
                Gravity.CENTER, 0, Color.BLACK, 0 ,fFontSize);

        tvTitle.setText(title);

        iStartY=(lp.height * 70 / DIALOG_HEIGHT);
        // The detail area is three title rows tall. At height 280 it spans y = 70 to 160, leaving
        // room for the button at y = 190.
        int intHeightDetail=(lp.height * 30 / DIALOG_HEIGHT) * 3;

        TextView tvDetail = new TextView(dialog.getContext());

        // The detail text is centred across the width but starts at the top of its area, so longer
        // text grows downward.
        VoltageSettingLayout.setTextView(tvDetail, 0, iStartY, lp.width, intHeightDetail,
                Gravity.CENTER_HORIZONTAL, 0, Color.BLACK, 0 ,fFontSize);

        tvDetail.setText(detail);

        lFrame.addView(tvTitle, tParam);
        lFrame.addView(tvDetail, tParam);

        // At the reference size the button is 79 x 54 at x = 196. Its centre, about 235, is half
        // of 470, so it sits horizontally centred.
        int imageWidth = lp.width * 196 / DIALOG_WIDTH;
        int imageHeight = lp.height * 190 / DIALOG_HEIGHT;
        int imageBtnWidth = lp.width * 79 / DIALOG_WIDTH;
        int imageBtnHeight = lp.height * 54 / DIALOG_HEIGHT;

        ImageButton imageBtnOk = new ImageButton(dialog.getContext());
        imageBtnOk.setX(imageWidth);
        imageBtnOk.setY(imageHeight);
        imageBtnOk.setBackground(dialog.getContext().getDrawable(R.mipmap.btn_ok));

        // The handler acts on the finger-down event, so OK fires on press rather than on release.
        imageBtnOk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // The listener runs before dismiss, while the dialog is still showing.
                    vDialogEventListener.BtnClickOk();
                    dialog.dismiss();
                }
                // Returning false leaves the event to the button's default handling.
                return false;
            }
        });


        lFrame.addView(imageBtnOk, imageBtnWidth, imageBtnHeight);

        // The frame is attached only after all its children are in place, then the whole frame is
        // added to the layout's linearLayout.
        Lin_bg.addView(lFrame);

        // Showing from the constructor means the dialog is on screen as soon as the object exists.
        dialog.show();
    }

    /**
     * Click-listener variant whose height uses a 275-unit base. Child offsets are still divided by
     * DIALOG_HEIGHT (280), so they come out relative to a slightly different base.
     */
    public OkDialog( Context mContext, String title, String detail, VDialogClickListener fListener, boolean bTouch) {
        this.vDialogClickListener = fListener;

        dialog = new Dialog(mContext, R.style.MyDialog) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return super.onTouchEvent(event);
            }
        };
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.illustrate1_dialog);

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        mWindow.setGravity(Gravity.TOP | Gravity.LEFT);
        DisplayMetrics metrics = ((ContextWrapper) mContext).getBaseContext()
                .getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;

        if(bTouch){
            // With bTouch true on a 1024x600 panel: width 470, height 275 * 600 / 538 = 306. The
            // title then starts at 306 * 34 / 280 = 37.
            lp.width = DIALOG_WIDTH * widthPixels / PANEL_WIDTH;// 전체 너비에대비한 다이얼로그비율
            lp.height = 275 * heightPixels / 538;// 전체 높이에대비한 다이얼로그비율
        }else{
            lp.width = DIALOG_WIDTH * widthPixels / 538;// 전체 너비에대비한 다이얼로그비율
            lp.height = 275 * heightPixels / PANEL_WIDTH;// 전체 높이에대비한 다이얼로그비율
        }
        // This later assignment overrides the TOP | LEFT gravity set above, centring the window.
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.0f;

        mWindow.setAttributes(lp);

        LinearLayout Lin_bg = (LinearLayout) dialog.findViewById(R.id.linearLayout);

        final FrameLayout lFrame = new FrameLayout(dialog.getContext());
        FrameLayout.LayoutParams lParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams tParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        lFrame.setLayoutParams(lParam);
        // lp.height here comes from the 275-unit formula above, so these scaled positions differ
        // from the other constructors even on the same screen.
        int iStartY=(lp.height * 34 / DIALOG_HEIGHT);
        int intHeight=(lp.height * 30 / DIALOG_HEIGHT);
        float fFontSize=(lp.height * 15 / DIALOG_HEIGHT) * 1.3f;

        TextView tvTitle = new TextView(dialog.getContext());
        VoltageSettingLayout.setTextView(tvTitle, 0, iStartY, lp.width, intHeight,
                Gravity.CENTER, 0, Color.BLACK, 0 ,fFontSize);

        tvTitle.setText(title);

        iStartY=(lp.height * 70 / DIALOG_HEIGHT);
        int intHeightDetail=(lp.height * 30 / DIALOG_HEIGHT) * 3;

        TextView tvDetail = new TextView(dialog.getContext());

        VoltageSettingLayout.setTextView(tvDetail, 0, iStartY, lp.width, intHeightDetail,
                Gravity.CENTER_HORIZONTAL, 0, Color.BLACK, 0 ,fFontSize);

        tvDetail.setText(detail);

        lFrame.addView(tvTitle, tParam);
        lFrame.addView(tvDetail, tParam);

        int imageWidth = lp.width * 196 / DIALOG_WIDTH;
        int imageHeight = lp.height * 190 / DIALOG_HEIGHT;
        int imageBtnWidth = lp.width * 79 / DIALOG_WIDTH;
        int imageBtnHeight = lp.height * 54 / DIALOG_HEIGHT;

        ImageButton imageBtnOk = new ImageButton(dialog.getContext());
        imageBtnOk.setX(imageWidth);
        imageBtnOk.setY(imageHeight);
        imageBtnOk.setBackground(dialog.getContext().getDrawable(R.mipmap.btn_ok));
        imageBtnOk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The click listener runs first, then the dialog closes.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    vDialogClickListener.BtnClickOk();
                    dialog.dismiss();
                }
                return false;
            }
        });
        lFrame.addView(imageBtnOk, imageBtnWidth, imageBtnHeight);
        Lin_bg.addView(lFrame);

        dialog.show();
    }

    /**
     * Identical to the VDialogEventListener constructor except for the callback type. It also has
     * no key listener, so back closes the dialog without notifying anyone.
     */
    public OkDialog( Context mContext, String title, String detail, VDialogClickListener fListener) {
        this.vDialogClickListener = fListener;

        // Every touch goes to the base Dialog, unchanged.
        dialog = new Dialog(mContext, R.style.MyDialog) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return super.onTouchEvent(event);
            }
        };
        // Taps outside the window do not close it, so OK or back are the only ways out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.illustrate1_dialog);

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        mWindow.setGravity(Gravity.TOP | Gravity.LEFT);
        DisplayMetrics metrics = ((ContextWrapper) mContext).getBaseContext()
                .getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;

        // Same reference scaling as the first constructor: 470 x 280 on a 1024x600 panel.
        lp.width = DIALOG_WIDTH * widthPixels / PANEL_WIDTH;// 전체 너비에대비한 다이얼로그비율
        lp.height = DIALOG_HEIGHT * heightPixels / PANEL_HEIGHT;// 전체 높이에대비한 다이얼로그비율
        // Overrides the earlier TOP | LEFT gravity, so the window opens centred.
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.0f;

        mWindow.setAttributes(lp);

        LinearLayout Lin_bg = (LinearLayout) dialog.findViewById(R.id.linearLayout);

        final FrameLayout lFrame = new FrameLayout(dialog.getContext());
        FrameLayout.LayoutParams lParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams tParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        lFrame.setLayoutParams(lParam);
        int iStartY=(lp.height * 34 / DIALOG_HEIGHT);
        int intHeight=(lp.height * 30 / DIALOG_HEIGHT);
        float fFontSize=(lp.height * 15 / DIALOG_HEIGHT) * 1.3f;

        TextView tvTitle = new TextView(dialog.getContext());
        VoltageSettingLayout.setTextView(tvTitle, 0, iStartY, lp.width, intHeight,
                Gravity.CENTER, 0, Color.BLACK, 0 ,fFontSize);

        tvTitle.setText(title);

        iStartY=(lp.height * 70 / DIALOG_HEIGHT);
        int intHeightDetail=(lp.height * 30 / DIALOG_HEIGHT) * 3;

        TextView tvDetail = new TextView(dialog.getContext());

        VoltageSettingLayout.setTextView(tvDetail, 0, iStartY, lp.width, intHeightDetail,
                Gravity.CENTER_HORIZONTAL, 0, Color.BLACK, 0 ,fFontSize);

        tvDetail.setText(detail);

        lFrame.addView(tvTitle, tParam);
        lFrame.addView(tvDetail, tParam);

        // Same button geometry: 79 x 54 at (196, 190) at the reference size, centred horizontally.
        int imageWidth = lp.width * 196 / DIALOG_WIDTH;
        int imageHeight = lp.height * 190 / DIALOG_HEIGHT;
        int imageBtnWidth = lp.width * 79 / DIALOG_WIDTH;
        int imageBtnHeight = lp.height * 54 / DIALOG_HEIGHT;

        ImageButton imageBtnOk = new ImageButton(dialog.getContext());
        imageBtnOk.setX(imageWidth);
        imageBtnOk.setY(imageHeight);
        imageBtnOk.setBackground(dialog.getContext().getDrawable(R.mipmap.btn_ok));
        imageBtnOk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    vDialogClickListener.BtnClickOk();
                    dialog.dismiss();
                }
                return false;
            }
        });
        lFrame.addView(imageBtnOk, imageBtnWidth, imageBtnHeight);
        Lin_bg.addView(lFrame);

        dialog.show();
    }

    /**
     * Notice-only variant with no listener. OK just closes the dialog.
     */
    public OkDialog( Context mContext, String title, String detail) {

        dialog = new Dialog(mContext, R.style.MyDialog) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return super.onTouchEvent(event);
            }
        };
        // Unlike the listener variants, a tap outside the window also closes the dialog. Nobody is
        // notified.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.illustrate1_dialog);

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        mWindow.setGravity(Gravity.TOP | Gravity.LEFT);
        DisplayMetrics metrics = ((ContextWrapper) mContext).getBaseContext()
                .getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;

        lp.width = DIALOG_WIDTH * widthPixels / PANEL_WIDTH;// 전체 너비에대비한 다이얼로그비율
        lp.height = DIALOG_HEIGHT * heightPixels / PANEL_HEIGHT;// 전체 높이에대비한 다이얼로그비율
        // This gravity assignment overrides the earlier TOP | LEFT setting, centring the window.
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.0f;

        mWindow.setAttributes(lp);

        LinearLayout Lin_bg = (LinearLayout) dialog.findViewById(R.id.linearLayout);

        final FrameLayout lFrame = new FrameLayout(dialog.getContext());
        FrameLayout.LayoutParams lParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams tParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        lFrame.setLayoutParams(lParam);
        // Same layout math as the other constructors. At height 280 the title is at y = 34 and the
        // font is 19.5 px.
        int iStartY=(lp.height * 34 / DIALOG_HEIGHT);
        int intHeight=(lp.height * 30 / DIALOG_HEIGHT);
        float fFontSize=(lp.height * 15 / DIALOG_HEIGHT) * 1.3f;

        TextView tvTitle = new TextView(dialog.getContext());
        VoltageSettingLayout.setTextView(tvTitle, 0, iStartY, lp.width, intHeight,
                Gravity.CENTER, 0, Color.BLACK, 0 ,fFontSize);

        tvTitle.setText(title);

        iStartY=(lp.height * 70 / DIALOG_HEIGHT);
        int intHeightDetail=(lp.height * 30 / DIALOG_HEIGHT) * 3;

        TextView tvDetail = new TextView(dialog.getContext());

        VoltageSettingLayout.setTextView(tvDetail, 0, iStartY, lp.width, intHeightDetail,
                Gravity.CENTER_HORIZONTAL, 0, Color.BLACK, 0 ,fFontSize);

        tvDetail.setText(detail);

        lFrame.addView(tvTitle, tParam);
        lFrame.addView(tvDetail, tParam);

        int imageWidth = lp.width * 196 / DIALOG_WIDTH;
        int imageHeight = lp.height * 190 / DIALOG_HEIGHT;
        int imageBtnWidth = lp.width * 79 / DIALOG_WIDTH;
        int imageBtnHeight = lp.height * 54 / DIALOG_HEIGHT;

        ImageButton imageBtnOk = new ImageButton(dialog.getContext());
        imageBtnOk.setX(imageWidth);
        imageBtnOk.setY(imageHeight);
        imageBtnOk.setBackground(dialog.getContext().getDrawable(R.mipmap.btn_ok));
        imageBtnOk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // There is no callback here. The press just dismisses the dialog, and returning
                // false leaves the event to the button's default handling.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        lFrame.addView(imageBtnOk, imageBtnWidth, imageBtnHeight);
        Lin_bg.addView(lFrame);

        dialog.show();
    }
}
