/*
 * Shows an alert screen that can appear over the lock screen and dismiss the keyguard. Unless the
 * launching intent sets the boolean extra "screen_off" to true, it also wakes the display and
 * keeps it on. The dismiss and snooze controls both just close the activity.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;

public class AlertDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                     WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // A missing extra counts as false, so by default the screen is turned on and held on while
        // the alert shows.
        if (!getIntent().getBooleanExtra("screen_off", false)) {
            win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                         WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                         WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        }
        setContentView(R.layout.alarm_alert2);
        findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        TextView snooze = (TextView) findViewById(R.id.snooze);
        // Snooze takes the initial focus, but like dismiss it only calls finish().
        snooze.requestFocus();
        snooze.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                    finish();
            }
        });
    }
}
