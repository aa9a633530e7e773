// Stand-in for the games client's connection failure listener, which cannot be had here.
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface o {
    void a(ConnectionResult result);
}
