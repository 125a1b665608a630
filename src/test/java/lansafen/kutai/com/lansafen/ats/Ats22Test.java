package lansafen.kutai.com.lansafen.ats;

import android.graphics.Bitmap;

import java.util.Arrays;

import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.InfoClassBTB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The ATS22 (Demo 10): its live screen from the controller's frames, its touch areas, and its function menu's About. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Ats22Test {

    private AtsScreens s;

    @Test
    public void liveScreenShowsSourcesPositionAlarmsAndCountdownAndItsModeButtonsSwitchTheController() {
        s = new AtsScreens(10).open();
        InfoClassBTB info = s.info();
        // the two sources as the controller measures them (220.5 / 219.8 V, 50.0 / 49.9 Hz, a little jitter)
        assertEquals(220, info.v12Normal, 1);
        assertEquals(220, info.v31Normal, 1);
        assertEquals(219, info.v12Genset, 1);
        assertEquals(50.0, info.hzNormal, 0.3);
        assertEquals(49.9, info.hzGenset, 0.3);
        assertEquals(4, info.intSwitchMode); // AUTO

        // in AUTO with the utility live the switch is closed on the utility
        assertTrue(s.phone.waitUntil(() -> info.intStatus == 0x40, 5000));
        int[] closed = s.pixelsOf("drawableNormalClosePower");

        // a utility over-voltage alarm sounds; the audio area silences it
        s.device.put(109, 0x0200);
        assertTrue(s.phone.waitUntil(() -> info.alarm_msg.contains("Utility over voltage") && info.bBuzz, 5000));
        s.touchArea(3);
        assertFalse(info.bBuzz);

        // the engine start delay counts down from TDES (3 s)
        s.device.put(111, 0x0100);
        assertTrue(s.phone.waitUntil(() -> info.count_msg.contains("Time delay: engine start"), 5000));
        assertEquals(3, info.countMax);
        assertTrue(s.phone.waitUntil(() -> info.countValue < 3, 5000));

        // OFF, then TEST: the controller switches and the screen follows; OFF opens the switch, TEST
        // transfers it to the generator (the transfer bit for its message, then the generator breaker closed)
        s.touchModeArea(AtsScreens.OFF);
        s.awaitDevice(114, 0x4100);
        assertTrue(s.phone.waitUntil(() -> info.intSwitchMode == 2 && info.intStatus == 0
                && !Arrays.equals(closed, s.pixelsOf("drawableNormalClosePower")), 5000));
        int[] open = s.pixelsOf("drawableGensetClosePower");
        s.touchModeArea(AtsScreens.TEST);
        s.awaitDevice(114, 0x2100);
        assertTrue(s.phone.waitUntil(() -> info.intSwitchMode == 1 && (info.intStatus2 & 0x1000) != 0, 5000));
        assertTrue(s.phone.waitUntil(() -> info.intStatus == 0x80 && !Arrays.equals(open, s.pixelsOf("drawableGensetClosePower")), 10000));

        // the function menu's About: model (number 19), firmware version and serial from the controller
        s.touchArea(AtsScreens.FUNC);
        s.tapShown("About");
        assertTrue(s.phone.screen(), s.phone.waitFor("ATS-22A", 5000));
        assertTrue(s.phone.screen().contains("V2.10"));
        assertTrue(s.phone.screen().contains("SN10-001"));
    }

    @Test
    public void liveScreenDrawsOnAfterItsFunctionMenu() {
        s = new AtsScreens(10).open();
        s.touchArea(AtsScreens.FUNC);
        assertTrue(s.phone.waitFor("== BTBFunctionActivity", 5000));
        s.phone.back();
        assertTrue(s.phone.waitFor("== ATS22Activity", 5000));
        Bitmap shown = s.frame();
        assertTrue(s.phone.waitUntil(() -> s.frame() != shown, 3000));
    }

    @Test
    public void leavingTheLiveScreenEndsItsGaugeThread() {
        s = new AtsScreens(10).open();
        Thread gauge = (Thread) s.screenField("mGaugeHandlerThread");
        s.touchArea(7); // the exit area
        assertTrue(s.phone.waitFor("== UserPanel", 5000));
        assertTrue(s.phone.waitUntil(() -> !gauge.isAlive(), 3000));
    }
}
