/*
 * Runs a once-per-second idle timer on a Handler and, below API 23, drives the system screen
 * brightness with it. Ticks are counted while the app is in front. Once the count passes the
 * timeout, the screen is marked idle and getIdle is called; while idle in low-DC mode, the screen
 * blinks instead. TouchScreen and StopCount reset the counters, and f_start decides whether each
 * tick reposts itself.
 */
package lansafen.kutai.com.lansafen.gcu4k.function;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

public class Brightness {
    private static final String TAG = "Brightness";
    /**
     * Level restored during the low-DC blink; when it is read, values below 255 are replaced by
     * 200.
     */
    public int brightness;
    private boolean inApp;
    private int timeout;
    private boolean bIdle;
    private int time_count;
    private boolean f_start;
    Context mContext;
    Handler mHandler;
    public boolean isLowDC;
    private boolean f_lowDC_brightness;
    private int time_lowDC;

    public boolean f_brightness;

    CallbackInterface callbackInterface;
    public interface CallbackInterface {
        void getIdle();
    }

    public Brightness(Context context, int _timeout, CallbackInterface intf) {
        callbackInterface = intf;
        mContext = context;
        if(Build.VERSION.SDK_INT < 23) {
            try {
                brightness = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                if(brightness < 255) {
                    brightness = 200;
                    Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
                }
            } catch (Settings.SettingNotFoundException e) {
                Log.e(TAG,e.getMessage(),e);
            } catch (SecurityException ex) {
                Log.e(TAG, ex.getMessage(), ex);
            }
        }
        timeout = _timeout;
        bIdle = false;
        time_count = 0;
        f_start = true;
        mHandler = new Handler();
        // The first tick is posted at once and f_start is already true, so the timer runs from
        // construction without a StartCount call.
        mHandler.post(runnable);
        inApp = true;
        f_brightness = true;
        isLowDC = false;
    }

    public void SetLowDC(boolean islowDC){
        // XOR is true only on a change, so repeating the current state does not restart the blink
        // cycle.
        if(isLowDC^islowDC){
            isLowDC = islowDC;
            time_lowDC = 0;
        }
    }

    public void StartCount(){
        if((!bIdle)&&(!f_start)) {
            if(mHandler != null) {
                f_start = true;
                mHandler.postDelayed(runnable, 1000);
            }
        }
    }

    public void StopCount(){
        // Resetting first means a later StartCount begins a full timeout rather than resuming the
        // old count.
        if(!bIdle)
         TouchScreen();
        f_start = false;
        if(mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
    }

    public void TouchScreen(){
        time_count = 0;
        time_lowDC = 0;
        if(bIdle) {
            bIdle = false;
            // StartCount reposts only when f_start is false, so waking while the timer still runs
            // does not queue a second tick.
            StartCount();
        }
    }

    public void SetInApp(boolean inapp){
        inApp = inapp;
    }

    public void setEndable(boolean bEnable){
        f_brightness = bEnable;
        if(!bEnable)
            TouchScreen();
    }

    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Low-DC idle cycle, counting after each increment: tick 1 restores brightness, tick 4
            // sets it to 0, and at 304 the count wraps to 0, so the screen lights for about 3 of
            // every 304 seconds.
            if(inApp && isLowDC && bIdle) {
                time_lowDC++;
                if ((time_lowDC > 0) && (time_lowDC < 4) && (!f_lowDC_brightness)) {
                    f_lowDC_brightness = true;
                    if(Build.VERSION.SDK_INT < 23)
                       Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
                } else if ((f_lowDC_brightness) && (time_lowDC >= 4)) {
                    f_lowDC_brightness = false;
                    if(Build.VERSION.SDK_INT < 23)
                        Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);

                }
                if (time_lowDC > 303)
                    time_lowDC = 0;
            } else if (inApp && (time_count++ > timeout) && (!bIdle) && (f_brightness)) {
                bIdle = true;
                if (Build.VERSION.SDK_INT < 23) {
                    try {
                        brightness = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                        if (brightness < 255)
                            brightness = 200;
                    } catch (Settings.SettingNotFoundException e) {
                        Log.e(TAG, e.getMessage(), e);
                    } catch (SecurityException ex) {
                        Log.e(TAG, ex.getMessage(), ex);
                    }
                }
                callbackInterface.getIdle();
            }
            if(f_start)
                mHandler.postDelayed(runnable, 1000);
        }
    };
}
