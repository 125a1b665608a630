/*
 * Lets the user tick which address-book devices belong to a group and returns the ticked ones to
 * the caller. onResume builds jsonDeviceList, which maps each MAC to its name and a check flag,
 * and sortList, which holds MAC-name pairs ordered by name ignoring case. Devices whose MAC
 * appears in the incoming "deviceList" extra start ticked. onCreate lays out a search row and a
 * RecyclerView once the frame has been measured, and UpdateDeviceList copies either sortList or
 * the search hits into deviceList for GroupDeviceAdapter. Tapping a row flips its flag, and the
 * home button or back key sends the ticked MACs and names back as JSON and finishes.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.function.MathFunction;
import lansafen.kutai.com.lansafen.gcu4k.function.MyJSON;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.gcuviewitem.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddGroupDeviceActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "AddGroupDeviceActivity";
    /**
     * Created only inside the frame's layout callback, so it is null until the first layout pass.
     */
    RecyclerView rcvDeviceListContainer;
    /**
     * Set in onCreate from the display rotation: true for 90 and 270 degrees. It picks an 8-row
     * grid for landscape and a 12-row grid otherwise.
     */
    private boolean bLANDSCAPE;
    private FrameLayout frameLayout;
    /**
     * Non-null only when the activity is recreated from saved state. onResume uses it to choose
     * between rebuilding from saved ticks and building fresh from the address book.
     */
    Bundle bundle;
    /**
     * One list instance that is shared with the adapter. UpdateDeviceList clears and refills it in
     * place and never replaces it.
     */
    ArrayList<GroupDeviceMessage> deviceList;
    /**
     * MAC-to-name entries sorted by lower-cased name. This is the full set of devices, used for
     * display, search and the returned result.
     */
    List<Map.Entry<String, String>> sortList;
    /**
     * Keyed by MAC; each value holds DEVICE_NAME and a boolean under KEY_CHECK. It is the single
     * source of truth for which devices are ticked.
     */
    JSONObject jsonDeviceList;
    GroupDeviceAdapter adapter;
    Context mContext;
    EditText editTextSearch;
    ImageButton imageButtonSearch;
    ImageButton imageButtonDisableSearch;
    /**
     * Search hits from sortList, keyed by MAC. Because it is a HashMap, filtered rows come out in
     * hash order rather than in name order.
     */
    HashMap<String, String> searchMap = new HashMap<String, String>();
    /**
     * True while a non-empty keyword is active, so UpdateDeviceList draws searchMap instead of
     * sortList.
     */
    boolean fSearch = false;

    /**
     * JSON key for each device's in-group flag inside jsonDeviceList.
     */
    private static final String KEY_CHECK = "check";

    /**
     * Android calls this after onStart and before onResume, so the bundle is in place by the time
     * onResume checks it. If nothing was saved, the "{}" default gives an empty device list.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        bundle = new Bundle();
        bundle.putString("jsonDeviceList", savedInstanceState.getString("jsonDeviceList", "{}"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the whole device map, ticks included, so a rotation or process restart keeps the
        // user's unsaved choices.
        outState.putString("jsonDeviceList", jsonDeviceList.toString());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Keep the current ticks when returning from a pause.
        if (null != jsonDeviceList) {
            return;
        }

        // Runs only while jsonDeviceList is still null, which means the first resume of a new
        // instance, whether fresh or recreated.
        try {
            // Get User Device List
            JSONObject jsonAB = new JSONObject(MyJSON.getJSON(mContext, "xxxAddressBook"));

            if (null == bundle) {
                final Intent intent = getIntent();
                // The caller passes the group's current members as a JSON array of MACs.
                JSONArray jsonDevice = new JSONArray(intent.getStringExtra("deviceList"));
                jsonDeviceList = new JSONObject();

                JSONArray jsonArray = jsonAB.names();
                // names() gives null for an empty object, so an empty address book yields zero
                // devices rather than a crash.
                int numOfDevice = (null == jsonArray) ? 0 : jsonArray.length();
                HashMap<String, String> hashMap = new HashMap<String, String>();
                for (int i = 0; i < numOfDevice; i++){
                    String mac = jsonArray.getString(i);
                    String name = jsonAB.getJSONObject(mac).getString("DEVICE_NAME");
                    hashMap.put(mac, name);
                    JSONObject item = new JSONObject();
                    item.put("DEVICE_NAME", name);
                    // Get is it in group
                    boolean ifInGroup = false;
                    int len = jsonDevice.length();
                    for (int j = 0; j < len; j++) {
                        // A linear scan of the member array for each address-book device, so the
                        // cost is address-book size times group size. Only string elements can
                        // equal the MAC.
                        if (mac.equals(jsonDevice.get(j))) {
                            ifInGroup = true;
                            break;
                        }
                    }
                    item.put(KEY_CHECK, ifInGroup);
                    jsonDeviceList.put(mac, item);
                }
                sortList = new ArrayList<Map.Entry<String, String>>(hashMap.entrySet());
                // The comparator lower-cases both names, so "alarm" sorts before "Bell" even
                // though uppercase letters come first in plain string order. Collections.sort is
                // stable, so equal names keep their HashMap order.
                Collections.sort(sortList, new Comparator<Map.Entry<String, String>>() {
                    @Override
                    public int compare(Map.Entry<String, String> lhs, Map.Entry<String, String> rhs) {
                        return lhs.getValue().toLowerCase().compareTo(rhs.getValue().toLowerCase());
                    }
                });
            }
            else {
                // Get Local Device List
                jsonDeviceList = new JSONObject(bundle.getString("jsonDeviceList"));
                // The restored map already carries the saved ticks, so the caller's extra is not
                // read again and the user's changes survive recreation.
                JSONArray jsonArray = jsonDeviceList.names();
                int numOfDevice = (null == jsonArray) ? 0 : jsonArray.length();
                HashMap<String, String> hashMap = new HashMap<String, String>();
                for (int i = 0; i < numOfDevice; i++){
                    String mac = jsonArray.getString(i);
                    String name = jsonDeviceList.getJSONObject(mac).getString("DEVICE_NAME");
                    hashMap.put(mac, name);
                }
                sortList = new ArrayList<Map.Entry<String, String>>(hashMap.entrySet());
                Collections.sort(sortList, new Comparator<Map.Entry<String, String>>() {
                    @Override
                    public int compare(Map.Entry<String, String> lhs, Map.Entry<String, String> rhs) {
                        return lhs.getValue().toLowerCase().compareTo(rhs.getValue().toLowerCase());
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        /* Set language */
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));

        // Keeps the keyboard closed on entry even though the search field can take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        mContext = this;
        deviceList = new ArrayList<GroupDeviceMessage>();

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_notifications);
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Removed at once so the icon is scaled and the action bar is attached
                        // only once, on the first layout, when the toolbar height is known.
                        toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // Set Navigation Icon
                        int rate = 70;
                        // The icon is 70% of the toolbar height; for example, a 112 px toolbar
                        // gives int(78.4), which is 78 px square.
                        int sizeNavIcon = (int)(toolbar.getHeight() * (rate/100.0f));

                        Bitmap bitmapNavIcon = ((BitmapDrawable) getDrawable(R.mipmap.navigate_left)).getBitmap();
                        BitmapDrawable drawableNavIcon = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmapNavIcon, sizeNavIcon, sizeNavIcon, true));
                        toolbar.setNavigationIcon(drawableNavIcon);

                        // Hide Toolbar Button Save
                        ImageButton btn = (ImageButton)toolbar.findViewById(R.id.toolbar_save);
                        btn.setVisibility(View.GONE);

                        // Attach toolBar to activity
                        setSupportActionBar(toolbar);
                        getSupportActionBar().setHomeButtonEnabled(true);
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        getSupportActionBar().setTitle("");

                    }
                });

        // Get Screen Orientation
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
        // The frame has no size until layout, so every dimension below is derived from its
        // measured width and height inside this one-shot callback.
        frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Only the EditText uses these wrap-content params; its size comes from
                        // setWidth and setHeight instead.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        frameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int fl_Width = frameLayout.getWidth();
                        int fl_Height = frameLayout.getHeight();

                        editTextSearch = new EditText(mContext);
                        imageButtonDisableSearch = new ImageButton(mContext);
                        imageButtonSearch = new ImageButton(mContext);

                        imageButtonSearch.setBackgroundResource(R.mipmap.search);
                        imageButtonDisableSearch.setBackgroundResource(R.mipmap.close_dialog);
                        imageButtonDisableSearch.setOnClickListener(AddGroupDeviceActivity.this);

                        editTextSearch.setHint("搜尋裝置名稱");
                        editTextSearch.setSingleLine(true);
                        // Runs after every change to the text. It filters by substring of
                        // MAC or name and is case-sensitive.
                        editTextSearch.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void afterTextChanged(Editable editable) {
                                // The text is compared as typed, so "Lamp" matches "Lamp 1" but
                                // not "lamp 2". A MAC match is checked first, and a name match
                                // only for entries the MAC test missed, so each device is added at
                                // most once.
                                String keyword = editTextSearch.getText().toString();
                                searchMap.clear();
                                // An empty keyword ends search mode and shows every device again.
                                if (0 == keyword.length()) {
                                    fSearch = false;
                                } else {
                                    for (Map.Entry<String, String> list : sortList) {
                                        if (list.getKey().contains(keyword)) {
                                            searchMap.put(list.getKey(), list.getValue());
                                        } else if (list.getValue().contains(keyword)) {
                                            searchMap.put(list.getKey(), list.getValue());
                                        }
                                    }
                                    fSearch = true;
                                }
                                // Passes the field just set, so the list always matches the
                                // current keyword.
                                UpdateDeviceList(fSearch);
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }
                        });

                        // Both branches lay out the same widgets and differ only in row height:
                        // 1/8 of the frame in landscape and 1/12 otherwise. The top row holds the
                        // search widgets and the rest holds the list.
                        if (bLANDSCAPE) {
                            // With an 800×1280 px landscape frame: itemHeight 100, icons 70 px
                            // square at y 15, and locationX 12.
                            int itemHeight = (fl_Height / 8);
                            int heightOfItem = (int) (itemHeight * 0.7f);
                            int locationY = (itemHeight - heightOfItem) / 2;
                            int locationX = (int) (fl_Width * 0.01f);
                            imageButtonSearch.setX(locationX);
                            imageButtonSearch.setY(locationY);

                            // Right-aligns the close button: 1280 - 12 - 70 = 1198.
                            imageButtonDisableSearch.setX(fl_Width - locationX - heightOfItem);
                            imageButtonDisableSearch.setY(locationY);

                            editTextSearch.setX(locationX + heightOfItem);
                            editTextSearch.setY(0);
                            // The field starts just after the search icon (x 82) and leaves two
                            // icon widths free on the right: 1280 - 82 - 140 = 1058 px wide.
                            editTextSearch.setWidth((fl_Width - (locationX + heightOfItem) - (heightOfItem * 2)));
                            editTextSearch.setHeight(itemHeight);
                            editTextSearch.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                            editTextSearch.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                            editTextSearch.setTextColor(android.graphics.Color.BLACK);
                            editTextSearch.setTypeface(null, Typeface.NORMAL);
                            int textSize = (int) (itemHeight * 0.6f);
                            // Half of 60% of the row height, in raw pixels: a 100 px row gives 30
                            // px text.
                            editTextSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.5f);

                            frameLayout.addView(imageButtonSearch, heightOfItem, heightOfItem);
                            frameLayout.addView(imageButtonDisableSearch, heightOfItem, heightOfItem);
                            frameLayout.addView(editTextSearch, layoutParams);

                            // Add device list
                            rcvDeviceListContainer = new RecyclerView(AddGroupDeviceActivity.this);
                            rcvDeviceListContainer.setX(0);
                            // Starts right under the search row and fills the remaining 7 rows,
                            // which is 700 px in the example.
                            rcvDeviceListContainer.setY(itemHeight * 1);
                            rcvDeviceListContainer.setLayoutManager(new LinearLayoutManager(AddGroupDeviceActivity.this));
                            rcvDeviceListContainer.addItemDecoration(new DividerItemDecoration(AddGroupDeviceActivity.this, LinearLayoutManager.VERTICAL));
                            frameLayout.addView(rcvDeviceListContainer, fl_Width, itemHeight * 7);
                            adapter = new GroupDeviceAdapter(mContext, deviceList, itemHeight * 7, fl_Width, bLANDSCAPE, true, new GroupDeviceAdapter.OnDevcie() {
                                @Override
                                public void trig(String tag) {
                                    try {
                                        boolean ifInGroup = jsonDeviceList.getJSONObject(tag).getBoolean(KEY_CHECK);
                                        ifInGroup = !ifInGroup;
                                        jsonDeviceList.getJSONObject(tag).put(KEY_CHECK, ifInGroup);
                                        UpdateDeviceList(fSearch);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            rcvDeviceListContainer.setAdapter(adapter);
                        } else {
                            // With a 1200 px tall portrait frame: itemHeight 100, and the list
                            // takes the remaining 11 rows, 1100 px tall. The other positions
                            // follow the landscape arithmetic.
                            int itemHeight = (fl_Height / 12);
                            int heightOfItem = (int) (itemHeight * 0.7f);
                            int locationY = (itemHeight - heightOfItem) / 2;
                            int locationX = (int) (fl_Width * 0.01f);
                            imageButtonSearch.setX(locationX);
                            imageButtonSearch.setY(locationY);

                            imageButtonDisableSearch.setX(fl_Width - locationX - heightOfItem);
                            imageButtonDisableSearch.setY(locationY);

                            editTextSearch.setX(locationX + heightOfItem);
                            editTextSearch.setY(0);
                            editTextSearch.setWidth((fl_Width - (locationX + heightOfItem) - (heightOfItem * 2)));
                            editTextSearch.setHeight(itemHeight);
                            editTextSearch.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                            editTextSearch.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                            editTextSearch.setTextColor(android.graphics.Color.BLACK);
                            editTextSearch.setTypeface(null, Typeface.NORMAL);
                            int textSize = (int) (itemHeight * 0.6f);
                            editTextSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.5f);

                            frameLayout.addView(imageButtonSearch, heightOfItem, heightOfItem);
                            frameLayout.addView(imageButtonDisableSearch, heightOfItem, heightOfItem);
                            frameLayout.addView(editTextSearch, layoutParams);

                            // Add device list
                            rcvDeviceListContainer = new RecyclerView(AddGroupDeviceActivity.this);
                            rcvDeviceListContainer.setX(0);
                            rcvDeviceListContainer.setY(itemHeight * 1);
                            rcvDeviceListContainer.setLayoutManager(new LinearLayoutManager(AddGroupDeviceActivity.this));
                            rcvDeviceListContainer.addItemDecoration(new DividerItemDecoration(AddGroupDeviceActivity.this, LinearLayoutManager.VERTICAL));
                            frameLayout.addView(rcvDeviceListContainer, fl_Width, itemHeight * 11);
                            adapter = new GroupDeviceAdapter(mContext, deviceList, itemHeight * 11, fl_Width, bLANDSCAPE, true, new GroupDeviceAdapter.OnDevcie() {
                                @Override
                                public void trig(String tag) {
                                    try {
                                        boolean ifInGroup = jsonDeviceList.getJSONObject(tag).getBoolean(KEY_CHECK);
                                        ifInGroup = !ifInGroup;
                                        jsonDeviceList.getJSONObject(tag).put(KEY_CHECK, ifInGroup);
                                        UpdateDeviceList(fSearch);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            rcvDeviceListContainer.setAdapter(adapter);
                        }

                        // The first fill shows the unfiltered list. It relies on onResume having
                        // already built sortList and jsonDeviceList by the first layout pass.
                        fSearch = false;
                        UpdateDeviceList(fSearch);
                    }
                }
        );
    }

    /**
     * set the event of toolbar button
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        switch (id) {
            // The navigation icon set up in onCreate arrives here as the home item.
            case android.R.id.home: {
                JSONObject json = new JSONObject();
                // Add result to intent
                try {
                    // The result is a JSON object of MAC to name for ticked devices only, taken in
                    // sortList order; unticked devices are left out rather than sent as false.
                    for (Map.Entry<String, String> list : sortList) {
                        boolean ifInGroup = jsonDeviceList.getJSONObject(list.getKey()).getBoolean(KEY_CHECK);
                        if (ifInGroup) {
                            json.put(list.getKey(), list.getValue());
                        }
                    }
                    final Intent intent = new Intent();
                    intent.putExtra("deviceList", json.toString());
                    // The caller reads the "deviceList" extra from this intent whatever choices
                    // were made; result code 0 is sent in every case.
                    setResult(0, intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Set the event of back key
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key returns the same ticked-device result as the home button, so both exits
            // report the user's changes.
            case KeyEvent.KEYCODE_BACK: {
                JSONObject json = new JSONObject();
                // Add result to intent
                try {
                    for (Map.Entry<String, String> list : sortList) {
                        boolean ifInGroup = jsonDeviceList.getJSONObject(list.getKey()).getBoolean(KEY_CHECK);
                        if (ifInGroup) {
                            json.put(list.getKey(), list.getValue());
                        }
                    }
                    final Intent intent = new Intent();
                    intent.putExtra("deviceList", json.toString());
                    setResult(0, intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rebuilds the shared deviceList from sortList, which is sorted and complete, or from
     * searchMap, which holds only the hits, and reads each row's tick from jsonDeviceList. For
     * example, three devices with one match give three rows normally and one row in search mode.
     * Before the layout callback has made the adapter, only the list is filled.
     */
    void UpdateDeviceList(boolean fSearch) {
        // Cleared first so each call redraws from scratch and never appends duplicates.
        deviceList.clear();
        try {
            // Add devices
            if (!fSearch) {
                for (Map.Entry<String, String> list : sortList) {
                    JSONObject info = jsonDeviceList.getJSONObject(list.getKey());
                    GroupDeviceMessage groupDeviceMessage = new GroupDeviceMessage(list.getValue(), list.getKey(), info.getBoolean(KEY_CHECK));
                    deviceList.add(groupDeviceMessage);
                }
            }
            else {
                ArrayList<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>(searchMap.entrySet());
                for (Map.Entry<String, String> entry : list) {
                    JSONObject info = jsonDeviceList.getJSONObject(entry.getKey());
                    GroupDeviceMessage groupDeviceMessage = new GroupDeviceMessage(entry.getValue(), entry.getKey(), info.getBoolean(KEY_CHECK));
                    deviceList.add(groupDeviceMessage);
                }
            }
            if (null != adapter) {
                // The adapter gets the same list instance it was built with, and
                // notifyDataSetChanged redraws every row.
                adapter.setData(deviceList);
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the close button is registered with this listener; the search icon has no click
        // handler.
        if (view == imageButtonDisableSearch) {
            // fSearch is reset explicitly here rather than left to the text watcher to notice the
            // cleared text.
            editTextSearch.setText("");
            fSearch = false;
            UpdateDeviceList(fSearch);
        }
    }
}
