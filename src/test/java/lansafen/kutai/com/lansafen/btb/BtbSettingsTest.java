/*
 * Tests drive the BTB settings screens through one BtbScreens helper that holds the phone and the
 * controller's register map, btb.mem. Most tests open a controller type already in OFF, pick a
 * row, try one value above the screen's limit, key an accepted value, save, check the register,
 * then reopen the screen to see the stored value again. The communication test checks that the
 * Modbus values are only shown and that leaving keeps the register as it was. The factory test
 * needs the controller out of OFF first, then puts it in OFF itself.
 */
package lansafen.kutai.com.lansafen.btb;

import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.BTBActivity;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigActivity.BTB.BTBCommunicationSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The BTB's settings screens, reached from the live screen's function area: each writes the controller,
 * shows the value again when reopened, and its keypad refuses a value out of the screen's range. The
 * settings can be changed only in OFF (register 1 = 2) by an operator of a controller that allows it
 * (register 34 bit 0), so the controller starts in OFF.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BtbSettingsTest {

    /**
     * JUnit makes a new test instance for each test, so every test gets its own helper and
     * register map.
     */
    private final BtbScreens btb = new BtbScreens();

    private void open(int type, String screen) {
        // The arguments after the type are register/value pairs: register 1 seeded with 2 puts the
        // controller in OFF before the screen opens. The type picks which controller model is
        // opened, and the model can change a screen's range.
        btb.open(type, 1, 2).openSettings(screen);
    }

    @Test
    public void timeDelayWritesTdenAndRefusesMoreThan999Seconds() {
        open(19, "Time delay");
        btb.tapShown("Emergency to normal delay (TDEN)");
        btb.tapValue("10 sec");
        // 1000 is one above the 999-second limit, so the keypad must refuse it.
        btb.refused("1000");
        btb.keys("12");
        btb.save();
        assertEquals(12, (int) btb.mem.get(5));
        btb.reopen("Time delay", 5);
        // The reopened list shows the delay as "12sec", with no space, unlike the "10 sec" value
        // in the row's panel.
        assertTrue(btb.phone.waitFor("12sec", 5000));
    }

    @Test
    public void voltageWritesTheUtilityOverVoltageWithinThe380VModelsRange() {
        open(24, "Voltage");
        btb.tapShown("Utility voltage protection");
        btb.tapValue("420 Vac");
        // 500 is refused while 450 is accepted, so this model's upper limit lies between 450 and
        // 499.
        btb.refused("500");
        btb.keys("450");
        btb.save();
        assertEquals(450, (int) btb.mem.get(10));
        btb.reopen("Voltage", 10);
        btb.tapShown("Utility voltage protection");
        btb.tapValue("450 Vac");
    }

    @Test
    public void frequencyWritesTheUtilityOverFrequencyAndRefusesMoreThan75Hz() {
        open(28, "Frequency");
        btb.tapShown("Utility frequency protection");
        btb.tapValue("55 Hz");
        btb.refused("80");
        btb.keys("57");
        btb.save();
        assertEquals(57, (int) btb.mem.get(13));
        btb.reopen("Frequency", 13);
        btb.tapShown("Utility frequency protection");
        btb.tapValue("57 Hz");
    }

    @Test
    public void manualTestWritesWithLoad() {
        open(40, "Manual test load");
        btb.tapShown("Without load");
        // This row is a choice, not a keypad, so there is no refused value here; "With load" is
        // stored as 1.
        btb.tapValue("With load");
        btb.save();
        assertEquals(1, (int) btb.mem.get(30));
        btb.reopen("Manual test load", 30);
        assertTrue(btb.phone.waitFor("With load", 5000));
    }

    @Test
    public void automaticExerciseWritesTheDurationAndRefusesMoreThan99Minutes() {
        open(19, "Automatic exercise");
        btb.tapShown("Enable");
        btb.tapValue("30 min");
        btb.refused("100");
        btb.keys("45");
        btb.save();
        assertEquals(45, (int) btb.mem.get(28));
        btb.reopen("Automatic exercise", 28);
        btb.tapShown("Enable");
        btb.tapValue("45 min");
    }

    @Test
    public void communicationShowsTheControllersModbusSettingsWithoutLettingThemChange() {
        // Register 35 carries bit 15 above the address 7, and registers 36 and 37 give the parity
        // and baud rate the screen shows as "Even" and "38400".
        btb.open(19, 1, 2, 35, 0x8007, 36, 2, 37, 4).openSettings("Communication"); // address 7, with bit 15 set
        btb.tapShown("Modbus settings");
        btb.tapValue("Even");
        btb.tapValue("38400");
        btb.tapValue("7");
        // The pause gives any keypad time to open, so the missing window below means none was
        // opened.
        btb.phone.waitMs(300);
        assertFalse(btb.phone.screen(), btb.phone.screen().contains("-- window --")); // no keypad
        // nothing was changed: back leaves with no save prompt, and the controller keeps its address word
        btb.phone.back();
        assertTrue(btb.phone.screen(), btb.phone.waitUntil(() -> !(btb.phone.top() instanceof BTBCommunicationSettingActivity), 5000));
        // Still 0x8007 shows the screen wrote nothing back, not even the address with bit 15
        // cleared.
        assertEquals(0x8007, (int) btb.mem.get(35));
    }

    @Test
    public void factorySettingsAreRestoredOnlyInOff() {
        // No register pairs are seeded here, so the controller is not in OFF and the screen only
        // shows its refusal.
        btb.open(19).openSettings("Factory settings");
        assertTrue(btb.phone.waitFor("Factory settings can only be restored in OFF mode.", 5000));
        btb.tapShown("btn_ok");
        // Register 33 carries the restore request, and null means it was never written.
        assertNull(btb.mem.get(33));

        btb.mem.put(1, 2);
        // The screen judges the mode from the activity's cached systemMemBTB, so the test waits
        // until that copy reports OFF.
        assertTrue(btb.phone.waitUntil(() -> BTBActivity.systemMemBTB.intSwitchMode == 2, 5000));
        // TDEN is changed to 12 first so that the restore's return to 10 can be seen.
        btb.tapShown("Time delay"); // a setting changed first
        btb.tapShown("Emergency to normal delay (TDEN)");
        btb.tapValue("10 sec");
        btb.keys("12");
        btb.save();
        btb.tapShown("Factory settings");
        assertTrue(btb.phone.waitFor("Restore all settings to factory defaults?", 5000));
        btb.tapShown("btn_yes");
        // the controller takes the request: its defaults back, the request cleared
        assertTrue(btb.phone.waitUntil(() -> Integer.valueOf(10).equals(btb.mem.get(5)) && Integer.valueOf(0).equals(btb.mem.get(33)), 5000));
        // The dialog must be gone first, or back would close it instead of leaving the settings
        // screen.
        assertTrue(btb.phone.waitUntil(() -> !btb.phone.screen().contains("-- window --"), 5000));
        btb.phone.back();
        btb.reopen("Time delay", 5);
        assertTrue(btb.phone.waitFor("10sec", 5000));
    }
}
