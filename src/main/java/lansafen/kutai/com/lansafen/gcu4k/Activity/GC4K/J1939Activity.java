/*
 * Builds a full-screen table of J1939 parameters: a coloured header row, a scrolling list of rows
 * and a home button below, all placed at absolute positions inside one FrameLayout. onCreate first
 * calls CreateJ1939ListView, which derives every column width and band height from the screen size
 * and keeps the widths in fields. It then calls upJ1939, which turns each group of four resource
 * strings into one row map and hands those same widths to J1939Adapter, so row cells line up under
 * the header cells. Calling them in the other order would pass zero widths to the adapter.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.J1939Adapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class J1939Activity extends Activity {

    ImageButton imageButtonJ1939Home;
    FrameLayout frameLayoutJ1939;
    ListView listViewJ1939;

    /**
     * Column widths and list height in pixels. CreateJ1939ListView sets them and upJ1939 passes
     * them to the adapter.
     */
    int j1939_w_item;
    int j1939_w_spn;
    int j1939_w_descript_pad;
    int j1939_w_descript;
    int j1939_w_value;
    int j1939_w_value_pad;
    int j1939_h_list;

    /**
     * Vertical proportions of the usable height in units of 528: 50 for the title, 390 for the
     * list and 88 for the bottom band add up to 528.
     */
    private static final int J1939_RATE_LAY_SUM = 528;
    private static final int J1939_RATE_LAY_MIDDLE = 390;
    private static final int J1939_RATE_LAY_BOTTOM = 88;
    private static final int J1939_RATE_LAY_TOP = 50;

    /**
     * Horizontal proportions in units of 1024: 66 + 106 + 36 + 636 + 20 + 160 add up to exactly
     * 1024, so the columns and pads span the full width.
     */
    private static final int J1939_RATE_HOR_SUM = 1024;
    private static final int J1939_RATE_HOR_ITEM = 66;
    private static final int J1939_RATE_HOR_SPN = 106;
    private static final int J1939_RATE_HOR_DESCRIPTION = 636;
    private static final int J1939_RATE_HOR_DESCRIPTION_PAD = 36;
    private static final int J1939_RATE_HOR_VALUE = 160;
    private static final int J1939_RATE_HOR_VALUE_PAD = 20;

    /**
     * Each row takes four consecutive strings of a group array: SPN, a number, the description and
     * a value.
     */
    private static final int J1939_ITEM_NUM = 4;

    /**
     * Holds one string-array resource ID per group; upJ1939 walks it in index order.
     */
    private TypedArray groupJ1939ItemsID;

    private static final String TAG = "J1939Activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_j1939);

        frameLayoutJ1939 = (FrameLayout) findViewById(R.id.FrameLayoutJ1939);
        listViewJ1939 = new ListView(this);
        imageButtonJ1939Home = new ImageButton(this);
        CreateJ1939ListView();
        upJ1939();
    }

    void CreateJ1939ListView() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        // Height leaves out the status bar, so the three bands share only the visible area.
        int h = dm.heightPixels - SystemFunction.getStatusBarHeight(this);

        // Multiplying before dividing keeps integer precision. For example, w = 1280 gives an item
        // width of 1280*66/1024 = 82 (82.5 truncated), so the columns can total a few pixels less
        // than w.
        j1939_w_item = w * J1939_RATE_HOR_ITEM / J1939_RATE_HOR_SUM;
        j1939_w_spn = w * J1939_RATE_HOR_SPN / J1939_RATE_HOR_SUM;
        j1939_w_descript_pad = w * J1939_RATE_HOR_DESCRIPTION_PAD / J1939_RATE_HOR_SUM;
        j1939_w_descript = w * J1939_RATE_HOR_DESCRIPTION / J1939_RATE_HOR_SUM;
        j1939_w_value_pad = w * J1939_RATE_HOR_VALUE_PAD / J1939_RATE_HOR_SUM;
        j1939_w_value = w * J1939_RATE_HOR_VALUE / J1939_RATE_HOR_SUM;

        int h_title = h * J1939_RATE_LAY_TOP / J1939_RATE_LAY_SUM;
        j1939_h_list = h * J1939_RATE_LAY_MIDDLE / J1939_RATE_LAY_SUM;
        int h_bottom = h * J1939_RATE_LAY_BOTTOM / J1939_RATE_LAY_SUM;

        int text_title_size = 15;
        int H_title = h_title;
        // The title text scales from 15 at a 50-pixel title band. For example, h_title = 100 gives
        // 30, and the 1.4 factor makes 42.0.
        text_title_size = (text_title_size * H_title / 50);
        float scale = 1.4f;
        float real_title_text_size = text_title_size * scale;

        FrameLayout frameLayoutJ1939Title = new FrameLayout(this);
        frameLayoutJ1939Title.setY(0);
        frameLayoutJ1939Title.setX(0);
        frameLayoutJ1939Title.setBackgroundColor(0xFF5C94BE);

        // n4 is the running x offset across the header. The pad widths are skipped without views,
        // so the header text starts where the adapter places the row text.
        int n4 = 0;
        TextView textViewItem = new TextView(this);
        int txt_h = h_title;
        VoltageSettingLayout.setTextView(textViewItem, n4, 0, j1939_w_item, txt_h, Gravity.CENTER, 0, 0xFF000000, 1, real_title_text_size);

        textViewItem.setText(getResources().getString(R.string.gcu4k_j1939_item));
        frameLayoutJ1939Title.addView(textViewItem, lp);

        n4 += j1939_w_item;
        TextView textViewSPN = new TextView(this);
        VoltageSettingLayout.setTextView(textViewSPN, n4, 0, j1939_w_spn, txt_h, Gravity.CENTER, 0, 0xFF000000, 1, real_title_text_size);
        textViewSPN.setText(getResources().getString(R.string.gcu4k_j1939_spn));
        frameLayoutJ1939Title.addView(textViewSPN, lp);

        n4 += j1939_w_spn + j1939_w_descript_pad;
        TextView textViewDescription = new TextView(this);
        VoltageSettingLayout.setTextView(textViewDescription, n4, 0, j1939_w_descript, txt_h,
                Gravity.CENTER_VERTICAL, 0, 0xFF000000, 1, real_title_text_size);
        textViewDescription.setText(getResources().getString(R.string.gcu4k_j1939_description));
        frameLayoutJ1939Title.addView(textViewDescription, lp);

        n4 += j1939_w_descript + j1939_w_value_pad;
        TextView textViewValue = new TextView(this);
        VoltageSettingLayout.setTextView(textViewValue, n4, 0, j1939_w_value, txt_h,
                Gravity.CENTER_VERTICAL, 0, 0xFF000000, 1, real_title_text_size);
        textViewValue.setText(getResources().getString(R.string.gcu4k_j1939_value));
        frameLayoutJ1939Title.addView(textViewValue, lp);

        {
            // The list starts directly below the title band, at the same x as the header.
            int lay_h = h_title + 0;
            listViewJ1939.setX(0);
            listViewJ1939.setY(lay_h);
            listViewJ1939.setBackgroundColor(0xFFFFFFFF);
            // The divider is 2/390 of the list height; a 780-pixel list gets 4-pixel dividers.
            listViewJ1939.setDividerHeight(j1939_h_list * 2 / J1939_RATE_LAY_MIDDLE);

            lay_h += j1939_h_list;
            // The home button sits in the bottom band: 26/1024 of the width from the left and
            // 20/88 of the band down, with a size of 80/1024 by 55/88. The bitmap is rescaled to
            // exactly that size before it becomes the background.
            int x = (w * 26 / J1939_RATE_HOR_SUM);
            x += 0;
            int y = (h_bottom * 20 / J1939_RATE_LAY_BOTTOM);
            y += lay_h;
            int h2 = (h_bottom * 55 / J1939_RATE_LAY_BOTTOM);
            int w2 = (w * 80 / J1939_RATE_HOR_SUM);
            Bitmap srcBitmap1 = ((BitmapDrawable) getDrawable(R.mipmap.btn_home)).getBitmap();
            Bitmap resizedBitmap1 = Bitmap.createScaledBitmap(srcBitmap1, w2, h2, true);
            Drawable drawableHome = new BitmapDrawable(getResources(), resizedBitmap1);
            imageButtonJ1939Home.setX(x);
            imageButtonJ1939Home.setY(y);
            imageButtonJ1939Home.setBackground(drawableHome);
            frameLayoutJ1939.addView(imageButtonJ1939Home, lp);
        }

        frameLayoutJ1939.addView(listViewJ1939, w, j1939_h_list);
        // FrameLayout draws later children on top, so the title band is drawn above the list and
        // the button.
        frameLayoutJ1939.addView(frameLayoutJ1939Title, w, h_title);
    }

    private void upJ1939() {
        Map<String, Object> map;
        ArrayList<Map<String, Object>> list_map = new ArrayList<Map<String, Object>>();
        ArrayList<String> arrayList;
        // The "00" pattern pads row numbers to at least two digits: 7 becomes "07" and 123 stays
        // "123".
        DecimalFormat format = new DecimalFormat("00");

        {
            // row numbers run on across all groups
            int count = 0;
            for (int j = 0; j < groupJ1939ItemsID.length(); j++) {
                String[] strItems = getResources().getStringArray(groupJ1939ItemsID.getResourceId(j, 0));
                arrayList = new ArrayList<>(Arrays.asList(strItems));
                int lenGroup = strItems.length;
                // Integer division drops trailing strings that do not make up a full set of four;
                // 10 strings give 2 rows.
                int lenItem = lenGroup / J1939_ITEM_NUM;
                for (int i = 0; i < lenItem; i++) {
                    int k0 = i * J1939_ITEM_NUM;
                    String strSPN = arrayList.get(k0 + 0);
                    // Integer.valueOf throws NumberFormatException if the second string of a set
                    // is not a number, and nothing here catches it.
                    int rangeNum = Integer.valueOf(arrayList.get(k0 + 1));
                    String strDescription = arrayList.get(k0 + 2);
                    String strValue = arrayList.get(k0 + 3);
                    map = new HashMap<String, Object>();
                    count += 1;
                    map.put("TxtNum", format.format(count));
                    map.put("TxtSPN", strSPN);
                    map.put("TxtDescription", strDescription);
                    // The value column shows a placeholder of two em dashes, not the fourth string
                    // of the set.
                    map.put("TxtListValue", "\u2014 \u2014");
                    list_map.add(map);
                }
            }
        }

        // The keys and view IDs pair up by position. The widths array also carries the two pad
        // widths, in screen order.
        final J1939Adapter adapter = new J1939Adapter(this, list_map, R.layout.list_layout_j1939,
                new String[]{"TxtNum", "TxtSPN", "TxtDescription", "TxtListValue"},
                new int[]{R.id.TxtNum, R.id.TxtSPN, R.id.TxtDescription, R.id.TxtListValue},
                new int[]{j1939_w_item, j1939_w_spn, j1939_w_descript_pad, j1939_w_descript, j1939_w_value_pad, j1939_w_value}, j1939_h_list);
        // The adapter is attached in a message posted to the list view, so it runs on the UI
        // thread after the current work is done.
        listViewJ1939.post(new Runnable() {
            @Override
            public void run() {
                listViewJ1939.setAdapter(adapter);
            }
        });
    }
}
