package com.lornera.app.views.home.child

/**
 * Called on a ToolBoxDelegate, this does nothing and returns Unit.
 */
internal suspend fun ToolBoxDelegate.runPdfToLongPicLauncher() = Unit
