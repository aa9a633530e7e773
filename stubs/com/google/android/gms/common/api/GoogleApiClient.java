// Stand-in for Google's games client, which cannot be had here: connecting signs in at once, and
// it keeps what is submitted to it.
package com.google.android.gms.common.api;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient {
    private boolean connected;
    private ConnectionCallbacks connectionCallbacks;
    /** Held for the client's failures; the stand-in never fails. */
    private OnConnectionFailedListener failedListener;
    /** The best score submitted to each board. */
    public final Map<String, Long> scores = new HashMap<>();
    /** The ids of the unlocked achievements. */
    public final Set<String> achievements = new HashSet<>();

    public void registerConnectionCallbacks(ConnectionCallbacks callbacks) {
        connectionCallbacks = callbacks;
    }

    public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
        failedListener = listener;
    }

    /** Connects: signs in at once and tells the registered callbacks. */
    public void connect() {
        connected = true;
        if (connectionCallbacks != null) {
            connectionCallbacks.onConnected(new Bundle());
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public interface ConnectionCallbacks {
        void onConnectionSuspended(int cause);

        void onConnected(Bundle connectionHint);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
