package lansafen.kutai.com.lansafen.host;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric for a user at a terminal. It prints the screen, then reads
 * commands from standard input, one a line, and prints the screen after each, until its input ends:
 * tap TEXT|ID, longtap TEXT|ID, type HINT|ID TEXT, touch X Y, longtouch X Y, drag X1 Y1 X2 Y2, back, wait MS,
 * shot FILE.png, push SERIAL CATEGORY TEXT, newtoken, droplink.
 * Started by start.sh (see README); it is no test, so surefire leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneHost {

    public static void main(String[] args) {
        // Going through JUnitCore lets the Robolectric runner build the Android environment before
        // run starts; main cannot build it by itself.
        Result result = JUnitCore.runClasses(PhoneHost.class);
        // Each failure's trace goes to standard error, so the terminal shows why the session
        // ended.
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        // The exit code is 0 only when run returned without throwing, and System.exit also ends
        // any threads the app left running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The phone's radio: a few Wi-Fi networks nearby, one of them a device's Wi-Fi module; its location is on. */
    private static void nearbyNetworks() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted up front because Android apps need one of them to
        // read Wi-Fi scan results.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        List<ScanResult> found = new ArrayList<>();
        String[][] nets = {{"Home", "[WPA2-PSK-CCMP][ESS]", "-50"}, {"Office", "[WPA2-PSK-CCMP][ESS]", "-65"},
                {"Cafe", "[ESS]", "-70"}, {"KCU-41-0001", "[ESS]", "-40"}};
        for (String[] n : nets) {
            ScanResult r = new ScanResult();
            r.SSID = n[0];
            // The suffix is the list's size before adding, so the four entries get ...:00 through
            // ...:03.
            r.BSSID = "02:00:00:00:00:0" + found.size();
            r.capabilities = n[1];
            // Levels are dBm strings, so "-40" makes the last entry the strongest and "-70" the
            // weakest.
            r.level = Integer.parseInt(n[2]);
            found.add(r);
        }
        // From here on, any scan-results query the app makes returns these four entries.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(found);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    @Test
    public void run() throws Exception {
        Phone.standIns();
        nearbyNetworks();
        Phone phone = new Phone().start();
        System.out.print(phone.screen());
        phone.markToastSeen();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            // A blank line prints nothing, not even the screen.
            if (line.trim().isEmpty()) continue;
            System.out.println("> " + line);
            // Errors are caught as well as exceptions, so an assertion failing inside one command
            // is printed and the session carries on.
            try {
                // command returns false for a line it does not know, and the list of command words
                // is printed instead.
                if (!phone.command(line)) System.out.println("commands: tap, longtap, type, touch, longtouch, drag, back, wait, shot, push, newtoken, droplink");
            } catch (Exception | Error e) {
                System.out.println("(" + e + ")");
            }
            System.out.print(phone.screen());
            phone.markToastSeen();
        }
    }
}
