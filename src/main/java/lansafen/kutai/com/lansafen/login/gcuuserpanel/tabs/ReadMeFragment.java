/*
 * Shows a read-me list whose rows come from ReadMeAdapter, wrapped in a sectioned adapter that
 * adds two header rows, and opens the AboutKutai screen when row 3 is clicked. The fragment
 * registers itself as the row-click listener, so ReadMeAdapter reports clicks back through
 * onClick. The host can call update to refresh the rows once the view exists.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.actions.AboutKutai;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.adapters.ReadMeAdapter;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.adapters.SimpleSectionedRecyclerViewAdapter;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.gcuviewitem.DividerItemDecoration;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.interfaces.GCUAbstractFragment;
import lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.interfaces.ITabItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ReadMeFragment extends GCUAbstractFragment implements ITabItemClickListener{

    RecyclerView rcvReadMeContainer;
    ReadMeAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_read_me, container, false);
		
		rcvReadMeContainer = (RecyclerView) rootView.findViewById(R.id.rcv_readme_container);

        adapter = new ReadMeAdapter(getActivity());
        adapter.setOnClickListener(this);

        rcvReadMeContainer.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcvReadMeContainer.addItemDecoration(
                new DividerItemDecoration(getActivity(), 1));


        List<SimpleSectionedRecyclerViewAdapter.Section> sections =
                new ArrayList<>();

        sections.add(new SimpleSectionedRecyclerViewAdapter.Section(0, "FIRST-TIME TUTORIAL"));
        // Index 3 here is the same value onClick checks for the AboutKutai row, so a change to one
        // needs a change to the other.
        sections.add(new SimpleSectionedRecyclerViewAdapter.Section(3, "ABOUT"));

        //Add your adapter to the sectionAdapter
        SimpleSectionedRecyclerViewAdapter.Section[] dummy =
                new SimpleSectionedRecyclerViewAdapter.Section[sections.size()];
        SimpleSectionedRecyclerViewAdapter mSectionedAdapter = new
                SimpleSectionedRecyclerViewAdapter(getActivity(),R.layout.list_view_section,
                R.id.section_text,adapter);
        mSectionedAdapter.setSections(sections.toArray(dummy));

        //Apply this adapter to the RecyclerView
        rcvReadMeContainer.setAdapter(mSectionedAdapter);

		return rootView;
	}

    @Override
    public void onClick(int pos) {
        // Only position 3 acts. A click on any other row does nothing.
        if(pos == 3)
            startActivity(new Intent(getActivity(), AboutKutai.class));
    }

    @Override
    public void update() {
        // adapter is null until onCreateView has run, so an early update call does nothing instead
        // of throwing a NullPointerException.
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
