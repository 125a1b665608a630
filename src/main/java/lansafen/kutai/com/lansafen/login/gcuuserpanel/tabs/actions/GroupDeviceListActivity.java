/*
 * Shows the devices of one device group as a list and lets the user connect to a device, open its
 * notifications, edit or unbind it, and edit or delete the group itself. The group arrives as JSON
 * text in the launch intent; onResume turns its comma-joined "device_list" string into a JSON
 * array, and UpdateDeviceList joins each serial with its record in the stored "xxxAddressBook"
 * JSON, sorts the rows and hands them to the adapter. Server calls go through the API handler
 * built in onCreate, and its replies come back to a Handler that merges the address book, edits
 * the group and refreshes the list. A connect tap starts LincIntentService, and a local broadcast
 * receiver later opens the screen that matches the device type code it reports. The RecyclerView
 * and adapter are only created in a global-layout callback that runs after the first resume, so
 * UpdateDeviceList may run earlier and then only refills remoteList.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.AMF10.AMF10Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATS22.ATS22Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATS33.ATS33Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATS34.ATS34Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.ATSPLC.ATSPLCActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.BTB.BTBActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.Gcu4KActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GCU100.GCU100Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GCU3000.GCU3000Activity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.NanYa.NanYaMainActivity;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.EditTextDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.ProcessDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.WarningDialog;
import lansafen.kutai.com.lansafen.gcu4k.communication.LincIntentService;
import lansafen.kutai.com.lansafen.gcu4k.function.MathFunction;
import lansafen.kutai.com.lansafen.gcu4k.function.MyJSON;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.gcu4k.function.SharedPreferencesHelper;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.adapters.RemoteAdapter;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.gcuviewitem.DividerItemDecoration;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.gcuviewitem.RemoteListItem;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.interfaces.IConnectTriggerListener;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.interfaces.ITabItemClickListener;
import lansafen.kutai.com.lansafen.login.webapi.KutaiAPIHandler;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives row taps, long presses and connect triggers from RemoteAdapter, plus View clicks from
 * the toolbar menu button and the popup's edit and delete buttons, all handled through the onClick
 * and callback methods below.
 */
public class GroupDeviceListActivity extends AppCompatActivity implements  RemoteAdapter.ITabItemLongClickListener, IConnectTriggerListener,ITabItemClickListener, View.OnClickListener {

    private final static String TAG = GroupDeviceListActivity.class.getSimpleName();
    /**
     * True between onResume and onPause. The receiver stays registered until onDestroy, so this
     * flag stops a connection reply that arrives while another screen is in front from launching a
     * device screen on top of it.
     */
    boolean bInThisActivity;

    TextView mTitle;
    ImageButton btnMenu;
    ImageButton btnEdit;
    ImageButton btnDel;

    Context mContext;

    /**
     * Null on a fresh start. Once set by a state restore, an unbind or an edited group, onResume
     * reads the group from here instead of from the launch intent; it holds "jsonDeviceList"
     * (group object text) and "device_list" (array text).
     */
    Bundle bundle;
    SharedPreferencesHelper apiPreferences;
    /**
     * Group object with "folder_id", "folder_name" and "device_list". After onResume its
     * "device_list" holds a JSONArray of serial strings, which UpdateDeviceList, the unbind reply
     * and updateDeviceGroup_only all read with getJSONArray.
     */
    JSONObject jsonGroupDeviceList;
    /**
     * Separate "device_list" extra kept alongside the group; it is saved with state and passed on
     * to CreateGroupActivity but is not what the rows are built from.
     */
    JSONArray jsonArrayGroupDeviceList;

    KutaiAPIHandler kutaiAPIHandler;

    private FrameLayout frameLayout;
    private FrameLayout frameLayoutMenu;
    /**
     * Fixed once in onCreate from the display rotation; it picks the row height of the layout
     * callback and is passed to the adapter and the progress dialog.
     */
    private boolean bLANDSCAPE;
    boolean bMenu=false;
    RecyclerView rcvDeviceListContainer;
    /**
     * Rows the adapter shows. UpdateDeviceList clears and refills it, and every position handed
     * back by the adapter callbacks indexes into it.
     */
    ArrayList<RemoteListItem> remoteList;
    RemoteAdapter adapter;

    LocalBroadcastManager localBroadcastManager;

    /**
     * Row chosen in the owner long-press menu; the DEVICE_UNBIND reply case reads it to find which
     * serial to drop from the group.
     */
    int intSelectPosition=0;

