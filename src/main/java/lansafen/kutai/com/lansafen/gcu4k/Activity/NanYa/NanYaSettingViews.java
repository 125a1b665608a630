/*
 * Shows six swipeable pages, each drawing up to ten items of NanYaMainActivity.mItemStructs on a
 * transparent SurfaceView through its own NanYaSenSurface, and turns taps on them into actions. A
 * tap on an item schedules, after 200 ms on a background HandlerThread, the opening of
 * NanYaSettingSubViewActivity for that item. A long press instead records the item and offers
 * move, edit or delete through a ListDialog. Redraws run as the resetView task on the same thread,
 * guarded by a lock on the mSenSurface array that surfaceDestroyed also takes. Broadcasts received
 * while resumed, and results of the sub activity, can close this screen and pass result 1 or 2
 * back to the caller.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa.struct.NanYaItemStructs;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ListDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessViewDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.NanYaSenSurface;
import lansafen.kutai.com.lansafen.gcu4k.adapter.MyViewPagerAdapter;
import lansafen.kutai.com.lansafen.gcu4k.function.ConfigMessageReceiver;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback for all six surface holders; each callback finds the page index by
 * comparing the holder with the entries of sfh.
 */
public class NanYaSettingViews extends Activity implements SurfaceHolder.Callback {
    private static final String TAG = NanYaSettingViews.class.getSimpleName();

    /**
     * Modes kept in intViewState; surfaces are only told whether the mode is MOVE, and the meaning
     * of a tap depends on NORMAL versus MOVE.
     */
    private static final int VIEW_STATE_NORMAL = 0;
    private static final int VIEW_STATE_EDITOR = 1;
    private static final int VIEW_STATE_MOVE = 2;
    private static final int VIEW_STATE_DELETE = 3;
    Context mContext;
    private ViewPager mViewPager;
    List<View> viewList;//view数组
    MyViewPagerAdapter myViewPAdap;

    /**
     * Index i of these three arrays belongs to page i of the ViewPager; mSenSurface[i] exists only
     * between surfaceCreated and surfaceDestroyed of that page's holder, and the array object also
     * serves as the lock for redraws.
     */
    NanYaSenSurface[] mSenSurface;
    SurfaceView[] sfv;
    SurfaceHolder[] sfh;

    /**
     * Set by a long click and cleared on the next ACTION_DOWN or by the ACTION_UP that ends the
     * long press, so that this ACTION_UP stores the pressed item instead of opening it.
     */
    boolean blongTouch = false;
    /**
     * Item index picked by the last long press, or the marker values 0xff (set on touch down) and
     * 0xfff (initial value and after a launch); passed to every surface whenever it is
     * initialised.
     */
    int intLongTouch = 0xfff;
    int intViewState = VIEW_STATE_NORMAL;
    ConfigMessageReceiver configMessageReceiver;
    LocalBroadcastManager localBroadcastManager;

    Handler mGaugeHandler;
    HandlerThread mGaugeHandlerThread;
    ProcessDialog processDialog = null;
    ListDialog listDialogBind;
    ProcessViewDialog processViewDialog;
    /**
     * Item the delayed runnable will open; 0xff means nothing is pending, and page scrolling sets
     * it back so a swipe started within the 200 ms delay cancels the launch.
     */
    int intentIndex = 0xff;
    /**
     * Item chosen with Move in the long press dialog; it is the source of the swap offered when
     * another item is tapped in MOVE mode.
     */
    int intMoveItem;

