/*
 * Wraps a directory name in a parcelable value that records whether its length fits the
 * limitDirName integer resource.
 */
package com.lornera.app.domain.value

import android.os.Parcelable
import com.lornera.app.R
import com.lornera.common.app.AppConfigs
import kotlinx.parcelize.Parcelize

@Parcelize
data class DirName(val value: String) : Parcelable {
    /**
     * This is evaluated at construction and reads the resource through
     * AppConfigs.applicationContext2, so that context must already exist.
     */
    val withinLimit: Boolean = isWithinLimit(value)

    companion object {
        // Wraps the text without checking the limit.
        fun from(name: String): DirName {
            return DirName(name)
        }

        fun create(name: String): DirName {
            val safeName = if (isWithinLimit(name)) name else truncate(name)
            return DirName(safeName)
        }

        fun isWithinLimit(name: String): Boolean {
            return name.length <= AppConfigs.applicationContext2.resources.getInteger(R.integer.limitDirName)
        }

        fun truncate(name: String): String {
            return name
        }
    }
}
