/*
 * Shows a notification list in which position 0 is a header row and every later position is a
 * two-text row, each inflated from its own layout in the resource array. One pixel text size,
 * given to the constructor, applies to every text. Layouts are chosen by position rather than by
 * data, so the data list must put the header map first. resource and to each need two ids, and
 * from needs two keys.
 */
package lansafen.kutai.com.lansafen.gcu4k.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class NotificationAdapter extends BaseAdapter{
    private static final String TAG = FunctionListAdapter.class.getSimpleName();
    private List<? extends Map<String, ?>> mData;
    private int[] mResource;
    private String[] mFrom;
    private int[] mTo;
    private LayoutInflater myInflater;
    float textSize;
    public NotificationAdapter(Context context, List<? extends Map<String, ?>> data, int[] resource
            , String[] from, int[] to, float textSize) {
        this.mData = data;
        this.mResource = resource;
        this.mFrom = from;
        this.mTo = to;
        this.textSize=textSize;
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

        // The header row reads only mFrom[0] and forces black text; its layout must contain a view
        // with id mTo[0].
        if(i==0) {
            view = myInflater.inflate(mResource[0], null);
            TextView tv = (TextView) view.findViewById(mTo[0]);
            tv.setText((String) mData.get(i).get(mFrom[0]));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            tv.setTextColor(Color.BLACK);
        }
        else
        {
            // Later rows fill two cells from mFrom[0] and mFrom[1]; their text color is not set
            // here, so it comes from the second layout.
            view = myInflater.inflate(mResource[1], null);
            TextView tv = (TextView) view.findViewById(mTo[0]);
            tv.setText((String) mData.get(i).get(mFrom[0]));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);


            TextView tv2 = (TextView) view.findViewById(mTo[1]);
            tv2.setText((String) mData.get(i).get(mFrom[1]));
            tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        }
        return view;
    }
}
