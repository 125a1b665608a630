package lansafen.kutai.com.lansafen.btb;

import lansafen.kutai.com.lansafen.gcu4k.Activity.AMF10.AMF10Activity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.AMF10.AMF10CommunicationSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The AMF10's engine and supply settings screens, reached from the live screen's function area: each
 * writes the controller, shows the value again when reopened, and its keypad refuses a value out of the
 * screen's range. The settings can be changed only in OFF (register 0x83 = 1) by an operator of a
 * controller that allows it (register 54 bit 0), so the controller starts in OFF.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Amf10SettingsTest {

    private final BtbScreens amf = new BtbScreens();

    private void open(String screen) {
        amf.open(2, 0x83, 1).openSettings(screen);
    }

    @Test
    public void timeDelayWritesTdenAndRefusesMoreThan60Seconds() {
        open("Time delay");
        amf.tapShown("Emergency to normal delay (TDEN)");
        amf.tapValue("10");
        amf.refused("61");
        amf.keys("20");
        amf.save();
        assertEquals(20, (int) amf.mem.get(2));
        amf.reopen("Time delay", 2);
        amf.tapShown("Emergency to normal delay (TDEN)");
        amf.tapValue("20");
    }

    @Test
    public void timeDelayShowsTheStoredStopTimeAgainAfterAnEditIsNotSaved() {
        amf.open(2, 0x83, 1, 42, 15).openSettings("Time delay");
        amf.phone.drag(70, 500, 70, 100); // the list's lower rows
        amf.tapShown("Engine stop parameters");
        amf.tapValue("15 sec");
        amf.keys("20");
        amf.phone.drag(70, 500, 70, 100);
        amf.tapShown("Pre-heat");
        amf.tapShown("btn_no");
        amf.phone.drag(70, 500, 70, 100);
        amf.tapShown("Engine stop parameters");
        amf.tapValue("15 sec");
    }

    @Test
    public void voltageWritesTheGeneratorOverVoltageAndRefusesMoreThan50AndALimitUnderTheVoltageRaisesAnAlarm() {
        open("Voltage");
        amf.tapShown("Generator voltage protection");
        amf.tapValue("25");
        amf.refused("51");
        amf.keys("21"); // 210 V: the generator is at 220 V
        amf.save();
        assertEquals(21, (int) amf.mem.get(13));
        amf.reopen("Voltage", 13);
        amf.tapShown("Generator voltage protection");
        amf.tapValue("21");
        amf.phone.back();
        amf.phone.back();
        amf.tapShown("btn_home");
        assertTrue(amf.phone.waitUntil(() -> amf.top() instanceof AMF10Activity, 3000));
        amf.touchArea(3); // TEST: the engine runs
        assertTrue(amf.phone.screen(), amf.phone.waitUntil(() -> AMF10Activity.infoClass.alarm_msg.contains("AC over voltage warning"), 5000));
    }

    @Test
    public void frequencyWritesTheGeneratorOverFrequencyAndRefusesMoreThan75Hz() {
        open("Frequency");
        amf.tapShown("Generator frequency protection");
        amf.tapValue("55 Hz");
        amf.refused("80");
        amf.keys("57");
        amf.save();
        assertEquals(57, (int) amf.mem.get(17));
        amf.reopen("Frequency", 17);
        amf.tapShown("Generator frequency protection");
        amf.tapValue("57 Hz");
    }

    @Test
    public void batteryWritesTheLowVoltageWarningAndRefusesMoreThan23V() {
        open("Battery");
        amf.tapShown("Abnormal battery voltage");
        amf.tapValue("11 VDC");
        amf.refused("24");
        amf.keys("10");
        amf.save();
        assertEquals(10, (int) amf.mem.get(36));
        amf.reopen("Battery", 36);
        amf.tapShown("Abnormal battery voltage");
        amf.tapValue("10 VDC");
    }

    @Test
    public void communicationShowsTheControllersModbusSettingsWithoutLettingThemChange() {
        amf.open(2, 0x83, 1, 55, 7, 56, 4).openSettings("Communication");
        amf.tapShown("Modbus settings");
        amf.tapValue("9600"); // register 56 holds the baud rate's index + 1
        amf.tapValue("7");
        amf.phone.waitMs(300);
        assertFalse(amf.phone.screen(), amf.phone.screen().contains("-- window --")); // no keypad
    }

    @Test
    public void communicationShowsAControllerWithNoBaudRateSetAndLeavesItSo() {
        amf.open(2, 0x83, 1, 55, 7, 56, 0).openSettings("Communication"); // 56: no baud rate set
        amf.tapShown("Modbus settings");
        amf.tapValue("7");
        amf.phone.back(); // nothing was changed: no save prompt
        assertTrue(amf.phone.screen(), amf.phone.waitUntil(() -> !(amf.top() instanceof AMF10CommunicationSettingActivity), 5000));
        assertEquals(0, (int) amf.mem.get(56));
    }
}
