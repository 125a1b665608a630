/*
 * Shows one device's stored notification messages in a list, lets the user toggle two notification
 * categories, delete every message, or open a note editor for the device. onCreate reads the
 * device id and name from the starting intent, then waits for the frame's first layout pass to
 * build the views in code, sized from the frame's height. The same callback loads the device's
 * record from the "xxxAddressBook" JSON store. Deleting one message through the adapter, or all of
 * them through the trash icon, rewrites that store. Switch changes only edit an in-memory object,
 * which is returned as the activity result when the user leaves by the back key or toolbar home,
 * and the shared UserPanel.passCodeState decides in onResume whether to ask for the app passcode.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.NoteEditorActivity;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.CalibrationDialog;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.function.MathFunction;
import lansafen.kutai.com.lansafen.gcu4k.function.MyJSON;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions.adapters.NotificationAdapter;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.gcuviewitem.DividerItemDecoration;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.gcuviewitem.NotificationMessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, and onClick tells the trash and note icons apart by
 * reference, so ivDeleteAll and ivEditNote must hold the views created in the layout callback.
 */
public class Notifications extends AppCompatActivity implements View.OnClickListener{

    public static final String TAG = "Notifications";
    /**
     * Extra keys used both to read the incoming intent and to fill the bundle for the note editor,
     * so the editor receives the id and name under the same keys.
     */
    public static final String DeviceID = "DeviceID";
    public static final String DeviceName = "DeviceName";

    /**
     * Filled from the intent extras near the end of onCreate. The layout callback reads it only
     * after onCreate has returned, so by then it holds the key into the address book.
     */
    String deviceID = "";
    String deviceName = "";
    private FrameLayout frameLayout;

    ImageView ivDeleteAll, ivEditNote;
    TextView mTitle;

    NotificationAdapter adapter;
    RecyclerView rcvNotificationsContainer;
    Switch switchNormal, switchOther;

