/*
 * Shows a list of devices, one row per item with a name and a serial number, followed by one extra
 * blank row. Each row is an inflated cell, and the text and button are added to it in code. The
 * constructor fixes the row height, and each view holder sizes its views from that height and the
 * given width. In check mode the button shows a checked or unchecked box for each item; otherwise
 * it shows a close image, and only on selected items. Tapping the button or the strip at the right
 * of a row passes that item's serial to the OnDevcie callback.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import lansafen.kutai.com.lansafen.R;

import java.util.ArrayList;

public class GroupDeviceAdapter extends RecyclerView.Adapter<GroupDeviceAdapter.GroupDeviceViewHolder> {

    private static final String TAG = "GroupDeviceAdapter";
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<GroupDeviceMessage> dataList;
    private int mHeight;
    private int mWidth;

    /**
     * Receives the serial of a tapped row. Both click targets call it without a null check, so it
     * must be set whenever rows can be tapped.
     */
    private OnDevcie mOnDevice;

    /**
     * Picks check mode or close-button mode. It is read both when a holder is built and on every
     * bind, and has no setter, so it holds for the adapter's whole life.
     */
    private boolean bCheck;
    // load your data in parameters of Adapter Contructor
    public GroupDeviceAdapter(Context context,ArrayList<GroupDeviceMessage> data, int mHeight,int mWidth,boolean large,boolean bCheck ,OnDevcie onDevcie) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.mOnDevice = onDevcie;
        dataList = data;
        this.bCheck = bCheck;
        // Row height is a sixth of the given height for large rows and a twelfth otherwise; a
        // height of 1200 gives 200 or 100 pixels, and every size in the holder is derived from it.
        if(large)
            this.mHeight = mHeight/6;
        else
            this.mHeight = mHeight/12;
        this.mWidth = mWidth;
    }
    /**
     * Swaps the list reference only; nothing here notifies the adapter, so the caller has to.
     */
    public void setData(ArrayList<GroupDeviceMessage> data){
        dataList =data;
    }

    @Override
    public GroupDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_view_connect_cell,null);
        return new GroupDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupDeviceViewHolder holder, int position) {

        // Positions at or past the data size are the extra row from getItemCount. Clearing the
        // text stops a recycled holder from showing old data. Hiding both click targets means no
        // click reaches onClick, which looks up the list by position.
        if(position>= dataList.size()       ) {
            holder.textViewDeviceSerial.setText("");
            holder.textViewDeviceName.setText("");
            holder.btnDelete.setVisibility(View.GONE);
            holder.linearLayout1.setVisibility(View.GONE);
        }
        else {

            GroupDeviceMessage msg = dataList.get(position);

            holder.textViewDeviceName.setText(msg.deviceName);
            holder.textViewDeviceSerial.setText(context.getString(R.string.serial_number)+":"+msg.deviceSerial);

            // Brings back the click strip, which the extra row may have hidden on this recycled
            // holder.
            holder.linearLayout1.setVisibility(View.VISIBLE);
            if(msg.bSelect)
            {
                if(bCheck) {
                    holder.btnDelete.setBackgroundResource(R.mipmap.checkbox_true);
                    holder.btnDelete.setVisibility(View.VISIBLE);
                }
                else holder.btnDelete.setVisibility(View.VISIBLE);
            }
            else {
                if(bCheck){
                    holder.btnDelete.setBackgroundResource(R.mipmap.checkbox_false);
                    holder.btnDelete.setVisibility(View.VISIBLE);
                }
                else
                    holder.btnDelete.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One more than the data size, which gives the blank row handled at the top of
        // onBindViewHolder; an empty list still shows one row.
        return dataList.size()  +1;
    }

    public class GroupDeviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView textViewDeviceName;
        TextView textViewDeviceSerial;
        ImageButton btnDelete;
        LinearLayout linearLayout1;
         SwipeRevealLayout swipeRevealLayout;

        public GroupDeviceViewHolder(View view) {
            super(view);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            LinearLayout.LayoutParams paramsLin = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            FrameLayout frameLayout = view.findViewById(R.id.connect_cell_frame);
            textViewDeviceName =  new TextView(context);

            textViewDeviceSerial = new TextView(context);
            btnDelete = new ImageButton(context);


            // Text is inset by 1% of the width. In a 200 px row, height2 is 100, so the name sits
            // in the top half with 90 px text and the serial sits below it at y 100 with 70 px
            // text.
            int offset = (int) (mWidth * 0.01f);
            int height2 = mHeight/2;
            textViewDeviceName.setX((float)offset);
            textViewDeviceName.setY(0);
            textViewDeviceName.setGravity(Gravity.LEFT);
            textViewDeviceName.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)(height2)*0.9f);
            textViewDeviceName.setTextColor(0xffa0a0a0);
            textViewDeviceName.setLayoutParams(params);


            textViewDeviceSerial.setX((float)offset);
            textViewDeviceSerial.setY((float)height2+0);
            textViewDeviceSerial.setWidth(mWidth);
            textViewDeviceSerial.setGravity(Gravity.LEFT);
            textViewDeviceSerial.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)height2*0.7f);
            textViewDeviceSerial.setTextColor(0xff2196f3);
            textViewDeviceSerial.setLayoutParams(params);

            // Both the button and the strip start at 90% of the width. The button is a square half
            // the row height, centred vertically, so it is 100 px at y 50 in a 200 px row.
            offset = (int) (mWidth * 0.90f);
            int btnSize = mHeight/2;
            int _y =(mHeight-btnSize)/2 ;
            btnDelete.setX((float) offset);
            btnDelete.setY((float)_y);
            // In check mode the background is set on each bind instead, as a checked or unchecked
            // box.
            if(!bCheck) {
                btnDelete.setBackgroundResource(R.mipmap.close_dialog);
            }
            btnDelete.setOnClickListener(this);

            linearLayout1 = new LinearLayout(context);
            linearLayout1.setOnClickListener(this);
            linearLayout1.setX((float)offset);
            linearLayout1.setY(0);


            frameLayout.addView(textViewDeviceName);
            frameLayout.addView(textViewDeviceSerial);
            // Added before the button so the button lies on top of this strip. The strip is a full
            // row in size, starting at the 90% mark, so it catches taps along the right edge.
            frameLayout.addView(linearLayout1,mWidth,mHeight);
            frameLayout.addView(btnDelete,btnSize,btnSize);
        }

        @Override
        public void onClick(View view) {
            // Both targets do the same thing: look up the item at the holder's current position
            // and hand its serial to the callback.
            if( view == btnDelete ){
                GroupDeviceMessage message = dataList.get(getAdapterPosition());

                mOnDevice.trig(message.deviceSerial);
            }else if(view == linearLayout1){
                GroupDeviceMessage message = dataList.get(getAdapterPosition());

                  mOnDevice.trig(message.deviceSerial);
            }

        }
    }
    public interface OnDevcie{
        void trig(String serial);
    }

}
