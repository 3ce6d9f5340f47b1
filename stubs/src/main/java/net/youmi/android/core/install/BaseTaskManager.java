// Stand-in for youmi's task manager base: it makes the session of each install record.
package net.youmi.android.core.install;

public abstract class BaseTaskManager {

	protected abstract SessionData createSession();
}
