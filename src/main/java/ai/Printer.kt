package ai

/** Writes one log line with its level and tag somewhere. */
interface Printer {
    fun print(level: Int, tag: String, msg: String)
}
