/*
 * Handles taps on the help list of MoreActivity by position. 0 opens AboutBody, 1 offers an email
 * chooser for feedback, 2 runs an update check, 3 opens AboutUs and 4 opens RegisterActivity.
 * Other positions do nothing.
 */
package com.welrotra;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrotra.update.AppUpdater;

class MoreHelpListener implements AdapterView.OnItemClickListener {
	final MoreActivity activity;
	
	MoreHelpListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent i;
		switch (pos) {
		case 0:
			i = new Intent(activity, AboutBody.class);
			activity.startActivity(i);
			break;
		case 1:
			i = new Intent(android.content.Intent.ACTION_SEND);
			String[] tos = {"feedback@mail.example"};
			String subject = activity.getResources().getString(R.string.feedback_email_subject);
			i.putExtra(android.content.Intent.EXTRA_EMAIL, tos);
			i.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
			// The message/rfc822 type limits the chooser to apps that handle email messages.
			i.setType("message/rfc822");
			activity.startActivity(Intent.createChooser(i, "Choose Email Client"));
			break;
		case 2:
			// A new AppUpdater is built on every tap.
			AppUpdater up = new AppUpdater(activity);
			up.checkUpdate(true);
			break;
		case 3:
			i = new Intent(activity, AboutUs.class);
			activity.startActivity(i);
			break;
		case 4:
			i = new Intent(activity, RegisterActivity.class);
			activity.startActivity(i);
			break;
		default:
			break;
		}	
	}
}
