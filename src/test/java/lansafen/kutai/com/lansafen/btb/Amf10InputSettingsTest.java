/*
 * Runs one helper, delay, over four AMF10 input screens of Demo 2. The tests differ only in their
 * screen, row, refused value, new delay and the register that takes it.
 */
package lansafen.kutai.com.lansafen.btb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/**
 * The AMF10's input settings screens (oil pressure, temperature, fuel level, user-defined input): each
 * writes the controller, shows the value again when reopened, and its keypad refuses a delay out of the
 * screen's range. As for every AMF10 setting, the controller is in OFF (register 0x83 = 1).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Amf10InputSettingsTest {

    private final BtbScreens amf = new BtbScreens();

    /** On the screen's first row: the delay shown, one refused, the new one saved, written and shown again. */
    private void delay(String screen, String row, String shown, String refused, int value, int register) {
        // Demo 2 is opened with register 0x83 seeded to 1 before the settings screen is reached.
        amf.open(2, 0x83, 1).openSettings(screen);
        amf.tapShown(row);
        amf.tapValue(shown);
        amf.refused(refused);
        amf.keys(String.valueOf(value));
        amf.save();
        // Seconds are written unscaled: oil pressure's 7 lands in register 30 as 7.
        assertEquals(value, (int) amf.mem.get(register));
        amf.reopen(screen, register);
        amf.tapShown(row);
        // The reopened row must show the new value, for example "7 sec" for oil pressure.
        amf.tapValue(value + " sec");
    }

    @Test
    public void oilPressureWritesThePermissiveDelayAndRefusesLessThan2Seconds() {
        delay("Oil pressure", "Oil pressure switch", "5 sec", "1", 7, 30);
    }

    @Test
    public void temperatureWritesThePermissiveDelayAndRefusesMoreThan99Seconds() {
        delay("Temperature", "Over temperature switch", "5 sec", "100", 8, 32);
    }

    @Test
    public void fuelLevelWritesThePermissiveDelayAndRefusesLessThan2Seconds() {
        delay("Fuel level", "Fuel level switch", "5 sec", "1", 9, 34);
    }

    @Test
    public void userDefinedInputWritesThePermissiveDelayAndRefusesLessThan2Seconds() {
        delay("User-defined input", "User defined input 1", "5 sec", "1", 12, 45);
    }
}
