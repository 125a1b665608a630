/*
 * Builds one tab view from the gcu_tab_item layout, holding an icon and a title, and switches both
 * between an active and a normal look. A new item starts in the normal look; setActived swaps the
 * icon resource and chooses the accent or primary-dark text color.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.gcuviewitem;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;

public class GCUTabItem {
    public ImageView tabImage;
    public TextView tabTitle;
    private View tabView;
    private Activity activity;
    private int activeImageId;
    private int normalImageId;
    public GCUTabItem(Activity activity,String title,int activeImage,int normalImage){
        this.activity=activity;
        // Inflated with a null parent, so the layout root's XML layout params are not applied
        // until the caller attaches the view.
        this.tabView=activity.getLayoutInflater().inflate(R.layout.gcu_tab_item,null);
        tabImage=(ImageView)tabView.findViewById(R.id.tab_icon);
        tabTitle=(TextView)tabView.findViewById(R.id.tab_title);
        activeImageId=activeImage;
        normalImageId=normalImage;
        tabImage.setImageResource(normalImage);
        tabTitle.setText(title);
        tabTitle.setTextColor(this.activity.getResources().getColor(R.color.colorPrimaryDark));
    }
    public View getView(){
        return tabView;
    }
    /**
     * True shows the active icon with the accent color; false restores exactly the look set by the
     * constructor.
     */
    public void setActived(boolean active){
        if (active){
            tabImage.setImageResource(activeImageId);
            tabTitle.setTextColor(activity.getResources().getColor(R.color.colorAccent));
        }else {
            tabImage.setImageResource(normalImageId);
            tabTitle.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        }
    }
}
