/*
 * Shows a grid picker of image resources in a borderless dialog sized from the screen's pixel
 * dimensions, with a cancel button placed below the grid. The constructor builds and shows
 * everything at once: it reads the display metrics, sizes the window, fills a four-column GridView
 * from the given array, and wires two exits. Tapping a cell reports its index to the
 * VDialogClickListener and then dismisses; releasing the cancel button dismisses without any
 * callback. The DialogInterface and KeyEvent.Callback methods are empty and leave the inner Dialog
 * untouched.
 */
package lansafen.kutai.com.lansafen.gcu4k.MyDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import lansafen.kutai.com.lansafen.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnitDialog implements DialogInterface, KeyEvent.Callback {

    private static final String TAG = "UnitDialog";

    /**
     * Image resource ids shown in the grid; the index of each id is the position later passed to
     * itemSelect.
     */
    final int[] DisplayUnit;

    Dialog dialog;
    private VDialogClickListener mVDialogClickListener;

    /**
     * context must be a ContextWrapper such as an Activity, or the cast below throws
     * ClassCastException; the dialog is already showing when the constructor returns.
     */
    public UnitDialog(Context context, int[] value, VDialogClickListener VDialogClickListener) {
        DisplayUnit = value;
        mVDialogClickListener = VDialogClickListener;
        dialog = new Dialog(context, R.style.MyDialog) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                int action = event.getAction();
                return super.onTouchEvent(event);
            }

        };
        dialog.setContentView(R.layout.illustrate1_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.LEFT);

        ContextWrapper contextWrapper = (ContextWrapper) context;
        DisplayMetrics dm = contextWrapper.getBaseContext().getResources().getDisplayMetrics();
        int dWidth = dm.widthPixels;
        int dHeight = dm.heightPixels;


        // Sizes scale the screen by fixed ratios, multiplying before dividing so only one integer
        // truncation occurs. On a 1024x600 screen: width 470, height 600*366/538 = 408, grid
        // height 600*275/538 = 306.
        wl.width = dWidth * 470 / 1024;
        wl.height = dHeight * 366 / 538;
        int height2 = dHeight * 275 / 538;

        // Set on the same attributes object after setGravity, so CENTER is what setAttributes
        // applies; dimAmount 0 leaves the content behind undimmed.
        wl.gravity = Gravity.CENTER;

        wl.dimAmount = 0.0f;


        window.setAttributes(wl);

        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.linearLayout);

        FrameLayout frameLayout_Dialog = new FrameLayout(dialog.getContext());
        ViewGroup.LayoutParams frameviewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup.LayoutParams textviewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        frameLayout_Dialog.setLayoutParams(frameviewLayoutParams);

        // One map per id under the key "image"; an empty array yields an empty grid, with the
        // cancel button still shown.
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

        for (int i = 0; i < DisplayUnit.length; i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("image", DisplayUnit[i]);
            items.add(item);
        }

        // SimpleAdapter binds each Integer under "image" to the ImageView R.id.image as an image
        // resource.
        SimpleAdapter mAdapter = new SimpleAdapter(dialog.getContext(), items, R.layout.grid_item, new String[]{"image"}, new int[]{R.id.image});

        GridView mGridView = new GridView(dialog.getContext());
        // Four columns stretched to a quarter of the window width each; the scroll bar stays
        // visible because fading is turned off.
        mGridView.setNumColumns(4);
        mGridView.setAdapter(mAdapter);
        mGridView.setX(0);
        mGridView.setY(0);
        mGridView.setColumnWidth(wl.width / 4);
        mGridView.setGravity(Gravity.CENTER);
        mGridView.setScrollbarFadingEnabled(false);
        mGridView.setScrollBarFadeDuration(0);
        mGridView.setVerticalScrollBarEnabled(true);
        mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mVDialogClickListener.itemSelect(position);

                dialog.dismiss();
            }
        });

        // Cancel button sized from the grid and window: with the numbers above, 306*54/275 = 60
        // high and 470*79/470 = 79 wide.
        int btnAniHeight = height2 * 54 / 275;
        int btnAniWidth = wl.width * 79 / 470;

        // Centers the button in the space left under the grid: (408 - 306 - 60) / 2 = 21, so it
        // sits at y 327 and x (470 - 79) / 2 = 195.
        int marginBottom = (wl.height - height2 - btnAniHeight) / 2;
        int btnAniTop = height2 + marginBottom;
        int leftMargin = (wl.width - btnAniWidth) / 2;


        ImageButton btnDismiss = new ImageButton(dialog.getContext());

        btnDismiss.setX(leftMargin);
        btnDismiss.setY(btnAniTop);
        btnDismiss.setBackgroundResource(R.mipmap.btn_cancel);
        btnDismiss.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                if (action == MotionEvent.ACTION_UP) {
                    dialog.dismiss();
                }

                return false;
            }
        });

        // The grid sits at the origin with the grid height; the button is placed by its setX/setY
        // offsets inside the same FrameLayout.
        frameLayout_Dialog.addView(mGridView, wl.width, height2);
        frameLayout_Dialog.addView(btnDismiss, btnAniWidth, btnAniHeight);

        linearLayout.addView(frameLayout_Dialog);

        dialog.show();
    }

    /**
     * Empty; the inner Dialog is not touched here.
     */
    @Override
    public void cancel() {

    }

    @Override
    public void dismiss() {

    }

    /**
     * Each key callback returns false, reporting the event as not handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {

        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int count, KeyEvent event) {

        return false;
    }

    /**
     * Receives the index of the tapped grid cell.
     */
    public interface VDialogClickListener {
        public void itemSelect(int nIdx);
    }
}
