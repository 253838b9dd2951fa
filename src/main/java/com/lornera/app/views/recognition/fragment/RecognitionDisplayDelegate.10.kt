package com.lornera.app.views.recognition.fragment

import android.content.Context
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkManager
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.h0_2
import com.lornera.app.databinding.DelegateRecognitiondisplayBinding
import com.lornera.app.global.LoginRouter
import com.lornera.app.service.recservice.RecWorkManager
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.app.views.recognition.bean.RecognizeResult
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.app.vip.VipManager
import com.lornera.common.base.PermissionsBaseDelegate
import com.lornera.common.utils.FileUtils
import app.config2.AppConfig
import app.event.AccountEvent2
import app.event.AccountInvalidatedEvent
import app.event.AccountLoginEvent
import app.event.AccountLogoutEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import tm.c_2
import tm.l_2

class RecognitionDisplayDelegate : PermissionsBaseDelegate<DelegateRecognitiondisplayBinding>() {

    private lateinit var mViewModel: DocumentDetailsViewModel
    private var mType = RecType.WORD
    private var mRecognizeResults: MutableList<RecognizeResult> = ArrayList()

    /** 从数据库中刷新单页数据 */
    @Synchronized
    fun initSingleData(pageId: Long, callBack: (Int, RecognizeResult) -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) {
            val page = mViewModel.mPageRepo.getPageById(pageId)
            val dbDetails = mViewModel.mDetailRepo.findPageDetails(pageId)
            // With no page or no detail rows, nothing is updated and the callback never runs.
            if (page != null && dbDetails.isNotEmpty()) {
                RecognizeResult().apply {
                    this.pageId = page.id
                    path = page.thumbPath
                    pageDetailId = page.id
                    // Only the first detail row is read. WORD uses the word flags, and every other
                    // type uses the excel flags.
                    if (mType == RecType.WORD) {
                        isEmpty = dbDetails[0].wordEmpty
                        isRequest = dbDetails[0].wordRequest
                    } else {
                        excelNotDetected = dbDetails[0].excelNotDetected
                        isEmpty = dbDetails[0].excelEmpty
                        isRequest = dbDetails[0].excelRequest
                    }
                    // The list is only updated in place: page.index must already be within its
                    // size, or set throws IndexOutOfBoundsException.
                    mRecognizeResults[page.index] = this
                    // Posted to the UI thread because this block runs on Dispatchers.IO.
                    ThreadUtils.runOnUiThread { callBack(page.index, this) }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        WorkManager.getInstance(requireContext()).cancelAllWorkByTag(RecWorkManager.getRecTag())
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDetach() {
        // Clear the parameter cache and any pending recognition work
        h0_2.p(FileUtils.getParamCachePath())
        WorkManager.getInstance(requireContext()).cancelAllWorkByTag(RecWorkManager.getRecTag())
        AppConfig.setWorkState(null)
        c_2.f().A(this)
        super.onDetach()
    }

    @l_2(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAccountNumberEvent(event: AccountEvent2) {
        when (event) {
            is AccountInvalidatedEvent -> {
                c_2.f().y(event)
                // With no attached activity, the login screen is not opened.
                activity?.let {
                    LoginRouter.launchLogin(it, "ACCOUNT_INVALIDATED", true)
                }
            }

            is AccountLoginEvent -> {
                c_2.f().y(event)
                // The VIP state is refreshed before the VIP page opens. The job is cancelled with
                // the fragment's lifecycle.
                lifecycleScope.launch(Dispatchers.Main) {
                    VipManager.refreshUserVipState()
                    activity?.let { VipManager.openVipPage(it) }
                }
            }

            is AccountLogoutEvent -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    handleAccountLogout()
                }
            }

        }
    }
}
