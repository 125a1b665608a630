/*
 * Shows a fixed four-row list of title and subtitle pairs in a RecyclerView and reports taps by
 * row index. onCreateViewHolder inflates the description cell, and onBindViewHolder fills its two
 * texts and records the position in the holder. The holder's click handler passes that stored
 * index to whatever listener setOnClickListener last set.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.interfaces.ITabItemClickListener;

import java.util.ArrayList;

public class ReadMeAdapter extends RecyclerView.Adapter<ReadMeAdapter.ReadMeViewHolder> {

    /**
     * Each entry is a {title, subtitle} pair: index 0 goes to the title view and index 1 to the
     * subtitle, and every subtitle here is empty.
     */
    ArrayList<String[]> data = new ArrayList<String[]>() {{
        add(new String[] {"GCU-4K", ""});
        add(new String[] {"Add New Device", ""});
        add(new String[] {"Check Notifications", ""});
        add(new String[]{"KUTAI", ""});
    }};
    private LayoutInflater inflater;
    private Context context;
    private ITabItemClickListener onClickListener;

    public ReadMeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setOnClickListener(ITabItemClickListener listener) {
        onClickListener = listener;
    }

    @Override
    public ReadMeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_view_description_cell, parent, false);
        return new ReadMeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReadMeViewHolder holder, int position) {
        holder.tvTitle.setText(data.get(position)[0]);
        holder.tvSubtitle.setText(data.get(position)[1]);
        // Holders are reused across rows, so the index is rewritten on each bind; without this a
        // tap would report the row the holder showed before.
        holder.dataId = position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ReadMeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int dataId;
        TextView tvTitle;
        TextView tvSubtitle;

        public ReadMeViewHolder(View itemView) {
            super(itemView);

            tvTitle = (TextView)itemView.findViewById(R.id.desc_cell_title);
            tvSubtitle = (TextView)itemView.findViewById(R.id.desc_cell_subtitle);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps made before a listener is set are ignored.
            if (onClickListener != null)
                onClickListener.onClick(dataId);

        }
    }
}
