package com.lornera.matisse.bean

import android.content.Intent
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.g0_2
import com.lornera.matisse.ui.MatisseActivity

data class MatisseResult constructor (
    var results: ArrayList<String> = arrayListOf(),
    val optionalString: String,
    val isOss:Boolean = false
) {
    companion object {
        /**
         * Returns null whenever g0_2.s yields null; otherwise that string is parsed as JSON into
         * MatisseResult.
         */
        fun getParam(intent: Intent): MatisseResult? {
            return g0_2.s(intent.getStringExtra(MatisseActivity.PARAM_DATA_PATH))
                ?.let { GsonUtils.fromJson(it, MatisseResult::class.java) }
        }
    }

}
