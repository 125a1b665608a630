/*
 * Shows a multi-choice list dialog built in code, with the same title, list and two-button layout
 * as the single-choice dialog but slightly larger. strArray is read in groups of six, and only the
 * first string of each group is shown. Tapping a row toggles that string in the caller's set and
 * rebuilds the list so its tick follows. Enter passes the same set object back, Cancel passes
 * nothing, and both then dismiss. A scroll listener remembers the first visible row so the rebuilt
 * list returns to where the user was.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.adapter.LanguageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class MultListDialog {
    private static final String TAG="MultListDialog";

    // 定义需要的类变量
    Dialog dialog;
    Context context;
    ListView listView;
    String[] strArray;
    /**
     * The caller's own set, changed in place by row taps; it holds the shown strings that are
     * ticked.
     */
    Set<String> set;
    int listPosition;
    /**
     * First visible row, updated on every scroll and restored after each adapter rebuild.
     */
    int ScrolledX;

    // 高度单位
    int hLine;

    // 创建自定义对话框及接口
    private VDialogClickListener vDialogClickListener;

    /**
     * Enter hands back the set with every toggle applied; Cancel gives no data.
     */
    public interface VDialogClickListener {
        void BtnClickCancel();
        void BtnClickEnter(Set<String> Var);
    }

    /**
     * context must be a ContextWrapper for the screen-size lookup. strArray is read in groups of
     * six, and trailing strings outside a full group are not shown.
     */
    public MultListDialog(Context context, VDialogClickListener vDialogClickListener, String Title, int listPosition, String[] strArray, Set<String> set)
    {
        this.strArray = strArray;
        this.set = set;
        this.context  = context;
        this.listPosition = listPosition;
        this.vDialogClickListener = vDialogClickListener;

        //自定义Dialog
        dialog = new Dialog(context, R.style.MyListView) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                int  UserInput = event.getAction();
                return super.onTouchEvent(event);
            }
        };                                          // 创建Dialog
        dialog.setContentView(R.layout.illustrate1_dialog);
        Window dialogWindow = dialog.getWindow();   // 获取实例化对话框
        WindowManager.LayoutParams lp;
        lp = dialogWindow.getAttributes();          // 获取对话框属性
        dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);     // 设置重力位置
        // 获取当前屏幕大小
        DisplayMetrics dm = ((ContextWrapper) context).getBaseContext().getResources().getDisplayMetrics();
        // 设置窗口高和宽
        lp.width = dm.widthPixels * 605 / 1024;
        // A 1024 x 538 screen gives a 605 x 345 window. With it, the title and hLine are 52, the
        // text 20 px, dividers 2 px, and the list 52*4 + 2*3 = 214 px tall.
        lp.height = dm.heightPixels * 345 / 538;
        // 设置重力
        lp.gravity = Gravity.CENTER;
        // 设置对话框外是否半透明,范围：0-1
        lp.dimAmount = (float) 0.0;
        dialogWindow.setAttributes(lp);

        LinearLayout linearLayout = dialog.findViewById(R.id.linearLayout);

        FrameLayout frameLayout = new FrameLayout(dialog.getContext());
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayout.setLayoutParams(layoutParams1);

        // 标题文字
        float density = 1.0f;
        TextView textView = new TextView(context);                                                              //新建一个textView对象
        int textWidth = lp.width;                                                                               //宽度
        int textHeight = lp.height * 52 / 345;                                                                   //高度
        hLine = lp.height * 52 / 345;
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
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
                // Kept so UpdateListView can scroll back here, since installing a new adapter
                // starts the list at its top.
                ScrolledX = firstVisibleItem;
            }
        });
        frameLayout.addView(listView, textWidth, textHeight);

        // 返回和确定标记
        distance += (textHeight + lp.height * 13 / 345);
        // Buttons start at 52 + 214 + 13 = 279 px in the example and are 55 px tall, with images
        // scaled to 80 x 55.
        textHeight = lp.height * 55 / 345;
        ImageButton balanceButton = new ImageButton(context);
        ImageButton querryButton = new ImageButton(context);
        // Cancel sits at x = 112 in the 605 px example.
        textWidth = lp.width * 112 / 605;
        int cancelWidth = lp.width * 80 / 605;
        int cancelHeight = lp.height * 55 / 345;
        BitmapDrawable bitmapDrawable1 = (BitmapDrawable) context.getDrawable(R.mipmap.btn_enter);     // 获取按钮图片
        Bitmap bitmap1 = bitmapDrawable1.getBitmap();        // 从BitmapDrawable中获取Bitmap实例对象
        // 重设Bitmap
        bitmap1 = Bitmap.createScaledBitmap(bitmap1, cancelWidth, cancelHeight, true);
        BitmapDrawable enter  = new BitmapDrawable(context.getResources(), bitmap1);

        BitmapDrawable bitmapDrawable2 = (BitmapDrawable) context.getDrawable(R.mipmap.btn_cancel);     // 获取按钮图片
        Bitmap bitmap2 = bitmapDrawable2.getBitmap();        // 从BitmapDrawable中获取Bitmap实例对象
        // 重设Bitmap
        bitmap2 = Bitmap.createScaledBitmap(bitmap2, cancelWidth, cancelHeight, true);
        BitmapDrawable cancel = new BitmapDrawable(context.getResources(), bitmap2);

        balanceButton.setX(textWidth);
        balanceButton.setY(distance);
        balanceButton.setBackground(cancel);
        balanceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Toggles already applied to the shared set stay in it; this only notifies and
                // closes.
                vDialogClickListener.BtnClickCancel();
                dialog.dismiss();
            }
        });

        // Enter sits at x = 418 in the 605 px example.
        textWidth = lp.width * 418 / 605;
        querryButton.setX(textWidth);
        querryButton.setY(distance);
        querryButton.setBackground(enter);
        querryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Passes the same set object that row taps have been changing.
                vDialogClickListener.BtnClickEnter(set);
                dialog.dismiss();
            }
        });

        // ListView点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                boolean isSame = false;
                for (String item: set) {
                    // Row n maps to strArray[n*6], the same element UpdateListView shows for that
                    // row; for example, row 2 toggles strArray[12].
                    if (item.equals(strArray[arg2*6])) {
                        isSame = true;
                        break;
                    }
                }
                // Adds the string when no equal entry is in the set and otherwise removes it, so a
                // second tap undoes the first.
                if (!isSame ) {
                    set.add(strArray[arg2*6]);
                } else {
                    set.remove(strArray[arg2*6]);
                }

                // Rebuilds the list so the row's tick reflects the new set contents.
                UpdateListView();
            }
        });


        UpdateListView();
        frameLayout.addView(querryButton, layoutParams2);
        frameLayout.addView(balanceButton, layoutParams2);
        linearLayout.addView(frameLayout);
        dialog.show();
    }

    /**
     * Sets position, size, alignment, colors, style and pixel text size of a TextView in one call.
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
        textView.setTypeface(null, textStyle);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);//设置字体大小
    }

    // 配置ListView
    private void UpdateListView()
    {
        // 获取各个列表项
        int i;
        ArrayList<HashMap<String,String>> tempArrayList = new ArrayList<>();
        // Row count is length/6 by integer division: 18 strings give 3 rows showing elements 0, 6
        // and 12, and 20 strings still give 3 rows.
        for (i = 0 ; i < strArray.length/6; i++) {
            HashMap<String,String> hmap = new HashMap<>();
            // 判断当前语言是否被选中
            boolean isSame = false;
            for (String item: set) {
                if (item.equals(strArray[i*6])) {
                    isSame = true;
                    break;
                }
            }

            // "ImageTick" is stored as the text true or false and is bound, together with the
            // name, to R.id.ImageTick and R.id.TextDescript in list_layout_language.
            if (isSame ) {
                hmap.put("ImageTick","true");
            } else {
                hmap.put("ImageTick","false");
            }

            hmap.put("TextDescript", strArray[i*6]);
            tempArrayList.add(hmap);
        }

        // 创建Adapter及更新ListView
        LanguageAdapter adapter =
                new LanguageAdapter(
                        context,                                                            //context
                        tempArrayList,                                                      //ArrayList
                        R.layout.list_layout_language,                                      //布局
                        new String[] { "ImageTick", "TextDescript"},                        //字符串数组
                        new int[] { R.id.ImageTick, R.id.TextDescript},                     //文字控件号
                        listPosition,                                                       //当前选中项号
                        hLine,                                                              //单位高度
                        false);
        // Posted to the list's message queue so the adapter swap and scroll restore run after the
        // current click or construction finishes; setSelection moves back to the remembered first
        // visible row.
        listView.post(new  Runnable(){
            @Override
            public void run() {
                listView.setAdapter(adapter);
                listView.setSelection(ScrolledX);
            }
        });
    }

}
