package com.lanrelor.android.Touchwars;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;

final class AdCloseListener extends a_2 {
    final TouchWarsActivity activity;

    //Dependency Injection
    AdCloseListener(TouchWarsActivity ctx) {
        super();
        this.activity = ctx;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void c() {
        //Load a new ad
        TouchWarsActivity.interstitialAd.a(new c_2().a());
    }
}
