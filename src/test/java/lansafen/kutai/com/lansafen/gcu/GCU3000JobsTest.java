package lansafen.kutai.com.lansafen.gcu;

import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.InfoClass;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GCU3000.GCU3000Activity;
import lansafen.kutai.com.lansafen.gcu4k.function.ButtonDelay;
import lansafen.kutai.com.lansafen.gcu4k.function.Gauge;

import static lansafen.kutai.com.lansafen.gcu.GcuScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * GCU-3000 ("Demo 1", type 1): the live screen drawn from the controller's 0x31/0x32 frames, its
 * touch areas, the function menu, and each settings screen (a value written to the controller and
 * shown again, one out of range refused). Modes are 1 auto, 2 off, 3 manual; settings change only
 * in Off.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GCU3000JobsTest {
    private GcuScreens gcu;

    @Before
    public void controller() {
        gcu = new GcuScreens("SN01-001", "Demo 1", "GCU3000", 2, 69);
    }

    @After
    public void leave() {
        gcu.leave();
    }

    @Test
    public void theLiveScreenShowsTheControllerAndItsButtonsSwitchModeGaugeAndLeave() {
        gcu.device.put(MODE, 1); // auto
        gcu.open();
        InfoClass info = GCU3000Activity.infoClass;
        // the values of the controller's frames, decoded from BCD: 1234 h run, 27.2 V, 230.0 V,
        // 50.0 Hz (jittering), oil 45 psi, 82 °C (both kept in tenths)
        assertEquals(1234, info.intRunning);
        assertEquals(27, info.battery, 0.5);
        assertEquals(230, info.v12, 2);
        assertEquals(50, info.hz, 0.3);
        assertEquals(450, info.psi);
        assertEquals(820, info.tempture);
        int auto = gcu.pixel(AUTO_X, BUTTON_Y), off = gcu.pixel(OFF_X, BUTTON_Y);

        // OFF: the controller switches, the screen follows and lights the OFF button
        gcu.phone.touch(OFF_X, BUTTON_Y);
        gcu.awaitDevice(MODE, 2);
        for (int i = 0; i < 30 && (info.intSwitchMode != 2 || info.intSwitchProcess != 0xFF); i++) gcu.phone.waitMs(100);
        assertEquals(2, info.intSwitchMode);
        // once a frame is drawn since
        assertTrue(gcu.phone.waitUntil(() -> off != gcu.pixel(OFF_X, BUTTON_Y) && auto != gcu.pixel(AUTO_X, BUTTON_Y), 5000));

        // a long press on the first gauge picks what it shows
        gcu.longTouch(80, 100);
        assertTrue(gcu.phone.waitFor("\"Gauge 1\"", 2000));
        gcu.scrollTo("select_dialog_listview", "Frequency"); // the landscape screen shows the first rows of the list
        gcu.phone.tap("Frequency");
        assertEquals(11, GCU3000Activity.mainPowerMeter.getInt(Gauge.GaugeName.GAUGE_1)); // its ordinal in the phase's list

        // with remote switching off in the controller the mode buttons send nothing
        gcu.device.put(gcu.remote, 0);
        for (int i = 0; i < 150 && info.bRemoteControl; i++) gcu.phone.waitMs(100); // the controller reports its config every 5th second
        assertFalse(info.bRemoteControl);
        // and not because the lock-out after the OFF key (about 1 s) is still on
        assertTrue(gcu.phone.waitUntil(() -> ((ButtonDelay) ReflectionHelpers.getField(gcu.phone.top(), "buttonDelay")).isDelay(), 10000));
        gcu.phone.touch(MANU_X, BUTTON_Y);
        gcu.phone.waitMs(1500);
        assertEquals(Integer.valueOf(2), gcu.device.get(MODE));

        // the close icon at the title's right end leaves the device
        gcu.phone.touch(621, 15);
        assertTrue(gcu.phone.waitFor("== UserPanel", 3000));
    }

    @Test
    public void theFunctionMenuShowsAboutAndOpensTheSettingsList() {
        gcu.open();
        gcu.phone.touch(FUNC_X, BUTTON_Y);
        assertTrue(gcu.phone.waitFor("About", 3000));
        gcu.phone.tap("About");
        assertTrue(gcu.phone.waitFor("GCU-3000", 3000));
        assertTrue(gcu.phone.screen().contains("\"SN01-001\""));
        assertTrue(gcu.phone.screen().contains("\"V3.00\"")); // the controller's firmware
        gcu.phone.tap("System settings");
        assertTrue(gcu.phone.waitFor("== GCU3000SystemSettingActivity", 3000));
        assertTrue(gcu.phone.screen().contains("\"User-defined input\""));
        // home leaves the settings and the menu for the device screen
        gcu.phone.tap("btn_home");
        assertTrue(gcu.phone.waitFor("== GCU3000Activity", 3000));
    }

    @Test
    public void voltageSetting() {
        gcu.settingsWith(8, 25); // over-voltage alarm, tens of volts
        gcu.openRow("Voltage", "VoltageSetting");
        gcu.enter("Over voltage alarm", "250 VAC", "600", "260");
        gcu.savedAndShown("Voltage", "VoltageSetting", "Over voltage alarm", 8, 26, "260 VAC");
    }

    @Test
    public void currentSetting() {
        gcu.settingsWith(14, 3); // over-current shutdown
        gcu.openRow("Current", "CurrentSetting");
        gcu.enter("Over current setting", "3", "61", "5");
        gcu.savedAndShown("Current", "CurrentSetting", "Over current setting", 14, 5, "5");
    }

    @Test
    public void frequencySetting() {
        gcu.settingsWith(19, 55); // over-speed shutdown, Hz
        gcu.openRow("Frequency", "FrequencySetting");
        gcu.enter("Over / under speed protection", "55 HZ", "76", "62");
        gcu.savedAndShown("Frequency", "FrequencySetting", "Over / under speed protection", 19, 62, "62 HZ");
    }

    @Test
    public void fuelLevelSetting() {
        gcu.settingsWith(54, 5); // low fuel permissive delay, s
        gcu.openRow("Fuel level", "FuelLevelSetting");
        gcu.enter("Low fuel level protection", "5", "481", "20");
        gcu.savedAndShown("Fuel level", "FuelLevelSetting", "Low fuel level protection", 54, 20, "20");
    }

    @Test
    public void temperatureSetting() {
        gcu.settingsWith(32, 5); // over-temperature permissive delay, s
        gcu.openRow("Temperature", "TemperatureSetting");
        gcu.enter("Over temperature", "5", "100", "20");
        gcu.savedAndShown("Temperature", "TemperatureSetting", "Over temperature", 32, 20, "20");
    }

    @Test
    public void temperatureSensorBlockHeaterSwitchIsSaved() {
        gcu.open(); // the seed's controller: in Auto, its sensor not controlling the block heater (register 36: 0)
        gcu.phone.touch(OFF_X, BUTTON_Y); // settings change only in Off
        gcu.awaitDevice(MODE, 2);
        for (int i = 0; i < 30 && GCU3000Activity.infoClass.intSwitchMode != 2; i++) gcu.phone.waitMs(100);
        gcu.openSettings();
        gcu.openRow("Temperature", "TemperatureSetting");
        gcu.show("Temperature sensor", "Temperature sensor controls the block heater");
        gcu.touch((View) ReflectionHelpers.getField(gcu.phone.top(), "switchBlockHeater"));
        gcu.backAndSave();
        gcu.awaitDevice(36, 1);
        gcu.openRow("Temperature", "TemperatureSetting");
        gcu.show("Temperature sensor", "Temperature sensor controls the block heater");
        assertTrue(((CompoundButton) ReflectionHelpers.getField(gcu.phone.top(), "switchBlockHeater")).isChecked());
    }

    @Test
    public void oilPressureSetting() {
        gcu.settingsWith(26, 20); // low oil pressure warning, psi
        gcu.openRow("Oil pressure", "OilPressureSetting");
        gcu.enter("Low oil pressure protection", "20 Psi", "100", "25");
        // not saved when another panel opens: the panel shows the stored value and switch again
        gcu.touch((View) ReflectionHelpers.getField(gcu.phone.top(), "switchLowOilPressure"));
        gcu.phone.tap("Oil pressure switch");
        assertTrue(gcu.phone.waitFor("btn_no", 3000));
        gcu.phone.tap("btn_no");
        gcu.show("Low oil pressure protection", "20 Psi");
        assertTrue(((CompoundButton) ReflectionHelpers.getField(gcu.phone.top(), "switchLowOilPressure")).isChecked());
        gcu.enter("Low oil pressure protection", "20 Psi", "100", "25");
        gcu.savedAndShown("Oil pressure", "OilPressureSetting", "Low oil pressure protection", 26, 25, "25 Psi");
    }

    @Test
    public void programmableInputSetting() {
        gcu.settingsWith(57, 5); // input A permissive delay, s
        gcu.openRow("User-defined input", "ProgrammableSetting");
        gcu.enter("Input A", "5 sec", "100", "20");
        gcu.savedAndShown("User-defined input", "ProgrammableSetting", "Input A", 57, 20, "20 sec");
    }

    @Test
    public void engineSetting() {
        gcu.settingsWith(42, 3); // start attempts
        gcu.openRow("Engine", "EngineStartSettings");
        gcu.enter("Engine start parameters", "3 Attempts", "10", "5");
        gcu.savedAndShown("Engine", "EngineStartSettings", "Engine start parameters", 42, 5, "5 Attempts");
    }

    @Test
    public void batterySetting() {
        gcu.settingsWith(39, 11); // low battery warning, V
        gcu.openRow("Battery", "BatterySetting");
        gcu.enter("Abnormal battery voltage", "11 VDC", "24", "12");
        gcu.savedAndShown("Battery", "BatterySetting", "Abnormal battery voltage", 39, 12, "12 VDC");
    }

    @Test
    public void communicationSettingShowsTheControllersModbusSetupAndTakesNoEdit() {
        gcu.device.put(71, 4); // baud rate 4 of 1200..19200
        gcu.settingsWith(70, 7); // Modbus slave address
        gcu.openRow("Communication", "CommunicationSetting");
        gcu.show("Modbus settings", "7");
        assertTrue(gcu.phone.screen().contains("\"9600\""));
        // the screen keeps the panel disabled: its address opens no keypad
        Dialog before = ShadowDialog.getLatestDialog();
        gcu.tapValue("7");
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void communicationSettingShowsAControllerWithNoBaudRateSetAndLeavesItSo() {
        gcu.device.put(71, 0); // no baud rate set
        gcu.settingsWith(70, 7); // Modbus slave address
        gcu.openRow("Communication", "CommunicationSetting");
        gcu.show("Modbus settings", "7");
        gcu.phone.back(); // nothing was changed: no save prompt
        assertTrue(gcu.phone.waitFor("== GCU3000SystemSettingActivity", 3000));
        assertEquals(Integer.valueOf(0), gcu.device.get(71));
    }
}
