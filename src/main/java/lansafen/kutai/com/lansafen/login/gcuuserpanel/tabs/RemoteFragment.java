/*
 * Shows the user's bound remote controllers as a list split into groups and ungrouped devices, and
 * keeps a locally stored address book of per-device notification data in step with a web service.
 * Loading is a chain of asynchronous requests whose replies all come back through handler: group
 * info is fetched first, then the bound device list, then notification history, and each reply's
 * case sends the next request. UpdateRemoteList merges a device reply into the address book,
 * prunes devices and group members the server no longer reports, and rebuilds remoteList as
 * summary rows, group rows ordered by newest notification, and ungrouped device rows. Taps, long
 * presses and row buttons arrive from the adapter and either open group, notification or edit
 * screens or hand the device to the host activity through CallBackInterface. jsonArrayGroup,
 * jsService and the stored address book are shared between the reply cases and the list builders.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.EditTextDialog;
import lansafen.kutai.com.lansafen.gcu4k.MyDialog.WarningDialog;
import lansafen.kutai.com.lansafen.gcu4k.function.MyJSON;
import lansafen.kutai.com.lansafen.gcu4k.function.SharedPreferencesHelper;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions.BindDeviceInfoActivity;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions.GroupDeviceListActivity;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions.Notifications;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.adapters.RemoteAdapter;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.gcuviewitem.DividerItemDecoration;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.gcuviewitem.RemoteListItem;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.interfaces.GCUAbstractFragment;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.interfaces.IConnectTriggerListener;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.interfaces.ITabItemClickListener;
import lansafen.kutai.com.lansafen.login.webapi.KutaiAPIHandler;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's click, long-click and connect-trigger listeners and the swipe listener,
 * so every user action on the list is handled here; the host activity must implement
 * CallBackInterface, which onAttach checks.
 */
