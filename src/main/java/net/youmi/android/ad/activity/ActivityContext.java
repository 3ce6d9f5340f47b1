/*
 * Holds the objects an ActivityHost hands out: the activity and the handler, plus the application
 * context, task and config, which the getters shown here never return.
 */
package net.youmi.android.ad.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import net.youmi.android.core.async.task.AdTask;
import net.youmi.android.core.model.ActivityHost;
import net.youmi.android.core.model.AdConfig;

public class ActivityContext implements ActivityHost {

	private Activity activity;

	private AdConfig config;

	private Handler handler;

	private AdTask task;

	private Context appContext;

	public ActivityContext(Context context, Handler handler, AdTask task, AdConfig config) {

		// A context that is not an Activity leaves activity null, so getActivity then returns
		// null.
		if (context instanceof Activity) {
			this.activity = (Activity) context;
		}

		this.appContext = context.getApplicationContext();
		this.handler = handler;
		this.task = task;
		this.config = config;
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	@Override
	public Handler getHandler() {
		return handler;
	}
}
