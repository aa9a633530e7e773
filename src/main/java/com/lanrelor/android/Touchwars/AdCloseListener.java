/*
 * Listens to the activity's shared static interstitial ad and, each time one is closed, asks for a
 * fresh ad so another can load before the next showing.
 */
package com.lanrelor.android.Touchwars;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

final class AdCloseListener extends AdListener {
    final TouchWarsActivity activity;

    //Dependency Injection
    AdCloseListener(TouchWarsActivity ctx) {
        super();
        this.activity = ctx;
    }

    @Override
    public final void onAdLoaded() {
    }

    @Override
    public final void onAdClosed() {
        //Load a new ad
        TouchWarsActivity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
