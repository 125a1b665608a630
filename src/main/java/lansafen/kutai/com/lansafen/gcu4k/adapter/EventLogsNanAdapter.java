/*
 * Builds event-log rows the same way as the five-column event log list, but with four columns laid
 * out through NanYaSettingLayout.setTextView. Sizes and colours come from the constructor
 * arguments, and the row height and text size from an eighth of the screen height. Each getView
 * inflates a new row, places the columns at a running x offset, and gives the third column a white
 * bitmap background edged by two light grey vertical bars. All four mFrom keys must map to String
 * values.
 */
package lansafen.kutai.com.lansafen.gcu4k.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NanYaSettingLayout;

import java.util.List;
import java.util.Map;

public class EventLogsNanAdapter extends BaseAdapter {


    // 基本屬性
    private LayoutInflater myInflater;
    private List<? extends Map<String, ?>> mData;
    private int mResource;
    private Context context;
    private String[] mFrom;
    private int[] mTo;
    /**
     * Widths by index: 0 to 2 are the three text columns, 3 is the gap before the last column, and
     * 4 is the last column.
     */
    private int[] mSize;
    private int mHeight;
    private int mDivide;

    // TAG
    private static final String TAG = EventLogsNanAdapter.class.getSimpleName();

    public EventLogsNanAdapter(
            Context context,
            List<? extends Map<String, ?>> data,
            int resource,
            String[] from,
            int[] to,
            int[] size,
            int ScreenHeight){

        mData         = data;
        mResource     = resource;
        this.context  = context;
        mFrom         = from;
        mTo           = to;
        mSize         = size;
        // For example, a ScreenHeight of 1600 gives 200 px rows and, below, 75.4 px text.
        mHeight       = ScreenHeight/8;
        mDivide       =  2*(ScreenHeight)/390 ;

        myInflater    = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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

        float fRealTextSize = mHeight*15/51 * 1.3f;
        // Left edge of the next column, advanced by each column's width.
        int nowX = 0;

        convertView = myInflater.inflate(mResource, null);
        convertView.setMinimumHeight(mHeight);
        //////////////////////////////////////////////////////////////////////////////////////////////////
        TextView tvTemp = (TextView) convertView.findViewById(mTo[0]);
        NanYaSettingLayout.setTextView(tvTemp, nowX, 0, mSize[0], mHeight, Gravity.CENTER, 0xffffffff, 0xff000000, 0, fRealTextSize);
        tvTemp.setText((String) mData.get(position).get(mFrom[0]));
        tvTemp.setLayoutParams(Params);
        nowX += mSize[0];
        //////////////////////////////////////////////////////////////////////////////////////////////////
        TextView tvDate = (TextView) convertView.findViewById(mTo[1]);
        NanYaSettingLayout.setTextView(tvDate, nowX, 0, mSize[1], mHeight, Gravity.CENTER, 0xffffffff, 0xff000000, 0, fRealTextSize);
        tvDate.setText((String) mData.get(position).get(mFrom[1]));
        tvDate.setLayoutParams(Params);
        nowX += mSize[1];
        //////////////////////////////////////////////////////////////////////////////////////////////////
        TextView tvTime = (TextView) convertView.findViewById(mTo[2]);
        NanYaSettingLayout.setTextView(tvTime, nowX, 0, mSize[2], mHeight, Gravity.CENTER, 0xffffffff, 0xff000000,0,fRealTextSize);
        tvTime.setText((String) mData.get(position).get(mFrom[2]));
        //////////////////////////////////////////////////////////////////////////////////////////////////
        Bitmap bmImg =  Bitmap.createBitmap(mSize[2],mHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas =  new Canvas(bmImg);
        Paint mP = new Paint();
        mP.setColor(0xffffffff);
        canvas.drawRect(0, 0, mSize[2], mHeight, mP);
        mP.setColor(0xfff0eff5);
        // The bar width is a tenth of the gap mSize[3]: a gap of 40 gives 4 px bars, with half
        // equal to 2.
        int linesize = (int)(0.1f * mSize[3]);
        mP.setStrokeWidth((float) linesize);
        int half = linesize/2;
        // Drawing each centred stroke at half and at width minus half keeps it entirely inside the
        // bitmap.
        canvas.drawLine((float)half,0.0f,(float)half,(float)mHeight,mP);
        canvas.drawLine((float)(mSize[2]-half),0.0f,(float)(mSize[2]-half),(float)mHeight,mP);

        BitmapDrawable imgBg =  new BitmapDrawable(context.getResources(),bmImg);
        // Replaces whatever background setTextView gave tvTime, so it must come after that call.
        tvTime.setBackground(imgBg);
        tvTime.setLayoutParams(Params);

        // Skips the gap as well as the third column.
        nowX += (mSize[2]+mSize[3]);
        //////////////////////////////////////////////////////////////////////////////////////////////////

        TextView tvFunc = (TextView) convertView.findViewById(mTo[3]);
        // CENTER_VERTICAL leaves the last column's text at the start edge horizontally.
        NanYaSettingLayout.setTextView(tvFunc, nowX, 0, mSize[4], mHeight, Gravity.CENTER_VERTICAL, 0xffffffff, 0xff000000, 0, fRealTextSize);
        tvFunc.setText((String) mData.get(position).get(mFrom[3]));
        tvFunc.setLayoutParams(Params);
        //////////////////////////////////////////////////////////////////////////////////////////////////
        return convertView;
    }
}
