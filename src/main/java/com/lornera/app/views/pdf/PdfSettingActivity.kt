/*
 * Lets the user pick a PDF page size, page orientation and an optional password, then returns them
 * to the caller as a PdfSettingActivityResultContract result. onCreate reads the starting size
 * type, password and direction from the launch intent into fields, and setView then builds the
 * size grid, wires the click listeners and paints the current state. mPageSizeDisplay,
 * mPdfDirectionType and mPdfPassword are the working state that the grid callback, orientation
 * buttons and password dialogs change and that setOrientation redraws from. The complete button
 * returns them with result true and finishes; handleOnBack returns them with result false.
 */
package com.lornera.app.views.pdf

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.event.AccountEvent2
import app.event.AccountInvalidatedEvent
import app.event.AccountLoginEvent
import app.event.AccountLogoutEvent
import app.event.PaySuccessEvent
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityPdfSettingBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.LoginRouter
import com.lornera.app.model.EventReportAll
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.manager.PassWordDialogManager
import com.lornera.app.views.pdf.adapter.PdfSettingAdapter
import com.lornera.app.views.pdf.bean.PageSize
import com.lornera.app.views.pdf.bean.PageSizeDisplay
import com.lornera.app.views.pdf.contract.PdfSettingActivityResultContract
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionInfo
import com.lornera.app.vip.bean.FunctionName
import com.lornera.app.vip.bean.Vip
import com.lornera.common.base.BaseBindingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PdfSettingActivity : BaseBindingActivity<ActivityPdfSettingBinding>() {

    /**
     * Created in setView; the grid's selection callback reaches it through a safe call because the
     * callback is defined before the field is assigned.
     */
    private var mAdapter: PdfSettingAdapter? = null
    /**
     * Filled in setView, which onCreate calls once; a second setView call would append all 13
     * entries again.
     */
    private val mPageSizes = ArrayList<PageSizeDisplay>()
    /**
     * The size currently selected in the grid. setView replaces this default with the mapping of
     * mPageSizeType, and it is copied into mPageSizeType only when complete is pressed.
     */
    private var mPageSizeDisplay: PageSizeDisplay = PageSizeDisplay(PageSize.Auto, PageSize.auto)
    /**
     * Holds the size type from the launch intent until complete overwrites it, so the back path
     * returns the incoming size even if the grid selection changed.
     */
    private var mPageSizeType: String = PageSize.Auto
    /**
     * Expected to be pageSizeAuto, pageSizeLengthways or pageSizeLandscape; any other value is
     * drawn as auto by setOrientation but is returned unchanged.
     */
    private var mPdfDirectionType: String = PageSize.pageSizeAuto
    /**
     * Both the empty string and the literal text "null" count as having no password in setView's
     * checks.
     */
    var mPdfPassword: String = ""
    /**
     * Evaluated once when the activity object is constructed; it only decides whether the VIP
     * badge can show.
     */
    private val info: FunctionInfo = VipManager.getFunctionInfo(FunctionName.pdf_setting_encryption)

    /**
     * Gates password entry on login first and VIP status second, then runs two password dialogs in
     * sequence: one to enter the password and one to enter it again. mPdfPassword and the button
     * label change only after the second dialog's callback fires.
     */
    private fun addPassWord() {
        if (!LoginService.isLoggedIn()) {
            LoginRouter.launchLogin(this, "ACCOUNT_INVALIDATED", true)
            return
        }
        // This VIP check runs whatever kind of FunctionInfo info holds, even when the badge is
        // hidden.
        if (!VipManager.isVip()) {
            VipManager.userVipStateRefresh()
            VipManager.openVipPage(this)
            return
        }
        // The first entry, or empty if null, is handed to the second dialog; both dialogs use the
        // same length limit from R.integer.limitPdfPassword.
        PassWordDialogManager.getNewInstance().builder(this, this, StringUtils.getString(R.string.setting_pdf_add_password), "", resources.getInteger(R.integer.limitPdfPassword)) { it ->
            PassWordDialogManager.getNewInstance().dismiss()
            // Inside this lambda, it refers to the second dialog's value, not the first; the !!
            // below throws if that value is null.
            PassWordDialogManager.getNewInstance().builder(this, this, StringUtils.getString(R.string.setting_pdf_double_check), it.orEmpty(), resources.getInteger(R.integer.limitPdfPassword)) {
                EventReportAllUtils.instance.report(EventReportAll(page = "pdf_edit_setting", event = "sure", info = "password"))
                PassWordDialogManager.getNewInstance().dismiss()
                vb.passwordSetting.text = StringUtils.getString(R.string.setting_pdf_delete_password)
                mPdfPassword = it!!
            }
        }
    }

    /**
     * Redraws the three orientation buttons from mPageSizeDisplay and mPdfDirectionType. It first
     * resets all three, then highlights the one matching the direction. The highlight follows the
     * direction even when the size is Auto.
     */
    private fun setOrientation() {
        /**
         * 确定选择标识
         */
        if (mPageSizeDisplay.name == PageSize.Auto) {
            // Both branches set identical backgrounds; only the text colour differs, 999 for Auto
            // and 333 otherwise. Under Auto, the two unselected labels therefore look greyed while
            // the highlighted one is still set to 333.
            vb.orientation1.setBackgroundResource(R.drawable.bg_corner_white_c9cbdf_stroke_10)
            vb.orientation2.setBackgroundResource(R.drawable.bg_corner_white_c9cbdf_stroke_10)
            vb.orientation3.setBackgroundResource(R.drawable.bg_corner_white_c9cbdf_stroke_10)

            vb.name1.setTextColor(ColorUtils.getColor(R.color.color_999))
            vb.name2.setTextColor(ColorUtils.getColor(R.color.color_999))
            vb.name3.setTextColor(ColorUtils.getColor(R.color.color_999))
        } else {
            vb.orientation1.setBackgroundResource(R.drawable.bg_corner_white_c9cbdf_stroke_10)
            vb.orientation2.setBackgroundResource(R.drawable.bg_corner_white_c9cbdf_stroke_10)
            vb.orientation3.setBackgroundResource(R.drawable.bg_corner_white_c9cbdf_stroke_10)

            vb.name1.setTextColor(ColorUtils.getColor(R.color.color_333))
            vb.name2.setTextColor(ColorUtils.getColor(R.color.color_333))
            vb.name3.setTextColor(ColorUtils.getColor(R.color.color_333))
        }

        // A direction string matching none of the three constants highlights orientation1, the
        // same as pageSizeAuto.
        if (mPdfDirectionType == PageSize.pageSizeAuto) {
            vb.orientation1.setBackgroundResource(R.drawable.bg_corner_white_ff66f2_stroke_10)
            vb.name1.setTextColor(ColorUtils.getColor(R.color.color_333))
        } else if (mPdfDirectionType == PageSize.pageSizeLengthways) {
            vb.orientation2.setBackgroundResource(R.drawable.bg_corner_white_ff66f2_stroke_10)
            vb.name2.setTextColor(ColorUtils.getColor(R.color.color_333))
        } else if (mPdfDirectionType == PageSize.pageSizeLandscape) {
            vb.orientation3.setBackgroundResource(R.drawable.bg_corner_white_ff66f2_stroke_10)
            vb.name3.setTextColor(ColorUtils.getColor(R.color.color_333))
        } else {
            vb.orientation1.setBackgroundResource(R.drawable.bg_corner_white_ff66f2_stroke_10)
            vb.name1.setTextColor(ColorUtils.getColor(R.color.color_333))
        }
    }

    private fun setView() {
        // The grid shows the sizes in this order, with Auto as the 13th and last entry.
        mPageSizes.add(PageSizeDisplay(PageSize.A3, PageSize.A3Size))
        mPageSizes.add(PageSizeDisplay(PageSize.A4, PageSize.A4Size))
        mPageSizes.add(PageSizeDisplay(PageSize.A5, PageSize.A5Size))
        mPageSizes.add(PageSizeDisplay(PageSize.B4, PageSize.B4Size))
        mPageSizes.add(PageSizeDisplay(PageSize.B5, PageSize.B5Size))
        mPageSizes.add(PageSizeDisplay(PageSize.COMM10, PageSize.comM10))
        mPageSizes.add(PageSizeDisplay(PageSize.Exeuctive, PageSize.exeuctiveSize))
        mPageSizes.add(PageSizeDisplay(PageSize.Legal, PageSize.LegalSize))
        mPageSizes.add(PageSizeDisplay(PageSize.Letter, PageSize.LetterSize))
        mPageSizes.add(PageSizeDisplay(PageSize.US46, PageSize.US46Size))
        mPageSizes.add(PageSizeDisplay(PageSize.US48, PageSize.US48Size))
        mPageSizes.add(PageSizeDisplay(PageSize.US57, PageSize.US57Size))
        mPageSizes.add(PageSizeDisplay(PageSize.Auto, PageSize.auto))
        // Maps the incoming type string to its display pair. For example, mPageSizeType equal to
        // PageSize.Letter yields PageSizeDisplay(Letter, LetterSize), and any string matching no
        // constant falls back to Auto.
        mPageSizeDisplay = if (mPageSizeType == PageSize.A3) {
            PageSizeDisplay(PageSize.A3, PageSize.A3Size)
        } else if (mPageSizeType == PageSize.A4) {
            PageSizeDisplay(PageSize.A4, PageSize.A4Size)
        } else if (mPageSizeType == PageSize.A5) {
            PageSizeDisplay(PageSize.A5, PageSize.A5Size)
        } else if (mPageSizeType == PageSize.B4) {
            PageSizeDisplay(PageSize.B4, PageSize.B4Size)
        } else if (mPageSizeType == PageSize.B5) {
            PageSizeDisplay(PageSize.B5, PageSize.B5Size)
        } else if (mPageSizeType == PageSize.COMM10) {
            PageSizeDisplay(PageSize.COMM10, PageSize.comM10)
        } else if (mPageSizeType == PageSize.Exeuctive) {
            PageSizeDisplay(PageSize.Exeuctive, PageSize.exeuctiveSize)
        } else if (mPageSizeType == PageSize.Legal) {
            PageSizeDisplay(PageSize.Legal, PageSize.LegalSize)
        } else if (mPageSizeType == PageSize.Letter) {
            PageSizeDisplay(PageSize.Letter, PageSize.LetterSize)
        } else if (mPageSizeType == PageSize.US46) {
            PageSizeDisplay(PageSize.US46, PageSize.US46Size)
        } else if (mPageSizeType == PageSize.US48) {
            PageSizeDisplay(PageSize.US48, PageSize.US48Size)
        } else if (mPageSizeType == PageSize.US57) {
            PageSizeDisplay(PageSize.US57, PageSize.US57Size)
        } else if (mPageSizeType == PageSize.Auto) {
            PageSizeDisplay(PageSize.Auto, PageSize.auto)
        } else {
            PageSizeDisplay(PageSize.Auto, PageSize.auto)
        }

        vb.titleBar.setBackClick {
            EventReportAllUtils.instance.report(EventReportAll(page = "pdf_edit_setting", event = "back", info = "top_bar"))
            onBackPressed()
        }
        setOrientation()
        // If a usable password came in, the button starts in its delete mode; otherwise it keeps
        // the label from the layout.
        if (!TextUtils.isEmpty(mPdfPassword) && "null" != mPdfPassword) {
            vb.passwordSetting.text = StringUtils.getString(R.string.setting_pdf_delete_password)
        }
        // The badge shows only for a non-VIP user when info is a Vip. onPaySuccessEvent repeats
        // this same test after a payment.
        vb.vipImg.visibility = if (!VipManager.isVip() && info is Vip) View.VISIBLE else View.GONE
        vb.passwordSetting.setOnClickListener {
            // The password is tested at click time, so the button toggles between deleting and
            // adding as mPdfPassword changes.
            if (!TextUtils.isEmpty(mPdfPassword) && "null" != mPdfPassword) {
                EventReportAllUtils.instance.report(EventReportAll(page = "pdf_edit_setting", event = "delete", info = "pdf_password"))
                CommonPromptDialog.show(
                    context = this,
                    title = StringUtils.getString(R.string.setting_pdf_password_dialog_title),
                    callback = object : CommonPromptDialog.OnClickListener {
                        override fun onCancel(dialog: Dialog) {
                            dialog.dismiss()
                            EventReportAllUtils.instance.report(EventReportAll(page = "pdf_edit_setting", event = "cancel", info = "password"))
                        }

                        override fun onConfirm(dialog: Dialog) {
                            dialog.dismiss()
                            EventReportAllUtils.instance.report(EventReportAll(page = "pdf_edit_setting", event = "sure", info = "password"))
                            vb.passwordSetting.text = StringUtils.getString(R.string.setting_pdf_add_password)
                            // Clearing to empty makes the next click take the add branch.
                            mPdfPassword = ""
                        }
                    }
                )
            } else {
                EventReportAllUtils.instance.report(EventReportAll(page = "pdf_edit_setting", event = "add", info = "pdf_password"))
                addPassWord()
            }
        }

        // Three columns, scrolling vertically; the 13 sizes fill four full rows plus one item.
        val manager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        vb.rv.layoutManager = manager
        // The adapter receives the list and the initial selection. Its callback delivers the
        // tapped entry, which !! requires to be non-null.
        mAdapter = PdfSettingAdapter(this, mPageSizes, mPageSizeDisplay) { it ->
            mAdapter?.setIndex(it)
            mPageSizeDisplay = it!!
            // Each size reports its own event name; an unmatched name reports "auto", the same as
            // Auto itself.
            when {
                mPageSizeDisplay.name == PageSize.A3 -> EventReportAllUtils.instance.report(EventReportAll(page = "pdf_edit_setting", event = "a3", info = "pdf_size"))
                mPageSizeDisplay.name == PageSize.A4 -> EventReportAllUtils.instance.report(EventReportAll(page = "pdf_edit_setting", event = "a4", info = "pdf_size"))
                mPageSizeDisplay.name == PageSize.A5 -> EventReportAllUtils.instance.report(EventReportAll(page = "pdf_edit_setting", event = "a5", info = "pdf_size"))
                mPageSizeDisplay.name == PageSize.B4 -> EventReportAllUtils.instance.report(EventReportAll(page = "pdf_edit_setting", event = "b4", info = "pdf_size"))
                mPageSizeDisplay.name == PageSize.B5 -> EventReportAllUtils.instance.report(EventReportAll(page = "pdf_edit_setting", event = "b5", info = "pdf_size"))
                mPageSizeDisplay.name == PageSize.COMM10 -> EventReportAllUtils.instance.report(EventReportAll(page = "pdf_edit_setting", event = "comm10", info = "pdf_size"))
                mPageSizeDisplay.name == PageSize.Exeuctive -> EventReportAllUtils.instance.report(EventReportAll(page = "pdf_edit_setting", event = "exeuctive", info = "pdf_size"))
                mPageSizeDisplay.name == PageSize.Legal -> EventReportAllUtils.instance.report(EventReportAll(page = "pdf_edit_setting", event = "legal", info = "pdf_size"))
                mPageSizeDisplay.name == PageSize.Letter -> EventReportAllUtils.instance.report(EventReportAll(page = "pdf_edit_setting", event = "letter", info = "pdf_size"))
                mPageSizeDisplay.name == PageSize.US46 -> EventReportAllUtils.instance.report(EventReportAll(page = "pdf_edit_setting", event = "us4_6", info = "pdf_size"))
                mPageSizeDisplay.name == PageSize.US48 -> EventReportAllUtils.instance.report(EventReportAll(page = "pdf_edit_setting", event = "us4_8", info = "pdf_size"))
                mPageSizeDisplay.name == PageSize.US57 -> EventReportAllUtils.instance.report(EventReportAll(page = "pdf_edit_setting", event = "us5_7", info = "pdf_size"))
                mPageSizeDisplay.name == PageSize.Auto -> EventReportAllUtils.instance.report(EventReportAll(page = "pdf_edit_setting", event = "auto", info = "pdf_size"))
                else -> EventReportAllUtils.instance.report(EventReportAll(page = "pdf_edit_setting", event = "auto", info = "pdf_size"))
            }
            // Choosing Auto forces the direction back to auto. Choosing any other size keeps the
            // previous direction; for example, switching from A4 landscape to A5 stays landscape.
            if (mPageSizeDisplay.name == PageSize.Auto) {
                mPdfDirectionType = PageSize.pageSizeAuto
            }
            setOrientation()
        }
        vb.rv.adapter = mAdapter
        // Each orientation button always reports its click, but it changes the direction only when
        // the size is not Auto, so the direction stays locked to auto while Auto is selected.
        vb.orientation1.setOnClickListener {
            EventReportAllUtils.instance.report(EventReportAll(page = "pdf_edit_setting", event = "auto", info = "pdf_direction"))
            if (mPageSizeDisplay.name != PageSize.Auto) {
                mPdfDirectionType = PageSize.pageSizeAuto
                setOrientation()
            }
        }
        vb.orientation2.setOnClickListener {
            EventReportAllUtils.instance.report(EventReportAll(page = "pdf_edit_setting", event = "lengthways", info = "pdf_direction"))
            if (mPageSizeDisplay.name != PageSize.Auto) {
                mPdfDirectionType = PageSize.pageSizeLengthways
                setOrientation()
            }
        }
        vb.orientation3.setOnClickListener {
            EventReportAllUtils.instance.report(EventReportAll(page = "pdf_edit_setting", event = "landscape", info = "pdf_direction"))
            if (mPageSizeDisplay.name != PageSize.Auto) {
                mPdfDirectionType = PageSize.pageSizeLandscape
                setOrientation()
            }
        }


        // Commits the grid selection into mPageSizeType, then returns all four values with result
        // true and closes the screen.
        vb.complete.setOnClickListener {
            EventReportAllUtils.instance.report(EventReportAll(page = "pdf_edit_setting", event = "complete"))
            mPageSizeType = mPageSizeDisplay.name
            val result = PdfSettingActivityResultContract.Companion.Result().apply {
                this.result = true
                pdfPassword = mPdfPassword
                pdfPageSizeType = mPageSizeType
                pdfDirectionType = mPdfDirectionType
            }
            setResult(Activity.RESULT_OK, result.toIntent())
            finish()
        }
    }

    /**
     * Returns RESULT_OK like complete, but with result false. The password and direction are the
     * current edited values, while the size type is still the one received from the intent.
     */
    override fun handleOnBack() {
        EventReportAllUtils.instance.report(EventReportAll(page = "pdf_edit_setting", event = "gesture_back"))
        val result = PdfSettingActivityResultContract.Companion.Result().apply {
            this.result = false
            pdfPassword = mPdfPassword
            pdfPageSizeType = mPageSizeType
            pdfDirectionType = mPdfDirectionType
        }
        setResult(Activity.RESULT_OK, result.toIntent())
        super.handleOnBack()
    }

    /**
     * As a sticky subscriber, this also receives a matching sticky event already posted before
     * register() in onCreate.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAccountNumberEvent(event: AccountEvent2) {
        // Invalidation and login events are ignored here; only logout does anything.
        if (event is AccountInvalidatedEvent) return
        if (event is AccountLoginEvent) return
        if (event is AccountLogoutEvent) {
            // Removing the sticky logout keeps EventBus from delivering it again to subscribers
            // that register later.
            EventBus.getDefault().removeStickyEvent(event)
            // The VIP check and page launch run on the main dispatcher within this activity's
            // lifecycle scope, so they are cancelled if the activity is destroyed.
            lifecycleScope.launch(Dispatchers.Main) {
                if (!VipManager.isVip()) {
                    VipManager.userVipStateRefresh()
                    VipManager.openVipPage(this@PdfSettingActivity)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens right after super.onCreate, so a pending sticky logout event is
        // handled before the intent is parsed and setView runs.
        EventBus.getDefault().register(this)
        // The starting size type, password and direction all come from the launch intent; setView
        // depends on these fields being set first.
        val param = PdfSettingActivityResultContract.Companion.Param.fromIntent(intent)
        mPageSizeType = param.pdfPageSizeType
        mPdfPassword = param.pdfPassword
        mPdfDirectionType = param.pdfDirectionType
        setView()
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching this activity once it is
        // torn down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccessEvent(event: PaySuccessEvent) {
        // After a payment, the VIP badge is recomputed so it hides as soon as VipManager reports
        // VIP status.
        vb.vipImg.visibility = if (!VipManager.isVip() && info is Vip) View.VISIBLE else View.GONE
    }
}
