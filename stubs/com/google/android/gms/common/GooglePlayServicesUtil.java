// Stand-in for Google Play services' availability check, which cannot be had here.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
    /** The services are always available. */
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
