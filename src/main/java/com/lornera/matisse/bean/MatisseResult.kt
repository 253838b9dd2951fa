package com.lornera.matisse.bean

import android.content.Intent
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.FileIOUtils
import com.lornera.matisse.ui.MatisseActivity

data class MatisseResult constructor (
    var results: ArrayList<String> = arrayListOf(),
    val optionalString: String,
    val isOss:Boolean = false
) {
    companion object {
        /**
         * Returns null whenever FileIOUtils.readFile2String yields null; otherwise that string is parsed as JSON into
         * MatisseResult.
         */
        fun getParam(intent: Intent): MatisseResult? {
            return FileIOUtils.readFile2String(intent.getStringExtra(MatisseActivity.PARAM_DATA_PATH))
                ?.let { GsonUtils.fromJson(it, MatisseResult::class.java) }
        }
    }

}
