/*
 * Answers whether an Activity, held directly or through a WeakReference, can no longer be used; a
 * null reference or a cleared referent counts as finished.
 */
package com.lornera.lib_ad.utils

import android.app.Activity
import android.os.Build
import com.lornera.common.utils.SDKUtils
import java.lang.ref.WeakReference

object AdUtils {
    fun isActivityFinished(activity: Activity?): Boolean {
        return if (activity == null) {
            true
        } else {
            // isDestroyed is read only when SDKUtils.satisfy passes for JELLY_BEAN_MR1, the API
            // level that added it; otherwise isFinishing alone decides.
            if (SDKUtils.satisfy(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
                activity.isDestroyed || activity.isFinishing
            } else {
                activity.isFinishing
            }
        }
    }

    fun isActivityRefFinished(activity: WeakReference<Activity>?): Boolean {
        return if (activity == null) {
            true
        } else {
            val ref = activity.get()
            if (ref != null) {
                isActivityFinished(ref)
            } else {
                true
            }
        }
    }
}