    /**
     * rsSerial, operator_user_name and device_name are copied from the tapped row in
     * connect_getDevice and forwarded to the device screen when the MESSAGE_TO_MAIN broadcast
     * names the device type.
     */
    String rsSerial="";
    String operator_user_name="";
    String device_name="";
    /**
     * "Link Service" progress dialog from connect_getDevice; either receiver branch dismisses and
     * nulls it before doing anything else.
     */
    ProcessDialog progrressDia;

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        bundle = new Bundle();
        bundle.putString("jsonDeviceList", savedInstanceState.getString("jsonDeviceList","{}"));
        bundle.putString("device_list", savedInstanceState.getString("device_list","[]"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("jsonDeviceList", jsonGroupDeviceList.toString());
        outState.putString("device_list", jsonArrayGroupDeviceList.toString());
    }

    @Override
    protected void onPause() {
        super.onPause();
        bInThisActivity = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        bInThisActivity = true;
        // bundle is only non-null after a state restore, after an unbind, or after an edited group
        // comes back with result 14. In all cases its device_list is already a JSON array, so no
        // comma split is needed.
        if(bundle!=null) {
            try {
                jsonArrayGroupDeviceList = new JSONArray(bundle.getString("device_list"));
                jsonGroupDeviceList = new JSONObject(bundle.getString("jsonDeviceList"));

                // The list view is created only in the frame's layout callback, so on a resume
                // before the first layout pass the list and title are left to those callbacks.
                if (rcvDeviceListContainer != null) {
                    UpdateDeviceList();
                    // Same title fitting as the toolbar layout callback, but starting from the
                    // title's current text size, so a renamed group can shrink the title further.
                    Paint mPaint  = new Paint();
                    int mTextSize = (int) mTitle.getTextSize();
                    Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar_notifications);
                    int mWidth = toolbar.getWidth();
                    int mHeight = toolbar.getHeight();
                    // The title must fit between the navigation icon and the menu button, each
                    // taken as a square of 70% of the toolbar height. Example: a 1080 x 140
                    // toolbar gives mTitleHeight 98 and 1080 - 196 = 884 px of room.
                    int mTitleHeight = (int)(mHeight * 0.7f);
                    mPaint.setAntiAlias(true);
                    mPaint.setColor(Color.BLACK);
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    mPaint.setTextSize(mTextSize);
                    try {
                        String rsName = jsonGroupDeviceList.getString("folder_name");
                        mTitle.setText(rsName);
                        Rect bounds = new Rect();

                        // Shrinks the size by 10% (truncated to int) until the measured width plus
                        // 10% fits the room. Example with 884 px of room: text measuring 1000 px
                        // needs 1100, then about 900 (990), then 810 (891), then 729 (802, fits),
                        // so three shrinks.
                        while (true) {
                            mPaint.getTextBounds(rsName, 0, rsName.length(), bounds);
                            if ((int) (bounds.width() * 1.1f) > (mWidth - (mTitleHeight * 2))) {
                                mTextSize = (int) (mTextSize * 0.9f);
                                mPaint.setTextSize(mTextSize);
                            }
                            else
                                break;
                        }

                        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else {
            // Fresh start or a resume with no bundle: the group and array are parsed again from
            // the launch extras each time, so changes kept only in jsonGroupDeviceList are
            // replaced.
            Intent i = getIntent();
            try {
                jsonGroupDeviceList = new JSONObject(i.getStringExtra("jsonDeviceList"));
                jsonArrayGroupDeviceList = new JSONArray(i.getStringExtra("device_list"));
                JSONArray jsonArray = new JSONArray();
                // In the launch extras the group's "device_list" is one comma-joined string.
                // Example: "A,B,C" has commas at indexes 1 and 3, so the loop adds "A" and "B" and
                // the put after the loop adds "C". An empty string yields one empty serial and a
                // trailing comma adds an empty last serial.
                String test = jsonGroupDeviceList.getString("device_list");
                int iLen=test.length();
                int iStart=0;
                for(int a=0;a<iLen ; a++){
                    if(test.charAt(a) == ','){
                        jsonArray.put(test.substring(iStart,a));
                        iStart=a+1;
                    }
                }
                jsonArray.put(test.substring(iStart,iLen));
                // Replacing the string with the array lets every later reader use getJSONArray; a
                // group whose "device_list" is already an array must not come through this branch,
                // since getString would return the array's JSON text and split that.
                jsonGroupDeviceList.put("device_list",jsonArray);

                Log.d("x"+TAG,jsonGroupDeviceList.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Field used later by the unbind password check and setUnbindDevice; the rest of onCreate
        // reads credentials through a separate local helper.
        apiPreferences = new SharedPreferencesHelper(getApplicationContext(), "WEB_API_PREFERENCES");
        setContentView(R.layout.activity_notifications);
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        mContext = this;

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        remoteList = new ArrayList<>();

        // Toolbar width and height are zero until layout, so the icon and title sizing waits for
        // the first global layout; the listener removes itself at once so it runs a single time.
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_notifications);

        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int mHeight = toolbar.getHeight();
                int mWidth = toolbar.getWidth();
                int mTitleHeight = (int)(mHeight * 0.7f);

                toolbar.setNavigationIcon(R.mipmap.navigate_left);

                Bitmap mBitmap;
                // The menu icon is scaled to a square whose side is 70% of the toolbar height,
                // matching the room subtracted in the title-fitting loops.
                mBitmap = ((BitmapDrawable)getDrawable(R.mipmap.menu)).getBitmap();
                Drawable mMenu = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(mBitmap, mTitleHeight, mTitleHeight, true));

                // The toolbar view with id toolbar_save is reused as the menu button;
                // onClick(View) toggles the popup when it is pressed.
                btnMenu = (ImageButton)toolbar.findViewById(R.id.toolbar_save);
                btnMenu.setBackground(mMenu);

                btnMenu.setOnClickListener(GroupDeviceListActivity.this);

                setSupportActionBar(toolbar);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle("");
                mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
                mTitle.setSingleLine(true);
                // Starting size is 90% of mTitleHeight, in pixels. Example: a 140 px toolbar gives
                // mTitleHeight 98 and a starting size of 88 px before the fitting loop.
                int mTextSize = (int)(mTitleHeight * 0.9f);
                mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
                Paint mPaint  = new Paint();
                mPaint.setAntiAlias(true);
                mPaint.setColor(Color.BLACK);
                mPaint.setTextAlign(Paint.Align.CENTER);
                mPaint.setTextSize(mTextSize);
                try {
                    // onResume has run before the first layout pass, so the group is normally
                    // parsed; the NullPointerException catch covers a group that failed to parse
                    // there.
                    String rsName = jsonGroupDeviceList.getString("folder_name");
                    mTitle.setText(rsName);
                    Rect bounds = new Rect();

                    while(true){
                        mPaint.getTextBounds(rsName, 0, rsName.length(), bounds);
                        if((int)(bounds.width()*1.1f) > (mWidth-(mTitleHeight*2))){
                            mTextSize = (int)(mTextSize*0.9f);
                            mPaint.setTextSize(mTextSize);
                        }
                        else
                            break;
                    }

                    mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });

        // Rotations 90 and 270 are treated as landscape, 0 and 180 as portrait; any other value
        // leaves the field false.
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                bLANDSCAPE = false;
                break;
            case Surface.ROTATION_90:
                bLANDSCAPE = true;
                break;
            case Surface.ROTATION_180:
                bLANDSCAPE = false;
                break;
            case Surface.ROTATION_270:
                bLANDSCAPE = true;
                break;
        }

        frameLayout = (FrameLayout) findViewById(R.id.frameLayoutNotification);
        // Builds the list, the hidden popup menu and the adapter once the frame's size is known;
        // the listener removes itself, so these views are created a single time per activity
        // instance.
        frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                frameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int iLayoutWidth = frameLayout.getWidth();
                int iLayoutHeight = frameLayout.getHeight();

                // A row unit is one sixth of the frame height in landscape and one tenth in
                // portrait; the popup is two units wide and one unit high, and each icon is 70% of
                // a unit.
                if (bLANDSCAPE) {
                    int iHeight = iLayoutHeight / 6;
                    int iIconWidth = (int) (iHeight * 0.7f);


                    // The list fills the whole frame; the popup is added after it, so it is drawn
                    // on top of the list in the frame's top-right corner.
                    rcvDeviceListContainer = new RecyclerView(GroupDeviceListActivity.this);
                    rcvDeviceListContainer.setX(0);
                    rcvDeviceListContainer.setY(0);
                    rcvDeviceListContainer.setLayoutManager(new LinearLayoutManager(GroupDeviceListActivity.this));
                    rcvDeviceListContainer.addItemDecoration(new DividerItemDecoration(GroupDeviceListActivity.this, LinearLayoutManager.VERTICAL));
                    frameLayout.addView(rcvDeviceListContainer, iLayoutWidth, iLayoutHeight);

                    frameLayoutMenu = new FrameLayout(mContext);
                    // Example: a 1080 x 1600 portrait frame gives a unit of 160 and an icon of
                    // 112, so the popup is 320 x 160 placed at x = 1080 - 320 = 760.
                    frameLayoutMenu.setX(iLayoutWidth - (iHeight * 2));
                    frameLayoutMenu.setY(0);
                    frameLayoutMenu.setBackgroundColor(0xfff0eff5);
                    frameLayout.addView(frameLayoutMenu, iHeight * 2, iHeight);
                    bMenu = false;
                    frameLayoutMenu.setVisibility(View.GONE);

                    LinearLayout mLinea = new LinearLayout(mContext);
                    mLinea.setLayoutParams(params);
                    // Setting a listener makes the background filler clickable, so taps on the
                    // popup's empty area are taken by it instead of reaching the list underneath.
                    mLinea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    frameLayoutMenu.addView(mLinea, iHeight * 2, iHeight);

                    Bitmap mBitmap;
                    mBitmap = ((BitmapDrawable) getDrawable(R.mipmap.editor_blue)).getBitmap();
                    Drawable mEditor = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(mBitmap, iIconWidth, iIconWidth, true));

                    mBitmap = ((BitmapDrawable) getDrawable(R.mipmap.trash_blue)).getBitmap();
                    Drawable mTrash = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(mBitmap, iIconWidth, iIconWidth, true));


                    btnEdit = new ImageButton(mContext);
                    btnDel = new ImageButton(mContext);

                    btnEdit.setBackground(mEditor);
                    btnDel.setBackground(mTrash);

                    btnEdit.setOnClickListener(GroupDeviceListActivity.this);
                    btnDel.setOnClickListener(GroupDeviceListActivity.this);

                    // Each icon is centred in its half of the popup. Example: unit 160 and icon
                    // 112 give iPos = (160 - 112) / 2 = 24 and iPosHigh 24; the trash icon sits
                    // one unit further right, at x = 184.
                    int iPos = (((iHeight * 2) / 2) - iIconWidth) / 2;
                    int iPosHigh = (iHeight - iIconWidth) / 2;

                    btnEdit.setX(iPos);
                    btnEdit.setY(iPosHigh);

                    frameLayoutMenu.addView(btnEdit, iIconWidth, iIconWidth);

                    btnDel.setX(iPos + iHeight);
                    btnDel.setY(iPosHigh);

                    frameLayoutMenu.addView(btnDel, iIconWidth, iIconWidth);

                    // The adapter receives the frame size and orientation and shares remoteList,
                    // which UpdateDeviceList fills; it only exists from this point on.
                    adapter = null;
                    adapter = new RemoteAdapter(GroupDeviceListActivity.this, remoteList, iLayoutHeight, iLayoutWidth, bLANDSCAPE);
                    adapter.setClickListener(GroupDeviceListActivity.this);
                    adapter.setConnectTriggerListener(GroupDeviceListActivity.this);
                    adapter.setLongClickListener(GroupDeviceListActivity.this);
                    rcvDeviceListContainer.setAdapter(adapter);

                    // Fills the list now that the adapter exists; any UpdateDeviceList call before
                    // this only refilled remoteList.
                    UpdateDeviceList();
                } else {
                    // Portrait uses the same construction as landscape, with a unit of one tenth
                    // of the frame height, so the popup and icons are smaller.
                    int iHeight = iLayoutHeight / 10;
                    int iIconWidth = (int) (iHeight * 0.7f);

                    rcvDeviceListContainer = new RecyclerView(GroupDeviceListActivity.this);
                    rcvDeviceListContainer.setX(0);
                    rcvDeviceListContainer.setY(0);
                    rcvDeviceListContainer.setLayoutManager(new LinearLayoutManager(GroupDeviceListActivity.this));
                    rcvDeviceListContainer.addItemDecoration(new DividerItemDecoration(GroupDeviceListActivity.this, LinearLayoutManager.VERTICAL));
                    frameLayout.addView(rcvDeviceListContainer, iLayoutWidth, iLayoutHeight);

                    frameLayoutMenu = new FrameLayout(mContext);
                    frameLayoutMenu.setX(iLayoutWidth - (iHeight * 2));
                    frameLayoutMenu.setY(0);
                    frameLayoutMenu.setBackgroundColor(0xfff0eff5);
                    frameLayout.addView(frameLayoutMenu, iHeight * 2, iHeight);
                    bMenu = false;
                    frameLayoutMenu.setVisibility(View.GONE);

                    LinearLayout mLinea = new LinearLayout(mContext);
                    mLinea.setLayoutParams(params);
                    mLinea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    frameLayoutMenu.addView(mLinea, iHeight * 2, iHeight);

                    Bitmap mBitmap;
                    mBitmap = ((BitmapDrawable) getDrawable(R.mipmap.editor_blue)).getBitmap();
                    Drawable mEditor = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(mBitmap, iIconWidth, iIconWidth, true));

                    mBitmap = ((BitmapDrawable) getDrawable(R.mipmap.trash_blue)).getBitmap();
                    Drawable mTrash = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(mBitmap, iIconWidth, iIconWidth, true));


                    btnEdit = new ImageButton(mContext);
                    btnDel = new ImageButton(mContext);

                    btnEdit.setBackground(mEditor);
                    btnDel.setBackground(mTrash);

                    btnEdit.setOnClickListener(GroupDeviceListActivity.this);
                    btnDel.setOnClickListener(GroupDeviceListActivity.this);

                    int iPos = (((iHeight * 2) / 2) - iIconWidth) / 2;
                    int iPosHigh = (iHeight - iIconWidth) / 2;

                    btnEdit.setX(iPos);
                    btnEdit.setY(iPosHigh);

                    frameLayoutMenu.addView(btnEdit, iIconWidth, iIconWidth);

                    btnDel.setX(iPos + iHeight);
                    btnDel.setY(iPosHigh);

                    frameLayoutMenu.addView(btnDel, iIconWidth, iIconWidth);

                    adapter = null;
                    adapter = new RemoteAdapter(GroupDeviceListActivity.this, remoteList, iLayoutHeight, iLayoutWidth, bLANDSCAPE);
                    adapter.setClickListener(GroupDeviceListActivity.this);
                    adapter.setConnectTriggerListener(GroupDeviceListActivity.this);
                    adapter.setLongClickListener(GroupDeviceListActivity.this);
                    rcvDeviceListContainer.setAdapter(adapter);

                    UpdateDeviceList();
                }
            }
        });

        // Four actions share mReceiver; onReceive acts on MAIN_ERROR_MESSAGE and MESSAGE_TO_MAIN.
        // Registration lasts until onDestroy, not onPause.
        IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.MAIN_ERROR_MESSAGE");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(mReceiver, intentFilter);

        intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.MESSAGE_TO_MAIN");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(mReceiver, intentFilter);

        intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.GCM.REGISTOR.ID");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(mReceiver, intentFilter);

        intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.GCM_MESSAGE");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        localBroadcastManager.registerReceiver(mReceiver, intentFilter);

        // Created on the main thread, so replies posted by the API handler run here on the UI
        // thread. Each reply's text sits in the message data under the decimal string of its
        // msg.what tag.
        Handler mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {   // handle message
                JSONObject jsonObject = null;
                try {
                    switch(msg.what)
                    {
                        // binded device list received
                        case KutaiAPIHandler.GET_BINDED_DEVICE_LIST:
                            // A success reply is merged into the stored address book first, so
                            // UpdateDeviceList then reads the new device records from that file.
                            jsonObject = new JSONObject(msg.getData().get(String.valueOf(KutaiAPIHandler.GET_BINDED_DEVICE_LIST)).toString());
                            if (jsonObject.get("result").equals("success")) {
                                UpdateJsonBook(jsonObject);
                                UpdateDeviceList();
                            } else {
                                jsonObject.getInt("log");
                            }
                            break;
                        // Refetches the bound-device list so the rows pick up the changed
                        // notification switch through the GET_BINDED_DEVICE_LIST case.
                        case KutaiAPIHandler.PUSH_API_SWITCH_NOTIFICATION:
                            getBindedDeviceList();
                            break;
                        // result of update_app_group
                        case KutaiAPIHandler.UPDATE_DEVICE_GROUP_ONLY:
                            // Only logs the reply; the group was already put into bundle by
                            // onActivityResult, and the list is not refreshed here.
                            jsonObject = new JSONObject(msg.getData().get(String.valueOf(msg.what)).toString());
                            Log.e(TAG, msg.getData().toString());
                            if (jsonObject.get("result").equals("success") == false) {
                                jsonObject.getInt("log");
                            }
                            break;
                        case KutaiAPIHandler.DEVICE_UNBIND:
                            if (msg.getData().get(String.valueOf(msg.what)) != null) {
                                String rsResult = msg.getData().get(String.valueOf(msg.what)).toString();
                                // Replies shorter than two characters are skipped, since "{}" is
                                // the shortest JSON object text.
                                if (rsResult.length() < 2)
                                    break;
                                jsonObject = new JSONObject(rsResult);

                                if (jsonObject.get("result").equals("success") == true) {
                                    // Only a success reply with "log" equal to 2 edits the group;
                                    // the first matching serial is removed from the group's array
                                    // in place, and the address book record is left as it is.
                                    int i_query_type = jsonObject.getInt("log");
                                    if (i_query_type == 2) {
                                        Log.d("x" + TAG, jsonGroupDeviceList.toString());
                                        String deviceId = remoteList.get(intSelectPosition).serialNum;
                                        JSONArray jsonArray = jsonGroupDeviceList.getJSONArray("device_list");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            if (deviceId.equals(jsonArray.getString(i))) {
                                                jsonArray.remove(i);
                                                break;
                                            }
                                        }
                                        // Storing the edited group in bundle makes the next
                                        // onResume rebuild from it, instead of re-reading the
                                        // intent whose device_list still holds the removed serial.
                                        if (bundle == null) bundle = new Bundle();
                                        bundle.putString("jsonDeviceList", jsonGroupDeviceList.toString());
                                        bundle.putString("device_list", jsonArrayGroupDeviceList.toString());

                                        UpdateDeviceList();
                                    }
                                }
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        // Local helper that shadows the field; the account, password and push token read here are
        // passed to the API handler constructor.
        SharedPreferencesHelper apiPreferences = new SharedPreferencesHelper(mContext, "WEB_API_PREFERENCES");
        String rsToken = apiPreferences.getString("USER_ACCOUNT");
        String rsPassword = apiPreferences.getString("USER_PASSWORD");
        String rsPush_token = apiPreferences.getString("REGISTER_ID");
        try {
            InputStream inputStream;
            // The certificate is read from the app assets and parsed as X.509 for the handler's
            // HTTPS connection; if reading or parsing throws, kutaiAPIHandler stays null.
            inputStream = new BufferedInputStream(getAssets().open("www.kutai.com.tw.cer"));
            CertificateFactory caF = CertificateFactory.getInstance("X.509");
            Certificate ca = caF.generateCertificate(inputStream);
            inputStream.close();

            kutaiAPIHandler = new KutaiAPIHandler(mhandler, "https://data.example:8553/WEB_SERVICE", this, rsPush_token, rsToken, rsPassword, "API_KEY_PLACEHOLDER", "API_KEY_PLACEHOLDER", ca);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering only here keeps the receiver live while other screens are in front;
        // bInThisActivity guards the launches it makes in that time.
        localBroadcastManager.unregisterReceiver(mReceiver);
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();

            if ("lansafen.kutai.com.lansafen.action.MAIN_ERROR_MESSAGE".equals(action))
            {
                // A missing extra reads as 0, which shows no alert. Codes -2, -3, -5, -6 and -8
                // each show a one-button alert; every code first closes the progress dialog.
                int isError = intent.getIntExtra("message_error", 0);

                if (progrressDia != null && progrressDia.isShowing()) {
                    progrressDia.dismiss();
                    progrressDia = null;
                }

                if (isError == -2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(GroupDeviceListActivity.this);
                    builder.setMessage(getString(R.string.login_error_msg_device_offline)).setTitle("").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // User clicked OK button
                        }
                    });
                    builder.show();

                } else if (isError == -3) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(GroupDeviceListActivity.this);
                    builder.setMessage(getString(R.string.login_error_msg_server_timer)).setTitle("").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // User clicked OK button
                        }
                    });
                    builder.show();

                } else if (isError == -5) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(GroupDeviceListActivity.this);
                    builder.setMessage(getString(R.string.login_error_msg_unbind_device)).setTitle("").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // User clicked OK button
                        }
                    });
                    builder.show();

                } else if (isError == -6) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(GroupDeviceListActivity.this);
                    builder.setMessage(getString(R.string.login_error_msg_repeat_sign)).setTitle("").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // User clicked OK button
                        }
                    });
                    builder.show();

                } else if (isError == -8) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(GroupDeviceListActivity.this);
                    builder.setMessage("Error: 0x0A").setTitle("").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // User clicked OK button
                        }
                    });
                    builder.show();

                }
            } else if ("lansafen.kutai.com.lansafen.action.MESSAGE_TO_MAIN".equals(action)) {
                // Type and number default to 0 when missing; a type of 0 reaches the default
                // branch below.
                int deviceType = intent.getIntExtra("message_DEVICE_type", 0);
                int deviceNumber = intent.getIntExtra("message_DEVICE_number", 0);

                if (progrressDia != null && progrressDia.isShowing()) {
                    progrressDia.dismiss();
                    progrressDia = null;
                }
                if (bInThisActivity) {
                    // Each type code starts its device screen for result with request code 0,
                    // passing the serial and name captured in connect_getDevice. Types 16 and 17
                    // pass the operator user name instead of a name, and these and the later cases
                    // send no device number.
                    Intent mIntent = null;
                    // open the screen matching the connected device type
                    switch (deviceType) {
                        case 4:
                            mIntent = new Intent(GroupDeviceListActivity.this, GCU100Activity.class);
                            mIntent.putExtra("message_DEVICE_type", deviceType);
                            mIntent.putExtra("message_DEVICE_number", deviceNumber);
                            mIntent.putExtra("message_device_id", rsSerial);
                            mIntent.putExtra("message_device_name", device_name);
                            startActivityForResult(mIntent,0);
                            break;
                        case 1:
                            mIntent = new Intent(GroupDeviceListActivity.this, GCU3000Activity.class);
                            mIntent.putExtra("message_DEVICE_type", deviceType);
                            mIntent.putExtra("message_DEVICE_number", deviceNumber);
                            mIntent.putExtra("message_device_id", rsSerial);
                            mIntent.putExtra("message_device_name", device_name);
                            startActivityForResult(mIntent, 0);
                            break;
                        case 2:
                            mIntent = new Intent(GroupDeviceListActivity.this, AMF10Activity.class);
                            mIntent.putExtra("message_DEVICE_type", deviceType);
                            mIntent.putExtra("message_DEVICE_number", deviceNumber);
                            mIntent.putExtra("message_device_id", rsSerial);
                            mIntent.putExtra("message_device_name", device_name);
                            startActivityForResult(mIntent, 0);
                            break;
                        case 3:
                            mIntent = new Intent(GroupDeviceListActivity.this, ATSPLCActivity.class);
                            mIntent.putExtra("message_DEVICE_type", deviceType);
                            mIntent.putExtra("message_DEVICE_number", deviceNumber);
                            mIntent.putExtra("message_device_id", rsSerial);
                            mIntent.putExtra("message_device_name", device_name);
                            startActivityForResult(mIntent, 0);
                            break;
                        case 10:
                            mIntent = new Intent(GroupDeviceListActivity.this, ATS22Activity.class);
                            mIntent.putExtra("message_DEVICE_type", deviceType);
                            mIntent.putExtra("message_DEVICE_number", deviceNumber);
                            mIntent.putExtra("message_device_id", rsSerial);
                            mIntent.putExtra("message_device_name", device_name);
                            startActivityForResult(mIntent, 0);
                            break;
                        case 8:
                            mIntent = new Intent(GroupDeviceListActivity.this, ATS33Activity.class);
                            mIntent.putExtra("message_DEVICE_type", deviceType);
                            mIntent.putExtra("message_DEVICE_number", deviceNumber);
                            mIntent.putExtra("message_device_id", rsSerial);
                            mIntent.putExtra("message_device_name", device_name);
                            startActivityForResult(mIntent, 0);
                            break;
                        case 9:
                            mIntent = new Intent(GroupDeviceListActivity.this, ATS34Activity.class);
                            mIntent.putExtra("message_DEVICE_type", deviceType);
                            mIntent.putExtra("message_DEVICE_number", deviceNumber);
                            mIntent.putExtra("message_device_id", rsSerial);
                            mIntent.putExtra("message_device_name", device_name);
                            startActivityForResult(mIntent, 0);
                            break;
                        case 16:
                        case 17:
                            mIntent = new Intent(GroupDeviceListActivity.this, Gcu4KActivity.class);
                            mIntent.putExtra("message_DEVICE_type", deviceType);
                            mIntent.putExtra("message_device_id", rsSerial);
                            mIntent.putExtra("DEVICE_OPERATOR_USER_NAME", operator_user_name);
                            startActivityForResult(mIntent, 0);
                            break;
                        case 19:
                        case 24:
                        case 28:
                        case 40:
                            mIntent = new Intent(GroupDeviceListActivity.this, BTBActivity.class);
                            mIntent.putExtra("message_DEVICE_type", deviceType);
                            mIntent.putExtra("message_device_id", rsSerial);
                            mIntent.putExtra("message_device_name", device_name);
                            startActivityForResult(mIntent, 0);
                            break;
                        case 29:
                            mIntent = new Intent(GroupDeviceListActivity.this, NanYaMainActivity.class);
                            mIntent.putExtra("message_DEVICE_type", deviceType);
                            mIntent.putExtra("message_device_id", rsSerial);
                            mIntent.putExtra("message_device_name", device_name);
                            startActivityForResult(mIntent, 0);
                            break;
                        default:
                            // An unknown type code starts no screen; instead a SYSTEM_MSG
                            // broadcast carrying message_input_GCU_SysParam = -1 is sent on the
                            // local bus.
                            Intent closeServiceIntent = new Intent();
                            closeServiceIntent.setAction("lansafen.kutai.com.lansafen.action.SYSTEM_MSG");
                            closeServiceIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            closeServiceIntent.putExtra("message_input_GCU_SysParam", -1);
                            localBroadcastManager.sendBroadcast(closeServiceIntent);
                            break;
                    }
                }
            }
        }
    };

    @Override
    public void triggerConnect(int position) {
        // A connect trigger from a row and a plain row tap both lead to the same connect_getDevice
        // path.
        connect_getDevice(position);
    }

    @Override
    public void triggerMap(int position) {
    }

    @Override
    public void onClick(int position) {
        connect_getDevice(position);
    }

    @Override
    public void onLongClick(int position) {
        // Only owners get the menu; anyone else goes straight to notifications. intSelectPosition
        // is kept for handler case DEVICE_UNBIND.
        if(remoteList.get(position).authority.equals("operator-owner") || remoteList.get(position).authority.equals("viewer-owner")) {
            intSelectPosition=position;
            String[] items = {getResources().getString(R.string.message), getResources().getString(R.string.edit), getResources().getString(R.string.unbind)};
            // Single-choice menu with index 0 for notifications, 1 for editing the binding and 2
            // for unbinding; the dialog is dismissed after any choice.
            new AlertDialog.Builder(this).setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0: {
                                    Intent mIntent = new Intent(GroupDeviceListActivity.this, Notifications.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("DeviceName", remoteList.get(position).controllerName);
                                    bundle.putString("DeviceID", remoteList.get(position).serialNum);
                                    mIntent.putExtras(bundle);
                                    startActivityForResult(mIntent,0);
                                }
                                    break;
                                case 1: {
                                    Intent mIntent = null;

                                    try {
                                        JSONObject jsonObject;
                                        // The edit screen's fields come from the stored address
                                        // book record. UpdateJsonBook writes the owner, operator
                                        // and viewer keys for every authority except "viewer", so
                                        // owner rows have them; if a key is missing, getString
                                        // throws and no screen opens.
                                        jsonObject = new JSONObject(MyJSON.getJSON(getApplicationContext(), "xxxAddressBook"));
                                        JSONObject jObject = jsonObject.getJSONObject(remoteList.get(position).serialNum);

                                        mIntent = new Intent(getApplicationContext(), BindDeviceInfoActivity.class);
                                        Bundle bundle = new Bundle();

                                        // initBind false opens BindDeviceInfoActivity on an
                                        // existing binding. Its result returns through
                                        // onActivityResult, where code 20 refetches the bound
                                        // list.
                                        bundle.putBoolean("initBind", false);
                                        bundle.putString("device_serial", remoteList.get(position).serialNum);

                                        bundle.putString("device_owner", jObject.getString("DEVICE_OWNER_ACCOUNT"));
                                        bundle.putString("device_operator", jObject.getString("DEVICE_OPERATOR"));
                                        bundle.putString("device_viewers", jObject.getString("DEVICE_VIEWERS"));
                                        bundle.putString("device_type", jObject.getString("DEVICE_TYPE_ID"));
                                        bundle.putString("device_number", jObject.getString("DEVICE_NUMBER"));
                                        bundle.putString("device_name", jObject.getString("DEVICE_NAME"));

                                        mIntent.putExtras(bundle);

                                        startActivityForResult(mIntent, 0);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                                    break;
                                case 2:
                                    // Unbinding asks for the account password again and compares
                                    // it with the stored USER_PASSWORD; only an exact match sends
                                    // the unbind request, otherwise a warning dialog is shown.
                                    EditTextDialog.VDialogClickListener Elistener=null;
                                    // A final copy of the position for the nested listener, which
                                    // reads the serial when the password is confirmed.
                                    final int position_copy = position;
                                    Elistener = new EditTextDialog.VDialogClickListener() {
                                        @Override
                                        public void BtnClickOK(String rsPassword) {
                                            if (rsPassword.equals(apiPreferences.getString("USER_PASSWORD"))) {
                                                setUnbindDevice(remoteList.get(position_copy).serialNum);
                                            } else {
                                                new WarningDialog(GroupDeviceListActivity.this, getResources().getString(R.string.input_password_error), new WarningDialog.VDialogClickListener() {
                                                    @Override
                                                    public void BtnClickOK() {
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void BtnClickCancel() {
                                        }
                                    };
                                    new EditTextDialog(GroupDeviceListActivity.this, (getString(R.string.unbind_warning_message)) + "(" + remoteList.get(position_copy).serialNum + ")", Elistener);
                                    break;
                            }

                            dialog.dismiss();

                        }
                    }).show();
        }
        else {
            // Rows whose authority is not an owner kind open the notifications screen directly,
            // with the same extras as menu choice 0.
            Intent mIntent = new Intent(this, Notifications.class);
            Bundle bundle = new Bundle();
            bundle.putString("DeviceName", remoteList.get(position).controllerName);
            bundle.putString("DeviceID", remoteList.get(position).serialNum);
            mIntent.putExtras(bundle);
            startActivityForResult(mIntent,0);
        }
    }

    /**
     * Sends the unbind with the stored USER_PUSH_TOKEN, while onCreate built the handler with
     * REGISTER_ID. The reply reaches the handler's DEVICE_UNBIND case, which reads
     * intSelectPosition.
     */
    public void setUnbindDevice(String serial) {
        String rsToken = apiPreferences.getString("USER_ACCOUNT");
        String rsPush_token = apiPreferences.getString("USER_PUSH_TOKEN");

        kutaiAPIHandler.UnbindDevice(rsToken, rsPush_token, serial);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds rows from the group's serials and the address book file. Each serial gets a sort key
     * from its record's "Date" object, the rows are ordered by that key from high to low, and the
     * adapter is refreshed if it exists.
     */
    public void UpdateDeviceList() {
        try {
            JSONArray jsonArray = jsonGroupDeviceList.getJSONArray("device_list");
            if (jsonArray == null)
                return;

            int iLen = jsonArray.length();
            // Any serial with no record in the address book makes getJSONObject throw; this
            // happens before remoteList is cleared, so the rows shown earlier stay as they were.
            JSONObject jsonObject = new JSONObject(MyJSON.getJSON(mContext, "xxxAddressBook"));
            JSONArray deviceList;
            // Keyed by serial, so a serial listed twice in the group gives a single row.
            Map<String, String> timeMap = new HashMap<String, String>();
            String deviceNote = "";

            for (int x = 0; x < iLen; x++) {
                String rsSerial = jsonArray.getString(x);
                JSONObject jObject = jsonObject.getJSONObject(rsSerial);
                // The sort key is the last name in the Date object's key list; names() returns
                // null for an empty Date object, and such a device gets "" as its key.
                deviceList = jObject.getJSONObject("Date").names();
                if (deviceList != null) {
                    String rsCount = deviceList.getString(deviceList.length() - 1);
                    timeMap.put(rsSerial, rsCount);
                } else {
                    timeMap.put(rsSerial, "");
                }
            }

            List<Map.Entry<String, String>> sortedList = new ArrayList<Map.Entry<String, String>>(timeMap.entrySet());
            // Descending string comparison puts the largest key first and "" keys last.
            // Collections.sort is stable, but equal keys keep HashMap iteration order, which is
            // unspecified.
            Collections.sort(sortedList, new Comparator<Map.Entry<String, String>>() {
                @Override
                public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                    return o2.getValue().compareTo(o1.getValue());
                }
            });
            remoteList.clear();

            int x = 0;
            for (Map.Entry<String, String> s : sortedList) {
                JSONObject jObject = jsonObject.getJSONObject(s.getKey());
                try {
                    // A record without GCM_Notification gets an empty note instead of stopping the
                    // list.
                    deviceNote = jObject.getString("GCM_Notification");
                } catch (JSONException e) {
                    e.printStackTrace();
                    deviceNote = "";
                }

                // x is the position after sorting. A latitude, longitude or Count that is not a
                // number ends the list here, as a JSONException does.
                RemoteListItem item = new RemoteListItem(jObject.getString("DEVICE_NAME"), jObject.getString("DEVICE_ID"), jObject.getString("PASSWORD"), jObject.getString("DEVICE_UUID"), jObject.getString("AUTHORITY"), jObject.getString("DEVICE_OPERATOR_USER_NAME"), jObject.getString("DEVICE_SERVER_IP"), jObject.getInt("ONLINE"), Double.parseDouble(jObject.getString("DEVICE_LATITUDE_POSITION")), Double.parseDouble(jObject.getString("DEVICE_LONGITUDE_POSITION")), deviceNote, Integer.valueOf(jObject.getString("Count")), jObject.getString("Switch_Notification"), x, 1, -1);
                remoteList.add(item);
                x++;
            }

            // Before the layout callback the adapter is null and only remoteList is filled; the
            // callback calls this method again once the adapter is set.
            if (adapter != null) {
                adapter.setData(remoteList);
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // The menu button toggles the popup. The edit and delete buttons hide it first, so it is
        // never left open behind the next screen or dialog.
        if (v == btnMenu) {
            if (frameLayoutMenu.getVisibility() == View.VISIBLE)
                frameLayoutMenu.setVisibility(View.GONE);
            else
                frameLayoutMenu.setVisibility(View.VISIBLE);
        } else if (v == btnEdit) {
            frameLayoutMenu.setVisibility(View.GONE);

            // The edit screen receives the group text, whose device_list is already an array, and
            // its result comes back as code 14 to onActivityResult.
            Intent mIntent = new  Intent(GroupDeviceListActivity.this, CreateGroupActivity.class);
            mIntent.putExtra("GROUP",jsonGroupDeviceList.toString());
            mIntent.putExtra("device_list",jsonArrayGroupDeviceList.toString());
            startActivityForResult(mIntent, 0);
        } else if (v == btnDel) {
            frameLayoutMenu.setVisibility(View.GONE);
            new SaveDialog(mContext, getString(R.string.delete), getString(R.string.group_delete), new SaveDialog.VDialogClickListener() {
                @Override
                public void BtnClickYES(int which) {
                    // A confirmed delete returns result 15 with the group's folder_id to the
                    // caller and closes this screen. If folder_id is missing, the screen still
                    // closes but no result is set.
                    try {
                        Intent intent = new Intent();
                        intent.putExtra("folder_id", jsonGroupDeviceList.getString("folder_id"));
                        setResult(15, intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    finish();
                }

                @Override
                public void BtnClickNO(int which) {

                }
            }, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Code 20 refetches the bound-device list. Code 13 forwards a notification switch change
        // for one device. Code 14 carries an edited group. Any other code, including a plain back
        // press, is ignored.
        if(resultCode == 20){
            getBindedDeviceList();
        }else if(resultCode == 13){
            String resultValue = data.getStringExtra("NOTI_SETTING");
            String deviceID = data.getStringExtra("DEVICE_ID");
            switchNotificaitonChange(deviceID,resultValue);
        }else if(resultCode == 14){
            String jsonGroup = data.getStringExtra("GROUP");
            String jsonDeviceList = data.getStringExtra("device_list");
            String jsonObj = (jsonGroupDeviceList != null ? jsonGroupDeviceList.toString() : "");
            // Compares the JSON text, so the same group serialized with a different key order also
            // counts as changed. A changed group is stored in bundle because onResume runs right
            // after onActivityResult and rebuilds the list from bundle. It is then sent to the
            // server as update_app_group with tag UPDATE_DEVICE_GROUP_ONLY.
            if(!jsonGroup.equals(jsonObj)){
                if(bundle == null) bundle = new Bundle();
                bundle.putString("jsonDeviceList", jsonGroup);
                bundle.putString("device_list", jsonDeviceList);
                try {
                    updateDeviceGroup_only(new JSONObject(jsonGroup));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    public void switchNotificaitonChange(String deviceID, String switchNotification) {
        // Sends the new notification switch for one device with the stored account and password;
        // the handler's PUSH_API_SWITCH_NOTIFICATION case refetches the bound-device list.
        SharedPreferencesHelper apiPreferences = new SharedPreferencesHelper(mContext, "WEB_API_PREFERENCES");
        String rsToken = apiPreferences.getString("USER_ACCOUNT");
        String rsPassword = apiPreferences.getString("USER_PASSWORD");
        kutaiAPIHandler.setNotificationSwitch(rsToken, rsPassword,deviceID,switchNotification);
    }
    /**
     * Sends the group with its serial list joined by commas. Handler case UPDATE_DEVICE_GROUP_ONLY receives the reply.
     */
    public void updateDeviceGroup_only(JSONObject _jsnGroup) throws JSONException {
        // Reverse of the split in onResume. Example: ["A","B","C"] becomes "A,B,C", and an empty
        // array sends "". An element that cannot be read still gets its comma, so it leaves an
        // empty slot, as in "A,,C".
        SharedPreferencesHelper apiPreferences = new SharedPreferencesHelper(mContext, "WEB_API_PREFERENCES");
        String USER_ACCOUNT_UUID = apiPreferences.getString("USER_ACCOUNT_UUID");
        String rsItem = "";
        JSONArray jsnArray = _jsnGroup.getJSONArray("device_list");

        int x, iLen;
        iLen = jsnArray.length();
        for (x = 0; x < iLen; x++) {
            if (x != 0)
                rsItem += ",";
            try {
                rsItem += jsnArray.getString(x);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        kutaiAPIHandler.update_app_group(USER_ACCOUNT_UUID,_jsnGroup.getString("folder_id"),_jsnGroup.getString("folder_name"),rsItem, KutaiAPIHandler.UPDATE_DEVICE_GROUP_ONLY);
    }
    /**
     * Handler case GET_BINDED_DEVICE_LIST treats a success reply as the bound-device list and merges it into the
     * address book.
     */
    public void getBindedDeviceList() {
        String rsToken;
        String rsPassword;
        String rsPush_token;

        // Uses USER_PUSH_TOKEN, the same token setUnbindDevice sends, rather than the REGISTER_ID
        // given to the handler in onCreate.
        SharedPreferencesHelper apiPreferences = new SharedPreferencesHelper(this, "WEB_API_PREFERENCES");
        rsToken = apiPreferences.getString("USER_ACCOUNT");
        rsPassword = apiPreferences.getString("USER_PASSWORD");
        rsPush_token = apiPreferences.getString("USER_PUSH_TOKEN");

        kutaiAPIHandler.get_binded_device_list(rsPush_token, rsToken, rsPassword);
    }
    /**
     * Merges the server's "query" array into the stored address book, keyed by DEVICE_ID. Local
     * fields survive for known devices, server fields are overwritten, and devices absent from the
     * reply stay in the book. Any missing server key throws before saveString, so the file is left
     * unchanged.
     */
    public void UpdateJsonBook(JSONObject jsonObject) {
        try {
            JSONArray userInfo = new JSONArray(jsonObject.get("query").toString());
            JSONObject json = new JSONObject(MyJSON.getJSON(this, "xxxAddressBook"));
            JSONObject contacts = null;
            JSONObject deviceInfo;

            // Loop through each of user's device
            for (int x = 0; x < userInfo.length(); x++) {
                // Get device
                deviceInfo = new JSONObject(userInfo.get(x).toString());
                String deviceID = deviceInfo.getString("DEVICE_ID");

                // Check if device has been keep in address book.
                try {
                    // An existing record is reused only if it has all five local keys. Otherwise a
                    // fresh record with defaults (Count "0", empty Date, switch "true") replaces
                    // it, which also drops any other keys the old record had.
                    contacts = json.getJSONObject(deviceID);

                    contacts.get("Count");
                    contacts.get("Date");
                    contacts.get("GCM_Notification");
                    contacts.get("Switch_Notification");
                    contacts.get("Note");
                } catch (JSONException e) {
                    contacts = new JSONObject();

                    contacts.put("Count", "0");
                    contacts.put("Date", new JSONObject());
                    contacts.put("GCM_Notification", "");
                    contacts.put("Switch_Notification", "true");
                    contacts.put("Note", "");
                    contacts.put("serial_id", "0");
                }
                contacts.getJSONObject("Date").names();

                // HINT: Once device has been updated, update other item.
                contacts.put("DEVICE_ID", deviceInfo.getString("DEVICE_ID"));
                contacts.put("PASSWORD", deviceInfo.getString("PASSWORD"));
                contacts.put("DEVICE_NAME", deviceInfo.getString("DEVICE_NAME"));
                contacts.put("DEVICE_UUID", deviceInfo.getString("DEVICE_UUID"));
                contacts.put("ONLINE", deviceInfo.getInt("ONLINE"));

                contacts.put("DEVICE_LATITUDE_POSITION", deviceInfo.getString("DEVICE_LATITUDE_POSITION"));
                contacts.put("DEVICE_LONGITUDE_POSITION", deviceInfo.getString("DEVICE_LONGITUDE_POSITION"));

                contacts.put("DEVICE_SHUTDOWN_FLAG_STANDBY_SOURCE", deviceInfo.getString("DEVICE_SHUTDOWN_FLAG_STANDBY_SOURCE"));
                contacts.put("DEVICE_WARNING_FLAG_STANDBY_SOURCE", deviceInfo.getString("DEVICE_WARNING_FLAG_STANDBY_SOURCE"));
                contacts.put("DEVICE_FREQ_STANDBY_SOURCE", deviceInfo.getString("DEVICE_FREQ_STANDBY_SOURCE"));

                contacts.put("AUTHORITY", deviceInfo.getString("AUTHORITY"));
                contacts.put("NOTI_SETTING",deviceInfo.getJSONObject("NOTI_SETTING"));

                // Reset to empty on every merge; connect_getDevice reads this value from the row
                // and it is passed to Gcu4KActivity as DEVICE_OPERATOR_USER_NAME.
                contacts.put("DEVICE_OPERATOR_USER_NAME", "");
                // Records with authority "viewer" get no owner, operator or viewer keys, so the
                // edit choice cannot read them; onLongClick offers that choice only to owner
                // authorities.
                if (!deviceInfo.getString("AUTHORITY").equals("viewer")) {

                    contacts.put("DEVICE_OWNER_ACCOUNT", deviceInfo.getString("DEVICE_OWNER_ACCOUNT"));
                    contacts.put("DEVICE_OPERATOR", deviceInfo.getString("DEVICE_OPERATOR"));
                    contacts.put("DEVICE_VIEWERS", deviceInfo.getJSONArray("DEVICE_VIEWERS"));
                }
                contacts.put("DEVICE_TYPE_ID", deviceInfo.getString("DEVICE_TYPE_ID"));
                contacts.put("DEVICE_NUMBER", deviceInfo.getString("DEVICE_NUMBER"));

                // Put the contact information to array with device ID
                json.put(deviceID, contacts);

            }

            // Store json to file
            MyJSON.saveString(GroupDeviceListActivity.this, "xxxAddressBook", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void connect_getDevice(int position) {
        // If the link service is already running, this only asks it to close and returns; no
        // connection starts, so the user must tap the row again.
        if (UserPanel.isMyServiceRunning(mContext)) {
            localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadCloseService());
            return;
        }
        rsSerial=remoteList.get(position).serialNum;
        operator_user_name=remoteList.get(position).operator_user_name;
        device_name=remoteList.get(position).controllerName;

        if (progrressDia != null) {
            progrressDia.dismiss();
            progrressDia = null;
        }

        // Cancelling the progress dialog sends the same close-service broadcast; the receiver's
        // MESSAGE_TO_MAIN and MAIN_ERROR_MESSAGE branches dismiss it.
        progrressDia = new ProcessDialog(this, new ProcessDialog.VDialogClickListener() {
            @Override
            public void BtnClickCancel() {
                localBroadcastManager.sendBroadcast(SendBroadcastIntent.SendBroadCloseService());
            }
        }, bLANDSCAPE);

        progrressDia.setMeg("Link Service");
        progrressDia.show();

        Intent mIntent = null;
        Bundle bundle = new Bundle();
        SharedPreferencesHelper apiPreferences = new SharedPreferencesHelper(getApplicationContext(), "WEB_API_PREFERENCES");
        apiPreferences.getString("USER_ACCOUNT_UUID");

        // The "account" extra is the stored USER_ACCOUNT_UUID, not the USER_ACCOUNT used for other
        // calls in this activity.
        String rsToken = apiPreferences.getString("USER_ACCOUNT_UUID");
        String rsPassword = apiPreferences.getString("USER_PASSWORD");

        bundle.putString("device_serial", remoteList.get(position).serialNum);
        bundle.putString("account", rsToken);
        bundle.putString("password", rsPassword);
        bundle.putString("device_password", remoteList.get(position).connectionPassword);
        bundle.putString("server_dns", remoteList.get(position).device_server_ip);
        bundle.putString("mac_address",apiPreferences.getString("mac_address"));

        String version = "";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A nonzero passCodeState becomes 2, and zero is left as it is.
        if(UserPanel.passCodeState!=0)
            UserPanel.passCodeState = 2;

        bundle.putString("app_version", version);

        // The service receives the device serial, device password and server address from the row,
        // together with the account, mac address and app version.
        mIntent = new Intent(GroupDeviceListActivity.this, LincIntentService.class);
        mIntent.putExtras(bundle);
        startService(mIntent);
    }
}
