/*
 * Keeps a stack of records for started activities and passes each activity lifecycle event on to
 * registered callbacks. Callers feed the dispatch methods. dispatchStarted pushes a record and
 * dispatchStopped removes one before notifying, while the other dispatchers only forward.
 * getTopActivityName and isAllTaskActivities read the stack, and every dispatch loops over a copy
 * of the callback list taken by getCallbacksSnapshot.
 */
package app.ad.core;

import android.app.Activity;
import android.os.Bundle;

import com.game.sdk.GameSdk;
import com.game.sdk.R;

import java.util.ArrayList;

public class ActivityLifecycleManager
{
	private static ActivityLifecycleManager instance;

	public static ActivityLifecycleManager getInstance()
	{
		if (instance == null)
		{
			instance = new ActivityLifecycleManager();
		}
		return instance;
	}

	private final ArrayList<LifecycleCallback> callbacks = new ArrayList<>();
	/**
	 * Ordered oldest first; the last element is treated as the top activity.
	 */
	private ArrayList<ActivityRecord>          activityStack;

	private ActivityLifecycleManager()
	{
		activityStack = new ArrayList();
	}

	public void addCallback(LifecycleCallback callback)
	{
		callbacks.add(callback);
	}

	public void removeCallback(LifecycleCallback callback)
	{
		callbacks.remove(callback);
	}

	public String getTopActivityName()
	{
		// An empty stack yields an empty string, which no component class name equals, so
		// dispatchStarted then always pushes.
		if (activityStack.size() > 0)
		{
			return activityStack.get(activityStack.size() - 1).getClassName();
		}
		else
		{
			return "";
		}
	}

	public boolean isAllTaskActivities()
	{
		// Compares each record's title with the task_name string resource and stops at the first
		// mismatch; an empty stack returns true.
		for (int i = 0; i < activityStack.size(); i++)
		{
			if (!GameSdk.getInstance().getApplication().getString(R.string.task_name).equals(activityStack.get(i).getTitle()))
			{
				return false;
			}
		}
		return true;
	}

	public void dispatchCreated(Activity activity, Bundle savedInstanceState)
	{
		Object[] callbacks = getCallbacksSnapshot();
		if (callbacks != null)
		{
			for (Object callback : callbacks)
			{
				((LifecycleCallback) callback).onActivityCreated(activity, savedInstanceState);
			}
		}
	}

	public void dispatchStarted(Activity activity)
	{
		String topActivityName = getTopActivityName();
		String className = activity.getComponentName().getClassName();
		// Skips the push when the same class is already on top, so a restart adds no duplicate:
		// with [A, B], starting B leaves the stack unchanged, while starting A gives [A, B, A].
		if (!className.equals(topActivityName))
		{
			this.activityStack.add(new ActivityRecord(className, ActivityUtils.getActivityTitle(activity), activity.getPackageName()));
		}

		Object[] callbacks = getCallbacksSnapshot();
		if (callbacks != null)
		{
			for (Object callback : callbacks)
			{
				((LifecycleCallback) callback).onActivityStarted(activity);
			}
		}
	}

	public void dispatchResumed(Activity activity)
	{
		Object[] callbacks = getCallbacksSnapshot();
		if (callbacks != null)
		{
			for (Object callback : callbacks)
			{
				((LifecycleCallback) callback).onActivityResumed(activity);
			}
		}
	}

	public void dispatchPaused(Activity activity)
	{
		Object[] callbacks = getCallbacksSnapshot();
		if (callbacks != null)
		{
			for (int i = 0; i < callbacks.length; i++)
			{
				((LifecycleCallback) callbacks[i]).onActivityPaused(activity);
			}
		}
	}

	public void dispatchStopped(Activity activity)
	{
		// Removes only the first matching record counted from the bottom: with [A, B, A], stopping
		// A leaves [B, A].
		for (ActivityRecord record : activityStack)
		{
			if (record.getClassName() != null && record.getClassName().equals(activity.getComponentName().getClassName()))
			{
				this.activityStack.remove(record);
				// The break is required, because continuing the for-each after removing from the
				// list would throw ConcurrentModificationException.
				break;
			}
		}

		Object[] callbacks = getCallbacksSnapshot();
		if (callbacks != null)
		{
			for (Object callback : callbacks)
			{
				((LifecycleCallback) callback).onActivityStopped(activity);
			}
		}
	}

	public void dispatchSaveInstanceState(Activity activity, Bundle outState)
	{
		Object[] callbacks = getCallbacksSnapshot();
		if (callbacks != null)
		{
			for (Object callback : callbacks)
			{
				((LifecycleCallback) callback).onActivitySaveInstanceState(activity, outState);
			}
		}
	}

	public void dispatchDestroyed(Activity activity)
	{
		Object[] callbacks = getCallbacksSnapshot();
		if (callbacks != null)
		{
			for (Object callback : callbacks)
			{
				((LifecycleCallback) callback).onActivityDestroyed(activity);
			}
		}
	}

	/**
	 * Copies the callbacks while holding the list's monitor, so a callback may register or
	 * unregister during a dispatch without disturbing that dispatch's loop. Returns null rather
	 * than an empty array when none are registered, and the dispatchers test for that.
	 */
	private Object[] getCallbacksSnapshot()
	{
		Object[] snapshot = null;
		synchronized (callbacks)
		{
			if (callbacks.size() > 0)
			{
				snapshot = callbacks.toArray();
			}
			return snapshot;
		}
	}

	public interface LifecycleCallback
	{
		void onActivityCreated(Activity activity, Bundle savedInstanceState);

		void onActivityStarted(Activity activity);

		void onActivityResumed(Activity activity);

		void onActivityPaused(Activity activity);

		void onActivityStopped(Activity activity);

		void onActivitySaveInstanceState(Activity activity, Bundle outState);

		void onActivityDestroyed(Activity activity);
	}
}
