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
		new RegisterThread(this).start();
	}

	/** On the UI thread, once RegisterThread has the code. */
	public void run() {
		switch (code) {
		case 1:
			Toast t = Toast.makeText(activity.getApplicationContext(),
					R.string.register_error_input, Toast.LENGTH_LONG);
			t.show();
			break;
		case 200:
			Toast t2 = Toast.makeText(activity.getApplicationContext(),
					R.string.register_success, Toast.LENGTH_LONG);
			t2.show();
			Intent i = new Intent(activity, PersonInfo.class);
			activity.startActivity(i);
			activity.finish();
			break;
		case 1001:
			Toast t3 = Toast.makeText(activity.getApplicationContext(),
					R.string.register_error_email_exist, Toast.LENGTH_LONG);
			t3.show();
			break;
		case 1002:
			Toast t4 = Toast.makeText(activity.getApplicationContext(),
					R.string.register_error_nickname_exist, Toast.LENGTH_LONG);
			t4.show();
			break;
		case 1004:
			Toast t5 = Toast.makeText(activity.getApplicationContext(),
					R.string.register_error_email_format, Toast.LENGTH_LONG);
			t5.show();
			break;
		case 1005:
			Toast t6 = Toast.makeText(activity.getApplicationContext(),
					R.string.register_error_password_format, Toast.LENGTH_LONG);
			t6.show();
			break;
		case 1006:
			Toast t7 = Toast.makeText(activity.getApplicationContext(),
					R.string.register_error_nickname_format, Toast.LENGTH_LONG);
			t7.show();
			break;
		case 2:
			Toast t8 = Toast.makeText(activity.getApplicationContext(),
					R.string.register_error_net, Toast.LENGTH_LONG);
			t8.show();
			break;
		default:
			Toast t9 = Toast.makeText(activity.getApplicationContext(),
					R.string.register_error_net, Toast.LENGTH_LONG);
			t9.show();
			break;
		}		
	}
}
