/*
 * A plain stand-in for the Google Maps Android API, used because the real SDK and the Google Play
 * services it runs on cannot be had for this build and its Robolectric tests. Only the members the
 * app calls, plus a few for a host or test to read the map back. It draws no map: its view lists
 * the markers as plain tappable views, and a tapped marker's info window above them.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the markers, the camera and the listeners the app sets. Its view (made by MapFragment)
 * shows one tappable view per marker, with the marker's title. A tap on one does what a tap on a
 * marker does on a phone: the marker click listener, then, unless it returns true, the camera
 * moves to the marker and its info window shows (the adapter's view, or the title); a tap anywhere
 * on the shown window reaches the info window click listener. A host or test reads the markers
 * and camera back with getMarkers/getCameraTarget/getCameraZoom.
 */
public class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private int nextMarkerId = 0;
    private LatLng cameraTarget = new LatLng(0, 0);
    private float cameraZoom = 0;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    /** The markers' views, the shown info window first. */
    private LinearLayout list;
    private View infoWindow;

    GoogleMap() {
    }

    /** The map's view: a scrolling list of the markers. */
    View view(Context context) {
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (Marker marker : markers) list.addView(markerView(marker));
        ScrollView view = new ScrollView(context);
        view.addView(list);
        return view;
    }

    private View markerView(final Marker marker) {
        TextView v = new TextView(list.getContext());
        v.setText(marker.getTitle());
        v.setPadding(16, 4, 16, 4);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickMarker(marker);
            }
        });
        return v;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextMarkerId++, options);
        markers.add(marker);
        if (list != null) list.addView(markerView(marker));
        return marker;
    }

    /** Removes every marker and the info window; ids are not given out again. */
    public void clear() {
        markers.clear();
        infoWindow = null;
        if (list != null) list.removeAllViews();
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getCameraZoom() {
        return cameraZoom;
    }

    private void clickMarker(final Marker marker) {
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) return;
        // The camera jumps to the marker at once and keeps its zoom, where the library animates
        // the move.
        cameraTarget = marker.getPosition();
        View contents = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (contents == null && infoWindowAdapter != null) contents = infoWindowAdapter.getInfoContents(marker);
        // Without an adapter view, the window shows only the title; the library's default window
        // also shows the snippet.
        if (contents == null) {
            TextView title = new TextView(list.getContext());
            title.setText(marker.getTitle());
            contents = title;
        }
        // On a phone the window is a picture of this view: a tap on any part of it is a tap on the
        // window, never on a view inside it.
        FrameLayout window = new FrameLayout(list.getContext()) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                return true;
            }
        };
        window.addView(contents);
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onInfoWindowClickListener != null) onInfoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        if (infoWindow != null) list.removeView(infoWindow);
        infoWindow = window;
        list.addView(window, 0);
    }
}
