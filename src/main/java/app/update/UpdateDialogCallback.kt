package app.update

/**
 * 更新对话框回调接口，用于处理对话框交互事件
 */
interface UpdateDialogCallback {
    /**
     * 跳过时调用
     */
    fun onSkip()
    
    /**
     * 关闭对话框时调用
     */
    fun onDismiss()
}
