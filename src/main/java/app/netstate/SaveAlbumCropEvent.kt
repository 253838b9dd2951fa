/*
 * A SaveAlbumEvent holding a single message; as a data class, it compares by that message.
 */
package app.netstate

data class SaveAlbumCropEvent(
    val message: String, // 消息内容
) : SaveAlbumEvent()
