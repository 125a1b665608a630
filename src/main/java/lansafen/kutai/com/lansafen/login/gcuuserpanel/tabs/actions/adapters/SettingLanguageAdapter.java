/*
 * Lists the languages in SettingLanguage.supportedLanguages, one row per entry. A check icon marks
 * the row whose position equals SettingLanguage.userLanguageId. Each holder stores its position as
 * dataId and keeps a reference back to the adapter. A tap flips that holder's icon, asks the
 * adapter to rebind every row, and passes the position to the click listener if one is set.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions.SettingLanguage;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.interfaces.ITabItemClickListener;

public class SettingLanguageAdapter extends RecyclerView.Adapter<SettingLanguageAdapter.SettingLanguageViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Optional. It is set after construction through setClickListener and read on each tap, so a
     * listener set later still applies.
     */
    ITabItemClickListener clickListener;

    public void setClickListener(ITabItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public SettingLanguageAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public SettingLanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_view_setting_language_cell, parent,false);
        SettingLanguageViewHolder viewHolder = new SettingLanguageViewHolder(view);
        viewHolder.setAdapter(this);
        return  viewHolder;
    }


    @Override
    public void onBindViewHolder(SettingLanguageViewHolder holder, int dataId) {
        // The bound position also serves as the language index, which stays in range because
        // getItemCount returns the array length.
        holder.tvTitle.setText(SettingLanguage.supportedLanguages[dataId]);
        holder.dataId = dataId;
        if(dataId == SettingLanguage.userLanguageId){
            holder.setSelected(true);
        }else{
            holder.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return SettingLanguage.supportedLanguages.length;
    }

    class SettingLanguageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView tvTitle;
        public ImageView ivIcon;
        public int dataId;
        private boolean selected;
        public SettingLanguageAdapter adapter;


        public SettingLanguageViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            tvTitle = itemView.findViewById(R.id.setting_language_cell_title);
            ivIcon = itemView.findViewById(R.id.setting_language_cell_icon);

        }
        public void setAdapter(SettingLanguageAdapter adapt){
            this.adapter = adapt;
        }
        /**
         * Shows or hides the icon without removing it, so INVISIBLE keeps the row layout the same
         * whether or not it is selected.
         */
        public void setSelected(boolean selected){
            this.selected = selected;
            if(this.selected){
                ivIcon.setVisibility(View.VISIBLE);
            }else{
                ivIcon.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View view) {


            // This toggle is only immediate feedback. The full rebind requested below sets every
            // icon again from SettingLanguage.userLanguageId, so what stays shown depends on that
            // value, which the listener may change before the rebind runs.
            selected = selected ? false : true;

            if(selected){
                ivIcon.setVisibility(View.VISIBLE);

            }else{
                ivIcon.setVisibility(View.INVISIBLE);

            }
            // Null only if the holder was built without setAdapter; onCreateViewHolder always sets
            // it.
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
            if(clickListener != null)
            {
                clickListener.onClick(dataId);
            }
        }
    }

}
