package com.lanrelor.android.Touchwars;

import android.content.DialogInterface;

/**
 * Opens the leaderboard chosen when the upload dialog was answered.
 */
final class LeaderboardViewListener implements DialogInterface.OnClickListener {
	
	final LeaderboardDialogListener dialogListener;
	
	private final String boardId;
	
	LeaderboardViewListener(LeaderboardDialogListener dialogListener, String boardId) {
		this.dialogListener = dialogListener;
		this.boardId = boardId;
	}

	/**
	 * Request code 32123 identifies this launch to the activity's onActivityResult.
	 */
	@Override
	public final void onClick(DialogInterface dlg, int which) {
		((TouchWarsActivity)dialogListener.handler.activityRef.get()).startActivityForResult(
				com.google.android.gms.games.c.j.a(TouchWarsActivity.apiClient, boardId),
				32123);

	}
	
}
