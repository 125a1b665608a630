/*
 * Lists notification messages with a title and time, in cells that swipe to reveal a delete
 * button. A ViewBinderHelper keyed by each message's id remembers which rows are swiped open as
 * views are recycled. saveStates and restoreStates carry that state across the host's save and
 * restore. Pressing delete reports the message to OnRemoveMsg, then removes it from the shared
 * list and animates the row out.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.gcuviewitem.NotificationMessage;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>{

    /**
     * Kept for the adapter's whole life so that the open or closed state of each bound row
     * survives view recycling.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();

    private LayoutInflater inflater;
    private Context context;
    /**
     * Public and stored as passed, so outside code works on the same list that delete removes
     * items from.
     */
    public  ArrayList<NotificationMessage> dataList;
    private OnRemoveMsg onRemoveMsg;

    public void saveStates(Bundle outState){
        viewBinderHelper.saveStates(outState);
    }
    public void restoreStates(Bundle inState){
        viewBinderHelper.restoreStates(inState);
    }

    public NotificationAdapter(Context context,ArrayList<NotificationMessage> data,OnRemoveMsg onRemoveMsg) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        dataList = data;

        this.onRemoveMsg = onRemoveMsg;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_view_notification_cell, parent,false);
        return new NotificationViewHolder(view);
     }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {

        NotificationMessage msg = dataList.get(position);
        holder.tvTitle.setText(msg.content);
        holder.tvDateTime.setText(msg.datetime);

        // Bind Swipe Reveal Layout
        viewBinderHelper.bind(holder.swipeRevealLayout,msg.id);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tvTitle;
        TextView tvDateTime;
        Button btnDelete;
        SwipeRevealLayout swipeRevealLayout;


        public NotificationViewHolder(View view) {
            super(view);

            tvTitle = view.findViewById(R.id.notification_cell_title);
            tvDateTime = view.findViewById(R.id.notification_cell_datetime);
            btnDelete = view.findViewById(R.id.notification_cell_delete);
            swipeRevealLayout = view.findViewById(R.id.notification_cell_row);

            btnDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            final int adapterPosition = getAdapterPosition();
            // A holder being removed or not yet laid out has no position; without this check,
            // dataList.get would throw.
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            NotificationMessage msg = dataList.get(adapterPosition);
            // The callback receives the message's datetime, not its id, and runs while the item is
            // still in dataList.
            onRemoveMsg.remove(msg.datetime);
            // Removing from the list first and then notifying at that position keeps the adapter's
            // count in step with the data.
            dataList.remove(getAdapterPosition());
            notifyItemRemoved(getAdapterPosition());

        }
    }

    public interface OnRemoveMsg{
         public void remove(String msgID);
    }
}
