/*
 * Sends crop-editing input to an activity of the given class and reads back its edits, moving both
 * through saved files rather than large intent extras. createIntent saves Param with
 * TransferDataUtils and puts only the returned path in the intent. The launched activity rebuilds
 * Param with fromIntent. It answers through Result.toIntent, which saves the Result and puts that
 * path under RESULT_DATA_PATH. parseResult reads that file and parses it with Gson. Both sides
 * must use the same keys.
 */
package com.lornera.app.views.edit.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.views.edit.bean.CropBean
import com.lornera.common.constants.DetectBorderMode
import com.lornera.common.utils.TransferDataUtils
import com.lornera.lib_database.type.OcrSubType

/**
 * cls picks which activity class createIntent launches. T only types that class, so one contract
 * can serve different crop screens.
 */
class EditCropActivityResultContract<T>(private val cls: Class<T>) : ActivityResultContract<EditCropActivityResultContract.Companion.Param, EditCropActivityResultContract.Companion.Result?>() {
    companion object {
        data class Param(

 /**
             * 需要编辑的裁剪图集合
             */
            var cropBeanList: List<CropBean>? = null,

 /**
             * 对应图像进行边框检测的模式集合
             */
            var detectBorderModes: List<DetectBorderMode>? = null,

 /**
             * 初始进来时的页面值
             */
            var initPage: Int? = null,

 /**
             * 被标记为脏数据的ocr结果
             */
            var dirtyMsg: String? = null,

 /**
             * 脏数据列表
             */
            var dirtyMsgIndices: List<Int> = emptyList(),

 /**
             * 否显示裁切框状态，作用于所有图片
             */
            var showCutState: Boolean = false,

 /**
             * ocr识别类型列表 短票，长票，身份证...
             */
            var ocrSubTypes: List<OcrSubType>? = null,

 /**
             * 是否需要进行相关处理操作，颜色什么的
             */
            var needResizeCard: Boolean = false
        ) {
            companion object {
                /**
                 * Counterpart of createIntent, called by the launched activity. It reads the file
                 * whose path was stored under PARAM_DATA_PATH and parses it back into Param with
                 * Gson.
                 */
                fun fromIntent(intent: Intent): Param {
                    val dataPath = intent.getStringExtra(PARAM_DATA_PATH)
                    return GsonUtils.fromJson(FileIOUtils.readFile2String(dataPath), Param::class.java)
                }
            }
        }

        data class Result(
            /**
             * 返回编辑对应后的图位
             */
            var cropBeanList: List<CropBean> = emptyList(),

 /**
             * 返回编辑后对应的标识符
             */
            var dirtyFlags: List<Boolean> = emptyList(),

 /**
             * 设置切割页
             */
            var pageIndex: Int = 0
        ) {
            /**
             * The edited activity passes this intent to its result. parseResult expects the saved
             * file's path under RESULT_DATA_PATH.
             */
            fun toIntent(): Intent {
                val dataPath = TransferDataUtils.saveData(this, RESULT_DATA_PATH)
                return Intent().apply {
                    putExtra(RESULT_DATA_PATH, dataPath)
                }
            }
        }

        // params
        const val PARAM_CROP: String = "PARAM_CROP"
        const val PARAM_DETECT_BORDER_MODE: String = "PARAM_DETECT_BORDER_MODE"
        const val PARAM_INIT_INDEX: String = "PARAM_INIT_INDEX"
        const val PARAM_DIRTY_MSG: String = "PARAM_DIRTY_MSG"
        const val PARAM_DIRTY_MSG_LIST: String = "PARAM_DIRTY_MSG_LIST"
        const val PARAM_SHOW_CUT_STATE: String = "PARAM_SHOW_CUT_STATE"
        /**
         * Used both as the extra key and as the name handed to TransferDataUtils.saveData in
         * createIntent.
         */
        const val PARAM_DATA_PATH: String = "PARAM_DATA_PATH"

        // results
        const val RESULT_BEAN: String = "RESULT_BEAN"
        const val RESULT_DIRTY: String = "RESULT_DIRTY"
        const val RESULT_INDEX: String = "RESULT_INDEX"
        /**
         * Used both as the extra key and as the save name in toIntent, and read back by
         * parseResult.
         */
        const val RESULT_DATA_PATH: String = "RESULT_DATA_PATH"
    }

    override fun createIntent(
        context: Context,
        input: Param,
    ): Intent {
        // Only the file path goes into the intent. The Param lists themselves are never put in
        // extras.
        val dataPath = TransferDataUtils.saveData(input, PARAM_DATA_PATH)
        return Intent(context, cls).apply {
            putExtra(PARAM_DATA_PATH, dataPath)
        }
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ): Result? {
        // A cancelled result or a missing intent gives null, so callers must treat null as "no
        // edits".
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null
        }
        val dataPath = intent.getStringExtra(RESULT_DATA_PATH)
        // Reads the file that Result.toIntent saved in the launched activity and parses it with
        // Gson.
        return GsonUtils.fromJson(FileIOUtils.readFile2String(dataPath), Result::class.java)
    }
}
