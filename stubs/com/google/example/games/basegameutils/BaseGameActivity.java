// Stand-in for Google's base game activity, which cannot be had here: an Activity that holds its
// games client.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public class BaseGameActivity extends Activity {
    private final GoogleApiClient client = new GoogleApiClient();

    public GoogleApiClient getApiClient() {
        return client;
    }
}
