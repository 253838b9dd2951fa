package com.lornera.app.views.seal

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.views.seal.contract.CropSealActivityResultContract
import com.lornera.common.utils.ToastInstanceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CropSealActivityCoroutine(
    private val activity: Seal2Activity,
    private val contractResult: CropSealActivityResultContract.Companion.Result
) {

    /**
     * Callback for coroutines.
     */
    suspend operator fun invoke() {
        // A null contractResult.result throws here, before anything is inserted.
        val sealDb = withContext(Dispatchers.IO) {
            // Insert into the database off the main thread.
            activity.mSealPageVm.addSealDb(contractResult.result!!)
        }
        // A null sealDb leaves the list and page unchanged; only the failure toast is shown.
        if (sealDb != null) {
            // Refresh the list and place the new seal on the page.
            activity.mSealAdapter.setList(activity.mSealPageVm.sealDbs)
            activity.addSealToPage(sealDb)
        } else {
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.seal_toast_gen_seal_failed))
        }
    }
}
