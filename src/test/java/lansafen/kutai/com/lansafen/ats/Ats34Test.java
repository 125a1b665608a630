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
 * The ATS34 (Demo 9), a switch between two generators: its live screen from the controller's
 * frames and its mode buttons; its settings, each written to the controller and shown again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Ats34Test {
    private static final String LIST = "ATS34SystemSettingActivity";

    private AtsScreens s;

    @Test
    public void liveScreenShowsBothGeneratorsPositionAlarmsAndCountdownAndItsModeButtonsSwitchTheController() {
        s = new AtsScreens(9).open();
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

        s.device.put(113, 0x0008); // transfer delay, 5 s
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
        s = new AtsScreens(9);
        s.device.put(114, 0x4100); // OFF, remote control
        s.device.put(23, 0x8009); // Modbus address 9, with bit 15 set
        s.device.put(24, 0); // no baud rate set
        s.open().openSettings(LIST);

        // transfer delay 5 -> 8 s; 0-250
        s.tapShown("Time delay");
        s.tapRow("Transfer delay");
        s.enter("5 sec", "251", "8");
        s.backAndSave(LIST);
        s.awaitDevice(6, 8);
        s.tapShown("Time delay");
        s.tapRow("Transfer delay");
        assertTrue(s.phone.waitFor("8 sec", 5000));
        s.leave(LIST);

        // generator 1 over voltage 250 -> 260 V; 110-550
        s.tapShown("Voltage");
        s.tapRow("Generator 1 voltage protection");
        s.enter("250 Vac", "560", "260");
        s.backAndSave(LIST);
        s.awaitDevice(9, 26);
        s.tapShown("Voltage");
        s.tapRow("Generator 1 voltage protection");
        assertTrue(s.phone.waitFor("260 Vac", 5000));
        s.leave(LIST);

        // generator 1 over frequency 55 -> 57 Hz; 51-75
        s.tapShown("Frequency");
        s.tapRow("Generator 1 frequency protection");
        s.enter("55 Hz", "76", "57");
        s.backAndSave(LIST);
        s.awaitDevice(12, 57);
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
        // nothing was changed: no save prompt, and the controller keeps its address word
        s.leave(LIST);
        assertEquals(Integer.valueOf(0x8009), s.device.get(23));
        assertEquals(Integer.valueOf(0), s.device.get(24));
    }

    @Test
    public void leadGeneratorPanelShowsTheReloadedDutyCycleAfterANoToSave() {
        s = new AtsScreens(9);
        s.device.put(114, 0x4100); // OFF, remote control
        s.open().openSettings(LIST);

        // duty cycle 10 -> 20 h, then another row and no to the save prompt
        s.tapShown("Time delay");
        s.tapRow("Lead generator");
        s.tapShown("Alternate by duty cycle");
        s.enter("10", "251", "20");
        s.tapRow("Transfer delay");
        s.tapShown("btn_no");

        // the lead panel again shows the controller's 10 h, not the discarded 20
        s.tapRow("Lead generator");
        s.tapShown("Alternate by duty cycle");
        TextView duty = (TextView) ReflectionHelpers.getField(s.phone.top(), "textViewDutyCycleValue");
        assertEquals("10", duty.getText().toString());
    }
}
