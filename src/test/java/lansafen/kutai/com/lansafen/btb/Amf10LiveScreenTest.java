package lansafen.kutai.com.lansafen.btb;

import android.view.SurfaceView;

import lansafen.kutai.com.lansafen.gcu4k.Activity.AMF10.AMF10Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.InfoClassBTB;
import lansafen.kutai.com.lansafen.host.DrawnSurfaceView;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;
import stub.relay.RelayStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The AMF10's live screen: the values of the controller's frames, leaving, its mode buttons and the engine keys of MANUAL. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Amf10LiveScreenTest {

    private final BtbScreens amf = new BtbScreens();

    @Test
    public void theScreenShowsTheControllersValuesAndItsHomeAreaLeaves() {
        amf.open(2);
        InfoClassBTB info = AMF10Activity.infoClass;
        assertEquals(0, info.v12Genset); // the engine stands while the mains is good
        assertTrue(info.v12Normal + " V", info.v12Normal >= 229 && info.v12Normal <= 231);
        assertEquals(0.0, info.hzGenset, 0.0);
        // The cast drops the fraction, so 12.6 V reads as 12.
        assertEquals(12, (int) info.battery); // 12.6 V
        assertEquals(0, info.intSwitchMode); // AUTO
        // Only the bits of mask 0x1800 are compared: 0x1000 is the mains side closed, and 0x800 is
        // the generator side.
        assertEquals(0x1000, info.intStatus & 0x1800); // the mains breaker closed
        // drawn: the AUTO button (shown to an operator under remote control)
        SurfaceView sv = (SurfaceView) amf.phone.find("surfaceView1");
        int[] auto = amf.areaCentre(0);
        // A non-zero alpha byte at the AUTO area's centre means the frame drew something there.
        assertTrue(amf.phone.waitUntil(() -> DrawnSurfaceView.holderOf(sv).frame().getPixel(auto[0], auto[1]) >>> 24 != 0, 3000));

        amf.touchArea(7); // home: leaves the device
        // Leaving must both show UserPanel and send the relay a "bye" with this controller's
        // serial.
        assertTrue(amf.phone.waitUntil(() -> amf.top() instanceof UserPanel && RelayStandIn.running().log().contains("bye SN02-001"), 5000));
    }

    @Test
    public void theModeButtonsSwitchTheControllerAndTheEngineKeysWorkInManualOnly() {
        amf.open(2);
        InfoClassBTB info = AMF10Activity.infoClass;
        amf.touchArea(9); // engine start, refused in AUTO
        amf.phone.waitMs(1500);
        // After 1.5 s register 0x8a still reads 0, so the touch in AUTO changed nothing there.
        assertEquals(0, (int) amf.mem.get(0x8a));

        amf.touchArea(2); // MANUAL
        // MANUAL is written to register 0x83 as 2, then read back as intSwitchMode 2.
        assertTrue(amf.phone.waitUntil(() -> Integer.valueOf(2).equals(amf.mem.get(0x83)) && info.intSwitchMode == 2, 5000));
        amf.touchArea(9); // the engine starts and takes the load; no alarm
        assertTrue(amf.phone.waitUntil(() -> (info.intStatus & 0x1800) == 0x800, 5000));
        assertTrue(amf.phone.waitUntil(() -> info.v12Genset >= 219 && info.v12Genset <= 221, 3000)); // 220.0 V +- 1.0
        assertEquals(50.0, info.hzGenset, 0.25);
        assertEquals(0, (int) amf.mem.get(0x8a));
        assertTrue(info.alarm_msg.isEmpty());
        amf.touchArea(14); // stop: back to the mains, and the generator reads nothing
        // All three must hold: the mains side closed again, and the generator's voltage and
        // frequency back at 0.
        assertTrue(amf.phone.waitUntil(() -> (info.intStatus & 0x1800) == 0x1000 && info.v12Genset == 0 && info.hzGenset == 0, 5000));
    }
}
