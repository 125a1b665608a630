/*
 * Drives a press-and-hold counter that repeatedly steps an integer up or down and writes it into a
 * TextView. Each of the four start methods loads the shared fields and posts a runnable. That
 * runnable steps the value, clamps it at the limit, shortens its own delay and reposts itself
 * until the hold flag is cleared, either by Count_stop or by reaching the limit. Both runnables
 * read and write the same fields, so only one count should run at a time.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.widget.TextView;

public class ButtonLongClickCount {
    private Handler mHandler;
    private TextView textView;
    private String strUnit = "";
    private SurfaceHolder mHolder;
    private Bitmap bitmap;
    private boolean fCountUp,fLongClick;
    private int count_time,count_max,count_min,tmp,minuend,count_rate;
    private int current_val;
    private static final String TAG = "ButtonLongClickCount";

    /**
     * new Handler() binds to the looper of the constructing thread, so every tick runs there.
     * Build the object on the thread that owns the TextView being updated.
     */
    public ButtonLongClickCount(){
        mHandler = new Handler();
    }
    /**
     * Tick for the seconds counter. It steps by 1 for the first 50 ticks, then by 2. Going past
     * count_max or under count_min clamps to that limit and clears fLongClick, so the tick posted
     * at the end then does nothing.
     */
    final Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            if (fLongClick == true) {
                //增加
                if (fCountUp == true) {
                    if (count_rate < 50) {
                        current_val += 1;
                    } else if (count_rate >= 50) {
                        current_val += 2;
                    }
                    if (current_val > count_max) {
                        current_val = count_max;
                        fLongClick = false;
                    }
                } else {//减小
                    if (count_rate < 50) {
                        current_val -= 1;
                    } else if (count_rate >= 50) {
                        current_val -= 2;
                    }
                    if (current_val < count_min) {
                        current_val = count_min;
                        fLongClick = false;
                    }
                }
                textView.setText(current_val + " sec");
                // The delay shrinks by a growing amount. Starting from 1000 with minuend 100, the
                // waits are 900, 780, 640, 480, 300 and 100 ms, then the 40 ms floor for every
                // later tick.
                count_time = count_time - minuend;
                if (count_time <= 40) {
                    count_time = 40;
                } else {
                    minuend = minuend + 20;
                }
                count_rate++;
                mHandler.postDelayed(runnable2, count_time);
            }
        }
    };
    /**
     * Starts counting up from current_delay_val. The first tick runs at once via post, and later
     * ticks follow the shrinking delay.
     */
    public void Count_up_delay(final TextView textview, int current_delay_val, int max_val){
        count_max = max_val;
        textView = textview;
        current_val = current_delay_val;
        fLongClick = true;
        fCountUp = true;
        count_time =1000;
        count_rate = 0;
        minuend = 100;
        mHandler.post(runnable2);
    }
    public void Count_down_delay(final TextView textview,int current_delay_val, int min_val){
        count_min = min_val;
        textView = textview;
        current_val = current_delay_val;
        fLongClick = true;
        fCountUp = false;
        count_time =1000;
        count_rate = 0;
        minuend = 100;
        mHandler.post(runnable2);
    }
    /**
     * Clearing the flag and removing the queued ticks stops the loop. The returned value is the last one shown.
     */
    public int Count_stop(){
        // Resets the delay state so the next start begins slowly again; count_rate is reset by the
        // start methods, not here.
        fLongClick = false;
        mHandler.removeCallbacks(runnable1);
        mHandler.removeCallbacks(runnable2);
        count_time =1000;
        minuend = 100;
        return current_val;
    }

    /**
     * Tick for the percentage counter, with the same stepping, clamping and delay rules as
     * runnable2. The label also shows tmp scaled by the current percentage.
     */
    final Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            if (fLongClick == true) {
                //增加
                if (fCountUp == true) {
                    if (count_rate < 50) {
                        current_val += 1;
                    } else if (count_rate >= 50) {
                        current_val += 2;
                    }
                    if (current_val > count_max) {
                        current_val = count_max;
                        fLongClick = false;
                    }
                } else {//减小
                    if (count_rate < 50) {
                        current_val -= 1;
                    } else if (count_rate >= 50) {
                        current_val -= 2;
                    }
                    if (current_val < count_min) {
                        current_val = count_min;
                        fLongClick = false;
                    }
                }
                // Integer math truncates: tmp 400 at value 95 gives 400*95/100 = 380, shown as
                // "95%(380" followed by strUnit and ")".
                int tmpVal = tmp*current_val/100;
                textView.setText(current_val + "%(" + tmpVal + strUnit + ")");
                count_time = count_time - minuend;
                if (count_time <= 40) {
                    count_time = 40;
                } else {
                    minuend = minuend + 20;
                }
                count_rate++;
                mHandler.postDelayed(runnable1, count_time);
            }
        }
    };
    /**
     * setup_value becomes the base that each shown percentage is applied to, and unitStr is
     * appended after the scaled value.
     */
    public void Count_up_VoltSetting(final TextView textview,int setup_value,int current_delay_val, int max_val,final String unitStr){
        tmp   = setup_value;
        count_max = max_val;
        textView = textview;
        strUnit  = unitStr;
        current_val = current_delay_val;
        fLongClick = true;
        fCountUp = true;
        count_time =1000;
        count_rate = 0;
        minuend = 100;
        mHandler.post(runnable1);
    }
    public void Count_down_VoltSetting(final TextView textview,int setup_value,int current_delay_val, int min_val,final String unitStr){
        tmp   = setup_value;
        count_min = min_val;
        textView = textview;
        strUnit  = unitStr;
        current_val = current_delay_val;
        fLongClick = true;
        fCountUp = false;
        count_time =1000;
        count_rate = 0;
        minuend = 100;
        mHandler.post(runnable1);
    }
}
