package lansafen.kutai.com.lansafen.gcu4k;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import lansafen.kutai.com.lansafen.gcu4k.communication.BroadMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The GC4K function menu (the live screen's FUNC key): about, output in manual mode and the current reset. */
@RunWith(RobolectricTestRunner.class)
public class Gc4kFunctionTest {

    @Test
    public void aboutShowsTheControllerItsPanelAndThisApp() {
        Gc4kUser u = new Gc4kUser(16);
        // Area 4 is the function key; touchArea finds its place by asking the power meter's
        // ClickEvent about every pixel of the surface.
        u.touchArea(4);
        u.tapShown("About");
        assertTrue(u.phone.waitFor("GC4K-E", 5000));
        String about = u.phone.screen();
        for (String shown : new String[]{"V3.05", "SN16-001", "Panel-7", "1.90", "\"28\""}) {
            assertTrue(shown + " in\n" + about, about.contains(shown));
        }
    }

    @Test
    public void outputInManualModeWritesTheManualOutputAndShowsItAgain() {
        Gc4kUser u = new Gc4kUser(16);
        u.touchArea(4);
        u.tapShown("Output in manual mode");
        assertTrue(u.ticked("Disable"));
        u.tapShown("Enable");
        // The write reaches the controller in the background, so memory is polled until register
        // 0x4B holds 0x8001 rather than read once.
        assertTrue(u.phone.waitUntil(() -> u.mem.get(0x4B) == 0x8001, 10000));
        u.phone.tap("btn_home");
        u.touchArea(4);
        u.tapShown("Output in manual mode");
        assertTrue(u.ticked("Enable"));
        assertFalse(u.ticked("Disable"));
    }

    @Test
    public void currentResetIsSentOnlyAfterYes() {
        Gc4kUser u = new Gc4kUser(16);
        List<Integer> sent = new ArrayList<>();
        // The receiver records the first int parameter of every GCU message, with 0 when the extra
        // is absent; adding CATEGORY_DEFAULT to the filter lets intents that carry that category
        // match.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getIntExtra(BroadMessage.MESSAGE_GCU_IN_Param_0, 0));
            }
        }, new IntentFilter(BroadMessage.ACTION_GCU_MSG) {{ addCategory(Intent.CATEGORY_DEFAULT); }});
        u.touchArea(4);
        u.tapShown("Reset current reading");
        u.answer("btn_no");
        assertFalse(sent.contains(BroadMessage.GCU_IN_WriteCurrentReset));
        u.tapShown("About");
        u.tapShown("Reset current reading");
        u.answer("btn_yes");
        // Exactly one reset counted means the No answer sent nothing and the Yes answer sent it
        // once, not twice.
        assertEquals(1, sent.stream().filter(p -> p == BroadMessage.GCU_IN_WriteCurrentReset).count());
    }
}
