/*
 * A plain stand-in for the Google Play services availability check, used because the real Play
 * services library cannot be had for this build and its Robolectric tests. Play services are
 * always reported as available.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // Always returns SUCCESS, unlike the library, which checks the device's installed Play
        // services.
        return ConnectionResult.SUCCESS;
    }

    /** No error here can be fixed by the user. */
    public boolean isUserResolvableError(int errorCode) {
        return false;
    }

    /** There is no error to explain, so there is no dialog. */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return null;
    }
}
