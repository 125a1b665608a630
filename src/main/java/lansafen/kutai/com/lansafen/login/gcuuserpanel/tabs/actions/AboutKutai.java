/*
 * Shows a fixed web page in a JavaScript-enabled WebView under a toolbar whose up button closes
 * the screen. It also takes part in the passcode lock kept in UserPanel.passCodeState. onResume
 * either asks for the passcode or clears a pending skip, and onActivityResult sets that skip when
 * a child returns with result 12.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.gcm.QuickstartPreferences;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;

public class AboutKutai extends AppCompatActivity{

    WebView wvKutai;

    final String kutaiUrl = "http://www.vendor-site.example/";

    /**
     * Links clicked in the page are loaded in this same WebView.
     */
    private WebViewClient wvClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return false;
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_kutai);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar_about_kutai);
        setSupportActionBar(myToolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Read Me");

        wvKutai = (WebView)findViewById(R.id.wv_about_kutai);
        wvKutai.getSettings().setJavaScriptEnabled(true);
        wvKutai.loadUrl(kutaiUrl);
        wvKutai.setWebViewClient(wvClient);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int item_id = item.getItemId();

        if(item_id == android.R.id.home){
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 12:
                // onActivityResult runs before onResume, so setting 2 here makes the following
                // onResume reset the state to 1 rather than prompt.
                if(UserPanel.passCodeState == 1)
                    UserPanel.passCodeState = 2;
                break;
        }
    }

    @Override
    protected void onResume() {
        // With state 1 the state becomes 2 first and the passcode screen opens with mode
        // APP_ACCOUNT_FORGET_PASSWORD under request code 6, so resuming after that screen closes
        // resets the state to 1 instead of prompting again. State 2 just returns to 1, and state 0
        // never prompts.
        if(UserPanel.passCodeState == 1) {
            UserPanel.passCodeState = 2;
            Intent it = new Intent(AboutKutai.this, AppPasswordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key_pswd_state", QuickstartPreferences.APP_ACCOUNT_FORGET_PASSWORD);
            it.putExtras(bundle);
            startActivityForResult(it, 6);
        } else if(UserPanel.passCodeState == 2) {
            UserPanel.passCodeState = 1;
        }

        super.onResume();

    }
}
