package lansafen.kutai.com.lansafen.gcu4k;

import android.widget.CompoundButton;
import android.widget.ListView;

import stub.relay.RelayStandIn;

import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.Gcu4KActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * GC4K settings screens beyond the limits: programmable inputs and their names, theft alert, factory
 * reset, and event log and running hours.
 */
@RunWith(RobolectricTestRunner.class)
public class Gc4kSettingsMoreTest {

    @Test
    public void programmableInputAWritesItsDelayAndItsNameToTheController() {
        Gc4kUser u = new Gc4kUser(16).settings("Programmable I/O");
        u.tapShown("Programmable input A");
        u.tapValue("5 sec");
        // A delay of 100 must be refused with an error while the entry stays open, so the
        // following key still edits the same value and 8 is what gets saved at 0x3B.
        u.keys("100");
        assertTrue(u.phone.screen().contains("ERROR"));
        u.keys("8");
        u.phone.type("Output A", "Pump A");
        u.save();
        assertEquals(8, (int) u.mem.get(0x3B));
        // The input name goes to the relay apart from the memory write, so the test polls the
        // relay log for up to ten seconds.
        assertTrue(u.phone.waitUntil(() -> RelayStandIn.running().log().contains("name 2 SN16-001 Pump A"), 10000));
        u.tapShown("Programmable I/O");
        u.tapShown("Programmable input A");
        assertTrue(u.phone.waitFor("8 sec", 5000));
        assertTrue(u.phone.screen().contains("text=\"Pump A\""));
    }

    @Test
    public void theftAlertWritesTheShiftedAlert() {
        Gc4kUser u = new Gc4kUser(16).settings("Theft alert");
        u.tapShown("Theft alert");
        u.touchView(u.switches().get(1));
        assertTrue(u.phone.screen(), u.phone.waitFor("Sensitivity:5", 3000));
        u.save();
        // The stored word is 0x04 | 0x200, that is 0x204 or 516, set from the second switch and
        // its sensitivity.
        assertEquals(0x04 | 0x200, (int) u.mem.get(0x55));
        u.tapShown("Theft alert");
        u.tapShown("Theft alert");
        // The reopened page must read the switch state back from the stored word.
        assertTrue(((CompoundButton) u.switches().get(1)).isChecked());
    }

    @Test
    public void factorySettingsAreRestoredOnlyAfterYesAndCanBeRestoredAgain() {
        Gc4kUser u = new Gc4kUser(17).settings("Engine");
        u.tapShown("Idle timer");
        u.tapValue("10 min");
        u.keys("12");
        u.save();
        assertEquals(12, (int) u.mem.get(0x46));
        u.tapShown("Factory settings");
        assertTrue(u.phone.waitFor("Restore all settings to factory defaults?", 3000));
        // Answering no must leave the idle timer at 12 even after a one-second wait.
        u.answer("btn_no");
        u.phone.waitMs(1000);
        assertEquals(12, (int) u.mem.get(0x46));
        u.tapShown("Factory settings");
        u.answer("btn_yes");
        // the controller takes its defaults back and clears the request, so a second restore goes out again
        assertTrue(u.phone.waitUntil(() -> u.mem.get(0x46) == 10 && u.mem.get(0x53) == null
                && Gcu4KActivity.systemMemGCU4K.getSystemConfigGCU4k(0x53) == 0, 10000));
        assertTrue(u.phone.waitUntil(() -> !u.phone.screen().contains("Saving"), 10000));
        // Counting applied writes before the second restore proves that a fresh write goes out
        // rather than an old one being reused.
        int writes = writes();
        u.phone.back();
        u.tapShown("Factory settings");
        u.answer("btn_yes");
        assertTrue(u.phone.waitUntil(() -> writes() == writes + 1, 10000));
        assertTrue(u.phone.waitUntil(() -> !u.phone.screen().contains("Saving"), 10000));
        u.phone.back();
        u.tapShown("Engine");
        assertTrue(u.phone.waitFor("10 min", 5000));
    }

    private static int writes() {
        // Only exact log lines for serial SN17-001 are counted.
        return (int) RelayStandIn.running().log().stream().filter(l -> l.equals("config write SN17-001 applied")).count();
    }

    @Test
    public void eventLogAndRunningHoursClearsTheLogAndSetsTheHours() {
        Gc4kUser u = new Gc4kUser(17);
        // The live screen must have read all 24 log entries first, so clearing the log later has
        // something to remove.
        assertTrue(u.phone.waitUntil(() -> (int) ReflectionHelpers.getField(u.phone.top(), "eventLogsLen") == 24, 15000));
        u.settings("Event log and running hours");
        u.tapShown("Running hours");
        u.tapValue("1234 Hr");
        u.keys("1500");
        u.answer("btn_yes");
        // Running hours are stored in minutes: 1500 h times 60 is 90000 at 0x136.
        assertTrue(u.phone.waitUntil(() -> u.mem.get(0x136) == 1500 * 60, 10000));
        u.tapShown("Clear event log");
        u.answer("btn_yes");
        assertTrue(u.phone.waitUntil(() -> u.phone.find("Clear event log") != null && u.phone.screen().contains("1500 Hr"), 10000));
        // back on the live screen its event page reads the emptied log
        u.phone.tap("btn_home");
        u.swipe(true);
        // The list is fetched once and polled until both the field and its adapter report zero
        // entries.
        ListView events = (ListView) ReflectionHelpers.getField(u.phone.top(), "listViewEventLogs");
        assertTrue(u.phone.waitUntil(() -> (int) ReflectionHelpers.getField(u.phone.top(), "eventLogsLen") == 0
                && events.getAdapter() != null && events.getAdapter().getCount() == 0, 15000));
    }
}