    /**
     * True for display rotations of 90 or 270 degrees and false for 0 or 180. It chooses how many
     * rows the frame height is split into and how tall the list is.
     */
    boolean bLANDSCAPE;
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The toolbar home button arrives here as android.R.id.home because the toolbar is
        // installed as the support action bar with home-as-up enabled.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Result 13 carries the edited category settings as a JSON string plus the device
                // id, and result 12 means no switch was touched. onKeyDown makes the same choice
                // for the hardware back key.
                if(bNotificationChange){
                    Intent intent = new Intent();
                    intent.putExtra("NOTI_SETTING", jsonNotificationChange.toString());
                    intent.putExtra("DEVICE_ID", deviceID);
                    setResult(13, intent);
                }else
                    setResult(12);
                finish();
                break;
            default:
                break;
        }

        // After finish() the call still reaches the superclass, whose return value is passed on.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        // Applies the language index stored under "language" in UserPanel's shared config before
        // any of the getString lookups below run.
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));

        p.setTypeface(Typeface.MONOSPACE);
        p.setStyle(Paint.Style.FILL);

        // Only the rotation is checked, not the screen's width and height, so ROTATION_90 and
        // ROTATION_270 count as landscape.
        int orientation = getWindowManager().getDefaultDisplay().getRotation();

        switch (orientation) {
            case Surface.ROTATION_90:		// RightSide Up
                bLANDSCAPE = true;
                break;
            case Surface.ROTATION_180:		// Upside Down
                bLANDSCAPE = false;
                break;
            case Surface.ROTATION_270:		// LeftSide Up
                bLANDSCAPE = true;
                break;
            case Surface.ROTATION_0:		// Upright Position
                bLANDSCAPE = false;
                break;
        }

        // These two switches come from the XML layout, unlike the rest of the screen. The callback
        // below only repositions them, so they already have a measured height when the portrait
        // branch centres them.
        switchNormal = (Switch)findViewById(R.id.switch_normal);
        switchNormal.setVisibility(View.VISIBLE);
        switchOther = (Switch)findViewById(R.id.switch_other);
        switchOther.setVisibility(View.VISIBLE);

        frameLayout = (FrameLayout) findViewById(R.id.frameLayoutNotification);
        // The frame has no width or height until its first layout pass, so every size and position
        // is computed inside this listener rather than directly in onCreate.
        frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                // Removed before any child is added, because each addView causes another layout
                // pass that would otherwise rerun this callback and add a second set of views.
                frameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int layoutWidth = frameLayout.getWidth();
                int layoutHeight = frameLayout.getHeight();
                int btnHeight = 0, gapY = 0;
                float txtSize = 0;
                LinearLayout linearHeader, linearSwitches;
                TextView txtSerialTitle, txtSerial, txtNormal, txtOther;

                // The height is split into equal rows, 8 in landscape and 12 in portrait. For
                // example, a 1600 px portrait frame gives btnHeight 133, a 100 px title, and gapY
                // and txtSize of 66, so the serial label text is 33 px and the serial number text
                // 44 px.
                if (bLANDSCAPE) {
                    btnHeight = layoutHeight / 8;
                    mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHeight / 16);
                    gapY = btnHeight/2;
                    txtSize = gapY;
                } else {
                    btnHeight = layoutHeight / 12;
                    mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHeight / 16);
                    gapY = btnHeight/2;
                    txtSize = gapY;
                }

                // Row 0 is a white header one btnHeight tall, with the serial label in its top
                // half and the serial number in its bottom half. Rows 1 and 2 form a blue block
                // for the two switches.
                linearHeader = new LinearLayout(Notifications.this);
                VoltageSettingLayout.setLinear(linearHeader, 0, 0, layoutWidth, btnHeight, Color.WHITE);

                txtSerialTitle = new TextView(Notifications.this);
                VoltageSettingLayout.setTextView(txtSerialTitle, (int) (layoutWidth * 0.02f), 0, layoutWidth, gapY, Gravity.LEFT | Gravity.CENTER_VERTICAL , 0, 0xFF2196F3, 0, txtSize/2);
                txtSerialTitle.setText(getString(R.string.serial_number));

                txtSerial = new TextView(Notifications.this);
                VoltageSettingLayout.setTextView(txtSerial, (int) (layoutWidth * 0.02f), gapY, layoutWidth, gapY, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, 0xFF2196F3, 0, txtSize/1.5f);
                txtSerial.setText(deviceID);

                linearSwitches = new LinearLayout(Notifications.this);
                VoltageSettingLayout.setLinear(linearSwitches, 0, btnHeight, layoutWidth, btnHeight * 2, 0xFF2196F3);

                // The landscape and portrait branches differ only in the vertical placement of the
                // switches and in the list height.
                if (bLANDSCAPE) {
                    ivDeleteAll = new ImageView(Notifications.this);
                    ivDeleteAll.setX(0);
                    // The trash icon is one row tall and starts half a row into the switch block,
                    // so it spans the boundary between the two switch rows.
                    ivDeleteAll.setY(btnHeight * 1.5f);
                    ivDeleteAll.setOnClickListener(Notifications.this);
                    ivDeleteAll.setBackground(getDrawable(R.mipmap.icon_trash_can));

                    // The label-and-switch area is 90% of the width right of a btnHeight icon
                    // column and aligned to the right edge, and each switch takes its last
                    // 2*btnHeight. Width 1000 and btnHeight 100 give tempW 810, txLeft 190, a
                    // label width of 610 and a switch x of 800.
                    int tempW = (int) ((layoutWidth - btnHeight) * 0.9f);
                    int txLeft = layoutWidth - tempW;

                    txtNormal = new TextView(Notifications.this);
                    VoltageSettingLayout.setTextView(txtNormal, txLeft, btnHeight, tempW - btnHeight * 2, btnHeight, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, Color.WHITE, 0, txtSize/1.5f);

                    txtNormal.setText(getString(R.string.title_activity_notifications));
                    switchNormal.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    switchNormal.setX(txLeft + tempW - btnHeight * 2);
                    switchNormal.setY(btnHeight);

                    // A white rule marks the boundary between the two switch rows, starting after
                    // the icon column. It is given a height of 2 px when added below.
                    LinearLayout line = new LinearLayout(Notifications.this);
                    line.setX(btnHeight);
                    line.setY(btnHeight * 2);
                    line.setLayoutParams(params);
                    line.setBackgroundColor(Color.WHITE);

                    txtOther = new TextView(Notifications.this);
                    VoltageSettingLayout.setTextView(txtOther, txLeft, btnHeight * 2, tempW - btnHeight * 2, btnHeight, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, Color.WHITE, 0, txtSize/1.5f);

                    txtOther.setText(getString(R.string.title_activity_notifications1));
                    switchOther.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    switchOther.setX(txLeft + tempW - btnHeight * 2);
                    switchOther.setY(btnHeight * 2);

                    ivEditNote = new ImageView(Notifications.this);
                    ivEditNote.setX(layoutWidth - btnHeight);
                    ivEditNote.setY(0);
                    ivEditNote.setOnClickListener(Notifications.this);
                    ivEditNote.setBackground(getDrawable(R.mipmap.note_black));

                    frameLayout.addView(linearHeader, params);
                    frameLayout.addView(linearSwitches, params);
                    frameLayout.addView(txtSerialTitle, params);

                    frameLayout.addView(txtSerial, params);
                    frameLayout.addView(txtNormal, params);
                    frameLayout.addView(txtOther, params);

                    // The explicit sizes make each icon a btnHeight square and the rule
                    // layoutWidth minus one icon column wide.
                    frameLayout.addView(ivDeleteAll, btnHeight, btnHeight);
                    frameLayout.addView(ivEditNote, btnHeight, btnHeight);
                    frameLayout.addView(line, (layoutWidth - btnHeight), 2);

                    // The switches were frame children before the views above were added, so the
                    // opaque blue block would be drawn over them. Bringing them to the front keeps
                    // them visible and lets them receive touches.
                    switchOther.bringToFront();
                    switchNormal.bringToFront();

                    rcvNotificationsContainer = new RecyclerView(Notifications.this);
                    rcvNotificationsContainer.setX(0);
                    rcvNotificationsContainer.setY(btnHeight * 3);
                    rcvNotificationsContainer.setLayoutManager(new LinearLayoutManager(Notifications.this));
                    rcvNotificationsContainer.addItemDecoration(new DividerItemDecoration(Notifications.this, 1));

                    // The list takes rows 3 through 7, so with 8 rows in landscape it reaches the
                    // bottom of the frame.
                    frameLayout.addView(rcvNotificationsContainer, layoutWidth, btnHeight * 5);
                }
                else{
                    ivDeleteAll = new ImageView(Notifications.this);
                    ivDeleteAll.setX(0);
                    ivDeleteAll.setY(btnHeight * 1.5f);
                    ivDeleteAll.setOnClickListener(Notifications.this);
                    ivDeleteAll.setBackground(getDrawable(R.mipmap.icon_trash_can));

                    int tempW = (int) ((layoutWidth - btnHeight) * 0.9f);
                    int txLeft = layoutWidth - tempW;

                    txtNormal = new TextView(Notifications.this);
                    VoltageSettingLayout.setTextView(txtNormal, txLeft, btnHeight, tempW - btnHeight * 2, btnHeight, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, Color.WHITE, 0, txtSize/1.5f);
                    txtNormal.setText(getString(R.string.title_activity_notifications));

                    switchNormal.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    switchNormal.setX(txLeft + tempW - btnHeight * 2);
                    // Centres the switch vertically in row 1 using its measured height. With
                    // btnHeight 133 and a switch 73 px tall, y is 133 + 30 = 163. Row 2 below
                    // reuses switchNormal's height for switchOther.
                    switchNormal.setY(btnHeight + (btnHeight - switchNormal.getHeight()) / 2);

                    LinearLayout line = new LinearLayout(Notifications.this);
                    line.setX(btnHeight);
                    line.setY(btnHeight * 2);
                    line.setLayoutParams(params);
                    line.setBackgroundColor(Color.WHITE);

                    txtOther = new TextView(Notifications.this);
                    VoltageSettingLayout.setTextView(txtOther, txLeft, btnHeight * 2, tempW - btnHeight * 2, btnHeight, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, Color.WHITE, 0, txtSize/1.5f);
                    txtOther.setText(getString(R.string.title_activity_notifications1));

                    switchOther.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    switchOther.setX(txLeft + tempW - btnHeight * 2);
                    switchOther.setY(btnHeight + btnHeight + (btnHeight - switchNormal.getHeight()) / 2);

                    ivEditNote = new ImageView(Notifications.this);
                    ivEditNote.setX(layoutWidth - btnHeight);
                    ivEditNote.setY(0);
                    ivEditNote.setOnClickListener(Notifications.this);
                    ivEditNote.setBackground(getDrawable(R.mipmap.note_black));

                    frameLayout.addView(linearHeader, params);
                    frameLayout.addView(linearSwitches, params);
                    frameLayout.addView(txtSerialTitle, params);

                    frameLayout.addView(txtSerial, params);
                    frameLayout.addView(txtNormal, params);
                    frameLayout.addView(txtOther, params);

                    frameLayout.addView(ivDeleteAll, btnHeight, btnHeight);
                    frameLayout.addView(ivEditNote, btnHeight, btnHeight);
                    frameLayout.addView(line, (layoutWidth - btnHeight), 2);

                    switchOther.bringToFront();
                    switchNormal.bringToFront();

                    rcvNotificationsContainer = new RecyclerView(Notifications.this);
                    rcvNotificationsContainer.setX(0);
                    rcvNotificationsContainer.setY(btnHeight * 3);
                    rcvNotificationsContainer.setLayoutManager(new LinearLayoutManager(Notifications.this));
                    rcvNotificationsContainer.addItemDecoration(new DividerItemDecoration(Notifications.this, 1));

                    // In portrait the list starts at row 3 and is given 9 rows of height.
                    frameLayout.addView(rcvNotificationsContainer, layoutWidth, btnHeight * 9);
                }

                // The whole load runs in one try block. A missing key or unparsable store throws
                // JSONException, which leaves the list empty, can leave jsonNotificationChange
                // null, and skips the save, so the Count reset is not stored.
                ArrayList<NotificationMessage> dataList = new ArrayList<>();
                try {
                    JSONObject addressBook = new JSONObject(MyJSON.getJSON(Notifications.this, "xxxAddressBook"));
                    JSONObject addressData = addressBook.getJSONObject(deviceID);
                    // Resets the device's "Count" to "0" in the parsed copy. The change reaches
                    // storage only through the save at the end of this block.
                    addressData.put("Count", "0");
                    addressData.getString("Switch_Notification");
                    // jsonNotificationChange points into this parsed copy. Later switch changes
                    // edit it in memory, and this activity does not write them back to the store.
                    jsonNotificationChange = addressData.getJSONObject("NOTI_SETTING");
                    boolean bCate1 = jsonNotificationChange.getString("cate_1").equals("1");
                    boolean bCate0 = jsonNotificationChange.getString("cate_0").equals("1");
                    // The switches are set before their listeners are attached below, so loading
                    // the stored state does not mark the settings as changed.
                    switchNormal.setChecked(bCate1);
                    switchOther.setChecked(bCate0);

                    JSONObject jsonDate = addressData.getJSONObject("Date");
                    JSONArray jArrDate = jsonDate.names();
                    String strKey, strContent;

                    if (jArrDate != null) {
                        // Walks the key names from last to first, so the list shows them in the
                        // reverse of the order names() returns. Each key is paired with its string
                        // value as a NotificationMessage.
                        for (int i = jArrDate.length() - 1; i >= 0; i--) {
                            strKey = jArrDate.getString(i);
                            strContent = jsonDate.getString(strKey);
                            dataList.add(new NotificationMessage(strContent, strKey));
                        }
                    }

                    MyJSON.saveString(Notifications.this, "xxxAddressBook", addressBook.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The adapter gets a clone of dataList. Its removal callback re-reads the store on
                // each call and deletes only that key from "Date", so it acts on the latest saved
                // record rather than the copy loaded above.
                adapter = new NotificationAdapter(Notifications.this, (ArrayList<NotificationMessage>) dataList.clone(), new NotificationAdapter.OnRemoveMsg(){
                    @Override
                    public void remove(String sKey) {
                        try {
                            JSONObject addressBook = new JSONObject(MyJSON.getJSON(Notifications.this, "xxxAddressBook"));
                            JSONObject addressData = addressBook.getJSONObject(deviceID);
                            JSONObject jsonDate = addressData.getJSONObject("Date");
                            jsonDate.remove(sKey);
                            MyJSON.saveString(Notifications.this, "xxxAddressBook", addressBook.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                rcvNotificationsContainer.setAdapter(adapter);

                // A short 150 ms change animation is used for list items.
                DefaultItemAnimator animator = new DefaultItemAnimator();
                animator.setChangeDuration(150);
                rcvNotificationsContainer.setItemAnimator(animator);
                switchNormal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The object is null when loading failed, so toggles are then ignored and
                        // the back key reports result 12. Otherwise the flag makes leaving report
                        // result 13, and the value is stored as the string "1" or "0", the form
                        // read at load time.
                        if (jsonNotificationChange == null)
                            return;
                        bNotificationChange = true;
                        try {
                            if(isChecked)
                                jsonNotificationChange.put("cate_1", "1");
                            else
                                jsonNotificationChange.put("cate_1", "0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                switchOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (jsonNotificationChange == null)
                            return;
                        bNotificationChange = true;
                        try {
                            if(isChecked)
                                jsonNotificationChange.put("cate_0", "1");
                            else
                                jsonNotificationChange.put("cate_0", "0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        // The listener registered above runs only after onCreate returns, so deviceID, deviceName
        // and mTitle, set from here on, are ready when it uses them. The starting intent must
        // carry extras, or getExtras returns null.
        Bundle bundle = getIntent().getExtras();
        deviceID = bundle.getString(DeviceID);
        deviceName = bundle.getString(DeviceName);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar_notifications);
        // The navigation icon is set once, after the toolbar's first layout.
        myToolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                myToolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                myToolbar.setNavigationIcon(R.mipmap.navigate_left);
            }
        });
        // The custom title view shows the device name and the save button is hidden. The action
        // bar title is blanked below so that only this custom title appears.
        mTitle = (TextView) myToolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(deviceName);
        ImageButton mSave = (ImageButton) myToolbar.findViewById(R.id.toolbar_save);
        mSave.setVisibility(View.GONE);

        setSupportActionBar(myToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
    }

    @Override
    public void onClick(View v) {
        // Asks for confirmation first. On yes, "Date" is replaced with an empty object and
        // "GCM_Notification" is blanked, the store is saved, and then the adapter's own list is
        // emptied. The clear sits inside the try, so a JSON failure leaves the shown list
        // unchanged, and NO does nothing.
        if(v == ivDeleteAll){
            new CalibrationDialog(this, getString(R.string.dialog_all_msg_deleted), new CalibrationDialog.VDialogClickListener(){
                @Override
                public void BtnClickYES(int operationRes) {
                    try {
                        JSONObject addressBook = new JSONObject(MyJSON.getJSON(Notifications.this, "xxxAddressBook"));
                        JSONObject addressData = addressBook.getJSONObject(deviceID);
                        addressData.put("Date", new JSONObject());
                        addressData.put("GCM_Notification", "");
                        MyJSON.saveString(Notifications.this, "xxxAddressBook", addressBook.toString());
                        adapter.dataList.clear();
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void BtnClickNO(int operationRes) {

                }
            }, 0);


        }else if(v==ivEditNote){

            // When a passcode is in use (nonzero state), state 2 lets the return from the editor
            // skip the prompt. onActivityResult keeps it at 2, and onResume then turns 2 back into
            // 1 without opening the password screen.
            if (UserPanel.passCodeState != 0 ) {
                UserPanel.passCodeState = 2;
            }
            Intent intent = new Intent(Notifications.this, NoteEditorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(DeviceName, deviceName);
            bundle.putString(DeviceID, deviceID);
            intent.putExtras(bundle);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // On return from a started activity this runs before onResume. Setting state 2 here means
        // that onResume clears the skip instead of prompting.
        if (UserPanel.passCodeState != 0) {
            UserPanel.passCodeState = 2;
        }
        switch (resultCode) {
            case 12:
                if ( UserPanel.passCodeState == 1) {
                    UserPanel.passCodeState = 2;
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // State 1 means the passcode is due. It is set to 2 before opening the password screen, so
        // the return through onActivityResult and back into this method only resets it to 1
        // instead of prompting again. State 0 does nothing.
        if (UserPanel.passCodeState == 1) {        // Need a passcode if pass screen
            UserPanel.passCodeState = 2;
            Intent intent = new Intent(Notifications.this, AppPasswordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key_pswd_state", 3);
            intent.putExtras(bundle);
            startActivityForResult(intent, 6);
        }
        else if (UserPanel.passCodeState == 2){
            UserPanel.passCodeState = 1;
        }
        super.onResume();
    }

    /**
     * Set only by the switch listeners, and read when leaving to choose between result 12 and 13.
     */
    boolean bNotificationChange = false;
    JSONObject jsonNotificationChange;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key sets a result. Returning the superclass value lets default back
        // handling finish the activity with that result.
        if ((keyCode == KeyEvent.KEYCODE_BACK )) {
            if(bNotificationChange){
                Intent intent = new Intent();
                intent.putExtra("NOTI_SETTING", jsonNotificationChange.toString());
                intent.putExtra("DEVICE_ID", deviceID);
                setResult(13, intent);
            }else
                setResult(12);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created when the activity is constructed, so it already exists when onCreate sets its
     * typeface and fill style.
     */
    private Paint p = new Paint();

}
