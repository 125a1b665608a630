/*
 * Shows a form for binding a new device or editing a bound one. The form holds a name, an
 * operator, seven viewer fields and, for device types below 12, a connect password. onCreate reads
 * the intent extras and stored account credentials and builds the API handler. A one-shot layout
 * listener then places every view by absolute position and asks the server for teammate names.
 * Replies come back as Messages on the handler field, which fills the suggestion lists, marks
 * rejected names, or sets result 20 and finishes. A new bind is sent by the Save button; an edit
 * is validated and sent when the user leaves through back or home.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.SystemConfigLayout.VoltageSettingLayout;
import lansafen.kutai.com.lansafen.gcu4k.function.MathFunction;
import lansafen.kutai.com.lansafen.gcu4k.function.SharedPreferencesHelper;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions.adapters.MyTextWatch;
import lansafen.kutai.com.lansafen.login.webapi.KutaiAPIHandler;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener, and only buttonSave is routed here. Its views are created in
 * code rather than inflated, so the fields stay null until the first layout pass has run.
 */
public class BindDeviceInfoActivity extends AppCompatActivity implements View.OnClickListener{

    private static final String TAG = BindDeviceInfoActivity.class.getSimpleName();


    /**
     * Keys for the intent extras. DEVICE_SERIAL, DEVICE_TYPE, DEVICE_NUMBER and INIT_BIND are
     * always read. DEVICE_VIEWERS, DEVICE_OPERATOR and DEVICE_NAME are read only when INIT_BIND is
     * false.
     */
    public static final String INIT_BIND = "initBind";
    public static final String DEVICE_SERIAL = "device_serial";
    public static final String DEVICE_OWNER = "device_owner";
    public static final String DEVICE_OPERATOR = "device_operator";
    public static final String DEVICE_VIEWERS = "device_viewers";
    public static final String DEVICE_TYPE = "device_type";
    public static final String DEVICE_NUMBER = "device_number";
    public static final String DEVICE_NAME = "device_name";

    private FrameLayout frameLayout;
    TextView mTitle;
    Button buttonSave;
    EditText editTextName,editTextConnectPassword;
    AutoCompleteTextView autoCompleteTextViewOperator,autoCompleteTextView1,autoCompleteTextView2,autoCompleteTextView3,autoCompleteTextView4,autoCompleteTextView5,autoCompleteTextView6,autoCompleteTextView7;
    /**
     * Holds the seven viewer fields in screen order, without the operator field, so that index i
     * matches viewer i+1 when prefilling, sending or marking errors.
     */
    ArrayList<AutoCompleteTextView> arrayListAutoCompleteText;
    KutaiAPIHandler kutaiAPIHandler;

