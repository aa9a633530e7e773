/*
 * Starts a round when the ready button is tapped by calling the activity's startGame, which resets
 * the touch count and runs the countdown.
 */
package com.lanrelor.android.Touchwars;

import android.view.View;

final class ReadyClickListener implements View.OnClickListener {
    final TouchWarsActivity activity;

    //Dependency Injection
    ReadyClickListener(TouchWarsActivity ctx) {
        super();
        this.activity = ctx;
    }

    @Override
    public final void onClick(View view) {
        activity.startGame();
    }
}
