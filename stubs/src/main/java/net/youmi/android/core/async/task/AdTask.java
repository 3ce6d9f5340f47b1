// Stand-in for youmi's ad task: a task that an ad starts.
package net.youmi.android.core.async.task;

import net.youmi.android.ad.base.task.BaseTask;

public abstract class AdTask extends BaseTask {
}
