/*
 * Extracts a MatisseResult from the result intent, returning null when getParam does.
 */
package com.lornera.app.views.home.child.toolbox

import android.content.Intent
import com.lornera.matisse.bean.MatisseResult

suspend fun matisseResultFromIntent(resultIntent: Intent): MatisseResult? {
    return MatisseResult.getParam(resultIntent)
}
