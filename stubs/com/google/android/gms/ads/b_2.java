// Stand-in for Google's ad request, which cannot be had here: it holds its test devices.
package com.google.android.gms.ads;

import java.util.Set;

public class b_2 {
    /** The test-device id of the emulator. */
    public static final String a = "emulator";

    public final Set<String> testDevices;

    b_2(Set<String> testDevices) {
        this.testDevices = testDevices;
    }
}
