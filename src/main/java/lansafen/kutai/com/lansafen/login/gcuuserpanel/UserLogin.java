/*
 * Runs the sign-in screen. Its views are built in code once the root frame has a measured size.
 * Saved login state is read from the WEB_API_PREFERENCES store, and the screen then either
 * forwards straight to UserPanel or sets up the API handler with the push token and a bundled
 * X.509 certificate. Clicks on the login, help, create-account and forgot-password views call
 * request methods on kutaiAPIHandler, and the replies come back as Messages to the handler field.
 * There, msg.what picks the request and a numeric "log" field in the JSON reply picks the outcome.
 * Account creation is a three-step wizard tracked in buttonState, and a successful login is a
 * chain of two calls: the register call, then set_login_status, whose reply stores the account
 * UUID and opens the panel.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.EditTextDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.InputActiveCode;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.OkDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.SaveDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.WarningDialog;
import lansafen.kutai.com.lansafen.gcu4k.function.AppSystemConfig;
import lansafen.kutai.com.lansafen.gcu4k.function.MathFunction;
import lansafen.kutai.com.lansafen.gcu4k.function.MyJSON;
import lansafen.kutai.com.lansafen.gcu4k.function.SharedPreferencesHelper;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions.adapters.MyTextWatch;
import lansafen.kutai.com.lansafen.login.webapi.KutaiAPIHandler;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * The activity is its own click listener, so every clickable view built in onCreate routes to
 * onClick, which tells them apart by comparing the view against these fields by identity.
 */
public class UserLogin extends Activity implements View.OnClickListener {

    private static final String TAG = UserLogin.class.getSimpleName();
	/**
	 * True for display rotations 90 and 270. It chooses between the two button layouts in the
	 * layout callback and is passed to the warning and OK dialogs.
	 */
	boolean bLANDSCAPE;
	AppSystemConfig mAppConfig;
	FrameLayout frameLayoutMain;
	/**
	 * All of these views are created inside the global-layout callback, so they are null until the
	 * first layout pass has run.
	 */
	TextInputLayout textInputLayoutAccount, textInputLayoutPassword,textInputLayoutCreateID , textInputLayoutCreatePswd , textInputLayoutCreatePswd1 , textInputLayoutCreateMail ;
	EditText etAccount,etPassword , etCreateId, etCreatePswd , etCreatePswd1 , etCreateMail;
	/**
	 * btnNext and btnCancel are only created in the portrait branch and stay null in landscape,
	 * where the creation wizard cannot be reached.
	 */
	Button btnLogin,btnCancel,btnNext;
	/**
	 * tvCreateAccount, tvForgetPswd and tvLogin exist only in portrait, which is why onClick
	 * checks tvCreateAccount for null before opening the help menu.
	 */
	TextView tvHelp,tvCreateAccount ,tvForgetPswd , tvLogin;
    /**
     * Replaced by a new ProgressDialog each time a request shows one, so the handler always
     * dismisses the most recently assigned instance.
     */
    ProgressDialog pd;




    public static final String WEP_API_URL = "https://data.vendor.example:8553/WEB_SERVICE";
    public static final boolean GET_CERTIFICATIONSERVER = true;
    public static final boolean TEST_SERVER = false;
    /**
     * Built in onCreate only when the user is not already logged in and the certificate asset
     * loads. Otherwise it stays null, and every request path in onClick and in the handler calls
     * through it.
     */
    KutaiAPIHandler kutaiAPIHandler;

    String testToken = "TEST_TOKEN";

    /**
     * Copied from the LOGIN_STATUS preference in onCreate. The value 1 sends the user straight to
     * UserPanel and also decides whether onDestroy unregisters the receiver. The field is not
     * changed when the register reply later writes LOGIN_STATUS to preferences.
     */
    int loginStatus;
    /**
     * VERSION_STATUS preference. The value 0 makes onCreate force a logged-out state once and then
     * store 1.
     */
    int verStatus;
    /**
     * Wizard values captured by btnNext in steps 1, 2 and 3. strCreateMail taken in step 2 is
     * reused in step 3 when set_account_status is called.
     */
    String strCreateID,strCreatePwd,strCreateMail;
    LocalBroadcastManager localBroadcastManager;
    /**
     * Selects which request the certification-server reply continues. It is only read in that
     * handler case.
     */
    int checkCertification;
    /**
     * Used as the JSON key in the packet that mService sends.
     */
    String strMac;

