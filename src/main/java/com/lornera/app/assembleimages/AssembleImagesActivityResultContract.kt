package com.lornera.app.assembleimages

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import com.lornera.app.assembleimages.views.AssembleImagesActivity
import com.lornera.common.utils.SDKUtils
import kotlinx.parcelize.Parcelize

class AssembleImagesActivityResultContract : ActivityResultContract<AssembleImagesActivityResultContract.Param, Unit>() {

    companion object {

        const val INTENT_PARAM_KEY = "INTENT_PARAM"

        /**
         * Throws NullPointerException if the extra is missing or not a Param. TIRAMISU and later
         * use the typed lookup; older versions cast the untyped result.
         */
        fun getParamFromIntent(intent: Intent): Param = (
            if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
                intent.getParcelableExtra(INTENT_PARAM_KEY, Param::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>(INTENT_PARAM_KEY) as? Param
            }
        )!!
    }

    override fun createIntent(context: Context, input: Param): Intent {
        val intent = Intent(context, AssembleImagesActivity::class.java)
        intent.putExtra(INTENT_PARAM_KEY, input)
        return intent
    }

    /**
     * The result is ignored, so the launcher callback always gets Unit, whatever the result code.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {

    }

    @Parcelize
    data class Param(
        val imageList: List<String>
    ) : Parcelable

}
