/*
 * A plain stand-in for Firebase Cloud Messaging, used because the Firebase release this app was
 * written for (with FirebaseInstanceIdService) cannot be had for this build, and the real one needs
 * Google Play services and a Firebase project at run time. Only the members the app calls, and
 * deleteInstanceId, through which a test plays a token change.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

/**
 * Gives one token per install: a random UUID made on first use and kept in the app's
 * SharedPreferences. The application context comes from android.app.ActivityThread.currentApplication(),
 * since the app passes none; getToken returns null before the application exists.
 */
public class FirebaseInstanceId {
    private static final String PREFS = "com.google.firebase.iid.stand_in";
    private static final String KEY_TOKEN = "token";
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public synchronized String getToken() {
        Context context;
        try {
            context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
        if (context == null) return null;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        // Makes the token at once, while the real getToken may return null until a background
        // fetch ends.
        if (token == null) {
            token = UUID.randomUUID().toString();
            // commit writes at once, so the next call reads back this same token.
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }

    /** Drops this install's token, as the platform may; the next getToken makes a new one (the app hears of it through onTokenRefresh). */
    public synchronized void deleteInstanceId() throws IOException {
        Context context;
        try {
            context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_TOKEN).commit();
    }
}
