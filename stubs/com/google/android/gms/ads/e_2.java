// Stand-in for Google's interstitial ad, which cannot be had here: a request loads at once, and
// showing it closes it at once, telling the listener.
package com.google.android.gms.ads;

import android.content.Context;

public class e_2 {
    private String adUnitId;
    private a_2 listener;
    /** The request of the ad that is loaded, null when none is. */
    public b_2 request;

    public e_2(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads an ad. */
    public void a(b_2 request) {
        this.request = request;
        if (listener != null) {
            listener.a();
        }
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return request != null;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Shows the loaded ad, which the stand-in closes at once. */
    public void b() {
        request = null;
        if (listener != null) {
            listener.c();
        }
    }
}
