/*
 * Drives the register button: a click starts a RegisterThread with this object. The same object,
 * run as a Runnable, turns the result code into a toast. Only code 200 opens PersonInfo and closes
 * the register screen, and every other code leaves the user on the form.
 */
package com.welrotra;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class RegisterResultListener implements View.OnClickListener, Runnable {
	final RegisterActivity activity;
	/** The code of the last register(), set by RegisterThread. */
	int code;
	
	RegisterResultListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// A new thread is created per click, so each click starts another thread.
		new RegisterThread(this).start();
	}

	/** On the UI thread, once RegisterThread has the code. */
	public void run() {
		switch (code) {
		case 1:
			Toast.makeText(activity.getApplicationContext(),
					R.string.register_error_input, Toast.LENGTH_LONG).show();
			break;
		case 200:
			Toast.makeText(activity.getApplicationContext(),
					R.string.register_success, Toast.LENGTH_LONG).show();
			// PersonInfo is started before this screen finishes.
			Intent i = new Intent(activity, PersonInfo.class);
			activity.startActivity(i);
			activity.finish();
			break;
		case 1001:
			Toast.makeText(activity.getApplicationContext(),
					R.string.register_error_email_exist, Toast.LENGTH_LONG).show();
			break;
		case 1002:
			Toast.makeText(activity.getApplicationContext(),
					R.string.register_error_nickname_exist, Toast.LENGTH_LONG).show();
			break;
		case 1004:
			Toast.makeText(activity.getApplicationContext(),
					R.string.register_error_email_format, Toast.LENGTH_LONG).show();
			break;
		case 1005:
			Toast.makeText(activity.getApplicationContext(),
					R.string.register_error_password_format, Toast.LENGTH_LONG).show();
			break;
		case 1006:
			Toast.makeText(activity.getApplicationContext(),
					R.string.register_error_nickname_format, Toast.LENGTH_LONG).show();
			break;
		// Code 2 and any code not listed here show the same network error toast.
		case 2:
			Toast.makeText(activity.getApplicationContext(),
					R.string.register_error_net, Toast.LENGTH_LONG).show();
			break;
		default:
			Toast.makeText(activity.getApplicationContext(),
					R.string.register_error_net, Toast.LENGTH_LONG).show();
			break;
		}		
	}
}
