/*
 * Opens the Play Games screen that lists all leaderboards when its button is tapped, using the
 * activity's shared API client and launching it through the activity for a result.
 */
package com.lanrelor.android.Touchwars;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.games.Games;

final class LeaderboardClickListener implements View.OnClickListener {
    final TouchWarsActivity activity;

    //Dependency Injection
    LeaderboardClickListener(TouchWarsActivity ctx) {
        super();
        activity = ctx;
    }

    @Override
    public final void onClick(View view) {
        //Show the leaderboards
        Intent intent = Games.Leaderboards.getAllLeaderboardsIntent(TouchWarsActivity.apiClient);
        activity.startActivityForResult(intent, 32123);
    }
}
