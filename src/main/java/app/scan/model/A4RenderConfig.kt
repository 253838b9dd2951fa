package app.scan.model

import com.lornera.app.features.a3toa4.domain.value.Direction

/**
 * A4 渲染配置
 * @param direction 排列方向
 * @param padding 边距配置
 */
data class A4RenderConfig(
    val direction: Direction,
    val padding: Padding
)