    /**
     * Runs on mGaugeHandler 200 ms after a tap or the Edit choice. Opens the sub activity for
     * intentIndex with request code 0, showing processViewDialog (created once and reused,
     * dismissed in onStop) while it starts; onActivityResult later handles its result.
     */
    final Runnable runnable = new Runnable() {
        public void run() {
            if (intentIndex != 0xff) {
                if (processViewDialog == null) {
                    processViewDialog = new ProcessViewDialog(NanYaSettingViews.this);
                }

                processViewDialog.show();
                Intent intent = new Intent(NanYaSettingViews.this,
                        NanYaSettingSubViewActivity.class);
                intent.putExtra("index", intentIndex );
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.in_to_bottom, R.anim.out_to_top);
                // Returns intLongTouch to its initial value, which the next resetView passes to
                // every surface.
                intLongTouch = 0xFFF;

            }
        }
    };

    /**
     * Re-initialises and redraws every page whose surface exists, using the current item structs,
     * long press index and MOVE flag. Posted when a configuration write reaches 100 percent, when
     * Move is chosen and when a move ends.
     */
    final Runnable resetView = new Runnable() {
        public void run() {

            // Holding the array lock keeps surfaceDestroyed from destroying and nulling an entry
            // between the null check and the draw.
            synchronized (mSenSurface) {
            for (int i = 0; i < 6; i++) {
                if (mSenSurface[i] != null) {
                    mSenSurface[i].Init_Surface(NanYaMainActivity.mItemStructs, null, intLongTouch, intViewState == VIEW_STATE_MOVE);
                    Canvas canvas = null;
                    try {
                        // lockCanvas returns null when the surface is not ready; the draw is then
                        // skipped until the next redraw. Exceptions are only logged, so one
                        // failing page does not stop the loop over the others.
                        canvas = sfh[i].lockCanvas();
                        if (canvas != null) {
                            mSenSurface[i].draw(canvas);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (canvas != null)
                            sfh[i].unlockCanvasAndPost(canvas);
                    }
                }
            }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gcu4k);

        Log.d(TAG, "onCreate");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        getLayoutInflater();
        LayoutInflater inflater = LayoutInflater.from(this);
        // All six pages come from the same layout, so each page has its own surfaceView1, looked
        // up through that page's view below.
        View view_1 = inflater.inflate(R.layout.activity_main, null);
        View view_2 = inflater.inflate(R.layout.activity_main, null);
        View view_3 = inflater.inflate(R.layout.activity_main, null);
        View view_4 = inflater.inflate(R.layout.activity_main, null);
        View view_5 = inflater.inflate(R.layout.activity_main, null);
        View view_6 = inflater.inflate(R.layout.activity_main, null);
        mContext = this;
        //view数组
        viewList = new ArrayList<View>();
        viewList.add(view_1);
        viewList.add(view_2);
        viewList.add(view_3);
        viewList.add(view_4);
        viewList.add(view_5);
        viewList.add(view_6);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        //单独控制左右的侦听方法
        mViewPager.addOnPageChangeListener(new viewPageChange());
        //绑定适配器
        myViewPAdap = new MyViewPagerAdapter(viewList);
        mViewPager.setAdapter(myViewPAdap);
        mViewPager.setCurrentItem(0);

        // Each page gets a transparent SurfaceView drawn above the window, with long click and
        // touch listeners; the NanYaSenSurface objects themselves are created later in
        // surfaceCreated, once each holder has a surface.
        mSenSurface = new NanYaSenSurface[6];
        sfv = new SurfaceView[6];
        sfh = new SurfaceHolder[6];
        for (int i = 0; i < 6; i++) {
            sfv[i] = (SurfaceView) viewList.get(i).findViewById(R.id.surfaceView1);//获得SurfaceView组件
            sfv[i].setZOrderOnTop(true);
            sfv[i].setOnLongClickListener(new surfaceLongTouch());
            sfv[i].setOnTouchListener(new surfaceOnTouch());
            sfh[i] = sfv[i].getHolder();
            sfh[i].setFormat(PixelFormat.TRANSLUCENT);//透明
            sfh[i].addCallback(this);
        }

        // Reacts to the service broadcasts registered in onResume. A finished configuration write
        // (100 percent) redraws all pages; other percentages are ignored.
        configMessageReceiver = new ConfigMessageReceiver(new ConfigMessageReceiver.CallbackInterface() {
            @Override
            public void WriteConfigProgress(int percent) {
                switch (percent) {
                    case 100:
                        // mGaugeHandler exists from the first onResume, and this receiver is only
                        // registered from then on.
                        mGaugeHandler.post(resetView);
                        break;
                }
            }

            @Override
            public void UpdateView() {
            }

            @Override
            public void Server_disconnect() {
                // Result 0x02 is the same code onActivityResult passes up when the sub activity
                // reports it.
                setResult(0x02);
                finish();
            }

            // Shows one reconnect progress dialog; further reconnect messages are ignored while it
            // exists. Cancelling it asks the service to close and leaves with result 0x02.
            @Override
            public void ServerReconnectDevice() {
                if (processDialog == null) {
                    processDialog = new ProcessDialog(mContext,
                            new ProcessDialog.VDialogClickListener() {
                                @Override
                                public void BtnClickCancel() {
                                    localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadCloseService());
                                    setResult(0x02);
                                    finish();
                                }
                            });

                    processDialog.setMeg(getString(R.string.dialog_reconnect_device));
                    processDialog.show();
                }

            }

            // Clearing the field lets a later reconnect message show a fresh dialog.
            @Override
            public void ServerIsConnectDevice() {
                if (processDialog != null) {
                    processDialog.dismiss();
                    processDialog = null;
                }

            }

            // On idle, closes any open long press dialog and leaves with result 1.
            @Override
            public void getIdle() {
                if (listDialogBind != null)
                    listDialogBind.dismiss();

                setResult(1);
                finish();
            }
        });
    }

    /**
     * Registers configMessageReceiver for three local actions, starts the brightness counter, and
     * creates the background HandlerThread (priority 5) on the first resume only; onPause undoes
     * the registration and onDestroy quits the thread.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String ACTION_SERVICE_CONFIG = "lansafen.kutai.com.lansafen.action.SERVICE_CONFIG";
        String ACTION_SERVICE_IDLE = "lansafen.kutai.com.lansafen.action.SERVICE_IDLE";
        String ACTION_SERVICE_MESSAGE = "lansafen.kutai.com.lansafen.action.SERVICE_MESSAGE";

        //捕获返回值
        IntentFilter intentFileter = new IntentFilter(ACTION_SERVICE_CONFIG);
        intentFileter.addCategory(Intent.CATEGORY_DEFAULT);

        // The same receiver object holds all three registrations, so the single unregister call in
        // onPause removes them together.
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFileter);

        //捕获返回值
        intentFileter = new IntentFilter(ACTION_SERVICE_IDLE);
        intentFileter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFileter);

        //捕获返回值
        intentFileter = new IntentFilter(ACTION_SERVICE_MESSAGE);
        intentFileter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(configMessageReceiver, intentFileter);

        UserPanel.brightness.StartCount();
        UserPanel.brightness.SetInApp(true);

        Log.d(TAG, "onResume");

        // The thread survives pause and resume, so queued redraws and launches keep a working
        // Handler.
        if (mGaugeHandlerThread == null) {
            mGaugeHandlerThread = new HandlerThread(TAG, 5);
            mGaugeHandlerThread.start();
            mGaugeHandler = new Handler(mGaugeHandlerThread.getLooper());
        }
        super.onResume();
    }

    /**
     * Any returning sub activity ends EDITOR or MOVE mode. Results 0x02 and 0x01 are forwarded to
     * this activity's caller and close it; any other result leaves this screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        intViewState = VIEW_STATE_NORMAL;
        switch (resultCode) {
            case 0x02: {//Service 罷工, truck 掉線
                setResult(0x02);
                finish();
            }
            break;
            case 0x01:
                setResult(1);
                finish();
                break;
        }
    }

    /**
     * Finds the page whose holder just got a surface and, if that page has no surface object yet,
     * builds one from the locked canvas and page index i, initialises it with the current state
     * and draws the first frame.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder)//当surfaceview被创建时触发
    {
        for (int i = 0; i < 6; i++) {
            if (sfh[i] == holder) {
                Log.d(TAG, "surfaceCreated(" + i + ")");
                Canvas canvas = null;
                try {
                    canvas = holder.lockCanvas(null);
                    if (mSenSurface[i] == null) {
                        mSenSurface[i] = new NanYaSenSurface(getBaseContext(), canvas, i, 1);
                        mSenSurface[i].Init_Surface(NanYaMainActivity.mItemStructs, null, intLongTouch, intViewState == VIEW_STATE_MOVE);
                        mSenSurface[i].draw(canvas);//使用画布刷新canvas画面
                    }
                } finally {
                    if (canvas != null)
                        holder.unlockCanvasAndPost(canvas);// 结束锁定画图，并提交改变。
                }
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {//当surfaceview发生改变时触发
    }

    /**
     * Destroys and drops the surface object of the page that lost its surface, under the same lock
     * resetView uses; surfaceCreated builds a new one when the page's surface returns.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        for (int i = 0; i < 6; i++) {
            if (sfh[i] == holder) {
                Log.d(TAG, "surfaceDestroyed(" + i + ")");
                synchronized (mSenSurface) {
                    mSenSurface[i].Destroy();
                    mSenSurface[i] = null;
                }
            }
        }
    }

    /**
     * Dismisses the launch progress dialog once this screen is no longer visible, for instance
     * when the sub activity is in front.
     */
    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        if (processViewDialog != null)
            processViewDialog.dismiss();

        super.onStop();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        localBroadcastManager.unregisterReceiver(configMessageReceiver);
        super.onPause();
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
    }

    /**
     * Stops the background looper; redraws or launches still queued are dropped.
     */
    @Override
    protected void onDestroy() {
        if (mGaugeHandlerThread != null) {
            mGaugeHandlerThread.quit();
        }
        super.onDestroy();
    }


    //viewpager监听类
    class viewPageChange implements ViewPager.OnPageChangeListener {
        /**
         * Any scroll movement or scroll state change resets intentIndex, so the delayed launch of
         * a tap is cancelled once the user starts swiping.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            intentIndex = 0xff;
        }

        @Override
        public void onPageSelected(int position) {
            // Reports the page change to UserPanel.brightness as a screen touch.
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            Log.d(TAG, "onPageScrollStateChanged:" + state);
            intentIndex = 0xff;
        }

    }

    //surfaceview 長按監聽
    class surfaceLongTouch implements View.OnLongClickListener {
        /**
         * Runs while the finger is still down, before ACTION_UP. It only sets blongTouch; the
         * ACTION_UP handled in surfaceOnTouch then stores the pressed item in intLongTouch, which
         * the dialog choices read later. Returning false reports the long click as not consumed.
         */
        @Override
        public boolean onLongClick(View v) {
            if (v instanceof SurfaceView) {
                Log.d(TAG, "surfaceLongTouch");
                blongTouch = true;

                // Opens the action dialog only when settings are enabled and no such dialog is
                // open; both buttons clear listDialogBind so the next long press can open a new
                // one.
                if (NanYaMainActivity.mItemStructs.bEnableSetting && listDialogBind == null) {
                    listDialogBind = new ListDialog(NanYaSettingViews.this, new ListDialog.VDialogClickListener() {
                        @Override
                        public void BtnClickEnter(int position, String item) {
                            switch (position) {

                                // Move switches to MOVE mode, redraws every page with the move
                                // flag and remembers the pressed item as the source.
                                case 0: {
                                    intViewState = VIEW_STATE_MOVE;
                                    mGaugeHandler.post(resetView);
                                    intMoveItem = intLongTouch;
                                }
                                break;
                                // Edit opens the pressed item through the same delayed runnable a
                                // normal tap uses.
                                case 1: {
                                    intViewState = VIEW_STATE_EDITOR;
                                    intentIndex = intLongTouch;
                                    mGaugeHandler.postDelayed(runnable, 200);
                                }
                                break;
                                // Delete and any other position return to NORMAL mode and do
                                // nothing more.
                                case 2: {
                                    intViewState = VIEW_STATE_NORMAL;
                                }
                                break;
                                default:
                                    intViewState = VIEW_STATE_NORMAL;
                                    break;
                            }
                            UserPanel.brightness.TouchScreen();
                            listDialogBind = null;
                        }

                        @Override
                        public void BtnClickCancel(int position) {
                            UserPanel.brightness.TouchScreen();
                            listDialogBind = null;
                        }
                    },
                            getResources().getString(R.string.function_action_select),
                            0,
                            new String[]{getResources().getString(R.string.function_action_move),
                                    getResources().getString(R.string.function_action_editor),
                                    getResources().getString(R.string.function_action_delete),
                            });
                }

            }

            return false;
        }
    }

    class surfaceClickTouch implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }


    /**
     * Builds a label "Item-NN" from a zero based index shown one based: for index 13 the value
     * becomes 14, a = 1 and b = 4, giving "Item-14". Only indexes 0 to 98 give two digit
     * characters.
     */
    String strItem(int index) {
        char table[] = {'I', 't', 'e', 'm', '-', '0', '0'};
        index ++;
        int a = index / 10;
        int b = index % 10;
        table[5] = (char) ('0' + a);
        table[6] = (char) ('0' + b);
        return String.valueOf(table);
    }

    /**
     * Reports each touch to the brightness timer, resets the long press state on touch down and,
     * on touch up, asks the touched page's surface which element lies under the finger. Returning
     * false lets the view still detect long clicks.
     */
    class surfaceOnTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            Log.d(TAG, "onTouch:" + event.getAction());
            if (UserPanel.brightness != null) {
                UserPanel.brightness.TouchScreen();
            }

            if (v instanceof SurfaceView) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    blongTouch = false;
                    intLongTouch = 0xff;
                }

                SurfaceView surfaceView = (SurfaceView) v;

                // Finds the page index j of the touched view; only ACTION_UP is acted on.
                for (int j = 0; j < 6; j++) {
                    if (surfaceView == sfv[j] && event.getAction() == MotionEvent.ACTION_UP) {

                        if (UserPanel.brightness != null) {
                            UserPanel.brightness.TouchScreen();
                        }

                        // ClickEvent returns a code: 4, 5 and 6 are handled below, and 100 to 109
                        // name an item slot on this page; other codes are ignored.
                        int tmp = mSenSurface[j].ClickEvent((int) event.getX(), (int) event.getY());

                        switch (tmp) {
                            case 4: {//move ok
                                // Code 4 ends MOVE mode and redraws; outside MOVE mode it does
                                // nothing.
                                if (intViewState == VIEW_STATE_MOVE) {
                                    intViewState = VIEW_STATE_NORMAL;
                                    mGaugeHandler.post(resetView);
                                }
                            }
                            break;
                            case 5: {//返回
                                finish();
                            }
                            break;
                            case 6: {//退出
                                setResult(0x01);
                                finish();
                            }
                            break;
                            default: {
                                // Converts a slot into a global item index: page j holds items
                                // j*10 to j*10+9, so code 103 on page 2 gives 3 + 20 = 23.
                                if (tmp >= 100 && tmp < 110) {
                                    int tmp2 = tmp - 100 + (j * 10);
                                    Log.d(TAG, "tmp:" + tmp2 + ",");
                                    // A plain tap in NORMAL mode schedules the sub activity for
                                    // this item after 200 ms; in MOVE mode it proposes swapping it
                                    // with intMoveItem.
                                    if (!blongTouch) {
                                        if (intViewState == VIEW_STATE_NORMAL) {
                                            intentIndex = tmp2;
                                            mGaugeHandler.postDelayed(runnable, 200);
                                        } else if (intViewState == VIEW_STATE_MOVE) {//MOVE ITEM

                                            // Both items must be below MAX_ITEMS_LEN and differ;
                                            // the dialog text pairs their labels, so items 2 and
                                            // 23 show "Item-03<->Item-24".
                                            if (intMoveItem < NanYaItemStructs.MAX_ITEMS_LEN && //COMPARE MOVE MAX ITEM LEN
                                                    tmp2 < NanYaItemStructs.MAX_ITEMS_LEN &&
                                                    intMoveItem != tmp2) {
                                                new SaveDialog(NanYaSettingViews.this,
                                                        getResources().getString(R.string.alertDialog_waring_point),
                                                        strItem(intMoveItem) + "<->" + strItem (tmp2),
                                                        new SaveDialog.VDialogClickListener() {
                                                    @Override
                                                    public void BtnClickNO(int index) {

                                                    }

                                                    @Override
                                                    public void BtnClickYES(int index) {

                                                    }
                                                },
                                                        tmp2);
                                            }

                                        }
                                    } else {
                                        // This ACTION_UP ends a long press, so the item is only
                                        // recorded for the long press dialog and blongTouch is
                                        // cleared.
                                        intLongTouch = tmp2;
                                        blongTouch = false;
                                    }

                                }
                            }
                            break;
                        }

                    }
                }
            }


            return false;
        }
    }

    /**
     * Returns a 38 value array for the item shown at display position index, taken from
     * displayItem; positions 36 and 37 are never set and keep Java's default 0. Example: if
     * displayItem[index] is 3, tmp[1] is 73.
     */
    int[] WriteTempConfig(int index) {
        int[] tmp = new int[38];

        int item = NanYaMainActivity.mItemStructs.displayItem[index];
        tmp[0] = 72;
        tmp[1] = item + 70;
        tmp[2] = 0;
        tmp[3] = 0;
        tmp[4] = 10;
        tmp[5] = 0;
        tmp[6] = 255;
        tmp[7] = 255;
        tmp[8] = 0;
        tmp[9] = 0;
        tmp[10] = 0;
        tmp[11] = 0;

        tmp[12] = 255;
        tmp[13] = 255;
        tmp[14] = 255;
        tmp[15] = 255;
        tmp[16] = 255;
        tmp[17] = 255;
        tmp[18] = 255;
        tmp[19] = 255;
        tmp[20] = 255;
        tmp[21] = 255;
        tmp[22] = 255;
        tmp[23] = 255;

        tmp[24] = 255;
        tmp[25] = 255;
        tmp[26] = 255;
        tmp[27] = 255;
        tmp[28] = 255;
        tmp[29] = 255;
        tmp[30] = 0;
        tmp[31] = 0;
        tmp[32] = 255;
        tmp[33] = 255;
        tmp[34] = 0;
        tmp[35] = 0;

        return tmp;
    }
}
