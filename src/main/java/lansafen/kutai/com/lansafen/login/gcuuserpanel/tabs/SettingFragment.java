/*
 * Shows the settings list from SettingAdapter, backed by the shared UserPanel.mAppConfig, and
 * routes each row. A tap opens the language, logout or passcode screen, and the switch row stores
 * the alarm-sound flag. When attached, the fragment hands itself to the host activity through
 * CallBackInterface, and update refreshes the list once the view is built.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K.AppPasswordActivity;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.UserPanel;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions.AccountLogout;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions.SettingLanguage;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.adapters.SettingAdapter;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.gcuviewitem.DividerItemDecoration;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.interfaces.GCUAbstractFragment;

public class SettingFragment extends GCUAbstractFragment {

    RecyclerView rcvSettingContainer;

    public SettingAdapter adapter;

    private static final String TAG = "SettingFragment";

    private CallBackInterface mCallBack;

    @Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_setting, container, false);

        rcvSettingContainer = (RecyclerView)rootView.findViewById(R.id.rcv_setting_container);

        adapter = new SettingAdapter(getActivity(), UserPanel.mAppConfig,
                new SettingAdapter.VClickEvent() {
            @Override
            public void ListItemClick(int position) {
                // 0 opens language, 2 opens logout and 4 the app passcode (set one, or remove the
                // one set). Position 1 is the switch row, handled in OnSwitchChange. Other
                // positions are ignored.
                switch(position) {
                    case 0: //語系
                        // A nonzero passcode state is set to 2 before leaving, so the opened
                        // screen's onResume, as in AboutKutai and AccountLogout, resets it to 1
                        // instead of asking for the passcode. State 0 is left alone.
                        if(UserPanel.passCodeState != 0)
                            UserPanel.passCodeState = 2;

                        // Every row uses request code 0, so a result can only be told apart by its
                        // result code.
                        startActivityForResult(new Intent(getActivity(), SettingLanguage.class),
                                0);
                        break;
                    case 2:
                        if(UserPanel.passCodeState != 0)
                            UserPanel.passCodeState = 2;

                        startActivityForResult(new Intent(getActivity(), AccountLogout.class),
                                0);
                        break;
                    case 4:
                        if(UserPanel.passCodeState != 0)
                            UserPanel.passCodeState = 2;

                        Intent intent = new Intent(getActivity(), AppPasswordActivity.class);
                        // The mode depends on whether a password is stored. A non-empty value such
                        // as "1234" gives INT_REMOVE_PASSWORD, and an empty one gives
                        // INT_SET_PASSWORD.
                        intent.putExtra(AppPasswordActivity.KEY_PSWD_STATE,
                                UserPanel.mAppConfig.ReadString("key_app_password").length() > 0
                                        ? AppPasswordActivity.INT_REMOVE_PASSWORD : AppPasswordActivity.INT_SET_PASSWORD);
                        startActivityForResult(intent, 0);
                        break;
                }
            }

            @Override
            public void OnSwitchChange(int position, boolean isOn) {
                switch (position) {
                    case 1: //提示音
                        // The list is refreshed after the write so the row redraws from the stored
                        // value.
                        UserPanel.mAppConfig.WriteBoolean("alarm_sound", isOn);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        rcvSettingContainer.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcvSettingContainer.addItemDecoration(
                new DividerItemDecoration(getActivity(), 1));

        rcvSettingContainer.setAdapter(adapter);
		
		return rootView;
	}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement CallBackInterface. It receives this fragment right away, and
            // any other host fails here with a ClassCastException.
            mCallBack = (CallBackInterface) activity;
            mCallBack.mySettingFragment(this);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + "must implement GameFragment.CallbackInterface.");
        }
    }

    @Override
    public void update() {
        // adapter stays null until onCreateView runs, so calls made before then do nothing.
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Implemented by the host activity to receive the attached fragment.
     */
    public interface CallBackInterface {
        void mySettingFragment(SettingFragment fragment);
    }
}
