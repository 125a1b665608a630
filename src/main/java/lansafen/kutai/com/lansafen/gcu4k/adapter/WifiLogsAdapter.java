/*
 * Builds one list row per map in mData, placing each child view at absolute x/y offsets worked out
 * from the row height mHeight and the full width mWidth that the constructor derives. Reading
 * right to left, a row shows a percentage text, a signal-strength icon picked from four drawable
 * ids by the map's Level, and a lock icon shown when psk finds a bracketed capability other than
 * WPS or ESS. On the left sit a tick and the SSID text, with the tick visible only for the network
 * mWifiInfo reports. Every getView call inflates a fresh row and rescales its bitmaps.
 */
package lansafen.kutai.com.lansafen.gcu4k.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class WifiLogsAdapter extends BaseAdapter
{
    private static final String TAG = "WifiLogsAdapter";

    /**
     * Each map must hold an Integer under "Level" and Strings under "capab" and "SSID"; getView
     * reads all three by those exact keys.
     */
    private List<? extends Map<String, ?>> mData;
    private int mResource;
    private String[] mFrom;
    /**
     * View ids inside mResource, by index: 0 strength icon, 1 percentage text, 2 SSID text, 3 lock
     * icon, 4 tick icon; getView needs at least five entries.
     */
    private int[] mTo;
    List<WifiConfiguration> listWifiConfig; //连接后会有配置信息
    private Context context;
    /**
     * Four drawable ids indexed by signal bucket, from strongest (0) to weakest (3); each must
     * resolve to a BitmapDrawable.
     */
    int [] off_key; //信號強度ICON
    int lock;
    int tick; //已連接圖式
    private LayoutInflater myInflater;
    private int mDivide; //尺寸劃分

    private int mWidth, mHeight;
    private WifiInfo mWifiInfo;

    /**
     * Row height is a tenth of height when height exceeds width, else a sixth: height 1920 with
     * width 1080 gives mHeight 192, while height 1080 with width 1920 gives 180.
     */
    public WifiLogsAdapter(Context context,
                           List<? extends Map<String, ?>> data,
                           int resource,
                           String[] from,
                           int[] to,
                           int height,
                           int width,
                           List<WifiConfiguration> listWifiConfig,
                           WifiInfo mWifiInfo,
                           int [] off_key,
                           int lock,
                           int tick)
    {
        this.listWifiConfig = listWifiConfig;
        this.mWifiInfo = mWifiInfo;

        this.off_key = off_key;
        this.mData = data;
        this.lock = lock;
        this.tick = tick;
        mResource = resource;
        this.context = context;
        mFrom = from;
        mTo = to;
        if (height > width)
        {
            this.mHeight = height/10;
        }
        else
        {
            this.mHeight = height/6;
        }
        this.mWidth = width;
        mDivide = (height*2)/390;
        myInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        FrameLayout.LayoutParams svParm = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        int divide = (mHeight*15)/51;

        // A new row is inflated on every call and the passed convertView is discarded, so no view
        // is reused; inflating with a null parent also drops the root's layout parameters from the
        // XML.
        convertView = myInflater.inflate(mResource, null);
        convertView.setMinimumHeight(mHeight);

        if(mData.size()==0)
        {
            return convertView;
        }

        ImageView vImg;
        TextView vTxt;
        // The percentage box is as wide as 80% of the row height and sits flush with the right
        // edge; the strength and lock icons are placed leftward from its x.
        int select_height = (int) (mHeight*0.8f);
        int k = 0;

        int level;

        // The value must be an Integer: a missing key throws NullPointerException on unboxing, and
        // any other type throws ClassCastException.
        level = (int)mData.get(position).get("Level");

        // A Level of 0 returns the inflated row with none of its views positioned or filled.
        if(level==0)
        {
            return convertView;
        }

        int linkSpeed_W=0;
        int linkSpeed_H=201;

        Log.d(TAG, "mHeight:"+mHeight);

            /*信號強度百分比*/
        vTxt = (TextView) convertView.findViewById(mTo[1]);
        vTxt.setX(mWidth-select_height);
        vTxt.setY(k);
        vTxt.setWidth(select_height);
        vTxt.setHeight(mHeight);
        vTxt.setGravity(Gravity.CENTER);
        vTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mHeight*0.35f);
        vTxt.setLayoutParams(svParm);
        // The text uses the unclamped value, so a Level of 120 shows "120%" while the icon below
        // is chosen as if it were 100.
        vTxt.setText( level+"%");

        int ssidRssi=0;

        if(level > 100)
        {
            level = 100;
        }

        Bitmap wifi_on_bmp = null;

        // Buckets: above 50 uses off_key[0], 41 to 50 off_key[1], 31 to 40 off_key[2], and
        // anything else, negatives included, off_key[3]; a Level of 45 picks off_key[1].
        if((level>50)&&(level<=100)) {
            wifi_on_bmp = ((BitmapDrawable)context.getDrawable(off_key[0])).getBitmap();

        }else if((level>40)&&(level<=50)){
            wifi_on_bmp = ((BitmapDrawable)context.getDrawable(off_key[1])).getBitmap();

        }else if((level>30)&&(level<=40)){
            wifi_on_bmp = ((BitmapDrawable)context.getDrawable(off_key[2])).getBitmap();

        }else{
            wifi_on_bmp = ((BitmapDrawable)context.getDrawable(off_key[3])).getBitmap();

        }

        float multiple = (float)wifi_on_bmp.getWidth()/wifi_on_bmp.getHeight();
        // The icon is scaled to 60% of the row height while keeping the bitmap's aspect ratio:
        // with mHeight 192 and a 64×48 bitmap, H is 115, W is 153, and the vertical offset
        // (192−115)/2 is 38.
        linkSpeed_H = (int)((mHeight*0.6f));
        linkSpeed_W = (int)(linkSpeed_H*multiple);
        BitmapDrawable nwin_on_bmd = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(wifi_on_bmp, linkSpeed_W, linkSpeed_H, true));
        ssidRssi = (mHeight - linkSpeed_H)/2;

        vImg = (ImageView) convertView.findViewById(mTo[0]);
        vImg.setX(mWidth-select_height-linkSpeed_W);
        vImg.setY(k+ssidRssi);
        vImg.setBackground(nwin_on_bmd);
        vImg.setLayoutParams(svParm);

        int wifi_lock_W=0;
        int wifi_lock_H=68;
        // The cast throws ClassCastException if the resource is not a BitmapDrawable, such as a
        // vector drawable.
        Bitmap wifi_lock_bmp = ((BitmapDrawable)context.getDrawable(lock)).getBitmap();
        multiple = (float)wifi_lock_bmp.getWidth()/wifi_lock_bmp.getHeight();
        wifi_lock_H = (int)((mHeight*0.4f));
        wifi_lock_W = (int)(wifi_lock_H*multiple);
        BitmapDrawable lock_bmd = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(wifi_lock_bmp, wifi_lock_W, wifi_lock_H, true));
        ssidRssi = (mHeight - wifi_lock_H)/2;

        vImg = (ImageView) convertView.findViewById(mTo[3]);
        // The lock sits directly left of the strength icon, so its x depends on the linkSpeed_W
        // computed above.
        vImg.setX(mWidth-select_height-linkSpeed_W-wifi_lock_W);
        vImg.setY(k+ssidRssi);
        vImg.setBackground(lock_bmd);
        vImg.setLayoutParams(svParm);

        String capab = (String)mData.get(position).get("capab");

        // A null capab makes psk throw, because psk calls length() on it.
        if(psk(capab))
        {
            vImg.setVisibility(View.VISIBLE);
        }
        else
        {
            vImg.setVisibility(View.INVISIBLE);
        }

            /*已连接锁*/
        int wifi_tick_W=0;
        int wifi_tick_H=68;
        Bitmap wifi_tick_bmp = ((BitmapDrawable)context.getDrawable(tick)).getBitmap();
        multiple = (float)wifi_tick_bmp.getWidth()/wifi_tick_bmp.getHeight();
        // The tick is sized to 80% of the row height and pinned at x 0; its width then becomes the
        // SSID text's starting x.
        wifi_tick_H = (int)((mHeight*0.8f));
        wifi_tick_W = (int)(wifi_tick_H*multiple);
        BitmapDrawable wifi_tick_bmd = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(wifi_tick_bmp, wifi_tick_W, wifi_tick_H, true));
        ssidRssi = (mHeight - wifi_tick_H)/2;

        vImg = (ImageView) convertView.findViewById(mTo[4]);
        vImg.setX(0);
        vImg.setY(k+ssidRssi);
        vImg.setBackground(wifi_tick_bmd);
        vImg.setLayoutParams(svParm);

            /*緊接名称*/
        String names = (String) mData.get(position).get("SSID");

        vTxt = (TextView) convertView.findViewById(mTo[2]);
        vTxt.setX(wifi_tick_W);
        vTxt.setY(k);
        // The SSID text gets whatever width remains between the tick on the left and the lock icon
        // on the right.
        vTxt.setWidth(mWidth-select_height-wifi_tick_W-linkSpeed_W-wifi_lock_W);
        vTxt.setHeight(mHeight);
        vTxt.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        vTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mHeight*0.35f);
        vTxt.setLayoutParams(svParm);
        vTxt.setText(names);

        // vImg still refers to the tick view; it is shown only on the row whose SSID matches the
        // connected network, and the SSID text starts after its width either way.
        String connected = (mWifiInfo == null) ? null : mWifiInfo.getSSID();
        if (names != null && connected != null
                && (connected.equals("\"" + names + "\"") || connected.equals(names)))
        {
            vImg.setVisibility(View.VISIBLE);
        }
        else
        {
            vImg.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    // true when the capabilities contain a bracketed entry other than [WPS] or [ESS]
    boolean psk(String capabilities)
    {
        for (int z=0;z<capabilities.length();z++)
        {
            if (capabilities.substring(z, z+1).equals("["))
            {
                int y=1;
                for (int x=z+1;x<capabilities.length();x++)
                {
                    if (capabilities.substring(x, x+1).equals("]"))
                    {
                        // y counts characters since the '[', so y+z equals x and the substring is
                        // exactly the bracket's contents.
                        String out = capabilities.substring(z+1, y+z);
                        if (out.equals("WPS")||out.equals("ESS"))
                        {
                            // Setting z to x lets the outer z++ resume just past this ']'.
                            z=x;
                            break;
                        }
                        else
                        {
                            return true;
                        }
                    }
                    y++;
                }
            }
        }
        return false;
    }
}
