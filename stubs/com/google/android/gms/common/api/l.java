// Stand-in for Google's games client, which cannot be had here: connecting signs in at once, and
// it keeps what is submitted to it.
package com.google.android.gms.common.api;

import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class l {
    private boolean connected;
    private n connectionCallbacks;
    /** Held for the client's failures; the stand-in never fails. */
    private o failedListener;
    /** The best score submitted to each board. */
    public final Map<String, Long> scores = new HashMap<>();
    /** The ids of the unlocked achievements. */
    public final Set<String> achievements = new HashSet<>();

    public void registerConnectionCallbacks(n callbacks) {
        connectionCallbacks = callbacks;
    }

    public void registerConnectionFailedListener(o listener) {
        failedListener = listener;
    }

    /** Connects: signs in at once and tells the registered callbacks. */
    public void b() {
        connected = true;
        if (connectionCallbacks != null) {
            connectionCallbacks.a(new Bundle());
        }
    }

    /** Whether the client is connected. */
    public boolean d() {
        return connected;
    }
}
