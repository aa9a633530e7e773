/*
 * Counts touches on the main layout only while a game runs and shows the total in the counter
 * text; returning false leaves the event unconsumed.
 */
package com.lanrelor.android.Touchwars;

import android.view.MotionEvent;
import android.view.View;

public final class TouchCounterListener implements View.OnTouchListener {

    public static int touchCount;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if(TouchWarsActivity.gameRunning) {
            touchCount++;
            TouchWarsActivity.counterText.setText(touchCount + "");
        }
        return false;
    }
}
