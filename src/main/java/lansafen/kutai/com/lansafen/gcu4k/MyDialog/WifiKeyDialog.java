/*
 * Asks for a Wi-Fi password in a fixed-layout dialog and hands the shown network name, the entered
 * password and a numeric security code to a listener. The constructor sizes the window from the
 * screen pixels, stacks a title, a label and a password field at absolute offsets, places cancel
 * and OK buttons, and shows the dialog. psk turns the capability string into that code only when
 * OK is pressed. Both buttons notify the listener first and then dismiss; the DialogInterface and
 * key methods do nothing.
 */
package lansafen.kutai.com.lansafen.gcu4k.MyDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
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

public class WifiKeyDialog implements DialogInterface, KeyEvent.Callback {
    Dialog dialog;
    /**
     * Read when OK is pressed, so it holds whatever was typed up to that touch.
     */
    EditText editTextPassword;

    private VDialogClickListener vDialogClickListener;

    // Security type of the first bracketed capability: 1 for ESS, 2 for WEP, 3 otherwise
    int psk(String strCapabi){
        String strScurityTmp;
        String strSecurity;
        int iSecurity;

        // Scans for the first '[' and the first ']' after it, and the text between them decides:
        // "[WPA2-PSK-CCMP][ESS]" gives 3, "[ESS]" gives 1, "[WEP]" gives 2, "[]" gives 3. A null
        // string throws NullPointerException at length().
        for(int i = 0; i<strCapabi.length(); i++){
            strScurityTmp = strCapabi.substring(i, i+1);

            if(strScurityTmp.equals("[")){
                for(int j = i+1; j<strCapabi.length();j++){
                    strScurityTmp = strCapabi.substring(j, j+1);

                    if(strScurityTmp.equals("]")){
                        strSecurity = strCapabi.substring(i+1,j);
                        if(strSecurity.equals("ESS")){
                            iSecurity = 1;
                            return iSecurity;
                        }else if(strSecurity.equals("WEP")){
                            iSecurity = 2;
                            return iSecurity;
                        }else{
                            iSecurity = 3;
                            return iSecurity;
                        }
                    }
                }
            }
        }

        // Reached for an empty string or when no '[' has a later ']'.
        iSecurity = 1;
        return  iSecurity;

    }

    /**
     * strTitle is shown as the heading and also sent as the ssid on connect; StrkeyType is passed
     * through psk only when OK is pressed.
     */
    public WifiKeyDialog(Context context, String strTitle, String StrkeyType, VDialogClickListener listener) {
        this.vDialogClickListener = listener;
        dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.illustrate1_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.LEFT);


        ContextWrapper contextWrapper = (ContextWrapper) context;
        DisplayMetrics dm = contextWrapper.getBaseContext().getResources().getDisplayMetrics();
        int dWidth = dm.widthPixels;
        int dHeight = dm.heightPixels;

        // Same ratios as the warning dialog: 470x306 on a 1024x600 landscape screen, 524x275 on a
        // 600x1024 portrait one.
        if( dWidth > dHeight) {
            wl.width = dWidth * 470 / 1024;
            wl.height = dHeight * 275 / 538;
        } else {
            wl.width = dWidth * 470 / 538;
            wl.height = dHeight * 275 / 1024;
        }
        wl.gravity = Gravity.CENTER;

