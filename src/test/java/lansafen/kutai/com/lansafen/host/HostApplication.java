/*
 * Ends the last Phone run from onTerminate, calling Phone.endLast before the superclass's
 * onTerminate, so the run's screens, services and threads stop while Robolectric's environment is
 * still in place.
 */
package lansafen.kutai.com.lansafen.host;

import android.app.Application;

/**
 * The host's application object (the manifest names none, so the app runs with a plain Application):
 * when Robolectric ends a test's application it ends the run's process here, before it clears the
 * environment, so the run's link service and threads stop while the phone they run on is still there
 * and none of them reaches into the next test's set-up. Named in robolectric.properties.
 */
public class HostApplication extends Application {

    @Override
    public void onTerminate() {
        Phone.endLast();
        super.onTerminate();
    }
}
