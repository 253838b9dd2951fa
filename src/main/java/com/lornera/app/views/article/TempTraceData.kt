/*
 * Keeps one shared, mutable set of article session values in a singleton, so every caller reads
 * and writes the same state until reset clears it.
 */
package com.lornera.app.views.article

import com.lornera.app.global.AppSetting

object TempTraceData {
    // 0 means unset: fall back to the grade from the app settings
    var grade = 0
        get() = if (field == 0) {
            AppSetting.Companion.getDefaultGrade()
        } else {
            field
        }

    var isFinal = false

    /**
     * Follows the same zero-means-default rule as grade, so assigning 0 brings back the settings
     * value.
     */
    var tempGrade = 0
        get() = if (field == 0) {
            AppSetting.Companion.getDefaultGrade()
        } else {
            field
        }

    var articleContent: String = ""
    var correctResult: String = ""

    /**
     * After this runs, both grade getters return the default grade rather than zero.
     */
    fun reset() {
        tempGrade = 0
        grade = 0
        articleContent = ""
        correctResult = ""
        isFinal = false
    }
}
