/*
 * Builds an 80%-of-screen help list with an optional icon on each row, displayed only when Show()
 * is called. Strings come from nested array resources and are flattened in order into list rows.
 * Each row has a HelpImageParam that records whether the row starts a group and which icon, if
 * any, it shows. Icon resource ids from the second TypedArray are assigned to consecutive rows,
 * starting at the second row. Closing the dialog in any way runs the VDialogDismiss callback.
 */
package lansafen.kutai.com.lansafen.gcu4k.MyDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.adapter.HelpImageAdapter;
import lansafen.kutai.com.lansafen.gcu4k.adapter.HelpImageParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// ListView _ Dialog
public class HelpImageDialog {
    Dialog dialog;

    public interface VDialogDismiss{
        void Dismiss();
    }
    VDialogDismiss vDialogDismiss;

    /**
     * typedArray lists the inner string-array resources, and ReseId lists the icon resources in
     * row order. context must be a ContextWrapper for the display-metrics cast.
     */
    public HelpImageDialog(Context context, TypedArray typedArray, TypedArray ReseId, VDialogDismiss vDialogDismiss) {
        this.vDialogDismiss = vDialogDismiss;

        dialog = new Dialog(context, R.style.MyHelpDialog) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                event.getAction();
                return super.onTouchEvent(event);
            }
        };
        dialog.setContentView(R.layout.illustrate1_dialog);
        // Fires on every dismissal, including one from the close button below.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                vDialogDismiss.Dismiss();
            }
        });


        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.LEFT | Gravity.TOP);

        DisplayMetrics metrics = ((ContextWrapper) context).getBaseContext().getResources().getDisplayMetrics();

        layoutParams.width = (int) (metrics.widthPixels * 0.8f);
        layoutParams.height = (int) (metrics.heightPixels * 0.8f);


        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0;

        window.setAttributes(layoutParams);

        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.linearLayout);
        FrameLayout frameLayout = new FrameLayout(dialog.getContext());
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayout.setLayoutParams(params1);

        linearLayout.addView(frameLayout);

        // r = height/14 sets the grid: a 13-unit list, centred vertically, with r margins left and
        // right. An 864x1536 window gives r = 61 and a 793 by 1414 list at y = 35.
        int r = layoutParams.height / 14;

        int hList = layoutParams.height;

        hList = (hList-(r*13))/2;

        ListView listView = new ListView(context);

        int wList = layoutParams.width;

        wList = wList - r*2;

        listView.setX(r);
        listView.setY(hList);
        listView.setBackgroundColor(Color.TRANSPARENT);
        listView.setDividerHeight(0);

        frameLayout.addView(listView,wList,r*13);

        int nItem = 0;
        TypedArray[] typeArray = new TypedArray[typedArray.length()];
        // Counts rows over all groups first, so the parameter array can be sized before it is
        // filled.
        for (int i = 0; i < typedArray.length(); i++){
            typeArray[i] = context.getResources().obtainTypedArray(typedArray.getResourceId(i, 0));
            nItem += typeArray[i].length();
        }

        HelpImageParam[] helpImageParam = new HelpImageParam[nItem];

        // Every slot gets an object so the loops below can set fields directly. Fields not set
        // below keep whatever the HelpImageParam constructor gives them.
        for (int i = 0 ; i < helpImageParam.length; i++){
            helpImageParam[i] = new HelpImageParam();
        }

        ArrayList<Map<String,Object>> list = new ArrayList<>();
        int nowItem = 0;
        for(int i = 0; i < typedArray.length(); i++) {
            for (int k = 0; k < typeArray[i].length(); k++) {

                Map<String, Object> map = new HashMap<>();

                // bDiv is false on each group's first row and true otherwise. Groups of 2 and 3
                // give false, true, false, true, true.
                if(k == 0){
                    helpImageParam[nowItem].bDiv = false;
                }else{
                    helpImageParam[nowItem].bDiv = true;
                }

                map.put("TextViewMsg",context.getString(typeArray[i].getResourceId(k, 0)));
                list.add(map);
                nowItem++;

            }
        }

        // Icon i goes to row i+1, so row 0 never gets an icon here. ReseId must have fewer entries
        // than the total row count. getResourceId returns 0 for an entry that is not a resource.
        for(int i = 0; i < ReseId.length(); i++){
            helpImageParam[i+1].bIcon = true;
            helpImageParam[i+1].IconId = ReseId.getResourceId(i,0);
        }

        // The adapter gets the text key, both view ids (icon first, then text), the per-row
        // parameters, the unit r and the list width.
        HelpImageAdapter helpAdapter = new HelpImageAdapter(context, list, R.layout.list_layout_help_image, new String[]{"TextViewMsg"}, new int[]{R.id.ImageViewIcon,R.id.TextViewMsg}, helpImageParam,r,wList);
        listView.setAdapter(helpAdapter);


        //閉じるボタン
        ImageButton imageButtonClose = new ImageButton(context);
        Drawable resImage = context.getDrawable(R.mipmap.close_dialog);
        Bitmap b = ((BitmapDrawable) resImage).getBitmap();
        // The close icon is scaled to r by r, and the button is placed half a unit in from the
        // top-right corner.
        Bitmap bitmapResized = Bitmap.createScaledBitmap(b, r, r, true);
        Drawable btnNum = new BitmapDrawable(context.getResources(), bitmapResized);

        imageButtonClose.setX(layoutParams.width - r/2 - r);
        imageButtonClose.setY(r/2);

        imageButtonClose.setBackground(btnNum);

        imageButtonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        frameLayout.addView(imageButtonClose,params2);


    }

    /**
     * Displays the dialog; nothing appears until this is called.
     */
    public void Show() {
        dialog.show();
    }
}
