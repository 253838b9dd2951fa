/*
 * Lazily creates one shared tracker that registers a lifecycle dispatcher on the SDK context when
 * that context is an Application, then forwards listener additions and removals to that
 * dispatcher. When the context is not an Application, this constructor does not register the
 * dispatcher.
 */
package ad;

import android.app.Application;
import android.content.Context;

import com.bravalia.ad.BHAdSdk;

public class ActivityLifecycleTracker {
	public static volatile ActivityLifecycleTracker instance;
	public ActivityLifecycleDispatcher lifecycleDispatcher;

	public ActivityLifecycleTracker() {
		lifecycleDispatcher = new ActivityLifecycleDispatcher();
		Context context = BHAdSdk.getInstance().getContext();
		if (context instanceof Application) {
			((Application)context).registerActivityLifecycleCallbacks(lifecycleDispatcher);
		}
	}

	public static ActivityLifecycleTracker getInstance() {
		if (instance == null) {
			synchronized (ActivityStateListener.class) {
				if (instance == null){
					// Double-checked creation; the volatile field makes the fully built instance
					// visible to other threads.
					instance = new ActivityLifecycleTracker();
				}
			}
		}

		return instance;
	}

	public void addListener(ActivityStateListener listener) {
		lifecycleDispatcher.addListener(listener);
	}

	public void removeListener(ActivityStateListener listener) {
		lifecycleDispatcher.removeListener(listener);
	}
}
