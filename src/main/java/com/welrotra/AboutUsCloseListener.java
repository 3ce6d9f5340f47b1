/*
 * Click listener that closes its AboutUs screen by calling finish, which returns to the previous
 * activity.
 */
package com.welrotra;

import android.view.View;

class AboutUsCloseListener implements View.OnClickListener {
	final AboutUs activity;

	AboutUsCloseListener(AboutUs activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
