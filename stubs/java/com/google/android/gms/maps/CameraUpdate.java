/*
 * A plain stand-in for the Google Maps Android API, used because the real SDK and the Google Play
 * services it runs on cannot be had for this build and its Robolectric tests. Only the members the
 * app calls, plus a few for a host or test to read the map back. It draws no map: its view lists
 * the markers as plain tappable views, and a tapped marker's info window above them.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A camera move: the point to centre on and the zoom level. */
public class CameraUpdate {
    /**
     * Target and zoom are held as fields; the library's CameraUpdate is opaque.
     */
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
