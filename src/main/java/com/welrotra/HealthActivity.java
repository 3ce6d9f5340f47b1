package com.welrotra;

import android.app.Activity;
import android.os.Bundle;

/**
 * The 健康 tab: its button opens the sports list.
 */
public class HealthActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health);
		findViewById(R.id.btn_more_sports).setOnClickListener(new SportsButtonListener(this));
	}
}
