/*
 * Sends HTTPS form posts to a server whose base URL is fixed at construction, and reports each
 * reply to the caller as an android.os.Message. Every request method runs the same steps: check
 * iniStatus, start a new thread, build an HttpsTwoWaySSLTextFieldUtility for serverUrl plus "/"
 * plus an endpoint name, choose the certificate setup from bCertificationServer, add form fields,
 * send, and post the reply to activityHandler. The reply text goes into a Bundle under the decimal
 * string of Message.what, arg1 holds API_STATUS_SUCCESS or API_STATUS_FAIL, and arg2 holds the
 * response type. A constructor must run before anything else, because it fills the static
 * shareInstance and the connection fields that every call reads.
 */
package lansafen.kutai.com.lansafen.login.webapi;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Calls return at once and their replies arrive later from worker threads, so two calls started
 * back to back can answer in either order. A Handler tells replies apart only by Message.what.
 * Every what constant declared below has a distinct value, so a switch on what never confuses two
 * endpoints.
 */
public class KutaiAPIHandler {
	
	/**
	 * Log tag built from the simple class name, so it reads "KutaiAPIHandler" in logcat.
	 */
	private static final String TAG = KutaiAPIHandler.class.getSimpleName();
	/**
	 * Name of a preferences store and the keys inside it, exposed as public constants; no method
	 * in this class reads or writes that store.
	 */
	public static final String WEB_API_PREFS = "WEB_API_PREFERENCES";
	public static final String WEB_API_PREFS_KEY_CURRENT_LOGIN_STATUS = "LOGIN_STATUS";
	public static final String WEB_API_PREFS_KEY_PUSH_TOKEN = "USER_PUSH_TOKEN";
	public static final String WEB_API_PREFS_KEY_ACCOUNT_UUID = "USER_ACCOUNT_UUID";
	public static final String WEB_API_PREFS_KEY_ACCOUNT = "USER_ACCOUNT";
	public static final String WEB_API_PREFS_KEY_PASSWORD = "USER_PASSWORD";
	/**
	 * Holds the same text, "serial_id", as JSON_KEY_NOTI_SERIAL_ID and as the form field sent by
	 * getClearNotification, so a value saved under this key can be passed to that call without
	 * renaming.
	 */
	public static final String WEB_API_PREFS_KEY_NOTI_SERIAL_ID = "serial_id";
	public static final String WEB_API_PREFS_KEY_REGISTER_ID = "REGISTER_ID";
	public static final String WEB_API_PREFS_KEY_VERSION_STATUS = "VERSION_STATUS";
	public static final String WEB_API_PREFS_KEY_ALARM_SOUND_FLAG = "ALARM_SOUND";
	public static final String WEB_API_PREFS_KEY_PASSCODE_FLAG = "PASSCODE";
	
	/**
	 * JSON key names exposed as constants; none of the request methods here reads or writes them,
	 * and each request builds its own field names as literals.
	 */
	public static final String JSON_KEY_CONNECT_PASSWORD = "PASSWORD";
	public static final String JSON_KEY_UUID = "DEVICE_UUID";
	public static final String JSON_KEY_DEVICE_TYPE = "DEVICE_TYPE_ID";
	public static final String JSON_KEY_DEVICE_NUMBER = "DEVICE_NUMBER";
	public static final String JSON_KEY_DEVICE_NAME = "DEVICE_NAME";
	public static final String JSON_KEY_OPERATOR_NAME = "DEVICE_OPERATOR_USER_NAME";
	public static final String JSON_KEY_DEVICE_SERVER_IP = "DEVICE_SERVER_IP";
	public static final String JSON_KEY_GROUP = "GROUP";
	public static final String JSON_KEY_DEVICE_OWNER_ACCOUNT = "DEVICE_OWNER_ACCOUNT";
	public static final String JSON_KEY_DEVICE_VIEWERS = "DEVICE_VIEWERS";
	public static final String JSON_KEY_AUTHORITY = "AUTHORITY";
	/**
	 * Four string values grouped under the AUTHORITY key name; they are values rather than key
	 * names, and nothing in this class compares against them.
	 */
	public static final String JSON_KEY_AUTHORITY_VIEWER = "viewer";
	public static final String JSON_KEY_AUTHORITY_ADMIN = "admin";
	public static final String JSON_KEY_AUTHORITY_VIEWER_OWNER = "viewer-owner";
	public static final String JSON_KEY_AUTHORITY_ADMIN_OWNVER = "admin-owner";
	public static final String JSON_KEY_GCM_COUNT = "Count";
	public static final String JSON_KEY_GCM_LAST_NOTIFI = "GCM_Notification";
	public static final String JSON_KEY_GCM_DATE = "Date";
	public static final String JSON_KEY_GCM_SWITCH = "Switch_Notification";
	public static final String JSON_KEY_DEVICE_ID = "DEVICE_ID";
	public static final String JSON_KEY_LATITUDE_POSITION = "DEVICE_LATITUDE_POSITION";
	public static final String JSON_KEY_LONGITUDE_POSITION = "DEVICE_LONGITUDE_POSITION";
	public static final String JSON_KEY_NOTE = "Note";

	
	/**
	 * setNotificationSwitch forwards its Setting string unchanged as the noti_setting form field,
	 * so these key names are never checked or parsed on this side.
	 */
	public static final String JSON_KEY_NOTI_SETTING = "NOTI_SETTING";
	public static final String JSON_KEY_NOTI_START = "cate_1";
	public static final String JSON_KEY_NOTI_OTHER = "cate_0";
	public static final String JSON_KEY_NOTI_SERIAL_ID = "serial_id";
	public static final String JSON_KEY_FOLDER_ID = "folder_id";
	public static final String JSON_KEY_FOLDER_NAME = "folder_name";
	public static final String JSON_PERMISSION_KEY = "permission_key";
	public static final String JSON_KEY_DEVICE_LIST = "device_list";
	public static final String JSON_DEVICE_NAME = "DeviceName";
	public static final String JSON_VERSION = "Version";
	/**
	 * Holds the four-letter text "null", which is a different thing from a Java null reference; a
	 * comparison against it must use equals on a String.
	 */
	public static final String device_null = "null";
	
	/**
	 * More JSON key names with no use inside this class.
	 */
	public static final String JSON_KEY_DEVICE_OPERATOR = "DEVICE_OPERATOR";
	public static final String JSON_KEY_ONLINE = "ONLINE";
	public static final String JSON_KEY_GENSET_HZ = "DEVICE_FREQ_STANDBY_SOURCE";
	public static final String JSON_KEY_GENSET_WARNING = "DEVICE_WARNING_FLAG_STANDBY_SOURCE";
	public static final String JSON_KEY_GENSET_SHUTDOWN = "DEVICE_SHUTDOWN_FLAG_STANDBY_SOURCE";

	private static final String  get_app_token_APIPath    							= "app.get_token";
	/**
	 * Both set_login_status and set_logout post to this single endpoint; the only difference
	 * between them is the login_status field, "1" for login and "0" for logout.
	 */
	private static final String  set_account_login_status    							= "push.set_account_login_status";
	public static final String  check_account_APIPath     							= "app.check_account";
	public static final String  create_account_APIPath     							= "app.software_register";
	public static final String check_online_device_state     = "app.check_online_device";
	public static final String device_info_get_teammate = "app.get_teammate";
	public static final String device_info_add_device = "app.add_device";
	public static final String device_info_edit_device = "app.edit_device";
	public static final String device_unbind 			=  "app.unbind_device";
	/**
	 * Used by get_binded_device_list, which sends the token, account and password passed by the
	 * caller instead of the stored account fields.
	 */
	private static final String  get_binded_device_list_APIPath				= "push.get_device_list";
	public static final String  forget_pswd_APIPath 	=    "app.forget_password";
	/**
	 * Each of the four firmware endpoints receives a single form field, "information", holding a
	 * JSON object built from a map of device values.
	 */
	public static final String  firmware_update_getLatestVersion_APIPath        	= "firmware.get_latest_version";
	public static final String  firmware_update_get_download_permission_APIPath 	= "firmware.get_download_permission";
	public static final String  firmware_update_get_firmware_APIPath            	= "firmware.get_firmware";
	public static final String  firmware_update_version_update_done_APIPath     	= "firmware.version_update_done";
	/**
	 * The folder endpoints identify the user by an account_uuid field instead of account and
	 * password.
	 */
	private static final String get_group_device_APIPath = "app.get_device_folder";
	private static final String update_group_device_APIPath = "app.update_device_folder";
	private static final String remove_group_device_APIPath = "app.remove_device_folder";
	private static final String set_switch_notification = "push.switch_notification";
	private static final String set_update_language = "push.update_language";
	
	
	/**
	 * Most of these push endpoints send the stored softwareAccount, softwareAccountPassword and
	 * regId, so updateAccoutPassword changes what they send.
	 */
	public static final String push_notification_bindDevice_APIPath            		= "push.bind_device";
	public static final String push_notification_unbindDevice_APIPath          		= "push.unbind_device";
	public static final String push_notification_updateBindDeviceAll_APIPath   		= "push.update_bind_device_all";
	public static final String push_notification_updateBindDeviceSingle_APIPath		= "push.update_bind_device_single";
	public static final String push_notification_uploadRecord_APIPath           		= "push.upload_record";
	public static final String push_notification_downloadRecord_APIPath        		= "push.download_record";
	public static final String push_notification_register_APIPath              		= "push.register_pushid";
	public static final String push_notification_resetPushId_APIPath              	= "push.reset_pushid";
	public static final String push_notification_unregister_APIPath            		= "push.unregister_pushid";
	public static final String push_notification_resetBadge_APIPath            		= "push.reset_badge";
	public static final String push_notification_getNotificationAll_APIPath    		= "push.get_notification_status_all";
	public static final String push_notification_getNotificationSpecified_APIPath	= "push.get_notification_status_specified";
	
