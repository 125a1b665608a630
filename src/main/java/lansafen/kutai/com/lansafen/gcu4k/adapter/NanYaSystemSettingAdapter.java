/*
 * Builds settings rows with a label on the left and, on the right, either a value text or, when
 * the value is ">", a right-arrow icon scaled to the row height. getView measures the label and
 * value widths with their paints. When the two would not fit in 89% of the given width, it narrows
 * the label to the width that remains. The row at the selected index gets a highlight background;
 * SetSelectPostion moves that index, and the caller redraws. Every call inflates a new row and
 * reassigns the imageView field.
 */
package lansafen.kutai.com.lansafen.gcu4k.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextPaint;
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

public class NanYaSystemSettingAdapter extends BaseAdapter {
    private static final String TAG = "NanYaSystemSettingAdapter";
    private List<? extends Map<String, ?>> mData;
    private int mResource;
    private String[] mFrom;
    private int[] mTo;
    private LayoutInflater myInflater;
    private int selectPostion;
    private int width;
    private int height;
    private Context context;
    public NanYaSystemSettingAdapter(Context context, List<? extends Map<String, ?>> data,
                                     int resource, String[] from, int[] to, int selectPostion, int width, int height) {
        this.width=width;
        this.context=context;
        this.mData = data;
        this.mResource = resource;
        this.mFrom = from;
        this.mTo = to;
        this.selectPostion = selectPostion;
        this.height=height;
        myInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * Stores the new index only; the highlight moves once the list redraws its rows.
     */
    public void SetSelectPostion(int pos)
    {
        selectPostion = pos;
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

        // The value string also selects the row mode: ">" switches to arrow mode, and a null value
        // throws at the equals checks below.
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
            // For arrow rows the value width grows by 30% as a margin, e.g. 20 becomes 26; with sw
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
            // Text rows use the same check without the margin: the label is narrowed to sw minus
            // the value width only when the two would overlap.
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
            // GONE removes the value text from layout entirely, so the icon takes its place.
            tv.setVisibility(View.GONE);
            FrameLayout fl=(FrameLayout)view.findViewById(R.id.FrameLayoutListFunction);

            int h=height;
            // The icon is a square of bmpH = h*30/51 pixels placed so its right edge sits at 90%
            // of the width; width 500 and height 51 put a 30 px icon at x = 420.
            int bmpW=(int)((float)width*0.9f);
            int bmpH=h*30/51;
            Resources r = context.getResources();

            // The cast requires the arrow resource to load as a BitmapDrawable; the bitmap is
            // rescaled with filtering to exactly bmpH by bmpH.
            BitmapDrawable icon = (BitmapDrawable) r.getDrawable(R.mipmap.arrow_right);
            Bitmap bm = icon.getBitmap();
            Drawable d;
            d = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bm, bmpH, bmpH, true));
            imageView.setX(bmpW-bmpH);//減去寬度
            imageView.setY(0);
            imageView.setBackground(d);
            FrameLayout.LayoutParams imagViewParms = new FrameLayout.LayoutParams(FrameLayout
                    .LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(imagViewParms);
        }
        LinearLayout linearLayout=(LinearLayout)view.findViewById(mTo[2]);
        // Only the selected row is colored; the other rows keep the layout's own background.
        if(i==selectPostion)
            linearLayout.setBackgroundColor(0xFF4BD865);

        view.setMinimumHeight(height);
        return view;
    }

}
