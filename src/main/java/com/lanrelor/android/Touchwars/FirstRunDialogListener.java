/*
 * Handles the button of the first-run notice by writing false to the isFirstRun flag, so onStart
 * stops showing the notice on later starts.
 */
package com.lanrelor.android.Touchwars;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class FirstRunDialogListener implements DialogInterface.OnClickListener {
    final TouchWarsActivity activity;
    /**
     * The same preferences object that onStart read the flag from.
     */
    private final SharedPreferences preferences;

    //Dependency Injection
    FirstRunDialogListener(TouchWarsActivity ctx, SharedPreferences prefs) {
        super();
        this.activity = ctx;
        preferences = prefs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        //update the particular preference to false..
        preferences.edit().putBoolean("isFirstRun", false).commit();
    }
}
