/*
 * Has the same body as SaveDataTask: it saves the result under PARAM_DATA_PATH and puts the
 * returned value into the intent under that key.
 */
package com.lornera.matisse.ui

import android.content.Intent
import com.lornera.common.utils.TransferDataUtils
import com.lornera.matisse.bean.MatisseResult

class TaskOverSaveDataTask(val result: MatisseResult, val intent: Intent){
    operator fun invoke(): Intent {
        val saveData = TransferDataUtils.saveData(result, MatisseActivity.PARAM_DATA_PATH)
        return intent.putExtra(MatisseActivity.PARAM_DATA_PATH, saveData)
    }
}
