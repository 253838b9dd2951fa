/*
 * Receives activity resume, pause and destroy events; destroy also returns a boolean.
 */
package ad;

import android.app.Activity;

public interface ActivityStateListener {
	void onActivityResumed(Activity act);

	void onActivityPaused(Activity act);

	boolean onActivityDestroyed(Activity act);
}
