/*
 * Builds a help dialog that fills 80% of the screen and lists strings from nested array resources
 * in a ListView, with a close button in the top-right corner. The constructor only builds the
 * dialog; Show() displays it. typedArray holds one resource id per group, and each id is resolved
 * to an inner array of string ids. These are flattened in order into list rows, together with a
 * parallel boolean array for HelpAdapter that marks where each group starts. Every dismissal runs
 * the VDialogDismiss callback.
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
import lansafen.kutai.com.lansafen.gcu4k.adapter.HelpAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

// ListView _ Dialog
public class HelpDialog {
        Dialog dialog;

    public interface VDialogDismiss{
        void Dismiss();
    }
        VDialogDismiss vDialogDismiss;

    /**
     * context must be a ContextWrapper for the display-metrics cast. It also supplies the
     * resources and the close icon.
     */
    public HelpDialog(Context context, TypedArray typedArray, VDialogDismiss vDialogDismiss) {
        this.vDialogDismiss = vDialogDismiss;


        dialog = new Dialog(context, R.style.MyHelpDialog) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                event.getAction();
                return super.onTouchEvent(event);
            }
        };
        dialog.setContentView(R.layout.illustrate1_dialog);
        // Runs the callback on every dismissal, from the close button or otherwise, so the caller
        // gets one notice however the dialog closes.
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

        // r is one fourteenth of the window height and is the unit for the layout. The list is 13
        // units tall, centred vertically, with an r margin on each side. For example, an
        // 864-pixel-high window gives r = 61, a 793-pixel list and a top offset of 35.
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
        // This first pass only counts rows, so DivNow can be sized to the total across all groups.
        for (int i = 0; i < typedArray.length(); i++){
            typeArray[i] = context.getResources().obtainTypedArray(typedArray.getResourceId(i, 0));
            nItem += typeArray[i].length();
        }

        boolean[] DivNow = new boolean[nItem];
        Arrays.fill(DivNow,true);

        ArrayList<Map<String,Object>> list = new ArrayList<>();
        int nowItem = 0;
        for(int i = 0; i < typedArray.length(); i++) {
            for (int k = 0; k < typeArray[i].length(); k++) {

                Map<String, Object> map = new HashMap<>();
                // The first string of each group is marked false and the rest stay true. Groups of
                // 3 and 2 give DivNow = {false, true, true, false, true}.
                if( k == 0){
                    DivNow[nowItem] = false;
                }

                map.put("TextViewMsg",context.getString(typeArray[i].getResourceId(k, 0)));
                list.add(map);
                nowItem++;

            }
        }

        // list and DivNow share one index per row. r and wList pass the layout unit and the list
        // width on to the adapter.
        HelpAdapter helpAdapter = new HelpAdapter(context, list, R.layout.list_layout_help, new String[]{"TextViewMsg"}, new int[]{R.id.TextViewMsg}, DivNow,r,wList);
        listView.setAdapter(helpAdapter);


        //閉じるボタン
        ImageButton imageButtonClose = new ImageButton(context);
        Drawable resImage = context.getDrawable(R.mipmap.close_dialog);
        Bitmap b = ((BitmapDrawable) resImage).getBitmap();
        // The close icon is scaled to r by r pixels so it matches the layout unit.
        Bitmap bitmapResized = Bitmap.createScaledBitmap(b, r, r, true);
        Drawable btnNum = new BitmapDrawable(context.getResources(), bitmapResized);

        // The close button sits half a unit in from the top and right edges. For a 1536-pixel-wide
        // window with r = 61, x = 1536 - 30 - 61 = 1445 and y = 30.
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
     * Must be called to display the dialog, since the constructor does not show it.
     */
    public void Show() {
        dialog.show();
    }
}
