/*
 * Click listener on the sync screen. It opens RegisterActivity on top of SyncActivity, which stays
 * in the back stack.
 */
package com.welrotra;

import android.content.Intent;
import android.view.View;

class RegisterLinkListener implements View.OnClickListener {
	final SyncActivity activity;

	RegisterLinkListener(SyncActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, RegisterActivity.class));
	}
}
