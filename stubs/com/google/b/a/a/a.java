// Stand-in for Google's base game activity, which cannot be had here: an Activity that holds its
// games client.
package com.google.b.a.a;

import android.app.Activity;

import com.google.android.gms.common.api.l;

public class a extends Activity {
    private final l client = new l();

    /** The games client of this activity. */
    public l e() {
        return client;
    }
}
