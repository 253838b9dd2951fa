package com.lornera.app.views.document

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

// The coroutine launched for the compile-PDF result does no work.
fun DocumentDetailsActivity.compilePdfLauncherResult() {

    // Tied to lifecycleScope, so it ends with the activity.
    lifecycleScope.launch {
    }
}
