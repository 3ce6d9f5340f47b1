/*
 * Fills the about screen with the app name and the installed package's versionName, formatted
 * through R.string.about_us_version, and wires the back button to AboutUsCloseListener.
 */
package com.welrotra;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * 关于我们: the app's name and the version of its installed package.
 */
public class AboutUs extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);

		TextView name = (TextView) findViewById(R.id.about_us_name);
		name.setText(R.string.app_name);
		// If the lookup of the app's own package throws NameNotFoundException, the version view
		// keeps its layout text and the back button is still wired.
		try {
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			TextView versionView = (TextView) findViewById(R.id.about_us_version);
			versionView.setText(getString(R.string.about_us_version, version));
		} catch (PackageManager.NameNotFoundException e) {
		}

		ImageButton backButton = (ImageButton) findViewById(R.id.about_us_back);
		backButton.setOnClickListener(new AboutUsCloseListener(this));
	}
}
