package app.ui.edgeconfig

import com.lornera.common.edgetoedge.EdgeToEdgeStyle

/**
 * activity 能力类型，主要为样式控制
 */
data class ActivityAbilityConfig(
    val hideKeyboardWhenExit: Boolean = true,
    val hideKeyboardWhenTouchNoneEditView: Boolean = true,
    // 沉浸式模式，默认为底部安全
    val edgeToEdgeStyle: EdgeToEdgeStyle = EdgeToEdgeStyle.SAFE_BOTTOM
)