	/**
	 * Each of these values becomes Message.what, and its decimal string becomes the Bundle key for
	 * the reply text. For example, PUSH_API_REGISTER (1) answers under key "1". PUSH_API_INITIAL
	 * (0) is sent only by sendNotIniMsg.
	 */
	public static final int PUSH_API_INITIAL = 0;
	public static final int PUSH_API_REGISTER = 1;
	public static final int PUSH_API_BIND_DEVICE = 2;
	public static final int PUSH_API_UNBIND_DEVICE = 3;
	public static final int PUSH_API_UPDATE_DEVICE_ALL = 4;
	public static final int PUSH_API_UPDATE_DEVICE_SINGLE = 5;
	public static final int PUSH_API_UPLOAD_RECORD_FILE = 6;
	public static final int PUSH_API_DOWNLOAD_RECORD_FILE = 7;
	public static final int PUSH_API_RESET_PUSH_NOTIFICATION_ID = 8;
	public static final int PUSH_API_UNREGISTER = 9;
	public static final int PUSH_API_RESET_BADGE = 10;
	public static final int PUSH_API_GET_NOTIFICATION_STATUS_ALL = 11;
	public static final int PUSH_API_GET_NOTIFICATION_STATUS_SPECIFIED = 12;
	/**
	 * Numbered 24 and 25 even though they sit among the push codes; the numbers are still distinct
	 * from every other code.
	 */
	public static final int PUSH_API_HISTORY_NOTIFICATION = 24;
	public static final int PUSH_API_CLEAR_NOTIFICATION = 25;
	
	/**
	 * 13 to 16 are the what values of the four firmware request methods; 47 and 48 are not sent by
	 * any method in this class.
	 */
	public static final int FIRMWARE_UPDATE_API_GET_LATEST_VERSION = 13;
	public static final int FIRMWARE_UPDATE_GET_DOWNLOAD_PERMISSION = 14;
	public static final int FIRMWARE_UPDATE_GET_FRIMWARE = 15;
	public static final int FIRMWARE_UPDATE_VERSION_UPDATE_DONE = 16;
	public static final int FIRMWARE_DOWNLOAD_BOOTLOAD_DONE = 47;
	public static final int FIRMWARE_UPDATE_GET_FRIMWARE_DOWNLOAD_PROGRESS = 48;
	
	/**
	 * GET_APP_TOKEN is 18 and GET_BINDED_DEVICE_LIST is 17, in reverse order on the page; only the
	 * numeric value matters to a Handler.
	 */
	public static final int GET_APP_TOKEN = 18;
	public static final int GET_BINDED_DEVICE_LIST = 17;
	public static final int SET_LOGIN_STATUS = 19;
	public static final int PUSH_API_APP_ACCOUNT_VALIDATION = 20;
	public static final int PUSH_API_APP_RESEND_ACTIVE_CODE = 21;
	public static final int PUSH_API_APP_UPDATE_LANGUAGE = 22;
	public static final int PUSH_API_SWITCH_NOTIFICATION = 23;
	public static final int PUSH_API_LOGOUT = 26;
	public static final int GET_DEVICE_GROUP = 27;
	public static final int UPDATE_DEVICE_GROUP = 28;
	public static final int REMOVE_DEVICE_GROUP = 29;
	/**
	 * No method here sets these two itself. remove_device_group and update_app_group copy whatever
	 * intWhat the caller passes into what and into the Bundle key.
	 */
	public static final int REMOVE_DEVICE_GROUP_ONLY = 30;
	public static final int UPDATE_DEVICE_GROUP_ONLY = 31;
	/**
	 * GET_CERTIFICATION_SERVER is the what of getCertificationServer; GET_SERVER_1 and
	 * GET_SERVER_2 are not sent by this class.
	 */
	public static final int GET_CERTIFICATION_SERVER = 32;
	public static final int GET_SERVER_1 = 33;
	public static final int GET_SERVER_2 = 34;
	public static final int CHECK_ACCOUNT = 35;
	public static final int CREATE_ACCOUNT = 36;
	public static final int FORGET_PASSWORD = 37;
	public static final int CHECK_ONLINE_DEVICE_STATE = 38;
	public static final int DEVICE_INFO_GET_TEAMMATE = 39;
	public static final int DEVICE_INFO_ADD_DEVICE = 40;
	public static final int DEVICE_INFO_EDIT_DEVICE = 41;
	public static final int DEVICE_UNBIND = 42;
	
	
	/**
	 * File name constants with no use inside this class.
	 */
	public static final String JSON_FILE_GCM 						= "xxxGCM";
	public static final String JSON_FILE_ADDRESS_BOOK 				= "xxxAddressBook";
	/**
	 * Every message sent here has arg1 set to one of these two values before it is posted, so a
	 * Handler never sees 0 in arg1 from this class.
	 */
	public static final int API_STATUS_FAIL = 1;
	public static final int API_STATUS_SUCCESS = 2;
	/**
	 * API_RESPONSE_TYPE_FILE is set only by the file branches of firmware_update_GetFirmware and
	 * push_notification_downloadRecordFile; every other reply uses TEXT, except the error path of
	 * downloadRecordFile, which leaves arg2 at 0.
	 */
	public static final int API_RESPONSE_TYPE_TEXT 			= 1;
	public static final int API_RESPONSE_TYPE_FILE 			= 2;
	
	/**
	 * Overwritten by every constructor call, including a stream constructor whose copy fails, so
	 * it always points to the instance built last.
	 */
	private static KutaiAPIHandler shareInstance;
	
	/**
	 * Every reply is posted here. A worker thread reads this field at the moment it sends, not
	 * when the call was made, so a setHandler call made while requests are still running sends
	 * their replies to the new handler. When it is null, the success paths that check for null
	 * drop the reply.
	 */
	private Handler activityHandler;
	
	/**
	 * hostName is derived from serverUrl and goes to the certificate setup. softwareAccount,
	 * softwareAccountPassword and regId are the stored credentials that the push and token methods
	 * send; updateAccoutPassword replaces the first three, and resetPushId replaces regId.
	 */
	private String serverUrl, softwareAccount, softwareAccountPassword, regId, keyStorePass, trustStorePass, hostName;
	
	/**
	 * Despite its name, this holds a Certificate object, not a stream. Only the first constructor
	 * sets it, so it stays null under the stream constructor.
	 */
	private Certificate serCerInputStream;
	/**
	 * Defaults to false. The first constructor sets it to true unconditionally. The stream
	 * constructor sets it to true only when both store files are written. Every request method
	 * except get_app_token returns early through sendNotIniMsg while it is false.
	 */
	private boolean iniStatus;
	
	/**
	 * Selects the certificate setup in every text-field request. True calls setCertificationServer
	 * with mContext and the Certificate; false calls setCertification with the two temp store
	 * files. Each constructor sets it explicitly, so this initializer does not decide the final
	 * value.
	 */
	private boolean bCertificationServer = true;
	/**
	 * Assigned only by the first constructor; the stream constructor leaves it null.
	 */
	Context mContext;
	/**
	 * Certificate constructor: it stores its arguments and does no I/O, so it marks itself ready
	 * without any check. shareInstance is assigned before hostName is parsed, so if that parse
	 * throws, the static field still holds this instance.
	 */
	public KutaiAPIHandler(Handler actHandler, String url, Context context, String pushId, String account, String password, String keyStorePass, String trustStorePass,Certificate serStream) {
		Log.d(TAG,"serverUrl:"+url);
		mContext = context;
		this.serCerInputStream = serStream;
		this.activityHandler = actHandler;
		shareInstance = this;
		this.serverUrl = url;
		this.hostName = url.substring(url.indexOf(":")+3).substring(0, url.substring(url.indexOf(":")+3).indexOf(":"));
		this.keyStorePass = keyStorePass;
		this.trustStorePass = trustStorePass;
		this.softwareAccount = account;
		this.softwareAccountPassword = password;
		this.regId = pushId;
		// Both flags are set with no I/O in between; bCertificationServer true routes every text
		// request through setCertificationServer.
		iniStatus = true;
		bCertificationServer = true;
	}
	
