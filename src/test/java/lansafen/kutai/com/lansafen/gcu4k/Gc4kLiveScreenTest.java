package lansafen.kutai.com.lansafen.gcu4k;

import android.view.SurfaceView;
import android.widget.ListView;

import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.Gcu4KActivity;
import lansafen.kutai.com.lansafen.gcu4k.function.ButtonDelay;
import lansafen.kutai.com.lansafen.gcu4k.function.Gauge;
import lansafen.kutai.com.lansafen.host.DrawnSurfaceView;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;
import stub.relay.RelayStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The GC4K live screen (Gcu4KActivity): its power meter, touch areas and pages. */
@RunWith(RobolectricTestRunner.class)
public class Gc4kLiveScreenTest {

    @Test
    public void theMeterShowsTheControllerAndItsKeysSwitchTheModeAndLeave() {
        Gc4kUser u = new Gc4kUser(16);
        assertTrue(u.phone.waitUntil(() -> Math.abs(Gcu4KActivity.infoClass.v12 - 400) <= 2 && Gcu4KActivity.infoClass.l1 >= 117, 5000));
        assertTrue(u.phone.waitUntil(() -> u.lit(0) && !u.lit(1), 10000));

        u.touchArea(1); // OFF
        assertTrue(u.phone.waitUntil(() -> u.mem.get(0x10E) == 2 && u.lit(1) && !u.lit(0), 10000));
        // switched at the controller's own panel: the screen follows
        u.mem.put(0x10E, 4);
        assertTrue(u.phone.waitUntil(() -> Gcu4KActivity.infoClass.intSwitchMode == 4 && u.lit(2) && !u.lit(1), 10000));
        // a mode key is taken again only once the lock-out after the last one (about 1 s) is over
        assertTrue(u.phone.waitUntil(() -> ((ButtonDelay) ReflectionHelpers.getField(u.phone.top(), "buttonDelay")).isDelay(), 10000));
        u.touchArea(0); // AUTO
        assertTrue(u.phone.waitUntil(() -> u.mem.get(0x10E) == 1 && u.lit(0), 10000));


        u.touchArea(6); // help
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        u.phone.back();
        u.touchArea(7); // back to the device list, closing the link
        assertTrue(u.phone.waitUntil(() -> u.phone.top() instanceof UserPanel && RelayStandIn.running().log().contains("bye SN16-001"), 10000));
    }

    @Test
    public void aShutdownLimitSetBelowTheReadingRaisesTheAlarmUntilMutedAndLoggedAndSettingItBackClearsIt() {
        Gc4kUser u = new Gc4kUser(17);
        assertTrue(u.phone.waitUntil(() -> Gcu4KActivity.infoClass.tempture >= 800 && !Gcu4KActivity.infoClass.isAlarm, 5000)); // 82.0 °C
        u.settings("Temperature");
        u.tapShown("Over temperature");
        u.tapValue("100°C(212°F)");
        u.keys("80");
        u.save();
        u.phone.tap("btn_home");
        assertTrue(u.phone.waitUntil(() -> Gcu4KActivity.infoClass.alarm_msg.size() == 1 && Gcu4KActivity.infoClass.bBuzz
                && ReflectionHelpers.getField(u.phone.top(), "mMediaPr") != null, 10000));
        u.touchArea(3); // mute
        assertFalse(Gcu4KActivity.infoClass.bBuzz);
        assertTrue(u.phone.waitUntil(() -> ReflectionHelpers.getField(u.phone.top(), "mMediaPr") == null, 3000));
        assertTrue(u.phone.waitUntil(() -> (int) ReflectionHelpers.getField(u.phone.top(), "eventLogsLen") == 25, 15000));

        u.settings("Temperature");
        u.tapShown("Over temperature");
        u.tapValue("80°C(176°F)");
        u.keys("100");
        u.save();
        u.phone.tap("btn_home");
        assertTrue(u.phone.waitUntil(() -> Gcu4KActivity.infoClass.alarm_msg.isEmpty() && !Gcu4KActivity.infoClass.isAlarm, 10000));
    }

    @Test
    public void theEventPageListsTheControllersEventLog() {
        Gc4kUser u = new Gc4kUser(17);
        u.swipe(true);
        ListView events = (ListView) ReflectionHelpers.getField(u.phone.top(), "listViewEventLogs");
        assertTrue(u.phone.waitUntil(() -> events.getAdapter() != null && events.getAdapter().getCount() == 24, 15000));
        assertTrue(u.phone.waitFor("AC over voltage shutdown", 3000));
    }

    @Test
    public void aGaugeChoiceIsKeptWhenTheDeviceIsOpenedAgainAndTheAuxPageDraws() {
        Gc4kUser u = new Gc4kUser(16);
        u.longTouchArea(0);
        assertTrue(u.phone.waitFor("Gauge 1", 3000));
        u.phone.tap("Voltage L1-N");
        assertEquals(Gauge.GaugeType.GAUGE_VOLT_L1N, Gcu4KActivity.mainPowerMeter.getValue(Gauge.GaugeName.GAUGE_1));

        u.swipe(false); // the aux meter page
        SurfaceView aux = (SurfaceView) ReflectionHelpers.getField(u.phone.top(), "sfv1");
        assertTrue(u.phone.waitUntil(() -> DrawnSurfaceView.holderOf(aux).frame() != null && ReflectionHelpers.getField(u.phone.top(), "auxPowerMeter") != null, 5000));
        // a long press near the right side of the fourth gauge as drawn chooses that gauge
        Object meter = ReflectionHelpers.getField(u.phone.top(), "auxPowerMeter");
        int x = ReflectionHelpers.<Integer>getField(meter, "cent_X_Gauge") + ReflectionHelpers.<Integer>getField(meter, "w_Gauge") * 3
                + ReflectionHelpers.<Integer>getField(meter, "side_Gauge") / 2 - 5;
        int[] at = new int[2];
        aux.getLocationInWindow(at);
        u.phone.longtouch(at[0] + x, at[1] + ReflectionHelpers.<Integer>getField(meter, "cent_Y_Gauge"));
        assertTrue(u.phone.waitFor("Gauge 4", 3000));
        u.phone.tap("Cancel");
        u.swipe(true);
        u.phone.back(); // leaves the device
        assertTrue(u.phone.waitUntil(() -> u.phone.top() instanceof UserPanel, 5000));
        u.open(16);
        assertEquals(Gauge.GaugeType.GAUGE_VOLT_L1N, Gcu4KActivity.mainPowerMeter.getValue(Gauge.GaugeName.GAUGE_1));
    }

    @Test
    public void theMapPageShowsTheAccountsDevicesAndLinksToTheChosenOne() {
        Gc4kUser u = new Gc4kUser(16);
        for (int i = 0; i < 3; i++) u.swipe(true);
        // the page warns while the controller's own position is not yet confirmed by the device list
        if (u.phone.screen().contains("btn_ok")) u.phone.tap("btn_ok");
        // the markers show; a tap on one opens its info window, a tap on the window asks to link
        assertTrue(u.phone.waitFor("Demo 17", 10000));
        u.phone.tap("Demo 17");
        u.phone.tap("icon_connect");
        u.answer("btn_yes");
        // the link to Demo 16 closes and one to Demo 17 opens, then its screen
        assertTrue(u.phone.waitUntil(() -> RelayStandIn.running().log().indexOf("login SN17-001 -> 0xb")
                > RelayStandIn.running().log().indexOf("bye SN16-001"), 10000));
        assertTrue(RelayStandIn.running().log().contains("bye SN16-001"));
        u.drawn(17);
    }
}
