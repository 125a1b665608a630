/*
 * Builds an event log screen in code: a coloured header row of five column titles, a list of log
 * rows below it, and a home button image at the bottom, all sized as fractions of the screen.
 * Column widths come from a 1024-unit horizontal grid and row heights from a 528-unit vertical
 * grid. The computed widths are stored in fields so the list adapter gets the same values as the
 * header. Rows are built from a string array resource, one per entry.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.adapter.EventLogsAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class EventLogActivity extends Activity {

    private static final String TAG = "EventLogActivity";
    FrameLayout frameLayoutEventLogs;
    ListView listViewEventLogs;
    ImageButton imageEventButtonHome;
    /**
     * Horizontal grid units: item 71 + date 135 + time 108 + event 141 + pad 24 + details 545 add
     * up to the 1024 total, so the columns span the full width apart from rounding.
     */
    private final static int EVENT_RATE_HOR_SUM                 = 1024;
    private final static int EVENT_RATE_HOR_ITEM                = 71;
    private final static int EVENT_RATE_HOR_DATE                = 135;
    private final static int EVENT_RATE_HOR_TIME                = 108;
    private final static int EVENT_RATE_HOR_EVENT               = 141;
    private final static int EVENT_RATE_HOR_DETAILS             = 545;
    private final static int EVENT_RATE_HOR_DETAILS_PAD         = 24;
    /**
     * Vertical grid units: status 50 + list 390 + bottom 88 add up to 528, splitting the usable
     * height into header, list and button strip.
     */
    private final static int EVENT_RATE_LAY_LIST_SUM            = 528;
    private final static int EVENT_RATE_LAY_LIST_STATUS         = 50;
    private final static int EVENT_RATE_LAY_LIST_DESCRIPT       = 390;
    private final static int EVENT_RATE_LAY_LIST_BOTTOM         = 88;
    /**
     * Pixel sizes derived in CreateEventLogsLayout; UpdateEventLogsListView reads them, so it must
     * run after it.
     */
    int el_w_item, el_w_date, el_w_time, el_w_event,el_w_detail,el_w_detail_pad,el_h_list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_log);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        frameLayoutEventLogs = (FrameLayout) findViewById(R.id.FrameLayoutEventLogs);
        //加入事件列表
        listViewEventLogs = new ListView(this);
        // Both views are created before CreateEventLogsLayout, which positions and attaches them.
        // The list gets its adapter only afterwards, because the adapter needs the widths computed
        // there.
        imageEventButtonHome = new ImageButton(this);
        CreateEventLogsLayout();
        UpdateEventLogsListView();
    }
    void CreateEventLogsLayout() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        Window window_gw = this.getWindow();
        WindowManager.LayoutParams wlp_gw = window_gw.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int WIDTH  = dm.widthPixels;
        // Usable height is the display height less the value from
        // SystemFunction.getStatusBarHeight.
        int HEIGHT = dm.heightPixels - SystemFunction.getStatusBarHeight(this);

        // Each width is WIDTH * units / 1024 with integer division. A 2048-pixel-wide screen gives
        // item 142, date 270, time 216, event 282, pad 48 and details 1090.
        el_w_item =    WIDTH * EVENT_RATE_HOR_ITEM/EVENT_RATE_HOR_SUM;
        el_w_date =    WIDTH * EVENT_RATE_HOR_DATE/EVENT_RATE_HOR_SUM;
        el_w_time =    WIDTH * EVENT_RATE_HOR_TIME/EVENT_RATE_HOR_SUM;
        el_w_event =   WIDTH * EVENT_RATE_HOR_EVENT/EVENT_RATE_HOR_SUM;
        el_w_detail_pad =  WIDTH * EVENT_RATE_HOR_DETAILS_PAD/EVENT_RATE_HOR_SUM;
        el_w_detail =  WIDTH * EVENT_RATE_HOR_DETAILS/EVENT_RATE_HOR_SUM;

        // With a usable height of 1056, the header row is 100, the list 780 and the bottom strip
        // 176 pixels.
        int h_status    = HEIGHT * EVENT_RATE_LAY_LIST_STATUS/EVENT_RATE_LAY_LIST_SUM;
        el_h_list         = HEIGHT * EVENT_RATE_LAY_LIST_DESCRIPT/EVENT_RATE_LAY_LIST_SUM;
        int h_bottom    = HEIGHT * EVENT_RATE_LAY_LIST_BOTTOM/EVENT_RATE_LAY_LIST_SUM;
        // h_status*15/50 is integer division done before the float multiply: h_status 100 gives
        // 30, then 39.0.
        float size      = h_status*15/50*1.3f;
        FrameLayout FlEventListHead = new FrameLayout(this);
        FlEventListHead.setY(0);
        FlEventListHead.setX(0);
        FlEventListHead.setBackgroundColor(0xff5c94be);
        // 列表头Item
        int x = 0, y = 0;
        TextView textEventListHeadItem = new TextView(this);
        VoltageSettingLayout.setTextView(textEventListHeadItem, x, 0, el_w_item, h_status,
                Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0xff000000, Typeface.BOLD, size);
        textEventListHeadItem.setText(getResources().getString(R.string.gcu4k_event_logs_item));
        FlEventListHead.addView(textEventListHeadItem, lp);
        // x accumulates the left edge of each header cell, so each title sits right after the
        // previous column.
        x = x + el_w_item;
        // 列表头日期
        TextView textEventListHeadDate = new TextView(this);
        VoltageSettingLayout.setTextView(textEventListHeadDate, x, 0, el_w_date, h_status,
                Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0xff000000, Typeface.BOLD, size);
        textEventListHeadDate.setText(getResources().getString(R.string.gcu4k_event_logs_date));
        FlEventListHead.addView(textEventListHeadDate, lp);
        x = x + el_w_date;
        // 列表头时间
        TextView textEventListHeadTime = new TextView(this);
        VoltageSettingLayout.setTextView(textEventListHeadTime, x, 0, el_w_time, h_status,
                Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0xff000000, Typeface.BOLD, size);
        textEventListHeadTime.setText(getResources().getString(R.string.gcu4k_event_logs_time));
        FlEventListHead.addView(textEventListHeadTime, lp);
        x = x + el_w_time;
        // 列表头事件
        TextView textEventListHeadEvent = new TextView(this);
        VoltageSettingLayout.setTextView(textEventListHeadEvent, x, 0, el_w_event, h_status,
                Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0xff000000, Typeface.BOLD, size);
        textEventListHeadEvent.setText(getResources().getString(R.string.gcu4k_event_logs_event));
        FlEventListHead.addView(textEventListHeadEvent, lp);
        // The pad width is skipped before the details title. That title is only vertically centred
        // and keeps the default horizontal alignment.
        x = x + el_w_event+el_w_detail_pad;
        // 列表头详情
        TextView textEventListHeadDetails = new TextView(this);
        VoltageSettingLayout.setTextView(textEventListHeadDetails, x, 0, el_w_detail, h_status,
                Gravity.CENTER_VERTICAL, 0, 0xff000000, Typeface.BOLD, size);
        textEventListHeadDetails.setText(getResources().getString(R.string.gcu4k_event_logs_details));
        FlEventListHead.addView(textEventListHeadDetails, lp);
