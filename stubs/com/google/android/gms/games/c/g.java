// Stand-in for the games client's achievements, which cannot be had here: they are shown by an
// intent, and the unlocked ids are kept on the client.
package com.google.android.gms.games.c;

import android.content.Intent;

import com.google.android.gms.common.api.l;

public class g {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    /** The intent that shows the achievements. */
    public static Intent a(l client) {
        return new Intent(ACTION_SHOW_ACHIEVEMENTS);
    }

    /** Unlocks an achievement. */
    public static void a(l client, String achievementId) {
        client.achievements.add(achievementId);
    }
}
