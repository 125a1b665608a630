/*
 * Fills a list with rows of four text cells placed side by side at explicit x positions, each row
 * built from one map in the data list. The constructor derives the row height as one eighth of the
 * given height. getView inflates a fresh row on each call, reads four values through the from keys
 * and puts them into the four views named by the to ids. Cell widths and gaps come from the size
 * array, which getView reads at indices 0 through 5, so it needs at least six entries; from and to
 * need four each.
 */
package lansafen.kutai.com.lansafen.gcu4k.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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

public class J1939Adapter extends BaseAdapter{
    private static final String TAG = FunctionListAdapter.class.getSimpleName();
    private List<? extends Map<String, ?>> mData;
    private int mResource;
    private String[] mFrom;
    private int[] mTo;
    private LayoutInflater myInflater;
    private int selectPostion;
    private int mHeight;
    private int mDivide;
    private int[] mSize;
    public J1939Adapter(Context context, List<? extends Map<String, ?>> data, int resource,
                        String[] from, int[] to, int[] size, int height) {
        this.mData = data;
        this.mResource = resource;
        this.mFrom = from;
        this.mTo = to;
        // Row height is one eighth of the passed height in integer math, e.g. 390 gives 48.
        this.mHeight = height/8;
        // Scales the height so that 390 yields 2; integer division truncates, so any height below
        // 195 gives 0.
        this.mDivide = height*2/390;
        this.mSize = size;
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
        int left=0;
        int top=0;
        FrameLayout.LayoutParams parm = new FrameLayout.LayoutParams(FrameLayout
                .LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // mHeight*15/51 is integer division done before the 1.4 scaling, so with mHeight 48 it is
        // 720/51 = 14, giving 19.6 px.
        float _textSize=(mHeight*15/51) * 1.4f;
        // A new row is inflated on every call in place of the passed view, so nothing carries over
        // between rows.
        view = myInflater.inflate(mResource, null);
        view.setMinimumHeight(mHeight);
        // The first cell starts at the left edge with width mSize[0] and the full row height, and
        // its styling goes through VoltageSettingLayout.setTextView.
        TextView edit = (TextView)view.findViewById(mTo[0]);
        VoltageSettingLayout.setTextView(edit,left,top,mSize[0], mHeight, Gravity.CENTER,
                Color.WHITE, Color.BLACK, Typeface.NORMAL,_textSize);
        edit.setText((String)mData.get(i).get(mFrom[0]));
        // One shared wrap-content params object is attached to all four cells after they are
        // sized.
        edit.setLayoutParams(parm);
        //-----------------------------------------------------------------------------------------
        left+=mSize[0];

        // The second cell is styled inline rather than through setTextView and starts at x =
        // mSize[0]; its text size is in raw pixels.
        TextView tv = (TextView)view.findViewById(mTo[1]);
        tv.setX(left);
        tv.setY(0);
        tv.setWidth(mSize[1]);
        tv.setHeight(mHeight);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.BLACK);
        tv.setTypeface(null, Typeface.NORMAL);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,_textSize);
        tv.setText((String)mData.get(i).get(mFrom[1]));
        tv.setLayoutParams(parm);
        //-----------------------------------------------------------------------------------------
        left+=(mSize[1]+mSize[2]);
        // The third cell begins after cells one and two plus a gap of mSize[2], e.g. sizes 100, 80
        // and 10 put it at x = 190; its text is centered only vertically.
        edit = (TextView)view.findViewById(mTo[2]);
        VoltageSettingLayout.setTextView(edit,left,top,mSize[3], mHeight, Gravity.CENTER_VERTICAL,
                Color.WHITE, Color.BLACK, Typeface.NORMAL,_textSize);
        edit.setText((String)mData.get(i).get(mFrom[2]));
        edit.setLayoutParams(parm);
        //-----------------------------------------------------------------------------------------
        left+=(mSize[3]+mSize[4]);
        edit = (TextView)view.findViewById(mTo[3]);
        VoltageSettingLayout.setTextView(edit,left,top,mSize[5], mHeight, Gravity.CENTER_VERTICAL,
                Color.TRANSPARENT, Color.BLACK, Typeface.NORMAL,_textSize);
        edit.setText((String)mData.get(i).get(mFrom[3]));
        edit.setLayoutParams(parm);

        return view;
    }
}
