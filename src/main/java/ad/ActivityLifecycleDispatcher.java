/*
 * Forwards Android activity lifecycle callbacks to a list of ActivityStateListener objects. Only
 * resume, pause and destroy are passed on; the other callbacks do nothing. Each listener is
 * registered once, and a listener that returns true from its destroy callback is dropped from the
 * list.
 */
package ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {

    /**
     * The list is a plain ArrayList with no locking. The contains check in addListener uses
     * equals, so a second add of an equal listener is ignored.
     */
    public List<ActivityStateListener> listeners = new ArrayList<>();

    public void addListener(ActivityStateListener listener) {
        if (listener == null) return;
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(ActivityStateListener listener) {
        if (listener == null) return;
        if (listeners.contains(listener)) listeners.remove(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (ActivityStateListener listener : listeners) {
            listener.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityStateListener listener : listeners) {
            listener.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            Iterator<ActivityStateListener> it = listeners.iterator();
            while (it.hasNext()) {
                ActivityStateListener listener = it.next();
                // Removing through the iterator keeps the loop valid while it unregisters each
                // listener that returns true. Any throwable ends the pass silently, so later
                // listeners are not visited for that activity.
                if (listener.onActivityDestroyed(activity)) it.remove();
            }
        } catch (Throwable throwable) {
        }
    }
}
