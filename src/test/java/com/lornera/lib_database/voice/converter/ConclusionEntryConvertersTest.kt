/*
 * Round-trips a list of ConclusionEntry through objectToString and then stringToObject. It checks
 * that the parsed list equals the original, including an entry with an empty list, and that its
 * items are real ConclusionEntry objects.
 */
package com.lornera.lib_database.voice.converter

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConclusionEntryConvertersTest {
    @Test fun storedListParsesBackIntoEntries() {
        val converters = ConclusionEntryConverters()
        val entries = listOf(ConclusionEntry("summary", listOf("a", "b")), ConclusionEntry("todo", emptyList()))

        val parsed = converters.stringToObject(converters.objectToString(entries))

        // The TypeToken gives Gson the element type, so the items come back as ConclusionEntry.
        assertEquals(entries, parsed)
        assertEquals(ConclusionEntry::class.java, parsed!![0].javaClass)
    }
}