public class RemoteFragment extends GCUAbstractFragment implements RemoteAdapter.ITabItemLongClickListener, ITabItemClickListener, IConnectTriggerListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**************
     * properties *
     **************/
    private static final String TAG = "RemoteFragment";
    private CallBackInterface mCallBack;    // callbacks to the host activity
    /**
     * Created only after the RecyclerView's first layout in onCreateView, so it is null until
     * then; UpdateRemoteList skips the adapter update while it is null.
     */
    RemoteAdapter adapter;
    /**
     * Created in onCreate, then cleared and refilled by each UpdateRemoteList; the positions the
     * click and trigger callbacks receive are indexes into it.
     */
    ArrayList<RemoteListItem> remoteList; // items(control id, action etc.) of list of Remote Control

    /**
     * This field is static, so it is shared by every instance. It is replaced by each GET_BINDED_DEVICE_LIST
     * reply and read by case PUSH_API_CLEAR_NOTIFICATION and UpdateHistory.
     */
    public static JSONObject jsService; // get user data info
    /**
     * Groups from the last successful GET_DEVICE_GROUP reply; each entry has folder_id,
     * folder_name and device_list, where device_list is a comma-separated string of device ids
     * such as A1,B2,C3. While it is null every group step is skipped.
     */
    JSONArray jsonArrayGroup;
    JSONArray jsonArrayNotGroup; // not in group

    RecyclerView rcvRemoteContainer;
    SwipeRefreshLayout swrRemoteLayout;
    /**
     * Preferences holding the stored account, password, push token, account UUID and last
     * notification serial_id; the request methods below read them at each call, so changed values
     * apply to the next request.
     */
    SharedPreferencesHelper apiPreferences;
    /**
     * Built in onCreate with the bundled certificate; handler reads each reply's text from the
     * message data, keyed by the request code turned into a string.
     */
    KutaiAPIHandler kutaiAPIHandler;
    /**
     * Number of devices that belong to no group at the last rebuild; triggerConnect opens the
     * group editor only when it is above zero.
     */
    int deviceCount=0;
    public int getDeviceListCount = 0; //取得控制器數量
    /**
     * Counts rebuilds in which no reported device was online; it is only logged.
     */
    int errDeviceListOffLine = 0;

    /**
     * Request to send once a GET_CERTIFICATION_SERVER reply reports success; refreshItems and
     * refreshItems_test set it to GET_DEVICE_GROUP.
     */
    int checkCertification;
    /**
     * Created without a looper argument, so it uses the looper of the thread that builds the
     * fragment, and reply handling and list rebuilding run there; each reply case parses the
     * bundled text as a JSON object and reads its result field.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msgHandler) {
            // A message with arg1 equal to API_STATUS_FAIL (failed request) is dropped, whatever its what code;
            // a failed group or device request still ends a swipe refresh.
            switch (msgHandler.arg1) {
                case KutaiAPIHandler.API_STATUS_FAIL:
                    if (msgHandler.what == KutaiAPIHandler.GET_BINDED_DEVICE_LIST || msgHandler.what == KutaiAPIHandler.GET_DEVICE_GROUP) onItemRefreshComplete();
                    return;
                default:
                    break;
            }

            switch (msgHandler.what) { //check case
                case KutaiAPIHandler.GET_BINDED_DEVICE_LIST://get account web info
                    // Replies without data under the request code are ignored.
                    if (msgHandler.getData().get(String.valueOf(msgHandler.what)) != null) {
                        try {
                            String strJSON = msgHandler.getData().get(String.valueOf(msgHandler.what)).toString();
                            // Text shorter than two characters cannot hold a JSON object, so it is
                            // dropped before parsing.
                            if (strJSON.length() < 2) return;
                            JSONObject js = new JSONObject(strJSON);
                            // Stored even when result is not success, so case
                            // PUSH_API_CLEAR_NOTIFICATION and UpdateHistory rebuild from the
                            // newest device reply.
                            jsService = js;
                            if (js.get("result").equals("success") == true) {//get json success
                                // The list is saved first, so the history finds its devices.
                                UpdateRemoteList(js);
                                // Asks for notifications after the stored serial_id; its reply
                                // reaches UpdateHistory, which leads to a second rebuild carrying
                                // the updated counts.
                                getHistoryNotification();
                            } else {
                                onItemRefreshComplete();
                                // A failure reply whose log value is 5 makes the host log the user
                                // out; any other value only ends the refresh.
                                int err = js.getInt("log");
                                switch (err) {
                                    case 5:
                                        mCallBack.logout();
                                        break;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onItemRefreshComplete();
                        }
                    }
                    break;
                case KutaiAPIHandler.SET_LOGIN_STATUS: //get account info
                    if (msgHandler.getData().get(String.valueOf(msgHandler.what)) != null) {
                        try {
                            String strJSON = msgHandler.getData().get(String.valueOf(msgHandler.what)).toString();
                            if (strJSON.length() < 2) return;
                            JSONObject js = new JSONObject(strJSON);
                            if (js.get("result").equals("success") == true) {//get json success
                                // The fragment may be detached when this reply arrives; the
                                // account UUID is stored only while an activity exists, and
                                // getDeviceGroup and every group call read it back from
                                // USER_ACCOUNT_UUID.
                                if ((getActivity() == null) == false) {
                                    SharedPreferencesHelper ps = new SharedPreferencesHelper(getActivity(), "WEB_API_PREFERENCES");
                                    ps.putString("USER_ACCOUNT_UUID", js.get("account_uuid").toString());
                                }
                            } else {
                                int err = js.getInt("log");
                                switch (err) {
                                    case 5:
                                        mCallBack.logout();
                                        break;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case KutaiAPIHandler.PUSH_API_SWITCH_NOTIFICATION:
                    // A changed notification switch reloads the whole list, starting again from
                    // groups.
                    refreshItems();
                    break;
                case KutaiAPIHandler.PUSH_API_HISTORY_NOTIFICATION: //get Notification
                    if (msgHandler.getData().get(String.valueOf(msgHandler.what)) != null) {
                        try {
                            String strJSON = msgHandler.getData().get(String.valueOf(msgHandler.what)).toString();
                            if (strJSON.length() < 2) return;
                            JSONObject js = new JSONObject(strJSON);
                            if (js.get("result").equals("success") == true) {//get json success
                                // A success reply is merged into the address book; UpdateHistory
                                // then either clears history or rebuilds the list itself.
                                UpdateHistory(js);
                            } else {
                                js.getInt("log");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case KutaiAPIHandler.PUSH_API_CLEAR_NOTIFICATION: //get device list
                    // Arrives after UpdateHistory asked to clear the notifications it counted; the
                    // rows are rebuilt from the last device reply so the new counts and messages
                    // from the address book show.
                    UpdateRemoteList(jsService);
                    break;
                case KutaiAPIHandler.GET_DEVICE_GROUP:
                    if (msgHandler.getData().get(String.valueOf(msgHandler.what)) != null) {
                        try {
                            String strJSON = msgHandler.getData().get(String.valueOf(msgHandler.what)).toString();
                            if (strJSON.length() < 2) return;
                            JSONObject js = new JSONObject(strJSON);
                            if (js.get("result").equals("success") == true) {//get json success
                                // Groups are stored before the device list is requested, so
                                // jsonArrayGroup is set when case PUSH_API_CLEAR_NOTIFICATION builds rows.
                                jsonArrayGroup = js.getJSONArray("query"); //取得群組
                                getBindedDeviceList(); //取得controller清單
                            } else {
                                onItemRefreshComplete();
                                js.getInt("log");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onItemRefreshComplete();
                        }
                    }
                    break;
                case KutaiAPIHandler.UPDATE_DEVICE_GROUP://update device group
                    if (msgHandler.getData().get(String.valueOf(msgHandler.what)) != null) {
                        try {
                            String strJSON = msgHandler.getData().get(String.valueOf(msgHandler.what)).toString();
                            if (strJSON.length() < 2) return;
                            JSONObject js = new JSONObject(strJSON);
                            if (js.get("result").equals("success") == true) {//get json success
                                // After a group edit succeeds, groups are reloaded, which in turn
                                // requests the device list and rebuilds every row.
                                getDeviceGroup();
                            } else {
                                js.getInt("log");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case KutaiAPIHandler.REMOVE_DEVICE_GROUP://delete device group
                    if (msgHandler.getData().get(String.valueOf(msgHandler.what)) != null) {
                        try {
                            String strJSON = msgHandler.getData().get(String.valueOf(msgHandler.what)).toString();
                            if (strJSON.length() < 2) return;
                            JSONObject js = new JSONObject(strJSON);
                            if (js.get("result").equals("success") == true) {//get json success
                                // After a group is deleted, the same reload chain runs as for an
                                // edit.
                                getDeviceGroup();
                            } else {
                                js.getInt("log");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Cases REMOVE_DEVICE_GROUP_ONLY and UPDATE_DEVICE_GROUP_ONLY answer the _only group calls and trigger nothing, so a batch of
                // them can be followed by one refresh.
                case KutaiAPIHandler.REMOVE_DEVICE_GROUP_ONLY:
                    if (msgHandler.getData().get(String.valueOf(msgHandler.what)) != null) {
                        try {
                            String strJSON = msgHandler.getData().get(String.valueOf(msgHandler.what)).toString();
                            if (strJSON.length() < 2) return;
                            JSONObject js = new JSONObject(strJSON);
                            if (js.get("result").equals("success") == true) {//get json success
                            } else {
                                js.getInt("log");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case KutaiAPIHandler.UPDATE_DEVICE_GROUP_ONLY:
                    if (msgHandler.getData().get(String.valueOf(msgHandler.what)) != null) {
                        try {
                            String strJSON = msgHandler.getData().get(String.valueOf(msgHandler.what)).toString();
                            if (strJSON.length() < 2) return;
                            JSONObject js = new JSONObject(strJSON);
                            if (js.get("result").equals("success") == true) {//get json success
                            } else {
                                js.getInt("log");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case KutaiAPIHandler.DEVICE_UNBIND:
                    if (msgHandler.getData().get(String.valueOf(msgHandler.what)) != null) {
                        try {
                            String strJSON = msgHandler.getData().get(String.valueOf(msgHandler.what)).toString();
                            if (strJSON.length() < 2) return;
                            JSONObject js = new JSONObject(strJSON);
                            // Only a success reply whose log value is 2 reloads groups and
                            // devices; any other unbind reply leaves the screen unchanged.
                            if (js.get("result").equals("success") == true && js.getInt("log") == 2) {
                                getDeviceGroup();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // checkCertification picks the request sent after this reply: PUSH_API_REGISTER registers push, 21
                // resends the activation code, and GET_DEVICE_GROUP, set by refreshItems, reloads groups.
                case KutaiAPIHandler.GET_CERTIFICATION_SERVER:// https connect success or failed
                    if (msgHandler.arg1 == KutaiAPIHandler.API_STATUS_SUCCESS) {
                        //https connect success
                        switch (checkCertification) {
                            case KutaiAPIHandler.PUSH_API_REGISTER:
                                kutaiAPIHandler.push_notification_register();
                                break;
                            case 21:
                                kutaiAPIHandler.push_app_resendactivecode();
                                break;
                            case KutaiAPIHandler.GET_DEVICE_GROUP:
                                getDeviceGroup();
                                break;
                            default:
                                break;
                        }
                    } else {
                        // When the status is not success a warning is shown, and confirming it
                        // finishes the host activity.
                        new WarningDialog(getActivity(), getString(R.string.https_server_link_error), new WarningDialog.VDialogClickListener() {
                            @Override
                            public void BtnClickOK() {
                                getActivity().finish();
                            }
                        }, UserPanel.bLANDSCAPE);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Folds a history reply into the stored address book: each entry whose device_id is already a
     * key there raises that device's Count by one and adds its message to Date under a local
     * timestamp key. GCM_Notification takes the message of any entry whose serial_id exceeds every
     * earlier one in the reply. The highest serial_id is then sent to clear the history and saved
     * as the next starting point; an empty history rebuilds the list straight from jsService.
     */
    void UpdateHistory(JSONObject js) {
        try {
            JSONArray subJs = new JSONArray(js.get("query").toString());
            // The address book is one JSON object stored under xxxAddressBook and keyed by device
            // id; each value holds Count, Date, GCM_Notification, Switch_Notification, Note and
            // the server fields copied in by UpdateRemoteList.
            JSONObject addressBookJSON = new JSONObject(MyJSON.getJSON(getActivity(), "xxxAddressBook"));
            int size = subJs.length();
            if (size != 0) {
                // Running maximum: for one device with entries of serial 12, 15 and 13 in that
                // order, 12 and then 15 set GCM_Notification and 13 does not, so the serial 15
                // message remains and 15 is sent to clear.
                int serial_id = 0;
                for (int i = 0; i < size; ++i) {
                    JSONObject info = new JSONObject(subJs.get(i).toString());
                    String DEVICE_ID = info.getString("device_id");
                    try {
                        // A device_id that is not in the address book throws here, so that whole
                        // entry is skipped and its serial_id does not count toward the clear
                        // request.
                        JSONObject addressSub = addressBookJSON.getJSONObject(DEVICE_ID);
                        JSONObject date = addressSub.getJSONObject("Date");
                        // getInt also reads the string "0" stored for a new device, so its first
                        // notification makes Count 1.
                        addressSub.put("Count", addressSub.getInt("Count") + 1);
                        String GCM_DATE_STR = info.getString("push_time");
                        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date curDate = new Date();
                        Date gcmDate = fmt.parse(GCM_DATE_STR);
                        // The current time's millisecond part, for example 437, is added so the
                        // key gets a non-zero .SSS field, since push_time has whole seconds only.
                        long offset = curDate.getTime() % 1000;
                        // The default time zone's raw offset is added on top, so with a raw offset
                        // of one hour a push_time of 10:00:00 becomes a key time of 11:00:00.437;
                        // daylight saving is not part of the raw offset.
                        gcmDate.setTime(gcmDate.getTime() + offset + TimeZone.getDefault().getRawOffset());
                        // Keys in this fixed-width pattern sort as text in time order, which the
                        // newest-first comparators in UpdateRemoteList and
                        // getGroupDeviceListNotifiTime depend on.
                        String formatDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS").format(gcmDate);
                        date.put(formatDate, info.getString("notification_msg"));
                        int newSerial = Integer.valueOf(info.getString("serial_id"));
                        if (newSerial > serial_id) { //check serial code
                            serial_id = newSerial;
                            addressSub.put("GCM_Notification", info.getString("notification_msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Sends the highest serial_id seen, or 0 when every entry was skipped;
                // clearHistoryNotification also saves it for the next history request.
                clearHistoryNotification(String.valueOf(serial_id));
                // Saved so the rebuild run for the clear reply reads the new counts and latest
                // messages from the stored book.
                MyJSON.setJSON(getActivity(), "xxxAddressBook", addressBookJSON.toString());
            } else { //not data
                // With no new notifications no clear request is sent, so the list is rebuilt here
                // instead.
                if (jsService != null) {
                    UpdateRemoteList(jsService);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Merges a device-list reply into the address book and rebuilds remoteList. It first prunes
     * stored devices the reply no longer contains and group members no longer in the book, then
     * refreshes each reported device's entry, builds group rows ordered by their newest
     * notification, and lists the ungrouped devices newest first. A JSON or number parse error
     * skips the adapter update and only ends the refresh.
     */
    void UpdateRemoteList(JSONObject js) { //update remote list (loop call)
        // Strings and stored data need an activity, so replies arriving after detach are ignored.
        if (getActivity() == null) return;
        try {
            JSONArray subJs = new JSONArray(js.get("query").toString());

            JSONObject addressBookJSON = new JSONObject(MyJSON.getJSON(getActivity(), "xxxAddressBook"));

            //裝置有新增或刪除
            if (addressBookJSON.length() != 0 && subJs.length() != addressBookJSON.length()) {
                JSONArray names = addressBookJSON.names();
                if (names != null) {
                    int nSizeAddress = names.length();
                    int nSizeCur = subJs.length();

                    for (int i = 0; i < nSizeAddress; ++i) {
                        String strAddress = names.getString(i);
                        boolean tt = false;
                        //裝置有減少
                        for (int j = 0; j < nSizeCur; ++j) {
                            JSONObject subJSON = new JSONObject(subJs.get(j).toString());
                            // The device list reply names the id DEVICE_ID, while history entries
                            // use device_id.
                            String strCur = subJSON.getString("DEVICE_ID");
                            if (strAddress.equals(strCur)) {
                                tt = true;
                                break;
                            }
                        }
                        if (tt == false) {
                            addressBookJSON.remove(strAddress);
                        }
                    }

                    //群組有刪除
                    if (jsonArrayGroup != null) {
                        int size = jsonArrayGroup.length();
                        ArrayList arrayList = new ArrayList(); //刪除的device_list index array
                        boolean bRemoveDevice = false;

                        for (int i = 0; i < size; ++i) { //轉換取得群組陣列裡群組JSON物件
                            // Each group is parsed from its own string copy, so changes made to
                            // group here leave jsonArrayGroup as it was.
                            JSONObject group = new JSONObject(jsonArrayGroup.getString(i));

                            // Wrapping the comma-separated ids in brackets lets JSONArray parse
                            // them, so A1,B2 becomes a two-element array.
                            String tmpDeviceList = "[" + group.getString("device_list") + "]"; //取得群組成員(json)
                            JSONArray deviceGroup = new JSONArray(tmpDeviceList);

                            int sizeGroup = deviceGroup.length();

                            arrayList.clear();

                            // Only the first member missing from the address book is recorded,
                            // because of the break, so each pass drops at most one id per group.
                            for (int j = 0; j < sizeGroup; ++j) {
                                if (addressBookJSON.isNull(deviceGroup.getString(j)) == true) {
                                    arrayList.add(j); //need to remove index device list
                                    break;
                                }
                            }

                            // Groups whose members are all still in the book are left as they are,
                            // and no request is sent for them.
                            if (arrayList.size() == 0) continue;
                            else bRemoveDevice = true; //call server update device

                            //need remove group
                            if (arrayList.size() == sizeGroup) {
                                removeDeviceGroup_only(group.getString("folder_id"));
                            } else {
                                for (int k = 0; k < arrayList.size(); ++k) {
                                    // The raw list holds boxed Integers; the cast unboxes one to
                                    // the index that JSONArray.remove takes.
                                    deviceGroup.remove((int) arrayList.get(k));
                                }
                                group.put("device_list", deviceGroup);
                                // The shortened list is stored as a JSONArray, which
                                // updateDeviceGroup_only joins back into a comma-separated string
                                // before sending.
                                updateDeviceGroup_only(group);
                            }
                        }
                        if (bRemoveDevice == true) {
                            // Reloading groups leads through case GET_DEVICE_GROUP to a new device
                            // request and a further call of this method; the current call still
                            // builds its rows from the unchanged jsonArrayGroup.
                            getDeviceGroup(); //重新Group
                        }
                    }
                }
            }

            HashMap map = new HashMap();// device id -> latest notification time
            int onlineCount = 0;
            for (int i = 0; i < subJs.length(); i++) { //make New remoteList
                JSONObject info = new JSONObject(subJs.get(i).toString());
                String DEVICE_ID = info.getString("DEVICE_ID");
                // Count : Notification count (local count)
                // Date : Notification Date
                // GCM_Notification : Notification last msg
                // Switch_Notification : Notification switch
                JSONObject addressSub;
                // Reading all five fields checks the stored entry is complete; a new device or a
                // missing field falls to the catch, which starts a fresh entry and discards any
                // old Count and Date.
                try {
                    addressSub = addressBookJSON.getJSONObject(DEVICE_ID);
                    addressSub.get("Count");
                    addressSub.get("Date");
                    addressSub.get("GCM_Notification");
                    addressSub.get("Switch_Notification");
                    addressSub.get("Note");
                } catch (JSONException e) {
                    //new
                    addressSub = new JSONObject();

                    // Count is stored as a string here; getInt and Integer.valueOf(getString) both
                    // read it.
                    addressSub.put("Count", "0");
                    addressSub.put("Date", new JSONObject());
                    addressSub.put("GCM_Notification", "");
                    addressSub.put("Switch_Notification", "true");
                    addressSub.put("Note", "");
                    addressSub.put("serial_id", "0");
                }

                JSONObject date = addressSub.getJSONObject("Date");
                // names() is null for an empty Date object, giving the device the time "", which
                // sorts after every real timestamp in the newest-first orders.
                JSONArray timeArray = date.names();
                // The last name in Date is taken as the device's newest notification time.
                if (timeArray != null)
                    map.put(DEVICE_ID, timeArray.getString(timeArray.length() - 1));
                else map.put(DEVICE_ID, "");

                //更新server資訊
                addressSub.put("DEVICE_SERVER_IP", info.getString("DEVICE_SERVER_IP"));
                addressSub.put("DEVICE_ID", info.getString("DEVICE_ID"));
                addressSub.put("PASSWORD", info.getString("PASSWORD"));
                addressSub.put("DEVICE_NAME", info.getString("DEVICE_NAME"));
                addressSub.put("DEVICE_UUID", info.getString("DEVICE_UUID"));
                // This summary counts ONLINE equal to 1, while the group and ungrouped counts
                // below count any value above 0.
                onlineCount += (info.getInt("ONLINE") == 1) ? 1 : 0;
                addressSub.put("ONLINE", info.getInt("ONLINE"));
                addressSub.put("DEVICE_LATITUDE_POSITION", info.getString("DEVICE_LATITUDE_POSITION"));
                addressSub.put("DEVICE_LONGITUDE_POSITION", info.getString("DEVICE_LONGITUDE_POSITION"));
                addressSub.put("DEVICE_SHUTDOWN_FLAG_STANDBY_SOURCE", info.getString("DEVICE_SHUTDOWN_FLAG_STANDBY_SOURCE"));
                addressSub.put("DEVICE_WARNING_FLAG_STANDBY_SOURCE", info.getString("DEVICE_WARNING_FLAG_STANDBY_SOURCE"));
                addressSub.put("DEVICE_FREQ_STANDBY_SOURCE", info.getString("DEVICE_FREQ_STANDBY_SOURCE"));
                addressSub.put("AUTHORITY", info.getString("AUTHORITY"));
                addressSub.put("NOTI_SETTING", info.getJSONObject("NOTI_SETTING"));
                // The row's bell (notifications off) shows when neither category is switched on.
                addressSub.put("Switch_Notification", String.valueOf(info.getJSONObject("NOTI_SETTING").getString("cate_1").equals("1") || info.getJSONObject("NOTI_SETTING").getString("cate_0").equals("1")));
                // The operator user name is set to empty for every device and passed as such into
                // its row.
                addressSub.put("DEVICE_OPERATOR_USER_NAME", "");
                // Owner, operator and viewer fields are read only for authorities other than
                // viewer and operator; the edit choice in onLongClick reads them back from the
                // book.
                if (info.getString("AUTHORITY").equals("viewer") || info.getString("AUTHORITY").equals("operator")) {
                }
                else {
                    addressSub.put("DEVICE_OWNER_ACCOUNT", info.getString("DEVICE_OWNER_ACCOUNT"));
                    addressSub.put("DEVICE_OPERATOR", info.getString("DEVICE_OPERATOR"));
                    addressSub.put("DEVICE_VIEWERS", info.getJSONArray("DEVICE_VIEWERS"));
                }
                addressSub.put("DEVICE_TYPE_ID", info.getString("DEVICE_TYPE_ID"));
                addressSub.put("DEVICE_NUMBER", info.getString("DEVICE_NUMBER"));

                // Replaces or adds the entry under its id; an entry that passed the check above
                // keeps its Count, Date and messages.
                addressBookJSON.put(DEVICE_ID, addressSub);
            }

            //save AddressBook
            MyJSON.saveString(getActivity(), "xxxAddressBook", addressBookJSON.toString());
            //Update offline
            if(onlineCount==0)
            {
                errDeviceListOffLine++;
                Log.e(TAG, "errDeviceListOffLine:" + errDeviceListOffLine);
            }
            // Row layout after this: position 0 is the device summary, 1 the group summary, then
            // one row per group from 2, then the ungrouped summary and its devices; two groups and
            // three ungrouped devices give group rows 2 and 3, the summary at 4 and devices at 5
            // to 7.
            remoteList.clear(); //--> Add new data
            // Summary shows the total, then online/offline; 5 devices with 3 online reads (5) 3/2.
            remoteList.add(new RemoteListItem(getString(R.string.online_device) + "(" + subJs.length() + ") " + onlineCount + "/" + (subJs.length() - onlineCount), "", "", 0, 0, 0));

            int nGroupSize = 0;
            // Next free row position, starting after the two summary rows and raised once per
            // group row, so it ends as the ungrouped summary's position.
            int nIndex = 2;

            if (jsonArrayGroup != null) {
                nGroupSize = jsonArrayGroup.length();
            }
            remoteList.add(new RemoteListItem(getString(R.string.group) + "(" + nGroupSize + ")", "", "", 1, 0, 1));
            //HashMap map 儲存所有裝置最新通知時間
            if (nGroupSize != 0) {//Group in device
                // Group ids come back sorted by their newest member notification, newest first,
                // which sets the order of the group rows.
                List list = getGroupDeviceListNotifiTime(map);
                int nSize = list.size();
                for (int k = 0; k < nSize; ++k) { //尋找group最新通知
                    String strDeviceUUID = ((Map.Entry<String, String>) list.get(k)).getKey();
                    // For each sorted group id the matching group is searched for; member counts
                    // are worked out for each group passed on the way, and a row is added only for
                    // the match.
                    for (int i = 0; i < nGroupSize; ++i) {
                        JSONObject group = jsonArrayGroup.getJSONObject(i);

                        List tmpList = new LinkedList();
                        String tmpDeviceList = group.getString("device_list"); //取得群組成員(json)

                        int nPos = 0;
                        int nLen = tmpDeviceList.length();
                        // Splits device_list on commas, so A1,B2,C3 gives three ids; an empty
                        // device_list gives one empty id, so such a group counts one member.
                        for (int j = 0; j < nLen; ++j) {
                            char tmpChar = tmpDeviceList.charAt(j);
                            if (tmpChar == ',') {
                                tmpList.add(tmpDeviceList.substring(nPos, j));
                                nPos = j + 1;
                            }
                        }
                        tmpList.add(tmpDeviceList.substring(nPos, nLen));

                        int nSubDeviceSize = tmpList.size();
                        int nOnLineSubCount = 0;

                        if (nSubDeviceSize != 0) {
                            for (int j = 0; j < nSubDeviceSize; ++j) {
                                try {
                                    // A member id missing from the address book throws and is left
                                    // out of the online count, but still counts in the group size.
                                    JSONObject subOnline = addressBookJSON.getJSONObject((String) tmpList.get(j));
                                    if (subOnline.getInt("ONLINE") > 0) {
                                        ++nOnLineSubCount;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (strDeviceUUID.equals(group.getString("folder_id"))) {
                            // The folder id given here is what onClick and triggerConnect read
                            // back from deviceUUID to find the group.
                            remoteList.add(new RemoteListItem(group.getString("folder_name"), "(" + nSubDeviceSize + ") " + nOnLineSubCount + "/" + (nSubDeviceSize - nOnLineSubCount), group.getString("folder_id"), nIndex, 0, 1));
                            ++nIndex;
                            break;
                        }
                    }
                }
            }

            //map中所有device不包括group
            getNotInGroupDeviceList(map);
            List mapList = new ArrayList(map.entrySet());
            if (mapList.size() != 0) {
                Collections.sort(mapList, new Comparator<Map.Entry<String, String>>() { // newest first
                    public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                        return (o2.getValue()).compareTo(o1.getValue());
                    }
                });
            }
            // Reused to count the online ungrouped devices for their summary row.
            onlineCount = 0;
            deviceCount = mapList.size();
            if (deviceCount != 0) {
                for (Iterator<Map.Entry<String, String>> it = mapList.iterator(); it.hasNext(); ) {
                    Map.Entry<String, String> entry = it.next();
                    JSONObject device = addressBookJSON.getJSONObject(entry.getKey());
                    onlineCount += (device.getInt("ONLINE") > 0) ? 1 : 0;
                }
            }
            // Summary row for ungrouped devices at position nIndex; every device row below carries
            // nIndex as its groupPosition.
            remoteList.add(new RemoteListItem(getString(R.string.group_devices) + "(" + deviceCount + ") " + onlineCount + "/" + (deviceCount - onlineCount), "", "", nIndex, 1, nIndex));
            int nSubIndex = nIndex + 1;
            for (Iterator<Map.Entry<String, String>> it = mapList.iterator(); it.hasNext(); ) {
                Map.Entry<String, String> entry = it.next();
                JSONObject device = addressBookJSON.getJSONObject(entry.getKey());
                //Get latest notification
                String latestNmsg = "";
                // Entries without GCM_Notification show an empty message instead of ending the
                // rebuild.
                try {
                    latestNmsg = device.getString("GCM_Notification");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The stored latitude and longitude must parse as doubles and Count as an integer;
                // otherwise a NumberFormatException ends the rebuild in the catch below.
                remoteList.add(new RemoteListItem(
                        device.getString("DEVICE_NAME"), device.getString(
                        "DEVICE_ID"), device.getString("PASSWORD"), device.getString("DEVICE_UUID"), device.getString("AUTHORITY"), device.getString("DEVICE_OPERATOR_USER_NAME"), device.getString("DEVICE_SERVER_IP"),
                        device.getInt("ONLINE"),
                        Double.parseDouble(device.getString("DEVICE_LATITUDE_POSITION")),
                        Double.parseDouble(device.getString("DEVICE_LONGITUDE_POSITION")),
                        latestNmsg,
                        Integer.valueOf(device.getString("Count")),
                        device.getString("Switch_Notification"),
                        nSubIndex, 1, nIndex));
                nSubIndex++;
            }

            // Before the first layout the adapter is missing; onCreateView later builds it with
            // this same remoteList, so rows built earlier still appear.
            if (adapter != null) {
                adapter.setData(remoteList);
                adapter.notifyDataSetChanged();
            }
            // Reached after every successful rebuild, which ends a swipe refresh started by
            // refreshItems.
            onItemRefreshComplete();

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            onItemRefreshComplete();
        }

    }

    /**
     * Creates the list and preferences, makes a stored MAC-style id once, loads the bundled
     * certificate, builds the API handler and reports the login status, whose reply stores the
     * account UUID.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        remoteList = new ArrayList<RemoteListItem>();
        apiPreferences = new SharedPreferencesHelper(this.getActivity(), "WEB_API_PREFERENCES");

        if (handler == null) {
            getActivity().finish();
        } else {
            SharedPreferencesHelper sp = new SharedPreferencesHelper(this.getActivity(), "WEB_API_PREFERENCES");
            String user_account = sp.getString("USER_ACCOUNT");
            String user_password = sp.getString("USER_PASSWORD");
            String push_token = sp.getString("REGISTER_ID");
            // A random id shaped like a MAC address is made only when none is stored, so it stays
            // the same across launches.
            if (sp.getString("mac_address").length() < 1) {//mac
                String macTemp = UUID.randomUUID().toString();
                // Takes six hex pairs from the UUID text around its first dash; a UUID starting
                // 1a2b3c4d-5e6f gives 1a:2b:3c:4d:5e:6f.
                String macStr = macTemp.substring(0, 2) + ":" + macTemp.substring(2, 4) + ":" + macTemp.substring(4, 6) + ":" + macTemp.substring(6, 8) + ":" + macTemp.substring(9, 11) + ":" + macTemp.substring(11, 13);
                sp.putString("mac_address", macStr);
            }
            try {
                // The asset is parsed as an X.509 certificate and passed to the API handler; if
                // reading or parsing throws, the exception is only printed and the handler is not
                // built.
                InputStream caInput = new BufferedInputStream(getActivity().getAssets().open("www.kutai.com.tw.cer"));
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                Certificate ca = cf.generateCertificate(caInput);
                caInput.close();

                kutaiAPIHandler = new KutaiAPIHandler(
                        handler,
                        "https://service.example:8553/REMOTE_WEB_SERVICE",
                        getContext(),
                        push_token,
                        user_account,
                        user_password,
                        "YOUR_HTTPS_USERNAME",
                        "YOUR_HTTPS_PASSWORD",
                        ca);
                // The reply is handled in case SET_LOGIN_STATUS.
                kutaiAPIHandler.set_login_status(user_account, push_token);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (CertificateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The host is given this fragment as soon as it is attached; a host that does not implement
     * CallBackInterface gets a ClassCastException carrying its name.
     */
    @Override
    public void onAttach(Activity activity) { //load interface
        super.onAttach(activity);
        try {
            mCallBack = (CallBackInterface) activity;
            mCallBack.myRemoteFragment(this);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement GameFragment.CallbackInterface.");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_remote, container, false);
        rcvRemoteContainer = (RecyclerView) rootView.findViewById(R.id.rcv_remote_container);
        rcvRemoteContainer.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcvRemoteContainer.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        // The adapter takes the list's measured width and height, so it is created on the first
        // global layout; the listener removes itself first so the adapter is built once.
        rcvRemoteContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //Dimension
                rcvRemoteContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = rcvRemoteContainer.getWidth();
                int height = rcvRemoteContainer.getHeight();

                adapter = new RemoteAdapter(getActivity(), remoteList, height, width, UserPanel.bLANDSCAPE);

                adapter.setClickListener(RemoteFragment.this);
                adapter.setLongClickListener(RemoteFragment.this);
                adapter.setConnectTriggerListener(RemoteFragment.this);

                rcvRemoteContainer.setAdapter(adapter);
            }
        });
        swrRemoteLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swr_remote_layout);
        // A pull-down calls onRefresh, which runs refreshItems.
        swrRemoteLayout.setOnRefreshListener(this);
        swrRemoteLayout.setColorSchemeColors(Color.parseColor("#2196F3"));

        // Starts the load chain: groups first, then the device list once case GET_DEVICE_GROUP stores them.
        getDeviceGroup(); //get all group info

        return rootView;
    }

    /**
     * Handles a row tap: summary rows are ignored, group rows open the group screen with every
     * group's members as arrays plus the tapped group's JSON, and device rows are passed to the
     * host to connect.
     */
    @Override
    public void onClick(int position) {
        if (UserPanel.passCodeState != 0) {
            UserPanel.passCodeState = 2;
        }

        // Summary rows are the rows whose groupPosition equals their own position: rows 0 and 1
        // and the ungrouped summary.
        if (remoteList.get(position).groupPosition == position) {
            return;
        }

        if (remoteList.get(position).groupIndex == 0) {//Group get addressBook for group
            // Group rows are built only from jsonArrayGroup, so it is set whenever such a row can
            // be tapped.
            int nSize = jsonArrayGroup.length();
            String strFolderName = "";

            String folder_id = remoteList.get(position).deviceUUID;  //folder_ID
            for (int i = 0; i < nSize; ++i) {
                try {
                    JSONObject js = jsonArrayGroup.getJSONObject(i);
                    if (js.getString("folder_id").equals(folder_id)) {
                        // The whole matching group, with device_list still a comma-separated
                        // string, goes into the jsonDeviceList extra; it stays empty if no
                        // folder_id matches.
                        strFolderName = js.toString();
                        break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            //new JSONArray as temp
            JSONArray temp = new JSONArray();
            if (jsonArrayGroup != null) {//get device split
                int size = jsonArrayGroup.length();

                for (int i = 0; i < size; ++i) {
                    try {
                        // Parsing a copy keeps jsonArrayGroup's device_list as a string while the
                        // copy's becomes an array, so A1,B2 is sent as a two-element array.
                        JSONObject tmpJS = new JSONObject(jsonArrayGroup.getString(i));

                        String deviceTmp = tmpJS.getString("device_list");
                        JSONArray jsdeviceUUID = new JSONArray();

                        int nPos = 0;
                        int nLen = deviceTmp.length();
                        for (int j = 0; j < nLen; ++j) {
                            char tmpChar = deviceTmp.charAt(j);
                            if (tmpChar == ',') {
                                jsdeviceUUID.put(deviceTmp.substring(nPos, j));
                                nPos = j + 1;
                            }
                        }
                        jsdeviceUUID.put(deviceTmp.substring(nPos, nLen));

                        tmpJS.put("device_list", jsdeviceUUID);

                        temp.put(tmpJS);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            Intent myIntent = new Intent(getActivity(), GroupDeviceListActivity.class);
            //Note : group info for select
            myIntent.putExtra("device_list", temp.toString()); //array translate -> string
            myIntent.putExtra("jsonDeviceList", strFolderName);
            startActivityForResult(myIntent, 0);
        } else {//無群組
            // Device rows show their serial number in a toast, then the host is asked to connect
            // with the row's password, name, operator user name and server address.
            Toast.makeText(getActivity(), "device id:" + remoteList.get(position).serialNum, Toast.LENGTH_SHORT).show();
            mCallBack.connect_getDevice(remoteList.get(position).serialNum, remoteList.get(position).connectionPassword, remoteList.get(position).controllerName, remoteList.get(position).operator_user_name, remoteList.get(position).device_server_ip);
        }
    }

    /**
     * Handles a long press on a device row: summary and group rows do nothing; devices with
     * authority operator-owner, viewer-owner or old-operator get a menu of messages, edit and
     * unbind, and other devices open the notification screen directly.
     */
    @Override
    public void onLongClick(int position) {//setting
        Log.d(TAG, remoteList.get(position).authority);
        if (position == remoteList.get(position).groupPosition) { //Group
            return;
        }

        //control item
        if (remoteList.get(position).groupIndex == 1) {
            Log.d(TAG, remoteList.get(position).authority);
            if (remoteList.get(position).authority.equals("operator-owner") ||
                    remoteList.get(position).authority.equals("viewer-owner") ||
                    remoteList.get(position).authority.equals("old-operator")) {
                String[] items = {
                        getResources().getString(R.string.message),
                        getResources().getString(R.string.edit),
                        getResources().getString(R.string.unbind)};

                // No item starts selected (-1); choosing one dismisses the dialog before acting on
                // the choice.
                new AlertDialog.Builder(getContext()).setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int index) {
                        dialog.dismiss();
                        switch (index) {
                            case 0:
                                Intent myIntent = new Intent(getActivity(), Notifications.class);
                                Bundle bundle = new Bundle();

                                bundle.putString("DeviceName", remoteList.get(position).controllerName);
                                bundle.putString("DeviceID", remoteList.get(position).serialNum);
                                myIntent.putExtras(bundle);
                                startActivityForResult(myIntent, 0);
                                break;
                            case 1:
                                try {
                                    // The edit screen is filled from the stored address book
                                    // entry; an id or field missing from it throws, and the edit
                                    // screen is not opened.
                                    JSONObject ret = new JSONObject(MyJSON.getJSON(getActivity(), "xxxAddressBook"));
                                    ret = ret.getJSONObject(remoteList.get(position).serialNum);
                                    myIntent = new Intent(getActivity(), BindDeviceInfoActivity.class);
                                    bundle = new Bundle();

                                    bundle.putBoolean("initBind", false);
                                    bundle.putString("device_serial", remoteList.get(position).serialNum);
                                    bundle.putString("device_owner", ret.getString("DEVICE_OWNER_ACCOUNT"));
                                    bundle.putString("device_operator", ret.getString("DEVICE_OPERATOR"));
                                    // getString turns the stored DEVICE_VIEWERS array into its
                                    // JSON text.
                                    bundle.putString("device_viewers", ret.getString("DEVICE_VIEWERS"));
                                    bundle.putString("device_type", ret.getString("DEVICE_TYPE_ID"));
                                    bundle.putString("device_number", ret.getString("DEVICE_NUMBER"));
                                    bundle.putString("device_name", ret.getString("DEVICE_NAME"));

                                    myIntent.putExtras(bundle);
                                    startActivityForResult(myIntent, 0);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 2:
                                new EditTextDialog(getContext(), getString(R.string.unbind_warning_message) + "(" + remoteList.get(position).serialNum + ")", new EditTextDialog.VDialogClickListener() {
                                    @Override
                                    public void BtnClickOK(String strInput) {
                                        // The typed text must equal the stored USER_PASSWORD
                                        // before the unbind request is sent; its reply is handled
                                        // in case DEVICE_UNBIND, and a mismatch only shows a
                                        // warning.
                                        if (strInput.equals(apiPreferences.getString("USER_PASSWORD")) == true) {
                                            setUnbindDevice(remoteList.get(position).serialNum);
                                        } else {
                                            new WarningDialog(getContext(), getResources().getString(R.string.input_password_error), new WarningDialog.VDialogClickListener() {
                                                @Override
                                                public void BtnClickOK() {
                                                }
                                            });
                                        }
                                    }
                                    @Override
                                    public void BtnClickCancel() {

                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
            } else {
                Intent myIntent = new Intent(getActivity(), Notifications.class);
                Bundle bundle = new Bundle();

                bundle.putString("DeviceName", remoteList.get(position).controllerName);
                bundle.putString("DeviceID", remoteList.get(position).serialNum);
                myIntent.putExtras(bundle);
                startActivityForResult(myIntent, 0);
            }
        }
    }

    /**
     * Asks for notification history only, without reloading groups; a reply with entries leads to
     * a clear request and a rebuild from jsService.
     */
    public void refreshGCM() {
        getHistoryNotification();
    }

    /**
     * Resets getDeviceListCount and reloads from groups as refreshItems does, but leaves the swipe
     * control enabled.
     */
    public void refreshItems_test() {
        getDeviceListCount=0;
        checkCertification = KutaiAPIHandler.GET_DEVICE_GROUP;
        getDeviceGroup();

    }
    /**************
     * WEB-API     *
     **************/
    public void refreshItems() {
        // Makes a later GET_CERTIFICATION_SERVER success reply reload groups.
        checkCertification = KutaiAPIHandler.GET_DEVICE_GROUP;
        getDeviceGroup(); // 取得所有群組
        // Swipe stays disabled until the group and device replies are handled and call onItemRefreshComplete.
        swrRemoteLayout.setEnabled(false);

    }
    /**
     * Sends the stored account UUID with the given code and serial number.
     */
    public void reset_pushid(String serialNumber, String pwdCode) { //取得重置pushID
        String account_uuid = apiPreferences.getString("USER_ACCOUNT_UUID");
        kutaiAPIHandler.push_notification_push_notification_resetPushId(account_uuid, pwdCode, serialNumber);
    }

    /**
     * Reads the account, password and push token at each call; the reply is handled in case
     * GET_BINDED_DEVICE_LIST.
     */
    public void getBindedDeviceList() {//RemoteFragment
        String account = apiPreferences.getString("USER_ACCOUNT");
        String password = apiPreferences.getString("USER_PASSWORD");
        String push_token = apiPreferences.getString("USER_PUSH_TOKEN");
        kutaiAPIHandler.get_binded_device_list(push_token, account, password); // get Controller List
    }

    /**
     * The serial_id is saved before the request is sent, so the next history request starts after
     * it whatever the clear reply says.
     */
    public void clearHistoryNotification(String serial_id) { //set clear getHistoryNotification
        String account = apiPreferences.getString("USER_ACCOUNT");
        String password = apiPreferences.getString("USER_PASSWORD");
        String push_token = apiPreferences.getString("USER_PUSH_TOKEN");

        apiPreferences.putString("serial_id", serial_id); //Note:最後一筆
        kutaiAPIHandler.getClearNotification(account, password, push_token, serial_id);
    }

    public void getHistoryNotification() {//getDeviceHistoryNotification get
        String account = apiPreferences.getString("USER_ACCOUNT");
        String password = apiPreferences.getString("USER_PASSWORD");
        String push_token = apiPreferences.getString("USER_PUSH_TOKEN");
        // Sends the serial_id saved by the last clear, so already counted notifications are not
        // asked for again.
        String serial_id = apiPreferences.getString("serial_id"); //Note:最後一筆
        kutaiAPIHandler.getHistoryNotification(account, password, push_token, serial_id);
    }

    public void setUnbindDevice(String deviceId) { //Unbind users device lists
        String account = apiPreferences.getString("USER_ACCOUNT");
        String push_token = apiPreferences.getString("USER_PUSH_TOKEN");
        kutaiAPIHandler.UnbindDevice(account, push_token, deviceId);
    }

    /**
     * Starts the reload chain; it needs USER_ACCOUNT_UUID, which the SET_LOGIN_STATUS reply
     * stores.
     */
    public void getDeviceGroup() { //取得用戶下所有群組設定 get
        String accountUUID = apiPreferences.getString("USER_ACCOUNT_UUID");
        kutaiAPIHandler.get_app_group(accountUUID);
    }

    public void removeDeviceGroup(String folder_id) {//刪除群組
        String accountUUID = apiPreferences.getString("USER_ACCOUNT_UUID");
        // The reply to code REMOVE_DEVICE_GROUP refetches groups; the reply to code REMOVE_DEVICE_GROUP_ONLY below triggers nothing.
        kutaiAPIHandler.remove_device_group(accountUUID, folder_id, KutaiAPIHandler.REMOVE_DEVICE_GROUP);
    }
    public void removeDeviceGroup_only(String folder_id) {//刪除群組
        String accountUUID = apiPreferences.getString("USER_ACCOUNT_UUID");
        kutaiAPIHandler.remove_device_group(accountUUID, folder_id, KutaiAPIHandler.REMOVE_DEVICE_GROUP_ONLY);
    }

    /**
     * The reply is handled in case PUSH_API_SWITCH_NOTIFICATION, which reloads the whole list.
     */
    public void switchNotificaitonChange(String sn, String sw) {//switch notification
        String account = apiPreferences.getString("USER_ACCOUNT");
        String password = apiPreferences.getString("USER_PASSWORD");
        kutaiAPIHandler.setNotificationSwitch(account, password, sn, sw);
    }

    /**
     * Joins the device_list array back into the comma-separated form the server keeps, so
     * ["A1","B2"] is sent as A1,B2; throws JSONException when device_list is not an array or
     * folder_id or folder_name is missing.
     */
    public void updateDeviceGroup(JSONObject js) throws JSONException {
        String accountUUID = apiPreferences.getString("USER_ACCOUNT_UUID");
        JSONArray deviceArray = js.getJSONArray("device_list");

        String strList = "";

        int size = deviceArray.length();

        for (int i = 0; i < size; ++i) {
            if (i != 0) {
                strList += ",";
            }
            try {
                strList += deviceArray.getString(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // The UPDATE_DEVICE_GROUP reply reloads groups and then devices.
        kutaiAPIHandler.update_app_group(accountUUID, js.getString("folder_id"), js.getString("folder_name"), strList, KutaiAPIHandler.UPDATE_DEVICE_GROUP);
    }

    /**
     * Same join as updateDeviceGroup, but the UPDATE_DEVICE_GROUP_ONLY reply starts nothing, which
     * lets UpdateRemoteList prune several groups and reload once.
     */
    public void updateDeviceGroup_only(JSONObject js) throws JSONException {
        String accountUUID = apiPreferences.getString("USER_ACCOUNT_UUID");
        JSONArray deviceArray = js.getJSONArray("device_list");

        String strList = "";

        int size = deviceArray.length();

        for (int i = 0; i < size; ++i) {
            if (i != 0) {
                strList += ",";
            }
            try {
                strList += deviceArray.getString(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        kutaiAPIHandler.update_app_group(accountUUID, js.getString("folder_id"), js.getString("folder_name"), strList, KutaiAPIHandler.UPDATE_DEVICE_GROUP_ONLY);
    }

    /**
     * Called from each reply path that ends a load, on success or failure; it stops the spinner
     * and re-enables the swipe that refreshItems disabled.
     */
    private void onItemRefreshComplete() {
        swrRemoteLayout.setRefreshing(false);
        swrRemoteLayout.setEnabled(true);
    }

    @Override
    public void onRefresh() {
        refreshItems();
    }

    /**
     * Handles a row button: the row at position 0 asks the host to add a device, the row at
     * position 1 opens the group editor, and other rows act as in onClick, without the toast or
     * the passCodeState change.
     */
    @Override
    public void triggerConnect(int position) {
        if (remoteList.get(position).position == 0) { //add Control
            mCallBack.AddDevice();
        } else if (remoteList.get(position).position == 1) { //Group
            // deviceCount is the number of ungrouped devices at the last rebuild, so the editor is
            // offered only when one exists; otherwise a warning is shown.
            if (deviceCount > 0) {     //Note:edit group
                mCallBack.editGroup(jsonArrayGroup);
            } else {
                new WarningDialog(getActivity(), getString(R.string.group_no_device_is_available), new WarningDialog.VDialogClickListener() {
                    @Override
                    public void BtnClickOK() {
                    }
                }, UserPanel.bLANDSCAPE);
            }
        } else { //access device
            if (remoteList.get(position).groupPosition == position) {
                return; //Group
            }

            // Group rows open the group screen with the same extras as in onClick; device rows go
            // to the host to connect.
            if (remoteList.get(position).groupIndex == 0) {//有群組進GroupDeviceList
                int nSize = jsonArrayGroup.length();
                String strFolderName = "";

                String folder_id = remoteList.get(position).deviceUUID;  //folder_ID 群組
                for (int i = 0; i < nSize; ++i) {
                    try {
                        JSONObject js = jsonArrayGroup.getJSONObject(i);
                        if (js.getString("folder_id").equals(folder_id)) {
                            strFolderName = js.toString(); //搜尋的群組
                            break;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                JSONArray temp = new JSONArray();
                if (jsonArrayGroup != null) {
                    int size = jsonArrayGroup.length();

                    for (int i = 0; i < size; ++i) {
                        try {
                            JSONObject tmpJS = new JSONObject(jsonArrayGroup.getString(i));

                            String deviceTmp = tmpJS.getString("device_list");
                            JSONArray jsdeviceUUID = new JSONArray();

                            int nPos = 0;
                            int nLen = deviceTmp.length();
                            for (int j = 0; j < nLen; ++j) {
                                char tmpChar = deviceTmp.charAt(j);
                                if (tmpChar == ',') {
                                    jsdeviceUUID.put(deviceTmp.substring(nPos, j));
                                    nPos = j + 1;
                                }
                            }
                            jsdeviceUUID.put(deviceTmp.substring(nPos, nLen));

                            tmpJS.put("device_list", jsdeviceUUID);

                            temp.put(tmpJS);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                Intent myIntent = new Intent(getActivity(), GroupDeviceListActivity.class);
                myIntent.putExtra("device_list", temp.toString());
                myIntent.putExtra("jsonDeviceList", strFolderName);
                startActivityForResult(myIntent, 0);
            } else {//無群組
                mCallBack.connect_getDevice(remoteList.get(position).serialNum, remoteList.get(position).connectionPassword, remoteList.get(position).controllerName, remoteList.get(position).operator_user_name, remoteList.get(position).device_server_ip);
            }
        }
    }

    @Override
    public void triggerMap(int position) {
        // The host receives the coordinates the row was built with, parsed from the stored
        // position strings.
        mCallBack.open_DeviceMap(remoteList.get(position).latitude, remoteList.get(position).longitude);
    }

    @Override
    public void update() {

    }

    /**
     * Removes from map, in place, every id listed in any group's device_list, leaving only devices
     * in no group; a group that fails to parse is skipped and its members stay in map.
     */
    void getNotInGroupDeviceList(HashMap<String, String> map) { //map移除群組成員
        if (jsonArrayGroup != null) {
            int size = jsonArrayGroup.length();
            for (int i = 0; i < size; ++i) {
                try {
                    JSONObject js = new JSONObject(jsonArrayGroup.getString(i));
                    List list = new LinkedList();

                    String strDeviceList = js.getString("device_list");

                    int nPos = 0;
                    int nLen = strDeviceList.length();
                    for (int j = 0; j < nLen; ++j) {
                        char tmpChar = strDeviceList.charAt(j);
                        if (tmpChar == ',') {
                            list.add(strDeviceList.substring(nPos, j));
                            nPos = j + 1;
                        }
                    }
                    list.add(strDeviceList.substring(nPos, nLen));

                    int nSubSize = list.size();
                    for (int j = 0; j < nSubSize; ++j) {
                        map.remove(list.get(j));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Gives each group the newest notification time among its members, reading member times from
     * map and using "0" for members that map lacks, and returns (folder_id, time) entries sorted
     * newest first.
     */
    List<Map.Entry<String, String>> getGroupDeviceListNotifiTime(HashMap<String, String> map) {
        HashMap retMap = new HashMap();

        if (jsonArrayGroup != null) {
            int size = jsonArrayGroup.length();
            for (int i = 0; i < size; ++i) {
                try {
                    JSONObject js = new JSONObject(jsonArrayGroup.getString(i));
                    String folder_id = js.getString("folder_id");
                    List list = new LinkedList();

                    String strDeviceList = js.getString("device_list");

                    int nPos = 0;
                    int nLen = strDeviceList.length();
                    for (int j = 0; j < nLen; ++j) {
                        char tmpChar = strDeviceList.charAt(j);
                        if (tmpChar == ',') {
                            list.add(strDeviceList.substring(nPos, j));
                            nPos = j + 1;
                        }
                    }
                    list.add(strDeviceList.substring(nPos, nLen));
                    HashMap tempMap = new HashMap();
                    int nSubSize = list.size();
                    for (int j = 0; j < nSubSize; ++j) {
                        // A member missing from map gets null here, which the loop below replaces
                        // with "0" so the comparator never sees null.
                        tempMap.put(list.get(j), map.get(list.get(j)));
                    }

                    List mapList = new ArrayList(tempMap.entrySet());
                    //若map該裝置最新通知為null,改為"0"
                    for (Iterator<Map.Entry<String, String>> it = mapList.iterator(); it.hasNext(); ) {
                        Map.Entry<String, String> entry = it.next();
                        if (entry.getValue() == null) {
                            entry.setValue("0");
                        }
                    }

                    // Descending text order; a member with "" sorts below "0", so a group whose
                    // members have "" and "0" gets the time "0".
                    Collections.sort(mapList, new Comparator<Map.Entry<String, String>>() { // newest first
                        public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                            return (o2.getValue()).compareTo(o1.getValue());
                        }
                    });

                    // The first entry holds the newest member time; tempMap always has at least
                    // one entry, since the split adds at least one id.
                    retMap.put(folder_id, ((Map.Entry) mapList.get(0)).getValue());//group id, latest notification time
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        // retMap is keyed by folder_id, so two groups with the same id keep a single entry.
        List retList = new ArrayList(retMap.entrySet());
        if (retList.size() != 0) {
            for (Iterator<Map.Entry<String, String>> it = retList.iterator(); it.hasNext(); ) {
                Map.Entry<String, String> entry = it.next();
                if (entry.getValue() == null) {
                    entry.setValue("0");
                }
            }
            Collections.sort(retList, new Comparator<Map.Entry<String, String>>() { // newest first
                public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                    return (o2.getValue()).compareTo(o1.getValue());
                }
            });
        }
        return retList;
    }

    /**
     * Contract the host activity must meet; onAttach hands it this fragment, and the fragment
     * calls it to log out, add a device, edit groups, show a device on a map or connect to a
     * device.
     */
    public interface CallBackInterface {
        void myRemoteFragment(RemoteFragment remoteFragment);

        void logout();

        void AddDevice();

        void editGroup(JSONArray device);

        void open_DeviceMap(double latitude, double longitude);

        /**
         * Receives the device's serial number, password, name, operator user name and server
         * address taken from the tapped row.
         */
        void connect_getDevice(String deviceSerialNumber, String devicePassword, String deviceName, String operatorUserName, String deviceServerIp);
    }
}
