/*
 * Receives callbacks when the application is created and when it terminates.
 */
package app.ad.core;

import android.app.Application;

public interface AppLifecycleListener
{
	void onAppCreate(Application application);

	void onAppTerminate(Application application);
}
