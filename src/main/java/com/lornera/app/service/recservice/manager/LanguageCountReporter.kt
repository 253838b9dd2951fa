/*
 * Reports one LanguageCountEvent for each element of a JSON array whose integer code matches a
 * listed case, and stays silent for anything else.
 */
package com.lornera.app.service.recservice.manager

import com.lornera.app.mob.LanguageCountEvent
import org.json.JSONArray

object LanguageCountReporter {

    fun reportLanguages(languagesArray: JSONArray?) {
        // A null array reports nothing.
        languagesArray ?: return
        for (index in 0 until languagesArray.length()) {
            // optInt yields 0 for a missing or non-numeric element, which matches no case and is
            // skipped; a code that appears twice is reported twice.
            when (languagesArray.optInt(index)) {
                200 -> LanguageCountEvent(LanguageCountEvent.Function.ZN).report()
                201 -> LanguageCountEvent(LanguageCountEvent.Function.FR).report()
                100 -> LanguageCountEvent(LanguageCountEvent.Function.CN).report()
                101 -> LanguageCountEvent(LanguageCountEvent.Function.JP).report()
                102 -> LanguageCountEvent(LanguageCountEvent.Function.KO).report()
                203 -> LanguageCountEvent(LanguageCountEvent.Function.DE).report()
                204 -> LanguageCountEvent(LanguageCountEvent.Function.ES).report()
                205 -> LanguageCountEvent(LanguageCountEvent.Function.PT).report()
            }
        }
    }
}
