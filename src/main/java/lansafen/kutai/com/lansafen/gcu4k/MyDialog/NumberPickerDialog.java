/*
 * Builds a popup that shows a scrolling picker over an array of strings and reports each newly
 * selected index to a caller-supplied listener. Each constructor sets the window's size and
 * position, then stacks a title, coloured bands and the picker inside a FrameLayout added to the
 * layout's linearLayout view. The first constructor derives every size from the screen's pixel
 * size. The second derives them from a width, row height and offset given by the caller. A
 * background HandlerThread is started when the dialog starts and quit when it stops, and callers
 * display the dialog through showWeek, showVoice or showAbsolute.
 */
package lansafen.kutai.com.lansafen.gcu4k.MyDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NanYaSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NumberPicker;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;

public class NumberPickerDialog {
    private static final String TAG = NumberPicker.class.getSimpleName();

    /**
     * Kept so the show methods can read the display metrics again. It is cast to ContextWrapper,
     * so any other Context type makes those casts throw ClassCastException.
     */
    Context mContext;
    Dialog dialog;
    /**
     * Receives the new picker index. There is no null check, so a null listener throws on the
     * first change of value.
     */
    private VDialogNumPickerEvent vDialogNumPickerChange;
    NumberPicker numberPicker;
    int intNumberPickValue;
    MediaPlayer mediaPy;
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
        }
    };
    /**
     * mGaugeHandlerThread is non-null only between the dialog's onStart and onStop.
     * startGaugeThread and stopGaugeThread are the only places that change it.
     */
    Handler mGaugeHandler;
    HandlerThread mGaugeHandlerThread;
    boolean bThread;

    /**
     * The value passed is an index from 0 to pickerVals.length - 1, because the picker's range is
     * set to match the array. Callers map it back to the displayed string.
     */
    public interface VDialogNumPickerEvent {
        void onValueChange(int iPickerData);
    }

    /**
     * Screen-relative layout. iVoiceVal is the index selected at first, and title is drawn in a
     * row above the picker.
     */
    public NumberPickerDialog(Context mContext, int iVoiceVal, String title,
                              String[] pickerVals, VDialogNumPickerEvent fListener) {

        this.mContext = mContext;
        this.vDialogNumPickerChange = fListener;

        dialog = new Dialog(mContext, R.style.MyNumberDialog) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                int action = event.getAction();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }

                // Every touch goes to the base Dialog, so the cancel-on-outside-touch setting made
                // below still takes effect.
                return super.onTouchEvent(event);
            }

            @Override
            protected void onStart() {
                super.onStart();
                // Tying the thread to onStart and onStop means it exists only while the dialog is
                // on screen. It is created again each time the dialog is shown.
                startGaugeThread();
            }

            @Override
            protected void onStop() {
                stopGaugeThread();
                super.onStop();
            }
        };
        dialog.setContentView(R.layout.illustrate1_dialog);
        dialog.setCanceledOnTouchOutside(true);

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        mWindow.setGravity(Gravity.TOP | Gravity.LEFT);
        DisplayMetrics metrics = ((ContextWrapper) mContext).getBaseContext()
                .getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;

        // On a 1024x600 screen this gives iWidth = 178 and iHeight = 600 * 256 / 538 = 285 after
        // integer truncation.
        int iWidth = widthPixels * 178 / 1024;// 전체 너비에대비한 다이얼로그비율
        int iHeight = heightPixels * 256 / 538;// 전체 높이에대비한 다이얼로그비율

        lp.width = iWidth;
        lp.height = iHeight;
        // On a 1024x600 screen the window's top-left corner is at (742, 82). This matches the
        // placement used by showVoice.
        lp.x = widthPixels * 742 / 1024;
        lp.y = heightPixels * 82 / 600;
        // A dim amount of zero leaves the screen behind the dialog at full brightness.
        lp.dimAmount = 0.0f;

        mWindow.setAttributes(lp);

        LinearLayout Lin_bg = (LinearLayout) dialog
                .findViewById(R.id.linearLayout);

        final FrameLayout lFrame = new FrameLayout(dialog.getContext());
        FrameLayout.LayoutParams lparam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams tparam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lFrame.setLayoutParams(lparam);
        Lin_bg.addView(lFrame);

        // The height is split into eight rows: one for the title and seven for the picker. With
        // iHeight = 285, each row is 35 px.
        int btnheight = (iHeight) / 8;

        TextView tv1 = new TextView(dialog.getContext());
        tv1.setX(0);
        tv1.setY(0);

        tv1.setWidth(iWidth);
        tv1.setHeight(btnheight);
        tv1.setGravity(Gravity.CENTER);
        // iHeight * 15 / 256 is integer arithmetic and is truncated before the 1.3f scale. For 285
        // this gives 16 * 1.3 = 20.8 px.
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, iHeight * (15) / 256 * 1.3f);
        tv1.setTextColor(Color.BLACK);
        tv1.setText(title);

        lFrame.addView(tv1, tparam);

        // A thin separator line. With btnheight = 35 it is 35 * 2 / 32 = 2 px high, placed just
        // under the title row.
        int iSbtnHeight = btnheight * 2 / 32;
        int iStartX = iWidth * 28 / 178;

        // 이미지 스크롤 처리
        LinearLayout imagewhite = new LinearLayout(dialog.getContext());
        VoltageSettingLayout
                .setLinear(imagewhite, iStartX, (int) (btnheight * 0.9f),
                        iWidth * 123 / 178, iSbtnHeight, 0xFFA0A0A0);

        lFrame.addView(imagewhite, tparam);

        LinearLayout imageblue = new LinearLayout(dialog.getContext());
        // The green band starts at 4 * btnheight, the middle of the picker's seven rows, because
        // the picker begins one row down at y = btnheight.
        VoltageSettingLayout
                .setLinear(imageblue, iStartX,
                        btnheight * 4, iWidth * 123 / 178,
                        btnheight, 0xFF4BD865);
        lFrame.addView(imageblue, tparam);

        // The text size follows the same formula as the title. 35 * 15 / 32 truncates to 16, then
        // becomes 20.8 after the 1.3f scale.
        numberPicker = new NumberPicker(dialog.getContext(), btnheight * 15 / 32 * 1.3f);
        numberPicker.setX(iStartX);
        numberPicker.setY(btnheight);

        numberPicker.setDisplayedValues(pickerVals);                    // 스트링배열 지정
        // The range is 0 to length - 1, so each picker value indexes directly into pickerVals.
        numberPicker.setMaxValue(pickerVals.length - 1);
        numberPicker.setMinValue(0);
        numberPicker.setValue(iVoiceVal);
        numberPicker
                .setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker
                .setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker numberPicker, int i,
                                              int i1) {
                        // The listener is called only when the index really changed, so it
                        // receives the new index i1 and never a repeat of the old one.
                        if (i != i1) {
                            intNumberPickValue = 0;
                            vDialogNumPickerChange.onValueChange(i1);
                        }
                    }
                });

        numberPicker.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker numberPicker,
                                            int scrollState) {

            }
        });

        // The picker is 123/178 of the dialog width and seven rows tall, filling the space under
        // the title row.
        lFrame.addView(numberPicker, iWidth * 123 / 178, btnheight * 7);

        bThread = false;
    }

    /**
     * Layout relative to the caller. The dialog is scaled from iDialogWidth and btnHeight and
     * placed at the given offset. There is no title row, so the picker starts at the top.
     */
    public NumberPickerDialog(Context mContext, int iVoiceVal,
                              String[] pickerVals, int Offset_x, int Offset_y,
                              int iDialogWidth, int btnHeight, float TextSize,
                              VDialogNumPickerEvent fListener) {

        this.mContext = mContext;
        this.vDialogNumPickerChange = fListener;
        //btnHeight == Button Height

        dialog = new Dialog(mContext, R.style.MyNumberDialog) {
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

            @Override
            protected void onStart() {
                super.onStart();
                startGaugeThread();
            }

            @Override
            protected void onStop() {
                stopGaugeThread();
                super.onStop();
            }
        };

        dialog.setContentView(R.layout.illustrate1_dialog);
        dialog.setCanceledOnTouchOutside(true);

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        mWindow.setGravity(Gravity.TOP | Gravity.LEFT);
        ((ContextWrapper) mContext).getBaseContext()
                .getResources().getDisplayMetrics();

        // The window is 1.3 times the requested width and eight rows tall. For iDialogWidth = 100
        // and btnHeight = 40 this gives 130 x 320.
        int iWidth = (int) ((float) iDialogWidth * 1.3f);// 전체 너비에대비한 다이얼로그비율
        int iHeight = btnHeight * 8;// 전체 높이에대비한 다이얼로그비율

        lp.width = iWidth;
        lp.height = iHeight;
        // The extra width is subtracted from the x offset, so the right edge stays where a window
        // of the requested width would end. For example, Offset_x = 500 becomes 470 for width 130.
        lp.x = Offset_x - (iWidth-iDialogWidth);
        lp.y = Offset_y;
        lp.dimAmount = 0.0f;

        mWindow.setAttributes(lp);

        LinearLayout Lin_bg = (LinearLayout) dialog
                .findViewById(R.id.linearLayout);

        final FrameLayout lFrame = new FrameLayout(dialog.getContext());
        FrameLayout.LayoutParams lparam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams tparam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lFrame.setLayoutParams(lparam);
        Lin_bg.addView(lFrame);

        // Dividing by 8 gives back the btnHeight that was passed in, because iHeight was built as
        // btnHeight * 8.
        int btnheight = (iHeight) / 8;

        // For iWidth = 130: iStartX = 3640 / 178 = 20 and iEndX = 15990 / 178 = 89 after integer
        // truncation.
        int iStartX = iWidth * 28 / 178;
        int iEndX = iWidth * 123 / 178;

        LinearLayout imageblue = new LinearLayout(dialog.getContext());
        // The band spans the full width and starts at three rows down, the middle of the picker's
        // seven rows, since here the picker starts at y = 0.
        NanYaSettingLayout
                .setLinear(imageblue, 0, btnheight * 3, iWidth, btnheight, 0xFF4BD865);
        lFrame.addView(imageblue, tparam);

        // The text size comes directly from the caller and is not derived from btnHeight.
        numberPicker = new NumberPicker(dialog.getContext(), TextSize);
        numberPicker.setX(iStartX);
        numberPicker.setY(0);

        numberPicker.setDisplayedValues(pickerVals);                    // 스트링배열 지정
        numberPicker.setMaxValue(pickerVals.length - 1);
        numberPicker.setMinValue(0);
        numberPicker.setValue(iVoiceVal);
        numberPicker
                .setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker
                .setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker numberPicker, int i,
                                              int i1) {
                        if (i != i1) {
                            intNumberPickValue = 0;
                            vDialogNumPickerChange.onValueChange(i1);
                        }
                    }
                });

        numberPicker.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker numberPicker,
                                            int scrollState) {

            }
        });

        lFrame.addView(numberPicker, iEndX, btnheight * 7);

        bThread = false;
    }

    /**
     * Overwrites the constructor's size and position before showing. On a 1024x600 screen it
     * places the window at (814, 184) with the same 178 x 285 size as the first constructor.
     */
    public void showWeek() {

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        mWindow.setGravity(Gravity.TOP | Gravity.LEFT);
        DisplayMetrics metrics = ((ContextWrapper) mContext).getBaseContext()
                .getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;

        lp.width = widthPixels * 178 / 1024;// 전체 너비에대비한 다이얼로그비율
        lp.height = heightPixels * 256 / 538;// 전체 높이에대비한 다이얼로그비율
        lp.x = widthPixels * 814 / 1024;
        lp.y = heightPixels * 184 / 600;
        lp.dimAmount = 0.0f;

        mWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Resets the first constructor's placement, (742, 82) on a 1024x600 screen. Any offset set by
     * the second constructor is lost when this is used.
     */
    public void showVoice() {

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        mWindow.setGravity(Gravity.TOP | Gravity.LEFT);
        DisplayMetrics metrics = ((ContextWrapper) mContext).getBaseContext()
                .getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;

        lp.width = widthPixels * 178 / 1024;
        lp.height = heightPixels * 256 / 538;
        lp.x = widthPixels * 742 / 1024;
        lp.y = heightPixels * 82 / 600;
        lp.dimAmount = 0.0f;

        mWindow.setAttributes(lp);
        dialog.show();
    }


    /**
     * Shows the dialog with whatever size and position its constructor set. This is the only show
     * method that keeps the second constructor's offsets.
     */
    public void showAbsolute() {
        dialog.show();

    }

    /**
     * The null check stops a second thread from being started if onStart runs again before onStop.
     */
    private void startGaugeThread() {
        if (mGaugeHandlerThread == null) {
            mGaugeHandlerThread = new HandlerThread("timer", 5);
            mGaugeHandlerThread.start();
            mGaugeHandler = new Handler(mGaugeHandlerThread.getLooper());
        }
    }

    /**
     * quit stops the looper. Clearing the field lets the next onStart create a new thread rather
     * than reuse the stopped one.
     */
    private void stopGaugeThread() {
        if (mGaugeHandlerThread != null) {
            mGaugeHandlerThread.quit();
            mGaugeHandlerThread = null;
        }
    }
}
