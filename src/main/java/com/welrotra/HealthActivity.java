/*
 * Sets up the health tab's content view and wires its sports button. The key handling keeps Back
 * from finishing this child screen on its own.
 */
package com.welrotra;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is left to the tab host, which asks to quit.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return false;
		// Keys other than Back get the default Activity handling.
		return super.onKeyDown(keyCode, event);
	}
}
