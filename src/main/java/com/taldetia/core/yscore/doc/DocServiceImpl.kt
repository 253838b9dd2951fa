/*
 * Runs document border detection through a lazily created RsAApi and maps its JSON output to
 * DocDetectResult. Both detection methods follow the same path: call the detector, turn a nonzero
 * error code into YSCoreCodeException, parse the JSON with a Moshi adapter for
 * DocDetectResultBean, then convert the bean. The model loads on the first access to coreApi, and
 * every failure, including that load, comes back inside the Result rather than being thrown.
 */
package com.taldetia.core.yscore.doc

import android.graphics.Bitmap
import com.lornera.common.utils.JsonUtils
import com.ralrotra.rsaapi.RSJsonResult
import com.ralrotra.rsaapi.RsAApi
import com.ralrotra.rsaapi.RsDripBitmapResult
import com.taldetia.core.yscore.error.YSCoreCodeException
import com.taldetia.core.yscore.libs.bean.DocDetectResultBean
import com.taldetia.core.yscore.utils.YSCoreManager
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import converter.DocDetectResultConverter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class DocServiceImpl : DocService2 {
    /**
     * Kotlin's default lazy is synchronized, so the model is initialised once even if both methods
     * reach coreApi at the same time.
     */
    private val mCoreApi: Lazy<RsAApi> = lazy {
        val modelDir: String = YSCoreManager.getAssetsPath()
        RsAApi().apply { initModel(0, 3, modelDir) }
    }
    private val converter = DocDetectResultConverter()

    val coreApi: RsAApi
        get() = mCoreApi.value

    /**
     * Each token subclass fixes the bean as its type argument, so reflection on the class can
     * recover the generic type that erasure hides.
     */
    private class PathDetectTypeToken : JsonUtils.MoshiTypeReference<DocDetectResultBean?>()
    private class PathDetectSuperTypeToken : JsonUtils.MoshiTypeReference<DocDetectResultBean?>()
    private class BitmapDetectTypeToken : JsonUtils.MoshiTypeReference<DocDetectResultBean?>()
    private class BitmapDetectSuperTypeToken : JsonUtils.MoshiTypeReference<DocDetectResultBean?>()

    // Type argument of the first parameterized interface of the token class
    private fun interfaceTypeArgument(tokenClass: Class<*>): Type {
        /**
         * The first call throws NoSuchElementException if the class implements no parameterized
         * interface.
         */
        val parameterized = tokenClass.genericInterfaces.first { it is ParameterizedType } as ParameterizedType
        return parameterized.actualTypeArguments.lastOrNull()!!
    }

    // Type argument of the generic superclass of the token class
    private fun superclassTypeArgument(tokenClass: Class<*>): Type {
        // The cast succeeds only because each token class extends a parameterized type.
        val parameterized = tokenClass.genericSuperclass as ParameterizedType
        return parameterized.actualTypeArguments.lastOrNull()!!
    }

    private fun Moshi.pathDetectAdapter(clazz: Class<DocDetectResultBean>): JsonAdapter<DocDetectResultBean> {
        // This branch is taken only when clazz is Map or one of its supertypes, and it reads the
        // JSON as Map<Any, Any>. Otherwise the bean type comes from the token's generic
        // superclass.
        return if (clazz.isAssignableFrom(Map::class.java)) {
            adapter<DocDetectResultBean>(Types.newParameterizedType(Map::class.java, Any::class.java, Any::class.java))
        } else {
            adapter<DocDetectResultBean>(
                if (clazz.isAssignableFrom(Map::class.java)) {
                    interfaceTypeArgument(PathDetectTypeToken().javaClass)
                } else {
                    superclassTypeArgument(PathDetectSuperTypeToken().javaClass)
                }
            )
        }
    }

    /**
     * This makes the same choice as pathDetectAdapter, but resolves the type through the bitmap
     * token classes.
     */
    private fun Moshi.bitmapDetectAdapter(clazz: Class<DocDetectResultBean>): JsonAdapter<DocDetectResultBean> {
        return if (clazz.isAssignableFrom(Map::class.java)) {
            adapter<DocDetectResultBean>(Types.newParameterizedType(Map::class.java, Any::class.java, Any::class.java))
        } else {
            adapter<DocDetectResultBean>(
                if (clazz.isAssignableFrom(Map::class.java)) {
                    interfaceTypeArgument(BitmapDetectTypeToken().javaClass)
                } else {
                    superclassTypeArgument(BitmapDetectSuperTypeToken().javaClass)
                }
            )
        }
    }

    /**
     * Detects the document in the image at the given path.
     * @param imagePath The imagePath of the document.
     * @return The detected document results.
     */
    override fun detectDocFromPath(imagePath: String): Result<DocDetectResult> {
        val res = runCatching {
            // The nonzero code is carried in the exception, so the failed Result keeps it.
            val result: RSJsonResult = coreApi.borderDetector(imagePath)
            if (result.errorcode != 0) {
                throw YSCoreCodeException(result.errorcode, null)
            }

            val json: String? = result.result
            val detectJsonResult: DocDetectResultBean? = if (json.isNullOrEmpty()) {
                null
            } else {
                // Parse errors are swallowed and become null, so malformed JSON ends the same way
                // as missing JSON.
                runCatching {
                    JsonUtils.moshi.pathDetectAdapter(DocDetectResultBean::class.java).fromJson(json)
                }.getOrNull()
            }
            // A null bean makes checkNotNull throw IllegalStateException, which the outer
            // runCatching turns into a failure. For example, an empty result string yields a
            // failed Result, not an empty DocDetectResult.
            converter.convert(checkNotNull(detectJsonResult))
        }
        return res
    }

    /**
     * Detects the document from a continuous image.
     * @param bitmap The bitmap of the document.
     * @param rotate The rotation of the document.
     * @param outputRectifiedImage Whether to output the rectified image.
     * @return The detected document results.
     */
    override fun detectDocContinuous(
        bitmap: Bitmap, rotate: Int, outputRectifiedImage: Boolean
    ): Result<DocDetectResult> {
        val res = runCatching {
            // The second argument is always true; rotate and outputRectifiedImage pass through
            // unchanged.
            val result: RsDripBitmapResult = coreApi.BitmapborderDetector(bitmap, true, rotate, outputRectifiedImage)
            if (result.errorcode != 0) {
                throw YSCoreCodeException(result.errorcode, null)
            }

            val json: String? = result.json
            val detectJsonResult: DocDetectResultBean? = if (json.isNullOrEmpty()) {
                null
            } else {
                runCatching {
                    JsonUtils.moshi.bitmapDetectAdapter(DocDetectResultBean::class.java).fromJson(json)
                }.getOrNull()
            }
            // As on the path route, null or unparseable JSON surfaces as an IllegalStateException
            // inside the returned Result.
            converter.convert(checkNotNull(detectJsonResult))
        }
        return res
    }

}