        wl.dimAmount = 0.0f;
        window.setAttributes(wl);
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.linearLayout);

        FrameLayout frameLayout_Dialog = new FrameLayout(dialog.getContext());
        ViewGroup.LayoutParams frameviewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup.LayoutParams textviewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        frameLayout_Dialog.setLayoutParams(frameviewLayoutParams);

        // Rows stack below a top margin. At 470x306 the title is at x 23, y 38; the line height is
        // (306-38)/9 = 29, so the label lands at y 67 and the field at y 96, the title and field
        // being 424 wide.
        int marginTopTitle = wl.height * 35 / 275;
        int marginLeft = wl.width * 5 / 100;
        int nDlgWidth = wl.width - 2 * marginLeft;
        int nDlgHeight = wl.height - marginTopTitle;
        int nLineHeight = nDlgHeight / 9;

        TextView mTestTitle = new TextView(dialog.getContext());
        mTestTitle.setText(strTitle);
        mTestTitle.setX(marginLeft);
        mTestTitle.setY(marginTopTitle);
        mTestTitle.setWidth(nDlgWidth);
        mTestTitle.setHeight(nLineHeight);
        mTestTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // Title text is 1.5 times the integer base 306*15/275 = 16, giving 24 px; the label and
        // field use 16 px.
        mTestTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, wl.height * 15 / 275 * 1.5f);
        mTestTitle.setTextColor(Color.BLACK);

        int nTop = marginTopTitle + nLineHeight;

        TextView mTextPass = new TextView(dialog.getContext());
        mTextPass.setText("Password");
        mTextPass.setX(marginLeft);
        mTextPass.setY(nTop);
        mTextPass.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        mTextPass.setTextSize(TypedValue.COMPLEX_UNIT_PX, wl.height * 15 / 275 * 1.0f);


        editTextPassword = new EditText(dialog.getContext());
        // Masks the typed text as a password.
        editTextPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
        editTextPassword.setX(marginLeft);
        nTop += nLineHeight;
        editTextPassword.setY(nTop);
        editTextPassword.setWidth(nDlgWidth);
        editTextPassword.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        editTextPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, wl.height * 15 / 275 * 1.0f);


        // Same button geometry as the warning dialog's retry pair: 79x60 at y 205, at x 76 and 315
        // for a height of 306.
        int nRetryButtonHeight = wl.height * 54 / 275;
        int nButtonTop =wl.height * 185 / 275;
        int nRetryButtonWidth = wl.width * 79 / 470;
        int nCancleButtonX = wl.width * 76 / 470;
        int nRetryButtonX = wl.width * 315 / 470;

        ImageButton btnCancel = new ImageButton(dialog.getContext());

        btnCancel.setX(nCancleButtonX);
        btnCancel.setY(nButtonTop);
        btnCancel.setBackgroundResource(R.mipmap.btn_no);
        // Cancel fires on ACTION_UP, calls BtnClickCancel and then dismisses.
        btnCancel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                if (action == MotionEvent.ACTION_UP) {
                    vDialogClickListener.BtnClickCancel();
                    dialog.dismiss();
                }

                return false;
            }
        });
        ImageButton btnRety = new ImageButton(dialog.getContext());
        btnRety.setX(nRetryButtonX);
        btnRety.setY(nButtonTop);
        btnRety.setBackgroundResource(R.mipmap.btn_ok);
        // OK fires on ACTION_DOWN and passes the title as ssid, the current password text and the
        // psk code, then dismisses.
        btnRety.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                if (action == MotionEvent.ACTION_DOWN) {
                    vDialogClickListener.BtnClickConnect(strTitle, editTextPassword.getText().toString(), psk(StrkeyType));
                    dialog.dismiss();
                }
                return false;
            }
        });

        // The buttons are added after the text views, so they draw on top where they overlap.
        frameLayout_Dialog.addView(mTestTitle, textviewLayoutParams);
        frameLayout_Dialog.addView(mTextPass, textviewLayoutParams);
        frameLayout_Dialog.addView(editTextPassword, textviewLayoutParams);
        frameLayout_Dialog.addView(btnRety, nRetryButtonWidth, nRetryButtonHeight);
        frameLayout_Dialog.addView(btnCancel, nRetryButtonWidth,nRetryButtonHeight);

        linearLayout.addView(frameLayout_Dialog);

        dialog.show();
    }

    public interface VDialogClickListener {
        public void BtnClickCancel();
        /**
         * type is the psk code: 1, 2 or 3.
         */
        public void BtnClickConnect(String ssid, String pass, int type);
    }





    /**
     * Empty; the inner Dialog is not touched here.
     */
    @Override
    public void cancel() {

    }

    @Override
    public void dismiss() {

    }

    /**
     * Each key callback reports the event as not handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {

        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int count, KeyEvent event) {

        return false;
    }

}
