/*
 * Builds help rows like the text-only help list, but each position is driven by a HelpImageParam.
 * bDiv picks an indented body row or a taller full-width row. bIcon adds an icon taken from the
 * IconId drawable, scaled to 80% of the row height and centred vertically. Rows with bDiv but no
 * icon hide the ImageView and grow their height when the text is wider than the space left. Text
 * comes from mFrom[0] and goes into the TextView at mTo[1]; mTo[0] is the ImageView.
 */
package lansafen.kutai.com.lansafen.gcu4k.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;

import java.util.List;
import java.util.Map;

public class HelpImageAdapter extends BaseAdapter {

    // 基本屬性
    private LayoutInflater myInflater;
    private List<? extends Map<String, ?>> mData;
    private int mResource;
    private Context context;
    private String[] mFrom;
    private int[] mTo;
    private int mHeight;
    private int mWidth;
    private static final String TAG = "HelpImageAdapter";

    /**
     * One entry per data item, read by position. The array must be no shorter than the data list
     * and hold no nulls.
     */
    private HelpImageParam[] helpImageParam;


    public HelpImageAdapter(
            Context context,
            List<? extends Map<String, ?>> data,
            int resource,
            String[] from,
            int[] to,
            HelpImageParam []HelpImageParam,

            int mHeight,
            int mWidth){

        mData = data;
        mResource = resource;
        this.context = context;
        mFrom = from;
        mTo = to;

        this.helpImageParam = HelpImageParam;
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

        // With mHeight 102, integer math gives 102*25/51 = 50, and multiplying by 1.3 gives 65 px.
        float fRealTextSize = mHeight*25/51 * 1.3f;

        convertView = myInflater.inflate(mResource, null);
        convertView.setMinimumHeight(mHeight);
        /////////////////////////////////////////////////

        ImageView imgMsg = (ImageView)convertView.findViewById(mTo[0]);
        TextView tvMsg =  (TextView)convertView.findViewById(mTo[1]);

        tvMsg.setText((String) mData.get(position).get(mFrom[0]));
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX,fRealTextSize);
        TextPaint textPaint = tvMsg.getPaint();
        int iTxtLen = tvMsg.getText().length();
        // Measured as one line after the text size has been applied.
        int width = (int) Layout.getDesiredWidth(tvMsg.getText().toString(), 0, iTxtLen, textPaint);
        tvMsg.setLayoutParams(Params);

        if (helpImageParam[position].bDiv == true){
            // A 5% indent: an mWidth of 1000 gives divide 50 and showWidth 950.
            int divide = (int)(0.05f*mWidth);
            int showWidth = mWidth - divide;

            if (helpImageParam[position].bIcon == true) {

                // The cast requires IconId to name a bitmap drawable; any other drawable type
                // fails here.
                BitmapDrawable bm =  (BitmapDrawable)context.getDrawable(helpImageParam[position].IconId);
                final Bitmap bitmap = bm.getBitmap();
                // Keeps the aspect ratio. A 200x100 source gives fScale 2, so with mHeight 100 the
                // icon is drawn at 160x80.
                float fScale = (float)bitmap.getWidth()/(float)bitmap.getHeight();
                int iIconH = (int)(mHeight*0.8f);
                Resources r1 = context.getResources();
                Bitmap bitmap1=Bitmap.createScaledBitmap(bitmap,(int)(fScale*iIconH),iIconH,true);
                BitmapDrawable bD = new BitmapDrawable(r1,bitmap1);

                // Centres the icon vertically: (100 - 80)/2 = 10 px from the top.
                int iY = ((mHeight - iIconH)/2);
                imgMsg.setX(divide);
                imgMsg.setY(iY);
                imgMsg.setBackground(bD);

                // The text starts at twice the indent. Its width stays showWidth and its height
                // stays mHeight whatever the length of the text.
                VoltageSettingLayout.setTextView(tvMsg, divide+divide, 0, showWidth, mHeight,
                        Gravity.LEFT | Gravity.CENTER, 0xfff0f0f0, 0xff000000,0,fRealTextSize);
            }
            else{

                // GONE so that the empty ImageView takes no space in the row.
                imgMsg.setVisibility(View.GONE);

                if (width>showWidth){
                    // Integer division: a width of 2000 over 950 adds two text heights to the row.
                    int showlines = width/showWidth;
                    VoltageSettingLayout.setTextView(tvMsg,divide,0,showWidth,mHeight+(int)(showlines*fRealTextSize),
                            Gravity.LEFT|Gravity.CENTER,0xfff0f0f0,0xff000000,0,fRealTextSize);
                }
                else{
                    VoltageSettingLayout.setTextView(tvMsg,divide,0,showWidth, mHeight,
                            Gravity.LEFT|Gravity.CENTER,0xfff0f0f0,0xff000000,0,fRealTextSize);
                }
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
