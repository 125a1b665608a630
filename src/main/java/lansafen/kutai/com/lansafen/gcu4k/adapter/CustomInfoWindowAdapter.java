/*
 * Builds the contents of a Google Maps marker info window: a title sized to its own measured text
 * width, followed by a square connect button, all scaled from a tenth of the screen height.
 * Returning null from getInfoWindow keeps the map's default frame, so getInfoContents supplies
 * only the inner view. Each call builds new views and stores the latest title and button in the
 * shared fields, with this adapter set as the button's click listener.
 */
package lansafen.kutai.com.lansafen.gcu4k.adapter;

import android.app.Activity;
import android.text.Layout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import lansafen.kutai.com.lansafen.R;

//可依據需求增加事件以及內容
public class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter, View.OnClickListener{

	// Log TAG
	private static final String TAG = CustomInfoWindowAdapter.class.getSimpleName();

	private Activity	mContext;
	/**
	 * Screen metrics. Only heightPixels is read, and it sizes the text, the button and the gap
	 * between them.
	 */
	private DisplayMetrics mDm;

	/**
	 * Overwritten on each getInfoContents call, so these fields hold the views of the most
	 * recently built window.
	 */
	TextView tvTitle;
	ImageButton btConnect;

	public CustomInfoWindowAdapter(Activity context,DisplayMetrics dm){
		mContext = context;
		mDm = dm;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public View getInfoContents(Marker marker) {
        // Inflate the custom layout
         View contents = mContext.getLayoutInflater().inflate(R.layout.custominfowindow, null);

        FrameLayout.LayoutParams Params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams Params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

        FrameLayout frameCustom = (FrameLayout) contents.findViewById(R.id.frameCustom);
        FrameLayout frame = new FrameLayout(mContext);
        frame.setLayoutParams(Params);


        // For example, a 1920 px screen gives nHeight 192, text of 172.8 px, and a gap of 192/20 =
        // 9 px.
        int nHeight  = mDm.heightPixels/10;

		tvTitle = new TextView(mContext);
		tvTitle.setGravity(Gravity.LEFT|Gravity.CENTER);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,nHeight * 0.9f);
		tvTitle.setX(0);
		tvTitle.setY(0);
		tvTitle.setText(marker.getTitle());
		tvTitle.setLayoutParams(Params);

		TextPaint textPaint = tvTitle.getPaint();
		// Measures the title as a single line, using the paint that already carries the text size
		// set above, so the TextView is exactly as wide as its text. The marker must have a
		// non-null title.
		int width2 = (int) Layout.getDesiredWidth(marker.getTitle(), 0, marker.getTitle().length(), textPaint);
		tvTitle.setWidth(width2);
		tvTitle.setHeight(nHeight);

		btConnect =  new ImageButton(mContext);
		btConnect.setY(0);
		// The button starts one gap past the title's right edge.
		btConnect.setX(width2 + nHeight/20);
		btConnect.setBackgroundResource(R.mipmap.icon_connect);
		btConnect.setOnClickListener(this);

		frame.addView(tvTitle);
		frame.addView(btConnect,nHeight,nHeight);

		// The frame width adds up the title, the gap and the button, for example 300 + 9 + 192 =
		// 501 px, so that neither child is cut off.
		frameCustom.addView(frame,width2 + nHeight/20 + nHeight,nHeight);

		return contents;
	}

	@Override
	public void onClick(View view) {

	}


}
