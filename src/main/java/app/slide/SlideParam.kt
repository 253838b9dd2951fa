package app.slide

/**
 * One slide of a PPT made from pictures: the picture by [path] (or its encoded bytes in [buffer]),
 * the slide's [width] and [height] as text (the PPT engine takes them in its two text places), and the
 * description and JSON settings the slide source fills in.
 */
class SlideParam {
    @JvmField var path: String? = null
    @JvmField var buffer: ByteArray? = null
    @JvmField var width: String = ""
    @JvmField var height: String = ""
    @JvmField var description: String = ""
    @JvmField var json: String = ""
}
