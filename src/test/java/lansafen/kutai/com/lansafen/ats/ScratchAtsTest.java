package lansafen.kutai.com.lansafen.ats;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchAtsTest {
    @Test
    public void explore() throws Exception {
        int type = Integer.getInteger("ats.type", 10);
        String list = System.getProperty("ats.list");
        String[] screens = System.getProperty("ats.screens").split(",");
        AtsScreens s = new AtsScreens(type);
        if (type == 3) s.device.put(1, 1); else s.device.put(114, 0x4100);
        s.open();
        s.phone.shot("/tmp/scr_live.png");
        System.out.println("LIVE " + s.phone.screen());
        s.openSettings(list);
        for (String screen : screens) {
            s.tapShown(screen);
            s.phone.waitMs(500);
            System.out.println("SCREEN " + screen + "\n" + s.phone.screen());
            ListView lv = (ListView) s.phone.find("ListSystemSetting");
            int n = lv.getAdapter().getCount();
            for (int i = 0; i < n; i++) {
                Object item = lv.getAdapter().getItem(i);
                String title = item instanceof java.util.Map ? String.valueOf(((java.util.Map<?, ?>) item).get("TextDescript")) : String.valueOf(item);
                if (title.isEmpty() || i >= lv.getChildCount()) { System.out.println("ROW " + i + " not shown: " + title); continue; }
                s.touch(lv.getChildAt(i));
                s.phone.waitMs(300);
                System.out.println("ROW " + i + " " + title + "\n" + s.phone.screen());
                s.phone.shot("/tmp/scr_" + screen.replace(' ', '_') + "_" + i + ".png");
            }
            s.touch((View) AtsScreens.field(s.phone.top(), "btnBack"));
            s.phone.waitMs(300);
            if (s.phone.find("btn_no") != null) s.phone.tap("btn_no");
            s.phone.waitMs(500);
        }
    }
}
