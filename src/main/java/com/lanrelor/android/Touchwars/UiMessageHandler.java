/*
 * Applies game-state changes to the UI on the handler's thread, chosen by message.what codes 1 to
 * 11. These cover leaving the splash screen, starting a round, the countdown text, the time-out
 * and its achievements, ready/steady/go, saving a new high score with an upload prompt, and menu
 * resets. It changes static views and flags on TouchWarsActivity and reads
 * TouchCounterListener.touchCount and selectedDuration, so those must be set before the matching
 * message is sent. The activity is held weakly for dialogs and achievement strings, and appContext
 * supplies button labels.
 */
package com.lanrelor.android.Touchwars;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.android.gms.games.Games;

import java.lang.ref.WeakReference;

final class UiMessageHandler extends Handler {
	
	/**
	 * Held weakly so a queued message does not keep the activity alive; get() can return null once
	 * it is collected, and callers cast its result directly.
	 */
	WeakReference activityRef;
	Context appContext;
	
	
	UiMessageHandler(TouchWarsActivity activity) {
		activityRef = new WeakReference(activity);
		appContext = activity.appContext;
	}

	@Override
	public final void handleMessage(Message message) 
    {
      switch (message.what) 
      {
      // Unknown codes return without touching any view.
      default:
      	return;
      case 1:
        TouchWarsActivity.logoLayout.setVisibility(View.INVISIBLE);
        TouchWarsActivity.mainLayout.setVisibility(View.VISIBLE);
        break;
      // Shows the running-round counters and hides GO, which code 8 made visible at the end of the
      // ready/steady/go steps.
      case 2:
        TouchWarsActivity.secondsCounter.setVisibility(View.VISIBLE);
  	    TouchWarsActivity.secondsLabel.setVisibility(View.VISIBLE);
  	    TouchWarsActivity.titleCounter.setVisibility(View.VISIBLE);
  	    TouchWarsActivity.counterText.setVisibility(View.VISIBLE);
  	    TouchWarsActivity.goText.setVisibility(View.INVISIBLE);
  	    break;
      // Returns to the duration menu and hides the result texts; unlike code 10, it leaves
      // gameRunning unchanged.
      case 3:
        TouchWarsActivity.buttonHighScores.setVisibility(View.VISIBLE);
  	    TouchWarsActivity.button10Seconds.setVisibility(View.VISIBLE);
  	    TouchWarsActivity.button30Seconds.setVisibility(View.VISIBLE);
  	    TouchWarsActivity.button1Minute.setVisibility(View.VISIBLE);
    	TouchWarsActivity.timeOutText.setVisibility(View.INVISIBLE);
    	TouchWarsActivity.countResultText.setVisibility(View.INVISIBLE);
    	if (TouchWarsActivity.newRecordText.getVisibility() == View.VISIBLE) {
    		TouchWarsActivity.newRecordText.setVisibility(View.INVISIBLE);
    	}
  	    return;
      case 4:
        // arg1 carries the seconds left, shown on the seconds counter with a space after the number.
        TouchWarsActivity.secondsCounter.setText(String.valueOf(message.arg1) + " ");
        return;
      case 5:
        TouchWarsActivity.secondsCounter.setVisibility(View.INVISIBLE);
        TouchWarsActivity.secondsLabel.setVisibility(View.INVISIBLE);
        TouchWarsActivity.titleCounter.setVisibility(View.INVISIBLE);
        TouchWarsActivity.counterText.setVisibility(View.INVISIBLE);
        TouchWarsActivity.timeOutText.setVisibility(View.VISIBLE);
        TouchWarsActivity.countResultText.setText("Total: " + String.valueOf(TouchCounterListener.touchCount) + " touchs");
        TouchWarsActivity.countResultText.setVisibility(View.VISIBLE);
        // highScores must hold an entry for selectedDuration, or the unboxing throws; the stored
        // best is updated later, by code 9.
        if (TouchCounterListener.touchCount > ((Integer) TouchWarsActivity.highScores.get(TouchWarsActivity.selectedDuration)).intValue())
        {
          TouchWarsActivity.newRecordText.setVisibility(View.VISIBLE);
        }
        // Achievement calls are made only when apiClient.isConnected() is true.
        if (TouchWarsActivity.apiClient.isConnected()) {
					// Each threshold is tested on its own, so a score also unlocks every lower
					// tier: 160 touches in a 10-second round unlocks the 150 and 100 achievements
					// but not the 200 one.
					switch (TouchWarsActivity.selectedDuration) {
					case 10000:
						if (TouchCounterListener.touchCount >= 200) {
							Games.Achievements.unlock(TouchWarsActivity.apiClient,
									((TouchWarsActivity) activityRef.get()).getString(R.string.achievement_master_of_touch__10_seconds));
						}
						if (TouchCounterListener.touchCount >= 150) {
							Games.Achievements.unlock(TouchWarsActivity.apiClient,
									((TouchWarsActivity) activityRef.get()).getString(R.string.achievement_150_touches));
						}
						if (TouchCounterListener.touchCount >= 100) {
							Games.Achievements.unlock(TouchWarsActivity.apiClient,
									((TouchWarsActivity) activityRef.get()).getString(R.string.achievement_100_touches));
						}
						break;
					case 30000:
						if (TouchCounterListener.touchCount >= 500) {
							Games.Achievements.unlock(TouchWarsActivity.apiClient,
									((TouchWarsActivity) activityRef.get()).getString(R.string.achievement_master_of_touch__30_seconds));
						}
						if (TouchCounterListener.touchCount >= 400) {
							Games.Achievements.unlock(TouchWarsActivity.apiClient,
									((TouchWarsActivity) activityRef.get()).getString(R.string.achievement_400_touches));
						}
						if (TouchCounterListener.touchCount >= 300) {
							Games.Achievements.unlock(TouchWarsActivity.apiClient,
									((TouchWarsActivity) activityRef.get()).getString(R.string.achievement_300_touches));
						}
						break;
					case 60000:
						if (TouchCounterListener.touchCount >= 800) {
							Games.Achievements.unlock(TouchWarsActivity.apiClient,
									((TouchWarsActivity) activityRef.get()).getString(R.string.achievement_master_of_touch__1_minute));
						}
						if (TouchCounterListener.touchCount >= 700) {
							Games.Achievements.unlock(TouchWarsActivity.apiClient,
									((TouchWarsActivity) activityRef.get()).getString(R.string.achievement_700_touches));
						}
						if (TouchCounterListener.touchCount >= 500) {
							Games.Achievements.unlock(TouchWarsActivity.apiClient,
									((TouchWarsActivity) activityRef.get()).getString(R.string.achievement_500_touches));
						}
						break;
					// Durations other than 10000, 30000 and 60000 unlock nothing.
					default:
						break;
					}
				}
        return;
      // Ready step: hides the Ready button and the best record and clears readyPending, which code
      // 11 set.
      case 6:
        TouchWarsActivity.lastRecordText.setVisibility(View.INVISIBLE);
        TouchWarsActivity.buttonReady.setVisibility(View.INVISIBLE);
        TouchWarsActivity.readyPending = false;
        TouchWarsActivity.readyText.setVisibility(View.VISIBLE);
        break;
      case 7:
        TouchWarsActivity.readyText.setVisibility(View.INVISIBLE);
        TouchWarsActivity.steadyText.setVisibility(View.VISIBLE);
        break;
      case 8:
        TouchWarsActivity.steadyText.setVisibility(View.INVISIBLE);
        TouchWarsActivity.goText.setVisibility(View.VISIBLE);
        break;
      // This uses the same comparison as code 5, so code 5 must run before this one; once the best
      // is replaced here, touchCount no longer exceeds it.
      case 9: //NEW HIGHSCORE!
      	if(TouchCounterListener.touchCount > (Integer)TouchWarsActivity.highScores.get(TouchWarsActivity.selectedDuration)) {
				TouchWarsActivity.highScores.remove(Integer.valueOf(TouchWarsActivity.selectedDuration));
				TouchWarsActivity.highScores.put(TouchWarsActivity.selectedDuration, TouchCounterListener.touchCount);
				// The new best is stored and persisted before the dialog opens, so it is kept
				// whether the user uploads or cancels.
				ScoreStorage.saveScores(TouchWarsActivity.highScores);
				
				AlertDialog.Builder alert = new AlertDialog.Builder((Context) this.activityRef.get());

				alert.setTitle("High Scores");
				alert.setMessage("Upload Online High Scores?");

				alert.setPositiveButton(appContext.getString(android.R.string.ok),
						new LeaderboardDialogListener(this));

				alert.setNegativeButton(appContext.getString(android.R.string.cancel), 
						new UploadCancelListener(this));

				alert.show();
				// The interstitial is shown only if it has already loaded; otherwise this step
				// does not wait for it.
				if (TouchWarsActivity.interstitialAd.isLoaded()) {
					TouchWarsActivity.interstitialAd.show();
				}
      	}
        break;
      // Resets to the menu and clears gameRunning; a round or a pending Ready screen ends here.
      case 10: //NEW GAME
      	TouchWarsActivity.buttonHighScores.setVisibility(View.VISIBLE);
        TouchWarsActivity.button10Seconds.setVisibility(View.VISIBLE);
        TouchWarsActivity.button30Seconds.setVisibility(View.VISIBLE);
        TouchWarsActivity.button1Minute.setVisibility(View.VISIBLE);
        TouchWarsActivity.secondsCounter.setVisibility(View.INVISIBLE);
        TouchWarsActivity.secondsLabel.setVisibility(View.INVISIBLE);
        TouchWarsActivity.titleCounter.setVisibility(View.INVISIBLE);
        TouchWarsActivity.counterText.setVisibility(View.INVISIBLE);
        if (TouchWarsActivity.lastRecordText.getVisibility() == View.VISIBLE) {
        	TouchWarsActivity.lastRecordText.setVisibility(View.INVISIBLE);
        }
        if (TouchWarsActivity.buttonReady.getVisibility() == View.VISIBLE) {
        	TouchWarsActivity.buttonReady.setVisibility(View.INVISIBLE);
        }
        TouchWarsActivity.gameRunning = false;
        break;
      // A duration was chosen: hides the menu and shows the Ready button with the stored best,
      // e.g. "Best Record:  85". If there is no entry, the text reads "Best Record:  null".
      // readyPending stays true until code 6.
      case 11:
        TouchWarsActivity.readyPending = true;
        TouchWarsActivity.buttonHighScores.setVisibility(View.INVISIBLE);
        TouchWarsActivity.button10Seconds.setVisibility(View.INVISIBLE);
        TouchWarsActivity.button30Seconds.setVisibility(View.INVISIBLE);
        TouchWarsActivity.button1Minute.setVisibility(View.INVISIBLE);
        TouchWarsActivity.buttonReady.setVisibility(View.VISIBLE);
        TouchWarsActivity.lastRecordText.setText("Best Record:  " + TouchWarsActivity.highScores.get(Integer.valueOf(TouchWarsActivity.selectedDuration)));
        TouchWarsActivity.lastRecordText.setVisibility(View.VISIBLE);
        break;
      }
    }
}
