/*
 * OK button of the sync login dialog. It reads the user name, the password and the remember choice
 * from the dialog's own view and saves them to "sync_info". DatalistDeleteDismissListener later
 * reads the name and password there for its sync posts.
 */
package com.welrotra;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

class SyncLoginListener implements DialogInterface.OnClickListener {
	final SyncActivity activity;
	final View view;

	SyncLoginListener(SyncActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String username = ((EditText) view.findViewById(R.id.Sync_username)).getText().toString();
		String password = ((EditText) view.findViewById(R.id.Sync_pwd)).getText().toString();
		boolean remember = ((CheckBox) view.findViewById(R.id.Sync_CheckBox)).isChecked();
		// If either field is empty, the stored values stay untouched and loggedIn stays false.
		if (username.length() == 0 || password.length() == 0) {
			Toast.makeText(activity, R.string.sync_error_input, Toast.LENGTH_LONG).show();
			activity.loggedIn = false;
			return;
		}
		SharedPreferences.Editor editor = activity.getSharedPreferences("sync_info",
				Context.MODE_PRIVATE).edit();
		editor.putString("username", username);
		editor.putString("password", password);
		editor.putBoolean("remember_pwd", remember);
		editor.commit();
		// Set only after the values are committed, so a reader that sees true finds them stored.
		activity.loggedIn = true;
	}
}
