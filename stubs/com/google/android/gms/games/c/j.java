// Stand-in for the games client's leaderboards, which cannot be had here: the boards are shown
// by intents, and the best score submitted to each is kept on the client.
package com.google.android.gms.games.c;

import android.content.Intent;

import com.google.android.gms.common.api.l;

public class j {
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";

    /** The intent that shows all the boards. */
    public static Intent a(l client) {
        return new Intent(ACTION_SHOW_LEADERBOARDS);
    }

    /** The intent that shows one board. */
    public static Intent a(l client, String leaderboardId) {
        return a(client).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }

    /** Submits a score to a board, which keeps the best. */
    public static void a(l client, String leaderboardId, long score) {
        client.scores.merge(leaderboardId, score, Math::max);
    }
}
