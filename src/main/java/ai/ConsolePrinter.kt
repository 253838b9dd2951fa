package ai

import android.util.Log

/** Prints log lines to the Android log. */
class ConsolePrinter : Printer {
    override fun print(level: Int, tag: String, msg: String) {
        Log.println(level, tag, msg)
    }
}
