package com.lornera.app.views.edit

/**
 * mCompilePdfLauncher 回调中启动的协程体，不执行任何操作。
 */
internal suspend fun compilePdfStep() {
}
