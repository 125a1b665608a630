package lansafen.kutai.com.lansafen.gcu;

import android.app.Dialog;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.InfoClass;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GCU100.GCU100Activity;
import lansafen.kutai.com.lansafen.gcu4k.function.ButtonDelay;
import lansafen.kutai.com.lansafen.gcu4k.function.Gauge;

import static lansafen.kutai.com.lansafen.gcu.GcuScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * GCU-100 ("Demo 4", type 4): the live screen drawn from the controller's 0x31/0x32 frames, its
 * touch areas, the function menu, and each settings screen (a value written to the controller and
 * shown again, one out of range refused). Settings change only in Off mode (1 on this controller).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GCU100JobsTest {
    private GcuScreens gcu;

    @Before
    public void controller() {
        gcu = new GcuScreens("SN04-001", "Demo 4", "GCU100", 1, 54);
    }

    @After
    public void leave() {
        gcu.leave();
    }

    @Test
    public void theLiveScreenShowsTheControllerAndItsButtonsSwitchModeGaugeAndLeave() {
        gcu.device.put(MODE, 0); // auto
        gcu.open();
        InfoClass info = GCU100Activity.infoClass;
        // the values of the controller's frames, decoded from BCD: 1234 h run, 27.2 V, 230.0 V, 50.0 Hz (jittering)
        assertEquals(1234, info.intRunning);
        assertEquals(27, info.battery, 0.5);
        assertEquals(230, info.v12, 2);
        assertEquals(50, info.hz, 0.3);
        int auto = gcu.pixel(AUTO_X, BUTTON_Y), off = gcu.pixel(OFF_X, BUTTON_Y);

        // OFF: the controller switches, the screen follows and lights the OFF button
        gcu.phone.touch(OFF_X, BUTTON_Y);
        gcu.awaitDevice(MODE, 1);
        for (int i = 0; i < 30 && (info.intSwitchMode != 1 || info.intSwitchProcess != 0xFF); i++) gcu.phone.waitMs(100);
        assertEquals(1, info.intSwitchMode);
        // once a frame is drawn since
        assertTrue(gcu.phone.waitUntil(() -> off != gcu.pixel(OFF_X, BUTTON_Y) && auto != gcu.pixel(AUTO_X, BUTTON_Y), 5000));

        // a long press on the first gauge picks what it shows
        gcu.longTouch(80, 100);
        assertTrue(gcu.phone.waitFor("\"Gauge 1\"", 2000));
        gcu.scrollTo("select_dialog_listview", "Frequency"); // the landscape screen shows the first rows of the list
        gcu.phone.tap("Frequency");
        assertEquals(11, GCU100Activity.mainPowerMeter.getInt(Gauge.GaugeName.GAUGE_1)); // its ordinal in the phase's list

        // with remote switching off in the controller the mode buttons send nothing
        gcu.device.put(gcu.remote, 0);
        for (int i = 0; i < 150 && info.bRemoteControl; i++) gcu.phone.waitMs(100); // the controller reports its config every 5th second
        assertFalse(info.bRemoteControl);
        // and not because the lock-out after the OFF key (about 1 s) is still on
        assertTrue(gcu.phone.waitUntil(() -> ((ButtonDelay) ReflectionHelpers.getField(gcu.phone.top(), "buttonDelay")).isDelay(), 10000));
        gcu.phone.touch(MANU_X, BUTTON_Y);
        gcu.phone.waitMs(1500);
        assertEquals(Integer.valueOf(1), gcu.device.get(MODE));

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
        assertTrue(gcu.phone.waitFor("GCU-100", 3000));
        assertTrue(gcu.phone.screen().contains("\"SN04-001\""));
        assertTrue(gcu.phone.screen().contains("\"V1.10\"")); // the controller's firmware
        gcu.phone.tap("System settings");
        assertTrue(gcu.phone.waitFor("== GCU100SystemSettingActivity", 3000));
        assertTrue(gcu.phone.screen().contains("\"User-defined input\""));
        // home leaves the settings and the menu for the device screen
        gcu.phone.tap("btn_home");
        assertTrue(gcu.phone.waitFor("== GCU100Activity", 3000));
    }

    @Test
    public void voltageSetting() {
        gcu.settingsWith(8, 25); // over-voltage alarm, tens of volts
        gcu.openRow("Voltage", "VoltageSetting");
        gcu.enter("Over voltage alarm", "250 VAC", "600", "260");
        gcu.savedAndShown("Voltage", "VoltageSetting", "Over voltage alarm", 8, 26, "260 VAC");
    }

    @Test
    public void aVoltageWarningShowsAsAWarningWithoutSoundOrMuteAndAShutdownSoundsUntilMuted() {
        gcu.settingsWith(8, 25); // 250 VAC over 230 V read, alarm action Warning
        gcu.openRow("Voltage", "VoltageSetting");
        gcu.enter("Over voltage alarm", "250 VAC", "600", "220");
        gcu.backAndSave();
        gcu.awaitDevice(8, 22);
        gcu.phone.tap("btn_home");
        assertTrue(gcu.phone.waitFor("== GCU100Activity", 3000));
        InfoClass info = GCU100Activity.infoClass;
        String warning = "AC over voltage warning", shutdown = "AC under voltage shutdown";
        assertTrue(gcu.phone.waitUntil(() -> info.alarm_msg.contains(warning), 5000));
        gcu.phone.waitMs(500);
        assertFalse(info.alarm_shutdown.get(info.alarm_msg.indexOf(warning))); // drawn with the warning mark
        assertFalse(info.bBuzz); // no sound, no MUTE
        int noMute = gcu.pixel(SILENCE_X, BUTTON_Y);

        // an under-voltage limit above the reading, its alarm action set to Shutdown
        gcu.openSettings();
        gcu.openRow("Voltage", "VoltageSetting");
        gcu.scrollTo("ListSystemSetting", "Under voltage alarm");
        gcu.show("Under voltage alarm", "190 VAC");
        gcu.phone.tap("Shutdown");
        gcu.tapValue("190 VAC");
        gcu.key("240");
        gcu.backAndSave();
        gcu.awaitDevice(7, 1);
        gcu.phone.tap("btn_home");
        assertTrue(gcu.phone.waitFor("== GCU100Activity", 3000));
        assertTrue(gcu.phone.waitUntil(() -> info.alarm_msg.contains(shutdown) && info.bBuzz, 5000));
        // MUTE shows once a frame is drawn; by then the drawing thread has listed the warning after the shutdown too
        assertTrue(gcu.phone.waitUntil(() -> noMute != gcu.pixel(SILENCE_X, BUTTON_Y), 5000));
        assertTrue(info.alarm_shutdown.get(info.alarm_msg.indexOf(shutdown)));
        assertFalse(info.alarm_shutdown.get(info.alarm_msg.indexOf(warning)));
        gcu.phone.touch(SILENCE_X, BUTTON_Y);
        assertFalse(info.bBuzz);
        assertTrue(gcu.phone.waitUntil(() -> noMute == gcu.pixel(SILENCE_X, BUTTON_Y), 5000)); // MUTE gone
        assertTrue(info.alarm_msg.contains(shutdown));
    }

    @Test
    public void currentSetting() {
        gcu.settingsWith(14, 90); // over-current level, %
        gcu.openRow("Current", "CurrentSetting");
        gcu.enter("Over current setting", "90 %", "100", "95");
        gcu.savedAndShown("Current", "CurrentSetting", "Over current setting", 14, 95, "95 %");
    }

    @Test
    public void frequencySetting() {
        gcu.settingsWith(16, 55); // over-frequency shutdown, Hz
        gcu.openRow("Frequency", "FrequencySetting");
        gcu.enter("Over frequency", "55 HZ", "76", "62");
        gcu.savedAndShown("Frequency", "FrequencySetting", "Over frequency", 16, 62, "62 HZ");
    }

    @Test
    public void fuelLevelSetting() {
        gcu.settingsWith(43, 10); // low fuel switch delay, s
        gcu.openRow("Fuel level", "FuelLevelSetting");
        gcu.enter("Fuel level switch", "10 sec", "100", "20");
        gcu.savedAndShown("Fuel level", "FuelLevelSetting", "Fuel level switch", 43, 20, "20 sec");
    }

    @Test
    public void temperatureSetting() {
        gcu.settingsWith(27, 10); // over-temperature switch delay, s
        gcu.openRow("Temperature", "TemperatureSetting");
        gcu.enter("Over temperature switch", "10 sec", "1", "25");
        gcu.savedAndShown("Temperature", "TemperatureSetting", "Over temperature switch", 27, 25, "25 sec");
    }

    @Test
    public void oilPressureSetting() {
        gcu.settingsWith(25, 10); // oil pressure switch delay, s
        gcu.openRow("Oil pressure", "OilPressureSetting");
        gcu.enter("Oil pressure switch", "10 sec", "100", "30");
        gcu.savedAndShown("Oil pressure", "OilPressureSetting", "Oil pressure switch", 25, 30, "30 sec");
    }

    @Test
    public void userDefinedInputSetting() {
        gcu.settingsWith(46, 5); // input 1 delay, s
        gcu.openRow("User-defined input", "UserDefineSetting");
        // a contact type picked and not saved when input 2 opens: input 1 shows the stored one (None) again
        gcu.show("User defined input 1", "5 sec");
        gcu.phone.tap("Normally open (NO)");
        gcu.phone.tap("User defined input 2");
        assertTrue(gcu.phone.waitFor("btn_no", 3000));
        gcu.phone.tap("btn_no");
        gcu.show("User defined input 1", "5 sec");
        assertNotEquals(View.VISIBLE, ((View) gcu.phone.find("Normally open (NO)").getParent()).findViewById(R.id.ImageTick).getVisibility());
        gcu.enter("User defined input 1", "5 sec", "100", "12");
        gcu.savedAndShown("User-defined input", "UserDefineSetting", "User defined input 1", 46, 12, "12 sec");
    }

    @Test
    public void engineSetting() {
        gcu.settingsWith(29, 3); // start attempts
        gcu.openRow("Engine", "EngineStartSettings");
        gcu.enter("Engine start parameters", "3 Attempts", "10", "5");
        gcu.savedAndShown("Engine", "EngineStartSettings", "Engine start parameters", 29, 5, "5 Attempts");
    }

    @Test
    public void batterySetting() {
        gcu.settingsWith(37, 11); // low battery warning, V
        gcu.openRow("Battery", "BatteryChargeSetting");
        gcu.enter("Abnormal battery voltage", "11 VDC", "24", "12");
        gcu.savedAndShown("Battery", "BatteryChargeSetting", "Abnormal battery voltage", 37, 12, "12 VDC");
    }

    @Test
    public void communicationSettingShowsTheControllersModbusSetupAndTakesNoEdit() {
        gcu.device.put(56, 4); // baud rate 4 of 1200..19200
        gcu.settingsWith(55, 7); // Modbus slave address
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
        gcu.device.put(56, 0); // no baud rate set
        gcu.settingsWith(55, 7); // Modbus slave address
        gcu.openRow("Communication", "CommunicationSetting");
        gcu.show("Modbus settings", "7");
        gcu.phone.back(); // nothing was changed: no save prompt
        assertTrue(gcu.phone.waitFor("== GCU100SystemSettingActivity", 3000));
        assertEquals(Integer.valueOf(0), gcu.device.get(56));
    }
}
