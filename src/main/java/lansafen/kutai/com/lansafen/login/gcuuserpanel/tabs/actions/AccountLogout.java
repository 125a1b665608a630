/*
 * Shows the signed-in account name and a logout button. Logging out clears the stored login and
 * sends a logout request for this account and registration id through KutaiAPIHandler. It then
 * resets UserPanel's tab index, config and stored address book, and finishes with result 65535.
 * Pressing back instead finishes with result 12, and the same passcode-lock handling as AboutKutai
 * runs on resume and on child results.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.gcu4k.function.MyJSON;
import lansafen.kutai.com.lansafen.gcu4k.function.SharedPreferencesHelper;
import lansafen.kutai.com.lansafen.gcu4k.gcm.QuickstartPreferences;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;
import lansafen.kutai.com.lansafen.login.webapi.KutaiAPIHandler;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

public class AccountLogout extends AppCompatActivity implements View.OnClickListener {

	TextView tvLogoutAccount;
	Button btnLogout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_logout);

		Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar_account_logout);
		tvLogoutAccount = (TextView) findViewById(R.id.logout_account);

		SharedPreferencesHelper sharedPrefs = new SharedPreferencesHelper(
				AccountLogout.this.getApplicationContext(), "WEB_API_PREFERENCES");

		tvLogoutAccount.setText(sharedPrefs.getString("USER_ACCOUNT"));

		setSupportActionBar(myToolbar);
		myToolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener removes itself first so the icon is scaled only once, on the first
				// layout, when the toolbar height is known. Before layout, getHeight returns 0.
				myToolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);

				Bitmap iconHomeBitmap;
				// The icon is a square 70% of the toolbar height, truncated: a 56 px toolbar gives
				// 39 px.
				int height = (int) (myToolbar.getHeight() * 0.7F);

				// Scale the back arrow to the toolbar's height.
				iconHomeBitmap = ((BitmapDrawable) getDrawable(R.mipmap.navigate_left)).getBitmap();
				BitmapDrawable abc = new BitmapDrawable(getResources(),
						Bitmap.createScaledBitmap(iconHomeBitmap, height, height, true));

				myToolbar.setNavigationIcon(abc);
			}
		});

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Settings");

		// The save button in the shared toolbar layout is hidden on this screen.
		ImageButton abc = (ImageButton) myToolbar.findViewById(R.id.toolbar_save);
		abc.setVisibility(View.GONE);

		btnLogout = (Button) findViewById(R.id.btn_logout);
		btnLogout.setOnClickListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int item_id = item.getItemId();

		if (item_id == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		String email, password, register_id;
		SharedPreferencesHelper sharedPrefs = new SharedPreferencesHelper(
				AccountLogout.this.getApplicationContext(), "WEB_API_PREFERENCES");

		// Credentials are read before they are cleared below, because the logout request still
		// needs them.
		email = sharedPrefs.getString("USER_ACCOUNT");
		password = sharedPrefs.getString("USER_PASSWORD");
		register_id = sharedPrefs.getString("REGISTER_ID");

		sharedPrefs.putInt("LOGIN_STATUS", 0);
		sharedPrefs.putString("USER_ACCOUNT", "");
		sharedPrefs.putString("USER_PASSWORD", "");

		try {
			// Load CA.
			CertificateFactory certificateFactory =
					CertificateFactory.getInstance("X.509");

			// The server certificate is loaded from the app's assets and handed to the API
			// handler.
			InputStream caInput = new BufferedInputStream(getAssets().open("www.kutai.com.tw.cer"));
			Certificate ca;

			ca = certificateFactory.generateCertificate(caInput);
			caInput.close();

			KutaiAPIHandler _api = new KutaiAPIHandler(null, "https://data.web-service.example:8553/WEB_SERVICE", getApplicationContext(),
					register_id, email, password, "API_SECRET_PLACEHOLDER", "API_SECRET_PLACEHOLDER", ca);

			_api.set_logout(email, register_id);
		} catch (IOException e) {
			// Errors are only printed. The local logout below runs whether or not the request was
			// sent.
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		}

		// The shared tab index goes back to 0, and the stored address book is replaced by an empty
		// JSON object.
		UserPanel.currentTabIdx = 0;

		UserPanel.mAppConfig.LogOut();

		MyJSON.setJSON(getApplicationContext(), "xxxAddressBook", "{}");

		// 65535 differs from the back-key result 12, so the two ways of leaving return different
		// results.
		setResult(65535);

		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
			case 12:
				// Result 12 arrives before onResume, so the state set to 2 here makes onResume
				// reset it to 1 without a prompt.
				if(UserPanel.passCodeState == 1)
					UserPanel.passCodeState = 2;
				break;
		}
	}

	@Override
	protected void onResume() {
		// Same lock cycle as AboutKutai. State 1 becomes 2 and opens the passcode screen (mode
		// APP_ACCOUNT_FORGET_PASSWORD, request 6), state 2 returns to 1, and state 0 does nothing.
		if(UserPanel.passCodeState == 1) {
			UserPanel.passCodeState = 2;
			Intent it = new Intent(AccountLogout.this, AppPasswordActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("key_pswd_state", QuickstartPreferences.APP_ACCOUNT_FORGET_PASSWORD);
			it.putExtras(bundle);
			startActivityForResult(it, 6);
		} else if(UserPanel.passCodeState == 2) {
			UserPanel.passCodeState = 1;
		}

		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 捕捉返回鍵
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the back key sets 12. Leaving through the toolbar's up button finishes without
			// setting a result here.
			setResult(12);
		}
		return super.onKeyDown(keyCode, event);
	}
}
