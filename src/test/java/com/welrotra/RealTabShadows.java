/*
 * Each tab id maps to one activity controller, kept in a map that all five LocalActivityManager
 * methods share together with the current id and the resumed flag. startActivity builds a tab's
 * controller the first time and reuses it afterwards. dispatchResume and dispatchPause act only on
 * the current tab. A tab switch moves the resume from one tab to another only while the host is
 * resumed.
 */
package com.welrotra;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own shadows of TabActivity, TabHost and TabSpec keep tabs in a list of their own
 * and hand out a detached TabHost; these empty ones let the real classes run, as on a device, so
 * that the main screen's tabs show and start their screens (robolectric.properties names them).
 * The real LocalActivityManager needs the device's ActivityThread: its shadow starts a tab's
 * activity through Robolectric instead, without a window of its own, as a tab's activity runs,
 * and pauses and resumes the tab shown with the main screen and on a switch of tabs.
 */
public class RealTabShadows {

	@Implements(LocalActivityManager.class)
	public static class LocalActivityManagerShadow {
		/**
		 * One controller per tab id, kept for the life of the shadow, so going back to a tab
		 * reuses its activity instead of building another. Ids are compared with equals.
		 */
		private final java.util.Map<String, ActivityController<? extends Activity>> activities = new java.util.HashMap<>();
		/**
		 * Id last passed to startActivity. It stays null until the first start, and while it is
		 * null, dispatchResume and dispatchPause touch no tab.
		 */
		private String currentId;
		/**
		 * True between dispatchResume and dispatchPause. A tab is resumed only while this holds.
		 */
		private boolean resumed;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			ActivityController<? extends Activity> activity = activities.get(id);
			if (activity == null) {
				// The class is taken from the intent's component, so the intent must name an
				// explicit component. An unknown class name throws ClassNotFoundException out of
				// startActivity.
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class);
				// Stops at postCreate without resuming. The resume is left to the check below or
				// to dispatchResume, so a tab started before the host resumes is not resumed
				// twice.
				activity = Robolectric.buildActivity(type, intent).create().start().postCreate(null);
				activities.put(id, activity);
			}
			// Starting the tab that is already current changes no lifecycle state. For example,
			// startActivity("a") twice while resumed resumes "a" once.
			if (resumed && !id.equals(currentId)) {
				// as on a device, the tab shown before pauses and the one shown now resumes
				if (currentId != null)
					activities.get(currentId).pause();
				activity.resume();
			}
			currentId = id;
			// The caller receives the window of the tab's activity, not a window of its own.
			return activity.get().getWindow();
		}

		@Implementation
		protected void dispatchResume() {
			// The flag makes a second dispatchResume in a row a no-op for the tab.
			if (!resumed && currentId != null)
				activities.get(currentId).resume();
			resumed = true;
		}

		@Implementation
		protected void dispatchPause(boolean finishing) {
			// finishing is ignored: the current tab is paused, never destroyed, here.
			if (resumed && currentId != null)
				activities.get(currentId).pause();
			resumed = false;
		}

		@Implementation
		protected Activity getCurrentActivity() {
			// Null before any tab starts, since a HashMap lookup of the null id finds no entry.
			return getActivity(currentId);
		}

		@Implementation
		protected Activity getActivity(String id) {
			ActivityController<? extends Activity> activity = activities.get(id);
			return activity == null ? null : activity.get();
		}
	}

	@Implements(TabActivity.class)
	public static class TabActivityShadow extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class TabHostShadow extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class TabSpecShadow {
	}
}