	/**
	 * Set only by the stream constructor, and read only when bCertificationServer is false, so the
	 * first constructor leaving them null does not reach setCertification.
	 */
	private File keyStoreFile = null;
	private File trustStoreFile = null;
	
	
	/**
	 * Stream constructor. setCertification takes File arguments, so both streams are first copied
	 * into temp files. Both streams are closed after a successful copy. The connection fields are
	 * assigned only after both files are written; the handler is also assigned on failure. Any
	 * IOException sets iniStatus to false and reports through sendNotIniMsg.
	 */
	public KutaiAPIHandler(Handler actHandler, String url, InputStream keyStoreStream, InputStream trustStoreStream, String pushId, String account, String password, String keyStorePass, String trustStorePass) {
		// Set before the try block so that even an instance whose copy fails is marked for the
		// file-based setup; such an instance still returns early from most calls because iniStatus
		// is false.
		bCertificationServer = false;
		// Published before any I/O, so a failed copy still replaces the previously shared
		// instance.
		shareInstance = this;
		try {
			// Created in the default temp directory with a generated unique name; the .p12 and
			// .bks suffixes only label the files, and the key store and trust store formats come
			// from the bytes copied in.
			keyStoreFile = File.createTempFile("keyStoreFile", ".p12");
			trustStoreFile = File.createTempFile("trustStore", ".bks");

			// The files are only removed when the VM exits normally, so they stay on disk for the
			// life of the process and must not be deleted earlier while requests still pass them
			// to setCertification.
			keyStoreFile.deleteOnExit();
			trustStoreFile.deleteOnExit();

			FileOutputStream fout = new FileOutputStream(keyStoreFile);
			byte[] buffer = new byte[1024];
			int count = 0;
			
			// read returns -1 at end of stream, which ends the loop. Each pass writes only count
			// bytes, so a final read of 300 bytes writes 300, not the full 1024-byte buffer.
			while ((count = keyStoreStream.read(buffer)) > 0)
			{
				fout.write(buffer, 0, count);
			}
			// The key store output and input are closed before the trust store copy starts, so the
			// first file is complete on disk before the second one is opened.
			fout.close();
			keyStoreStream.close();
			
			fout = new FileOutputStream(trustStoreFile);

			// The buffer is reused for the second copy. The loop below writes only the first count
			// bytes of each read, so bytes left over from the key store never reach the trust
			// store file.
			Arrays.fill(buffer, (byte) 0);
			
			while ((count = trustStoreStream.read(buffer)) > 0)
			{
				fout.write(buffer, 0, count);
			}
			fout.close();
			trustStoreStream.close();
			
			// The connection fields are assigned only after both files are written, so a failed
			// copy leaves serverUrl, hostName and the credentials null.
			this.activityHandler = actHandler;
			this.serverUrl = url;
			this.hostName = url.substring(url.indexOf(":")+3).substring(0, url.substring(url.indexOf(":")+3).indexOf(":"));
			this.keyStorePass = keyStorePass;
			this.trustStorePass = trustStorePass;
			this.softwareAccount = account;
			this.softwareAccountPassword = password;
			this.regId = pushId;
			iniStatus = true;
		} catch (IOException e) {
			iniStatus = false;
			// The handler must be assigned before sendNotIniMsg runs, because that method posts
			// through activityHandler; in the reverse order it would throw NullPointerException.
			this.activityHandler = actHandler;
			// The exception message becomes the failure text under key "0"; an IOException without
			// a message puts null there.
			sendNotIniMsg(e.getMessage());
		}
	}
	
	/**
	 * Returns the shared static field as it stands: the instance built last, or null before any is
	 * built.
	 */
	public static KutaiAPIHandler getShareInstance() {
		return shareInstance;
	}
	
	/**
	 * Sets the handler of the instance built last; before any is built, getShareInstance() is null
	 * and this throws NullPointerException. A null argument is ignored and the current handler is
	 * kept.
	 */
	public static void setHandler(Handler actHandler) {
		if (actHandler != null) {
			getShareInstance().activityHandler = actHandler;
		}
	}
	
