/*
 * Declares a suspending save of an image using A4 render settings.
 */
package app.pageprocess

import app.scan.model.A4RenderConfig

/**
 * 按渲染配置保存图片
 */
interface ImageSaver {
    suspend fun save(savePath: String, image: String, config: A4RenderConfig): Result<Unit>
}
