/*
 * Lets the user build or edit a named group of devices by ticking serials from an address book,
 * then returns the group to the caller as JSON. onResume loads the address book, the group being
 * edited and the list of all groups from the intent or from restored state, drops serials already
 * owned by other groups and builds listSerialCheck, the serial-to-ticked list that every later
 * step reads and writes. onCreate's layout listeners then create the toolbar buttons and the whole
 * form in code and fill the RecyclerView through UpdateDeviceList. Row clicks, the search field
 * and its button change listSerialCheck, fSearch or searchMap and call UpdateDeviceList again.
 * Done checks the name and requires at least one ticked device before finishing with the result.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.WarningDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.function.MathFunction;
import lansafen.kutai.com.lansafen.gcu4k.function.MyJSON;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions.adapters.GroupDeviceAdapter;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions.adapters.GroupDeviceMessage;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.gcuviewitem.DividerItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most of its views are built in code once the frame's size is known, so they stay null until the
 * first layout pass.
 */
public class CreateGroupActivity extends AppCompatActivity implements View.OnClickListener{
    private FrameLayout frameLayout;
    RecyclerView rcvGroupDeviceContainer;
    TextView textViewCancel;
    TextView textViewDone;
    TextView textViewGroupDeviceLen;
    TextView textViewGroupNameLen;
    EditText editTextEditGroupName;
    ImageButton imageButtonSearch;
    EditText editTextSearch;

    Context mContext;
    /**
     * True when the display is rotated 90 or 270 degrees; it picks the row heights and is passed
     * to the adapter and the warning dialog.
     */
    boolean bLANDSCAPE;

    GroupDeviceAdapter adapter;
    ArrayList<GroupDeviceMessage> deviceList;
    public static final String TAG="CreateGroupActivity";

    /**
     * Every existing group as JSON, each with folder_id and device_list; it is used to hide
     * devices owned by other groups and is handed back unchanged on Done.
     */
    JSONArray jsonArrayGroupList;
    /**
     * Address book keyed by serial, each value holding DEVICE_NAME; onResume removes other groups'
     * serials from it, so after that it holds only the devices offered here.
     */
    JSONObject jsonBook;
    /**
     * The group being edited: folder_id (empty for a new group), folder_name and device_list.
     */
    JSONObject jsonDevice;
    /**
     * Non-null only after onRestoreInstanceState; it then makes onResume read the group and group
     * list from saved state instead of the intent.
     */
    Bundle bundle;

    List<Map.Entry<String, Boolean>> listSerialCheck ;//轉list用來排序
    List<Map.Entry<String, String>> listSort ;//轉list用來排序

    /**
     * Only used as the counter's first text, "(0)", before UpdateDeviceList writes the real count.
     */
    int intGroupDeviceLen=0;
    /**
     * Name, device and search limits in characters or devices; MAX_GROUP_DEVICE_LEN is not read
     * anywhere in this class.
     */
    static final int MAX_GROUP_NAME_LEN=25;
    static final int MAX_GROUP_DEVICE_LEN=500;
    static final int MAX_SEARCH_LEN=8;