    Bundle bundle;
    /**
     * True for a first bind, which is saved with the Save button. False for editing, where Save is
     * hidden and changes go out through UpdateEditToWebAPI on back or home.
     */
    boolean initBind = true;
    /**
     * strOwner, password and old_register_id come from shared preferences in onCreate. The layout
     * callback and the API calls read them after that.
     */
    String deviceSerialNumber = "",strOwner="",strDeviceType="",strDeviceNumber="",old_register_id,password;
    /**
     * Viewer names from the DEVICE_VIEWERS extra when editing. It is an empty array for a first
     * bind, so the prefill loop does nothing.
     */
    JSONArray jsonArrayViewers;
    /**
     * Set when the numeric device type is below 12. It adds the connect-password rows and selects
     * the API overloads that take a password.
     */
    boolean oldDevice = false;
    /**
     * Runs in a fixed order: read extras, register the layout listener, set up the toolbar, then
     * load credentials and build the API handler. The layout listener only fires after onCreate
     * returns, so mTitle, strOwner and the API handler are all set by the time it uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));
        // Created before the layout listener is registered, because the callback adds the seven
        // viewer fields to this list.
        arrayListAutoCompleteText = new ArrayList<AutoCompleteTextView>();
        bundle = getIntent().getExtras();
        // getExtras() must hold INIT_BIND, since the bundle is dereferenced here without a null
        // check.
        initBind = bundle.getBoolean(INIT_BIND);
        if(initBind==false)
        {
            Log.d(TAG,bundle.getString(DEVICE_VIEWERS));
            try
            {
                // DEVICE_VIEWERS is parsed as a JSON array of strings. If parsing fails, the
                // exception is printed and jsonArrayViewers is not assigned.
                jsonArrayViewers = new JSONArray(bundle.getString(DEVICE_VIEWERS));

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        else
            jsonArrayViewers = new JSONArray();

        // The serial, type and number are passed unchanged to every add or edit call.
        deviceSerialNumber = bundle.getString(DEVICE_SERIAL);
        strDeviceType = bundle.getString(DEVICE_TYPE);
        Log.d(TAG,"DeviceType:"+strDeviceType);
        // The type string is parsed as an int. For example, "11" marks an old device and "12" does
        // not. A non-numeric type throws NumberFormatException out of onCreate.
        if(Integer.valueOf(strDeviceType)<12)
            oldDevice = true;

        strDeviceNumber = bundle.getString(DEVICE_NUMBER);
        frameLayout = (FrameLayout)findViewById(R.id.frameLayoutNotification);
        // All sizes depend on the real frame size, which is only known after layout. That is why
        // the form is built inside this callback rather than directly in onCreate.
        frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout()
            {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Removed at once so the views are added a single time. Any later layout pass
                // would otherwise add a second copy of the whole form.
                frameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int ix_FrameWidth = frameLayout.getWidth();
                int iy_FrameHeight = frameLayout.getHeight();
                // The frame height is split into 16 rows using integer division. Text is
                // row_height/2 px. For a 1080x1600 frame, row_height is 100, text is 50 px, and
                // the margin is 21 (21.6 truncated).
                int row_height =(int)((float)(iy_FrameHeight/16));
                int margin = (int)((float)ix_FrameWidth*0.02f);
                //Title
                mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)(row_height/2));
                TextView Name = new TextView(BindDeviceInfoActivity.this);
                // The header row spans the full frame width at y 0 and shows the serial number on
                // a blue background.
                VoltageSettingLayout.setTextView(Name,0,0,ix_FrameWidth,row_height,Gravity.LEFT|Gravity.CENTER,0xff3bbdfa,Color.WHITE,0,(float)(row_height/2));
                Name.setText("Device Serial no.:"+deviceSerialNumber);
                frameLayout.addView(Name,layoutParams);
                //Save Button
                buttonSave = new Button(BindDeviceInfoActivity.this);
                // Save sits at the right end of the header row and is two rows wide. With width
                // 1080 and row_height 100, it starts at x 880 and is 200 px wide.
                buttonSave.setX((float)(ix_FrameWidth-2*row_height));
                buttonSave.setY(0);
                buttonSave.setWidth(2*row_height);
                buttonSave.setHeight(row_height);
                buttonSave.setBackground(getResources().getDrawable(R.drawable.button_normal));
                buttonSave.setOnClickListener(BindDeviceInfoActivity.this);
                buttonSave.setText(getResources().getString(R.string.bin_device_save));
                buttonSave.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)(row_height/2));
                // When editing, Save is hidden. The edit is sent instead when the user leaves
                // through back or home.
                if(initBind==false)
                    buttonSave.setVisibility(View.GONE);
                frameLayout.addView(buttonSave,layoutParams);
                //Scroll
                ScrollView scrollView = new ScrollView(BindDeviceInfoActivity.this);
                scrollView.setX(0);
                scrollView.setY(row_height);

                // This local frameLayout shadows the field. Form rows go into this inner frame,
                // and the outer field is reached only at the end through
                // BindDeviceInfoActivity.this.
                FrameLayout frameLayout = new FrameLayout(BindDeviceInfoActivity.this);
                LinearLayout linearLayout = new LinearLayout(BindDeviceInfoActivity.this);
                linearLayout.setLayoutParams(layoutParams);
                frameLayout.setX(0);
                frameLayout.setY(0);
                // The inner frame is 20 rows tall, but the scroll view gets the frame height minus
                // one row. At row_height 100, that gives 2000 px of content in a 1500 px viewport,
                // so the form scrolls.
                linearLayout.addView(frameLayout,ix_FrameWidth,20*row_height);
                scrollView.addView(linearLayout);
                TextView text_Name = new TextView(BindDeviceInfoActivity.this);
                editTextName = new EditText(BindDeviceInfoActivity.this);

                editTextConnectPassword = new EditText(BindDeviceInfoActivity.this);
                VoltageSettingLayout.setTextView(text_Name,margin,0,ix_FrameWidth,row_height,Gravity.LEFT|Gravity.CENTER,0,Color.BLACK,0,(float)(row_height/2));
                text_Name.setText(getResources().getString(R.string.bind_device_name));

                // y_location moves down one row for each label or field. The name label is at row
                // 0, the name field at row 1, the operator label at row 2 and the operator field
                // at row 3.
                int y_location=0;
                y_location+=row_height;
                // The default padding is read before setBackground and written back after it, with
                // the left side doubled to indent the text inside the rounded border.
                int padding_left = editTextName.getPaddingLeft();
                int padding_top = editTextName.getPaddingTop();
                int padding_right = editTextName.getPaddingRight();
                int padding_bottom = editTextName.getPaddingBottom();
                editTextName.setX(margin);
                editTextName.setY(y_location);
                editTextName.setWidth(ix_FrameWidth-2*margin);
                editTextName.setHeight(row_height);
                editTextName.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)(row_height/2));
                editTextName.setTextColor(Color.BLACK);
                editTextName.setBackground(getResources().getDrawable(R.drawable.rounded_border_edittext));
                editTextName.setPadding(2*padding_left,padding_top,padding_right,padding_bottom);
                editTextName.setSingleLine(true);
                editTextName.addTextChangedListener(new MyTextWatch());
                // Only an edit prefills the name. A first bind starts with an empty name.
                if(initBind==false)
                    editTextName.setText(bundle.getString(DEVICE_NAME));
                //Connect Password

                editTextConnectPassword.setX(margin);
                // The password field's Y position is set only in the oldDevice branch below. For
                // other devices it is never added to the frame.
                editTextConnectPassword.setWidth(ix_FrameWidth-2*margin);
                editTextConnectPassword.setHeight(row_height);
                editTextConnectPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)(row_height/2));
                editTextConnectPassword.setTextColor(Color.BLACK);
                editTextConnectPassword.setBackground(getResources().getDrawable(R.drawable.rounded_border_edittext));
                editTextConnectPassword.setPadding(2*padding_left, padding_top, padding_right, padding_bottom);
                editTextConnectPassword.setSingleLine(true);
                // The phone input class brings up a numeric-style keypad for the connect password.
                editTextConnectPassword.setInputType(InputType.TYPE_CLASS_PHONE);
                frameLayout.addView(text_Name,layoutParams);
                frameLayout.addView(editTextName,layoutParams);
                y_location+=row_height;
                TextView operator = new TextView(BindDeviceInfoActivity.this);
                VoltageSettingLayout.setTextView(operator,margin,y_location,ix_FrameWidth,row_height,Gravity.LEFT|Gravity.CENTER,0,Color.BLACK,0,(float)(row_height/2));
                operator.setText(getResources().getString(R.string.bind_device_operator));
                autoCompleteTextViewOperator = new AutoCompleteTextView(BindDeviceInfoActivity.this);
                // For a first bind, the operator defaults to the logged-in account. strOwner
                // already holds it because onCreate has loaded the preferences before this
                // callback runs.
                if(initBind==true)
                {
                    autoCompleteTextViewOperator.setText(strOwner);
                }
                else
                {
                    autoCompleteTextViewOperator.setText(bundle.getString(DEVICE_OPERATOR));
                }
                y_location+=row_height;
                setAutoCompleteTextView(autoCompleteTextViewOperator,margin,y_location,ix_FrameWidth-2*margin,row_height,(row_height/2),Color.BLACK);

                // Old devices get two extra rows, a label at row 4 and the password field at row
                // 5. This pushes every viewer row down by two.
                if (oldDevice)
                {
                    y_location+=row_height;
                    TextView text_password = new TextView(BindDeviceInfoActivity.this);
                    VoltageSettingLayout.setTextView(text_password,margin,y_location,ix_FrameWidth,row_height,Gravity.LEFT|Gravity.CENTER,0,Color.BLACK,0,(float)(row_height/2));
                    text_password.setText("connect password(default:0000)");
                    y_location+=row_height;
                    editTextConnectPassword.setY(y_location);
                    frameLayout.addView(text_password,layoutParams);
                    frameLayout.addView(editTextConnectPassword,layoutParams);
                }

                // Each viewer takes a label row and a field row. Without the password rows, viewer
                // 1 is at rows 4 and 5 and viewer 7 at rows 16 and 17. With them, viewer 7 ends at
                // row 19, the last of the 20 rows.
                y_location+=row_height;
                TextView ID1 = new TextView(BindDeviceInfoActivity.this);
                VoltageSettingLayout.setTextView(ID1,margin,y_location,ix_FrameWidth,row_height,Gravity.LEFT|Gravity.CENTER,0,Color.BLACK,0,(float)(row_height/2));
                ID1.setText(getResources().getString(R.string.bin_device_view1));
                autoCompleteTextView1 = new AutoCompleteTextView(BindDeviceInfoActivity.this);
                y_location+=row_height;
                setAutoCompleteTextView(autoCompleteTextView1,margin,y_location,ix_FrameWidth-2*margin,row_height,(row_height/2),Color.BLACK);
                y_location+=row_height;
                TextView ID2 = new TextView(BindDeviceInfoActivity.this);
                VoltageSettingLayout.setTextView(ID2,margin,y_location,ix_FrameWidth,row_height,Gravity.LEFT|Gravity.CENTER,0,Color.BLACK,0,(float)(row_height/2));
                ID2.setText(getResources().getString(R.string.bin_device_view2));
                autoCompleteTextView2 = new AutoCompleteTextView(BindDeviceInfoActivity.this);
                y_location+=row_height;
                setAutoCompleteTextView(autoCompleteTextView2,margin,y_location,ix_FrameWidth-2*margin,row_height,(row_height/2),Color.BLACK);
                y_location+=row_height;
                TextView ID3 = new TextView(BindDeviceInfoActivity.this);
                VoltageSettingLayout.setTextView(ID3,margin,y_location,ix_FrameWidth,row_height,Gravity.LEFT|Gravity.CENTER,0,Color.BLACK,0,(float)(row_height/2));
                ID3.setText(getResources().getString(R.string.bin_device_view3));
                autoCompleteTextView3 = new AutoCompleteTextView(BindDeviceInfoActivity.this);
                y_location+=row_height;
                setAutoCompleteTextView(autoCompleteTextView3,margin,y_location,ix_FrameWidth-2*margin,row_height,(row_height/2),Color.BLACK);
                y_location+=row_height;
                TextView ID4 = new TextView(BindDeviceInfoActivity.this);
                VoltageSettingLayout.setTextView(ID4,margin,y_location,ix_FrameWidth,row_height,Gravity.LEFT|Gravity.CENTER,0,Color.BLACK,0,(float)(row_height/2));
                ID4.setText(getResources().getString(R.string.bin_device_view4));
                autoCompleteTextView4 = new AutoCompleteTextView(BindDeviceInfoActivity.this);
                y_location+=row_height;
                setAutoCompleteTextView(autoCompleteTextView4,margin,y_location,ix_FrameWidth-2*margin,row_height,(row_height/2),Color.BLACK);
                y_location+=row_height;
                TextView ID5 = new TextView(BindDeviceInfoActivity.this);
                VoltageSettingLayout.setTextView(ID5,margin,y_location,ix_FrameWidth,row_height,Gravity.LEFT|Gravity.CENTER,0,Color.BLACK,0,(float)(row_height/2));
                ID5.setText(getResources().getString(R.string.bin_device_view5));
                autoCompleteTextView5 = new AutoCompleteTextView(BindDeviceInfoActivity.this);
                y_location+=row_height;
                setAutoCompleteTextView(autoCompleteTextView5,margin,y_location,ix_FrameWidth-2*margin,row_height,(row_height/2),Color.BLACK);
                y_location+=row_height;
                TextView ID6 = new TextView(BindDeviceInfoActivity.this);
                VoltageSettingLayout.setTextView(ID6,margin,y_location,ix_FrameWidth,row_height,Gravity.LEFT|Gravity.CENTER,0,Color.BLACK,0,(float)(row_height/2));
                ID6.setText(getResources().getString(R.string.bin_device_view6));
                autoCompleteTextView6 = new AutoCompleteTextView(BindDeviceInfoActivity.this);
                y_location+=row_height;
                setAutoCompleteTextView(autoCompleteTextView6,margin,y_location,ix_FrameWidth-2*margin,row_height,(row_height/2),Color.BLACK);
                y_location+=row_height;
                TextView ID7 = new TextView(BindDeviceInfoActivity.this);
                VoltageSettingLayout.setTextView(ID7,margin,y_location,ix_FrameWidth,row_height,Gravity.LEFT|Gravity.CENTER,0,Color.BLACK,0,(float)(row_height/2));
                ID7.setText(getResources().getString(R.string.bin_device_view7));
                autoCompleteTextView7 = new AutoCompleteTextView(BindDeviceInfoActivity.this);
                y_location+=row_height;
                setAutoCompleteTextView(autoCompleteTextView7,margin,y_location,ix_FrameWidth-2*margin,row_height,(row_height/2),Color.BLACK);

                frameLayout.addView(operator,layoutParams);
                frameLayout.addView(autoCompleteTextViewOperator,layoutParams);
                frameLayout.addView(ID1,layoutParams);
                frameLayout.addView(autoCompleteTextView1,layoutParams);
                frameLayout.addView(ID2,layoutParams);
                frameLayout.addView(autoCompleteTextView2,layoutParams);
                frameLayout.addView(ID3,layoutParams);
                frameLayout.addView(autoCompleteTextView3,layoutParams);
                frameLayout.addView(ID4,layoutParams);
                frameLayout.addView(autoCompleteTextView4,layoutParams);
                frameLayout.addView(ID5,layoutParams);
                frameLayout.addView(autoCompleteTextView5,layoutParams);
                frameLayout.addView(ID6,layoutParams);
                frameLayout.addView(autoCompleteTextView6,layoutParams);
                frameLayout.addView(ID7,layoutParams);
                frameLayout.addView(autoCompleteTextView7,layoutParams);
                // The scroll view goes into the outer activity frame, sized to the full width and
                // the height left below the header.
                BindDeviceInfoActivity.this.frameLayout.addView(scrollView,ix_FrameWidth,iy_FrameHeight-row_height);
                autoCompleteTextViewOperator.addTextChangedListener(new MyTextWatch());
                autoCompleteTextView1.addTextChangedListener(new MyTextWatch());
                // The order of add calls sets the list index: index 0 is viewer 1 and index 6 is
                // viewer 7.
                arrayListAutoCompleteText.add(autoCompleteTextView1);
                autoCompleteTextView2.addTextChangedListener(new MyTextWatch());
                arrayListAutoCompleteText.add(autoCompleteTextView2);
                autoCompleteTextView3.addTextChangedListener(new MyTextWatch());
                arrayListAutoCompleteText.add(autoCompleteTextView3);
                autoCompleteTextView4.addTextChangedListener(new MyTextWatch());
                arrayListAutoCompleteText.add(autoCompleteTextView4);
                autoCompleteTextView5.addTextChangedListener(new MyTextWatch());
                arrayListAutoCompleteText.add(autoCompleteTextView5);
                autoCompleteTextView6.addTextChangedListener(new MyTextWatch());
                arrayListAutoCompleteText.add(autoCompleteTextView6);
                autoCompleteTextView7.addTextChangedListener(new MyTextWatch());
                arrayListAutoCompleteText.add(autoCompleteTextView7);
                if( jsonArrayViewers.length()>0)
                {
                    for(int i = 0; i < jsonArrayViewers.length(); i++)
                    {
                        try
                        {
                            // Viewer entry i fills field i+1. For example, ["a","b"] fills viewers
                            // 1 and 2 and leaves 3 to 7 empty.
                            arrayListAutoCompleteText.get(i).setText(jsonArrayViewers.getString(i));
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                // Asks the server for teammate names. The reply arrives as
                // DEVICE_INFO_GET_TEAMMATE and becomes the suggestion list for all eight name
                // fields.
                kutaiAPIHandler.DeviceInfoGetTeammate(strOwner,old_register_id);
            }
        });
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_notifications);
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout()
            {
                // Removed after the first pass so the navigation icon is set once.
                toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                toolbar.setNavigationIcon(R.mipmap.navigate_left);
            }
        });
        // mTitle is assigned here, after the layout listener that uses it is registered. That
        // order is fine only because the callback runs after onCreate.
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(getResources().getString(R.string.bind_device_info));
        // The toolbar's own save icon is hidden. Saving uses the Save button drawn in the form.
        ImageButton save_btn = (ImageButton) toolbar.findViewById(R.id.toolbar_save);
        save_btn.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        if(handler == null)
        {
            Log.e(TAG, "handler == null");
            this.finish();
        }
        else
        {
            // The account, password and register id come from the WEB_API_PREFERENCES store and
            // are used to build the API handler and every request.
            SharedPreferencesHelper sp4Account = new SharedPreferencesHelper(this.getBaseContext(), "WEB_API_PREFERENCES");
            strOwner = sp4Account.getString("USER_ACCOUNT");
            password = sp4Account.getString("USER_PASSWORD");
            old_register_id = sp4Account.getString("REGISTER_ID");
            try
            {
                InputStream myCert;
                // The server certificate is read from the app assets as X.509 and passed to the
                // API handler. The stream is closed once the certificate is generated.
                myCert = new BufferedInputStream(getBaseContext().getAssets().open("www.kutai.com.tw.cer"));
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                Certificate ca = cf.generateCertificate(myCert);
                myCert.close();
                // Replies from the handler are delivered as Messages to the handler field. If an
                // IOException or CertificateException occurs, it is printed and no API handler is
                // built.
                kutaiAPIHandler = new KutaiAPIHandler(handler, "https://data.service.example:8553/WEB_SERVICE", this.getBaseContext(), old_register_id, strOwner, password, "API_KEY_PLACEHOLDER", "API_KEY_PLACEHOLDER",ca);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            } catch (CertificateException e) {
                e.printStackTrace();
            }
        }
    }
    Handler handler = new Handler()
    {
        // Each reply's payload sits in the message Bundle under the key String.valueOf(msg.what),
        // which is why every case reads it that way.
        @Override
        public void handleMessage(Message msg)
        {
            // Messages with arg1 equal to API_STATUS_FAIL are dropped before any payload is read.
            if(msg.arg1==KutaiAPIHandler.API_STATUS_FAIL)
            {

                return;
            }
            switch(msg.what)
            {
                case KutaiAPIHandler.CHECK_ONLINE_DEVICE_STATE:
                {
                    try
                    {
                        // A missing payload leaves the switch, and a payload under two characters
                        // returns. Both end handling without any effect.
                        if(msg.getData().get(String.valueOf(msg.what))==null)
                            break;
                        String string = msg.getData().get(String.valueOf(msg.what)).toString();
                        if(string.length()<2)
                            return;
                        JSONObject jsonObject = new JSONObject(string);
                        // The log value is read and then discarded, so this case has no effect on
                        // the screen.
                        jsonObject.getInt("log");
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
                case KutaiAPIHandler.DEVICE_INFO_GET_TEAMMATE:
                {
                    try
                    {
                        if(msg.getData().get(String.valueOf(msg.what))==null)
                            break;
                        String string = msg.getData().get(String.valueOf(msg.what)).toString();
                        if(string.length()<2)
                            return;
                        JSONObject jsonObject = new JSONObject(string);
                        // The "info" array of names replaces the suggestions on the operator and
                        // all seven viewer fields.
                        BindDeviceInfoActivity.this.UpdateAutoCompleteAdapter(jsonObject.getJSONArray("info"));

                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
                // DEVICE_INFO_ADD_DEVICE and DEVICE_INFO_EDIT_DEVICE share one path. A missing payload or log 2 returns result code
                // 20 to the caller and closes the screen. log 22 marks the rejected names.
                case KutaiAPIHandler.DEVICE_INFO_ADD_DEVICE:
                case KutaiAPIHandler.DEVICE_INFO_EDIT_DEVICE:
                {
                    try
                    {
                        // A missing payload is treated the same as log 2: result code 20 is set
                        // and the activity finishes.
                        if(msg.getData().get(String.valueOf(msg.what))==null)
                        {
                            setResult(20);
                            finish();
                            break;
                        }
                        String string = msg.getData().get(String.valueOf(msg.what)).toString();
                        if(string.length()<2)
                            return;
                        JSONObject jsonObject = new JSONObject(string);
                        // getInt throws JSONException if "log" is absent. That is printed, and the
                        // screen stays open with no change.
                        int log = jsonObject.getInt("log");
                        if(log==2)
                        {
                            setResult(20);
                            finish();
                            break;
                        }
                        else if(log==22)
                        {
                            //reject
                            JSONArray jsonArray = jsonObject.getJSONArray("invalid");
                            // Each rejected name is matched by exact string equality, first
                            // against the operator and then against every viewer field. For
                            // example, "invalid":["bob"] with viewer 3 set to "bob" marks viewer 3
                            // and nothing else.
                            if(jsonArray.length()>0)
                            {
                                for(int l=0;l<jsonArray.length();l++)
                                {
                                    if(jsonArray.getString(l).equals(autoCompleteTextViewOperator.getText().toString()))
                                        autoCompleteTextViewOperator.setError("Invalid");

                                }
                                for(int i=0;i<jsonArray.length();i++)
                                {

                                    for(int j=0;j<arrayListAutoCompleteText.size();j++)
                                    {
                                        if(jsonArray.getString(i).equals(arrayListAutoCompleteText.get(j).getText().toString()))
                                        {

                                            arrayListAutoCompleteText.get(j).setError("Invalid");
                                        }
                                    }

                                }
                           }
                        }

                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    };

    /**
     * Converts the teammate JSON array into strings and shares one ArrayAdapter across all eight
     * name fields, so they all suggest the same list. Entries that fail to read are printed and
     * skipped.
     */
    private void UpdateAutoCompleteAdapter(JSONArray info)
    {
        ArrayList<String> arrayList = new ArrayList<String>();
        for(int i=0;i<info.length();i++)
        {
            try
            {
                arrayList.add(info.getString(i));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,arrayList);
        this.autoCompleteTextView1.setAdapter(adapter);
        this.autoCompleteTextView2.setAdapter(adapter);
        this.autoCompleteTextView3.setAdapter(adapter);
        this.autoCompleteTextView4.setAdapter(adapter);
        this.autoCompleteTextView5.setAdapter(adapter);
        this.autoCompleteTextView6.setAdapter(adapter);
        this.autoCompleteTextView7.setAdapter(adapter);
        this.autoCompleteTextViewOperator.setAdapter(adapter);

    }
    /**
     * Places and styles one name field by absolute x and y, using a pixel text size. The default
     * padding is saved before setBackground and reapplied afterwards with the left side doubled,
     * matching the name and password fields.
     */
    private void setAutoCompleteTextView(AutoCompleteTextView autoCompleteTextView,int x,int y,int width,int height,int text_size ,int color)
    {
        int padding_left = autoCompleteTextView.getPaddingLeft();
        int padding_top = autoCompleteTextView.getPaddingTop();
        int padding_right = autoCompleteTextView.getPaddingRight();
        int padding_bottom = autoCompleteTextView.getPaddingBottom();
        autoCompleteTextView.setX(x);
        autoCompleteTextView.setY(y);
        autoCompleteTextView.setWidth(width);
        autoCompleteTextView.setHeight(height);
        autoCompleteTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,text_size);
        autoCompleteTextView.setTextColor(color);
        autoCompleteTextView.setThreshold(0);//设置输入一个字符 提示，默认为2
        autoCompleteTextView.setSingleLine(true);
        autoCompleteTextView.setBackground(getResources().getDrawable(R.drawable.rounded_border_edittext));
        // Reapplying the saved padding after setBackground keeps the text from sitting against the
        // rounded border.
        autoCompleteTextView.setPadding(2*padding_left,padding_top,padding_right,padding_bottom);

    }

