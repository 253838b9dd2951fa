/*
 * Records an image's name, path, timestamps, size, width, height, MIME type and temporary path.
 * equal treats two items with matching path and addTime as the same image.
 */
package com.lornera.app.views.camera.bean

class ImageItem {
    var name //图片的名字
            : String? = null
    var path // 图片的路径
            : String? = null
    var takeTime: Long = 0
    var addTime: Long = 0
    var modifiedTime: Long = 0
    var size // 图片的大小
            : Long = 0
    var width // 图片的宽度
            : Int = 0
    var height // 图片的高度
            : Int = 0
    var mimeType // 图片的类型
            : String? = null
    var tempPath // 用于裁剪功能的临时路径
            : String? = null

    /**
     * 图片的路径和 addTime 相同就认为是同一张图片, 判断图片是否相等
     */
    fun equal(o: Any?): Boolean {
        // A non-ImageItem falls back to identity comparison. equals and hashCode are not
        // overridden.
        return if (o is ImageItem) {
            this.path == o.path && this.addTime == o.addTime
        } else super.equals(o)
    }
}
