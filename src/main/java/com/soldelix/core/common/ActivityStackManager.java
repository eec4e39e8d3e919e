package com.soldelix.core.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** Leaves the app: finishes every activity of its tasks. */
public class ActivityStackManager {

	private static final ActivityStackManager INSTANCE = new ActivityStackManager();

	private ActivityStackManager() {
	}

	public static ActivityStackManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Finishes the app's activities: from an Activity (a tab child goes up to its host), the whole
	 * task below it; then any other task of the app.
	 */
	public void exitApp(Context context) {
		if (context instanceof Activity) {
			Activity top = (Activity) context;
			// A tab child's getParent chain is followed up to the root host before finishing.
			while (top.getParent() != null) {
				top = top.getParent();
			}
			// Finishes this activity and those below it in the task that share its affinity.
			top.finishAffinity();
		}
		if (context != null) {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			if (am != null) {
				List<ActivityManager.AppTask> tasks = am.getAppTasks();
				if (tasks != null) {
					for (ActivityManager.AppTask task : tasks) {
						// Each task of the app is finished and also removed from the recent-tasks
						// list.
						task.finishAndRemoveTask();
					}
				}
			}
		}
	}
}
