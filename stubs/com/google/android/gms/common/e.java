// Stand-in for Google Play services' availability check, which cannot be had here.
package com.google.android.gms.common;

import android.content.Context;

public class e {
    /** 0: the services are available. */
    public static int a(Context context) {
        return 0;
    }
}
