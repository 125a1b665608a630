/*
 * A plain stand-in for the Google Play services availability check, used because the real Play
 * services library cannot be had for this build and its Robolectric tests. Play services are
 * always reported as available.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    /**
     * Only SUCCESS; the library's error codes are absent.
     */
    public static final int SUCCESS = 0;
}
