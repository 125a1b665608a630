/*
 * Shows a list of two-column text rows from a list of maps. mFrom names the map keys and mTo the
 * view ids, matched by index. getView inflates a fresh row for each position, fills two TextViews,
 * scales their text from the row height, and shades rows whose first value is empty.
 */
package lansafen.kutai.com.lansafen.gcu4k.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * 版本資訊的List表
 */
public class AboutListAdapter extends BaseAdapter {

    // 基本屬性
    private LayoutInflater myInflater;
    /**
     * Each map must hold String values under mFrom[0] and mFrom[1], because both are cast to
     * String when a row is drawn.
     */
    private List<? extends Map<String, ?>> mData;
    private int mResource;
    private String[] mFrom;
    private int[] mTo;
    /**
     * Row height in pixels. It is used as the minimum row height and also drives the text size.
     */
    private int height;

    // TAG
    private static final String TAG = FunctionListAdapter.class.getSimpleName();



    public AboutListAdapter(
            Context context,
            List<? extends Map<String, ?>> data,
            int resource,
            String[] from,
            int[] to,
            int height){

        mData = data;
        mResource = resource;
        mFrom = from;
        mTo = to;
        this.height = height;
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
    public View getView(int position, View convertView, ViewGroup parent) {


        // A new row is inflated on every call and the recycled convertView is not reused. Because
        // of this, the grey shading set below can never carry over to a row with a non-empty first
        // value.
        convertView = myInflater.inflate(mResource, null);
        TextView title = (TextView) convertView.findViewById(mTo[0]);
        String str = (String) mData.get(position).get(mFrom[0]);
        title.setText(str);
        // The integer arithmetic runs first: with height 102, 102*15/51 gives 30, and multiplying
        // by 1.3 gives 39 px.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX,height * 15/51 * 1.3f);

        //////////////////////////////////////////////////////////////////////////////////////////////////
        TextView tvShow = (TextView) convertView.findViewById(mTo[1]);
        tvShow.setText((String) mData.get(position).get(mFrom[1]));
        tvShow.setTextSize(TypedValue.COMPLEX_UNIT_PX,height * 15/51 * 1.3f);

        // mTo needs at least three ids: the two TextViews and this LinearLayout.
        LinearLayout editRow = (LinearLayout) convertView.findViewById(mTo[2]);
        // Only rows whose first value is the empty string get the light grey background. str must
        // not be null, or equals throws.
        if (str.equals(""))
        {
            editRow.setBackgroundColor(0xfff0eff5);
        }

        //////////////////////////////////////////////////////////////////////////////////////////////////
        convertView.setMinimumHeight(height);

        return convertView;
    }
}
