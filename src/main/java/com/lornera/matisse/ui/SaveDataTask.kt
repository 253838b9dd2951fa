/*
 * Saves the result with TransferDataUtils.saveData under PARAM_DATA_PATH, stores the returned
 * value as an extra under the same key, and returns that intent.
 */
package com.lornera.matisse.ui

import android.content.Intent
import com.lornera.common.utils.TransferDataUtils
import com.lornera.matisse.bean.MatisseResult

class SaveDataTask(val result: MatisseResult, val intent: Intent) {
    operator fun invoke(): Intent {
        val saveData = TransferDataUtils.saveData(result, MatisseActivity.PARAM_DATA_PATH)
        return intent.putExtra(MatisseActivity.PARAM_DATA_PATH, saveData)
    }
}
