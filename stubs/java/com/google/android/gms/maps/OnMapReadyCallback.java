/*
 * A plain stand-in for the Google Maps Android API, used because the real SDK and the Google Play
 * services it runs on cannot be had for this build and its Robolectric tests. Only the members the
 * app calls, plus a few for a host or test to read the map back. It draws no map: its view lists
 * the markers as plain tappable views, and a tapped marker's info window above them.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
