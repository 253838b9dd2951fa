/*
 * Checks that decodeDataUrl strips a data URL prefix before Base64 decoding and that decodeBase64
 * returns null for input that is not valid Base64.
 */
package app.codec

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Base64UtilsTest {
    @Test fun dataUrlPrefixIsStrippedBeforeDecoding() {
        assertEquals("hi", String("data:image/png;base64,aGk=".decodeDataUrl()!!))
        assertEquals("hi", String("aGk=".decodeDataUrl()!!))
    }

    @Test fun malformedInputGivesNull() {
        assertNull("a".decodeBase64())
    }
}
