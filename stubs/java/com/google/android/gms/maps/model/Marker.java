/*
 * A plain stand-in for the Google Maps Android API, used because the real SDK and the Google Play
 * services it runs on cannot be had for this build and its Robolectric tests. Only the members the
 * app calls, plus a few for a host or test to read the map back. It draws no map: its view lists
 * the markers as plain tappable views, and a tapped marker's info window above them.
 */
package com.google.android.gms.maps.model;

/** A marker placed on a map, with the id the map gave it. */
public class Marker {
    private final String id;
    private final LatLng position;
    private final String title;

    /**
     * Public here, while real Markers come only from GoogleMap.addMarker.
     */
    public Marker(String id, MarkerOptions options) {
        this.id = id;
        position = options.position;
        title = options.title;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
