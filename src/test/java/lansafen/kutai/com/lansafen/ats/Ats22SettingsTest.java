package lansafen.kutai.com.lansafen.ats;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The ATS22's settings (Demo 10, in OFF, where they are editable): each screen writes one value to
 * the controller, shows it again when reopened, and refuses a value out of its range.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Ats22SettingsTest {
    private static final String LIST = "ATS22SystemSettingActivtiy";

    private AtsScreens s;

    @Test
    public void timeDelayVoltageAndFrequencyWriteTheController() {
        open();
        // TDEN 10 -> 20 s; 0-999
        s.tapShown("Time delay");
        s.tapRow("Emergency to normal delay (TDEN)");
        s.enter("10 sec", "1000", "20");
        s.backAndSave(LIST);
        s.awaitDevice(4, 20);
        s.tapShown("Time delay");
        assertTrue(s.phone.waitFor("20sec", 5000));
        s.leave(LIST);

        // utility over voltage 250 -> 260 V, kept in tens of volts; 110-530 V
        s.tapShown("Voltage");
        s.tapRow("Utility voltage protection");
        s.enter("250 Vac", "540", "260");
        s.backAndSave(LIST);
        s.awaitDevice(9, 26);
        s.tapShown("Voltage");
        s.tapRow("Utility voltage protection");
        assertTrue(s.phone.waitFor("260 Vac", 5000));
        s.leave(LIST);

        // utility over frequency 55 -> 57 Hz; 51-75 Hz
        s.tapShown("Frequency");
        s.tapRow("Utility frequency protection");
        s.enter("55 Hz", "76", "57");
        s.backAndSave(LIST);
        s.awaitDevice(12, 57);
        s.tapShown("Frequency");
        s.tapRow("Utility frequency protection");
        assertTrue(s.phone.waitFor("57 Hz", 5000));
    }

    @Test
    public void manualTestAutomaticExerciseAndCommunicationWriteTheController() {
        open();
        // the manual test runs with load
        s.tapShown("Manual test load");
        s.tapRow("Manual test load");
        s.tapShown("With load");
        s.backAndSave(LIST);
        s.awaitDevice(29, 1);
        s.tapShown("Manual test load");
        assertTrue(s.phone.waitFor("With load", 5000));
        s.leave(LIST);

        // exercise duration 30 -> 45 min; 0-60
        s.tapShown("Automatic exercise");
        s.tapRow("Automatic exercise");
        s.enter("30 min", "61", "45");
        s.backAndSave(LIST);
        s.awaitDevice(27, 45);
        s.tapShown("Automatic exercise");
        s.tapRow("Automatic exercise");
        assertTrue(s.phone.waitFor("45 min", 5000));
        s.leave(LIST);

        // Modbus address and baud rate are shown as the controller holds them, and locked
        s.tapShown("Communication");
        s.tapRow("Modbus settings");
        assertTrue(s.phone.waitFor("9600", 5000));
        TextView address = (TextView) ReflectionHelpers.getField(s.phone.top(), "textViewSlaveAddressValue");
        assertEquals("7", address.getText().toString());
        s.touch(address);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void communicationShowsAControllerWithNoBaudRateSetAndLeavesItSo() {
        s = new AtsScreens(10);
        s.device.put(114, 0x4100); // OFF, remote control
        s.device.put(34, 0x8007); // Modbus address 7, with bit 15 set
        s.device.put(35, 0); // no baud rate set
        s.open().openSettings(LIST);
        s.tapShown("Communication");
        s.tapRow("Modbus settings");
        TextView address = (TextView) ReflectionHelpers.getField(s.phone.top(), "textViewSlaveAddressValue");
        assertTrue(s.phone.waitUntil(() -> "7".contentEquals(address.getText()), 5000));
        TextView baudRate = (TextView) ReflectionHelpers.getField(s.phone.top(), "textViewBaudRateValue");
        assertEquals("", baudRate.getText().toString());
        s.leave(LIST);
        assertEquals(Integer.valueOf(0x8007), s.device.get(34));
        assertEquals(Integer.valueOf(0), s.device.get(35));
    }

    private void open() {
        s = new AtsScreens(10);
        s.device.put(114, 0x4100); // OFF, remote control
        s.device.put(34, 7); // Modbus address
        s.device.put(35, 4); // 9600 baud
        s.open().openSettings(LIST);
    }
}
