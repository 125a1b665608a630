/*
 * Builds help-text rows of two kinds, chosen for each position by the div flags. Flagged rows are
 * indented body rows that grow taller when the measured text is wider than the space left. The
 * other rows are full-width, 1.2 times the base height, and pass 1 instead of 0 as the ninth
 * argument of VoltageSettingLayout.setTextView. Text is sized from the row height, measured as one
 * line, and positioned by that helper.
 */
package lansafen.kutai.com.lansafen.gcu4k.adapter;

import android.content.Context;
import android.text.Layout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;

import java.util.List;
import java.util.Map;

public class HelpAdapter extends BaseAdapter {

    // 基本屬性
    private LayoutInflater myInflater;
    private List<? extends Map<String, ?>> mData;
    private int mResource;
    private Context context;
    private String[] mFrom;
    private int[] mTo;
    private int mHeight;
    private int mWidth;

    /**
     * One flag per data item, so the array must be at least as long as the data list.
     */
    private boolean [] div;


    public HelpAdapter(
            Context context,
            List<? extends Map<String, ?>> data,
            int resource,
            String[] from,
            int[] to,
            boolean []div,
            int mHeight,
            int mWidth){

        mData = data;
        mResource = resource;
        this.context = context;
        mFrom = from;
        mTo = to;

        this.div = div;
        this.mHeight = mHeight;
        this.mWidth = mWidth;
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

        FrameLayout.LayoutParams Params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // Integer math comes first: mHeight 102 gives 102*25/51 = 50, and multiplying by 1.3 gives
        // 65 px.
        float fRealTextSize = mHeight*25/51 * 1.3f;

        convertView = myInflater.inflate(mResource, null);
        convertView.setMinimumHeight(mHeight);
        /////////////////////////////////////////////////
        TextView tvMsg =  (TextView)convertView.findViewById(mTo[0]);
        tvMsg.setText((String) mData.get(position).get(mFrom[0]));
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX,fRealTextSize);
        TextPaint textPaint = tvMsg.getPaint();
        int iTxtLen = tvMsg.getText().length();
        // Measured after setTextSize so the paint carries the final size. The result is the width
        // of the text as a single unwrapped line.
        int width = (int) Layout.getDesiredWidth(tvMsg.getText().toString(), 0, iTxtLen, textPaint);
        tvMsg.setLayoutParams(Params);

        if (div[position] == true){
            // The indent is 5% of the width: an mWidth of 1000 gives divide 50 and showWidth 950.
            int divide = (int)(0.05f*mWidth);
            int showWidth = mWidth - divide;
            if (width>showWidth){
                // Integer division estimates the extra lines. A width of 2000 over 950 gives 2, so
                // the height becomes mHeight plus two text heights (130 px at 65 px text). A width
                // of 1000 gives 1.
                int showlines = width/showWidth;
                VoltageSettingLayout.setTextView(tvMsg,divide,0,showWidth,mHeight+(int)(showlines*fRealTextSize),
                        Gravity.LEFT|Gravity.CENTER,0xfff0f0f0,0xff000000,0,fRealTextSize);
            }
            else{
                VoltageSettingLayout.setTextView(tvMsg,divide,0,showWidth, mHeight,
                        Gravity.LEFT|Gravity.CENTER,0xfff0f0f0,0xff000000,0,fRealTextSize);
            }
        }
        else {

            // Full-width row, 20% taller than the base height, with no indent.
            VoltageSettingLayout.setTextView(tvMsg, 0, 0, mWidth, (int)(1.2f*mHeight),
                    Gravity.LEFT | Gravity.CENTER, 0xfff0f0f0, 0xff000000,1,fRealTextSize);
        }
        return convertView;
    }
}
