package lansafen.kutai.com.lansafen.ats;

import android.widget.TextView;

import java.util.Arrays;

import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.InfoClassBTB;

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
 * The ATS33 (Demo 8), a switch between two generators: its live screen from the controller's
 * frames and its mode buttons; its settings, each written to the controller and shown again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Ats33Test {
    private static final String LIST = "ATS33SystemSettingActivity";

    private AtsScreens s;

    @Test
    public void liveScreenShowsBothGeneratorsPositionAlarmsAndCountdownAndItsModeButtonsSwitchTheController() {
        s = new AtsScreens(8).open();
        InfoClassBTB info = s.info();
        assertEquals(220, info.v12Normal, 1); // generator 1
        assertEquals(219, info.v31Genset, 1); // generator 2
        assertEquals(49.9, info.hzGenset, 0.3);
        assertEquals(4, info.intSwitchMode); // AUTO

        int[] open = s.pixelsOf("drawableGensetClosePower");
        s.device.put(109, 0x80); // on generator 2
        assertTrue(s.phone.waitUntil(() -> info.intStatus == 0x80 && !Arrays.equals(open, s.pixelsOf("drawableGensetClosePower")), 5000));

        s.device.put(110, 0x0200);
        assertTrue(s.phone.waitUntil(() -> info.alarm_msg.contains("Generator 2 over voltage") && info.bBuzz, 5000));

        s.device.put(113, 0x0008); // generator 1 transfer delay, 5 s
        assertTrue(s.phone.waitUntil(() -> info.count_msg.contains("Time delay: generator 1"), 5000));
        assertEquals(5, info.countMax);

        s.touchModeArea(AtsScreens.OFF);
        s.awaitDevice(114, 0x4100);
        assertTrue(s.phone.waitUntil(() -> info.intSwitchMode == 2, 5000));
        s.touchModeArea(AtsScreens.AUTO);
        s.awaitDevice(114, 0x8100);
    }

    @Test
    public void timeDelayVoltageFrequencyAndCommunicationShowAndWriteTheController() {
        s = new AtsScreens(8);
        s.device.put(114, 0x4100); // OFF, remote control
        s.device.put(25, 9); // Modbus address
        s.device.put(26, 0); // no baud rate set
        s.open().openSettings(LIST);

        // generator 1 duty time 10 -> 12 h; 1-999
        s.tapShown("Time delay");
        s.tapRow("Generator 1 duty time");
        s.enter("10 hour", "1000", "12");
        s.backAndSave(LIST);
        s.awaitDevice(5, 12);
        s.tapShown("Time delay");
        assertTrue(s.phone.waitFor("12hour", 5000));
        s.leave(LIST);

        // generator 1 over voltage 250 -> 260 V; 110-550
        s.tapShown("Voltage");
        s.tapRow("Generator 1 voltage protection");
        s.enter("250 Vac", "560", "260");
        s.backAndSave(LIST);
        s.awaitDevice(11, 26);
        s.tapShown("Voltage");
        s.tapRow("Generator 1 voltage protection");
        assertTrue(s.phone.waitFor("260 Vac", 5000));
        s.leave(LIST);

        // generator 1 over frequency 55 -> 57 Hz; 51-75
        s.tapShown("Frequency");
        s.tapRow("Generator 1 frequency protection");
        s.enter("55 Hz", "76", "57");
        s.backAndSave(LIST);
        s.awaitDevice(14, 57);
        s.tapShown("Frequency");
        s.tapRow("Generator 1 frequency protection");
        assertTrue(s.phone.waitFor("57 Hz", 5000));
        s.leave(LIST);

        // the Modbus settings are shown as the controller holds them, and locked
        s.tapShown("Communication");
        s.tapRow("Modbus settings");
        TextView address = (TextView) ReflectionHelpers.getField(s.phone.top(), "textViewSlaveAddressValue");
        assertTrue(s.phone.waitUntil(() -> "9".contentEquals(address.getText()), 5000));
        s.touch(address);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // nothing was changed: no save prompt, and the controller keeps its registers
        s.leave(LIST);
        assertEquals(Integer.valueOf(0), s.device.get(26));
    }
}
