/*
 * Shows a menu list with one line per item, built from maps of String values. It highlights the
 * entry whose index equals the position given at construction. Each getView inflates a new row,
 * fills its title, sizes the text from the row height, and applies the green background to that
 * one row only.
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

public class FunctionListAdapter extends BaseAdapter {

    // TAG
    private static final String TAG = FunctionListAdapter.class.getSimpleName();

    // 基本屬性
    private LayoutInflater myInflater;
    private int height;
    private List<? extends Map<String, ?>> mData;
    private int mResource;
    private String[] mFrom;
    /**
     * Only mTo[0] and mTo[2] are read, so at least three ids are needed.
     */
    private int[] mTo;

    /**
     * Fixed at construction and never changed by this class, so moving the highlight means
     * building a new adapter.
     */
    private int selectPostion;

    public FunctionListAdapter(
            Context context,
            List<? extends Map<String, ?>> data,
            int resource,
            String[] from,
            int[] to,
            int spinnerPostion,
            int height){

        mData = data;
        mResource = resource;
        mFrom = from;
        mTo = to;

        this.selectPostion = spinnerPostion;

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



        //功能選單
        convertView = myInflater.inflate(mResource, null);
        TextView title = (TextView) convertView.findViewById(mTo[0]);
        title.setText((String) mData.get(position).get(mFrom[0]));
        // With height 102, integer math gives 102*15/51 = 30, and multiplying by 1.3 gives 39 px.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX,height * 15/51 * 1.3f);

        LinearLayout mLLMain = (LinearLayout) convertView.findViewById(mTo[2]);

        // Every row is freshly inflated, so the other rows keep the layout's own background and
        // never inherit the green. A selectPostion outside the list highlights nothing.
        if (position == selectPostion) {
            mLLMain.setBackgroundColor(0xff4bd865);
        }

        convertView.setMinimumHeight(height);
        return convertView;
    }
}
