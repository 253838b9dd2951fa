package com.lornera.app.views.export

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import ext.clickIfIntervalPassed
import ext.show
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import com.lornera.app.api.extension.HomePageUsageReport
import com.lornera.app.databinding.ActivityDocExportBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.mob.FinishPageEvent
import com.lornera.app.mob.SaveCardBagButtonEvent
import com.lornera.app.model.EventReportAll
import com.lornera.app.service.export.bean.ExportFormatBean
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.utils.DocExportServiceUtils
import com.lornera.app.views.dialog.bean.ShareHorType
import com.lornera.app.views.dialog.manager.CardFolderTipDialogManager
import com.lornera.app.views.dialog.manager.CommonEditDialogManager
import com.lornera.app.views.export.adapter.ExportVerAdapter
import com.lornera.app.views.path.PathSelectionActivity
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionInfo
import com.lornera.app.vip.bean.FunctionName
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.ToastInstanceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import view.DebouncedClickListener

/**
  @ClassName DocExportActivity
  @Describe 文档导出界面
*/
class DocExportActivity: BaseBindingActivity<ActivityDocExportBinding>() {
    // 文档ID
    var mDocId: Long = 0
    // 分享类型
    var mType = ShareType.LAYOUT_RECOGNITION
    // 是否本地还是发送图片
    var mHorType = ShareHorType.LOCAL
    // 导出格式列表适配器
    private var mExportVerAdapter: ExportVerAdapter? = null
    // 导出格式列表布局
    private var mLinearLayoutManager: LinearLayoutManager? = null
    // 当前选择的分享格式
    var mShareType: ExportFormatType = ExportFormatType.EXPORT_FORMAT_TXT
    // 是否是卡包列表
    var mIsCard = false
    // 当前已选择的文件夹
    private var mCurrentPathName = ""
    // 当前已选择的文件夹父id
    var mParentId = -1L
    // 是否是卡包文件夹
    private var mIsCardFolder = true
    // 文档名称列表
    var mDocNames = ArrayList<String>()

    // 分享到格式的各个版本功能信息
    var mVerShareAlertBeans = ArrayList<ExportFormatBean>()

    // 文档原始大小
    var mOriginalSize = 0L
    // 保存是否是无痕模式的标识获取
    var mTraceless = false
    // 是否可以选择文件夹
    private var mIsCanSelectDirectory = true
    /**
     * This holds the no_care function info until initView reads the first format.
     */
    private var mCurrentSelectedVerInfo: FunctionInfo =
        VipManager.getFunctionInfo(FunctionName.no_care)

