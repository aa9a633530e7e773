/*
 * Cancel handler for the view-leaderboard dialog; its onClick is empty, so choosing it just closes
 * the dialog.
 */
package com.lanrelor.android.Touchwars;

import android.content.DialogInterface;

final class LeaderboardCancelListener implements DialogInterface.OnClickListener {

	final LeaderboardDialogListener owner;

	LeaderboardCancelListener(LeaderboardDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
