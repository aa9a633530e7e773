/*
 * Runs when the user agrees to upload a new high score. It picks the leaderboard for the selected
 * round length, connects the shared games client if needed, submits the touch count, then offers a
 * second dialog to view that board. It reads static state on TouchWarsActivity and reaches the
 * activity through the handler's weak reference.
 */
package com.lanrelor.android.Touchwars;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;

final class LeaderboardDialogListener implements DialogInterface.OnClickListener {   
	
	final UiMessageHandler handler;
	
	LeaderboardDialogListener(UiMessageHandler handler) {
		this.handler = handler;
	}


	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Only 10000 and 30000 ms have their own boards; any other duration, such as 60000, falls
		// through to the one-minute board.
		String boardId = handler.appContext.getString(TouchWarsActivity.selectedDuration == 10000 
				? R.string.leaderboard_10_seconds 
						: TouchWarsActivity.selectedDuration == 30000 
						? R.string.leaderboard_30_seconds 
								: R.string.leaderboard_1_minute);
			
			if (!TouchWarsActivity.apiClient.isConnected()) {
				// If Play Services is unavailable, only an error is logged, and the isConnected
				// check below then skips the submission.
				if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(handler.appContext) == ConnectionResult.SUCCESS) {
					((TouchWarsActivity) handler.activityRef.get()).setupGamesClient();
					// apiClient.connect() is not called while either resolvingError or
					// connecting is set.
					if (!TouchWarsActivity.resolvingError && !TouchWarsActivity.connecting) {
						TouchWarsActivity.apiClient.connect();
					}
				} else {
					Log.e(TouchWarsActivity.LOG_TAG, "ERROR! Google Play Servicies are NOT Available");
				}
			} else {
				Log.i(TouchWarsActivity.LOG_TAG, "Games Client connected!");
			}
			// isConnected() is tested again after the attempt above. If it is still false, the score is
			// not submitted and no second dialog appears.
			if (TouchWarsActivity.apiClient.isConnected()) {
				Games.Leaderboards.submitScore(TouchWarsActivity.apiClient, 
						boardId,
					TouchCounterListener.touchCount);
	
				// The follow-up dialog passes the same boardId on, so its OK button opens the
				// board the score was just sent to.
				AlertDialog.Builder alert = new AlertDialog.Builder((Context) this.handler.activityRef.get());
	
				alert.setTitle("High Scores");
				alert.setMessage("Check Online High Scores?");
	
				alert.setPositiveButton(handler.appContext.getString(android.R.string.ok),
						new LeaderboardViewListener(this, boardId));
	
				alert.setNegativeButton(handler.appContext.getString(android.R.string.cancel), 
						new LeaderboardCancelListener(this));
	
				alert.show();
			}

	}

}