    private fun initView() {
        vb.run {
            // 记录导出页曝光埋点
            HomePageUsageReport.reportUsage(System.currentTimeMillis(), mDocId)
            // Only the first document name becomes the title. With no names, the title bar keeps
            // its existing text.
            if (mDocNames.isNotEmpty()) {
                titleBar.setLeftTitle(mDocNames[0])
            }
            // 设置保存路径
            tvSelectdirectory.text = mCurrentPathName
            if (!mIsCard) {
                // 非卡片显示返回首页按钮
                titleBar.setRightBackVisibility(View.VISIBLE)
                titleBar.setRightBackImageResource(R.drawable.export_home)
                titleBar.setRightBackClick {
                    // 完成埋点
                    EventReportAllUtils.instance.report(
                        EventReportAll(pageName = "complete", function = "backHome", module = "top_bar",
                            sessionId = EventReportAllUtils.sessionId)
                    )
                    // The home button completes with false and the done button with true. Both
                    // paths share complete().
                    complete(false)
                }
            }
            // titlebar监听
            titleBar.setBackClick {
                handleOnBack()
            }
            // Traceless mode or a locked directory greys out and disables the save path row. The
            // traceless checkbox uses the same branch to pick its image.
            if (!mTraceless && mIsCanSelectDirectory) {
                tvSelectdirectory.setTextColor(ColorUtils.getColor(R.color.color_333))
                imgSelectdirectory.setImageResource(R.drawable.page_right_icon)
                tracelessCb.setBackgroundResource(R.drawable.unselectedpicture)
                layoutSelectdirectory.isEnabled = true
            } else {
                tvSelectdirectory.setTextColor(ColorUtils.getColor(R.color.color_999))
                imgSelectdirectory.setImageResource(R.drawable.page_right_icon_disable)
                tracelessCb.setBackgroundResource(R.drawable.selectpicture)
                layoutSelectdirectory.isEnabled = false
            }
            // 是否显示卡片
            if (mIsCard && !mTraceless && !BuildInfo.isCardFolderHidden()) layoutCardFolder.visibility = View.VISIBLE
            else layoutCardFolder.visibility = View.GONE
            //是否展示无痕模式的引导
            if (mTraceless) lyTracelessControl.visibility = View.VISIBLE
            else lyTracelessControl.visibility = View.GONE
            // 点击取消无痕
            tvTracelessControlClose.setOnClickListener {
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.completion_traceless_toast))
                // The loading state is shown before toggleTraceless runs in a Main coroutine, so
                // the tap gives feedback while it works.
                showLoading(false)
                lifecycleScope.launch(Dispatchers.Main) {
                    toggleTraceless()
                }
            }
            // 显示无痕模式说明
            questionMark.setOnClickListener { initPopWindow(questionMark) }
            // 设置卡包
            mIsCardFolder = isCardFolder()
            // 设置卡片文件夹
            if (mIsCardFolder) cardFolderCb.setBackgroundResource(R.drawable.selectpicture)
            else cardFolderCb.setBackgroundResource(R.drawable.unselectedpicture)
            // 卡包说明
            cardFolderExplainImg.setOnClickListener {
                // 完成界保存卡夹选取右上角问号弹窗曝光埋点
                EventReportAllUtils.instance.report(
                    EventReportAll(pageName = "complete", function = "question", module = "card_backups",
                        sessionId = EventReportAllUtils.sessionId)
                )
                CardFolderTipDialogManager.getNewInstance().builder(this@DocExportActivity, this@DocExportActivity)
            }
            layoutCardFolder.setOnClickListener {
                // 完成界选择保存路径曝光埋点
                EventReportAllUtils.instance.report(
                    EventReportAll(pageName = "complete", function = "choose", module = "save",
                        sessionId = EventReportAllUtils.sessionId)
                )
            }
            tracelessLy.setOnClickListener {
                // The styles here must stay identical to the initial setup above. Only the flag
                // and the views change here, and nothing is saved.
                mTraceless = !mTraceless
                // 设置控制空间
                if (mTraceless) {
                    tracelessCb.setBackgroundResource(R.drawable.selectpicture)
                    tvSelectdirectory.setTextColor(ColorUtils.getColor(R.color.color_999))
                    imgSelectdirectory.setImageResource(R.drawable.page_right_icon_disable)
                    layoutSelectdirectory.isEnabled = false
                } else {
                    tracelessCb.setBackgroundResource(R.drawable.unselectedpicture)
                    tvSelectdirectory.setTextColor(ColorUtils.getColor(R.color.color_333))
                    imgSelectdirectory.setImageResource(R.drawable.page_right_icon)
                    layoutSelectdirectory.isEnabled = true
                }
            }
            // 监听
            layoutSelectdirectory.setOnClickListener(object : DebouncedClickListener() {
                override fun onSingleClick(view: View) {
                    // 完成界选择保存路径曝光埋点
                    EventReportAllUtils.instance.report(
                        EventReportAll(pageName = "complete", function = "choose", module = "save",
                            sessionId = EventReportAllUtils.sessionId)
                    )
                    FinishPageEvent(FinishPageEvent.Companion.Function.CHOOSE_SAVE_PATH).post()

                    // The current parent id goes to the picker under "inParentId". The result
                    // comes back through launcher.
                    launcher.launch(Intent(this@DocExportActivity, PathSelectionActivity::class.java).apply {
                        putExtra("inParentId", mParentId)
                    })
                }
            })
            // 完成
            btnComplete.setOnClickListener {
                // 完成点击埋点
                EventReportAllUtils.instance.report(
                    EventReportAll(pageName = "complete", function = "done", module = "save",
                        sessionId = EventReportAllUtils.sessionId)
                )
                // The card bag choice event is posted only for card shares.
                if (mType == ShareType.CARD) {
                    val choose = if (mIsCardFolder) SaveCardBagButtonEvent.Companion.Function.YES
                    else SaveCardBagButtonEvent.Companion.Function.NO
                    SaveCardBagButtonEvent(choose).post()
                }
                complete(true)
            }
            // 版本
            mLinearLayoutManager = LinearLayoutManager(this@DocExportActivity)
            verRy.layoutManager = mLinearLayoutManager
            var tempIndex = 0
            // The format list must hold at least one entry. Index 0 is read directly, so an empty
            // list throws here, before the adapter exists.
            mShareType = mVerShareAlertBeans[tempIndex].exportFormat
            // Picture and long-picture formats are shared as photos and every other format as a
            // local file. onCheck repeats this rule, so change both places together.
            mHorType = if((mVerShareAlertBeans[tempIndex].exportFormat == ExportFormatType.EXPORT_FORMAT_PIC)
                || (mVerShareAlertBeans[tempIndex].exportFormat == ExportFormatType.EXPORT_FORMAT_LONG_PIC))
                ShareHorType.PHOTO else ShareHorType.LOCAL
            // The first format's page data is loaded on the IO dispatcher. Later selections go
            // through handleVersionChecked on Main instead.
            lifecycleScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    loadSelectedPage(tempIndex)
                }
            }
            // This replaces the no_care default with the first format's function info. onCheck
            // keeps it in step with mShareType after that.
            mCurrentSelectedVerInfo =
                VipManager.getFunctionInfo(mVerShareAlertBeans[tempIndex].function)
            // The initial selected index must match the index used for mShareType and mHorType
            // above, or the highlighted row and the exported format differ.
            mExportVerAdapter = ExportVerAdapter(
                this@DocExportActivity, tempIndex, mVerShareAlertBeans, true,
                mOriginalSize,
                object : ExportVerAdapter.IExportVerAdapter {
                    override fun onCheck(index: Int) {
                        mShareType = mVerShareAlertBeans[index].exportFormat
                        mCurrentSelectedVerInfo =
                            VipManager.getFunctionInfo(mVerShareAlertBeans[index].function)
                        // 完成界面格式选择曝光埋点
                        DocExportServiceUtils.reportFileFormatEvent(
                            pageName = "complete",
                            exportFormatType = mShareType,
                            isShown = true
                        )
                        // 展示方式
                        mHorType =
                            if ((mVerShareAlertBeans[index].exportFormat == ExportFormatType.EXPORT_FORMAT_PIC) || (mVerShareAlertBeans[index].exportFormat == ExportFormatType.EXPORT_FORMAT_LONG_PIC))
                                ShareHorType.PHOTO else ShareHorType.LOCAL
                        lifecycleScope.launch(Dispatchers.Main) {
                            handleVersionChecked(index)
                        }
                    }
                }
            )
            verRy.adapter = mExportVerAdapter
            // 大小
            computePdfSize()
            // 重命名
            titleBar.setLeftTitleClick {
                // 完成界面重命名曝光埋点
                EventReportAllUtils.instance.report(
                    EventReportAll(pageName = "complete", function = "rename", module = "top_bar",
                        sessionId = EventReportAllUtils.sessionId)
                )
                FinishPageEvent(FinishPageEvent.Companion.Function.RENAME).post()

                // The dialog starts with the current title, caps input at limitDocName characters
                // and uses rename_fail_by_null as its empty-name message.
                CommonEditDialogManager.builder(
                    this@DocExportActivity,
                    resources.getString(R.string.bottom_view_rename),
                    vb.titleBar.leftTitle, null,
                    resources.getString(R.string.rename_fail_by_null),
                    resources.getInteger(R.integer.limitDocName),
                    { newName -> renameDocument(newName) })
            }
            lyOpenGallery.setOnClickListener {
                // 完成界面我的相册埋点
                EventReportAllUtils.instance.report(
                    EventReportAll(pageName = "complete", function = "open_gallery",
                        sessionId = EventReportAllUtils.sessionId)
                )

                // 打开相册
                val intent = Intent().apply {
                    action = Intent.ACTION_MAIN
                    addCategory(Intent.CATEGORY_APP_GALLERY)
                }

                // startActivity throws when no app handles the gallery category. That case shows a
                // toast instead of crashing.
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    ThreadUtils.runOnUiThread {
                        ToastInstanceUtils.showToast(
                            StringUtils.getString(
                                R.string.completion_expor_toast_to_album_fail
                            )
                        )
                    }
                }
                // The row is hidden after the first tap, whether or not a gallery opened.
                lyOpenGallery.visibility = View.GONE
            }
        }
        // 打印控制
        if (isDirectPrintable(mType)) {
            vb.verBody.show()
        }
        clickIfIntervalPassed(vb.verBody) { doPrint() }
    }
}
