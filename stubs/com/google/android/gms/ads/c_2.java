// Stand-in for Google's ad request builder, which cannot be had here.
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

public class c_2 {
    private final Set<String> testDevices = new HashSet<>();

    /** Adds a test device. */
    public c_2 a(String deviceId) {
        testDevices.add(deviceId);
        return this;
    }

    /** Builds the request. */
    public b_2 a() {
        return new b_2(testDevices);
    }
}
