package lansafen.kutai.com.lansafen.gcu4k;

import android.widget.CompoundButton;

import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.GC4K.CommunicationSettingActivity;
import stub.web.WebStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * GC4K C01 (type 16) settings screens, from the live screen's FUNC key in OFF mode: each writes the
 * controller, shows the value again when reopened and refuses a value outside its range. Location is
 * the owner's last row.
 */
@RunWith(RobolectricTestRunner.class)
public class Gc4kSettingsC01Test {

    @Test
    public void voltageWritesOverVoltageShutdownAndRefusesMoreThan120Percent() {
        Gc4kUser u = new Gc4kUser(16).settings("Voltage");
        u.tapShown("Over voltage");
        u.tapValue("120%(480V)");
        // 121 is one above the limit, so the screen shows ERROR; the next keys call then enters
        // the accepted value.
        u.keys("121");
        assertTrue(u.phone.screen().contains("ERROR"));
        u.keys("115");
        u.save();
        // With 115 entered the register holds 0x8000 | 115, which is 0x8073.
        assertEquals(0x8000 | 115, (int) u.mem.get(0x0A));
        u.tapShown("Voltage");
        // The percentage is shown with its volts: 120% shows 480V, so the base is 400 V and 115%
        // shows 460V.
        assertTrue(u.phone.waitFor("115%(460V)", 5000));
    }

    @Test
    public void frequencyWritesOverFrequencyShutdownAndRefusesMoreThan120Percent() {
        Gc4kUser u = new Gc4kUser(16).settings("Frequency");
        u.tapShown("Over frequency");
        // 115% shows 57Hz, a 50 Hz base, so the saved 112% shows as 56Hz.
        u.tapValue("115%(57Hz)");
        u.keys("121");
        assertTrue(u.phone.screen().contains("ERROR"));
        u.keys("112");
        u.save();
        assertEquals(0x8000 | 112, (int) u.mem.get(0x17));
        u.tapShown("Frequency");
        assertTrue(u.phone.waitFor("112%(56Hz)", 5000));
    }

    @Test
    public void fuelLevelWritesLowFuelShutdownAndRefusesMoreThan50Percent() {
        Gc4kUser u = new Gc4kUser(16).settings("Fuel level");
        u.tapShown("Low fuel level protection");
        // The refused value is 51, one above the 50 limit.
        u.tapValue("10%");
        u.keys("51");
        assertTrue(u.phone.screen().contains("ERROR"));
        u.keys("15");
        u.save();
        assertEquals(0x8000 | 15, (int) u.mem.get(0x35));
        u.tapShown("Fuel level");
        assertTrue(u.phone.waitFor("15%", 5000));
    }

    @Test
    public void batteryWritesUnderVoltageWarningAndRefusesMoreThan31Volts() {
        Gc4kUser u = new Gc4kUser(16).settings("Battery");
        u.tapShown("Abnormal battery voltage");
        u.tapValue("22 VDC");
        u.keys("32");
        assertTrue(u.phone.screen().contains("ERROR"));
        u.keys("20");
        u.save();
        assertEquals(0x8000 | 20, (int) u.mem.get(0x4C));
        // Unlike voltage, the battery value shows only inside its row, so the row is opened again
        // before the check.
        u.tapShown("Battery");
        u.tapShown("Abnormal battery voltage");
        assertTrue(u.phone.waitFor("20 VDC", 5000));
    }

    @Test
    public void communicationShowsTheControllersModbusSettingsReadOnly() {
        Gc4kUser u = new Gc4kUser(16).settings("Communication");
        u.tapShown("Modbus settings");
        assertTrue(u.phone.waitFor("9600", 5000));
        assertTrue(u.phone.screen().contains("\"1\""));
        // The first switch is shown but disabled, which is what read-only means here.
        assertFalse(((CompoundButton) u.switches().get(0)).isEnabled());
        // a dropped link shows the reconnect prompt over this screen too, until the device is back
        WebStandIn.running().device("SN16-001").online = false;
        u.phone.dropLink();
        assertTrue(u.phone.waitFor("Reconnecting…", 10000));
        WebStandIn.running().device("SN16-001").online = true;
        assertTrue(u.phone.waitUntil(() -> !u.phone.screen().contains("Reconnecting…"), 20000));
        assertTrue(u.phone.top() instanceof CommunicationSettingActivity);
    }

    @Test
    public void locationIsTheOwnersLastRowAndWritesTheLocationService() {
        Gc4kUser u = new Gc4kUser(16).settings("Location");
        u.tapShown("Location");
        assertTrue(((CompoundButton) u.switches().get(0)).isChecked());
        // The location switch starts checked; touching it turns it off, and saving writes 0 to
        // register 0x64.
        u.touchView(u.switches().get(0));
        u.save();
        assertEquals(0, (int) u.mem.get(0x64));
        u.tapShown("Location");
        assertTrue(u.phone.waitFor("Disable", 5000));
    }
}
