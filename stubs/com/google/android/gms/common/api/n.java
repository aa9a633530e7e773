// Stand-in for the games client's connection callbacks, which cannot be had here.
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface n {
    /** The connection was suspended for the given cause. */
    void a(int cause);

    /** The client is connected. */
    void a(Bundle connectionHint);
}
