/*
 * A plain stand-in for the Google Maps Android API, used because the real SDK and the Google Play
 * services it runs on cannot be had for this build and its Robolectric tests. Only the members the
 * app calls, plus a few for a host or test to read the map back. It draws no map: its view lists
 * the markers as plain tappable views, and a tapped marker's info window above them.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Owns one GoogleMap and shows its view. */
public class MapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return map.view(inflater.getContext());
    }

    /** Hands the map to callback on the main thread, after the current message. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        // Posts the callback to the main looper from any calling thread with no thread check,
        // while the real getMapAsync must be called on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
