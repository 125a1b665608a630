/*
 * Shows a four-digit numeric keypad that sets, confirms, checks, changes or removes the app
 * passcode, depending on the mode passed in the launching intent. onCreate builds the widgets and
 * reads the mode and the stored code. A one-shot layout listener then sizes the keypad from the
 * frame's measured size. ClickEvent builds the entry on the UI thread and, once four digits are
 * in, posts delayRun to a background HandlerThread, which compares or saves the code and either
 * finishes with a result code or resets for another try. count, strInput, strInputAgain and
 * pswdState are shared by both threads, and widget updates from delayRun go through runOnUiThread.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.function.TextAES;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

public class AppPasswordActivity extends Activity {

    /**
     * Lock-state values declared for other classes; the logic below switches only on the INT_*
     * modes.
     */
    public static final int PASSCODE_NO_LOCK = 0;
    public static final int PASSCODE_HAVE_LOCK = 1;
    public static final int PASSCODE_CHECK_LOCK = 2;

    static final public String KEY_PSWD_STATE = "key_pswd_state";
    static final public String KEY_PASSCODE = "key_passcode";
    static final public int RESULT_CODE_PASSCODE = 0x06;
    static final public int RESULT_CODE_REMOVE_PASSCODE = 0x07;
    static final public int RESULT_CODE_LOGIN = 0x09;
    static final public int RESULT_CODE_NOTHING_PASSCODE = 0x08;
    /**
     * Modes read from the KEY_PSWD_STATE extra; they chain to 1 through 5. Setting a new code
     * moves from INT_SET_PASSWORD to INT_SET_PASSWORD_AGAIN, and INT_GET_OLD_PASSWORD moves into
     * INT_SET_PASSWORD once the old code matches.
     */
    static final public int INT_SET_PASSWORD = 0x01;
    static final public int INT_SET_PASSWORD_AGAIN = INT_SET_PASSWORD + 1;
    static final public int INT_CHECK_PASSWORD = INT_SET_PASSWORD_AGAIN + 1;
    static final public int INT_GET_OLD_PASSWORD = INT_CHECK_PASSWORD + 1;
    static final public int INT_REMOVE_PASSWORD = INT_GET_OLD_PASSWORD + 1;
    /**
     * Number of digits entered, kept between 0 and 4; it also decides how many dots are filled and
     * when the entry is checked.
     */
    int count;
    Button btnNum0, btnNum1, btnNum2, btnNum3, btnNum4, btnNum5, btnNum6, btnNum7, btnNum8, btnNum9, btnNumDelete, btnNumCancel;
    ImageView imageApp0, imageApp1, imageApp2, imageApp3;
    /**
     * Stored passcode after decryption, or an empty string when none is stored.
     */
    String strPassCode = "";
    /**
     * Digits typed so far; its length follows count.
     */
    String strInput = "";
    /**
     * First entry held while the user repeats it; after a match it is overwritten with the
     * encrypted form that gets saved.
     */
    String strInputAgain = "";
    TextView txtAppPasdTitle;
    /**
     * Background looper that runs delayRun, so its 200 ms sleep does not block the UI thread.
     */
    HandlerThread mHandlerThread;
    Handler mHandler;
    FrameLayout frameLayoutMain;
    private final static String TAG = "AppPasswordActivity";
    /**
     * Current mode; onCreate overwrites it from the intent, and delayRun changes it as the user
     * moves through a multi-step flow.
     */
    int pswdState = INT_SET_PASSWORD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_password);

        frameLayoutMain = (FrameLayout) findViewById(R.id.FrameLayoutAppPassword);
        // Layout runs only after onCreate returns, so by then the widgets created further down
        // exist and pswdState already holds the intent's mode.
        frameLayoutMain.getViewTreeObserver().addOnGlobalLayoutListener(

                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    @SuppressWarnings("deprecation")
                    public void onGlobalLayout() {
                        // Removed on the first call so the views are added once; a second pass
                        // would add the same views again.
                        frameLayoutMain.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);

                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);

                        int offsetX, offsetY, w, h, rowHeight;
                        float radius;

                        // Every position below is derived from the frame's measured size, which is
                        // why this runs in a layout callback and not in onCreate.
                        int height = frameLayoutMain.getHeight();
                        int width = frameLayoutMain.getWidth();

                        // The frame is split into eight rows; buttons and dots are one row high.
                        // For example, an 800 by 480 frame gives rowHeight 100.
                        h = height / 8;
                        rowHeight = h;
                        w = h;
                        // w / 2 is integer division before widening, so radius is a whole number,
                        // 50 in the example.
                        radius = w / 2;

                        // Keys use 99% of the width, and half the leftover becomes the gap. For
                        // 480: w = 475, offsetX = (480 - 475) / 2 = 2, each key 475 / 3 = 158 wide
                        // and 100 - 2 = 98 high.
                        w = (int) (width * 0.99f);
                        offsetX = (width - w) / 2;
                        w = w / 3;
                        h = rowHeight - offsetX;
                        // The grid starts halfway down, and each row steps h + offsetX =
                        // rowHeight. In the example rows start at y 400, 500, 600 and 700, and
                        // columns at x 0, 160 and 320.
                        offsetY = height / 2;

                        // Digits 1 to 9 fill a 3 by 3 grid, left to right and top to bottom; the
                        // multipliers on (w + offsetX) and (h + offsetX) give the column and row.
                        VoltageSettingLayout.setButton(
                                AppPasswordActivity.this,
                                btnNum1, // BUTTON
                                0 + 0 * (w + offsetX), // X
                                offsetY + 0 * (h + offsetX), // Y
                                w, // W
                                h, // H
                                0xFFFFFFFF, // TEXTCOLOR
                                0xFFA0A0A0, // PRESSEDCOLOR
                                0xFF2196F3, // BACK COLOR
                                radius     // RADIUS
                        );

                        VoltageSettingLayout.setButton(
                                AppPasswordActivity.this,
                                btnNum2, // BUTTON
                                0 + 1 * (w + offsetX), // X
                                offsetY + 0 * (h + offsetX), // Y
                                w, // W
                                h, // H
                                0xFFFFFFFF, // TEXTCOLOR
                                0xFFA0A0A0, // PRESSEDCOLOR
                                0xFF2196F3, // BACK COLOR
                                radius     // RADIUS
                        );

                        VoltageSettingLayout.setButton(
                                AppPasswordActivity.this,
                                btnNum3, // BUTTON
                                0 + 2 * (w + offsetX), // X
                                offsetY + 0 * (h + offsetX), // Y
                                w, // W
                                h, // H
                                0xFFFFFFFF, // TEXTCOLOR
                                0xFFA0A0A0, // PRESSEDCOLOR
                                0xFF2196F3, // BACK COLOR
                                radius     // RADIUS
                        );

                        VoltageSettingLayout.setButton(
                                AppPasswordActivity.this,
                                btnNum4, // BUTTON
                                0 + 0 * (w + offsetX), // X
                                offsetY + 1 * (h + offsetX), // Y
                                w, // W
                                h, // H
                                0xFFFFFFFF, // TEXTCOLOR
                                0xFFA0A0A0, // PRESSEDCOLOR
                                0xFF2196F3, // BACK COLOR
                                radius     // RADIUS
                        );

                        VoltageSettingLayout.setButton(
                                AppPasswordActivity.this,
                                btnNum5, // BUTTON
                                0 + 1 * (w + offsetX), // X
                                offsetY + 1 * (h + offsetX), // Y
                                w, // W
                                h, // H
                                0xFFFFFFFF, // TEXTCOLOR
                                0xFFA0A0A0, // PRESSEDCOLOR
                                0xFF2196F3, // BACK COLOR
                                radius     // RADIUS
                        );

                        VoltageSettingLayout.setButton(
                                AppPasswordActivity.this,
                                btnNum6, // BUTTON
                                0 + 2 * (w + offsetX), // X
                                offsetY + 1 * (h + offsetX), // Y
                                w, // W
                                h, // H
                                0xFFFFFFFF, // TEXTCOLOR
                                0xFFA0A0A0, // PRESSEDCOLOR
                                0xFF2196F3, // BACK COLOR
                                radius     // RADIUS
                        );

                        VoltageSettingLayout.setButton(
                                AppPasswordActivity.this,
                                btnNum7, // BUTTON
                                0 + 0 * (w + offsetX), // X
                                offsetY + 2 * (h + offsetX), // Y
                                w, // W
                                h, // H
                                0xFFFFFFFF, // TEXTCOLOR
                                0xFFA0A0A0, // PRESSEDCOLOR
                                0xFF2196F3, // BACK COLOR
                                radius     // RADIUS
                        );

                        VoltageSettingLayout.setButton(
                                AppPasswordActivity.this,
                                btnNum8, // BUTTON
                                0 + 1 * (w + offsetX), // X
                                offsetY + 2 * (h + offsetX), // Y
                                w, // W
                                h, // H
                                0xFFFFFFFF, // TEXTCOLOR
                                0xFFA0A0A0, // PRESSEDCOLOR
                                0xFF2196F3, // BACK COLOR
                                radius     // RADIUS
                        );

                        VoltageSettingLayout.setButton(
                                AppPasswordActivity.this,
                                btnNum9, // BUTTON
                                0 + 2 * (w + offsetX), // X
                                offsetY + 2 * (h + offsetX), // Y
                                w, // W
                                h, // H
                                0xFFFFFFFF, // TEXTCOLOR
                                0xFFA0A0A0, // PRESSEDCOLOR
                                0xFF2196F3, // BACK COLOR
                                radius     // RADIUS
                        );

                        // In check mode the X key is never placed or added, so the user cannot
                        // cancel out of the check from the keypad.
                        if (pswdState != INT_CHECK_PASSWORD) {
                            VoltageSettingLayout.setButton(
                                    AppPasswordActivity.this,
                                    btnNumCancel, // BUTTON
                                    0 + 0 * (w + offsetX), // X
                                    offsetY + 3 * (h + offsetX), // Y
                                    w, // W
                                    h, // H
                                    0xFFFFFFFF, // TEXTCOLOR
                                    0xFFA0A0A0, // PRESSEDCOLOR
                                    0xFF2196F3, // BACK COLOR
                                    radius     // RADIUS
                            );
                            frameLayoutMain.addView(btnNumCancel, lp);
                        }

                        VoltageSettingLayout.setButton(
                                AppPasswordActivity.this,
                                btnNum0, // BUTTON
                                0 + 1 * (w + offsetX), // X
                                offsetY + 3 * (h + offsetX), // Y
                                w, // W
                                h, // H
                                0xFFFFFFFF, // TEXTCOLOR
                                0xFFA0A0A0, // PRESSEDCOLOR
                                0xFF2196F3, // BACK COLOR
                                radius     // RADIUS
                        );

                        VoltageSettingLayout.setButton(
                                AppPasswordActivity.this,
                                btnNumDelete, // BUTTON
                                0 + 2 * (w + offsetX), // X
                                offsetY + 3 * (h + offsetX), // Y
                                w, // W
                                h, // H
                                0xFFFFFFFF, // TEXTCOLOR
                                0xFFA0A0A0, // PRESSEDCOLOR
                                0xFF2196F3, // BACK COLOR
                                radius     // RADIUS
                        );


                        // Each view is added once with shared wrap-content params; the size and
                        // position come from the setButton calls above.
                        frameLayoutMain.addView(btnNum0, lp);
                        frameLayoutMain.addView(btnNum1, lp);
                        frameLayoutMain.addView(btnNum2, lp);
                        frameLayoutMain.addView(btnNum3, lp);
                        frameLayoutMain.addView(btnNum4, lp);
                        frameLayoutMain.addView(btnNum5, lp);
                        frameLayoutMain.addView(btnNum6, lp);
                        frameLayoutMain.addView(btnNum7, lp);
                        frameLayoutMain.addView(btnNum8, lp);
                        frameLayoutMain.addView(btnNum9, lp);
                        frameLayoutMain.addView(btnNumDelete, lp);

                        // The title occupies the second row, one row high and spanning the full
                        // width.
                        VoltageSettingLayout.setTextView(
                                txtAppPasdTitle,
                                0,// X
                                rowHeight,  // Y
                                width, // WIDTH
                                rowHeight,      // HEIGHT
                                Gravity.CENTER_HORIZONTAL,   // GRAVITY
                                0,                      // TEXT_SIZE
                                0xFF000000, // TEXT COLOR
                                0,                  // BACK COLOR
                                radius                       // RADIUS CONER
                        );

                        frameLayoutMain.addView(txtAppPasdTitle, lp);

                        // image
                        int intSpace = width / 4;
                        // Four dots, one per quarter of the width, each rowHeight square and
                        // centred in its quarter. In the example: quarter 120, margin (120 - 100)
                        // / 2 = 10, x = 10, 130, 250, 370, and y = 50 + 200 = 250.
                        int intSpaceWidth = (intSpace - rowHeight) / 2;
                        imageApp0.setX(intSpaceWidth + 0 * intSpace);
                        imageApp0.setY(rowHeight / 2 + 2 * rowHeight);
                        imageApp0.setBackgroundResource(R.mipmap.point2backgroup);
                        imageApp1.setX(intSpaceWidth + 1 * intSpace);
                        imageApp1.setY(rowHeight / 2 + 2 * rowHeight);
                        imageApp1.setBackgroundResource(R.mipmap.point2backgroup);
                        imageApp2.setX(intSpaceWidth + 2 * intSpace);
                        imageApp2.setY(rowHeight / 2 + 2 * rowHeight);
                        imageApp2.setBackgroundResource(R.mipmap.point2backgroup);
                        imageApp3.setX(intSpaceWidth + 3 * intSpace);
                        imageApp3.setY(rowHeight / 2 + 2 * rowHeight);
                        imageApp3.setBackgroundResource(R.mipmap.point2backgroup);
                        // Passing the width and height here makes each dot a rowHeight square,
                        // unlike the wrap-content buttons.
                        frameLayoutMain.addView(imageApp0, rowHeight, rowHeight);
                        frameLayoutMain.addView(imageApp1, rowHeight, rowHeight);
                        frameLayoutMain.addView(imageApp2, rowHeight, rowHeight);
                        frameLayoutMain.addView(imageApp3, rowHeight, rowHeight);
                    }
                }

        );
        // Widgets are created here, after the layout listener is registered, because that listener
        // runs only on a later layout pass.
        txtAppPasdTitle = new TextView(this);
        btnNum0 = new Button(this);
        btnNum1 = new Button(this);
        btnNum2 = new Button(this);
        btnNum3 = new Button(this);
        btnNum4 = new Button(this);
        btnNum5 = new Button(this);
        btnNum6 = new Button(this);
        btnNum7 = new Button(this);
        btnNum8 = new Button(this);
        btnNum9 = new Button(this);
        btnNumDelete = new Button(this);
        btnNumCancel = new Button(this);
        imageApp0 = new ImageView(this);
        imageApp1 = new ImageView(this);
        imageApp2 = new ImageView(this);
        imageApp3 = new ImageView(this);

        btnNum0.setText("0");
        btnNum1.setText("1");
        btnNum2.setText("2");
        btnNum3.setText("3");
        btnNum4.setText("4");
        btnNum5.setText("5");
        btnNum6.setText("6");
        btnNum7.setText("7");
        btnNum8.setText("8");
        btnNum9.setText("9");
        btnNumDelete.setText("<-");
        btnNumCancel.setText("X");

        // Each key gets its own ClickEvent, which tells the keys apart by comparing the clicked
        // view with the fields.
        btnNum0.setOnClickListener(new ClickEvent());
        btnNum1.setOnClickListener(new ClickEvent());
        btnNum2.setOnClickListener(new ClickEvent());
        btnNum3.setOnClickListener(new ClickEvent());
        btnNum4.setOnClickListener(new ClickEvent());
        btnNum5.setOnClickListener(new ClickEvent());
        btnNum6.setOnClickListener(new ClickEvent());
        btnNum7.setOnClickListener(new ClickEvent());
        btnNum8.setOnClickListener(new ClickEvent());
        btnNum9.setOnClickListener(new ClickEvent());
        btnNumDelete.setOnClickListener(new ClickEvent());
        btnNumCancel.setOnClickListener(new ClickEvent());

        count = 0;
        // Requires the launching intent to carry extras; if the mode key is missing the mode is 0,
        // which matches no case, so the title stays empty and delayRun does nothing.
        pswdState = getIntent().getExtras().getInt(KEY_PSWD_STATE, 0);

        // An empty stored value means no passcode, so it is left as is; any other value is
        // decrypted before comparison.
        strPassCode = UserPanel.mAppConfig.ReadString("key_app_password");

        if (!strPassCode.equals(""))
            strPassCode = TextAES.StringDecryptAES(strPassCode);
        else
            strPassCode = "";

        // The title tells the user which step they are on; changing and removing both start by
        // asking for the old code.
        switch (pswdState) {
            case INT_SET_PASSWORD:
                txtAppPasdTitle.setText(getResources().getString(R.string.app_password_input_new_passcode));
                break;

            case INT_SET_PASSWORD_AGAIN:
                txtAppPasdTitle.setText(getResources().getString(R.string.app_password_input_new_passcode_again));
                break;

            case INT_CHECK_PASSWORD:
                txtAppPasdTitle.setText(getResources().getString(R.string.app_password_input_passcode));
                break;

            case INT_GET_OLD_PASSWORD:
            case INT_REMOVE_PASSWORD:
                txtAppPasdTitle.setText(getResources().getString(R.string.app_password_input_old_passcode));
                break;
        }

        // Started last in onCreate, before any key can be tapped, so mHandler is ready when
        // ClickEvent posts to it.
        mHandlerThread = new HandlerThread("delay", Thread.NORM_PRIORITY);
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    /**
     * Runs on the UI thread. Digits append to strInput and update the dots; delete trims the last
     * digit; X closes with result 12. Reaching four digits hands off to delayRun.
     */
    class ClickEvent implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Digit keys all follow one pattern: count goes up and the dots are redrawn before the
            // bound check. On a fifth tap count becomes 5, setAppImage matches no case so the dots
            // stay, then count returns to 4 and the digit is not appended.
            if (v == btnNum0) {
                count++;
                setAppImage(count);
                if (count > 4)
                    count = 4;
                else
                    strInput += "0";
            } else if (v == btnNum1) {
                count++;
                setAppImage(count);
                if (count > 4)
                    count = 4;
                else
                    strInput += "1";
            } else if (v == btnNum2) {
                count++;
                setAppImage(count);
                if (count > 4)
                    count = 4;
                else
                    strInput += "2";
            } else if (v == btnNum3) {
                count++;
                setAppImage(count);
                if (count > 4)
                    count = 4;
                else
                    strInput += "3";
            } else if (v == btnNum4) {
                count++;
                setAppImage(count);
                if (count > 4)
                    count = 4;
                else
                    strInput += "4";
            } else if (v == btnNum5) {
                count++;
                setAppImage(count);
                if (count > 4)
                    count = 4;
                else
                    strInput += "5";
            } else if (v == btnNum6) {
                count++;
                setAppImage(count);
                if (count > 4)
                    count = 4;
                else
                    strInput += "6";
            } else if (v == btnNum7) {
                count++;
                setAppImage(count);
                if (count > 4)
                    count = 4;
                else
                    strInput += "7";
            } else if (v == btnNum8) {
                count++;
                setAppImage(count);
                if (count > 4)
                    count = 4;
                else
                    strInput += "8";
            } else if (v == btnNum9) {
                count++;
                setAppImage(count);
                if (count > 4)
                    count = 4;
                else
                    strInput += "9";
            } else if (v == btnNumDelete) {
                // Delete shortens strInput to the new count, for example "123" with count 3
                // becomes "12". At zero, count is clamped and strInput is left untouched.
                count--;

                if (count < 0) {
                    count = 0;
                } else
                    strInput = strInput.substring(0, count);

                setAppImage(count);
            } else if (v == btnNumCancel) {
                // Cancel closes at once with result 12, so any partial entry is discarded.
                setResult(12);
                finish();
            }

            // Posted after every tap that leaves count at 4, including an extra tap on a full
            // entry.
            if (count == 4)
                mHandler.post(delayRun);
        }
    }

    /**
     * Runs on the background looper once four digits are in. It checks or stores the entry
     * according to pswdState and then either finishes with a result or resets count and strInput
     * for another try.
     */
    final Runnable delayRun = new Runnable() {

        @Override
        public void run() {
            // count is read again here because it may have changed between the post and the run.
            if (count != 4)
                return;

            // The short pause leaves the fourth filled dot visible before the entry is cleared or
            // the activity closes.
            SystemClock.sleep(200);

            switch (pswdState) {
                case INT_SET_PASSWORD_AGAIN:
                    // Second entry of a new code. A match saves the code and closes with result
                    // 10; a mismatch returns to the first entry step.
                    if (strInputAgain.equals(strInput)) {
                        // Only the encrypted form is written, under the same config key that
                        // onCreate reads and decrypts.
                        strInputAgain = TextAES.StringEncrypAES(strInput);
                        UserPanel.mAppConfig.WriteString("key_app_password", strInputAgain);
                        setResult(10);
                        finish();
                    } else {
                        // State is reset here on the background thread; the title and dots are
                        // redrawn on the UI thread, because widgets are updated only from there.
                        strInput = "";
                        count = 0;
                        pswdState = INT_SET_PASSWORD;
                        AppPasswordActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                txtAppPasdTitle.setText(getResources().getString(R.string.app_password_input_new_passcode));
                                setAppImage(count);
                            }
                        });
                        // Mismatch message; OK only dismisses it, leaving the user on the first
                        // entry step.
                        new AlertDialog.Builder(AppPasswordActivity.this).setMessage(getResources().getString(R.string.app_password_passcode_did_not_match)).setPositiveButton(R.string.alertDialog_ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {

                            }
                        }).show();
                    }
                    break;

                case INT_SET_PASSWORD:
                    // First entry of a new code: it is kept in strInputAgain and the user is asked
                    // to repeat it.
                    strInputAgain = strInput;
                    strInput = "";
                    pswdState = INT_SET_PASSWORD_AGAIN;
                    count = 0;

                    AppPasswordActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            txtAppPasdTitle.setText(getResources().getString(R.string.app_password_input_new_passcode_again));
                            setAppImage(count);
                        }
                    });
                    break;
                case INT_CHECK_PASSWORD:
                    // Check mode compares with the decrypted stored code; a match closes with
                    // result 12, a miss clears the entry and shows the message.
                    if (strInput.equals(strPassCode)) {
                        setResult(12);
                        finish();
                    } else {
                        strInput = "";
                        count = 0;

                        AppPasswordActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setAppImage(count);
                            }
                        });

                        new AlertDialog.Builder(AppPasswordActivity.this).setMessage(getResources()
                                .getString(R.string.app_password_passcode_did_not_match))
                                .setPositiveButton(R.string.alertDialog_ok,
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                            }
                                        }).show();
                    }
                    break;

                case INT_GET_OLD_PASSWORD:
                    if (strInput.equals(strPassCode)) {
                        strInput = "";
                        count = 0;
                        // The old code matched, so the flow continues as a fresh set: enter the
                        // new code, then confirm it.
                        pswdState = INT_SET_PASSWORD;

                        AppPasswordActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                txtAppPasdTitle.setText(getResources().getString(R.string.app_password_input_new_passcode));
                                setAppImage(count);
                            }
                        });
                    } else {
                        // A wrong old code does not allow a retry: pressing OK closes with
                        // RESULT_CODE_NOTHING_PASSCODE.
                        new AlertDialog.Builder(AppPasswordActivity.this).setMessage(getResources().getString(R.string.app_password_passcode_did_not_match))
                                .setPositiveButton(R.string.alertDialog_ok,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                setResult(RESULT_CODE_NOTHING_PASSCODE);
                                                finish();
                                            }
                                        }).show();
                    }
                    break;

                // Remove mode needs the current code; on a wrong code OK closes with
                // RESULT_CODE_NOTHING_PASSCODE, as in change mode.
                case INT_REMOVE_PASSWORD:
                    if (strInput.equals(strPassCode)) {
                        // Stores an empty string, which onCreate treats as having no passcode,
                        // then closes with result 11.
                        UserPanel.mAppConfig.WriteString("key_app_password", "");
                        setResult(11);
                        finish();
                    } else {
                        new AlertDialog.Builder(AppPasswordActivity.this).setMessage(getResources().getString(R.string.app_password_passcode_did_not_match))
                                .setPositiveButton(R.string.alertDialog_ok,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                setResult(RESULT_CODE_NOTHING_PASSCODE);
                                                finish();
                                            }
                                        }).show();
                    }
                    break;
            }
        }
    };

    /**
     * Fills the first value dots with the blue image and shows the plain image in the rest, so the
     * display follows count. Values outside 0 to 4 match no case and leave the dots as they are.
     */
    void setAppImage(int value) {
        switch (value) {
            case 0:
                imageApp0.setImageDrawable(getResources().getDrawable(R.mipmap.point2backgroup));
                imageApp1.setImageDrawable(getResources().getDrawable(R.mipmap.point2backgroup));
                imageApp2.setImageDrawable(getResources().getDrawable(R.mipmap.point2backgroup));
                imageApp3.setImageDrawable(getResources().getDrawable(R.mipmap.point2backgroup));
                break;

            case 1:
                imageApp0.setImageDrawable(getResources().getDrawable(R.mipmap.point2backgroup_blue));
                imageApp1.setImageDrawable(getResources().getDrawable(R.mipmap.point2backgroup));
                imageApp2.setImageDrawable(getResources().getDrawable(R.mipmap.point2backgroup));
                imageApp3.setImageDrawable(getResources().getDrawable(R.mipmap.point2backgroup));
                break;

            case 2:
                imageApp0.setImageDrawable(getResources().getDrawable(R.mipmap.point2backgroup_blue));
                imageApp1.setImageDrawable(getResources().getDrawable(R.mipmap.point2backgroup_blue));
                imageApp2.setImageDrawable(getResources().getDrawable(R.mipmap.point2backgroup));
                imageApp3.setImageDrawable(getResources().getDrawable(R.mipmap.point2backgroup));
                break;

            case 3:
                imageApp0.setImageDrawable(getResources().getDrawable(R.mipmap.point2backgroup_blue));
                imageApp1.setImageDrawable(getResources().getDrawable(R.mipmap.point2backgroup_blue));
                imageApp2.setImageDrawable(getResources().getDrawable(R.mipmap.point2backgroup_blue));
                imageApp3.setImageDrawable(getResources().getDrawable(R.mipmap.point2backgroup));
                break;

            case 4:
                imageApp0.setImageDrawable(getResources().getDrawable(R.mipmap.point2backgroup_blue));
                imageApp1.setImageDrawable(getResources().getDrawable(R.mipmap.point2backgroup_blue));
                imageApp2.setImageDrawable(getResources().getDrawable(R.mipmap.point2backgroup_blue));
                imageApp3.setImageDrawable(getResources().getDrawable(R.mipmap.point2backgroup_blue));
                break;
        }
    }

    /**
     * Back in the set, change and remove modes records result 12, then falls through to the
     * default handling. Other keys go straight to that default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (pswdState) {
                case INT_SET_PASSWORD:
                case INT_SET_PASSWORD_AGAIN:
                    setResult(12);
                    break;

                // In check mode back returns before reaching super, so the default back action
                // never runs and the check cannot be skipped with the back key.
                case INT_CHECK_PASSWORD:
                    return false;

                case INT_GET_OLD_PASSWORD:
                case INT_REMOVE_PASSWORD:
                    setResult(12);
                    break;
            }
        }
        // For back in the other modes this runs after setResult(12), so the result is already in
        // place when the default handling closes the activity.
        return super.onKeyDown(keyCode, event);
    }
}
