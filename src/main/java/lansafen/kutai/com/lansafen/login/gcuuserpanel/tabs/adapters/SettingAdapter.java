/*
 * Shows a fixed five-row settings list in a RecyclerView: language, alarm sound, account, app
 * version and app password. Each row's view type is its position, so onCreateViewHolder and
 * onBindViewHolder both switch on the same index and must stay in step. Values come from
 * AppSystemConfig, a SharedPreferencesHelper opened on "WEB_API_PREFERENCES", and the package
 * manager. Taps on rows and on the alarm switch are passed to the VClickEvent given at
 * construction, along with the row position stored in the holder at bind time.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.function.AppSystemConfig;
import lansafen.kutai.com.lansafen.gcu4k.function.SharedPreferencesHelper;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions.SettingLanguage;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.interfaces.ITabItemClickListener;

public class SettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Supplies only the account row's subtitle, from key "USER_ACCOUNT".
     */
    private SharedPreferencesHelper apiPreferences;
    private ITabItemClickListener clickListener;
    private LayoutInflater inflater;
    private AppSystemConfig appSystemConfig;
    private Context context;
    /**
     * Gets every row tap and switch toggle; the inner holders reach it through the enclosing
     * adapter.
     */
    VClickEvent vClickEvent;

    public SettingAdapter( Context c,AppSystemConfig config,VClickEvent vClickEvent){
        inflater = LayoutInflater.from(c);
        context=c;
        this.appSystemConfig=config;
        this.vClickEvent=vClickEvent;
        apiPreferences = new SharedPreferencesHelper(c,"WEB_API_PREFERENCES");
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The type here is the row position, so row 1 gets the switch cell, row 3 gets the
        // description cell with its icon hidden, and rows 0, 2 and 4 get the plain description
        // holder.
        switch (viewType){
            case 1:
                view=inflater.inflate(R.layout.list_view_switch_cell,parent,false);
                return new SettingViewHolderType2(view);
            case 3:
                view=inflater.inflate(R.layout.list_view_description_cell,parent,false);
                return new SettingViewHolderType3(view);
            case 2:
            case 4:
            case 0:
                view=inflater.inflate(R.layout.list_view_description_cell,parent,false);
                return new SettingViewHolderType1(view);
            // With five rows and types equal to positions, only 0 to 4 reach this switch.
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cast relies on onCreateViewHolder having built the matching holder for this
        // position; adding or moving a row means changing both switches and getItemCount together.
        switch (position){
            case 0:
                SettingViewHolderType1 holder0=(SettingViewHolderType1)holder;
                holder0.tvTitle.setText(context.getString(R.string.title_activity_setting_language));
                // The stored "language" integer is used directly as an array index, so it must lie
                // within supportedLanguages.
                holder0.tvSubtitle.setText(SettingLanguage.supportedLanguages[this.appSystemConfig.ReadInteger("language")]);
                holder0.position=position;
                break;
            case 1:
                SettingViewHolderType2 holder1=(SettingViewHolderType2)holder;
                holder1.tvTitle.setText(context.getString(R.string.alarm_sound));
                // setOn updates both the holder's flag and the switch icon from the stored value.
                holder1.setOn(this.appSystemConfig.ReadBoolean("alarm_sound"));
                holder1.position=position;
                break;
            case 2:
                SettingViewHolderType1 holder2=(SettingViewHolderType1)holder;
                holder2.tvTitle.setText(context.getString(R.string.account));
                holder2.tvSubtitle.setText(apiPreferences.getString("USER_ACCOUNT"));
                holder2.position=position;
                break;
            case 3:
                SettingViewHolderType3 holder3=(SettingViewHolderType3)holder;
                holder3.tvTitle.setText(context.getString(R.string.about_remote_app_version));
                try {
                    // Reads this app's own version name; if the lookup fails, the trace is printed
                    // and the subtitle keeps whatever text the view already had.
                    holder3.tvSubtitle.setText(context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                holder3.position=position;
                break;
            case 4:
                SettingViewHolderType1 holder4=(SettingViewHolderType1)holder;
                holder4.tvTitle.setText(context.getString(R.string.app_password));
                // Only the title is set; this row's subtitle is never written here.
                holder4.position=position;
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, position 3 gives type 3, which selects SettingViewHolderType3.
        return position;
    }

    @Override
    public int getItemCount() {
        // Rows 0 to 4; row 4 is the app passcode.
        return 5;
    }

    class SettingViewHolderType1 extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTitle, tvSubtitle;
        /**
         * Set on each bind and sent to ListItemClick, so a recycled holder reports its current
         * row.
         */
        int position;
        public SettingViewHolderType1(View view){
            super(view);
            tvTitle=(TextView)view.findViewById(R.id.desc_cell_title);
            tvSubtitle=(TextView)view.findViewById(R.id.desc_cell_subtitle);
            // The whole row view takes taps, not just a child view.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            vClickEvent.ListItemClick(position);
        }
    }

    class SettingViewHolderType2 extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tvTitle;
        ImageView ivSwitch;
        int position;
        boolean on;

        /**
         * Keeps the toggle flag and the icon in agreement whenever a value is bound.
         */
        public void setOn(boolean on){
            this.on=on;
            if(on)
                ivSwitch.setImageResource(R.mipmap.icon_switch_on);
            else
                ivSwitch.setImageResource(R.mipmap.icon_switch_off);
        }
        public SettingViewHolderType2(View view){
            super(view);
            tvTitle=(TextView)view.findViewById(R.id.switch_cell_title);
            ivSwitch=(ImageView)view.findViewById(R.id.switch_cell_icon);
            // Only the switch icon takes taps; the rest of this row does not respond.
            ivSwitch.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Flips the local flag and reports the new value; the icon is not redrawn here, and it
            // changes only when setOn runs, as on the next bind.
            on=!on;
            vClickEvent.OnSwitchChange(position,on);
        }
    }

    class SettingViewHolderType3 extends RecyclerView.ViewHolder{
        TextView tvTitle, tvSubtitle;
        int position;
        public SettingViewHolderType3(View view){
            super(view);
            tvTitle=(TextView)view.findViewById(R.id.desc_cell_title);
            tvSubtitle=(TextView)view.findViewById(R.id.desc_cell_subtitle);
            ImageView iv=(ImageView)view.findViewById(R.id.desc_cell_icon);
            // INVISIBLE keeps the icon's space in the layout; this holder also sets no click
            // listener.
            iv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Callback for row taps and for alarm-switch toggles, each keyed by row position.
     */
    public interface VClickEvent{
        void OnSwitchChange(int position, boolean on);
        void ListItemClick(int position);
    }


}
