/*
 * Computes an HMAC-SHA1 request signature and returns it Base64-encoded. The signed text is the
 * HTTP method, access id, a UUID and a timestamp joined by "&", keyed with ACCESSSECRET.
 */
package com.lornera.common.utils

import android.util.Base64
import com.blankj.utilcode.util.TimeUtils as LibTimeUtils
import java.text.SimpleDateFormat
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object SignatureUtils {

    private const val TAG = "SignatureUtils"
    private const val TYPE = "HmacSHA1"
    /**
     * Both values come from KeyMixUtils.getKey on every read.
     */
    val ACCESSID: String
        get() = KeyMixUtils.getKey("564951", "911534", "1826362")
    val ACCESSSECRET: String
        get() = KeyMixUtils.getKey("a2f7365540", ":21c1bgg:85", "30852/05321")

    /**
     * @param timeStr    format yyyy-MM-dd'T'HH:mm:ss
     * @throws Exception
     */
    fun getSignature(
        httpMethod: String, timeStr: String = LibTimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")),
        uuid: String = UUID.randomUUID().toString()
    ): String {
        val content = "$httpMethod&$ACCESSID&$uuid&$timeStr"
        val keyByte = content.toByteArray()
        val secret = SecretKeySpec(ACCESSSECRET.toByteArray(), TYPE)
        val mac = Mac.getInstance(TYPE)
        mac.init(secret)
        val cipherByte = mac.doFinal(keyByte)
        // HMAC-SHA1 yields 20 bytes, which Base64 encodes as 28 characters. Base64.DEFAULT appends
        // a newline, and the cut to 28 drops it.
        return Base64.encodeToString(cipherByte, Base64.DEFAULT).subSequence(0, 28).toString()
    }
}
