/*
 * Opens the leaderboard chosen by LeaderboardDialogListener when the user confirms viewing scores.
 * It starts the games client's leaderboard screen from the activity for a result, with request
 * code 32123.
 */
package com.lanrelor.android.Touchwars;

import android.content.DialogInterface;

import com.google.android.gms.games.Games;

final class LeaderboardViewListener implements DialogInterface.OnClickListener {
	
	final LeaderboardDialogListener dialogListener;
	
	private final String boardId;
	
	LeaderboardViewListener(LeaderboardDialogListener dialogListener, String boardId) {
		this.dialogListener = dialogListener;
		this.boardId = boardId;
	}

	@Override
	public final void onClick(DialogInterface dlg, int which) {
		((TouchWarsActivity)dialogListener.handler.activityRef.get()).startActivityForResult(
				Games.Leaderboards.getLeaderboardIntent(TouchWarsActivity.apiClient, boardId),
				32123);

	}
	
}
