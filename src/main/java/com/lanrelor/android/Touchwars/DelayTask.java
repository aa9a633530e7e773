package com.lanrelor.android.Touchwars;

import android.os.AsyncTask;
import android.os.Message;

final class DelayTask extends AsyncTask<Integer, Integer, Integer> {
    final TouchWarsActivity activity;

    //Dependency Injection
    DelayTask(TouchWarsActivity ctx) {
        super();
        this.activity = ctx;
    }

    @Override
    protected final Integer doInBackground(Integer... params) {
        if (params[0] == 1) {
            //Wait 5 seconds
            try { Thread.sleep(5000); } catch (Exception ignored) {}
        } else {
            //Wait a while for the logo to show
            try { Thread.sleep(3000); } catch (Exception ignored) {}

            //Signal the handler that the logo has been shown
            TouchWarsActivity.pendingMessage = Message.obtain(TouchWarsActivity.handler);
            TouchWarsActivity.pendingMessage.what = 1;
            TouchWarsActivity.pendingMessage.sendToTarget();
        }

        return params[0];
    }
}
