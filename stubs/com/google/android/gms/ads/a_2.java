// Stand-in for Google's ad listener, which cannot be had here.
package com.google.android.gms.ads;

public abstract class a_2 {
    /** An ad has loaded. */
    public void a() {
    }

    /** An ad was closed. */
    public void c() {
    }
}
