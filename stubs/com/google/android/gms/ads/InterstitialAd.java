// Stand-in for Google's interstitial ad, which cannot be had here: a request loads at once, and
// showing it closes it at once, telling the listener.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    /** The request of the ad that is loaded, null when none is. */
    public AdRequest request;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return request != null;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Shows the loaded ad, which the stand-in closes at once. */
    public void show() {
        request = null;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
