/*
 * Restores temporarily saved data unless an IntentActionPicActivity is currently in the activity
 * list.
 */
package com.lornera.app.views.home

import com.blankj.utilcode.util.ActivityUtils
import com.lornera.app.document.service.TemporarilyService

class RecoverPicActivityCheck {

    suspend fun run() {
        val activities = ActivityUtils.getActivityList()
        // The activity is matched by its full class name string, so renaming that activity changes
        // the result.
        val hasIntentAction = activities.any { activity ->
            activity.componentName.className == "com.lornera.app.views.intentaction.IntentActionPicActivity"
        }
        if (!hasIntentAction) {
            TemporarilyService.restoreTemporaryData()
        }
    }
}
