package lansafen.kutai.com.lansafen.btb;

import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.BTBActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.InfoClassBTB;
import lansafen.kutai.com.lansafen.gcu4k.function.ButtonDelay;
import lansafen.kutai.com.lansafen.host.DrawnSurfaceView;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;
import stub.relay.RelayStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The BTB's live screen: the values of the controller's frames, its mode buttons and breakers, an alarm
 * a setting raises and its buzzer, a firmware update, the event log page and leaving.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BtbLiveScreenTest {

    private final BtbScreens btb = new BtbScreens();

    @Test
    public void theScreenShowsTheControllersValuesAndItsButtonsSwitchTheModeUnderRemoteControlOnly() {
        btb.open(19);
        InfoClassBTB info = BTBActivity.infoClass;
        assertTrue(info.v12Normal + " V", info.v12Normal >= 378 && info.v12Normal <= 381); // 380.0 V +- 1.5
        assertEquals(0, info.v12Genset); // the engine stands while the mains is good
        assertEquals(50.0, info.hzNormal, 0.25);
        assertEquals(1, info.intSwitchMode); // AUTO
        assertEquals(0x40, info.intStatus & 0xC0); // the mains breaker closed
        // drawn: the AUTO button (shown to an operator under remote control)
        SurfaceView sv = (SurfaceView) btb.phone.find("surfaceView1");
        int[] auto = btb.areaCentre(0);
        assertTrue(btb.phone.waitUntil(() -> DrawnSurfaceView.holderOf(sv).frame().getPixel(auto[0], auto[1]) >>> 24 != 0, 3000));

        btb.touchArea(1); // OFF
        assertTrue(btb.phone.waitUntil(() -> Integer.valueOf(2).equals(btb.mem.get(1)) && info.intSwitchMode == 2, 5000));
        assertTrue(btb.phone.waitUntil(() -> (info.intStatus & 0xC0) == 0, 5000)); // both breakers open

        btb.mem.put(282, 0); // the controller's own panel takes remote control away
        assertTrue(btb.phone.waitUntil(() -> !info.bRemoteControl, 5000));
        // refused for the lost remote control, not for the lock-out after OFF (about 1 s), which is over first
        assertTrue(btb.phone.waitUntil(() -> ((ButtonDelay) ReflectionHelpers.getField(btb.top(), "buttonDelay")).isDelay(), 5000));
        btb.touchArea(0); // AUTO
        btb.phone.waitMs(1500);
        assertEquals(2, (int) btb.mem.get(1));
    }

    @Test
    public void anUnderVoltageLimitAboveTheMainsRaisesAnAlarmAndTheBuzzerAreaSilencesIt() {
        btb.open(19, 1, 2).openSettings("Voltage"); // settings change in OFF
        btb.tapShown("Utility voltage protection");
        btb.tapValue("340 Vac");
        btb.keys("400"); // the mains is at 380 V
        btb.save();
        btb.phone.back();
        btb.tapShown("btn_home");
        InfoClassBTB info = BTBActivity.infoClass;
        assertTrue(btb.phone.screen(), btb.phone.waitUntil(() -> info.bBuzz && info.alarm_msg.contains("Utility under voltage"), 5000));
        btb.touchArea(3);
        assertTrue(btb.phone.waitUntil(() -> !info.bBuzz, 2000));
        assertTrue(info.alarm_msg.contains("Utility under voltage"));
        btb.phone.drag(40, 200, 300, 200); // the event log page
        assertTrue(btb.phone.screen(), btb.phone.waitFor("Utility under voltage", 20000));
    }

    @Test
    public void theEventLogPageReadsTheControllersRecords() {
        btb.open(19);
        btb.phone.drag(40, 200, 300, 200); // swipe to the event log page
        // the newest record: now, event 1
        String today = new SimpleDateFormat("MM/dd/yy").format(new Date());
        assertTrue(btb.phone.screen(), btb.phone.waitFor("AC over voltage shutdown", 20000));
        assertTrue(btb.phone.screen().contains(today));

        // the page's home button goes back to the live page, whose home area leaves the device
        btb.touchView((View) ReflectionHelpers.getField(btb.top(), "imageEventButtonHome"));
        View live = btb.phone.find("surfaceView1");
        assertTrue(btb.phone.waitUntil(() -> ((ViewPager) btb.phone.find("viewpager")).getCurrentItem() == 1 && xOf(live) == 0, 3000));
        btb.touchArea(7);
        assertTrue(btb.phone.waitUntil(() -> btb.top() instanceof UserPanel && RelayStandIn.running().log().contains("bye SN19-001"), 5000));
    }

    @Test
    public void aFirmwareUpdateTheControllerOffersCanBeStartedInOffOnly() {
        btb.open(40); // the seed's Demo 40 has a firmware update waiting
        InfoClassBTB info = BTBActivity.infoClass;
        assertTrue(info.download);
        btb.touchArea(5); // in AUTO: nothing is offered
        btb.phone.waitMs(300);
        assertFalse(btb.phone.screen(), btb.phone.screen().contains("-- window --"));

        btb.touchArea(1); // OFF
        assertTrue(btb.phone.waitUntil(() -> info.intSwitchMode == 2, 5000));
        btb.touchArea(5);
        btb.tapShown("btn_yes");
        assertTrue(btb.phone.waitUntil(() -> Integer.valueOf(1).equals(btb.mem.get(41)), 5000));
    }

    private static int xOf(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[0];
    }
}
