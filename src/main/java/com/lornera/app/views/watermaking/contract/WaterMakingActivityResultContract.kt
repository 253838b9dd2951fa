/*
 * Moves launch arguments into WaterMakingActivity and its outcome back out, as an
 * ActivityResultContract. createIntent writes each Param field under a string key, and
 * Param.fromIntent reads the same keys back, so the two key lists must stay matched. On the return
 * trip, Result.toIntent fills an Intent that parseResult turns back into a Result. A null is
 * returned unless the activity ended with RESULT_OK and sent an Intent.
 */
package com.lornera.app.views.watermaking.contract

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.model.HandlePageId
import com.lornera.app.views.watermaking.WaterMakingActivity
import com.lornera.app.views.watermaking.enumeration.WaterMakingFeature
import com.lornera.app.views.watermaking.enumeration.WaterMakingSource
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.SDKUtils

/**
 * WaterMakingActivity 的类型契约 (请求参数: [Param], 返回结果:[Result])
 */
class WaterMakingActivityResultContract :
    ActivityResultContract<WaterMakingActivityResultContract.Companion.Param, WaterMakingActivityResultContract.Companion.Result?>() {
    val cls by lazy { WaterMakingActivity::class.java }

    /**
     * 当我们调用 launcher.launch(input) 时，这个方法会被触发，
     * 它的主要作用是将 input 里的参数打包到 Intent 中。
     * 系统会拿着这个 Intent去启动 WaterMakingActivity。
     */
    override fun createIntent(context: Context, input: Param): Intent {
        return Intent(context, cls).also {
            it.putExtra("docId", input.docId)
            it.putExtra("vpIndex", input.vpIndex)
            it.putExtra("singlePageFlow", input.singlePageFlow)
            it.putExtra("PARAM_PAGEID_ARRAY", input.pageIdArray)
            it.putExtra("source", input.source)
            // This key contains spaces and must match fromIntent character for character, or
            // imageOnlyAreaShow silently reads as false.
            it.putExtra("Image only area", input.imageOnlyAreaShow)
            it.putExtra("layoutStyle", input.layoutStyle)
            it.putExtra("defaultWaterMaking", input.defaultWaterMaking)
            it.putExtra("PARAM_FEATURE_WATERMAKING_TYPE", input.feature)
        }
    }

    /**
     * 当目标页面关闭，并通过 setResult 返回数据后，
     * 这个方法会将系统返回的原始 resultCode 和 Intent 解析成我们自定义的 Result 对象。
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        // A cancelled activity, or RESULT_OK without an Intent, yields null rather than a Result,
        // so callers must handle null.
        if (resultCode == RESULT_OK && intent != null) {
            // A missing "result" extra reads as false and a missing "data" extra as an empty
            // string.
            return Result(
                intent.getBooleanExtra("result", false),
                intent.getStringExtra("data") ?: ""
            )
        }
        return null
    }

    companion object {
        /**
         * 我们封装的参数对象
         */
        data class Param(
            var docId: Long,
            var vpIndex: Int? = 0,
            var singlePageFlow: Boolean? = false,
            var pageIdArray: ArrayList<HandlePageId> = ArrayList(),
            var source: WaterMakingSource? = WaterMakingSource.REC,
            var imageOnlyAreaShow: Boolean? = false,
            var layoutStyle: LayoutStyle? = LayoutStyle.NONE,
            var defaultWaterMaking: String? = StringUtils.getString(R.string.watermark_no_stealing),
            var feature: WaterMakingFeature? = WaterMakingFeature.NONE,
        ) {
            companion object {
                /**
                 * Rebuilds a Param from an Intent made by createIntent. A missing docId becomes
                 * -999. The !! on pageIdArray and defaultWaterMaking throws NullPointerException
                 * if either extra is absent, so those extras must always be put.
                 */
                fun fromIntent(intent: Intent): Param {
                    // On API 33 and above the class-typed getter is used; older versions fall back
                    // to the untyped getter, which infers the element type from the assignment.
                    val waterMakingPageIdArray = if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
                        intent.getParcelableArrayListExtra("PARAM_PAGEID_ARRAY", HandlePageId::class.java)
                    }else{
                        intent.getParcelableArrayListExtra("PARAM_PAGEID_ARRAY")
                    }
                    return Param(
                        docId = intent.getLongExtra("docId", -999),
                        vpIndex = intent.getIntExtra("vpIndex", 0),
                        singlePageFlow = intent.getBooleanExtra("singlePageFlow", false),
                        pageIdArray = waterMakingPageIdArray!!,
                        source = intent.getSerializableExtra("source") as WaterMakingSource?,
                        imageOnlyAreaShow = intent.getBooleanExtra("Image only area", false),
                        layoutStyle = intent.getSerializableExtra("layoutStyle") as LayoutStyle?,
                        defaultWaterMaking = intent.getStringExtra("defaultWaterMaking")!!,
                        feature = if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
                            // The pre-33 branch uses a safe cast, so a value of another type
                            // becomes null. By contrast, source and layoutStyle use a plain cast,
                            // which throws on a mismatch.
                            intent.getSerializableExtra("PARAM_FEATURE_WATERMAKING_TYPE", WaterMakingFeature::class.java)
                        } else {
                            (intent.getSerializableExtra("PARAM_FEATURE_WATERMAKING_TYPE") as? WaterMakingFeature)
                        },
                    )
                }
            }
        }

        /**
         * 自定义的结果
         */
        data class Result(
            var result: Boolean,
            var data: String = ""
        ) {
            /**
             * Puts "data" and "result" into a Bundle under the exact keys parseResult reads.
             * parseResult only reads them when the result code is RESULT_OK.
             */
            fun toIntent(): Intent {
                return Intent().also {
                    val bundle = Bundle()
                    bundle.putString("data", data)
                    bundle.putBoolean("result", result)
                    it.putExtras(bundle)
                }
            }
        }
    }
}
