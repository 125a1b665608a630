/*
 * A plain stand-in for the SwipeRevealLayout library (com.chauthai.swipereveallayout), used because
 * the real library cannot be had from the package registry this build uses. Only the members the
 * app calls. No custom XML attributes: the hidden view is always revealed from the right edge.
 */
package com.chauthai.swipereveallayout;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which rows are open, by row id, so a recycled SwipeRevealLayout shows the state of the
 * row it is bound to.
 */
public class ViewBinderHelper {
    private static final String BUNDLE_OPENED_IDS = "com.chauthai.swipereveallayout.ViewBinderHelper.opened_ids";

    private final Set<String> openedIds = new HashSet<>();

    /** Call from onBindViewHolder: sets the layout to the open state stored for id. */
    public void bind(SwipeRevealLayout layout, String id) {
        layout.binder = null;
        layout.boundId = id;
        // Any number of rows may stay open; the library's openOnlyOne option, which closes the
        // other rows, is absent here.
        if (openedIds.contains(id)) layout.open(false);
        else layout.close(false);
        layout.binder = this;
    }

    void stateChanged(SwipeRevealLayout layout) {
        if (layout.opened) openedIds.add(layout.boundId);
        else openedIds.remove(layout.boundId);
    }

    public void saveStates(Bundle outState) {
        if (outState == null) return;
        outState.putStringArrayList(BUNDLE_OPENED_IDS, new ArrayList<>(openedIds));
    }

    public void restoreStates(Bundle inState) {
        if (inState == null) return;
        ArrayList<String> ids = inState.getStringArrayList(BUNDLE_OPENED_IDS);
        if (ids == null) return;
        openedIds.clear();
        openedIds.addAll(ids);
    }
}
