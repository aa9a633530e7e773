/*
 * Cancel handler for the score-upload dialog; its onClick is empty, so the score stays saved
 * locally but unsubmitted.
 */
package com.lanrelor.android.Touchwars;

import android.content.DialogInterface;

final class UploadCancelListener implements DialogInterface.OnClickListener {

	final UiMessageHandler handler;

	UploadCancelListener(UiMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
