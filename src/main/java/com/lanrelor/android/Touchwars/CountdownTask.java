package com.lanrelor.android.Touchwars;

import android.os.AsyncTask;
import android.os.Message;

final class CountdownTask extends AsyncTask<Integer, Integer, Integer> {
    final TouchWarsActivity activity;

    //Dependency Injection
    CountdownTask(TouchWarsActivity ctx) {
        super();
        this.activity = ctx;
    }

    @Override
    protected final Integer doInBackground(Integer... params) {
        long countdownEnd;
        int timeLeft;

        //A value of 1 only waits 5 seconds
        if (params[0] == 1) {

            try {
                Thread.sleep(5000);
            } catch (Exception e) {
            }

        } else {
            //Signal UI handler to show the ready message
            TouchWarsActivity.pendingMessage = Message.obtain(TouchWarsActivity.handler);
            TouchWarsActivity.pendingMessage.what = 6;
            TouchWarsActivity.pendingMessage.sendToTarget();

            //Delay for 1 seconds
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
            }

            //Signal UI handler to hide the ready and show the steady message
            TouchWarsActivity.pendingMessage = Message.obtain(TouchWarsActivity.handler);
            TouchWarsActivity.pendingMessage.what = 7;
            TouchWarsActivity.pendingMessage.sendToTarget();

            //Delay for 1 seconds
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
            }

            //Signal UI handler to hide the steady and show the go message
            TouchWarsActivity.pendingMessage = Message.obtain(TouchWarsActivity.handler);
            TouchWarsActivity.pendingMessage.what = 8;
            TouchWarsActivity.pendingMessage.sendToTarget();

            //Delay for 1 seconds
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
            }

            // signal that the game starts
            TouchWarsActivity.pendingMessage = Message.obtain(TouchWarsActivity.handler);
            TouchWarsActivity.pendingMessage.what = 2;
            TouchWarsActivity.pendingMessage.sendToTarget();

            TouchWarsActivity.gameRunning = true;
            TouchWarsActivity.stopRequested = false;

            countdownEnd = System.currentTimeMillis() + params[0];
            while (System.currentTimeMillis() < countdownEnd) {
                if (TouchWarsActivity.stopRequested)
                    break;

                //Signal the UI handler to update the timer for the next second
                TouchWarsActivity.pendingMessage = Message.obtain(TouchWarsActivity.handler);
                TouchWarsActivity.pendingMessage.what = 4;
                timeLeft = (int) ((countdownEnd - System.currentTimeMillis()) / 1000);
                TouchWarsActivity.pendingMessage.arg1 = timeLeft;
                TouchWarsActivity.pendingMessage.sendToTarget();

                //Delay for a second before checking the timer again
                try {
                    Thread.sleep(980);
                } catch (Exception ignored) {}
            }

            if (!TouchWarsActivity.stopRequested) {
                //Show the time up message
                TouchWarsActivity.pendingMessage = Message.obtain(TouchWarsActivity.handler);
                TouchWarsActivity.pendingMessage.what = 5;
                TouchWarsActivity.pendingMessage.sendToTarget();

                //Wait to show the time up message
                try {
                    Thread.sleep(1200);
                } catch (Exception e) {}

                // signal to check if a new record has been achieved.
                TouchWarsActivity.pendingMessage = Message.obtain(TouchWarsActivity.handler);
                TouchWarsActivity.pendingMessage.what = 9;
                TouchWarsActivity.pendingMessage.sendToTarget();

                //Wait to show the score and check for possible new record
                try {
                    Thread.sleep(2500);
                } catch (Exception e) {}

                //Signal UI handler that we are ready to start
                TouchWarsActivity.pendingMessage = Message.obtain(TouchWarsActivity.handler);
                TouchWarsActivity.pendingMessage.what = 3;
                TouchWarsActivity.pendingMessage.sendToTarget();
            }

            TouchWarsActivity.gameRunning = false;
        }

        return params[0];
    }
}