// 数据清单设置
        y=y+h_status;
        listViewEventLogs.setX(0);
        // The list starts directly below the header row.
        listViewEventLogs.setY(y);
        listViewEventLogs.setBackgroundColor(0xffffffff);
        // Divider height is 2 of the 390 list units, e.g. 780*2/390 = 4 pixels.
        listViewEventLogs.setDividerHeight(el_h_list*2 / EVENT_RATE_LAY_LIST_DESCRIPT);

        //图层设置
        y=y+el_h_list;
        // Button geometry in grid units: left 26 and width 80 of 1024, height 55 and top offset 20
        // of the 88-unit bottom strip. With the sizes above, the button is 160 by 110 at x 52, y
        // 100+780+40 = 920.
        x=WIDTH*26/EVENT_RATE_HOR_SUM;
        int h_button = h_bottom*55/EVENT_RATE_LAY_LIST_BOTTOM;
        int w = WIDTH*80/EVENT_RATE_HOR_SUM;
        y=y+h_bottom*20/EVENT_RATE_LAY_LIST_BOTTOM;

        //按钮背景
        Drawable d = getDrawable(R.mipmap.btn_home);
        // The cast needs btn_home to resolve to a BitmapDrawable; any other drawable type throws
        // ClassCastException here.
        Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
        Bitmap mbitmap_home;
        BitmapDrawable drawable;
        mbitmap_home = Bitmap.createScaledBitmap(bitmap, w, h_button, true);
        drawable = new BitmapDrawable(getResources(), mbitmap_home);
        imageEventButtonHome.setX(x);
        imageEventButtonHome.setY(y);
        imageEventButtonHome.setBackground(drawable);
        //定义List布局
        frameLayoutEventLogs.addView(imageEventButtonHome, lp);
        frameLayoutEventLogs.addView(listViewEventLogs, WIDTH, el_h_list);
        frameLayoutEventLogs.addView(FlEventListHead, WIDTH, h_status);
    }
    void UpdateEventLogsListView() {
        // Only the length and resource ids of this array are used: one row per entry, with that
        // entry's string as the details column.
        TypedArray typearray = getResources().obtainTypedArray(R.array.gcu4k_config_list_c01_remote);
        ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
        DecimalFormat decimalFormat = new DecimalFormat("0000");
        for (int i = 0; i < typearray.length(); i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            // Row numbers are 1-based and zero-padded to four digits, so index 0 shows 0001.
            map.put("TextViewItem", decimalFormat.format(i+1));
            map.put("TextViewDate", "03/08/16");
            map.put("TextViewTime", "13:25");
            map.put("TextViewEvent", "Shutdown");
            // getResourceId returns 0 when an entry is not a resource, and getString(0) then
            // throws Resources.NotFoundException.
            map.put("TextViewDetails", getResources().getString(typearray.getResourceId(i, 0)));
            listItem.add(map);
        }
        // The key array and id array are paired by position, so their order must match. The six
        // widths, including the pad, and the list height are passed to the adapter along with
        // them.
        EventLogsAdapter mSchedule = new EventLogsAdapter(
                                            this,
                                            listItem,//数据源
                                            R.layout.list_layout_event_logs,//ListItem的XML实现
                                               //动态数组与ListItem对应的子项
                                            new String[]{"TextViewItem", "TextViewDate", "TextViewTime","TextViewEvent","TextViewDetails"},
                                               //ListItem的XML文件里面的TextView ID
                                            new int[]{R.id.TextViewItem, R.id.TextViewDate, R.id.TextViewTime, R.id.TextViewEvent, R.id.TextViewDetails},
                                            new int[]{el_w_item, el_w_date, el_w_time, el_w_event, el_w_detail_pad, el_w_detail},
                                            el_h_list);
           //添加并且显示
        listViewEventLogs.setAdapter(mSchedule);
    }
}
