/*
 * Keeps a SparseArray that maps list positions to Section headers. Each position either matches a
 * header key or is mapped back to the base adapter by counting the headers with smaller keys. View
 * types, view-holder creation and binding are all routed by that test, with base view types
 * shifted up by one. The constructor's observer overrides only onChanged, so only full refreshes
 * of the base adapter are passed on.
 */
package lansafen.kutai.com.lansafen.login.gcuuserpanel.tabs.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wraps a RecyclerView adapter and inserts section header rows before given item positions. The
 * base adapter still sees its own positions (header rows are not counted), and a
 * notifyDataSetChanged on it refreshes this list too.
 */
public class SimpleSectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int SECTION_TYPE = 0;

    private final LayoutInflater inflater;
    private final int sectionLayoutRes;
    private final int sectionTextViewId;
    private final RecyclerView.Adapter baseAdapter;
    /** Keyed by the header's position in this list, ascending. */
    private final SparseArray<Section> sections = new SparseArray<Section>();

    /** A header titled title, shown before the base item at firstPosition. */
    public static class Section {
        int firstPosition;
        CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    static class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        SectionViewHolder(View view, int textViewId) {
            super(view);
            // The title view is looked up once per holder and reused whenever the holder is
            // rebound.
            title = (TextView) view.findViewById(textViewId);
        }
    }

    public SimpleSectionedRecyclerViewAdapter(Context context, int sectionLayoutRes, int sectionTextViewId, RecyclerView.Adapter baseAdapter) {
        inflater = LayoutInflater.from(context);
        this.sectionLayoutRes = sectionLayoutRes;
        this.sectionTextViewId = sectionTextViewId;
        this.baseAdapter = baseAdapter;
        baseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * The sections must be in ascending firstPosition order. Each header sits at its firstPosition
     * plus the number of headers before it.
     */
    public void setSections(Section[] newSections) {
        sections.clear();
        for (int i = 0; i < newSections.length; i++) {
            // For example, sections before base items 0 and 3 get keys 0 and 4. The list then
            // reads: header, base 0, 1, 2, header, base 3.
            sections.append(newSections[i].firstPosition + i, newSections[i]);
        }
        notifyDataSetChanged();
    }

    /** The base position of a non-header row: its position minus the headers above it. */
    private int toBasePosition(int position) {
        int headers = 0;
        // The keys are ascending, so counting stops at the first key at or past position. In the
        // example above, position 5 counts keys 0 and 4 and maps to base 3.
        while (headers < sections.size() && sections.keyAt(headers) < position) {
            headers++;
        }
        return position - headers;
    }

    @Override
    public int getItemViewType(int position) {
        // get returns null for any position that is not a header key.
        if (sections.get(position) != null) {
            return SECTION_TYPE;
        }
        // Base types are shifted by one so they cannot clash with SECTION_TYPE.
        return baseAdapter.getItemViewType(toBasePosition(position)) + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            return new SectionViewHolder(inflater.inflate(sectionLayoutRes, parent, false), sectionTextViewId);
        }
        // The shift is undone here, so the base adapter sees its own view types.
        return baseAdapter.onCreateViewHolder(parent, viewType - 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Section section = sections.get(position);
        if (section != null) {
            ((SectionViewHolder) holder).title.setText(section.title);
        } else {
            // Holders for non-header rows were created by the base adapter, so it binds them
            // itself.
            baseAdapter.onBindViewHolder(holder, toBasePosition(position));
        }
    }

    @Override
    public int getItemCount() {
        // Each section adds one row: 4 base items and 2 sections give 6.
        return baseAdapter.getItemCount() + sections.size();
    }
}
