/*
 * Builds settings rows with a label on the left and, on the right, either a value text or, when
 * the value is ">", a right-arrow icon scaled to the row height. getView measures both texts with
 * their paints and narrows the label when label and value would not fit in 89% of the width. Row
 * backgrounds follow a priority: the selected index gets 0xFF4BD865; otherwise a true entry in the
 * yellow array paints the row 0xFFFFFF00. Positions past the array's end stay plain. Each call
 * inflates a fresh row, and the selected index is fixed at construction.
 */
package lansafen.kutai.com.lansafen.gcu4k.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;

import java.util.List;
import java.util.Map;

public class SystemSettingAdapter extends BaseAdapter {
    private static final String TAG = "SystemSettingAdapter";
    private List<? extends Map<String, ?>> mData;
    private int mResource;
    private String[] mFrom;
    private int[] mTo;
    private LayoutInflater myInflater;
    private int selectPostion;
    private int width;
    private int height;
    private Context context;
    /**
     * Per-position flags; the array may be shorter than the data list, which getView allows for.
     */
    private boolean [] yellow;
    public SystemSettingAdapter(Context context, List<? extends Map<String, ?>> data,
                                int resource, String[] from, int[] to,boolean [] yellow, int selectPostion, int width, int height) {
        this.width=width;
        this.yellow=yellow;
        this.context=context;
        this.mData = data;
        this.mResource = resource;
        this.mFrom = from;
        this.mTo = to;
        this.selectPostion = selectPostion;
        this.height=height;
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
    /**
     * Refers to the image view of the most recently built row, because getView reassigns it on
     * every call.
     */
    ImageView imageView;

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        view = myInflater.inflate(mResource, null);


        TextView tv2 = (TextView)view.findViewById(mTo[0]);
        tv2.setText((String)mData.get(i).get(mFrom[0]));
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX,height*15/51*1.3f);
        // Label width in pixels, measured after the text size is set so the measurement uses the
        // final size.
        int ltv2= (int)Layout.getDesiredWidth(tv2.getText().toString(),0,tv2.getText().length(),tv2.getPaint());

        final String cmd=(String)mData.get(i).get(mFrom[1]);

        TextView tv = (TextView)view.findViewById(mTo[1]);
        tv.setText((String)mData.get(i).get(mFrom[1]));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,height*15/51*1.3f);
        TextPaint paint=tv.getPaint();
        int l=(int)Layout.getDesiredWidth(tv.getText().toString(),0,tv.getText().length(),paint);
        // Usable row width is 89% of the width, e.g. 500 gives 445.
        int sw=(int)((float)width*0.89f);
        if(cmd.equals(">"))
        {
            // Arrow rows widen the value width by 30% as a margin, e.g. 20 becomes 26; with sw
            // 445, a label wider than 419 is narrowed to 419.
            l=(int)((float)l*1.3f);
            if(sw-ltv2<l)
            {
                FrameLayout.LayoutParams parm2 = new FrameLayout.LayoutParams(FrameLayout
                        .LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                tv2.setLayoutParams(parm2);
                tv2.setWidth(sw-l);
            }
        }
        else
        {
            // Text rows narrow the label to sw minus the value width only when the two would
            // overlap.
            if((sw-ltv2)<l)
            {
                FrameLayout.LayoutParams parm2 = new FrameLayout.LayoutParams(FrameLayout
                        .LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                tv2.setLayoutParams(parm2);
                tv2.setWidth(sw-l);
            }
        }
        imageView = (ImageView)view.findViewById(R.id.ImageViewValue);
        if(cmd.equals(">")) {
            tv.setVisibility(View.GONE);
            FrameLayout fl=(FrameLayout)view.findViewById(R.id.FrameLayoutListFunction);

            int h=height;
            // Here the icon's right edge sits at 85% of the width, so width 500 and height 51 put
            // a 30 px icon at x = 395.
            int bmpW=(int)((float)width*0.85f);
            int bmpH=h*30/51;
            BitmapDrawable icon = (BitmapDrawable) context.getDrawable(R.mipmap.arrow_right);
            Bitmap bm = icon.getBitmap();
            Drawable d;
            d = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bm, bmpH, bmpH, true));
            // The new drawable's bounds have not been set at this point, so the logged top and
            // bottom are its initial values, not the icon size.
            Log.d(TAG, "height:"+height+",h:"+bmpH+",drawableH:"+d.getBounds().top+","+d.getBounds().bottom);
            FrameLayout.LayoutParams imagViewParms = new FrameLayout.LayoutParams(FrameLayout
                    .LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(imagViewParms);
            imageView.setX(bmpW-bmpH);//減去寬度
            imageView.setY(0);
            imageView.setMaxWidth(bmpH);
            imageView.setMaxHeight(bmpH);
            imageView.setBackground(d);
        }
        LinearLayout linearLayout=(LinearLayout)view.findViewById(mTo[2]);
        // Selection takes priority over the yellow flag, and the length check stops a short yellow
        // array from throwing.
        if(i==selectPostion)
            linearLayout.setBackgroundColor(0xFF4BD865);
        else
        {
            if(i < yellow.length)
            {
                if(yellow[i]==true)
                    linearLayout.setBackgroundColor(0xFFFFFF00);
            }
        }

        view.setMinimumHeight(height);
        return view;
    }

}
