/*
 * Maps native page names to their activity classes; only feedback is listed.
 */
package com.lornera.app.views.web.core

import com.lornera.app.views.feedback.FeedbackActivity

internal enum class NativePage(val cls: Class<*>) {
    feedback(FeedbackActivity::class.java), // 反馈
}
