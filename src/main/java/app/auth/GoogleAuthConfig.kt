/*
 * Holds what Google sign-in needs: a weakly held Activity and the launcher that receives the
 * sign-in intent's result, both nullable.
 */
package app.auth

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import java.lang.ref.WeakReference

data class GoogleAuthConfig(
    val activity: WeakReference<Activity>?,
    val result: ActivityResultLauncher<Intent>?
) : AuthConfig() {
    override fun toString(): String {
        return "GoogleAuthConfig(activity=$activity, result=$result)"
    }
}
