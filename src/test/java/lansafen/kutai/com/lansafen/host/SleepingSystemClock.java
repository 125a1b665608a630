/*
 * Replaces SystemClock.sleep so that threads other than the main looper really block, while the
 * main thread keeps Robolectric's simulated-time sleep.
 */
package lansafen.kutai.com.lansafen.host;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The host's part for SystemClock.sleep: Robolectric's clock only moves its simulated time on, so a
 * background thread that paces itself with it (the link service's 20 ms loop, the settings screens'
 * waits) would spin. Off the main thread it sleeps in real time, as on a phone; on the main thread, whose
 * clock the host moves, it keeps Robolectric's behaviour. Registered in robolectric.properties.
 */
@Implements(SystemClock.class)
public class SleepingSystemClock extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long ms) {
        if (Looper.getMainLooper().isCurrentThread()) {
            // Robolectric's version moves the simulated clock on instead of blocking.
            ShadowPausedSystemClock.sleep(ms);
            return;
        }
        // The deadline comes from the wall clock, and the loop recomputes what is left: with ms 20
        // and an interrupt after 5, the next Thread.sleep gets about 15.
        long end = System.currentTimeMillis() + ms;
        boolean interrupted = false;
        for (long left = ms; left > 0; left = end - System.currentTimeMillis()) {
            try {
                Thread.sleep(left);
            } catch (InterruptedException e) {
                interrupted = true; // SystemClock.sleep ignores interrupts and keeps the flag
            }
        }
        // The flag is set again only after the full time has passed, so callers still see the
        // interrupt.
        if (interrupted) Thread.currentThread().interrupt();
    }
}