    /**
     * Wizard step: 0 is the login form, 1 is ID entry, 2 is e-mail entry waiting for the server
     * check, and 3 is password entry waiting for creation. CHECK_ACCOUNT and CREATE_ACCOUNT
     * replies are ignored unless the step matches, so a reply that arrives after Cancel has no
     * effect.
     */
    int buttonState = 0;
    /**
     * Created without an explicit Looper, so it binds to the thread that constructs the activity.
     * All reply handling and view changes below therefore run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any arg1 other than 2 skips all reply handling and goes to the else branch, which
            // dismisses pd and shows the link-error dialog. Every case below therefore runs with
            // arg1 equal to 2.
            if (msg.arg1 == 2) {
                JSONObject jb;
                String jsonString;
                switch (msg.what) {
                    case KutaiAPIHandler.GET_CERTIFICATION_SERVER:
                        // certification server answered; continue the pending step
                        if(msg.arg1 == KutaiAPIHandler.API_STATUS_SUCCESS){
                            // 33 and 34 open the panel only when loginStatus is 1, 21 asks the
                            // server to resend the activation code, and 1 repeats the push
                            // registration. Any other value does nothing.
                            switch (checkCertification){
                                case 33:
                                    if (loginStatus == 1) {
                                        actionLogin();
                                    }
                                    break;
                                case 21:
                                    kutaiAPIHandler.push_app_resendactivecode();
                                    break;
                                case 34:
                                    if (loginStatus == 1) {
                                        actionLogin();
                                    }
                                    break;
                                case 1:
                                    kutaiAPIHandler.push_notification_register();
                                    break;

                            }
                        } else {
                            // The OK button of this dialog finishes the activity, because none of
                            // the pending steps can continue without the certification server.
                            String alert = getString(R.string.https_server_link_error);
                            WarningDialog.VDialogClickListener listener = new WarningDialog.VDialogClickListener(){
                                @Override
                                public void BtnClickOK() {
                                    UserLogin.this.finish();
                                }
                            };
                            new WarningDialog(UserLogin.this,alert,listener,bLANDSCAPE);
                        }
                        break;
                    case KutaiAPIHandler.PUSH_API_REGISTER:
                        // login result
                        Log.e(TAG, msg.getData().toString());
                        if(msg.arg1 == KutaiAPIHandler.API_STATUS_SUCCESS){
                            try {
                                // The reply body sits in the data Bundle under the string form of
                                // msg.what; for example, what 5 uses the key "5". A missing entry
                                // makes this case do nothing, and pd stays shown.
                                if (msg.getData().get(String.valueOf(msg.what)) != null) {
                                    jsonString = msg.getData().get(String.valueOf(msg.what)).toString();

                                    jb = new JSONObject(jsonString);
                                    // On "success", pd is dismissed and the account, password and
                                    // push token are saved, serial_id is reset to "0" and
                                    // LOGIN_STATUS becomes 1. The handler then receives the
                                    // credentials and set_login_status is requested. Its
                                    // SET_LOGIN_STATUS reply completes the login.
                                    if (jb.get("result").equals("success")) {
                                        pd.dismiss();
                                        SharedPreferencesHelper sph = new SharedPreferencesHelper(getApplicationContext(), "WEB_API_PREFERENCES");
                                        sph.putString("USER_ACCOUNT", etAccount.getText().toString());
                                        sph.putString("USER_PASSWORD", etPassword.getText().toString());
                                        sph.putString("USER_PUSH_TOKEN", old_register_id);
                                        sph.putString("serial_id", "0");
                                        sph.putInt("LOGIN_STATUS", 1);
                                        kutaiAPIHandler.updateAccoutPassword(etAccount.getText().toString(), etPassword.getText().toString(), old_register_id);
                                        kutaiAPIHandler.set_login_status(etAccount.getText().toString(), old_register_id);
                                    } else {
                                        pd.dismiss();
                                        // Log 18 opens the activation-code dialog, whose entered
                                        // code goes to push_app_account_validation; the reply
                                        // arrives as case 20. Any other value shows the
                                        // account-error warning. A missing "log" key throws
                                        // JSONException, which is caught below, leaving pd
                                        // dismissed and no dialog shown.
                                        if (jb.getInt("log") == 18) {
                                            InputActiveCode.VDialogClickListener listener1 = new InputActiveCode.VDialogClickListener() {
                                                @Override
                                                public void BtnClickEnter(String activeCode) {
                                                    String strGCLID = etAccount.getText().toString();
                                                    String strGCLPW = etPassword.getText().toString();
                                                    try {
                                                        // If opening or parsing the certificate asset
                                                        // throws, the exception is printed and the
                                                        // validation request is never sent.
                                                        InputStream caInput = new BufferedInputStream(getAssets().open("www.kutai.com.tw.cer"));
                                                        CertificateFactory cf = CertificateFactory.getInstance("X.509");
                                                        Certificate ca;
                                                        try {
                                                            ca = cf.generateCertificate(caInput);

                                                        } finally {
                                                            caInput.close();
                                                        }
                                                        kutaiAPIHandler.push_app_account_validation(activeCode);
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    } catch (CertificateException e) {
                                                        e.printStackTrace();
                                                    }

                                                }

                                                @Override
                                                public void BtnClickCancel() {

                                                }
                                            };
                                            new InputActiveCode(UserLogin.this,listener1);
                                        } else {
                                            WarningDialog.VDialogClickListener listener2 = new WarningDialog.VDialogClickListener(){
                                                @Override
                                                public void BtnClickOK() {

                                                }
                                            };
                                            String alert = getString(R.string.login_account_error);
                                            new WarningDialog(UserLogin.this,alert,listener2,bLANDSCAPE);
                                        }
                                    }
                                }
                            } catch (org.json.JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case KutaiAPIHandler.FORGET_PASSWORD:
                        // forgotten password request result
                        try {
                            // Log 11 shows the password-sent message and any other value shows the
                            // e-mail-unavailable message. These two dialogs use the constructor
                            // without the orientation flag.
                            jsonString = msg.getData().get(String.valueOf(msg.what)).toString();

                            jb = new JSONObject(jsonString);
                            if (jb.getInt("log") == 11) {
                                    WarningDialog.VDialogClickListener lstrwnglg = new WarningDialog.VDialogClickListener(){
                                        @Override
                                        public void BtnClickOK() {

                                        }
                                    };
                                    String alert = getString(R.string.get_password_success);
                                    new WarningDialog(UserLogin.this,alert,lstrwnglg);
                            } else {
                                    WarningDialog.VDialogClickListener lstrwnglg = new WarningDialog.VDialogClickListener(){
                                        @Override
                                        public void BtnClickOK() {

                                        }
                                    };
                                    String alert = getString(R.string.email_unavailable);
                                    new WarningDialog(UserLogin.this,alert,lstrwnglg);
                            }
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case KutaiAPIHandler.CHECK_ACCOUNT:
                        // e-mail availability check while creating an account
                        if (buttonState == 2 && msg.arg1 == KutaiAPIHandler.API_STATUS_SUCCESS) {
                            try {
                                jsonString = msg.getData().get(String.valueOf(msg.what)).toString();

                                jb = new JSONObject(jsonString);
                                if (jb.getInt("log") == 17) {
                                    buttonState = 3;
                                    textInputLayoutCreateMail.setVisibility(View.GONE);
                                    textInputLayoutCreatePswd.setVisibility(View.VISIBLE);
                                    textInputLayoutCreatePswd1.setVisibility(View.VISIBLE);
                                } else {
                                    WarningDialog.VDialogClickListener lstrwnglg = new WarningDialog.VDialogClickListener(){
                                        @Override
                                        public void BtnClickOK() {

                                        }
                                    };
                                    String alert = getString(R.string.mail_already_exists);
                                    new WarningDialog(UserLogin.this,alert,lstrwnglg);
                                }
                            } catch (org.json.JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case KutaiAPIHandler.CREATE_ACCOUNT:
                        // account creation result
                        if(buttonState == 3 && msg.arg1 == KutaiAPIHandler.API_STATUS_SUCCESS) {
                            try {
                                jsonString = msg.getData().get(String.valueOf(msg.what)).toString();
                                jb = new JSONObject(jsonString);
                                if (jb.getInt("log") == 2) {
                                    buttonState = 0;
                                    textInputLayoutCreateMail.setVisibility(View.GONE);
                                    textInputLayoutCreatePswd.setVisibility(View.GONE);
                                    textInputLayoutCreatePswd1.setVisibility(View.GONE);
                                    textInputLayoutAccount.setVisibility(View.VISIBLE);
                                    textInputLayoutPassword.setVisibility(View.VISIBLE);
                                    textInputLayoutAccount.getEditText().setText("");
                                    textInputLayoutPassword.getEditText().setText("");
                                    btnCancel.setVisibility(View.GONE);
                                    btnLogin.setVisibility(View.VISIBLE);
                                    btnNext.setVisibility(View.GONE);
                                    tvHelp.setVisibility(View.VISIBLE);
                                    WarningDialog.VDialogClickListener lstrwnglg = new WarningDialog.VDialogClickListener(){
                                        @Override
                                        public void BtnClickOK() {

                                        }
                                    };
                                    String alert = getString(R.string.create_account_success);
                                    new WarningDialog(UserLogin.this,alert,lstrwnglg);
                                } else {
                                    WarningDialog.VDialogClickListener lstrwnglg = new WarningDialog.VDialogClickListener(){
                                        @Override
                                        public void BtnClickOK() {

                                        }
                                    };
                                    String alert = getString(R.string.create_faile);
                                    new WarningDialog(UserLogin.this,alert,lstrwnglg);
                                }
                            } catch (org.json.JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Reply to push_app_account_validation, which is sent from the activation-code
                    // dialog.
                    case 20:
                        // activation code validation result
                        if (msg.arg1 == 2) {
                            try {
                                if (msg.getData().get(String.valueOf(msg.what)) != null) {
                                    jsonString = msg.getData().get(String.valueOf(msg.what)).toString();
                                    jb = new JSONObject(jsonString);
                                    // Statuses 19 and 22 only show an OK dialog with a message.
                                    // Status 21 requires non-empty account and password fields and
                                    // then repeats the push registration behind a new progress
                                    // dialog, which leads back into the PUSH_API_REGISTER case.
                                    // Empty fields get a "Required" error instead.
                                    int status = jb.getInt("log");
                                    if (status == 19) {
                                        etAccount.getText().toString();
                                        etPassword.getText().toString();
                                        String strError = getString(R.string.login_activation_code_expired);
                                        String strNewActivationCode = getString(R.string.login_new_activation_code);
                                        OkDialog.VDialogClickListener listener = new OkDialog.VDialogClickListener() {
                                            @Override
                                            public void BtnClickOk() {

                                            }
                                        };
                                        new OkDialog(UserLogin.this, strError, strNewActivationCode, listener, bLANDSCAPE);
                                    } else if (status == 22) {
                                        String strError = getString(R.string.login_activation_code_error);
                                        String strLoginAgain = getString(R.string.login_re_login);
                                        OkDialog.VDialogClickListener listener = new OkDialog.VDialogClickListener() {
                                            @Override
                                            public void BtnClickOk() {

                                            }
                                        };
                                        new OkDialog(UserLogin.this, strError, strLoginAgain, listener, bLANDSCAPE);
                                    } else if (status == 21) {
                                        String strGCLID = etAccount.getText().toString();
                                        String strGCLPW = etPassword.getText().toString();
                                        if (!TextUtils.isEmpty(strGCLID) && !TextUtils.isEmpty(strGCLPW)) {
                                            kutaiAPIHandler.push_notification_register();
                                            pd = new ProgressDialog(UserLogin.this, R.style.AppCompatAlertDialogStyle);
                                            pd.setMessage("Loading");
                                            pd.show();
                                        } else {
                                            etAccount.setError("Required");
                                            etPassword.setError("Required");
                                        }
                                    }
                                }
                            } catch (org.json.JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case KutaiAPIHandler.SET_LOGIN_STATUS:
                        // account uuid result; on success go to the user panel
                        Log.e(TAG, msg.getData().toString());
                        if (msg.arg1 == KutaiAPIHandler.API_STATUS_SUCCESS) {
                            try {
                                if (msg.getData().get(String.valueOf(msg.what)) != null) {
                                    jsonString = msg.getData().get(String.valueOf(msg.what)).toString();
                                    // A body shorter than two characters cannot hold a JSON
                                    // object, so it is dropped before parsing; for example, "" or
                                    // "{" returns here.
                                    if(jsonString.length() < 2)return;
                                    jb = new JSONObject(jsonString);
                                    // account_uuid is written as USER_ACCOUNT_UUID before
                                    // actionLogin is called. A non-success reply leaves the screen
                                    // as it is, with no dialog.
                                    if (jb.get("result").equals("success")) {
                                        Context context = getBaseContext();
                                        SharedPreferencesHelper sph = new SharedPreferencesHelper(context, "WEB_API_PREFERENCES");
                                        sph.putString("USER_ACCOUNT_UUID", jb.get("account_uuid").toString());
                                        actionLogin();
                                    } else {
                                        int nError = jb.getInt("log");
                                    }
                                }
                            } catch (org.json.JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            } else {
                // Covers every reply whose arg1 is not 2, including network failures of any
                // request, and always shows the link-error warning.
                pd.dismiss();
                WarningDialog.VDialogClickListener listener = new WarningDialog.VDialogClickListener() {
                    @Override
                    public void BtnClickOK() {

                    }
                };
                String alert = getString(R.string.https_server_link_error);
                new WarningDialog(UserLogin.this, alert, listener, bLANDSCAPE);
            }
        }
    };









    /**
     * Push registration token passed to the API handler. It starts as the REGISTER_ID preference
     * and is replaced by a newer Firebase token in onCreate or at login, or by the value in the
     * receiver's broadcast.
     */
    String old_register_id = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The rotation is relative to the display's natural orientation: 0 and 180 count as
		// portrait, and 90 and 270 as landscape.
		Display getOrient = getWindowManager().getDefaultDisplay();
        int intOrient = getOrient.getRotation();
		switch(intOrient) {
			case Surface.ROTATION_0: {
				bLANDSCAPE = false;
			}
				break;
			case Surface.ROTATION_90: {
				bLANDSCAPE = true;
			}
				break;
			case Surface.ROTATION_180: {
				bLANDSCAPE = false;
			}
				break;
			case Surface.ROTATION_270: {
				bLANDSCAPE = true;
			}
				break;
		}
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
		mAppConfig = new AppSystemConfig(UserLogin.this);
		MathFunction.updateLanguage(UserLogin.this , mAppConfig.ReadInteger("language"));
		setContentView(R.layout.activity_temp_framelayout);
		frameLayoutMain = (FrameLayout)findViewById(R.id.FrameLayoutTemp);
		// View sizes are zero before layout, so everything is built in a global-layout callback.
		// The listener removes itself first, so the views are added only once even though adding
		// them triggers further layout passes.
		ViewTreeObserver vto = frameLayoutMain.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				frameLayoutMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);

				FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
				int intHeight = frameLayoutMain.getHeight();
				int intWidth = frameLayoutMain.getWidth();

				int intDpi = getResources().getDisplayMetrics().densityDpi;
				float fFont = getResources().getDisplayMetrics().scaledDensity;
				// Every size scales from one seventh of the frame height. Example for a 720×1400
				// px frame: intForSize is 200, the logo side is 360 (200×2×0.9), logo x is
				// (720−360)/2 = 180, and logo y is 1400×15/527 = 39 after integer division. The
				// account row sits at y 400 and the password row at y 800, each 300 tall.
				int intForSize = intHeight / 7;
				int intImgHL = 15;
				int intImgS = (int) (intForSize * 2 * 0.9f);
				int intPadingIMGx = (intWidth - intImgS) / 2;
				int intPadingIMGy = intHeight * intImgHL / 527;

				ImageView imageViewLOG = new ImageView(UserLogin.this);
				imageViewLOG.setX(intPadingIMGx);
				imageViewLOG.setY(intPadingIMGy);
				imageViewLOG.setBackgroundResource(R.mipmap.my_log);
				frameLayoutMain.addView(imageViewLOG,intImgS,intImgS);
				// Row height of 1.5×intForSize for the text-input layouts. The variable is later
				// reused as the x offset of the Login button.
				int intForSize2 = (int) (intForSize * 1.5f);
					textInputLayoutAccount =  new TextInputLayout(UserLogin.this);
					textInputLayoutAccount.setX(0);
					textInputLayoutAccount.setY(intForSize * 2);
					textInputLayoutAccount.setBackgroundColor(Color.TRANSPARENT);
					frameLayoutMain.addView(textInputLayoutAccount, intWidth, intForSize2);

					etAccount = new EditText(UserLogin.this);

					etAccount.setHint(getString(R.string.login_account));
					etAccount.setSingleLine(true);
					etAccount.setTextSize(TypedValue.COMPLEX_UNIT_PX,intForSize/2);
					etAccount.setInputType(InputType.TYPE_CLASS_TEXT);
					etAccount.addTextChangedListener(new MyTextWatch());

					textInputLayoutAccount.addView(etAccount , llp);

					// The create-ID, create-mail and first create-password fields share the
					// account field's y, and the second create-password field shares the password
					// field's y. Only one field per row is visible at a time; onClick and the
					// handler switch between them.
					textInputLayoutCreateID =  new TextInputLayout(UserLogin.this);
					textInputLayoutCreateID.setX(0);
					textInputLayoutCreateID.setY(intForSize * 2);
					textInputLayoutCreateID.setBackgroundColor(Color.TRANSPARENT);
					frameLayoutMain.addView(textInputLayoutCreateID, intWidth, intForSize2);

					etCreateId = new EditText(UserLogin.this);

					etCreateId.setHint(getString(R.string.create_id));
					etCreateId.setSingleLine(true);
					etCreateId.setTextSize(TypedValue.COMPLEX_UNIT_PX,intForSize/2);
					etCreateId.setInputType(InputType.TYPE_CLASS_TEXT);
					etCreateId.addTextChangedListener(new MyTextWatch());
					textInputLayoutCreateID.addView(etCreateId , llp);
					textInputLayoutCreateID.setVisibility(View.GONE);

					textInputLayoutCreateMail =  new TextInputLayout(UserLogin.this);
					textInputLayoutCreateMail.setX(0);
					textInputLayoutCreateMail.setY(intForSize * 2);
					textInputLayoutCreateMail.setBackgroundColor(Color.TRANSPARENT);
					frameLayoutMain.addView(textInputLayoutCreateMail, intWidth, intForSize2);

					etCreateMail = new EditText(UserLogin.this);

					etCreateMail.setHint(getString(R.string.create_mail));
					etCreateMail.setSingleLine(true);
					etCreateMail.setTextSize(TypedValue.COMPLEX_UNIT_PX,intForSize/2);
					etCreateMail.setInputType(InputType.TYPE_CLASS_TEXT);
					etCreateMail.addTextChangedListener(new MyTextWatch());

					textInputLayoutCreateMail.addView(etCreateMail , llp);
					textInputLayoutCreateMail.setVisibility(View.GONE);

					textInputLayoutCreatePswd =  new TextInputLayout(UserLogin.this);
					textInputLayoutCreatePswd.setX(0);
					textInputLayoutCreatePswd.setY(intForSize * 2);
					textInputLayoutCreatePswd.setBackgroundColor(Color.TRANSPARENT);
					frameLayoutMain.addView(textInputLayoutCreatePswd, intWidth, intForSize2);

					etCreatePswd = new EditText(UserLogin.this);

					etCreatePswd.setHint(getString(R.string.create_password));
					etCreatePswd.setSingleLine(true);
					etCreatePswd.setTextSize(TypedValue.COMPLEX_UNIT_PX,intForSize/2);
					// The web-password variation masks the input. The three password fields use
					// textWatchPassword, which filters characters and caps the length at 16, while
					// the other fields use MyTextWatch.
					etCreatePswd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
					etCreatePswd.addTextChangedListener(new textWatchPassword());

					textInputLayoutCreatePswd.addView(etCreatePswd , llp);
					textInputLayoutCreatePswd.setVisibility(View.GONE);

					textInputLayoutPassword =  new TextInputLayout(UserLogin.this);
					textInputLayoutPassword.setX(0);
					textInputLayoutPassword.setY(intForSize * 4);
					textInputLayoutPassword.setBackgroundColor(Color.TRANSPARENT);
					frameLayoutMain.addView(textInputLayoutPassword, intWidth, intForSize2);

					etPassword = new EditText(UserLogin.this);

					etPassword.setHint(getString(R.string.login_password));
					etPassword.setSingleLine(true);
					etPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX,intForSize/2);
					etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
					etPassword.addTextChangedListener(new textWatchPassword());
					textInputLayoutPassword.addView(etPassword , llp);

					textInputLayoutCreatePswd1 =  new TextInputLayout(UserLogin.this);
					textInputLayoutCreatePswd1.setX(0);
					textInputLayoutCreatePswd1.setY(intForSize * 4);
					textInputLayoutCreatePswd1.setBackgroundColor(Color.TRANSPARENT);
					frameLayoutMain.addView(textInputLayoutCreatePswd1, intWidth, intForSize2);

					etCreatePswd1 = new EditText(UserLogin.this);

					etCreatePswd1.setHint(getString(R.string.create_password_again));
					etCreatePswd1.setSingleLine(true);
					etCreatePswd1.setTextSize(TypedValue.COMPLEX_UNIT_PX,intForSize/2);
					etCreatePswd1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
					etCreatePswd1.addTextChangedListener(new textWatchPassword());
					textInputLayoutCreatePswd1.addView(etCreatePswd1 , llp);
					textInputLayoutCreatePswd1.setVisibility(View.GONE);



				// In landscape the Login button is 2×intForSize wide, centred horizontally at y
				// 5.5×intForSize, and the help text fills the width to its right. No wizard
				// buttons or help-menu links are built in this branch.
				if(bLANDSCAPE){
				intForSize2 = intForSize*2;
				intForSize2 = (intWidth-intForSize2)/2;
				btnLogin = new Button(UserLogin.this);
				btnLogin.setX(intForSize2);
				int intY2 = (int) (intForSize*5.5f);
				btnLogin.setY(intY2);
				btnLogin.setBackground(getResources().getDrawable(R.drawable.button_rounde));
				btnLogin.setText(getString(R.string.login));
				btnLogin.setTextSize(TypedValue.COMPLEX_UNIT_PX,intForSize/2);
				btnLogin.setOnClickListener(UserLogin.this);
				frameLayoutMain.addView(btnLogin,(intForSize*2),intForSize);

				tvHelp = new TextView(UserLogin.this);
				tvHelp.setX(intForSize2+(intForSize*2));
				tvHelp.setY(intY2);
				tvHelp.setWidth(intWidth-(intForSize2+(intForSize*2)));
				tvHelp.setHeight(intForSize);
				tvHelp.setBackgroundColor(Color.TRANSPARENT);
				tvHelp.setGravity(Gravity.CENTER);
				tvHelp.setText(getString(R.string.login_help));
				tvHelp.setOnClickListener(UserLogin.this);
				tvHelp.setTextSize(TypedValue.COMPLEX_UNIT_PX,((intForSize/2)*0.8f));
				tvHelp.setTextColor(0xFF0080FF);
				frameLayoutMain.addView(tvHelp,flp);}else{

					// Portrait example with intForSize 200 and width 720: intForSizeX is 100, the
					// buttons are 200×100 and the button row is at y 1000+100 = 1100. Login x is
					// (720−200)/2 = 260, Next x is 100, and Cancel x is 720−100−200 = 420. The
					// help text sits below at y 1200.
					int intForSizeY = (int) (intForSize*5f);
					int intForSizeX = intForSize/2;
					intForSize2 = intForSizeX*2;
					intForSize2 = (intWidth-intForSize2)/2;
					btnLogin = new Button(UserLogin.this);
					btnLogin.setX(intForSize2);
					intForSizeY += intForSizeX;
					btnLogin.setY(intForSizeY);
					btnLogin.setBackground(getResources().getDrawable(R.drawable.button_rounde));
					btnLogin.setText(getString(R.string.login));
					btnLogin.setTextSize(TypedValue.COMPLEX_UNIT_PX,(intForSizeX*0.5f));
					btnLogin.setOnClickListener(UserLogin.this);
					frameLayoutMain.addView(btnLogin,(intForSizeX*2),intForSizeX);

					btnNext = new Button(UserLogin.this);
					btnCancel = new Button(UserLogin.this);
					btnNext.setX(intForSizeX);
					btnNext.setY(intForSizeY);
					btnNext.setBackground(getResources().getDrawable(R.drawable.button_rounde));
					btnNext.setText("Next");
					btnNext.setTextSize(TypedValue.COMPLEX_UNIT_PX,(intForSizeX*0.5f));
					btnNext.setOnClickListener(UserLogin.this);
					btnNext.setTextColor(Color.WHITE);

					btnCancel.setX(intWidth-intForSizeX-(intForSizeX*2));
					btnCancel.setY(intForSizeY);
					btnCancel.setBackground(getResources().getDrawable(R.drawable.button_rounde));
					btnCancel.setText("Cancel");
					btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX,(intForSizeX*0.5f));
					btnCancel.setOnClickListener(UserLogin.this);
					btnCancel.setTextColor(Color.WHITE);

					frameLayoutMain.addView(btnNext,(intForSizeX*2),intForSizeX);
					frameLayoutMain.addView(btnCancel,(intForSizeX*2),intForSizeX);
					btnNext.setVisibility(View.GONE);
					btnCancel.setVisibility(View.GONE);

					tvHelp = new TextView(UserLogin.this);
					tvHelp.setX(0);
					tvHelp.setY(intForSizeY+intForSizeX);
					tvHelp.setWidth(intWidth);
					tvHelp.setHeight(intForSizeX);
					tvHelp.setBackgroundColor(Color.TRANSPARENT);
					tvHelp.setGravity(Gravity.CENTER);
					tvHelp.setText(getString(R.string.login_help));
					tvHelp.setOnClickListener(UserLogin.this);
					tvHelp.setTextSize(TypedValue.COMPLEX_UNIT_PX,(intForSizeX*0.5f));
					tvHelp.setTextColor(0xFF0080FF);
					frameLayoutMain.addView(tvHelp,flp);


					// The help-menu links are stacked at 3, 4 and 5 times intForSize and stay
					// hidden until tvHelp is clicked.
					tvCreateAccount = new TextView(UserLogin.this);
					tvForgetPswd = new TextView(UserLogin.this);
					tvLogin = new TextView(UserLogin.this);
					tvCreateAccount.setX(0);
					tvCreateAccount.setY(intForSize*3);
					tvCreateAccount.setWidth(intWidth);
					tvCreateAccount.setHeight(intForSizeX);
					tvCreateAccount.setBackgroundColor(Color.TRANSPARENT);
					tvCreateAccount.setGravity(Gravity.CENTER);
					tvCreateAccount.setText(getString(R.string.login_crate_account));
					tvCreateAccount.setOnClickListener(UserLogin.this);
					tvCreateAccount.setTextSize(TypedValue.COMPLEX_UNIT_PX,(intForSizeX*0.5f));
					tvCreateAccount.setTextColor(0xFF0080FF);
					tvCreateAccount.setVisibility(View.GONE);
					frameLayoutMain.addView(tvCreateAccount,flp);

					tvForgetPswd.setX(0);
					tvForgetPswd.setY(intForSize*4);
					tvForgetPswd.setWidth(intWidth);
					tvForgetPswd.setHeight(intForSizeX);
					tvForgetPswd.setBackgroundColor(Color.TRANSPARENT);
					tvForgetPswd.setGravity(Gravity.CENTER);
					tvForgetPswd.setText(getString(R.string.login_forget_pswd));
					tvForgetPswd.setOnClickListener(UserLogin.this);
					tvForgetPswd.setTextSize(TypedValue.COMPLEX_UNIT_PX,(intForSizeX*0.5f));
					tvForgetPswd.setTextColor(0xFF0080FF);
					tvForgetPswd.setVisibility(View.GONE);
					frameLayoutMain.addView(tvForgetPswd,flp);
					tvLogin.setX(0);
					tvLogin.setY(intForSize*5);
					tvLogin.setWidth(intWidth);
					tvLogin.setHeight(intForSizeX);
					tvLogin.setBackgroundColor(Color.TRANSPARENT);
					tvLogin.setGravity(Gravity.CENTER);
					tvLogin.setText(getString(R.string.login));
					tvLogin.setOnClickListener(UserLogin.this);
					tvLogin.setTextSize(TypedValue.COMPLEX_UNIT_PX,(intForSizeX*0.5f));
					tvLogin.setTextColor(0xFF0080FF);
					tvLogin.setVisibility(View.GONE);
					frameLayoutMain.addView(tvLogin,flp);

				}
			}
		});


        // Prepared here but not shown. The login paths assign and show their own dialog before
        // sending a request.
        pd = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        pd.setMessage("Loading");

        SharedPreferencesHelper sph = new SharedPreferencesHelper(getApplicationContext(), "WEB_API_PREFERENCES");

        loginStatus = sph.getInt("LOGIN_STATUS");
        verStatus = sph.getInt("VERSION_STATUS");
        final String register_id = FirebaseInstanceId.getInstance().getToken();
        old_register_id = sph.getString("REGISTER_ID");
        // A VERSION_STATUS of 0 forces the logged-out state and stores 1, so this reset runs only
        // until the preference has been written.
        if (verStatus == 0) {
            verStatus = 1;
            loginStatus = 0;
            sph.putInt("LOGIN_STATUS", 0);
            sph.putInt("VERSION_STATUS", verStatus);
        }
        // When already logged in, the screen forwards to UserPanel at once, and neither the
        // receiver nor the API handler is set up. This matches the loginStatus test in onDestroy.
        if (loginStatus == 1) {
            Log.d(TAG, "Old_Register_ID:" + old_register_id);
            actionLogin();
        } else {
            // A null Firebase token keeps the stored REGISTER_ID. A non-null token that differs
            // replaces it in both the field and preferences.
            if (register_id != null) {
                if (!register_id.equals(old_register_id)) {
                    old_register_id = register_id;
                    sph.putString("REGISTER_ID", old_register_id);
                }
            }
            // The receiver is registered only in this branch, and onDestroy unregisters it under
            // the same loginStatus condition.
            IntentFilter intentFilter = new IntentFilter("lansafen.kutai.com.lansafen.action.GCM.REGISTOR.ID");
            intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
            localBroadcastManager.registerReceiver(mReceiver, intentFilter);
            Log.d(TAG, "Old_Register_ID:" + old_register_id);
            try {
                // The parsed certificate is handed to the API handler together with an empty
                // account and password, which login later fills in through updateAccoutPassword.
                // If opening or parsing the asset throws, the constructor call is skipped and
                // kutaiAPIHandler stays null.
                InputStream caInput = new BufferedInputStream(this.getAssets().open("www.kutai.com.tw.cer"));
                Certificate ca;
                CertificateFactory cf = null;
                try {
                    cf = CertificateFactory.getInstance("X.509");
                    ca = cf.generateCertificate(caInput);

                } finally {
                    caInput.close();
                }
                String strGCLID = "";
                String strGCLPW = "";
                kutaiAPIHandler = new KutaiAPIHandler(handler,WEP_API_URL,this,old_register_id,strGCLID,strGCLPW,"API_CREDENTIAL_PLACEHOLDER","API_CREDENTIAL_PLACEHOLDER",ca);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (CertificateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * CLEAR_TOP together with finish leaves no login screen under UserPanel, so Back from the
     * panel does not return here.
     */
    private void actionLogin() {
        Intent intent = new Intent(UserLogin.this, UserPanel.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    /**
     * Opens a TCP socket with a 2000 ms connect timeout and sends one framed packet whose JSON
     * maps strMac to the push token. It then waits 22 sleeps of 100 ms (i runs from 0 to loop+1
     * inclusive, 2.2 s in total) and closes without reading anything. It blocks, so Android
     * rejects it on the main thread. An IOException from connect or write is printed and ends the
     * run.
     */
    final Runnable mService = new Runnable(){
        final int SocketServerPORT = 8081;
        @Override
        public void run() {
            InetSocketAddress remoteAddr = new InetSocketAddress("203.0.113.10",SocketServerPORT);
            Socket socket = new Socket();
            try {
                socket.connect(remoteAddr,2000);
                InputStream iStream = socket.getInputStream();
                OutputStream oStream = socket.getOutputStream();
                byte[] buffer = new byte[512];
                JSONObject jb = new JSONObject();
                int iLength = 0;
                int SLeepInt = 100;
                int loop = 20;
                try {
                    jb.put(strMac, old_register_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The 512-byte buffer is larger than the at most 256 bytes that data_JsonInfo can
                // write into it.
                iLength = data_JsonInfo(buffer,jb);
                oStream.write(buffer,0,iLength);
                for(int i = 0 ; i <= loop + 1; i++){
                    SystemClock.sleep(SLeepInt);
                }
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns true only when Play services reports SUCCESS. A user-resolvable error shows the
     * platform error dialog with request code 9000, and any other error finishes the activity;
     * both of these return false.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, 9000).show();
            } else {
                finish();
            }
            return false;
        }
        return true;
    }


	@Override
	protected void onDestroy() {
        // Unregisters only when onCreate registered the receiver, that is, when the stored status
        // was not 1.
        if (loginStatus != 1) {
            localBroadcastManager.unregisterReceiver(mReceiver);
        }
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
        // Cancel returns to step 0 and shows the login form again, hiding all four creation fields
        // whatever step was showing.
        if(v == btnCancel){
            buttonState = 0;
            btnCancel.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
            btnLogin.setVisibility(View.VISIBLE);
            tvHelp.setVisibility(View.VISIBLE);
            textInputLayoutAccount.setVisibility(View.VISIBLE);
            textInputLayoutPassword.setVisibility(View.VISIBLE);
            textInputLayoutCreateID.setVisibility(View.GONE);
            textInputLayoutCreateMail.setVisibility(View.GONE);
            textInputLayoutCreatePswd.setVisibility(View.GONE);
            textInputLayoutCreatePswd1.setVisibility(View.GONE);
        }else
        if(v == btnNext){
            // Step 1 advances locally once an ID is entered. Step 2 only sends the e-mail check
            // and waits for the CHECK_ACCOUNT reply to advance. Step 3 sends the creation request
            // only when the password is non-empty and both entries are equal, otherwise it flags
            // the confirmation field. Empty input leaves the step unchanged.
            switch (buttonState) {
                case 1:
                    strCreateID = etCreateId.getText().toString();
                    if (strCreateID.length() != 0) {
                        buttonState = 2;
                        textInputLayoutCreateID.setVisibility(View.GONE);
                        textInputLayoutCreateMail.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    strCreateMail = etCreateMail.getText().toString();
                    if (strCreateMail.length() != 0) {
                        kutaiAPIHandler.get_account_status(strCreateMail);
                    }
                    break;
                case 3:
                    strCreatePwd = etCreatePswd.getText().toString();
                    if (strCreatePwd.length() != 0) {
                        String strGet = etCreatePswd1.getText().toString();
                        if (strCreatePwd.equals(strGet)) {
                            kutaiAPIHandler.set_account_status(strCreateMail, strCreatePwd, strCreateID);
                        } else {
                            etCreatePswd1.setError("Password Error");
                        }
                    }
                    break;
            }
        }else
        if(v == btnLogin){
            final String userAccount = etAccount.getText().toString();
            final String userPassword = etPassword.getText().toString();
            // Both fields get the "Required" error when either one is empty.
            if(TextUtils.isEmpty(userAccount) || TextUtils.isEmpty(userPassword)){
                etAccount.setError("Required");
                etPassword.setError("Required");
            }else {
                // The request is sent only after the user confirms the SaveDialog; NO does
                // nothing. On YES, a non-null Firebase token that differs replaces old_register_id
                // before the credentials and token go to the handler. The reply arrives as
                // PUSH_API_REGISTER.
                SaveDialog.VDialogClickListener lstr = new SaveDialog.VDialogClickListener(){
                    @Override
                    public void BtnClickYES(int mode) {
                        String old_token = FirebaseInstanceId.getInstance().getToken();
                        if(old_token != null && !old_token.equals(old_register_id)) {
                            old_register_id = old_token;
                        }
                        kutaiAPIHandler.updateAccoutPassword(userAccount, userPassword, old_register_id);
                        kutaiAPIHandler.push_notification_register();
                        // A Gson JsonObject with no members serialises as "{}", so every confirmed
                        // login stores an empty object under xxxAddressBook.
                        JsonObject jsonObject = new JsonObject();

                        MyJSON.saveString(getBaseContext(),"xxxAddressBook",jsonObject.toString());

                        pd  = new ProgressDialog(UserLogin.this,R.style.AppCompatAlertDialogStyle);
                        pd.setMessage("Loading");
                        pd.show();
                    }

                    @Override
                    public void BtnClickNO(int mode) {

                    }

                };
                new SaveDialog(this,"",getString(R.string.login_save_account_dialog),lstr,0);
            }

        }else
        if(v == tvCreateAccount){
            // Starts wizard step 1 with all four creation fields cleared and the login form and
            // help-menu links hidden.
            buttonState = 1;
            tvCreateAccount.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
            btnLogin.setVisibility(View.GONE);
            textInputLayoutPassword.setVisibility(View.GONE);
            textInputLayoutAccount.setVisibility(View.GONE);
            textInputLayoutCreateID.setVisibility(View.VISIBLE);
            textInputLayoutCreateID.getEditText().setText("");
            textInputLayoutCreateMail.getEditText().setText("");
            textInputLayoutCreatePswd1.getEditText().setText("");
            textInputLayoutCreatePswd.getEditText().setText("");
            tvForgetPswd.setVisibility(View.GONE);
            tvLogin.setVisibility(View.GONE);
        }else
        if(v == tvHelp && tvCreateAccount != null){
            textInputLayoutAccount.setVisibility(View.GONE);
            textInputLayoutPassword.setVisibility(View.GONE);
            btnLogin.setVisibility(View.GONE);
            tvHelp.setVisibility(View.GONE);
            tvCreateAccount.setVisibility(View.VISIBLE);
            tvForgetPswd.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.VISIBLE);
        }else
        if(tvLogin == v){
            // Returns from the help menu to an empty login form.
            textInputLayoutPassword.setVisibility(View.VISIBLE);
            textInputLayoutAccount.setVisibility(View.VISIBLE);
            textInputLayoutAccount.getEditText().setText("");
            textInputLayoutPassword.getEditText().setText("");
            btnLogin.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.GONE);
            tvCreateAccount.setVisibility(View.GONE);
            tvForgetPswd.setVisibility(View.GONE);
            tvHelp.setVisibility(View.VISIBLE);
        }else
        if(tvForgetPswd == v){
            // An empty e-mail sends nothing. A non-empty one goes to forget_password_status, whose
            // reply arrives as FORGET_PASSWORD.
            EditTextDialog.VDialogClickListener listener1 = new EditTextDialog.VDialogClickListener(){
                @Override
                public void BtnClickOK(String old_string) {
                    if (old_string.length() != 0) {
                        kutaiAPIHandler.forget_password_status(old_string);
                    }
                }

                @Override
                public void BtnClickCancel() {

                }
            };
            new EditTextDialog(this,getResources().getString(R.string.input_email),listener1);
        }
	}
    // packet layout: 0x01, length low byte, length high byte, payload chars, 0x7F
    private int data_JsonInfo(byte[] buffer ,JSONObject jb)
    {
        // Example: the payload {"a":"b"} has 9 chars, giving 0x01, 0x09, 0x00, the nine char bytes
        // and 0x7F, and the method returns 13. Each char is narrowed to its low 8 bits when it is
        // copied into buffer.
        char[] jsonInfo = jb.toString().toCharArray();
        int dataCount = 0;
        int maxCount = 256;
        // The 256-entry work array bounds the frame. With 4 framing bytes, a JSON text longer than
        // 252 chars throws ArrayIndexOutOfBoundsException.
        int[] buf = new int[maxCount];
        int wholeInt = 0;
        int iCount = 0;
        buf[iCount++] = 1;
        // The length is written low byte first. For example, a length of 300 would give 0x2C then
        // 0x01.
        buf[iCount++] = (jsonInfo.length  & 0x000000FF);
        buf[iCount++] = ((jsonInfo.length & 0x0000FF00) >> 8);
        for(char c :jsonInfo){
            buf[iCount++] = c;
        }
        buf[iCount++] = 0x7F;
        for(dataCount = 0;dataCount < iCount;dataCount++){
            wholeInt = buf[dataCount];
            buffer[dataCount] = (byte) wholeInt;
        }
        return iCount;
    }

    /**
     * Stores the token from the message_gcm_registor_id extra in REGISTER_ID and in
     * old_register_id. Login later passes that value to the handler through updateAccoutPassword.
     * A missing extra is stored as null.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("lansafen.kutai.com.lansafen.action.GCM.REGISTOR.ID".equals(action)) {
                boolean sentToken = intent.getBooleanExtra("sentTokenToServer", false);
                String message = intent.getStringExtra("message_gcm_registor_id");
                SharedPreferencesHelper sph = new SharedPreferencesHelper(getApplicationContext(), "WEB_API_PREFERENCES");
                sph.putString("REGISTER_ID", message);
                old_register_id = message;
            }
        }
    };
    /**
     * Removes filtered characters from the text and then caps it at 50 characters.
     */
    class textWatchAccount implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String editable = s.toString();
            int intLength = 50;
            String str = stringFilter(editable);
            // Replacing the text re-enters afterTextChanged with the filtered string. Returning
            // here avoids working on the stale string, and the nested call performs the length
            // check.
            if(!editable.equals(str)){
                s.replace(0, s.length(), str);
                return;
            }
            // Removes the one character at index 49, so text that is one character over, such as
            // 51 chars, becomes 50. The deletion triggers the watcher again with the shorter text.
            if(editable.length() > intLength){
                s.delete(intLength- 1, intLength);
            }
        }
    };
    /**
     * Works like textWatchAccount with a cap of 16. A 17-character entry has the character at
     * index 15 removed, giving 16.
     */
    class textWatchPassword implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String editable = s.toString();
            int iLength = 16;
            String  str = stringFilter(editable);
            // The replace re-runs this watcher on the filtered text. The early return leaves the
            // length check to that nested call.
            if(!editable.equals(str)){
                s.replace(0, s.length(), str);
                return;
            }
            if(editable.length() > iLength){
                s.delete(iLength -1, iLength);
            }
        }
    };


    /**
     * Reads an XML resource such as <map linked="true"><entry key="a">1</entry></map> into {a=1}.
     * linked="true" gives a LinkedHashMap that keeps document order, and false or a missing
     * attribute gives an unordered HashMap. Returns null when an entry has no key attribute, and
     * also on any exception: malformed XML, or an entry before any map element, which makes the
     * put on a null map throw.
     */
    public static Map<String, String> getHashMapResource(Context ctx, int hashMapResId) {
        Map<String, String> map = null;
        XmlResourceParser parser = ctx.getResources().getXml(hashMapResId);

        String key = null, value = null;

        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;

                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("map")) {
                            boolean linked = parser.getAttributeBooleanValue(null, "linked", false);
                            map = (linked) ? new LinkedHashMap<String, String>() : new HashMap<String, String>();
                        } else if (parser.getName().equals("entry")) {
                            key = parser.getAttributeValue(null, "key");
                            if (null == key) {
                                parser.close();
                                return null;
                            }
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        if (parser.getName().equals("entry")) {
                            map.put(key, value);
                            key = null;
                            value = null;
                        }
                        break;

                    case XmlPullParser.TEXT:
                        // Text is captured only inside a keyed entry, so whitespace between tags
                        // outside entries is ignored. An entry with no text is stored with a null
                        // value.
                        if (null != key) {
                            value = parser.getText();
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            map = null;
        }

        return map;
    }

    /**
     * Compiles the pattern on every call and deletes every character that the bracketed class
     * matches; for example, "ab!c" becomes "abc". Text with no such characters comes back equal,
     * which is the test the two watchers use to decide whether to rewrite the field.
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "[`~!\"#$%^&*()-+=|{}':;',\\\\[\\\\]<>/?~\uff01#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

}
