/*
 * Loads the given avatar URL into the circular account avatar view, or the activity's default
 * avatar when the URL is null.
 */
package com.lornera.app.views.my

import com.lornera.app.databinding.ActivityAccountBinding
import app.ext.loadCircle
import app.ext.loadCircleRes

internal class AvatarUrlHandler(
    private val binding: ActivityAccountBinding,
    private val activity: AccountActivity
) : (String?) -> Unit {
    override fun invoke(it: String?) {
        // A null URL skips loading and shows the default resource directly.
        if (it != null) {
            binding.avatarUser.loadCircle(it, activity.defAvatar)
        } else {
            binding.avatarUser.loadCircleRes(activity.defAvatar)
        }
    }
}
