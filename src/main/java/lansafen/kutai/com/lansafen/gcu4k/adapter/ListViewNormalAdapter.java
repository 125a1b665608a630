/*
 * Shows one text per row from the data maps and marks a single selected position with a solid
 * background color. The selection is set in the constructor and can be moved with
 * SetSelectPostion. That method does not notify observers, so the caller must trigger a redraw
 * before the new highlight appears.
 */
package lansafen.kutai.com.lansafen.gcu4k.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class ListViewNormalAdapter extends BaseAdapter{
    private static final String TAG = "ListViewNormalAdapter";
    private List<? extends Map<String, ?>> mData;
    private int mResource;
    private String[] mFrom;
    private int[] mTo;
    private LayoutInflater myInflater;
    private int selectPosition;
    private int w;
    private int h;
    public ListViewNormalAdapter(Context context, List<? extends Map<String, ?>> data,
                                 int resource, String[] from, int[] to, int _selectPosition, int height) {
        this.mData = data;
        this.mResource = resource;
        this.mFrom = from;
        this.mTo = to;
        this.w = w;
        this.h = height;
        this.selectPosition = _selectPosition;
        myInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * Changes only the stored index; rows already drawn keep their old background until getView
     * runs again.
     */
    public void SetSelectPostion(int pos)
    {
        selectPosition = pos;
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
    public View getView(int i, View view, ViewGroup parent) {
        view = myInflater.inflate(mResource, null);
        TextView tv = (TextView)view.findViewById(mTo[0]);
        tv.setText((String)mData.get(i).get(mFrom[0]));

        // Text size is h*15/51 truncated, then times 1.3, e.g. h 102 gives 30 * 1.3 = 39 px.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,h*15/51*1.3f);
        // Left padding is 30% of the row height, e.g. 30 px for h 100.
        tv.setPadding( (int)((float)h*0.3f),0,0,0);
        // Only the selected row gets the color 0xFF4BD865; each row is freshly inflated, so the
        // other rows keep the layout's own background.
        if(selectPosition==i)
        {
            tv.setBackgroundColor(0xFF4BD865);
        }
        view.setMinimumHeight(h);
        return view;
    }
}
