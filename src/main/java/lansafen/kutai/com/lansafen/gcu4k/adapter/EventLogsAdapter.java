/*
 * Lays out event-log rows as five side-by-side columns whose widths come from mSize, with row
 * height and text size derived from an eighth of the screen height. getView inflates a new row
 * each time and places each TextView through VoltageSettingLayout.setTextView at a running x
 * offset. The fourth column is painted with a white bitmap framed by two light grey vertical bars,
 * unless its text matches the shutdown or warning string, which swaps in a solid red or yellow
 * fill. The maps must hold String values under all five mFrom keys.
 */
package lansafen.kutai.com.lansafen.gcu4k.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;

import java.util.List;
import java.util.Map;

public class EventLogsAdapter extends BaseAdapter{

    // 基本屬性
    private LayoutInflater myInflater;
    private List<? extends Map<String, ?>> mData;
    private int mResource;
    private Context context;
    private String[] mFrom;
    private int[] mTo;
    /**
     * Pixel widths by index: 0 to 2 are the first three columns, 3 is a gap, 4 is the fourth
     * column, 5 is another gap, and 6 is the last column. The array therefore needs at least seven
     * entries.
     */
    private int[] mSize;
    /**
     * For example, a ScreenHeight of 1600 gives 200 px rows.
     */
    private int mHeight;
    private int mDivide;

    // TAG
    private static final String TAG = EventLogsAdapter.class.getSimpleName();

    public EventLogsAdapter(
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

        // With mHeight 200, integer math gives 200*15/51 = 58, and multiplying by 1.3 gives 75.4
        // px.
        float fRealTextSize = mHeight*15/51 * 1.3f;
        // Running left edge. Each column adds its width so that the next column starts where it
        // ends.
        int nowX = 0;

        // Inflating a fresh row on each call means the red or yellow fill of one row cannot leak
        // into another through view recycling.
        convertView = myInflater.inflate(mResource, null);
        convertView.setMinimumHeight(mHeight);
        //////////////////////////////////////////////////////////////////////////////////////////////////
        TextView tvTemp = (TextView) convertView.findViewById(mTo[0]);
        VoltageSettingLayout.setTextView(tvTemp,nowX,0,mSize[0],mHeight, Gravity.CENTER,0xffffffff,0xff000000,0,fRealTextSize);
        tvTemp.setText((String) mData.get(position).get(mFrom[0]));
        tvTemp.setLayoutParams(Params);
        tvTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX,fRealTextSize);
        nowX += mSize[0];
        //////////////////////////////////////////////////////////////////////////////////////////////////
        TextView tvDate = (TextView) convertView.findViewById(mTo[1]);
        VoltageSettingLayout.setTextView(tvDate,nowX,0,mSize[1],mHeight, Gravity.CENTER,0xffffffff,0xff000000,0,fRealTextSize);
        tvDate.setText((String) mData.get(position).get(mFrom[1]));
        tvDate.setLayoutParams(Params);
        tvDate.setTextSize(TypedValue.COMPLEX_UNIT_PX,fRealTextSize);
        nowX += mSize[1];
        //////////////////////////////////////////////////////////////////////////////////////////////////
        TextView tvTime = (TextView) convertView.findViewById(mTo[2]);
        VoltageSettingLayout.setTextView(tvTime,nowX,0,mSize[2],mHeight, Gravity.CENTER,0xffffffff,0xff000000,0,fRealTextSize);
        tvTime.setText((String) mData.get(position).get(mFrom[2]));
        tvTime.setLayoutParams(Params);
        // Skips the gap mSize[3] as well as the time column before the fourth column starts.
        nowX += (mSize[2]+mSize[3]);
        //////////////////////////////////////////////////////////////////////////////////////////////////
        Bitmap bmImg =  Bitmap.createBitmap(mSize[4],mHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas =  new Canvas(bmImg);
        Paint mP = new Paint();
        mP.setColor(0xffffffff);
        canvas.drawRect(0, 0, mSize[4], mHeight, mP);
        mP.setColor(0xfff0eff5);
        // The bar width is 2% of the column: an mSize[4] of 200 gives 4 px bars, with half equal
        // to 2.
        int linesize = (int)(0.02f * mSize[4]);
        mP.setStrokeWidth((float) linesize);
        int half = linesize/2;
        // A stroke is centred on its line. Drawing at half and at width minus half keeps each
        // whole bar inside the bitmap; for example, x=2 and x=198 cover 0..4 and 196..200.
        canvas.drawLine((float)half,0.0f,(float)half,(float)mHeight,mP);
        canvas.drawLine((float)(mSize[4]-half),0.0f,(float)(mSize[4]-half),(float)mHeight,mP);

        BitmapDrawable imgBg =  new BitmapDrawable(context.getResources(),bmImg);

        TextView tvActive = (TextView) convertView.findViewById(mTo[3]);
        VoltageSettingLayout.setTextView(tvActive,nowX,0,mSize[4],mHeight, Gravity.CENTER,0xffffffff,0xff000000,0,fRealTextSize);
        // Set before the status check so that setBackgroundColor below can replace it.
        tvActive.setBackground(imgBg);
        String str = (String) mData.get(position).get(mFrom[3]);
        // The text is compared against localized string resources, so the data must use the same
        // text. str must not be null.
        if (str.equals(context.getString(R.string.shutdown)))
            tvActive.setBackgroundColor(0xffff0000);
        else if (str.equals(context.getString(R.string.warning)))
            tvActive.setBackgroundColor(0xffffff00);
        tvActive.setText(str);
        tvActive.setLayoutParams(Params);
        // Skips the gap mSize[5] before the last column.
        nowX += (mSize[4]+mSize[5]);

        //////////////////////////////////////////////////////////////////////////////////////////////////

        TextView tvFunc = (TextView) convertView.findViewById(mTo[4]);
        // CENTER_VERTICAL sets only the vertical placement, so the last column's text stays at the
        // start edge.
        VoltageSettingLayout.setTextView(tvFunc,nowX,0,mSize[6],mHeight, Gravity.CENTER_VERTICAL,0xffffffff,0xff000000,0,fRealTextSize);
        tvFunc.setText((String) mData.get(position).get(mFrom[4]));
        tvFunc.setLayoutParams(Params);
        tvFunc.setTextSize(TypedValue.COMPLEX_UNIT_PX,fRealTextSize);
        //////////////////////////////////////////////////////////////////////////////////////////////////
        return convertView;
    }
}
