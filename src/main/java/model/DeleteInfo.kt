package model

/** A picture placed on an assembled page: its file and its pixel size. */
data class DeleteInfo(
    val path: String,
    val width: Int,
    val height: Int
)
