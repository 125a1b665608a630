/*
 * Builds and shows a single-choice list dialog entirely in code. Each constructor sizes the window
 * from the screen, then stacks a title, a ListView and two image buttons inside a FrameLayout by
 * absolute x/y offsets, and shows the dialog at once. Row taps only move listPosition and redraw
 * the highlight; nothing is reported until the cancel or enter button is pressed, which calls the
 * listener and then dismisses. The array form reports a plain row index, while the map form sorts
 * entries by key and turns the chosen row back into its key and text. UpdateListView rebuilds the
 * adapter from strArray and listPosition, so it must run after listView and hLine are set.
 */
package lansafen.kutai.com.lansafen.gcu4k.MyDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.adapter.ListViewNormalAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListDialog {
    // 定义需要的类变量
    Dialog dialog;
    Context context;
    ListView listView;
    String[] strArray;
    /**
     * Selected row index into strArray; the map constructor also uses 255 here to mean no entry
     * matched the key it was given.
     */
    int listPosition;
    /**
     * Key-sorted map entries, set only by the map constructor; row i of the list is list.get(i),
     * which is how its buttons turn a row back into a key.
     */
    List<Map.Entry<Integer, String>> list;

    /**
     * Derived from the window height (52 px when the window is 342 px tall) and handed to the
     * adapter; the ListView is sized to four of these plus three dividers.
     */
    int hLine;          // 高度单位

    // 创建自定义对话框及接口
    private VDialogClickListener vDialogClickListener;

    /**
     * Callbacks fired from the two buttons just before the dialog closes. What listPosition holds
     * depends on the constructor: a row index for the array form, a map key for the map form.
     * subSign is empty from the array form and is the entry text from the map form.
     */
    public interface VDialogClickListener {
        void BtnClickCancel(int listPosition);
        void BtnClickEnter(int listPosition, String subSign);
    }

    /**
     * strArray is shown as-is and in order, and listPosition is the row highlighted at start.
     * context must be a ContextWrapper such as an Activity, because the screen size is read
     * through getBaseContext.
     */
    public ListDialog(Context context, VDialogClickListener vDialogClickListener, String Title, int listPosition, String[] strArray)
    {
        this.strArray = strArray;
        this.context  = context;
        this.listPosition = listPosition;
        this.vDialogClickListener = vDialogClickListener;

        //自定义Dialog
        dialog = new Dialog(context, R.style.MyListView) {
            // Reads the action but changes nothing; every touch goes to the default Dialog
            // handling.
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                event.getAction();
                return super.onTouchEvent(event);
            }
        };                                          // 创建Dialog
        dialog.setContentView(R.layout.illustrate1_dialog);
        dialog.setCanceledOnTouchOutside(false);    // 控制触屏消失对话框，只允许回车和返回
        Window dialogWindow = dialog.getWindow();   // 获取实例化对话框
        WindowManager.LayoutParams lp;
        lp = dialogWindow.getAttributes();          // 获取对话框属性
        // This gravity is replaced by the lp.gravity assignment below, since lp is the window's
        // own attributes object and setAttributes applies it last.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);     // 设置重力位置
        // 获取当前屏幕大小
        DisplayMetrics dm = ((ContextWrapper) context).getBaseContext().getResources().getDisplayMetrics();
        // 设置窗口高和宽
        lp.width = dm.widthPixels * 600 / 1024;
        // Size is a fixed fraction of the screen: a 1024 x 538 screen gives a 600 x 342 window,
        // the base that all later offsets scale from. Multiplying before dividing keeps integer
        // precision.
        lp.height = dm.heightPixels * 342 / 538;
        // 设置重力
        lp.gravity = Gravity.CENTER;
        // 设置对话框外是否半透明,范围：0-1
        lp.dimAmount = (float) 0.0;
        // dimAmount 0 leaves the content behind undimmed; setAttributes applies size, gravity and
        // dim together.
        dialogWindow.setAttributes(lp);

        // All views below are created in code and added to this container at the end.
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.linearLayout);

        // A FrameLayout lets each child be placed by setX/setY offsets from its top-left corner,
        // so the positions below are pixel coordinates inside the window.
        FrameLayout frameLayout = new FrameLayout(dialog.getContext());
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayout.setLayoutParams(layoutParams1);

        // 标题文字
        float density = 1.0f;
        TextView textView = new TextView(context);                                                              //新建一个textView对象
        int textWidth = lp.width;                                                                               //宽度
        // With a 342 px window: title height 342*51/345 = 50, hLine 52, text size (52*16/52)*1.3 =
        // 20.8 cut to 20 px, divider 684/345 = 1 px.
        int textHeight = lp.height * 51 / 345;                                                                   //高度
        hLine = lp.height * 53 / 345;
        int textTextSize = (int)(((hLine * 16 / 52) * 1.3F) * density);                                                                  //文字大小
        int drawableS = lp.height * 2 / 345;
        // Title spans the full window width with a transparent background and bold black text; the
        // size is in pixels.
        setTextView(textView, 0, 0, textWidth, textHeight, Gravity.CENTER, 0x00000000, 0xff000000, Typeface.BOLD, textTextSize);
        textView.setText(Title);
        frameLayout.addView(textView, layoutParams2);

        // ListView布局
        int distance = textHeight + 0;
        // distance tracks the running y offset; the list starts just below the title and is inset
        // 2 px on each side.
        textWidth = lp.width - 4;
        // Room for four rows of hLine and the three dividers between them: 52*4 + 1*3 = 211 px in
        // the 342 px example; further rows scroll.
        textHeight = (hLine * 4 + drawableS * 3);
        listView = new ListView(context);
        listView.setX(2);
        listView.setY(distance);
        listView.setDividerHeight(drawableS);
        listView.setBackgroundColor(0xffffffff);
        frameLayout.addView(listView, textWidth, textHeight);

        // 返回和确定标记
        distance += (textHeight + lp.height * 13 / 342);
        // Buttons sit 13/342 of the height below the list, which gives 50 + 211 + 13 = 274 px in
        // the example, and are 54 px tall.
        textHeight = lp.height * 54 / 342;
        ImageButton balanceButton = new ImageButton(context);
        ImageButton querryButton = new ImageButton(context);
        textWidth = lp.width * 110 / 600;
        int cancelWidth = lp.width * 79 / 600;
        int cancelHeight = lp.height * 54 / 342;
        // Both button images are rescaled to cancelWidth x cancelHeight (79 x 54 in the example),
        // so their size follows the window and not the bitmap resource.
        BitmapDrawable bitmapDrawable1 = (BitmapDrawable) context.getResources().getDrawable(R.mipmap.btn_enter);     // 获取按钮图片
        Bitmap bitmap1 = bitmapDrawable1.getBitmap();        // 从BitmapDrawable中获取Bitmap实例对象
        // 重设Bitmap
        bitmap1 = Bitmap.createScaledBitmap(bitmap1, cancelWidth, cancelHeight, true);
        BitmapDrawable enter  = new BitmapDrawable(context.getResources(), bitmap1);

        BitmapDrawable bitmapDrawable2 = (BitmapDrawable) context.getResources().getDrawable(R.mipmap.btn_cancel);     // 获取按钮图片
        Bitmap bitmap2 = bitmapDrawable2.getBitmap();        // 从BitmapDrawable中获取Bitmap实例对象
        // 重设Bitmap
        bitmap2 = Bitmap.createScaledBitmap(bitmap2, cancelWidth, cancelHeight, true);
        BitmapDrawable cancel = new BitmapDrawable(context.getResources(), bitmap2);

        // Cancel sits at x = 600*110/600 = 110 in the example.
        balanceButton.setX(textWidth);
        balanceButton.setY(distance);
        balanceButton.setBackground(cancel);
        balanceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reports the current row index, including any change made by tapping rows, before
                // closing.
                vDialogClickListener.BtnClickCancel(ListDialog.this.listPosition);
                ListDialog.this.dialog.dismiss();
            }
        });

        // Enter sits at x = 600*411/605 = 407 in the example.
        textWidth = lp.width * 411 / 605;
        querryButton.setX(textWidth);
        querryButton.setY(distance);
        querryButton.setBackground(enter);
        querryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Enter also reports the current row index; in this form the second argument is
                // always an empty string.
                vDialogClickListener.BtnClickEnter(ListDialog.this.listPosition, "");
                ListDialog.this.dialog.dismiss();
            }
        });

        // ListView点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // A row tap only records the index and tells the existing adapter to redraw its
                // highlight; the listener is not called until a button is pressed.
                ListDialog.this.listPosition = arg2;
                // The cast holds because UpdateListView is the only place in this class that sets
                // an adapter on this list.
                ListViewNormalAdapter adapter = (ListViewNormalAdapter) listView.getAdapter();
                adapter.SetSelectPostion(arg2);
                adapter.notifyDataSetChanged();
            }
        });


        // The adapter and starting highlight are in place before the buttons are attached and the
        // frame is added and shown.
        UpdateListView();
        frameLayout.addView(querryButton, layoutParams2);
        frameLayout.addView(balanceButton, layoutParams2);
        linearLayout.addView(frameLayout);
        dialog.show();
    }

    /**
     * Same dialog as the array form, but the items come from a map. Entries are sorted by
     * ascending key and their texts form strArray; listPosition is given as a key and turned into
     * the matching row index.
     */
    public ListDialog(Context context, VDialogClickListener vDialogClickListener, String Title, int listPosition, Map<Integer, String> subSign)
    {
        String[] strArray;
        strArray = new String[subSign.size()];
        list = new ArrayList<>(subSign.entrySet());
        // Example: {3:"C", 1:"A", 2:"B"} with listPosition 2 sorts to keys 1, 2, 3, gives strArray
        // A, B, C and sets the row index to 1.
        Collections.sort(list, new Comparator<Map.Entry<Integer,String>>() {
            @Override
            public int compare(Map.Entry<Integer,String>o1,Map.Entry<Integer,String>o2){
                return o1.getKey().compareTo(o2.getKey());
            }
        });

        // 255 remains when no key equals listPosition, including for an empty map; the button
        // handlers test the index against list.size() before using it.
        this.listPosition = 255;
        int i = 0;
        for (Map.Entry<Integer, String> sub: list){
            // Map keys are unique, so at most one entry matches; the Integer key unboxes for the
            // int comparison.
            if (listPosition == sub.getKey()) {
                this.listPosition = i;
            }
            strArray[i++] = sub.getValue();
        }
        this.strArray = strArray;
        this.context  = context;
        this.vDialogClickListener = vDialogClickListener;

        //自定义Dialog
        dialog = new Dialog(context, R.style.MyListView) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                event.getAction();
                return super.onTouchEvent(event);
            }
        };                                          // 创建Dialog
        dialog.setContentView(R.layout.illustrate1_dialog);
        dialog.setCanceledOnTouchOutside(false);    // 控制触屏消失对话框，只允许回车和返回
        Window dialogWindow = dialog.getWindow();   // 获取实例化对话框
        WindowManager.LayoutParams lp;
        lp = dialogWindow.getAttributes();          // 获取对话框属性
        dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);     // 设置重力位置
        // 获取当前屏幕大小
        DisplayMetrics dm = ((ContextWrapper) context).getBaseContext().getResources().getDisplayMetrics();
        // 设置窗口高和宽
        lp.width = dm.widthPixels * 600 / 1024;
        lp.height = dm.heightPixels * 342 / 538;
        // 设置重力
        lp.gravity = Gravity.CENTER;
        // 设置对话框外是否半透明,范围：0-1
        lp.dimAmount = (float) 0.0;
        dialogWindow.setAttributes(lp);

        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.linearLayout);

        FrameLayout frameLayout = new FrameLayout(dialog.getContext());
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayout.setLayoutParams(layoutParams1);

        // 标题文字
        float density = 1.0f;
        TextView textView = new TextView(context);                                                              //新建一个textView对象
        int textWidth = lp.width;                                                                               //宽度
        int textHeight = lp.height * 51 / 345;                                                                   //高度
        hLine = lp.height * 53 / 345;
        int textTextSize = (int)(((hLine * 16 / 52) * 1.3F) * density);                                                                  //文字大小
        int drawableS = lp.height * 2 / 345;
        setTextView(textView, 0, 0, textWidth, textHeight, Gravity.CENTER, 0x00000000, 0xff000000, Typeface.BOLD, textTextSize);
        textView.setText(Title);
        frameLayout.addView(textView, layoutParams2);

        // ListView布局
        int distance = textHeight + 0;
        textWidth = lp.width - 4;
        textHeight = (hLine * 4 + drawableS * 3);
        listView = new ListView(context);
        listView.setX(2);
        listView.setY(distance);
        listView.setDividerHeight(drawableS);
        listView.setBackgroundColor(0xffffffff);
        frameLayout.addView(listView, textWidth, textHeight);

        // 返回和确定标记
        distance += (textHeight + lp.height * 13 / 342);
        textHeight = lp.height * 54 / 342;
        ImageButton balanceButton = new ImageButton(context);
        ImageButton querryButton = new ImageButton(context);
        textWidth = lp.width * 110 / 600;
        int cancelWidth = lp.width * 79 / 600;
        int cancelHeight = lp.height * 54 / 342;
        BitmapDrawable bitmapDrawable1 = (BitmapDrawable) context.getResources().getDrawable(R.mipmap.btn_enter);     // 获取按钮图片
        Bitmap bitmap1 = bitmapDrawable1.getBitmap();        // 从BitmapDrawable中获取Bitmap实例对象
        // 重设Bitmap
        bitmap1 = Bitmap.createScaledBitmap(bitmap1, cancelWidth, cancelHeight, true);
        BitmapDrawable enter  = new BitmapDrawable(context.getResources(), bitmap1);

        BitmapDrawable bitmapDrawable2 = (BitmapDrawable) context.getResources().getDrawable(R.mipmap.btn_cancel);     // 获取按钮图片
        Bitmap bitmap2 = bitmapDrawable2.getBitmap();        // 从BitmapDrawable中获取Bitmap实例对象
        // 重设Bitmap
        bitmap2 = Bitmap.createScaledBitmap(bitmap2, cancelWidth, cancelHeight, true);
        BitmapDrawable cancel = new BitmapDrawable(context.getResources(), bitmap2);

        balanceButton.setX(textWidth);
        balanceButton.setY(distance);
        balanceButton.setBackground(cancel);
        balanceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reports the key of the row selected at the moment of the tap, not the key passed
                // to the constructor.
                if (ListDialog.this.listPosition < list.size()) {
                    vDialogClickListener.BtnClickCancel(list.get(ListDialog.this.listPosition).getKey());
                }
                ListDialog.this.dialog.dismiss();
            }
        });

        textWidth = lp.width * 411 / 605;
        querryButton.setX(textWidth);
        querryButton.setY(distance);
        querryButton.setBackground(enter);
        querryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 未选中任何项时不回调
                if (ListDialog.this.listPosition < list.size()) {
                    // The row index is turned back into the sorted entry's key and text.
                    vDialogClickListener.BtnClickEnter(list.get(ListDialog.this.listPosition).getKey(), list.get(ListDialog.this.listPosition).getValue());
                }
                ListDialog.this.dialog.dismiss();
            }
        });

        // ListView点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Unlike the array form, a tap rebuilds the whole adapter so that the new
                // listPosition becomes its selected row.
                ListDialog.this.listPosition = arg2;
                UpdateListView();
            }
        });


        UpdateListView();
        frameLayout.addView(querryButton, layoutParams2);
        frameLayout.addView(balanceButton, layoutParams2);
        linearLayout.addView( frameLayout );
        dialog.show();
    }

    // 取消对话框
    public void dismiss() {
        // Closes the dialog from outside without firing either callback.
        dialog.dismiss();
    }

    /**
     * Applies position, fixed size, alignment, colors, style and text size to a TextView in one
     * call. Coordinates are offsets within the parent, and the size is in raw pixels because of
     * COMPLEX_UNIT_PX.
     */
    private static void setTextView( TextView textView,                     // 控件名
                                     int st,                                // 左边的起始坐标
                                     int bl,                                // 顶上的坐标
                                     int width,                             // 宽度
                                     int hight,                             // 高度
                                     int gravity,                           // 重力
                                     int bgColor,                           // 背景颜色
                                     int textColor,                         // 字体颜色
                                     int textStyle,                         // 字体格式(普通/加黑)
                                     float textSize) {                      // 字体大小
        textView.setX(st);
        textView.setY(bl);
        textView.setWidth(width);
        textView.setHeight(hight);
        textView.setGravity(gravity);
        textView.setBackgroundColor(bgColor);
        textView.setTextColor(textColor);
        // A null typeface keeps the default font family and applies only the bold or normal style.
        textView.setTypeface(null, textStyle);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);//设置字体大小
    }

    // 配置ListView
    private void UpdateListView()
    {
        // 获取各个列表项
        int i;
        // Each string becomes a one-entry map under "TextDescript", which the adapter binds to
        // R.id.TextDescript in listview_normal; an empty strArray gives an empty list.
        ArrayList<HashMap<String,String>> tempArrayList = new ArrayList<>();
        for (i = 0; i < strArray.length; i++) {
            HashMap<String,String> hmap = new HashMap<>();
            hmap.put("TextDescript", strArray[i]);
            tempArrayList.add(hmap);
        }

        // 创建Adapter及更新ListView
        ListViewNormalAdapter adapter =
                new ListViewNormalAdapter(
                        context,                                        //context
                        tempArrayList,                                  //ArrayList
                        R.layout.listview_normal,                       //布局
                        new String[] {"TextDescript"},                     //字符串数组
                        new int[] {R.id.TextDescript},                      //文字控件号
                        listPosition,                                       //当前选中的项
                        hLine);                                             // 高度

        // Setting a new adapter replaces the old one, so each call rebuilds every row from
        // strArray and the current listPosition.
        listView.setAdapter(adapter);
    }

}