	/**
	 * Replaces the stored credentials with no locking. A request thread reads these fields when it
	 * reaches addField, so a request started just before this call may still send the new values.
	 * Methods that take the account as a parameter are not affected.
	 */
	public void updateAccoutPassword(String softwareAccount, String softwareAccountPassword, String pushId) {
		this.softwareAccount = softwareAccount;
		this.softwareAccountPassword = softwareAccountPassword;
		this.regId = pushId;
	}
	/**
	 * Unlike the other requests, this one posts to the given URL as it is, with no endpoint
	 * appended and no form fields. On the certificate path it also passes that same URL where the
	 * other methods pass hostName.
	 */
	public void getCertificationServer(final String serverUrl) {
		if (!iniStatus) {
			sendNotIniMsg("initialzed fail");
			return;
		}
		Thread thread = new Thread() {

			@Override
			public void run() {
				// what and arg2 are set before the try block so that both the success path and the
				// catch path report under GET_CERTIFICATION_SERVER with key "32".
				Message webApiMsg = new Message();
				webApiMsg.what = GET_CERTIFICATION_SERVER;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, serverUrl,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					// If send returns null, response.get throws NullPointerException, and the
					// catch below turns it into a FAIL reply.
					HashMap<String, String> response = httpMultipartUtility.send();
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), response.get("text"));
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				} catch(Exception e) {
					e.printStackTrace();
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					// The failure payload is the empty JSON object "{}", so a Handler can parse
					// the payload as JSON on either path.
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}			
		};
		thread.start();
	}
	/**
	 * Runs on the caller's thread and posts at once, with what 0, arg1 API_STATUS_FAIL and arg2
	 * TEXT. The text is the only detail, so a handler cannot tell an init failure from the
	 * empty-argument checks that send the same "initialzed fail" text.
	 */
	private void sendNotIniMsg(String text) {
		Message webApiMsg = new Message();
		webApiMsg.what = PUSH_API_INITIAL;
		webApiMsg.arg1 = API_STATUS_FAIL;
		webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
		Bundle data = new Bundle();
		data.putString(String.valueOf(webApiMsg.what), text);
		webApiMsg.setData(data);
		activityHandler.sendMessage(webApiMsg);
	}
	/**
	 * Logout request: posts account, push_id and login_status "0" to the login-status endpoint and
	 * answers with PUSH_API_LOGOUT (26). Both the success and the failure path check
	 * activityHandler for null before sending.
	 */
	public void set_logout(final String account , final String token){
		if (!iniStatus) {
			sendNotIniMsg("initialzed fail");
			return;
		}
		Thread thread = new Thread() {

			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = PUSH_API_LOGOUT;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					// This is the same endpoint as set_login_status; the server tells the two
					// calls apart only by the login_status field.
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + set_account_login_status, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName, serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					
					httpMultipartUtility.addField("account", account);
					httpMultipartUtility.addField("push_id",token);
					httpMultipartUtility.addField("login_status","0");
					HashMap<String, String> response = httpMultipartUtility.send();
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					if (activityHandler != null) {
						Bundle data = new Bundle();
						data.putString(String.valueOf(webApiMsg.what), response.get("text"));
						webApiMsg.setData(data);
						activityHandler.sendMessage(webApiMsg);
					}
				} catch (Exception ef) {
					if (activityHandler != null) {
						webApiMsg.arg1 = API_STATUS_FAIL;
						Bundle data = new Bundle();
						data.putString(String.valueOf(webApiMsg.what), "{}");
						webApiMsg.setData(data);
						activityHandler.sendMessage(webApiMsg);
					}
				}
			}
		};
		thread.start();
	
	}
	
	/* invoke(push.set_account_login_status)push login status*/
	public void set_login_status(final String account , final String token){
		Log.d(TAG, "set_login_status");
		if (!iniStatus) {
			sendNotIniMsg("initialzed fail");
			return;
		}
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = SET_LOGIN_STATUS;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + set_account_login_status, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName, serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					httpMultipartUtility.addField("account", account);
					httpMultipartUtility.addField("push_id",token);
					httpMultipartUtility.addField("login_status","1");
					HashMap<String, String> response = httpMultipartUtility.send();
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					if (activityHandler != null) {
						Bundle data = new Bundle();
						data.putString(String.valueOf(webApiMsg.what), response.get("text"));
						webApiMsg.setData(data);
						activityHandler.sendMessage(webApiMsg);
					}
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	
	}
	
	/**
	 * Asks the check_account endpoint about a single account field and answers with CHECK_ACCOUNT
	 * (35); no password or push id is sent.
	 */
	public void get_account_status(final String account){
		if (!iniStatus) {
			sendNotIniMsg("initialzed fail");
			return;
		}
		Thread thread = new Thread() {

			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = CHECK_ACCOUNT;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + check_account_APIPath, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					httpMultipartUtility.addField("account", account);
					HashMap<String, String> response = httpMultipartUtility.send();
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					if (activityHandler != null) {
						Bundle data = new Bundle();
						data.putString(String.valueOf(webApiMsg.what), response.get("text"));
						webApiMsg.setData(data);
						activityHandler.sendMessage(webApiMsg);
					}
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	}
	/**
	 * Sends the account argument under the field name "email" and answers with FORGET_PASSWORD
	 * (37).
	 */
	public void forget_password_status(final String account){
		if (!iniStatus) {
			sendNotIniMsg("initialzed fail");
			return;
		}
		Thread thread = new Thread() {

			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = FORGET_PASSWORD;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + forget_pswd_APIPath, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					httpMultipartUtility.addField("email", account);
					HashMap<String, String> response = httpMultipartUtility.send();
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					if (activityHandler != null) {
						Bundle data = new Bundle();
						data.putString(String.valueOf(webApiMsg.what), response.get("text"));
						webApiMsg.setData(data);
						activityHandler.sendMessage(webApiMsg);
					}
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	}
	/**
	 * Registration: sends the account as "email" together with password, username and an integer
	 * app_os_type, then answers with CREATE_ACCOUNT (36).
	 */
	public void set_account_status(final String account,final String password,final String username){
		if (!iniStatus) {
			sendNotIniMsg("initialzed fail");
			return;
		}
		Thread thread = new Thread() {

			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = CREATE_ACCOUNT;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + create_account_APIPath, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					httpMultipartUtility.addField("email", account);
					httpMultipartUtility.addField("password", password);
					httpMultipartUtility.addField("username", username);
					httpMultipartUtility.addField("app_os_type", 1);
					HashMap<String, String> response = httpMultipartUtility.send();
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					if (activityHandler != null) {
						Bundle data = new Bundle();
						data.putString(String.valueOf(webApiMsg.what), response.get("text"));
						webApiMsg.setData(data);
						activityHandler.sendMessage(webApiMsg);
					}
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	}
	
	/* invoke(push.clear_notification_catch(account, password, push_id, serial_id)) clear history notification
	* @account 帳號(email)
	* @password 密碼
	* @push_id 接收推播ID
	* @serial_id 通知推播Log id
	* */
	public void getClearNotification(final String account,final String passwrd,final String push_id,final String serial_id )
	{
		// An empty account or password is rejected before any thread starts, and reported with the
		// same "initialzed fail" text as an init failure. A null account or password throws
		// NullPointerException on the caller's thread instead.
		if (!iniStatus || account.length()==0 || passwrd.length()==0) {
			sendNotIniMsg("initialzed fail");
			return;
		}
		Thread thread = new Thread(){
			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = PUSH_API_CLEAR_NOTIFICATION;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					// The endpoint name is written inline here rather than held in a constant; the
					// URL becomes serverUrl plus "/push.clear_notification_catch".
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + "push.clear_notification_catch", bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					httpMultipartUtility.addField("account", account);
					httpMultipartUtility.addField("password", passwrd);
					httpMultipartUtility.addField("push_id", push_id);
					httpMultipartUtility.addField("serial_id", serial_id);
					HashMap<String, String> response = httpMultipartUtility.send();
					
					// The reply for PUSH_API_CLEAR_NOTIFICATION (25) is read from the response
					// text whatever the server put in it; arg1 SUCCESS only means that send
					// returned.
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					
					if (activityHandler != null) {
						Bundle data = new Bundle();
						data.putString(String.valueOf(webApiMsg.what), response.get("text"));
						webApiMsg.setData(data);
						activityHandler.sendMessage(webApiMsg);
					}
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	}
	/* invoke(push.get_notification_message(account, password, push_id, last_serial_id)) get history notification
	* @account 帳號(email)
	* @password 密碼
	* @push_id 接收推播ID
	* @last_serial_id 通知推播Log id
	* */
	public void getHistoryNotification(final String account,final String passwrd,final String push_id,final String last_serial_id )
	{
		// Same guard as getClearNotification: empty credentials are rejected with an early
		// message, and null credentials throw on the caller's thread.
		if (!iniStatus || account.length()==0 || passwrd.length()==0) {
			sendNotIniMsg("initialzed fail");
			return;
		}
		Thread thread = new Thread(){
			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = PUSH_API_HISTORY_NOTIFICATION;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + "push.get_notification_message", bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					httpMultipartUtility.addField("account", account);
					httpMultipartUtility.addField("password", passwrd);
					httpMultipartUtility.addField("push_id", push_id);
					httpMultipartUtility.addField("last_serial_id", last_serial_id);
					
					// Logs the push id and serial id; the tag is TAG, so the values appear under
					// "KutaiAPIHandler".
					Log.d(TAG,"push_id:"+push_id+",last_serial_id"+last_serial_id);
					HashMap<String, String> response = httpMultipartUtility.send();
					
					// Answers with PUSH_API_HISTORY_NOTIFICATION (24), so a Handler can tell it
					// from the clear reply (25) even when both calls are in flight.
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					
					if (activityHandler != null) {
						Bundle data = new Bundle();
						data.putString(String.valueOf(webApiMsg.what), response.get("text"));
						webApiMsg.setData(data);
						activityHandler.sendMessage(webApiMsg);
					}
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	}
	
	/* invoke(push.switch_notification(account, password, device_id, noti_setting)) set device notificiation
	* @account 帳號(email)
	* @password 密碼
	* @device_id 設備ID
	* @noti_setting JSON格式 是否接收通知推播(cate_1: 發電機 cate_0: 其他) 
	* */
	public void setNotificationSwitch(final String account,final String passwrd,final String deviceId,final String Setting )
	{
		// Requires non-empty account and password. deviceId and Setting are forwarded unchanged,
		// and Setting is sent as the raw noti_setting text.
		if (!iniStatus || account.length()==0 || passwrd.length()==0) {
			sendNotIniMsg("initialzed fail");
			return;
		}
		Thread thread = new Thread(){
			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = PUSH_API_SWITCH_NOTIFICATION;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + set_switch_notification, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					httpMultipartUtility.addField("account", account);
					httpMultipartUtility.addField("password", passwrd);
					httpMultipartUtility.addField("device_id", deviceId);
					httpMultipartUtility.addField("noti_setting", Setting);
					HashMap<String, String> response = httpMultipartUtility.send();
					
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					
					if (activityHandler != null) {
						Bundle data = new Bundle();
						data.putString(String.valueOf(webApiMsg.what), response.get("text"));
						webApiMsg.setData(data);
						activityHandler.sendMessage(webApiMsg);
					}
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	}
	
	/* invoke(push.update_language(account, password, push_id, language_id)) update system language&Push Token
	*  @Purposes:app更換語系的時候通知server
	*  @account 帳號(email)
	*  @password 密碼
	*  @push_id 接收推播ID
	*  @language_id 語系id
	*/
	public void setUpdateLanguage(final String account , final String password, final String pushToken, final int languageid ){
		if (!iniStatus || account.length()==0 || password.length()==0) {
			sendNotIniMsg("initialzed fail");
			return;
		}
		Thread thread = new Thread()
		{
			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = PUSH_API_APP_UPDATE_LANGUAGE;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + set_update_language, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					httpMultipartUtility.addField("account", account);
					httpMultipartUtility.addField("password", password);
					httpMultipartUtility.addField("push_id", pushToken);
					httpMultipartUtility.addField("language_id", languageid);
					HashMap<String, String> response = httpMultipartUtility.send();
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					if (activityHandler != null) {
						Bundle data = new Bundle();
						// The key is built from the constant rather than from webApiMsg.what, but
						// the two are equal, so the Handler reads key "22" either way.
						data.putString(String.valueOf(PUSH_API_APP_UPDATE_LANGUAGE), response.get("text"));
						webApiMsg.setData(data);
						activityHandler.sendMessage(webApiMsg);
					}
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	}
	
	/* invoke(app.remove_device_folder) remove device folder and terminal from this folder
	*  @account_uuid 
	*  @folder_id 
	*/
	public void remove_device_group(final String account ,final String folder_id, final int intWhat  ){
		// Only the account is checked for emptiness here; folder_id is sent as given, and it is
		// sent as "null" text or not at all depending on addField, which lies outside this class.
		if (!iniStatus || account.length()==0) {
			sendNotIniMsg("initialzed fail");
			return;
		}
		Thread thread = new Thread(){
			@Override
			public void run() {
				Message webApiMsg = new Message();
				// The caller chooses what. Passing REMOVE_DEVICE_GROUP (29) makes the reply arrive
				// with what 29 under key "29", on both the success and the failure path.
				webApiMsg.what = intWhat;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" +remove_group_device_APIPath  , bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					HashMap<String, String> sendMap = new HashMap<String, String>();
					// The account argument is sent under the field name account_uuid, so callers
					// must pass the account UUID here, not an email.
					httpMultipartUtility.addField("account_uuid", account);
					httpMultipartUtility.addField("folder_id", folder_id);
					
					HashMap<String, String> response = httpMultipartUtility.send();
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					
					Bundle data = new Bundle();
					data.putString(String.valueOf(intWhat), response.get("text"));
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	}
	
	/* invoke(app.update_device_folder) add device folder info.  
	*	@folder_id 
	*	@folder_name
	*	@device_list 設備清單
	*/
	public void update_app_group(final String account ,final String folder_id,final String folder_name,final String devices, final int intWhat  )
	{
		// Posts account_uuid, folder_id, folder_name and device_list; devices is a caller-built
		// string that this method does not parse.
		if (!iniStatus || account.length()==0 ) {
			sendNotIniMsg("initialzed fail");
			return;
		}
		Thread thread = new Thread(){
			@Override
			public void run() {
				Message webApiMsg = new Message();
				// As with remove_device_group, the caller's intWhat becomes both what and the
				// Bundle key, for example UPDATE_DEVICE_GROUP (28) or UPDATE_DEVICE_GROUP_ONLY
				// (31).
				webApiMsg.what = intWhat;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" +  update_group_device_APIPath, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					HashMap<String, String> sendMap = new HashMap<String, String>();
					httpMultipartUtility.addField("account_uuid", account);
					httpMultipartUtility.addField("folder_id", folder_id);
					httpMultipartUtility.addField("folder_name", folder_name);
					httpMultipartUtility.addField("device_list", devices);
					
					HashMap<String, String> response = httpMultipartUtility.send();
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					
					Bundle data = new Bundle();
					data.putString(String.valueOf(intWhat), response.get("text"));
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	}
	
	/* invoke(app.get_device_folder) get all device folder info.  
	*/
	public void get_app_group(final String account ){
		// Fetches every folder for one account_uuid and answers with GET_DEVICE_GROUP (27); an
		// empty account gets the early failure message instead.
		if (!iniStatus || account.length()==0 ) {
			sendNotIniMsg("initialzed fail");
			return;
		}
		Thread thread = new Thread(){
			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = GET_DEVICE_GROUP;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" +  get_group_device_APIPath , bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					HashMap<String, String> sendMap = new HashMap<String, String>();
					httpMultipartUtility.addField("account_uuid", account);
					HashMap<String, String> response = httpMultipartUtility.send();
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					
					Bundle data = new Bundle();
					data.putString(String.valueOf(GET_DEVICE_GROUP), response.get("text"));
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	}
	
	/**
	 * The only request that skips the iniStatus check, so it starts a thread even on an instance
	 * whose setup failed. It sends the stored softwareAccount and softwareAccountPassword as read
	 * when the thread runs.
	 */
	public void get_app_token()
	{
		Thread thread = new Thread(){
			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = GET_APP_TOKEN;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" +  get_app_token_APIPath, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					HashMap<String, String> sendMap = new HashMap<String, String>();
					httpMultipartUtility.addField("account", softwareAccount);
					httpMultipartUtility.addField("password", softwareAccountPassword);
					HashMap<String, String> response = httpMultipartUtility.send();
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					
					Bundle data = new Bundle();
					data.putString(String.valueOf(GET_APP_TOKEN), response.get("text"));
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					// Only this failure path checks activityHandler for null; the success path
					// above posts without that check.
					if (activityHandler != null) {
						activityHandler.sendMessage(webApiMsg);
					}
				}
			}
		};
		thread.start();
	}
	
	/* invoke(get_binded_device_list_APIPath, (push_id=token,account=softwareAccount))
	 */
	public void get_binded_device_list(final String token,final String account,final String password )
	{
		// Guards on an empty token rather than an empty account. The token, account and password
		// all come from the caller and override nothing stored.
		if (!iniStatus || token.length()==0) {
			sendNotIniMsg("initialzed fail");
			return;
		}
		Thread thread = new Thread(){
			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = GET_BINDED_DEVICE_LIST;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" +  get_binded_device_list_APIPath, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					httpMultipartUtility.addField("push_id", token);
					httpMultipartUtility.addField("account", account);
					httpMultipartUtility.addField("password", password);
					HashMap<String, String> response = httpMultipartUtility.send();
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					
					Bundle data = new Bundle();
					data.putString(String.valueOf(GET_BINDED_DEVICE_LIST), response.get("text"));
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	}

	/**
	 * Reports a finished firmware update. The six device values are packed into one JSON object
	 * sent as the "information" field, and the reply arrives with
	 * FIRMWARE_UPDATE_VERSION_UPDATE_DONE (16).
	 */
	public void firmware_update_VersionUpdateDone(final String deviceSerial, final String deviceNumber, final String deviceType, final String version, final String deviceMacAddress, final String permissionKey) {
		if (!iniStatus) {
			sendNotIniMsg("initialized fail");
			return;
		}
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = FIRMWARE_UPDATE_VERSION_UPDATE_DONE;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + firmware_update_version_update_done_APIPath, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					HashMap<String, String> sendMap = new HashMap<String, String>();
					sendMap.put("DeviceSerial", deviceSerial);
					sendMap.put("PermissionKey", permissionKey);
					sendMap.put("DeviceType", deviceType);
					sendMap.put("Version", version);
					sendMap.put("DeviceMacAddress", deviceMacAddress);
					sendMap.put("DeviceNum", deviceNumber);
					// The HashMap becomes a JSON object such as
					// {"Version":"1.2","DeviceNum":"7",...}; key order follows the HashMap's
					// iteration, so the server has to read the object by key, not by position.
					JSONObject sendObj = new JSONObject(sendMap);
					httpMultipartUtility.addField("information", sendObj.toString());
					HashMap<String, String> response = httpMultipartUtility.send();
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					
					Bundle data = new Bundle();
					data.putString(String.valueOf(FIRMWARE_UPDATE_VERSION_UPDATE_DONE), response.get("text"));
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	}

	/**
	 * Requests the firmware itself with the same six values as VersionUpdateDone. The reply is
	 * either a file or text, chosen from which key the send result holds.
	 */
	public void firmware_update_GetFirmware(final String deviceSerial, final String deviceNumber, final String deviceType, final String version, final String deviceMacAddress, final String permissionKey) {
		if (!iniStatus) {
			sendNotIniMsg("initialized fail");
			return;
		}
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = FIRMWARE_UPDATE_GET_FRIMWARE;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + firmware_update_get_firmware_APIPath, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					HashMap<String, String> sendMap = new HashMap<String, String>();
					sendMap.put("DeviceSerial", deviceSerial);
					sendMap.put("DeviceType", deviceType);
					sendMap.put("Version", version);
					sendMap.put("PermissionKey", permissionKey);
					sendMap.put("DeviceMacAddress", deviceMacAddress);
					sendMap.put("DeviceNum", deviceNumber);
					JSONObject sendObj = new JSONObject(sendMap);
					httpMultipartUtility.addField("information", sendObj.toString());
					HashMap<String, String> response = httpMultipartUtility.send();
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					// The branches are checked in order: "file" wins over "text", and "text" wins
					// over "fail". If the result holds none of the three keys, no message is
					// posted at all, and the caller waits with no reply.
					if (null != response.get("file")) {
						webApiMsg.arg2 = API_RESPONSE_TYPE_FILE;
						webApiMsg.arg1 = API_STATUS_SUCCESS;
						
						Bundle data = new Bundle();
						data.putString(String.valueOf(FIRMWARE_UPDATE_GET_FRIMWARE), response.get("file").toString());
						// The file branch also passes the connection object from
						// getDownURLConnect, wrapped in a ParcelURLConnect under key "URL", next
						// to the file string under key "15".
						ParcelURLConnect parcelURL = new ParcelURLConnect();
						parcelURL.setURLConnect(httpMultipartUtility.getDownURLConnect());
						data.putParcelable("URL", parcelURL);
						webApiMsg.setData(data);
						activityHandler.sendMessage(webApiMsg);
					} else if (null != response.get("text")) {
						webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
						webApiMsg.arg1 = API_STATUS_SUCCESS;
						
						Bundle data = new Bundle();
						data.putString(String.valueOf(FIRMWARE_UPDATE_GET_FRIMWARE), response.get("text").toString());
						webApiMsg.setData(data);
						activityHandler.sendMessage(webApiMsg);
					} else if (null != response.get("fail")) {
						webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
						webApiMsg.arg1 = API_STATUS_SUCCESS;
						
						Bundle data = new Bundle();
						data.putString(String.valueOf(FIRMWARE_UPDATE_GET_FRIMWARE), response.get("fail").toString());
						webApiMsg.setData(data);
						activityHandler.sendMessage(webApiMsg);
					}
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	}

	/**
	 * Asks for download permission with five device values; unlike GetFirmware and
	 * VersionUpdateDone, it sends no PermissionKey. The reply arrives with
	 * FIRMWARE_UPDATE_GET_DOWNLOAD_PERMISSION (14).
	 */
	public void firmware_update_GetDownloadPermission(final String deviceSerial, final String deviceNumber, final String deviceType, final String version, final String deviceMacAddress) {
		if (!iniStatus) {
			sendNotIniMsg("initialized fail");
			return;
		}
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = FIRMWARE_UPDATE_GET_DOWNLOAD_PERMISSION;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + firmware_update_get_download_permission_APIPath, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					HashMap<String, String> sendMap = new HashMap<String, String>();
					sendMap.put("DeviceSerial", deviceSerial);
					sendMap.put("DeviceNum", deviceNumber);
					sendMap.put("DeviceType", deviceType);
					sendMap.put("Version", version);
					sendMap.put("DeviceMacAddress", deviceMacAddress);
					JSONObject sendObj = new JSONObject(sendMap);
					httpMultipartUtility.addField("information", sendObj.toString());
					HashMap<String, String> response = httpMultipartUtility.send();
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					
					Bundle data = new Bundle();
					data.putString(String.valueOf(FIRMWARE_UPDATE_GET_DOWNLOAD_PERMISSION), response.get("text"));
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	}

	/**
	 * Same five-value "information" field as GetDownloadPermission, posted to the latest-version
	 * endpoint; the reply arrives with FIRMWARE_UPDATE_API_GET_LATEST_VERSION (13).
	 */
	public void firmware_update_GetLatestVersion(final String deviceSerial, final String deviceNumber, final String deviceType, final String version, final String deviceMacAddress) {
		if (!iniStatus) {
			sendNotIniMsg("initialized fail");
			return;
		}
		// Logs under the literal tag "TestWebApiActivity" instead of TAG, so this line is filtered
		// separately in logcat.
		Log.d("TestWebApiActivity","firmware_update_GetLatestVersion");
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = FIRMWARE_UPDATE_API_GET_LATEST_VERSION;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + firmware_update_getLatestVersion_APIPath, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					HashMap<String, String> sendMap = new HashMap<String, String>();
					sendMap.put("DeviceSerial", deviceSerial);
					sendMap.put("DeviceNum", deviceNumber);
					sendMap.put("DeviceType", deviceType);
					sendMap.put("Version", version);
					sendMap.put("DeviceMacAddress", deviceMacAddress);
					JSONObject sendObj = new JSONObject(sendMap);
					httpMultipartUtility.addField("information", sendObj.toString());
					HashMap<String, String> response = httpMultipartUtility.send();
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					
					Bundle data = new Bundle();
					data.putString(String.valueOf(FIRMWARE_UPDATE_API_GET_LATEST_VERSION), response.get("text"));
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				} catch(Exception e) {
					e.printStackTrace();
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	}
	
	/**
	 * Sends the stored account, password and regId (as push_notification_id) together with a
	 * caller-built device_info string, and answers with PUSH_API_GET_NOTIFICATION_STATUS_SPECIFIED
	 * (12).
	 */
	public void push_notification_getNotificationStatusSpecified(final String deviceInfo) {
		if (!iniStatus) {
			sendNotIniMsg("initialized fail");
			return;
		}
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = PUSH_API_GET_NOTIFICATION_STATUS_SPECIFIED;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + push_notification_getNotificationSpecified_APIPath, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					httpMultipartUtility.addField("account", softwareAccount);
					httpMultipartUtility.addField("password", softwareAccountPassword);
					httpMultipartUtility.addField("push_notification_id", regId);
					httpMultipartUtility.addField("device_info", deviceInfo);
					HashMap<String, String> response = httpMultipartUtility.send();
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					
					Bundle data = new Bundle();
					data.putString(String.valueOf(PUSH_API_GET_NOTIFICATION_STATUS_SPECIFIED), response.get("text"));
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	}

	/**
	 * Like the specified form, but without device_info, so it covers every device for the stored
	 * account; the reply arrives with PUSH_API_GET_NOTIFICATION_STATUS_ALL (11).
	 */
	public void push_notification_getNotificationStatusAll() {
		if (!iniStatus) {
			sendNotIniMsg("initialized fail");
			return;
		}
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = PUSH_API_GET_NOTIFICATION_STATUS_ALL;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + push_notification_getNotificationAll_APIPath, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					httpMultipartUtility.addField("account", softwareAccount);
					httpMultipartUtility.addField("password", softwareAccountPassword);
					httpMultipartUtility.addField("push_notification_id", regId);
					HashMap<String, String> response = httpMultipartUtility.send();
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					
					Bundle data = new Bundle();
					data.putString(String.valueOf(PUSH_API_GET_NOTIFICATION_STATUS_ALL), response.get("text"));
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	}
	
	/**
	 * Posts only the stored credentials and regId; the reply arrives with PUSH_API_RESET_BADGE
	 * (10).
	 */
	public void push_notification_resetBadge() {
		if (!iniStatus) {
			sendNotIniMsg("initialized fail");
			return;
		}
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = PUSH_API_RESET_BADGE;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + push_notification_resetBadge_APIPath, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					httpMultipartUtility.addField("account", softwareAccount);
					httpMultipartUtility.addField("password", softwareAccountPassword);
					httpMultipartUtility.addField("push_notification_id", regId);
					HashMap<String, String> response = httpMultipartUtility.send();
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					
					Bundle data = new Bundle();
					data.putString(String.valueOf(PUSH_API_RESET_BADGE), response.get("text"));
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	}
	
	/**
	 * Unregisters the stored regId for the stored account; regId itself is not cleared here, so
	 * later calls keep sending it.
	 */
	public void push_notification_unRegister() {
		if (!iniStatus) {
			sendNotIniMsg("initialized fail");
			return;
		}
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = PUSH_API_UNREGISTER;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + push_notification_unregister_APIPath, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					httpMultipartUtility.addField("account", softwareAccount);
					httpMultipartUtility.addField("password", softwareAccountPassword);
					httpMultipartUtility.addField("push_notification_id", regId);
					HashMap<String, String> response = httpMultipartUtility.send();
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					
					Bundle data = new Bundle();
					data.putString(String.valueOf(PUSH_API_UNREGISTER), response.get("text"));
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	}
	
	/**
	 * Download request whose reply can be a file or text. arg2 is set only inside the branches, so
	 * the failure message leaves arg2 at 0, the Message default.
	 */
	public void push_notification_downloadRecordFile() {
		if (!iniStatus) {
			sendNotIniMsg("initialized fail");
			return;
		}
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = PUSH_API_DOWNLOAD_RECORD_FILE;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + push_notification_downloadRecord_APIPath, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					httpMultipartUtility.addField("account", softwareAccount);
					httpMultipartUtility.addField("password", softwareAccountPassword);
					httpMultipartUtility.addField("type_id", 1);
					httpMultipartUtility.addField("push_notification_id", regId);
					HashMap<String, String> response = httpMultipartUtility.send();
					
					// Same key order as GetFirmware: file, then text, then fail. A result with
					// none of them posts nothing, and a "fail" entry is reported as arg1 SUCCESS.
					if (null != response.get("file")) {
						webApiMsg.arg2 = API_RESPONSE_TYPE_FILE;
						webApiMsg.arg1 = API_STATUS_SUCCESS;
						
						Bundle data = new Bundle();
						data.putString(String.valueOf(webApiMsg.what), response.get("file").toString());
						webApiMsg.setData(data);
						activityHandler.sendMessage(webApiMsg);
					} else if (null != response.get("text")) {
						webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
						webApiMsg.arg1 = API_STATUS_SUCCESS;
						
						Bundle data = new Bundle();
						data.putString(String.valueOf(webApiMsg.what), response.get("text") .toString());
						webApiMsg.setData(data);
						activityHandler.sendMessage(webApiMsg);
					} else if (null != response.get("fail")) {
						webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
						webApiMsg.arg1 = API_STATUS_SUCCESS;
						
						Bundle data = new Bundle();
						data.putString(String.valueOf(webApiMsg.what), response.get("fail").toString());
						webApiMsg.setData(data);
						activityHandler.sendMessage(webApiMsg);
					}
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
	
			}
		};
		thread.start();
	}
	
	/**
	 * Uses HttpsTwoWaySSLMultipartUtility so that the file can travel as a multipart part. It
	 * always sets up certificates with mContext and the Certificate and ignores
	 * bCertificationServer, so the temp store files from the stream constructor are never used
	 * here.
	 */
	public void push_notification_uploadRecordFile(final File file) {
		if (!iniStatus) {
			sendNotIniMsg("initialized fail");
			return;
		}
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = PUSH_API_UPLOAD_RECORD_FILE;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLMultipartUtility httpMultipartUtility = new HttpsTwoWaySSLMultipartUtility(serverUrl + "/" + push_notification_uploadRecord_APIPath, "UTF-8");
					httpMultipartUtility.setCertification(mContext, keyStorePass, trustStorePass, hostName,serCerInputStream);
					httpMultipartUtility.addFormField("account", softwareAccount);
					httpMultipartUtility.addFormField("password", softwareAccountPassword);
					httpMultipartUtility.addFormField("push_notification_id", regId);
					httpMultipartUtility.addFilePart("file", file);
					// finish() sends the multipart body and returns the same kind of map as
					// send(). A null map throws on get and turns into a FAIL reply.
					HashMap<String, String> response = httpMultipartUtility.finish();
					
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), response.get("text"));
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	}

	public void push_notification_push_notification_resetPushId(final String account, final String currentKey, final String newKey) {
		if (!iniStatus) {
			sendNotIniMsg("initialized fail");
			return;
		}
		// regId changes on the caller's thread before the request is even sent, so any push call
		// made afterwards sends newKey, even if this request then fails.
		regId = newKey;
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = PUSH_API_RESET_PUSH_NOTIFICATION_ID;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + push_notification_resetPushId_APIPath, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					// The account argument goes out as account_uuid, paired with the old and new
					// push ids and an integer push type.
					httpMultipartUtility.addField("account_uuid", account);
					httpMultipartUtility.addField("current_push_id", currentKey);
					httpMultipartUtility.addField("new_push_id", newKey);
					httpMultipartUtility.addField("new_push_type_id", 3);
					HashMap<String, String> response = httpMultipartUtility.send();
					
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), response.get("text"));
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	}

	/**
	 * Sends one device's info with the stored credentials and regId as push_notification_id; the
	 * reply arrives with PUSH_API_UPDATE_DEVICE_SINGLE (5).
	 */
	public void push_notification_updateDeviceSingle(final String deviceInfo) {
		if (!iniStatus) {
			sendNotIniMsg("initialized fail");
			return;
		}
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = PUSH_API_UPDATE_DEVICE_SINGLE;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + push_notification_updateBindDeviceSingle_APIPath, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					httpMultipartUtility.addField("account", softwareAccount);
					httpMultipartUtility.addField("password", softwareAccountPassword);
					httpMultipartUtility.addField("push_notification_id", regId);
					httpMultipartUtility.addField("device_info", deviceInfo);
					HashMap<String, String> response = httpMultipartUtility.send();
					
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), response.get("text"));
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	}
	
	/**
	 * Same fields as updateDeviceSingle, posted to the update-all endpoint; the reply arrives with
	 * PUSH_API_UPDATE_DEVICE_ALL (4).
	 */
	public void push_notification_updateDeviceAll(final String deviceInfo) {
		if (!iniStatus) {
			sendNotIniMsg("initialized fail");
			return;
		}
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = PUSH_API_UPDATE_DEVICE_ALL;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + push_notification_updateBindDeviceAll_APIPath, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					httpMultipartUtility.addField("account", softwareAccount);
					httpMultipartUtility.addField("password", softwareAccountPassword);
					httpMultipartUtility.addField("push_notification_id", regId);
					httpMultipartUtility.addField("device_info", deviceInfo);
					HashMap<String, String> response = httpMultipartUtility.send();
					
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), response.get("text"));
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	}

	/**
	 * Push-side unbind, answering with PUSH_API_UNBIND_DEVICE (3); it differs from UnbindDevice,
	 * which posts to app.unbind_device and answers with DEVICE_UNBIND (42).
	 */
	public void push_notification_unBindDevice(final String deviceInfo) {
		if (!iniStatus) {
			sendNotIniMsg("initialized fail");
			return;
		}
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = PUSH_API_UNBIND_DEVICE;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + push_notification_unbindDevice_APIPath, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					httpMultipartUtility.addField("account", softwareAccount);
					httpMultipartUtility.addField("password", softwareAccountPassword);
					httpMultipartUtility.addField("push_notification_id", regId);
					httpMultipartUtility.addField("device_info", deviceInfo);
					HashMap<String, String> response = httpMultipartUtility.send();
					
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), response.get("text"));
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	}
	
	/**
	 * Unlike its push siblings, this sends regId under the field name push_id rather than
	 * push_notification_id.
	 */
	public void push_notification_bindDevice(final String deviceInfo) {
		if (!iniStatus) {
			sendNotIniMsg("initialized fail");
			return;
		}
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = PUSH_API_BIND_DEVICE;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + push_notification_bindDevice_APIPath, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					httpMultipartUtility.addField("account", softwareAccount);
					httpMultipartUtility.addField("password", softwareAccountPassword);
					httpMultipartUtility.addField("push_id", regId);
					httpMultipartUtility.addField("device_info", deviceInfo);
					HashMap<String, String> response = httpMultipartUtility.send();
					
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), response.get("text"));
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	}

	/**
	 * Registers the stored regId for the stored account with a fixed type_id and language_id, and
	 * answers with PUSH_API_REGISTER (1).
	 */
	public void push_notification_register() {
		if (!iniStatus) {
			sendNotIniMsg("initialized fail");
			return;
		}
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = PUSH_API_REGISTER;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + push_notification_register_APIPath, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					httpMultipartUtility.addField("account", softwareAccount);
					httpMultipartUtility.addField("password", softwareAccountPassword);
					httpMultipartUtility.addField("type_id", 3);
					httpMultipartUtility.addField("push_id", regId);
					httpMultipartUtility.addField("language_id", 0);
					HashMap<String, String> response = httpMultipartUtility.send();
					
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					// A null map is reported as FAIL with no Bundle attached, so a Handler reading
					// key "1" gets null; the other methods instead throw on a null map and send
					// "{}".
					if(response == null)
						webApiMsg.arg1 = API_STATUS_FAIL;
					else {
						Bundle data = new Bundle();
						data.putString(String.valueOf(PUSH_API_REGISTER), response.get("text"));
						webApiMsg.setData(data);
					}
					activityHandler.sendMessage(webApiMsg);
				} catch (Exception ef) {
					// The stack trace is printed before the FAIL reply with "{}" is posted.
					ef.printStackTrace();
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	}
	
	/**
	 * Sends the stored account with the caller's activation code to an inline endpoint name, and
	 * answers with PUSH_API_APP_ACCOUNT_VALIDATION (20).
	 */
	public void push_app_account_validation(final String strActiveCode) {
		if (!iniStatus) {
			sendNotIniMsg("initialized fail");
			return;
		}
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = PUSH_API_APP_ACCOUNT_VALIDATION;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + "app.account_validation", bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					httpMultipartUtility.addField("account", softwareAccount);
					httpMultipartUtility.addField("active_code", strActiveCode);
					HashMap<String, String> response = httpMultipartUtility.send();
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					
					Bundle data = new Bundle();
					data.putString(String.valueOf(PUSH_API_APP_ACCOUNT_VALIDATION), response.get("text"));
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	}

	/**
	 * Sends the stored account and password to an inline endpoint name, and answers with
	 * PUSH_API_APP_RESEND_ACTIVE_CODE (21).
	 */
	public void push_app_resendactivecode() {
		if (!iniStatus) {
			sendNotIniMsg("initialized fail");
			return;
		}
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = PUSH_API_APP_RESEND_ACTIVE_CODE;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + "app.resend_active_code", bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					httpMultipartUtility.addField("account", softwareAccount);
					httpMultipartUtility.addField("password", softwareAccountPassword);
					HashMap<String, String> response = httpMultipartUtility.send();
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					
					Bundle data = new Bundle();
					data.putString(String.valueOf(PUSH_API_APP_RESEND_ACTIVE_CODE), response.get("text"));
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	}



	/**
	 * Sends account, push_id and the Serial argument as device_id, and answers with
	 * CHECK_ONLINE_DEVICE_STATE (38); the success reply is dropped when activityHandler is null.
	 */
	public void checkOnlineDeviceState(final String account ,final String token,final String Serial){
		if (!iniStatus) {
			sendNotIniMsg("initialzed fail");
			return;
		}
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = CHECK_ONLINE_DEVICE_STATE;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + check_online_device_state, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					httpMultipartUtility.addField("account", account);
					httpMultipartUtility.addField("push_id",token);
					httpMultipartUtility.addField("device_id", Serial);
					HashMap<String, String> response = httpMultipartUtility.send();
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					if (activityHandler != null) {
						Bundle data = new Bundle();
						data.putString(String.valueOf(webApiMsg.what), response.get("text"));
						webApiMsg.setData(data);
						activityHandler.sendMessage(webApiMsg);
					}
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	
	}
	/**
	 * Sends only account and push_id; the reply arrives with DEVICE_INFO_GET_TEAMMATE (39).
	 */
	public void DeviceInfoGetTeammate(final String account ,final String token){
		if (!iniStatus) {
			sendNotIniMsg("initialzed fail");
			return;
		}
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = DEVICE_INFO_GET_TEAMMATE;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + device_info_get_teammate, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					httpMultipartUtility.addField("account", account);
					httpMultipartUtility.addField("push_id",token);
					HashMap<String, String> response = httpMultipartUtility.send();
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					if (activityHandler != null) {
						Bundle data = new Bundle();
						data.putString(String.valueOf(webApiMsg.what), response.get("text"));
						webApiMsg.setData(data);
						activityHandler.sendMessage(webApiMsg);
					}
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	
	}
	/**
	 * Adds a device with seven text fields plus a comma-joined viewers field, and answers with
	 * DEVICE_INFO_ADD_DEVICE (40). A null views list throws inside the try block and becomes a
	 * FAIL reply with "{}".
	 */
	public void DeviceInfoAddDevice(final String account ,final String token,final String device_id
			,final String device_name,final String operator,final String device_type,final String device_num, final ArrayList<String> views){
		if (!iniStatus) {
			sendNotIniMsg("initialzed fail");
			return;
		}
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = DEVICE_INFO_ADD_DEVICE;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + device_info_add_device, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					httpMultipartUtility.addField("account", account);
					httpMultipartUtility.addField("push_id",token);
					httpMultipartUtility.addField("device_id", device_id);
					httpMultipartUtility.addField("device_name", device_name);
					httpMultipartUtility.addField("device_type", device_type);
					httpMultipartUtility.addField("device_num", device_num);
					httpMultipartUtility.addField("operator", operator);
					// Joins the viewers with commas and no trailing comma: ["a","b","c"] gives
					// "a,b,c", one item gives just that item, and an empty list sends an empty
					// string.
					String viewers = "";
					if(views.size() == 0){
						httpMultipartUtility.addField("viewers", viewers);
					}else{
						for(int i=0;i<views.size();i++){
							viewers += views.get(i);
							if((i+1) != views.size())viewers+=",";//not add last char
						}
						httpMultipartUtility.addField("viewers", viewers);
					}
					// Logs the utility object's toString under TAG before sending; what it shows
					// depends on HttpsTwoWaySSLTextFieldUtility.
					Log.d(TAG,httpMultipartUtility.toString());
					HashMap<String, String> response = httpMultipartUtility.send();
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					if (activityHandler != null) {
						Bundle data = new Bundle();
						data.putString(String.valueOf(webApiMsg.what), response.get("text"));
						webApiMsg.setData(data);
						activityHandler.sendMessage(webApiMsg);
					}
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	
	}
	/**
	 * Builds the same request and reply as the eight-argument overload, DEVICE_INFO_ADD_DEVICE
	 * (40) with the same comma-joined viewers, but writes no log line.
	 */
	public void DeviceInfoAddDevice(final String account ,final String token,final String device_id
			,final String device_name,final String operator,final String device_type,final String device_num, final ArrayList<String> views,final String password){
		if (!iniStatus) {
			sendNotIniMsg("initialzed fail");
			return;
		}
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = DEVICE_INFO_ADD_DEVICE;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + device_info_add_device, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					httpMultipartUtility.addField("account", account);
					httpMultipartUtility.addField("push_id",token);
					httpMultipartUtility.addField("device_id", device_id);
					httpMultipartUtility.addField("device_name", device_name);
					httpMultipartUtility.addField("device_type", device_type);
					httpMultipartUtility.addField("device_num", device_num);
					httpMultipartUtility.addField("operator", operator);
					String viewers = "";
					if(views.size() == 0){
						httpMultipartUtility.addField("viewers", viewers);
					}else{
						for(int i=0;i<views.size();i++){
							viewers += views.get(i);
							if((i+1) != views.size())viewers+=",";//not add last char
						}
						httpMultipartUtility.addField("viewers", viewers);
					}
					HashMap<String, String> response = httpMultipartUtility.send();
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					if (activityHandler != null) {
						Bundle data = new Bundle();
						data.putString(String.valueOf(webApiMsg.what), response.get("text"));
						webApiMsg.setData(data);
						activityHandler.sendMessage(webApiMsg);
					}
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	
	}
	/**
	 * Edits a device with the same fields and viewers join as DeviceInfoAddDevice, posted to
	 * app.edit_device; the reply arrives with DEVICE_INFO_EDIT_DEVICE (41).
	 */
	public void DeviceInfoEditDevice(final String account ,final String token,final String device_id
			,final String device_name,final String operator,final String device_type,final String device_num, final ArrayList<String> views,final String password){
		if (!iniStatus) {
			sendNotIniMsg("initialzed fail");
			return;
		}
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = DEVICE_INFO_EDIT_DEVICE;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + device_info_edit_device, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					httpMultipartUtility.addField("account", account);
					httpMultipartUtility.addField("push_id",token);
					httpMultipartUtility.addField("device_id", device_id);
					httpMultipartUtility.addField("device_name", device_name);
					httpMultipartUtility.addField("device_type", device_type);
					httpMultipartUtility.addField("device_num", device_num);
					httpMultipartUtility.addField("operator", operator);
					String viewers = "";
					if(views.size() == 0){
						httpMultipartUtility.addField("viewers", viewers);
					}else{
						for(int i=0;i<views.size();i++){
							viewers += views.get(i);
							if((i+1) != views.size())viewers+=",";//not add last char
						}
						httpMultipartUtility.addField("viewers", viewers);
					}
					HashMap<String, String> response = httpMultipartUtility.send();
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					if (activityHandler != null) {
						Bundle data = new Bundle();
						data.putString(String.valueOf(webApiMsg.what), response.get("text"));
						webApiMsg.setData(data);
						activityHandler.sendMessage(webApiMsg);
					}
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	
	}
	/**
	 * Eight-argument form of DeviceInfoEditDevice. It sends the same fields, so ["x"] still goes
	 * out as viewers "x" and an empty list as "".
	 */
	public void DeviceInfoEditDevice(final String account ,final String token,final String device_id
			,final String device_name,final String operator,final String device_type,final String device_num, final ArrayList<String> views){
		if (!iniStatus) {
			sendNotIniMsg("initialzed fail");
			return;
		}
		Thread thread = new Thread() {
			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = DEVICE_INFO_EDIT_DEVICE;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + device_info_edit_device, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					httpMultipartUtility.addField("account", account);
					httpMultipartUtility.addField("push_id",token);
					httpMultipartUtility.addField("device_id", device_id);
					httpMultipartUtility.addField("device_name", device_name);
					httpMultipartUtility.addField("device_type", device_type);
					httpMultipartUtility.addField("device_num", device_num);
					httpMultipartUtility.addField("operator", operator);
					String viewers = "";
					if(views.size() == 0){
						httpMultipartUtility.addField("viewers", viewers);
					}else{
						for(int i=0;i<views.size();i++){
							viewers += views.get(i);
							if((i+1) != views.size())viewers+=",";//not add last char
						}
						httpMultipartUtility.addField("viewers", viewers);
					}
					HashMap<String, String> response = httpMultipartUtility.send();
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					if (activityHandler != null) {
						Bundle data = new Bundle();
						data.putString(String.valueOf(webApiMsg.what), response.get("text"));
						webApiMsg.setData(data);
						activityHandler.sendMessage(webApiMsg);
					}
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	
	}
	/**
	 * Posts account, push_id and device_id to app.unbind_device, and answers with DEVICE_UNBIND
	 * (42), separate from the push-side unbind reply (3).
	 */
	public void UnbindDevice(final String account ,final String token,final String device_id){
		if (!iniStatus) {
			sendNotIniMsg("initialzed fail");
			return;
		}
		Thread thread = new Thread() {

			@Override
			public void run() {
				Message webApiMsg = new Message();
				webApiMsg.what = DEVICE_UNBIND;
				webApiMsg.arg2 = API_RESPONSE_TYPE_TEXT;
				try {
					HttpsTwoWaySSLTextFieldUtility httpMultipartUtility = new HttpsTwoWaySSLTextFieldUtility(serverUrl + "/" + device_unbind, bCertificationServer);
					if(bCertificationServer){
						httpMultipartUtility.setCertificationServer(mContext,keyStorePass, trustStorePass, hostName,serCerInputStream);
					}else{
						httpMultipartUtility.setCertification(keyStoreFile, keyStorePass, trustStoreFile, trustStorePass, hostName);
					}
					httpMultipartUtility.addField("account", account);
					httpMultipartUtility.addField("push_id",token);
					httpMultipartUtility.addField("device_id", device_id);
					
					HashMap<String, String> response = httpMultipartUtility.send();
					webApiMsg.arg1 = API_STATUS_SUCCESS;
					if (activityHandler != null) {
						Bundle data = new Bundle();
						data.putString(String.valueOf(webApiMsg.what), response.get("text"));
						webApiMsg.setData(data);
						activityHandler.sendMessage(webApiMsg);
					}
				} catch (Exception ef) {
					webApiMsg.arg1 = API_STATUS_FAIL;
					Bundle data = new Bundle();
					data.putString(String.valueOf(webApiMsg.what), "{}");
					webApiMsg.setData(data);
					activityHandler.sendMessage(webApiMsg);
				}
			}
		};
		thread.start();
	}
}