    /**
     * Handles only the Save button, which is visible only for a first bind. It sends the form
     * without the Required and Repeat checks that UpdateEditToWebAPI performs.
     */
    @Override
    public void onClick(View view)
    {
        // Only viewer texts longer than two characters are sent. For example, "ab" is dropped and
        // "abc" is kept. Empty fields are always dropped.
        ArrayList<String> stringArrayList = new ArrayList<String>();
        for(int i=0;i<arrayListAutoCompleteText.size();i++)
        {
            if(arrayListAutoCompleteText.get(i).getText().toString().length()>2)
                stringArrayList.add(arrayListAutoCompleteText.get(i).getText().toString());
        }


        if (view==buttonSave)
        {
            // A first bind calls DeviceInfoAddDevice, and any other case calls
            // DeviceInfoEditDevice. The reply for either is handled in the shared add/edit case of
            // the handler.
            if(initBind==true)
            {
                Log.d(TAG,"oldDevice:"+oldDevice);
                // Old devices also send the connect-password text. Newer devices use the overload
                // without it.
                if(oldDevice)
                {
                    kutaiAPIHandler.DeviceInfoAddDevice(strOwner,old_register_id,deviceSerialNumber,editTextName.getText().toString(),autoCompleteTextViewOperator.getText().toString(),strDeviceType,strDeviceNumber,stringArrayList,editTextConnectPassword.getText().toString());
                }
                else
                {
                    kutaiAPIHandler.DeviceInfoAddDevice(strOwner,old_register_id,deviceSerialNumber,editTextName.getText().toString(),autoCompleteTextViewOperator.getText().toString(),strDeviceType,strDeviceNumber,stringArrayList);
                }
            }
            else
            {
                if(oldDevice)
                {
                    kutaiAPIHandler.DeviceInfoEditDevice(strOwner,old_register_id,deviceSerialNumber,editTextName.getText().toString(),autoCompleteTextViewOperator.getText().toString(),strDeviceType,strDeviceNumber,stringArrayList,editTextConnectPassword.getText().toString());
                }
                else
                {
                    kutaiAPIHandler.DeviceInfoEditDevice(strOwner,old_register_id,deviceSerialNumber,editTextName.getText().toString(),autoCompleteTextViewOperator.getText().toString(),strDeviceType,strDeviceNumber,stringArrayList);
                }
            }
        }
    }
    /**
     * Back is never passed to the base class. While editing, it triggers the validated upload. The
     * activity then closes only when the server reply sets result 20 and finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)   //确定按下退出键
        {
            if(initBind==false)
                this.UpdateEditToWebAPI();
            else
            {
                // During a first bind, back is consumed here and does not close the screen. The
                // toolbar home button or a successful save must be used instead.
                return true;
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Home behaves like back when editing. For a first bind it finishes immediately, with no
     * result set.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            if(initBind==false)
                this.UpdateEditToWebAPI();
            else
                this.finish();
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Validates the edit form and sends it without a password. It stops at the first problem,
     * shows it with setError, and sends nothing in that case.
     */
    void UpdateEditToWebAPI()
    {
        String temp = autoCompleteTextViewOperator.getText().toString();
        // The operator must have at least two characters. For example, "a" is marked "Required"
        // and "ab" passes.
        if(temp.length()<2)
        {
            autoCompleteTextViewOperator.setError("Required");
            return;
        }
        // The operator may not also appear as a viewer. On the first exact match, both fields are
        // marked "Repeat".
        for(int i=0;i<arrayListAutoCompleteText.size();i++)
        {
            if(temp.equals(arrayListAutoCompleteText.get(i).getText().toString()))
            {
                autoCompleteTextViewOperator.setError("Repeat");
                arrayListAutoCompleteText.get(i).setError("Repeat");
                return;
            }
        }
        // Every pair of viewers is compared, each pair once with j after i. Empty fields are
        // skipped, so two blank viewers do not count as a repeat. For example, viewers 2 and 5
        // both "amy" are both marked.
        for(int i=0;i<arrayListAutoCompleteText.size()-1;i++)
        {
            for(int j=i+1;j<arrayListAutoCompleteText.size();j++)
            {
                temp = arrayListAutoCompleteText.get(i).getText().toString();
                if(temp.length()>0)
                {
                    if(temp.equals(arrayListAutoCompleteText.get(j).getText().toString()))
                    {
                        arrayListAutoCompleteText.get(i).setError("Repeat");
                        arrayListAutoCompleteText.get(j).setError("Repeat");
                        return;
                    }
                }
            }
        }
        // Only texts longer than two characters are sent. A two-character viewer passes the checks
        // above but is left out of the request.
        ArrayList<String> stringArrayList = new ArrayList<String>();
        for(int i=0;i<arrayListAutoCompleteText.size();i++)
        {
            if(arrayListAutoCompleteText.get(i).getText().toString().length()>2)
                stringArrayList.add(arrayListAutoCompleteText.get(i).getText().toString());
        }
        // Always uses the overload without a password, even for old devices. The reply closes the
        // screen through the add/edit case of the handler.
        kutaiAPIHandler.DeviceInfoEditDevice(strOwner,old_register_id,deviceSerialNumber,editTextName.getText().toString(),autoCompleteTextViewOperator.getText().toString(),strDeviceType,strDeviceNumber,stringArrayList);
    }
}
