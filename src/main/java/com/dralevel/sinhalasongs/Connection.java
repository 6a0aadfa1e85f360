package com.dralevel.sinhalasongs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the screens whether the device is online before they ask for a feed.
 */
public class Connection {

    private final Context context;

    private Connection(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Connection getInstance(Context context) {
        return new Connection(context);
    }

    /**
     * True when the active network is connected or still connecting, as Policy.Connection() reads it.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }
}
