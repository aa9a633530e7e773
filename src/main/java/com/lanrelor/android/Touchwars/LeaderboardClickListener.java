package com.lanrelor.android.Touchwars;

import android.content.Intent;
import android.view.View;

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
        Intent intent = com.google.android.gms.games.c.j.a(TouchWarsActivity.apiClient);
        activity.startActivityForResult(intent, 32123);
    }
}
