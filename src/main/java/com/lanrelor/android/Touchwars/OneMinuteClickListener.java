package com.lanrelor.android.Touchwars;

import android.os.Message;
import android.view.View;

final class OneMinuteClickListener implements View.OnClickListener {
    final TouchWarsActivity activity;

    //Dependency Injection
    OneMinuteClickListener(TouchWarsActivity ctx) {
        super();
        this.activity = ctx;
    }

    @Override
    public final void onClick(View view) {
        //initialize the duration of the game
        TouchWarsActivity.selectedDuration = 60000;
        //Signal the handler that a game request has been initiated
        TouchWarsActivity.pendingMessage = Message.obtain(TouchWarsActivity.handler);
        TouchWarsActivity.pendingMessage.what = 11;
        TouchWarsActivity.pendingMessage.sendToTarget();
    }
}
