/*
 * Carries the settings for Apple sign-in as one AuthConfig: a weakly held FragmentManager, the
 * sign-in URL and its redirect URI.
 */
package app.auth

import androidx.fragment.app.FragmentManager
import java.lang.ref.WeakReference

data class AppleConfig(
    val fragmentManager: WeakReference<FragmentManager>?,
    val url: String,
    val redirectUri: String
) : AuthConfig() {
    override fun toString(): String {
        return "AppleConfig(fragmentManager=$fragmentManager, url=$url, redirectUri=$redirectUri)"
    }
}
