// Stand-in for youmi's task base: a task runs with a context and a handler.
package net.youmi.android.ad.base.task;

import android.content.Context;
import android.os.Handler;

public abstract class BaseTask {

	public abstract void execute(Context context, Handler handler);
}
