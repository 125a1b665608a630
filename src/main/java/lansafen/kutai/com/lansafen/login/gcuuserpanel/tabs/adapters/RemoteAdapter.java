/*
 * Renders a list of RemoteListItem rows as controller entries, group rows and "add" rows, building
 * each cell's child views in code and placing them from the height and width passed in. The
 * constructor derives a per-row height, and each holder constructor uses that height and the width
 * to size and position every child inside the inflated frame. onBindViewHolder then picks which
 * children are visible and what they show from the item's position, groupPosition and groupIndex.
 * Taps and long presses are routed by the stored row index to three listener interfaces, and
 * onClick and onLongClick call them without a null check, so they must be set before the user
 * touches a row.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.gcuviewitem.RemoteListItem;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.interfaces.IConnectTriggerListener;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.interfaces.ITabItemClickListener;

import java.util.ArrayList;

public class RemoteAdapter extends RecyclerView.Adapter<RemoteAdapter.RemoteViewHolder> {
    private static final String TAG = "RemoteAdapter";
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<RemoteListItem> data;
    /**
     * mWidth is the full width passed in and mHeight is the per-row height; every holder
     * constructor reads both, so both are set in the constructor before any holder exists.
     */
    private int mWidth;
    private int mHeight;
    private int buttonX;
    private ITabItemClickListener clickListener;
    private IConnectTriggerListener connectTriggerListener;
    private ITabItemLongClickListener longClickListener;

    public void setConnectTriggerListener(IConnectTriggerListener connectTriggerListener) {
        this.connectTriggerListener = connectTriggerListener;
    }
    public void setLongClickListener(ITabItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }
    public void setClickListener(ITabItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * Row height is a fraction of the given height. For example, height 1200 gives 200 in compact
     * mode (1200 / 6) and 120 otherwise (1200 / 10); integer division drops any remainder.
     */
    public RemoteAdapter(Context context, ArrayList<RemoteListItem> controllers, int height, int width, boolean compactMode) {
        inflater = LayoutInflater.from(context);
        if (compactMode)
            mHeight = height / 6;
        else
            mHeight = height / 10;
        mWidth = width;
        this.context = context;
        this.data = controllers;
    }

    /**
     * Only swaps the list reference without copying it, and nothing here notifies the
     * RecyclerView, so the caller has to signal the change for rows to redraw.
     */
    public void setData(ArrayList<RemoteListItem> controllers) {
        data = controllers;
    }

    @Override
    public RemoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; the cell's children are created and attached in the holder
        // constructor, not in the layout.
        View v = inflater.inflate(R.layout.list_view_connect_cell, null);
        return new RemoteViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RemoteViewHolder holder, int position) {
        RemoteListItem cell = data.get(position);
        // Every branch sets the visibility of the children it depends on because a recycled holder
        // may last have shown another row type. The very first row, with position and
        // groupPosition both 0, is the top "add" row: it shows serialNum as the group-name label,
        // the add icon and linearLayout2's tap area, on a transparent background.
        if (cell.position == 0 && cell.groupPosition == 0) {
            holder.tvControllerName.setVisibility(View.GONE);
            holder.tvSerialNum.setVisibility(View.GONE);
            holder.tvGroupName.setText(cell.serialNum);
            holder.tvBadge.setVisibility(View.GONE);
            holder.tvLastNotification.setVisibility(View.GONE);
            holder.ivOwner.setVisibility(View.GONE);
            holder.ivNotifi.setVisibility(View.GONE);
            holder.linearLayout1.setVisibility(View.GONE);
            holder.tvGroupOnLine.setVisibility(View.GONE);
            holder.tvGroupUser.setVisibility(View.GONE);

            holder.ivConnectIcon.setBackgroundResource(R.mipmap.genset_blue_add);
            holder.ivConnectIcon.setVisibility(View.VISIBLE);
            holder.linearLayout2.setVisibility(View.VISIBLE);
            holder.tvGroupName.setVisibility(View.VISIBLE);
            holder.frameLayout.setBackgroundColor(Color.TRANSPARENT);

        } else if (cell.position == cell.groupPosition){
            holder.tvControllerName.setVisibility(View.GONE);
            holder.tvSerialNum.setVisibility(View.GONE);

            holder.tvGroupName.setText(cell.serialNum);
            holder.tvBadge.setVisibility(View.GONE);
            holder.tvLastNotification.setVisibility(View.GONE);
            holder.ivOwner.setVisibility(View.GONE);
            holder.ivNotifi.setVisibility(View.GONE);
            holder.linearLayout1.setVisibility(View.GONE);
            holder.tvGroupOnLine.setVisibility(View.GONE);
            holder.tvGroupUser.setVisibility(View.GONE);

            if (cell.position == 1) {
                holder.ivConnectIcon.setBackgroundResource(R.mipmap.folder_add);
                holder.ivConnectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.ivConnectIcon.setVisibility(View.GONE);
            }
            holder.linearLayout2.setVisibility(View.VISIBLE);
            holder.tvGroupName.setVisibility(View.VISIBLE);
            holder.frameLayout.setBackgroundColor(Color.TRANSPARENT);
        } else if (cell.groupIndex == 0) {
            holder.tvControllerName.setVisibility(View.GONE);
            holder.tvSerialNum.setVisibility(View.GONE);
            holder.tvGroupUser.setVisibility(View.VISIBLE);
            holder.tvGroupUser.setText(cell.serialNum);
            holder.tvGroupName.setVisibility(View.GONE);
            holder.tvBadge.setVisibility(View.GONE);
            holder.tvLastNotification.setVisibility(View.GONE);
            holder.ivOwner.setVisibility(View.GONE);
            holder.ivNotifi.setVisibility(View.GONE);
            holder.linearLayout1.setVisibility(View.GONE);


            holder.ivConnectIcon.setBackgroundResource(R.mipmap.groups);
            holder.ivConnectIcon.setVisibility(View.VISIBLE);
            holder.linearLayout2.setVisibility(View.VISIBLE);
            holder.frameLayout.setBackgroundColor(Color.WHITE);
            holder.tvGroupOnLine.setVisibility(View.VISIBLE);
            holder.tvGroupOnLine.setText(cell.strGroupOnLine);
        } else {
            // The remaining rows are controller entries: name, serial, badge, last notification
            // and icons are shown, and the linearLayout1 tap area replaces linearLayout2.
            holder.frameLayout.setBackgroundColor(Color.WHITE);
            holder.tvControllerName.setVisibility(View.VISIBLE);
            holder.tvSerialNum.setVisibility(View.VISIBLE);
            holder.tvBadge.setVisibility(View.VISIBLE);
            holder.tvLastNotification.setVisibility(View.VISIBLE);
            holder.ivConnectIcon.setVisibility(View.VISIBLE);
            holder.ivOwner.setVisibility(View.VISIBLE);
            holder.ivNotifi.setVisibility(View.VISIBLE);
            holder.linearLayout1.setVisibility(View.VISIBLE);
            holder.linearLayout2.setVisibility(View.GONE);
            holder.tvGroupName.setVisibility(View.GONE);
            holder.tvGroupOnLine.setVisibility(View.GONE);
            holder.tvGroupUser.setVisibility(View.GONE);
            holder.tvControllerName.setText(cell.controllerName);
            // Builds the serial line as the localized label, a colon, and then serialNum.
            holder.tvSerialNum.setText(context.getString(R.string.serial_number) +":"+ cell.serialNum);
            // Counts above 99 are capped for display: 150 shows "99+", while 99 shows "99".
            if (cell.badge > 99)
                holder.tvBadge.setText("99+");
            else
                holder.tvBadge.setText(String.valueOf(cell.badge));
            holder.tvLastNotification.setText(cell.lastNotification);
            // An onLine value of 1 picks the online icons and any other value picks the offline
            // variants. The two owner authorities also show the owner badge, while the plain and
            // "old-" authorities hide it. An authority matching none of the six strings leaves
            // both icons as this holder last had them.
            if (cell.onLine == 1) {
                if (cell.authority.equals("operator-owner")) {
                    holder.ivConnectIcon.setBackgroundResource(R.mipmap.operator);
                    holder.ivOwner.setBackgroundResource(R.mipmap.owner);
                    holder.ivOwner.setVisibility(View.VISIBLE);
                } else if (cell.authority.equals("viewer-owner")) {
                    holder.ivConnectIcon.setBackgroundResource(R.mipmap.viewer);
                    holder.ivOwner.setBackgroundResource(R.mipmap.owner);
                    holder.ivOwner.setVisibility(View.VISIBLE);
                } else if (cell.authority.equals("viewer")) {
                    holder.ivConnectIcon.setBackgroundResource(R.mipmap.viewer);
                    holder.ivOwner.setVisibility(View.GONE);
                } else if (cell.authority.equals("operator")) {
                    holder.ivConnectIcon.setBackgroundResource(R.mipmap.operator);
                    holder.ivOwner.setVisibility(View.GONE);
                } else if (cell.authority.equals("old-operator")) {
                    holder.ivConnectIcon.setBackgroundResource(R.mipmap.operator);
                    holder.ivOwner.setVisibility(View.GONE);
                } else if (cell.authority.equals("old-viewer")) {
                    holder.ivConnectIcon.setBackgroundResource(R.mipmap.viewer);
                    holder.ivOwner.setVisibility(View.GONE);
                }
            } else {
                if (cell.authority.equals("operator-owner")) {
                    holder.ivConnectIcon.setBackgroundResource(R.mipmap.operator_offline);
                    holder.ivOwner.setBackgroundResource(R.mipmap.owner);
                    holder.ivOwner.setVisibility(View.VISIBLE);
                } else if (cell.authority.equals("viewer-owner")) {
                    holder.ivConnectIcon.setBackgroundResource(R.mipmap.viewer_offline);
                    holder.ivOwner.setBackgroundResource(R.mipmap.owner);
                    holder.ivOwner.setVisibility(View.VISIBLE);
                } else if (cell.authority.equals("viewer")) {
                    holder.ivConnectIcon.setBackgroundResource(R.mipmap.viewer_offline);
                    holder.ivOwner.setVisibility(View.GONE);
                } else if (cell.authority.equals("operator")) {
                    holder.ivConnectIcon.setBackgroundResource(R.mipmap.operator_offline);
                    holder.ivOwner.setVisibility(View.GONE);
                } else if (cell.authority.equals("old-viewer")) {
                    holder.ivConnectIcon.setBackgroundResource(R.mipmap.viewer_offline);
                    holder.ivOwner.setVisibility(View.GONE);
                } else if (cell.authority.equals("old-operator")) {
                    holder.ivConnectIcon.setBackgroundResource(R.mipmap.operator_offline);
                    holder.ivOwner.setVisibility(View.GONE);
                }
            }


            // A count of 0 hides the badge after its text was set, overriding the VISIBLE set
            // above; INVISIBLE keeps its space in the frame.
            if (cell.badge == 0) {
                holder.tvBadge.setVisibility(View.INVISIBLE);
            } else {
                holder.tvBadge.setVisibility(View.VISIBLE);
            }

            // When bGCMSwitch is true, the bell icon is hidden but still keeps its place in the
            // header row; otherwise it is shown.
            if (cell.bGCMSwitch) {
                holder.ivNotifi.setVisibility(View.INVISIBLE);
            } else {
                holder.ivNotifi.setVisibility(View.VISIBLE);
            }
        }
        // Stored so the click handlers report the row currently bound to this holder.
        holder.dataId = position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Builds the whole cell in code inside the inflated frame; all sizes and offsets come from the
     * adapter's mWidth and mHeight.
     */
    class RemoteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        int dataId;
        FrameLayout frameLayout;// outer frame
        TextView tvControllerName, tvSerialNum, tvBadge, tvLastNotification, tvGroupName, tvGroupUser, tvGroupOnLine;
        ImageView ivNotifi, ivConnectIcon, ivOwner;
        LinearLayout linearLayout1, linearLayout2; // selectors

        public RemoteViewHolder(View itemView) {
            super(itemView);
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams linearLayout1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            frameLayout = (FrameLayout)itemView.findViewById(R.id.connect_cell_frame);
            tvControllerName = new TextView(context);
            tvGroupName = new TextView(context);
            ivNotifi = new ImageView(context);
            tvSerialNum = new TextView(context);
            tvBadge = new TextView(context);
            tvGroupUser = new TextView(context);
            tvGroupOnLine = new TextView(context);
            tvLastNotification = new TextView(context);
            ivConnectIcon = new ImageView(context);

            // Several views share this holder as their click listener, and onClick tells them
            // apart by identity.
            ivConnectIcon.setOnClickListener(this);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            linearLayout1 = new LinearLayout(context);
            linearLayout1.setLayoutParams(frameLayoutParams);

            linearLayout2 = new LinearLayout(context);
            linearLayout2.setLayoutParams(frameLayoutParams);

            LinearLayout headerLayout = new LinearLayout(context);
            headerLayout.setOrientation(LinearLayout.HORIZONTAL);
            headerLayout.setLayoutParams(linearLayout1Params);

            // Worked example with mWidth 1000 and mHeight 120: mGantry is 10 px of left margin,
            // notifiIconWidth is 40, and the text sizes are 32 px and 24 px.
            int mGantry = (int) (mWidth * 0.01f);
            int notifiIconWidth = mHeight / 3;
            float textSize1 = notifiIconWidth * 0.8f;
            float textSize2 = notifiIconWidth * 0.6f;

            tvControllerName.setX(mGantry);
            tvControllerName.setY(0);
            tvControllerName.setGravity(Gravity.LEFT);
            tvControllerName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize1);
            tvControllerName.setTextColor(0xffa0a0a0);
            tvControllerName.setLayoutParams(frameLayoutParams);
            headerLayout.addView(tvControllerName);

            // Scales the bell bitmap to a notifiIconWidth square (40 x 40 in the example); the
            // cast requires this resource to be a bitmap drawable.
            BitmapDrawable bd = (BitmapDrawable) context.getDrawable(R.mipmap.bell_dis);
            Bitmap bitmap2 = bd.getBitmap();

            Bitmap bitmap = Bitmap.createScaledBitmap(bitmap2, notifiIconWidth, notifiIconWidth, true);
            Drawable d = new BitmapDrawable(context.getResources(), bitmap);
            ivNotifi.setBackground(d);
            headerLayout.addView(ivNotifi);

            // Controller rows are split into thirds: the name at the top, the serial at 1/3 and
            // the badge and last notification at 2/3. Group summary rows use halves instead. With
            // mHeight 120 this gives sectionHeight1 40 and sectionHeight2 60.
            int sectionHeight1 = mHeight / 3;
            int sectionHeight2 = mHeight / 2;
            int sectionArrange1 = 0;
            tvSerialNum.setX(mGantry);
            tvSerialNum.setY(sectionArrange1 + sectionHeight1);
            tvSerialNum.setWidth(mWidth);
            tvSerialNum.setGravity(Gravity.LEFT);
            tvSerialNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize2);
            tvSerialNum.setTextColor(0xff2196f3);
            tvSerialNum.setLayoutParams(frameLayoutParams);

            tvGroupName.setX(mGantry);
            tvGroupName.setGravity(Gravity.LEFT);
            tvGroupName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize1);
            tvGroupName.setY(sectionArrange1 + sectionHeight1);
            tvGroupName.setWidth(mWidth);
            tvGroupName.setLayoutParams(frameLayoutParams);

            tvGroupUser.setX(mGantry);
            tvGroupUser.setTextColor(Color.BLACK);
            tvGroupUser.setGravity(Gravity.LEFT);
            tvGroupUser.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize1);
            // Centres the text in the top half, using the text size as its height: (60 - 32) / 2 =
            // 14 px in the example.
            tvGroupUser.setY(((sectionHeight2 - textSize1) / 2));
            tvGroupUser.setWidth(mWidth);
            tvGroupUser.setLayoutParams(frameLayoutParams);

            tvGroupOnLine.setX(mGantry);
            tvGroupOnLine.setGravity(Gravity.LEFT);
            tvGroupOnLine.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize2);
            // Uses the same offset inside the lower half: 60 + 14 = 74 px in the example.
            tvGroupOnLine.setY(sectionHeight2 + ((sectionHeight2 - textSize1) / 2));
            tvGroupOnLine.setWidth(mWidth);
            tvGroupOnLine.setLayoutParams(frameLayoutParams);

            tvBadge.setX(mGantry);
            tvBadge.setY(sectionArrange1 + sectionHeight1 * 2);
            tvBadge.setGravity(Gravity.CENTER);
            tvBadge.setTextColor(Color.WHITE);
            tvBadge.setMinWidth(notifiIconWidth);
            tvBadge.setBackground(context.getDrawable(R.drawable.rounded_edge));
            tvBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize2);
            tvBadge.setLayoutParams(frameLayoutParams);

            // Starts 8% of the width to the right of the margin, after the badge, which begins at
            // mGantry with a minimum width of notifiIconWidth: 10 + 80 = 90 px in the example.
            tvLastNotification.setX((int) (mGantry + mWidth * 0.08f));
            tvLastNotification.setY(sectionArrange1 + sectionHeight1 * 2);
            tvLastNotification.setWidth(mWidth / 2);
            tvLastNotification.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize2);
            tvLastNotification.setLayoutParams(frameLayoutParams);


            // sectionArrange1 is reused as the x of the right-hand column, at 90% of the width
            // (900 in the example). The connect icon is half a row high (60), and distance centres
            // it vertically: (120 - 60) / 2 = 30.
            sectionArrange1 = (int) (mWidth * 0.9f);
            int connectIconWidth = mHeight / 2;
            int distance = (mHeight - connectIconWidth) / 2;
            buttonX = sectionArrange1;
            ivConnectIcon.setX(sectionArrange1);
            ivConnectIcon.setY(distance);

            ivOwner = new ImageView(context);
            ivOwner.setOnClickListener(this);
            // The owner icon sits one and a half icon widths left of the connect icon: 900 - 60 *
            // 3 / 2 = 810 in the example.
            ivOwner.setX(sectionArrange1 - connectIconWidth * 3/2);
            ivOwner.setY(distance);

            // linearLayout1 and linearLayout2 cover the right-hand column at full row height; bind
            // shows only one of them per row type.
            linearLayout1.setX(sectionArrange1);
            linearLayout1.setY(0);
            linearLayout1.setOnClickListener(this);
            linearLayout2.setX(sectionArrange1);
            linearLayout2.setY(0);
            linearLayout2.setOnClickListener(this);
            // Children added later are drawn above earlier ones, so the two column layouts, added
            // last, sit over the connect icon and take taps in that column while visible.
            frameLayout.addView(headerLayout);
            frameLayout.addView(tvSerialNum);
            frameLayout.addView(tvBadge);
            frameLayout.addView(tvGroupName);
            frameLayout.addView(tvGroupUser);
            frameLayout.addView(tvGroupOnLine);
            frameLayout.addView(tvLastNotification);
            frameLayout.addView(ivConnectIcon, connectIconWidth, connectIconWidth);
            frameLayout.addView(ivOwner, connectIconWidth, connectIconWidth);
            // The tap areas are mWidth - sectionArrange1 wide, which is 100 px in the example.
            frameLayout.addView(linearLayout1, mWidth - sectionArrange1, mHeight);
            frameLayout.addView(linearLayout2, mWidth - sectionArrange1, mHeight);
        }

        @Override
        public void onClick(View view) {
            // The right-hand column areas and the connect icon call triggerConnect, the owner icon
            // calls triggerMap, and a tap elsewhere on the row calls clickListener. Each call
            // passes the row index stored at bind time.
            if (view == linearLayout1) {
                connectTriggerListener.triggerConnect(dataId);
            } else if (view == itemView) {
                clickListener.onClick(dataId);
            } else if (view == ivConnectIcon) {
                connectTriggerListener.triggerConnect(dataId);
            } else if (view == ivOwner) {
                connectTriggerListener.triggerMap(dataId);
            } else if (view == linearLayout2) {
                connectTriggerListener.triggerConnect(dataId);
            }

        }

        @Override
        public boolean onLongClick(View view) {
            longClickListener.onLongClick(dataId);
            // Returning true consumes the long press, so a normal click is not also delivered for
            // the same touch.
            return true;
        }
    }

    /**
     * Callback for long presses on a row, given the adapter position stored when the row was
     * bound.
     */
    public interface ITabItemLongClickListener {
        public void onLongClick(int position);
    }
}
