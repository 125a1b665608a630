/*
 * Exercises the C02 controller's settings screens through the Gc4kUser helper, which reaches the
 * settings from the live screen and reads the controller's registers through u.mem. Each test
 * opens one settings row, taps the shown value to open the keypad, enters a value out of range to
 * see ERROR, then enters a valid one, saves and checks the register. It then reopens the row to
 * see the saved value shown again. Each test builds its own user, so no state is shared between
 * tests.
 */
package lansafen.kutai.com.lansafen.gcu4k;

import android.widget.Switch;

import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K.OilPressureSettingFor400HzActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K.TemperatureSettingFor400HzActivity;
import stub.web.WebStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * GC4K C02 (type 17) settings screens, from the live screen's FUNC key in OFF mode: each writes the
 * controller, shows the value again when reopened and refuses a value outside its range. A 400 Hz
 * model (device number 5) gets the 400 Hz temperature and oil pressure screens.
 */
@RunWith(RobolectricTestRunner.class)
public class Gc4kSettingsC02Test {

    @Test
    public void currentWritesOverCurrentShutdownAndRefusesMoreThan100Percent() {
        // settings() returns the same helper, so the chain leaves u on the Current screen.
        Gc4kUser u = new Gc4kUser(17).settings("Current");
        // the transformer switched off and not saved shows on again, as stored, when its row is reopened
        u.tapShown("Current transformer (CT)");
        // Turning the first switch off and then opening another row brings up the save prompt that
        // answer() declines.
        u.touchView(u.switches().get(0));
        u.tapShown("Over current setting");
        u.answer("btn_no");
        u.tapShown("Current transformer (CT)");
        assertTrue(((Switch) u.switches().get(0)).isChecked());
        u.tapShown("Over current setting");
        u.tapValue("100%(500A)");
        // 101 is one past the 100% limit, so the keypad shows ERROR and nothing is written.
        u.keys("101");
        assertTrue(u.phone.screen().contains("ERROR"));
        u.keys("95");
        u.save();
        // The register keeps the percentage in its low bits with 0x8000 set, so 95 is stored as
        // 0x805F.
        assertEquals(0x8000 | 95, (int) u.mem.get(0x13));
        u.tapShown("Current");
        // 100% is shown as 500A, so 95% is shown as 475A.
        assertTrue(u.phone.waitFor("95%(475A)", 5000));
    }

    @Test
    public void temperatureWritesOverTemperatureShutdownAndRefusesMoreThan120Degrees() {
        Gc4kUser u = new Gc4kUser(17).settings("Temperature");
        // the sensor switched off and not saved shows on again, as stored, when its row is reopened
        u.tapShown("Temperature sensor");
        u.touchView(u.switches().get(0));
        u.tapShown("Over temperature");
        u.answer("btn_no");
        u.tapShown("Temperature sensor");
        assertTrue(((Switch) u.switches().get(0)).isChecked());
        u.tapShown("Over temperature");
        u.tapValue("100°C(212°F)");
        u.keys("121");
        assertTrue(u.phone.screen().contains("ERROR"));
        u.keys("105");
        u.save();
        assertEquals(0x8000 | 105, (int) u.mem.get(0x24));
        u.tapShown("Temperature");
        // The Fahrenheit figure is worked out from the Celsius one: 105 × 9/5 + 32 = 221.
        assertTrue(u.phone.waitFor("105°C(221°F)", 5000));
    }

    @Test
    public void oilPressureWritesLowOilShutdownAndRefusesMoreThan99Psi() {
        Gc4kUser u = new Gc4kUser(17).settings("Oil pressure");
        // the sensor switched off and not saved shows on again, as stored, when its row is reopened
        u.tapShown("Oil pressure sensor");
        u.touchView(u.switches().get(0));
        u.tapShown("Low oil pressure");
        u.answer("btn_no");
        u.tapShown("Oil pressure sensor");
        assertTrue(((Switch) u.switches().get(0)).isChecked());
        u.tapShown("Low oil pressure");
        u.tapValue("15Psi(1.03Bar)");
        u.keys("100");
        assertTrue(u.phone.screen().contains("ERROR"));
        u.keys("12");
        u.save();
        assertEquals(0x8000 | 12, (int) u.mem.get(0x2B));
        u.tapShown("Oil pressure");
        // One psi is about 0.0689 bar, so 12 psi is shown as 0.83 bar.
        assertTrue(u.phone.waitFor("12Psi(0.83Bar)", 5000));
    }

    @Test
    public void a400HzModelWritesItsTemperatureAndOilPressureOnTheirOwnScreens() {
        Gc4kUser u = new Gc4kUser();
        // The device number has to be changed before open(17), because the 400 Hz screens are
        // picked when the device is opened.
        WebStandIn.running().device("SN17-001").number = "5";
        u.open(17).settings("Temperature");
        assertTrue(u.phone.top() instanceof TemperatureSettingFor400HzActivity);
        u.tapShown("Over temperature");
        u.tapValue("100°C(212°F)");
        // 79 is refused while 110 is taken, so this screen has a lower limit above 79.
        u.keys("79");
        assertTrue(u.phone.screen().contains("ERROR"));
        u.keys("110");
        u.save();
        assertEquals(0x8000 | 110, (int) u.mem.get(0x24));

        u.tapShown("Oil pressure");
        assertTrue(u.phone.top() instanceof OilPressureSettingFor400HzActivity);
        u.tapShown("Low oil pressure");
        u.tapValue("15Psi(1.03Bar)");
        u.keys("18");
        u.save();
        assertEquals(0x8000 | 18, (int) u.mem.get(0x2B));
        // After the oil pressure row is saved, reopening the temperature row checks that its
        // earlier write was kept.
        u.tapShown("Temperature");
        assertTrue(u.phone.waitFor("110°C(230°F)", 5000));
    }

    @Test
    public void frequencyPickupPanelShowsTheStoredValuesAgainAfterItsEditsAreNotSaved() {
        Gc4kUser u = new Gc4kUser(17).settings("Frequency");
        u.tapShown("MPU installation");
        // Both values are changed and a radio choice is moved, and then the edits are not saved,
        // so reopening should show 5 sec, 120 and Warning as stored.
        u.tapValue("5 sec");
        u.keys("2");
        u.tapValue("120");
        u.keys("20");
        u.tapShown("Shutdown");
        u.tapShown("Over frequency");
        u.answer("btn_no");
        u.tapShown("MPU installation");
        assertTrue(u.phone.find("5 sec") != null);
        assertTrue(u.phone.find("120") != null);
        assertTrue(u.ticked("Warning"));
    }

    @Test
    public void engineWritesTheIdleTimerAndRefusesMoreThan30Minutes() {
        Gc4kUser u = new Gc4kUser(17).settings("Engine");
        u.tapShown("Idle timer");
        u.tapValue("10 min");
        u.keys("31");
        assertTrue(u.phone.screen().contains("ERROR"));
        u.keys("12");
        u.save();
        // Unlike the other registers, the idle timer is stored without the 0x8000 bit, so 12
        // minutes is stored as plain 12.
        assertEquals(12, (int) u.mem.get(0x46));
        u.tapShown("Engine");
        assertTrue(u.phone.waitFor("12 min", 5000));
    }
}
