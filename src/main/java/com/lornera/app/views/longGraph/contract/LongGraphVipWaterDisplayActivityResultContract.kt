/*
 * Launches LongGraphVipWaterDisplayActivity with a set of options and reads back two flags when it
 * finishes. createIntent writes each Param field under a string key, and Param.fromIntent reads
 * the same keys back on the activity side, so keys and types must stay matched on both ends. Some
 * keys differ from field names: isExportPage goes under "source", layoutStyle under "entry" and
 * lastDocId under "docId". Result.toIntent builds the reply that parseResult decodes.
 */
package com.lornera.app.views.longGraph.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import com.lornera.app.views.longGraph.LongGraphVipWaterDisplayActivity
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.SDKUtils
import kotlinx.parcelize.Parcelize

class LongGraphVipWaterDisplayActivityResultContract :
    ActivityResultContract<LongGraphVipWaterDisplayActivityResultContract.Companion.Param, LongGraphVipWaterDisplayActivityResultContract.Companion.Result?>() {

    val cls by lazy { LongGraphVipWaterDisplayActivity::class.java }
    override fun createIntent(context: Context, input: Companion.Param): Intent =
        Intent(context, cls).apply {
            putExtra("data", input.data)
            putExtra("source", input.isExportPage)
            putExtra("isCard", input.isCard)
            putExtra("traceless", input.traceless)
            putExtra("isExport", input.isExport)
            putExtra("isCardFolder", input.isCardFolder)
            putExtra("entry", input.layoutStyle)
            putExtra("purpose", input.purpose)
            putExtra("docId", input.lastDocId)
        }

    override fun parseResult(resultCode: Int, intent: Intent?): Companion.Result? {
        // A cancelled result or one with no intent maps to null, so callers must handle null
        // rather than a Result with false flags.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            val isExport = intent.getBooleanExtra("isExport", false)
            val isReName = intent.getBooleanExtra("isReName", false)
            return Companion.Result(isExport, isReName)
        }
        return null
    }

    companion object {
        @Parcelize
        class Param(
            var data: String, var isExportPage: Boolean, var isCard: Boolean, var traceless: Boolean, var isExport: Boolean, var isCardFolder: Boolean,
            var layoutStyle: LayoutStyle,
            var purpose: Int,
            var lastDocId: Long
        ) :
            Parcelable {
            companion object {
                /**
                 * Absent keys take defaults: isCardFolder becomes true while the other flags
                 * become false, purpose becomes 999 and lastDocId becomes -999.
                 */
                fun fromIntent(intent: Intent): Param {
                    val data = intent.getStringExtra("data")
                    val isExportPage = intent.getBooleanExtra("source", false)
                    val isCard = intent.getBooleanExtra("isCard", false)
                    val traceless = intent.getBooleanExtra("traceless", false)
                    val isExport = intent.getBooleanExtra("isExport", false)
                    val isCardFolder = intent.getBooleanExtra("isCardFolder", true)
                    // On TIRAMISU and later the typed lookup is used. In both branches a missing
                    // "entry" throws, through the !! or the cast to a non-null LayoutStyle.
                    val layoutStyle =
                        if (SDKUtils.satisfy(TIRAMISU)) intent.getSerializableExtra(
                            "entry",
                            LayoutStyle::class.java
                        )!! else intent.getSerializableExtra("entry") as LayoutStyle
                    val purpose = intent.getIntExtra("purpose", 999)
                    val lastDocId = intent.getLongExtra("docId", -999)
                    // data!! throws if the launching intent carried no "data" string.
                    return Param(
                        data!!,
                        isExportPage,
                        isCard,
                        traceless,
                        isExport,
                        isCardFolder,
                        layoutStyle,
                        purpose,
                        lastDocId
                    )
                }
            }
        }

        data class Result(var isExport: Boolean, var isReName: Boolean) {
            /**
             * Writes the same two keys that parseResult reads, so renaming a key on one side
             * breaks the other.
             */
            fun toIntent(): Intent {
                return Intent().apply {
                    putExtra("isExport", isExport)
                    putExtra("isReName", isReName)
                }
            }
        }
    }
}
