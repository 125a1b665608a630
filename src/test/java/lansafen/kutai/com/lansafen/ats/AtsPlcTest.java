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
 * The ATSPLC (Demo 3): its live screen from the controller's frames, its mode and manual buttons;
 * its settings, each written to the controller and shown again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AtsPlcTest {
    private static final String LIST = "ATSPLCSystemSettingActivtiy";
    /** Its fourth mode button; ClickEvent's engine start/stop area (manual mode). */
    private static final int MANU = 2, ENGINE = 9;

    private AtsScreens s;

    @Test
    public void liveScreenShowsSourcesLoadPositionAlarmsAndCountdownAndItsButtonsSwitchTheController() {
        s = new AtsScreens(3).open();
        InfoClassBTB info = s.info();
        // 400.0 / 231.0 V, 120.0 A, 50.0 Hz on the utility; 399.0 / 230.5 V, 49.9 Hz on the generator
        assertEquals(400, info.v12Normal, 2);
        assertEquals(231, info.v1NNormal, 1);
        assertEquals(120, info.L1A, 3);
        assertEquals(50.0, info.hzNormal, 0.3);
        assertEquals(399, info.v31Genset, 2);
        assertEquals(49.9, info.hzGenset, 0.3);
        assertEquals(0, info.intSwitchMode); // AUTO

        // in AUTO with the utility live the switch is closed on the utility
        assertTrue(s.phone.waitUntil(() -> info.intStatus == 0x1000, 5000));
        int[] closed = s.pixelsOf("drawableNormalClosePower");

        s.device.put(123, 0x0002);
        assertTrue(s.phone.waitUntil(() -> info.alarm_msg.contains("Generator over voltage") && info.bBuzz, 5000));

        s.device.put(119, 0x0001); // engine start delay, TDES 3 s
        assertTrue(s.phone.waitUntil(() -> info.count_msg.contains("Time delay: engine start"), 5000));
        assertEquals(3, info.countMax);

        // OFF, MANU, then the engine button (the controller's engine is running: it asks to stop)
        s.touchModeArea(AtsScreens.OFF);
        s.awaitDevice(1, 1);
        assertTrue(s.phone.waitUntil(() -> info.intSwitchMode == 1 && info.intStatus == 0
                && !Arrays.equals(closed, s.pixelsOf("drawableNormalClosePower")), 5000)); // OFF opens the switch
        s.touchModeArea(MANU);
        s.awaitDevice(1, 2);
        assertTrue(s.phone.waitUntil(() -> info.intSwitchMode == 2, 5000));
        s.touchArea(ENGINE);
        s.awaitDevice(125, 0x80);
        assertTrue(s.phone.waitUntil(() -> info.intSwitchATSPLC == 0x80, 5000));
    }

    @Test
    public void timeDelayVoltageFrequencyExerciseAndCommunicationShowAndWriteTheController() {
        s = new AtsScreens(3);
        s.device.put(1, 1); // OFF
        s.device.put(52, 0x8009); // Modbus address 9, with bit 15 set
        s.open().openSettings(LIST);

        // TDEN 10 -> 20 s (its bytes swapped on the wire); 0-900
        s.tapShown("Time delay");
        s.tapRow("Emergency to normal delay (TDEN)");
        s.enterIn("textViewTDENValue", "901", "20");
        s.backAndSave(LIST);
        s.awaitDevice(7, 20);
        s.tapShown("Time delay");
        assertTrue(s.phone.waitFor("\"20\"", 5000)); // the TDEN row's value
        s.leave(LIST);

        // utility over voltage 250 -> 260 V; 110-530
        s.tapShown("Voltage");
        s.tapRow("Utility voltage protection");
        s.enter("250 Vac", "540", "260");
        s.backAndSave(LIST);
        s.awaitDevice(20, 26);
        s.tapShown("Voltage");
        s.tapRow("Utility voltage protection");
        assertTrue(s.phone.waitFor("260 Vac", 5000));
        s.leave(LIST);

        // utility over frequency 55 -> 57 Hz; 51-75
        s.tapShown("Frequency");
        s.tapRow("Utility frequency protection");
        s.enter("55 Hz", "76", "57");
        s.backAndSave(LIST);
        s.awaitDevice(25, 57);
        s.tapShown("Frequency");
        s.tapRow("Utility frequency protection");
        assertTrue(s.phone.waitFor("57 Hz", 5000));
        s.leave(LIST);

        // exercise duration 30 -> 45 min; 0-60
        s.tapShown("Automatic exercise");
        s.tapRow("Automatic exercise");
        s.enter("30 min", "61", "45");
        s.backAndSave(LIST);
        s.awaitDevice(19, 45);
        s.tapShown("Automatic exercise");
        s.tapRow("Automatic exercise");
        assertTrue(s.phone.waitFor("45 min", 5000));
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
        assertEquals(Integer.valueOf(0x8009), s.device.get(52));
    }

    @Test
    public void currentTransformerDiscardedOnAnotherRowShowsTheStoredValueAgain() {
        s = new AtsScreens(3);
        s.device.put(1, 1); // OFF
        s.open().openSettings(LIST);
        s.tapShown("Voltage");

        // 250 -> 300 in the picker, then the Phase row, and NO to the save prompt
        s.phone.drag(70, 500, 70, 100);
        s.tapRow("Current transformer (CT)");
        s.tapShown("250");
        s.tapShown("300");
        s.phone.back();
        s.phone.drag(70, 100, 70, 500);
        s.tapRow("Phase");
        s.tapShown("btn_no");

        // back on the CT row, the panel shows the stored 250 as its list row does
        s.phone.drag(70, 500, 70, 100);
        assertTrue(s.phone.screen(), s.phone.waitFor("250/5A", 5000));
        s.tapRow("Current transformer (CT)");
        TextView ct = (TextView) ReflectionHelpers.getField(s.phone.top(), "textViewCurrentValue");
        assertEquals("250", ct.getText().toString());
    }

    @Test
    public void generatorVoltageSetpointShowsTheTensTheControllerKeeps() {
        s = new AtsScreens(3);
        s.device.put(1, 1); // OFF
        s.open().openSettings(LIST);
        s.tapShown("Voltage");
        s.phone.drag(70, 500, 70, 300);
        s.tapRow("Generator voltage protection");
        // the controller keeps tens of volts: 475 is saved as 470, so it is shown as 470 at once
        s.enter("250 Vac", "540", "475");
        assertTrue(s.phone.screen(), s.phone.waitFor("470 Vac", 5000));
    }
}
