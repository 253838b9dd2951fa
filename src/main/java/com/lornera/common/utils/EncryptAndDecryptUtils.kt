/*
 * Wraps JCA primitives as string-in, string-out helpers: AES-GCM encryption and decryption of
 * UTF-8 text, RSA-OAEP encryption with an X.509 public key, random AES-128 key generation, and
 * lowercase-hex HMAC-SHA256. To encrypt, a caller gets a cipher from getAesEncryptCipher, passes
 * it to encryptByAes, then reads that same cipher's IV with getIv, because the IV is chosen at
 * init and decryptByAes needs it. The JSON overload replaces a "data" object holding "text" and
 * "iv" with the decrypted JSON.
 */
package com.lornera.common.utils

import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

object EncryptAndDecryptUtils {
    private const val RSA_KEY = "RSA_KEY"

    /**
     * 获取 aes加密的cipher (AES/GCM/NoPadding)
     */
    fun getAesEncryptCipher(key: String): Cipher {
        // The decoded key must be 16, 24 or 32 bytes or init throws; with no IV passed, the
        // provider picks a random one.
        val keyBinary = Base64.decode(key, Base64.DEFAULT)
        val secretKeySpec = SecretKeySpec(keyBinary, "AES")
        val cipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec)
        return cipher

    }

    /**
     * 加密
     */
    fun encryptByAes(data: String, cipher: Cipher): String {
        val byteEncode: ByteArray = data.toByteArray(StandardCharsets.UTF_8)
        // GCM appends its tag to the ciphertext, so with the 16-byte default tag, "hello" (5
        // bytes) becomes 21 bytes, or 28 Base64 characters.
        val encrypted = cipher.doFinal(byteEncode)
        return Base64.encodeToString(encrypted, Base64.NO_WRAP)
    }

    /**
     * 获取iv 相关
     */
    fun getIv(cipher: Cipher): String {
        return Base64.encodeToString(cipher.iv, Base64.NO_WRAP)
    }

    fun decryptByAes(
        encryptedText: String,
        key: String,
        iv: String,
    ): String {
        val encrypted = Base64.decode(encryptedText, Base64.NO_WRAP)
        val ivByte = Base64.decode(iv, Base64.NO_WRAP)
        val keyByte = Base64.decode(key, Base64.NO_WRAP)
        val cipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding")

        val keySpec = SecretKeySpec(keyByte, "AES")
        // 128 is the tag length in bits; doFinal below checks the tag and throws if the text, key
        // or IV does not match.
        val ivSpec = GCMParameterSpec(128, ivByte)

        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
        val decrypted = cipher.doFinal(encrypted)
        return String(decrypted, Charsets.UTF_8)
    }

    fun decryptByAes(jsonObject: JSONObject, aesKey: String): JSONObject {

        // The object is changed in place and returned; if "data" fails isJson, or "text" or "iv"
        // is absent, it comes back unchanged.
        if (jsonObject.has("data") && JsonUtils.isJson(jsonObject.getString("data"))) {

            val dataObj = jsonObject.getJSONObject("data")
            if (dataObj.has("text") && dataObj.has("iv")) {
                val text = dataObj.getString("text")
                val iv = dataObj.getString("iv")

                val decryptData = decryptByAes(text, aesKey, iv)
                // The plaintext must itself be a JSON object, or the JSONObject constructor
                // throws.
                jsonObject.put("data", JSONObject(decryptData))
            }
        }
        return jsonObject

    }


    /**
     * rsa 加密方法 将结果转为base64
     */
    fun encryptByRsa(data: String, publicKey: String = PUBLIC_KEY): String {
        // Plaintext length is capped by key size and OAEP digest: a 2048-bit key with SHA-1
        // accepts at most 256 - 2*20 - 2 = 214 bytes.
        val cipher: Cipher = Cipher.getInstance("RSA/NONE/OAEPPadding")
        val keyBinary = Base64.decode(publicKey, Base64.NO_WRAP)
        val spec = X509EncodedKeySpec(keyBinary)
        val keyFactory = KeyFactory.getInstance("RSA")
        val pubKey = keyFactory.generatePublic(spec)
        //使用RSA公钥加密字符,
        cipher.init(Cipher.ENCRYPT_MODE, pubKey)
        val byteEncode: ByteArray = data.toByteArray(StandardCharsets.UTF_8)
        val encrypted = cipher.doFinal(byteEncode)
        return Base64.encodeToString(encrypted, Base64.NO_WRAP)

    }

    /**
     * 生成随机 AES 密钥并转为 base64
     */
    fun getSecretToBase64(): String {
        val key: SecretKey
        val keyGen: KeyGenerator = KeyGenerator.getInstance("AES")
        // 设置密钥的长度为 128 位
        keyGen.init(128)
        key = keyGen.generateKey()
        return Base64.encodeToString(key.encoded, Base64.NO_WRAP)
    }


    /**
     * 计算 HMAC-SHA256 签名
     */
    fun hmacSHA256(secret: String, data: String): String {
        try {
            val keySpec = SecretKeySpec(secret.toByteArray(StandardCharsets.UTF_8), "HmacSHA256")
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(keySpec)

            val signatureBytes = mac.doFinal(data.toByteArray(StandardCharsets.UTF_8))
            // A 32-byte MAC gives 64 characters; %02x prints negative bytes unsigned, so -1
            // becomes "ff".
            val hexSignature = StringBuilder(2 * signatureBytes.size)
            for (signatureByte in signatureBytes) {
                hexSignature.append(String.format("%02x", signatureByte))
            }
            return hexSignature.toString()
        } catch (e: Exception) {
            throw Throwable("Failed to calculate HMAC-SHA256")
        }
    }

    //public key
    val PUBLIC_KEY: String
        get() = KeyMixUtils.getKey("M1Tlc0erV9A5SLBHCG8Nkj0vOOIq6vTz9yljWwasgDAZli/i5xxcYyTSGbk/4yaEsS9tDxAfg2ynqzZVkthlSpAEQACKgCBIIMA8QACOAAFEQAB0w9GikhqkgBNAjIBIIM",
            "xzLV3KuJPicmwI[QO6gvNUSlnvtZLO,ycf7m1onlpWUzrl[Zs63Pz5FMpLyPg{ItFBh[gCZXjCpQ1NYugGWFcsGi2kUW5noC7x,MSPIcHNpWFofN:v6Wr,JoVn5BV7WiFEu",
            "Y.i/tqVXQgaD8AYtk8ThTa.UKCGNejpg2VxY8A.t0y0BY4HRqTRORlKRvh.E16Bi`Win/WioJH7QdNT17kSIDbw1IIc.qtSJhrPwLV.g.RSek5UwMUKTVkTwPUtkvHC@P@A")
}
