/*
 * Turns a list of maps into language-choice rows, each with a name text and a marker image that is
 * shown only when the row's flag value is the string "true". Every getView call inflates a new
 * row. The adapter keeps the data list, the height used for both text size and minimum row height,
 * and an enabled flag that picks the text color.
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

import java.util.List;
import java.util.Map;

public class LanguageAdapter extends BaseAdapter{
    private static final String TAG = SystemSettingAdapter.class.getSimpleName();
    private List<? extends Map<String, ?>> mData;
    private int mResource;
    private String[] mFrom;
    private int[] mTo;
    private LayoutInflater myInflater;
    private boolean isEnable;
    private int selectPostion;
    private int w;
    private int h;
    public LanguageAdapter(Context context, List<? extends Map<String, ?>> data,
                           int resource, String[] from, int[] to, int currentLan, int height, boolean isEnable) {
        this.isEnable = isEnable;
        this.mData = data;
        this.mResource = resource;
        this.mFrom = from;
        this.mTo = to;
        this.w = w;
        this.h = height;
        this.selectPostion= currentLan;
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

        ImageView iv = (ImageView)view.findViewById(mTo[0]);
        TextView tv = (TextView)view.findViewById(mTo[1]);
        tv.setText((String)mData.get(i).get(mFrom[1]));
        // Disabled lists draw the names in 0xFFA0A0A0 instead of black.
        if (isEnable)
            tv.setTextColor(Color.BLACK);
        else
            tv.setTextColor(0xFFA0A0A0);
        // Text size in pixels is h*15/51 in integer math, then times 1.3; with h 51 that is 15 *
        // 1.3 = 19.5 px.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,h*15/51*1.3f);
        // The flag is compared as a string, so a missing key gives null and equals throws. Only
        // the exact text "true" shows the mark, and INVISIBLE keeps the image's space so the names
        // stay aligned.
        if(((String)mData.get(i).get(mFrom[0])).equals("true"))
        {
            iv.setVisibility(View.VISIBLE);
        }
        else {
            iv.setVisibility(View.INVISIBLE);
        }
        view.setMinimumHeight(h);
        return view;
    }
}