    /**
     * True while the search field holds text; it makes UpdateDeviceList show only the searchMap
     * matches.
     */
    boolean fSearch=false;
    /**
     * Serial to DEVICE_NAME for the entries that match the current search text, rebuilt on each
     * non-empty change.
     */
    HashMap<String, String> searchMap = new HashMap<String, String>();
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Runs before onResume, so copying the two saved strings into bundle here is what lets
     * onResume rebuild from saved state; missing keys fall back to an empty object and an empty
     * array.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        bundle=new Bundle();
        bundle.putString("GROUP",savedInstanceState.getString("GROUP","{}"));
        bundle.putString("device_list",savedInstanceState.getString("device_list","[]"));
    }

    /**
     * Saves the group as it stands on screen, not as it arrived: a copy of jsonDevice with the
     * typed name and only the ticked serials as device_list.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // A copy is edited so jsonDevice itself keeps its last confirmed values.
            JSONObject jsonSave=new JSONObject(jsonDevice.toString());
            if(editTextEditGroupName!=null)
                jsonSave.put("folder_name",editTextEditGroupName.getText().toString());
            // listSerialCheck is null until onResume has built it; the saved device_list is then
            // left as it was.
            if(listSerialCheck!=null){
                JSONArray arraySave=new JSONArray();
                for(Map.Entry<String, Boolean> entry : listSerialCheck)
                    if(entry.getValue())
                        arraySave.put(entry.getKey());
                jsonSave.put("device_list",arraySave);
            }
            outState.putString("GROUP",jsonSave.toString());
        } catch (JSONException e) {
            // If the copy cannot be built or changed, the unchanged jsonDevice is saved so the key
            // is still present.
            outState.putString("GROUP",jsonDevice.toString());
        }
        outState.putString("device_list",jsonArrayGroupList.toString());
    }

    /**
     * Loads the data and builds listSerialCheck once; on later resumes it only rereads state and
     * refreshes the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The address book is parsed once; if it is not valid JSON the activity closes, as there
        // is nothing to choose from.
        if(jsonBook==null) {
            try {
                jsonBook=new JSONObject(MyJSON.getJSON(mContext,"xxxAddressBook"));
            } catch (JSONException e) {
                e.printStackTrace();
                finish();
                return;
            }
        }

        // First run reads the intent extras; a later resume without restored state only refreshes
        // rows; with restored state the group and group list are reparsed from bundle each time.
        if(bundle==null)
            if(jsonDevice==null) {
                Intent intent = this.getIntent();
                try {
                    jsonDevice = new JSONObject(intent.getStringExtra("GROUP"));
                    jsonArrayGroupList=new JSONArray(intent.getStringExtra("device_list"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                // rcvGroupDeviceContainer is created after the counter views in the layout
                // listener, so this check also guarantees UpdateDeviceList finds
                // textViewGroupDeviceLen set.
                if(rcvGroupDeviceContainer !=null) {
                    UpdateDeviceList();
                }
            }
        else {
            try {
                jsonDevice=new JSONObject(bundle.getString("GROUP","{}"));
                jsonArrayGroupList=new JSONArray(bundle.getString("device_list"));
                if(rcvGroupDeviceContainer !=null){
                    UpdateDeviceList();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            // listSerialCheck is built only once; a resume after it exists leaves all ticks as the
            // user left them.
            if(jsonArrayGroupList !=null && listSerialCheck==null){
                String folderID=jsonDevice.getString("folder_id");
                // An empty folder_id marks a new group, which may only take devices that no
                // existing group holds.
                if(folderID.length()==0) {
                    int listLen= jsonArrayGroupList.length();
                    // Every serial in every group is removed from the book; isNull skips serials
                    // the book lacks, so removing them twice does no harm.
                    for(int index=0;index<listLen;index++){
                        JSONObject jsonGroup=new JSONObject(jsonArrayGroupList.getString(index));
                        JSONArray jsonGroupList=jsonGroup.getJSONArray("device_list");
                        if(jsonGroupList!=null) {
                            int groupListLen=jsonGroupList.length();
                            for(int jindex=0;jindex<groupListLen;jindex++){
                                if (!jsonBook.isNull(jsonGroupList.getString(jindex)))
                                    jsonBook.remove(jsonGroupList.getString(jindex));
                            }
                        }
                    }

                    JSONArray array = jsonBook.names();
                    // names() gives null for an empty object, so when every device already belongs
                    // to a group there is nothing to add and the activity closes.
                    if(array==null) {
                        finish();
                        return;
                    }
                    int len = array.length();
                    HashMap<String, Boolean> map = new HashMap<>();
                    HashMap<String, String> serialMap = new HashMap<>();
                    for (int i = 0; i < len; i++) {
                        map.put(array.getString(i), false);
                        serialMap.put(array.getString(i),jsonBook.getJSONObject(array.getString(i)).getString("DEVICE_NAME"));
                    }
                    // After a restore the saved ticks are put back, but only for serials still
                    // offered; any other saved serial is dropped.
                    if(bundle!=null) {
                        JSONArray arraySaved = jsonDevice.optJSONArray("device_list");
                        if(arraySaved!=null)
                            for(int index=0;index<arraySaved.length();index++)
                                if(map.containsKey(arraySaved.getString(index)))
                                    map.put(arraySaved.getString(index), true);
                    }
                    // The list holds the HashMap's own entries, so setValue in ListCheckClick
                    // writes the tick straight into these entries.
                    listSerialCheck = new ArrayList<>(map.entrySet());//轉list用來排序
                    // listSort, serial to DEVICE_NAME, is what the search watcher matches against.
                    listSort = new ArrayList<>(serialMap.entrySet());
                    // Boolean compare with o2 first puts true before false. Unless saved ticks
                    // were restored, all values are false, so the order is the HashMap's iteration order.
                    Collections.sort(listSerialCheck,             //排序,建立索引
                            new Comparator<Map.Entry<String, Boolean>>() {
                                @Override
                                public int compare(Map.Entry<String, Boolean> o1, Map.Entry<String, Boolean> o2) {
                                    return (o2.getValue()).compareTo(o1.getValue());
                                }
                            });
                }
                else{
                    // Editing an existing group: only devices in groups with another folder_id are
                    // removed, so this group's own members stay selectable. With one group in the
                    // list the book is left whole.
                    int listLen= jsonArrayGroupList.length();
                    if(listLen>1) {
                        for(int index=0;index<listLen;index++){
                            JSONObject jsonGroup=new JSONObject(jsonArrayGroupList.getString(index));
                            if(!folderID.equals(jsonGroup.getString("folder_id"))) {
                                JSONArray jsonGroupList=jsonGroup.getJSONArray("device_list");
                                if(jsonGroupList!=null) {
                                    int groupListLen=jsonGroupList.length();
                                    for(int jindex=0;jindex<groupListLen;jindex++){
                                        if (!jsonBook.isNull(jsonGroupList.getString(jindex)))
                                            jsonBook.remove(jsonGroupList.getString(jindex));
                                    }
                                }
                            }
                        }
                    }
                    JSONArray array = jsonBook.names();
                    // An empty book gives null from names(); the length then falls back to 0 and
                    // the list is built empty instead of closing.
                    int len = array==null ? 0 : array.length();
                    HashMap<String, Boolean> map = new HashMap<>();
                    HashMap<String, String> serialMap = new HashMap<>();
                    for (int i = 0; i < len; i++) {
                        map.put(array.getString(i), false);
                        serialMap.put(array.getString(i),jsonBook.getJSONObject(array.getString(i)).getString("DEVICE_NAME"));
                    }

                    // Current members overwrite their false entry with true. A member missing from
                    // the book is skipped.
                    JSONArray arraySelect = jsonDevice.getJSONArray("device_list");
                    int selectLen=arraySelect.length();
                    for(int index=0;index<selectLen;index++){
                        if (!jsonBook.isNull(arraySelect.getString(index)))
                            map.put(arraySelect.getString(index), true);
                    }
                    listSerialCheck = new ArrayList<>(map.entrySet());
                    listSort = new ArrayList<>(serialMap.entrySet());
                    // Same order as for a new group: current members sort ahead of the unticked
                    // devices.
                    Collections.sort(listSerialCheck,
                            new Comparator<Map.Entry<String, Boolean>>() {
                                @Override
                                public int compare(Map.Entry<String, Boolean> o1, Map.Entry<String, Boolean> o2) {
                                    return (o2.getValue()).compareTo(o1.getValue());
                                }
                            }
                    );
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Sets the layout and language and records the rotation; the views themselves are created in
     * the two layout listeners below, after onResume has built the data they show.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_gruop);
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // mContext doubles as a once-only flag, so deviceList is created a single time and kept
        // for the adapter.
        if(mContext==null) {
            mContext = this;
            deviceList=new ArrayList<GroupDeviceMessage>();
        }
        // Rotations 90 and 270 count as landscape, 0 and 180 as portrait.
        switch(getWindowManager().getDefaultDisplay().getRotation()){
            case Surface.ROTATION_0:              //豎立
                bLANDSCAPE =false;;
                break;
            case Surface.ROTATION_90:               //逆時針90度
                bLANDSCAPE =true;
                break;
            case Surface.ROTATION_180:              //倒立
                bLANDSCAPE =false;
                break;
            case Surface.ROTATION_270:              //順時針90度
                bLANDSCAPE =true;
                break;
        }

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_edit_group);
        // The toolbar's height is only known after layout, so the buttons are set up in a one-shot
        // listener that removes itself first.
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = toolbar.getHeight();

                // Button text is half the toolbar height in pixels; a 112 px toolbar gives 56 px
                // text.
                int textViewHight = (int) (height * 0.5f);
                textViewCancel = (TextView) toolbar.findViewById(R.id.toolbar_cancel);
                textViewCancel.setText(getString(R.string.alertDialog_cancel));
                textViewCancel.setTextColor(0xff2196f3);
                textViewCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textViewHight);

                textViewDone = (TextView) toolbar.findViewById(R.id.toolbar_save);
                textViewDone.setText(getString(R.string.done));
                textViewDone.setTextColor(0xff2196f3);
                textViewDone.setTextSize(TypedValue.COMPLEX_UNIT_PX, textViewHight);

                textViewCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                textViewDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Builds the result from jsonDevice and the ticked entries of
                        // listSerialCheck; nothing is returned unless both checks pass.
                        try {

                            int isSelect = 0;
                            String folderID = jsonDevice.getString("folder_id");
                            String folderName=editTextEditGroupName.getText().toString();
                            // An empty name stops here with an error on the field; jsonDevice is
                            // not changed.
                            if(folderName.length()==0){
                                editTextEditGroupName.setError("Required");
                                return;
                            }
                            jsonDevice.put("folder_name",folderName);
                            // A new group gets its id from the current local time as a 14-digit
                            // year-to-second stamp, so two groups made in the same second get the
                            // same id.
                            if(folderID.length()==0) {
                                Calendar cal=Calendar.getInstance();
                                SimpleDateFormat ft = new SimpleDateFormat("yyyyMMddHHmmss");
                                folderID=ft.format(cal.getTime());
                                jsonDevice.put("folder_id", folderID);
                            }


                            // Collects ticked serials in list order; isSelect becomes 1 as soon as
                            // one is found.
                            int len = listSerialCheck.size();
                            JSONArray array = new JSONArray();

                            for (int i = 0; i < len; i++) {
                                if(listSerialCheck.get(i).getValue()){
                                    array.put(listSerialCheck.get(i).getKey());
                                    isSelect=1;
                                }
                            }
                            // Both extras go back as JSON strings, and the group list is returned
                            // as it came in, with no change for this group.
                            if(isSelect==1) {
                                jsonDevice.put("device_list",array);

                                Intent intent = new Intent();
                                intent.putExtra("GROUP", jsonDevice.toString());
                                intent.putExtra("device_list", jsonArrayGroupList.toString());
                                // The caller receives result code 14 with the GROUP and
                                // device_list extras.
                                setResult(14, intent);
                                finish();
                            }else{
                                // With no device ticked the activity stays open and a warning
                                // dialog is shown; its OK does nothing further.
                                new WarningDialog(mContext, getString(R.string.group_need_add_device), new WarningDialog.VDialogClickListener() {
                                    @Override
                                    public void BtnClickOK() {
                                    }
                                }, bLANDSCAPE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        frameLayout = (FrameLayout) findViewById(R.id.frameLayoutEditGroup);
        // Lays out the form once from the frame's measured size, removing the listener first so it
        // does not run on later layout passes.
        frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                FrameLayout.LayoutParams lpo = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                frameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = frameLayout.getWidth();
                int height = frameLayout.getHeight();
                int x;
                int y;
                int Wi;
                int Hi;
                int rowHeight;
                int textWidth ;

                float textHight;

                // The two counters are disabled EditTexts used as labels for "(name length/25)"
                // and "(ticked count)".
                editTextEditGroupName=new EditText(mContext);
                textViewGroupNameLen=new EditText(mContext);
                textViewGroupNameLen.setEnabled(false);
                textViewGroupDeviceLen=new EditText(mContext);
                textViewGroupDeviceLen.setEnabled(false);
                editTextEditGroupName.setHint(getString(R.string.edit_group_name));
                editTextEditGroupName.setSingleLine(true);
                editTextEditGroupName.addTextChangedListener(new textWatch());
                try {
                    editTextEditGroupName.setText(jsonDevice.getString("folder_name"));
                } catch (JSONException e) {
                    editTextEditGroupName.setText("");
                    e.printStackTrace();
                }
                editTextSearch=new EditText(mContext);
                imageButtonSearch=new ImageButton(mContext);
                imageButtonSearch.setBackgroundResource(R.mipmap.search);

                imageButtonSearch.setOnClickListener(new btnSearchClick());
                editTextSearch.setHint(getString(R.string.group_search_device_serial));
                editTextSearch.setSingleLine(true);
                editTextSearch.addTextChangedListener(new textWatchSearch());

                // Landscape splits the height into 6 rows: name in row 0, search in row 1 and the
                // list in rows 2 to 5.
                if(bLANDSCAPE){
                    // Example with height 600: rowHeight 100, Wi 70, y 15 centres a 70 px box in
                    // the row, and text is 21 px.
                    rowHeight = height/6;
                    Wi = (int) (rowHeight*0.7f);
                    Hi = width;
                    x = (int) (width*0.25f);
                    y = ((rowHeight-Wi)/2);
                    textHight = Wi*0.3f;

                    editTextEditGroupName.setX(x);
                    editTextEditGroupName.setY(y);
                    editTextEditGroupName.setWidth(width / 2);
                    editTextEditGroupName.setHeight(Wi);
                    editTextEditGroupName.setGravity(Gravity.CENTER);
                    editTextEditGroupName.setBackgroundColor(0x00000000);
                    editTextEditGroupName.setTextColor(Color.BLACK);
                    editTextEditGroupName.setTypeface(null, Typeface.NORMAL);
                    editTextEditGroupName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textHight);
                    editTextEditGroupName.setSingleLine(true);
                    textViewGroupDeviceLen.setTextSize(TypedValue.COMPLEX_UNIT_PX, textHight);
                    textViewGroupNameLen.setTextSize(TypedValue.COMPLEX_UNIT_PX, textHight);
                    frameLayout.addView(editTextEditGroupName, lpo);
                    // Same value as before; y still centres the name field in row 0.
                    y = (int) ((rowHeight-Wi)/2.f);
                    x += width / 2;
                    textWidth = width - x;
                    VoltageSettingLayout.setTextView(textViewGroupNameLen, x, y, textWidth, Wi, 3, 0, 0xFFA0A0A0, 0, textHight);
                    int textLen = editTextEditGroupName.getText().length();
                    textViewGroupNameLen.setText("(" + textLen + "/" + MAX_GROUP_NAME_LEN + ")");

                    VoltageSettingLayout.setTextView(textViewGroupDeviceLen, x, y + rowHeight, textWidth, Wi, 3, 0, 0xFFA0A0A0, 0, textHight);
                    textViewGroupDeviceLen.setText("(" + intGroupDeviceLen + ")");
                    frameLayout.addView(textViewGroupDeviceLen, lpo);
                    frameLayout.addView(textViewGroupNameLen, lpo);

                    // Search button sits at 1% of the width in row 1, with the search field
                    // starting one button width to its right.
                    x=(int)(Hi*0.01f);
                    imageButtonSearch.setX(x);
                    imageButtonSearch.setY(y + rowHeight);
                    x+=Wi;
                    editTextSearch.setX(x);
                    editTextSearch.setY(rowHeight);
                    // In landscape the field is a further Wi narrower than in portrait; its text
                    // size for rowHeight 100 is (int)(60)*0.5 = 30 px.
                    editTextSearch.setWidth(width/2 - x-Wi*2);
                    editTextSearch.setHeight(rowHeight);
                    editTextSearch.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    editTextSearch.setBackgroundColor(0x00000000);
                    editTextSearch.setTextColor(Color.BLACK);
                    editTextSearch.setTypeface(null, Typeface.NORMAL);
                    editTextSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(rowHeight*0.6f)*0.5f);

                    frameLayout.addView(imageButtonSearch,Wi,Wi);
                    frameLayout.addView(editTextSearch, lpo);

                    // The list starts two rows down and gets the remaining four rows of height.
                    rcvGroupDeviceContainer = new RecyclerView(CreateGroupActivity.this);
                    rcvGroupDeviceContainer.setX(0);
                    rcvGroupDeviceContainer.setY(rowHeight*2);
                    rcvGroupDeviceContainer.setLayoutManager(new LinearLayoutManager(CreateGroupActivity.this));
                    rcvGroupDeviceContainer.addItemDecoration(new DividerItemDecoration(CreateGroupActivity.this,LinearLayoutManager.VERTICAL));
                    frameLayout.addView(rcvGroupDeviceContainer, width, rowHeight*4);

                    // The adapter shares deviceList and reports row taps to ListCheckClick.
                    adapter = new GroupDeviceAdapter(mContext, deviceList,rowHeight*4,width, bLANDSCAPE,true,new ListCheckClick());
                    rcvGroupDeviceContainer.setAdapter(adapter);
                    // First fill of the list; it needs listSerialCheck, which onResume built
                    // before this layout pass.
                    UpdateDeviceList();
                }else {
                    // Portrait splits the height into 10 rows: name, search, then the list over
                    // the remaining 8. Height 1000 gives rowHeight 100 and a 800 px list at y 200.
                    rowHeight = height / 10;
                    Wi = (int) (rowHeight*0.7f);
                    Hi = width;
                    x = (int) (width*0.25f);
                    y = ((rowHeight-Wi)/2);
                    textHight = Wi*0.3f;

                    editTextEditGroupName.setX(x);
                    editTextEditGroupName.setY(y);
                    editTextEditGroupName.setWidth(width / 2);
                    editTextEditGroupName.setHeight(Wi);
                    editTextEditGroupName.setGravity(Gravity.CENTER);
                    editTextEditGroupName.setBackgroundColor(0x00000000);
                    editTextEditGroupName.setTextColor(Color.BLACK);
                    editTextEditGroupName.setTypeface(null, Typeface.NORMAL);
                    editTextEditGroupName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textHight);
                    editTextEditGroupName.setSingleLine(true);
                    textViewGroupDeviceLen.setTextSize(TypedValue.COMPLEX_UNIT_PX, textHight);
                    textViewGroupNameLen.setTextSize(TypedValue.COMPLEX_UNIT_PX, textHight);
                    frameLayout.addView(editTextEditGroupName, lpo);
                    x += width / 2;
                    textWidth = width - x;
                    VoltageSettingLayout.setTextView(textViewGroupNameLen, x, y, textWidth, Wi, 3, 0, 0xFFA0A0A0, 0, textHight);
                    int textLen = editTextEditGroupName.getText().length();
                    textViewGroupNameLen.setText("(" + textLen + "/" + MAX_GROUP_NAME_LEN + ")");

                    VoltageSettingLayout.setTextView(textViewGroupDeviceLen, x, y + rowHeight, textWidth, Wi, 3, 0, 0xFFA0A0A0, 0, textHight);
                    textViewGroupDeviceLen.setText("(" + intGroupDeviceLen + ")");
                    frameLayout.addView(textViewGroupDeviceLen, lpo);
                    frameLayout.addView(textViewGroupNameLen, lpo);

                    x=(int)(Hi*0.01f);
                    imageButtonSearch.setX(x);
                    imageButtonSearch.setY(y + rowHeight);
                    x+=Wi;
                    editTextSearch.setX(x);
                    editTextSearch.setY(rowHeight);
                    editTextSearch.setWidth(width/2 - x-Wi);
                    editTextSearch.setHeight(rowHeight);
                    editTextSearch.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    editTextSearch.setBackgroundColor(0x00000000);
                    editTextSearch.setTextColor(Color.BLACK);
                    editTextSearch.setTypeface(null, Typeface.NORMAL);
                    editTextSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(rowHeight*0.6f)*0.5f);

                    frameLayout.addView(imageButtonSearch,Wi,Wi);
                    frameLayout.addView(editTextSearch, lpo);

                    rcvGroupDeviceContainer = new RecyclerView(CreateGroupActivity.this);
                    rcvGroupDeviceContainer.setX(0);
                    rcvGroupDeviceContainer.setY(rowHeight*2);
                    rcvGroupDeviceContainer.setLayoutManager(new LinearLayoutManager(CreateGroupActivity.this));
                    rcvGroupDeviceContainer.addItemDecoration(new DividerItemDecoration(CreateGroupActivity.this,LinearLayoutManager.VERTICAL));
                    frameLayout.addView(rcvGroupDeviceContainer, width, rowHeight*8);

                    adapter = new GroupDeviceAdapter(mContext, deviceList,rowHeight*8,width, bLANDSCAPE,true,new ListCheckClick());
                    rcvGroupDeviceContainer.setAdapter(adapter);
                    UpdateDeviceList();
                }
            }
        });
    }

    /**
     * Only acts while a search is active: it ends the search, resets the icon, empties the field
     * and shows the full list again.
     */
    class btnSearchClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if(fSearch){
                fSearch=false;
                imageButtonSearch.setBackgroundResource(R.mipmap.search);
                // Clearing the field fires onTextChanged with length 0, which finds fSearch
                // already false and does nothing more.
                editTextSearch.setText("");
                UpdateDeviceList();
            }
        }
    }
    /**
     * Filters and length-limits the search text and rebuilds searchMap on each non-empty change.
     */
    class textWatchSearch implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // If the filter would change the text, the text is replaced by the filtered text, so
            // only the disallowed characters go. Replacing re-enters this watcher once.
            String res = s.toString();
            if (!res.equals(stringFilter(res))) {
                s.replace(0, s.length(), stringFilter(res));
            }
            // Removes one character at index 8; the edit re-enters this watcher, so a pasted
            // 10-character string is cut to 9, then to 8.
            if (s.length() > MAX_SEARCH_LEN) {
                s.delete(MAX_SEARCH_LEN, MAX_SEARCH_LEN + 1);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing the text only ends search mode and restores the icon; it does not call
            // UpdateDeviceList.
            if(s.length()==0){
                if(fSearch) {
                    fSearch = false;
                    imageButtonSearch.setBackgroundResource(R.mipmap.search);
                }
            }else {
                if(!fSearch) {
                    fSearch = true;
                    imageButtonSearch.setBackgroundResource(R.mipmap.search_dis);
                }
                // Matching is a plain case-sensitive substring test on the serial, then on the
                // device name; an entry that matches both is added once.
                String str=s.toString();
                searchMap.clear();
                if (listSort != null) {
                    for (Map.Entry<String, String> entry : listSort) {
                        if (entry.getKey().contains(str)) {
                            searchMap.put(entry.getKey(), entry.getValue());
                        } else if (entry.getValue().contains(str)) {
                            searchMap.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
                UpdateDeviceList();
            }
        }
    }
    /**
     * Keeps the group name filtered and at most 25 characters, and updates the "(n/25)" counter
     * after each change.
     */
    class textWatch implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String res = s.toString();
            if (!res.equals(stringFilter(res))) {
                s.replace(0, s.length(), stringFilter(res));
            }
            // Same one-character trim as the search field, repeated through re-entry until the
            // name is 25 long.
            if (s.length() > MAX_GROUP_NAME_LEN) {
                s.delete(MAX_GROUP_NAME_LEN, MAX_GROUP_NAME_LEN + 1);
            }
            // Reached on each pass, so the counter ends up showing the final trimmed length.
            int textLen = s.length();
            textViewGroupNameLen.setText("(" + textLen + "/" + MAX_GROUP_NAME_LEN + ")");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
    /**
     * Takes the keys of the returned deviceList JSON object as the group's member serials;
     * listSerialCheck and the rows are not changed here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            String deviceListString = data.getStringExtra("deviceList");
            JSONObject jsonDeviceList=new JSONObject(deviceListString);
            jsonDevice.put("device_list", jsonDeviceList.names());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds deviceList from the current state and pushes it to the adapter, and updates the
     * ticked counter.
     */
    void UpdateDeviceList(){

        deviceList.clear();
        // Search mode shows only searchMap entries, in HashMap order, and takes each tick from
        // listSerialCheck by a linear scan; a match not in listSerialCheck shows unticked.
        if(fSearch){
            ArrayList<Map.Entry<String, String>> entryArrayList = new ArrayList<>(searchMap.entrySet());
            boolean isSelect;
            // The counter here counts only ticked devices among the matches, not the group's
            // total.
            int len = listSerialCheck.size();
            int ListLen=0;
            for (Map.Entry<String, String> entry : entryArrayList) {
                isSelect = false;
                for(int i=0;i<len;i++){
                    if(entry.getKey().equals( listSerialCheck.get(i).getKey())) {
                        isSelect = listSerialCheck.get(i).getValue();
                        if(isSelect)
                            ListLen++;
                        break;
                    }
                }
                GroupDeviceMessage gdm =new GroupDeviceMessage(entry.getValue(),entry.getKey(),isSelect);
                deviceList.add(gdm);
            }
            // The counter and adapter are refreshed once after the matches, also when none match.
            textViewGroupDeviceLen.setText("(" + ListLen + ")");
            if (adapter != null) {
                adapter.setData(deviceList);
                adapter.notifyDataSetChanged();
            }
        }else {
            try {
                // Normal mode shows every offered device in listSerialCheck order and counts all
                // ticked ones.
                int len = listSerialCheck.size();
                int ListLen = 0;
                for (int i = 0; i < len; i++) {
                    boolean isSelect = listSerialCheck.get(i).getValue();
                    // The name is read from jsonBook; a missing DEVICE_NAME throws and leaves
                    // deviceList partly filled and the adapter not updated.
                    GroupDeviceMessage gdm = new GroupDeviceMessage(jsonBook.getJSONObject(listSerialCheck.get(i).getKey()).getString("DEVICE_NAME"), listSerialCheck.get(i).getKey(), isSelect);
                    deviceList.add(gdm);
                    if (isSelect)
                        ListLen++;
                }
                textViewGroupDeviceLen.setText("(" + ListLen + ")");
                if (adapter != null) {
                    adapter.setData(deviceList);
                    adapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Handles a row tap by flipping the tick of that serial in listSerialCheck.
     */
    class ListCheckClick implements GroupDeviceAdapter.OnDevcie{
        @Override
        public void trig(String serial) {
            int len = listSerialCheck.size();
            for (int i = 0; i < len; i++) {
                // Only the first matching serial is flipped; an unknown serial flips nothing, yet
                // the list is still refreshed.
                if(listSerialCheck.get(i).getKey().equals(serial)){
                    if(listSerialCheck.get(i).getValue()){
                        listSerialCheck.get(i).setValue(false);
                    }
                    else{
                        listSerialCheck.get(i).setValue(true);
                    }
                    break;
                }
            }
            // The list is not re-sorted, so rows keep their places after a tick changes.
            UpdateDeviceList();
        }
    }
    /**
     * Used by both text watchers; it deletes every character matched by regEx and returns what is
     * left, compiling the pattern on each call.
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        String regEx="[`\"+$%^&*()|{}';'\\\\[\\\\]<>/?~！#￥%……&*（）|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }
    /**
     * Does nothing; no view in this class registers the activity itself as its click listener.
     */
    @Override
    public void onClick(View view) {
    }
}
