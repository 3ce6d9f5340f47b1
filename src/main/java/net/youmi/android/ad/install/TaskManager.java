/*
 * Lazily creates one shared BaseTaskManager whose sessions are SessionId objects, giving each
 * install record a random id. getInstance is synchronized, so concurrent first calls create a
 * single instance.
 */
package net.youmi.android.ad.install;

import net.youmi.android.core.install.BaseTaskManager;
import net.youmi.android.core.install.SessionData;

public class TaskManager extends BaseTaskManager {

	private static TaskManager instance = null;

	public static synchronized TaskManager getInstance() {
		try {
			if (instance == null) {
				instance = new TaskManager();
			}
		} catch (Throwable e) {
		}
		return instance;
	}

	@Override
	protected SessionData createSession() {
		return new SessionId();
	}
}
