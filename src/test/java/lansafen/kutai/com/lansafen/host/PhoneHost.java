package lansafen.kutai.com.lansafen.host;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The start: runs the app under Robolectric for a user at a terminal. It prints the screen, then reads
 * commands from standard input, one a line, and prints the screen after each, until its input ends:
 * tap TEXT|ID, longtap TEXT|ID, type HINT|ID TEXT, touch X Y, back, wait MS, shot FILE.png.
 * Started by start.sh (see README); it is no test, so surefire leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneHost {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(PhoneHost.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Phone.standIns();
        Phone phone = new Phone().start();
        System.out.print(phone.screen());
        phone.markToastSeen();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().isEmpty()) continue;
            System.out.println("> " + line);
            try {
                if (!phone.command(line)) System.out.println("commands: tap, longtap, type, touch, back, wait, shot");
            } catch (Exception | Error e) {
                System.out.println("(" + e + ")");
            }
            System.out.print(phone.screen());
            phone.markToastSeen();
        }
    }
}
