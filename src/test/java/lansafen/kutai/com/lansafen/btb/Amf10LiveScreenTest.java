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

/** The AMF10's live screen: the values of the controller's frames, an alarm, leaving, its mode buttons and the engine keys of MANUAL. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Amf10LiveScreenTest {

    private final BtbScreens amf = new BtbScreens();

    @Test
    public void theScreenShowsTheControllersValuesAndAlarmAndItsHomeAreaLeaves() {
        amf.open(2, 0x88, 0x0001); // warning register, bit 0
        InfoClassBTB info = AMF10Activity.infoClass;
        assertTrue(info.v12Genset + " V", info.v12Genset >= 219 && info.v12Genset <= 221); // 220.0 V +- 1.0
        assertTrue(info.v12Normal + " V", info.v12Normal >= 229 && info.v12Normal <= 231);
        assertEquals(50.0, info.hzGenset, 0.25);
        assertEquals(12, (int) info.battery); // 12.6 V
        assertEquals(0, info.intSwitchMode); // AUTO
        assertTrue(amf.phone.waitUntil(() -> info.alarm_msg.contains("AC over voltage warning"), 5000));
        // drawn: the AUTO button (shown to an operator under remote control)
        SurfaceView sv = (SurfaceView) amf.phone.find("surfaceView1");
        int[] auto = amf.areaCentre(0);
        assertTrue(amf.phone.waitUntil(() -> DrawnSurfaceView.holderOf(sv).frame().getPixel(auto[0], auto[1]) >>> 24 != 0, 3000));

        amf.touchArea(7); // home: leaves the device
        assertTrue(amf.phone.waitUntil(() -> amf.top() instanceof UserPanel && RelayStandIn.running().log().contains("bye SN02-001"), 5000));
    }

    @Test
    public void theModeButtonsSwitchTheControllerAndTheEngineKeysWorkInManualOnly() {
        amf.open(2);
        InfoClassBTB info = AMF10Activity.infoClass;
        amf.touchArea(9); // engine start, refused in AUTO
        amf.phone.waitMs(1500);
        assertEquals(0, (int) amf.mem.get(0x8a));

        amf.touchArea(2); // MANUAL
        assertTrue(amf.phone.waitUntil(() -> Integer.valueOf(2).equals(amf.mem.get(0x83)) && info.intSwitchMode == 2, 5000));
        amf.touchArea(9);
        assertTrue(amf.phone.waitUntil(() -> Integer.valueOf(0x2000).equals(amf.mem.get(0x8a)), 5000));
    }
}
