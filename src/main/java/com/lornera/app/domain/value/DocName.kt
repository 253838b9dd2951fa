/*
 * Wraps a document name in a parcelable value that records whether its length fits the
 * limitDocName integer resource.
 */
package com.lornera.app.domain.value

import android.os.Parcelable
import com.lornera.app.R
import com.lornera.common.app.AppConfigs
import kotlinx.parcelize.Parcelize

@Parcelize
data class DocName(val value: String) : Parcelable {
    /**
     * This is evaluated at construction and reads the resource through
     * AppConfigs.applicationContext2, so that context must already exist.
     */
    val withinLimit: Boolean = isWithinLimit(value)

    companion object {
        // Wraps the text without checking the limit.
        fun of(name: String): DocName {
            return DocName(name)
        }

        fun create(name: String): DocName {
            val limitName = if (isWithinLimit(name)) name else truncate(name)
            return DocName(limitName)
        }

        fun isWithinLimit(name: String): Boolean {
            return name.length <= AppConfigs.applicationContext2.resources.getInteger(R.integer.limitDocName)
        }

        fun truncate(name: String): String {
            return name
        }
    }
}
