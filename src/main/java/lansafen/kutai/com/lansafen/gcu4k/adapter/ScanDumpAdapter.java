/*
 * Lists scan items, each with a name and a status icon chosen by a status string in the row map.
 * "0" hides the icon, "1" sets the tick image, "2" sets the false image, and any other value makes
 * the icon visible with whatever the layout gives it. An enabled flag picks black or 0xFFA0A0A0
 * for the text. Every getView call inflates a new row sized to the given height.
 */
package lansafen.kutai.com.lansafen.gcu4k.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;

import java.util.List;
import java.util.Map;

public class ScanDumpAdapter extends BaseAdapter {
    private static final String TAG = SystemSettingAdapter.class.getSimpleName();
    private List<? extends Map<String, ?>> mData;
    private int mResource;
    private String[] mFrom;
    private int[] mTo;
    private LayoutInflater myInflater;
    private boolean isEnable;
    private int h;
    private Context mContext;
    public ScanDumpAdapter(Context context, List<? extends Map<String, ?>> data,
                           int resource, String[] from, int[] to, int height, boolean isEnable) {
        this.isEnable = isEnable;
        this.mContext = context;
        this.mData = data;
        this.mResource = resource;
        this.mFrom = from;
        this.mTo = to;
        this.h = height;
        myInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = myInflater.inflate(mResource, null);

        // The id order differs from the key order: mTo[0] is the text and mTo[1] the icon, while
        // mFrom[0] holds the name and mFrom[1] the status.
        ImageView iv = (ImageView)view.findViewById(mTo[1]);
        TextView tv = (TextView)view.findViewById(mTo[0]);
        tv.setText((String)mData.get(i).get(mFrom[0]));
        if (isEnable)
            tv.setTextColor(Color.BLACK);
        else
            tv.setTextColor(0xFFA0A0A0);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,h*15/51*1.3f);
        String cmd=(String)mData.get(i).get(mFrom[1]);
        // Statuses are matched as exact strings, and a null status throws here; INVISIBLE keeps
        // the icon's space so the names stay aligned.
        if(cmd.equals("0"))//未選取
        {
            iv.setVisibility(View.INVISIBLE);
        }
        else if(cmd.equals("1")) {
            // The tick and false images are set as the background, so they fill the view's bounds,
            // and visibility is left as the layout defines it.
            iv.setBackground(mContext.getDrawable(R.mipmap.tick));
        }
        else if(cmd.equals("2")) {
            iv.setBackground(mContext.getDrawable(R.mipmap.false_icon));
        }
        else {
            // Any other status only forces the icon visible and assigns no drawable.
            iv.setVisibility(View.VISIBLE);
        }
        view.setMinimumHeight(h);
        return view;
    }
}
