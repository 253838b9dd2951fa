/*
 * Keeps a process-wide list of activities, through a holder-class singleton, in the order they
 * were added. The last added counts as the top. Callers must add and remove activities themselves,
 * and finishAll finishes every listed activity and then empties the list.
 */
package com.lornera.common.app;

import android.app.Activity;
import android.content.ComponentName;

import java.util.LinkedList;
import java.util.List;

public class ActivityStack {

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialised, which getInstance triggers.
         */
        public static ActivityStack instance = new ActivityStack();
    }

    public static ActivityStack getInstance() {
        return InstanceHolder.instance;
    }

    public List<Activity> activities = new LinkedList<Activity>();

    public ActivityStack() {

    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Clearing after the loop avoids changing the list while it is being iterated.
        activities.clear();
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
        }

    }

    public String getTopActivityName() {
        if (activities != null && !activities.isEmpty()) {
            // Returns an empty string rather than null when nothing is registered.
            Activity activity = activities.get(activities.size() - 1);
            ComponentName componentName = activity.getComponentName();
            return componentName.getClassName();
        } else {
            return "";
        }
    }

}
