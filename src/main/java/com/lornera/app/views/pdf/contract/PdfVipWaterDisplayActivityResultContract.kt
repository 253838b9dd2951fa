/*
 * Launches PdfVipWaterDisplayActivity and reads back what it reports. createIntent packs a Param
 * into intent extras, and on the receiving side Param.fromIntent reads them back under the same
 * string keys. In the other direction, Result.toIntent builds the reply intent and parseResult
 * decodes it. Keys must stay identical on both sides of each pair. Several keys differ from the
 * field names: "source" carries isExportPage, "entry" carries layoutStyle and "docId" carries
 * lastDocId.
 */
package com.lornera.app.views.pdf.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import com.lornera.app.views.pdf.PdfVipWaterDisplayActivity
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.SDKUtils
import kotlinx.parcelize.Parcelize

class PdfVipWaterDisplayActivityResultContract :
    ActivityResultContract<PdfVipWaterDisplayActivityResultContract.Companion.Param, PdfVipWaterDisplayActivityResultContract.Companion.Result?>() {
    /**
     * The class object is resolved lazily, once per contract instance, and is reused for every
     * intent this contract creates.
     */
    val cls: Class<PdfVipWaterDisplayActivity> by lazy {
        PdfVipWaterDisplayActivity::class.java
    }

    override fun createIntent(context: Context, input: Param): Intent = Intent(
        context,
        cls
    ).apply {
        // Each key here must match the key read in Param.fromIntent, or the value silently falls
        // back to its default there.
        putExtra("data", input.data)
        putExtra("source", input.isExportPage)
        putExtra("isCard", input.isCard)
        putExtra("traceless", input.traceless)
        putExtra("isExport", input.isExport)
        putExtra("isCardFolder", input.isCardFolder)
        // layoutStyle travels as a Serializable extra, because fromIntent reads it back with
        // getSerializableExtra.
        putExtra("entry", input.layoutStyle)
        putExtra("purpose", input.purpose)
        putExtra("docId", input.lastDocId)
    };

    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        // A cancelled result or a missing reply intent yields null, so callers must treat null as
        // "no outcome" rather than as false flags.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            return Result(
                isExport = intent.getBooleanExtra("isExport", false),
                isReName = intent.getBooleanExtra("isReName", false)
            )
        }
        return null
    };

    companion object {
        @Parcelize
        class Param(
            var data: String,
            var isExportPage: Boolean,
            var isCard: Boolean,
            var traceless: Boolean,
            var isExport: Boolean,
            var isCardFolder: Boolean,
            var layoutStyle: LayoutStyle,
            var purpose: Int,
            var lastDocId: Long
        ) : Parcelable {
            companion object {
                fun fromIntent(intent: Intent): Param {
                    // A missing "data" extra makes this !! throw, so the launching side must
                    // always supply it.
                    val dataPath = intent.getStringExtra("data")!!
                    val isExportPage = intent.getBooleanExtra("source", false)
                    val isCard = intent.getBooleanExtra("isCard", false)
                    val traceless = intent.getBooleanExtra("traceless", false)
                    val isExport = intent.getBooleanExtra("isExport", false)
                    // isCardFolder defaults to true when absent, unlike the other booleans, which
                    // default to false.
                    val isCardFolder = intent.getBooleanExtra("isCardFolder", true)
                    // The typed getSerializableExtra overload exists from API 33 (TIRAMISU). In
                    // both branches a missing "entry" throws: through !! in one, and through the
                    // cast to a non-null type in the other.
                    val layoutStyle =
                        if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) intent.getSerializableExtra(
                            "entry", LayoutStyle::class.java
                        )!! else intent.getSerializableExtra("entry") as LayoutStyle
                    // 999 is returned when "purpose" was not supplied.
                    val purpose = intent.getIntExtra(
                        "purpose",
                        999
                    )

                    // -999L is returned when "docId" was not supplied.
                    val lastDocId = intent.getLongExtra("docId", -999L);
                    return Param(
                        dataPath,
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

        data class Result(
            var isExport: Boolean, var isReName: Boolean
        ) {
            /**
             * The keys written here are the ones parseResult reads, so a change must be made in
             * both places.
             */
            fun toIntent(): Intent {
                val intent = Intent()
                intent.putExtra("isExport", isExport);
                intent.putExtra("isReName", isReName);
                return intent
            }
        }
    }
}
