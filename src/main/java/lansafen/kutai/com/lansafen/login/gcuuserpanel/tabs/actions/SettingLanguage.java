/*
 * Lets the user pick the app's display language from a list and sends that choice to a remote web
 * service. Tapping a row triggers three steps in order: the position is saved under "language" in
 * UserPanel.mAppConfig, it is applied through MathFunction.updateLanguage, and then an update
 * request is sent with the account details stored in preferences and a certificate loaded from
 * assets. A message with result "success" closes the screen with result code 12, the same code the
 * home and back buttons return. onResume and onActivityResult also share the static
 * UserPanel.passCodeState flag, which decides when a passcode screen is shown.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.function.MathFunction;
import lansafen.kutai.com.lansafen.gcu4k.function.SharedPreferencesHelper;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions.adapters.SettingLanguageAdapter;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.gcuviewitem.DividerItemDecoration;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.interfaces.ITabItemClickListener;
import lansafen.kutai.com.lansafen.login.webapi.KutaiAPIHandler;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingLanguage extends AppCompatActivity implements ITabItemClickListener
{
    private static final String TAG = "SettingLanguage";

    RecyclerView rcvSettingLanguageContainer;

    SettingLanguageAdapter adapter;

    /**
     * Display names for the selectable languages, kept static so they can be read without an
     * instance.
     */
    public static String[] supportedLanguages = new String[]{
            "English",
            "繁體中文",
            "español"
    };

    /**
     * Static, so it outlives this activity: onCreate loads it from the stored config and onClick
     * overwrites it with the tapped position.
     */
    public static int userLanguageId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_language);

        // Read before the adapter is built, so the stored choice is already in userLanguageId when
        // the list is first bound.
        userLanguageId = UserPanel.mAppConfig.ReadInteger("language");

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_setting_language);
        setSupportActionBar(toolbar);
        // The listener removes itself, so the icon is set only once, after the first layout pass
        // and the action-bar calls below. Any up indicator those calls set is therefore replaced
        // by this icon.
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                toolbar.setNavigationIcon(R.mipmap.navigate_left);
            }
        });

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Settings");

        //save button
        ImageButton saveButton = (ImageButton) toolbar.findViewById(R.id.toolbar_save);
        // Hidden because a choice is saved as soon as a row is tapped, so there is nothing left to
        // confirm.
        saveButton.setVisibility(View.GONE);

        rcvSettingLanguageContainer = (RecyclerView) findViewById(R.id.rcv_setting_language_container);
        rcvSettingLanguageContainer.setLayoutManager(new LinearLayoutManager(this));
        rcvSettingLanguageContainer.addItemDecoration(new DividerItemDecoration(this, 1));

        adapter = new SettingLanguageAdapter(this);
        // Row taps are routed to this activity's onClick with the tapped position.
        adapter.setClickListener(this);
        rcvSettingLanguageContainer.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // Code 12 is the result this screen returns on every exit path it controls: home,
                // back and a successful update.
                setResult(12);
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(int position)
    {
        // The local save and the language switch happen before any network call, so they remain in
        // effect even if the request below fails or never gets a "success" reply.
        userLanguageId = position;

        //save language setting
        UserPanel.mAppConfig.WriteInteger("language", position);
        //now switch language
        MathFunction.updateLanguage(this, UserPanel.mAppConfig.ReadInteger("language"));

        // Created during the tap on the UI thread, so handleMessage runs on that thread and may
        // call finish directly.
        Handler mHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case KutaiAPIHandler.PUSH_API_APP_UPDATE_LANGUAGE:

                        Log.e("API", msg.getData().toString());

                        try
                        {
                            // The reply JSON is stored in the bundle under a key that is the
                            // decimal string of the message code.
                            JSONObject jsonObject = new JSONObject(msg.getData().get(String.valueOf(KutaiAPIHandler.PUSH_API_APP_UPDATE_LANGUAGE)).toString());

                            // Any result other than "success", or a JSON parse error, leaves the
                            // screen open with the new language still applied.
                            if(jsonObject.get("result").equals("success"))
                            {
                                setResult(12);
                                finish();
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };

        SharedPreferencesHelper preferencesHelper = new SharedPreferencesHelper(getApplicationContext(), "WEB_API_PREFERENCES");
        final String USER_ACCOUNT = preferencesHelper.getString("USER_ACCOUNT");
        final String USER_PASSWORD = preferencesHelper.getString("USER_PASSWORD");
        final String REGISTER_ID = preferencesHelper.getString("REGISTER_ID");

        InputStream caInput = null;

        try
        {
            // If opening the asset or parsing the certificate throws, the exception is only
            // printed and the update request is never sent.
            caInput = new BufferedInputStream(getAssets().open("www.kutai.com.tw.cer"));

            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate ca = cf.generateCertificate(caInput);
            caInput.close();

            new KutaiAPIHandler(mHandler, "https://data.remote-service.example:8553/WEB_SERVICE", SettingLanguage.this, REGISTER_ID, USER_ACCOUNT, USER_PASSWORD, "<APP_DIGEST>", "<APP_DIGEST>", ca)
                    .setUpdateLanguage(USER_ACCOUNT, USER_PASSWORD, REGISTER_ID, position);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (CertificateException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A result of 12 from a child screen moves passCodeState from 1 to 2. Any other state or
        // result code leaves it unchanged.
        if (resultCode == 12)
        {
            if (UserPanel.passCodeState == 1)
            {
                UserPanel.passCodeState = 2;
            }
        }
    }

    @Override
    protected void onResume()
    {
        // The flag alternates between 1 and 2 on each resume. For example, with state 1 the
        // passcode screen opens with state 3 and request code 6, and the flag becomes 2. When that
        // screen returns, the next resume sees 2 and resets it to 1 without prompting.
        if(UserPanel.passCodeState == 1)
        {
            UserPanel.passCodeState = 2;
            Intent intent = new Intent(this, AppPasswordActivity.class);
            Bundle data = new Bundle();
            data.putInt("key_pswd_state", 3);
            intent.putExtras(data);
            startActivityForResult(intent, 6);
        }
        else if(UserPanel.passCodeState == 2)
            UserPanel.passCodeState = 1;

        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch( keyCode ) {
            case KeyEvent.KEYCODE_BACK:
                // Sets the result before super handles the back key, so the caller receives 12
                // when the back key closes this screen.
                setResult(12);
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
