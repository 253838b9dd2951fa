package com.lornera.app.views.recognition

import android.Manifest
import android.annotation.SuppressLint
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.lifecycleScope
import com.lornera.app.databinding.ActivityRecognitionTxtBinding
import com.lornera.app.views.adapter.PageUiBottomViewAdapter
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.dialog.bottomsheet.FastReportBottomSheetDialogFragment
import com.lornera.app.views.document.DocumentDetailsActivity
import com.lornera.app.views.edit.CommonCropActivity
import com.lornera.app.views.edit.EditCardActivity
import com.lornera.app.views.export.contract.DocExportActivityResultContract
import com.lornera.app.views.recognition.bean.RecognitionParma
import com.lornera.app.views.recognition.bean.RecognizeResult
import com.lornera.app.views.recognition.enumeration.RecFuncType
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.app.views.recognition.fragment.RecognitionTxtDelegate
import com.lornera.app.views.watermaking.WaterMakingActivity
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.constants.ShareType
import com.lornera.common_module.permission.PermissionRequestFactory
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import app.bottombar.PageUiBottomEntry
import app.event.AppendFinishEvent
import app.event.HomeSetCurrentRefresh
import app.timezone.RegionFeatureManager
import document.event.DocEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecognitionTxtActivity : BaseBindingActivity<ActivityRecognitionTxtBinding>(),
    RecognitionTxtDelegate.OnCallBackListener {

    /**
     * 每次识别任务的的docId
     */
    var mDocId: Long = 0

    /**
     * 快速反馈底部弹窗
     */
    private var mFastReportBottomSheet: FastReportBottomSheetDialogFragment? = null

    /**
     * 底部按钮适配器
     */
    var mPageUiBottomViewAdapter: PageUiBottomViewAdapter? = null

    /**
     * 任务
     */
    private var mRunQueue: RecognitionParma? = null

    /**
     * 当前页数
     */
    var mVpIndex: Int = 0

    /**
     * 跳转入口
     */
    var mEntry: String? = ""

    /**
     * 标志位
     */
    private var mPurpose: Int = 2000

    /**
     * 识别种类
     */
    var mRecognitionTxtType: Int = RecType.SPLIT_TEXT

    /**
     * 页识别结果
     */
    var mRecognizeResults: MutableList<RecognizeResult> = arrayListOf()

    /**
     * 切换到下一句是否是滑动的
     */
    var mIsScrollPage: Boolean = true

    /**
     * 底部按钮
     */
    var mPageUiBottomArray: ArrayList<PageUiBottomEntry> = arrayListOf()

    /**
     * 导出页面启动器
     */
    private val mDocExportActivity: ActivityResultLauncher<DocExportActivityResultContract.Companion.Param> =
        registerForActivityResult(DocExportActivityResultContract()) { }

    /**
     * 申请权限
     */
    private fun requestPermission() {
        // Both read and write storage are requested together.
        val needPermissions = arrayListOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        // 申请存储权限
        PermissionRequestFactory.forActivity(this)
            .permissions(*needPermissions.toTypedArray())
            .title(StringUtils.getString(com.lornera.app.R.string.dialog_permission_file_access_title))
            .detail(
                String.format(
                    StringUtils.getString(com.lornera.app.R.string.dialog_permission_file_access_description),
                    StringUtils.getString(com.lornera.app.R.string.gardanex_app_name)
                )
            )
            .request { all, _ ->
                if (all) {
                    requestPermissionsSucceed()
                } else {
                    requestPermissionsFailure()
                }
            }
    }

    /**
     * 请求图片后赋值
     */
    private fun resultSet() {
        refreshLimit()
        setLanguageText(mRecognizeResults[mVpIndex].recognitionLanguage)
        // Only isEmpty equal to 1 counts as a page with text. Any other value shows the no-result
        // message and disables copy, translation and pinyin.
        if (mRecognizeResults[mVpIndex].isEmpty != 1) {
            vb.body.editText.setText(getString(com.lornera.app.R.string.txt_recognition_txt_no_result))
            setTabViewEnable(false)
        } else {
            vb.body.editText.setText(mRecognizeResults[mVpIndex].text)
            setTabViewEnable(true)
        }
        // Clearing the pending task here, before the loading view is hidden, marks this page's
        // recognition as done.
        mRunQueue = null
        hideLoading()
    }

    /**
     * 保存数据
     * @param isAppend 是否追加
     * @param callback 保存完成后的回调
     */
    private fun saveData(isAppend: Boolean, callback: () -> Unit) {
        lifecycleScope.launch {
            withContext(Dispatchers.c()) {
                saveDataWork(this@RecognitionTxtActivity,isAppend,callback)
            }
        }
    }


    /**
     * 设置识别页
     */
    internal fun setIndexPage() {
        refreshLimit()
        // A page reuses its stored result only when both isRequest and isEmpty are 1. Any other
        // page is recognised again.
        if (mRecognizeResults[mVpIndex].isRequest == 1 && mRecognizeResults[mVpIndex].isEmpty == 1) {
            if (mRecognizeResults[mVpIndex].isEmpty != 1) {
                vb.body.editText.setText(getString(com.lornera.app.R.string.txt_recognition_txt_no_result))
                setTabViewEnable(false)
            } else {
                vb.body.editText.setText(mRecognizeResults[mVpIndex].text)
                setTabViewEnable(true)
            }
            updateDataIndexFragment()

        } else {
            // Clearing the text first keeps the previous page's text from showing while this page
            // loads.
            vb.body.editText.setText("")
            showLoading(
                false,
                getString(com.lornera.app.R.string.txt_recognition_loading)
            )
            onReRecognize()
        }
    }

    /**
     * 显示语言
     */
    internal fun setLanguageText(languageList: List<String>?) {
        // A null or empty list falls back to the default recognition language.
        val languageList1 = if (languageList.isNullOrEmpty()) {
            getDefaultRecognitionLanguage()
        } else {
            languageList
        }
        vb.body.language.text = convertToLanguageText(languageList1)
    }

    /**
     * 设置数字
     */
    @SuppressLint("SetTextI18n")
    internal fun setPageChooseButtonView() {
        // Left is disabled on the first page and right on the last, so a single page disables
        // both.
        if (mVpIndex == 0) {
            vb.iconLeft.setImageResource(com.lornera.app.R.drawable.page_left_icon_disable)
            vb.iconLeft.isEnabled = false
        } else {
            vb.iconLeft.setImageResource(com.lornera.app.R.drawable.page_left_icon)
            vb.iconLeft.isEnabled = true
        }
        if (mVpIndex == mRecognizeResults.size - 1) {
            vb.iconRight.setImageResource(com.lornera.app.R.drawable.page_right_icon_disable)
            vb.iconRight.isEnabled = false
        } else {
            vb.iconRight.setImageResource(com.lornera.app.R.drawable.page_right_icon)
            vb.iconRight.isEnabled = true
        }
        // The label is 1-based, e.g. mVpIndex 2 of 5 results shows "3/5".
        vb.tvPageNum.text = "${mVpIndex + 1}/${mRecognizeResults.size}"
        // Every page refresh resets this flag to true.
        mIsScrollPage = true
    }

    /**
     * 设置滑动参数
     */
    internal fun setScrollView() {
        // This runs once, just before the next draw. It rebuilds the params with a MATCH_PARENT
        // width and keeps the current height value.
        vb.body.constraintLayout.doOnPreDraw {
            val constraintLayoutParams = vb.body.constraintLayout.layoutParams
            val weight = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                constraintLayoutParams.height
            )
            vb.body.constraintLayout.layoutParams = weight
            vb.body.constraintLayout.requestLayout()
        }
    }

    /**
     * 设置复制、翻译启用状态
     * @param able 启用状态
     */
    private fun setTabViewEnable(able: Boolean) {
        vb.body.editText.isCursorVisible = able
        vb.body.editText.isFocusable = able
        vb.body.editText.isFocusableInTouchMode = able
        // Items are matched by their localized labels. An item whose name differs from these three
        // strings is never toggled.
        mPageUiBottomArray.forEach {
            if (it.name == StringUtils.getString(com.lornera.app.R.string.txt_recognition_copy)) {
                it.isEnabled = able
            } else if (it.name == StringUtils.getString(com.lornera.app.R.string.txt_recognition_translation)) {
                it.isEnabled = able
            } else if (it.name == StringUtils.getString(com.lornera.app.R.string.txt_recognition_pinyin)) {
                it.isEnabled = able
            }
        }
        // The adapter only shows the new enabled states once the list is pushed again.
        mPageUiBottomViewAdapter?.setList(mPageUiBottomArray)
    }

    /**
     * 设置空页面
     */
    private fun setView() {
        // This runs once, before the next draw, and replaces the params with new ones of the same
        // width and height.
        vb.bgChild.doOnPreDraw {
            val layoutParams = vb.bgChild.layoutParams
            val weight = RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height)
            vb.bgChild.layoutParams = weight
            vb.bgChild.requestLayout()
        }
    }

    /**
     * 设置手写页面
     */
    private fun setWriteHand() {
        // The pinyin entry hides the mode switch and returns before the title bar's right text is
        // shown.
        if (mEntry.equals("PinyinTextOpen")) {
            vb.body.check.visibility = View.GONE
            return
        }

        // In a restricted region without handwriting support, the method returns early, so the
        // right text stays in whatever state the layout gave it.
        if (BuildInfo.isRegionRestricted() && !(RegionFeatureManager.getRegionFeatures(AppConfigs.getApplicationContext()).isHandwritingSupported())){
            return
        }
        vb.titleBar.setRightTxVisibility(View.VISIBLE)
        // Handwriting hides the check. Split text shows it selected, and every other type shows it
        // unselected.
        if (mRecognitionTxtType == RecType.HAND_WRITE) {
            vb.body.languageTitle.text =
                getString(com.lornera.app.R.string.txt_recognition_language_title1)
            vb.body.check.visibility = View.GONE
            vb.titleBar.setRightTx(getString(com.lornera.app.R.string.txt_recognition_language_title_bar1))
            vb.body.cb.setImageResource(com.lornera.app.R.drawable.ic_single_blue_check_mark_unselected)
        } else if (mRecognitionTxtType == RecType.SPLIT_TEXT) {
            vb.body.languageTitle.text =
                getString(com.lornera.app.R.string.txt_recognition_language_title2)
            vb.body.check.visibility = View.VISIBLE
            vb.titleBar.setRightTx(getString(com.lornera.app.R.string.txt_recognition_language_title_bar2))
            vb.body.cb.setImageResource(com.lornera.app.R.drawable.ic_single_blue_check_mark_selected)
        } else {
            vb.body.languageTitle.text =
                getString(com.lornera.app.R.string.txt_recognition_language_title2)
            vb.body.check.visibility = View.VISIBLE
            vb.titleBar.setRightTx(getString(com.lornera.app.R.string.txt_recognition_language_title_bar2))
            vb.body.cb.setImageResource(com.lornera.app.R.drawable.ic_single_blue_check_mark_unselected)
        }
    }

    /**
     * 分享
     */
    internal fun share() {
        // isAlter() chooses between change and execute for the same share action.
        if (isAlter()) {
            change(RecFuncType.SHARE)
        } else {
            execute(RecFuncType.SHARE)
        }
    }

    /**
     * 展示反馈弹窗
     */
    internal fun showFastReportDialog(type: Int, data: String, oriImgPath: String) {
        // The previous sheet is dismissed first so that at most one feedback sheet is open.
        mFastReportBottomSheet?.dismiss()
        mFastReportBottomSheet = FastReportBottomSheetDialogFragment(type, data, oriImgPath)
        mFastReportBottomSheet?.show(supportFragmentManager, null)
    }

    private fun toDetailActivity(isAppend: Boolean, isPinYinResult: Boolean) {
        saveData(isAppend) {
            // The callback is passed into saveDataWork inside withContext, so the activity and
            // event calls are posted to the main thread whatever thread it runs on.
            runOnUiThread {
                ActivityUtils.f(OcrCameraActivity::class.java)
                ActivityUtils.f(EditCardActivity::class.java)
                ActivityUtils.f(CommonCropActivity::class.java)
                ActivityUtils.f(RecognitionTxtActivity::class.java)
                ActivityUtils.f(RecognitionDisplayActivity::class.java)
                ActivityUtils.f(WaterMakingActivity::class.java)
                tm.c_2.f().q(AppendFinishEvent(1));
                // Only a pinyin result also posts the refresh and document-created events, and the
                // latter carries the current mDocId.
                if(isPinYinResult) {
                    ActivityUtils.f(DocumentDetailsActivity::class.java)
                    tm.c_2.f().q(HomeSetCurrentRefresh(0))

                    tm.c_2.f().q(DocEvent.Created(listOf(mDocId)))
                }

                // 关闭当前界面
                finish()
            }
        }
    }

    /**
     * 跳转至DocExportActivity
     */
    private fun toDocExportActivity(isOcr: Boolean) {
        val param = DocExportActivityResultContract.Companion.Param(
            mPurpose,
            when (mRecognitionTxtType) {
                // Handwriting exports use WRITE_TXT_RECOGNITION and every other type uses
                // TXT_RECOGNITION. The last flag is true only for SPLIT_TEXT.
                RecType.HAND_WRITE -> ShareType.WRITE_TXT_RECOGNITION.name
                else -> ShareType.TXT_RECOGNITION.name
            },
            (mRecognitionTxtType == RecType.SPLIT_TEXT)
        )
        mDocExportActivity.launch(param)
    }
}
