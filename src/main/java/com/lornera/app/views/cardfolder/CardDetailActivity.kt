/*
 * Shows one stored card document: its page images in a zoomable list and, for card types with text
 * fields, two extracted values such as a name and a number. onCreate loads the document on the IO
 * dispatcher, and getData then fills the page and detail id lists and mPicPaths. initData builds
 * the list and the controls once those are ready. When the document has no card info yet,
 * onReShare queues recognition work, and EventBus MessageEvents drive its progress (type 2), its
 * result (type 9, which rebuilds mContentMap in eventResult) and its cancellation (type 27). The
 * user can unmask, edit and copy the two fields; confirmed edits go back into mContentMap and are
 * saved as the document's cardInfo JSON.
 */
package com.lornera.app.views.cardfolder

import app.event.AccountEvent2
import app.event.AccountInvalidatedEvent
import app.event.AccountLoginEvent
import app.event.AccountLogoutEvent
import app.event.PaySuccessEvent
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.WorkManager
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.BarUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityCardDetailBinding
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDetailResponseRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.LoginRouter
import com.lornera.app.mob.CardBagButtonEvent
import com.lornera.app.model.EventReportAll
import com.lornera.app.service.recservice.RecWorkManager
import com.lornera.app.service.recservice.RecWorkManagerUtils
import com.lornera.app.views.cardfolder.adapter.CardDetailAdapter
import com.lornera.app.views.cardfolder.contract.CardCompressActivityResultContract
import com.lornera.app.views.cardfolder.contract.CardDetailActivityResultContract
import com.lornera.app.views.cardfolder.util.Desensitization
import com.lornera.app.views.dialog.MaxTextLengthFilter
import com.lornera.app.views.recognition.bean.RecognitionImage
import com.lornera.app.views.recognition.bean.RecognitionParma
import com.lornera.app.views.recognition.factory.RecognitionCardFactory
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionName
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.StrZipUtil
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common_module.permission.PermissionRequestFactory
import com.lornera.lib_database.doc.bean.card.RecognitionCard
import com.lornera.lib_database.doc.bean.card.RecognitionCardItem
import com.lornera.lib_database.doc.bean.card.RecognitionCardPage
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.type.OcrSubType
import com.lornera.rsalgorithm.RsalgorithmApi
import app.config.AppConfig
import app.ext.makeInvisible
import app.ext.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.event.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers with EventBus at the start of onCreate and unregisters in onDestroy, so the subscriber
 * methods below only run between those two points. Most methods dereference mOcrDocument with !!,
 * so they must not run before onCreate's coroutine has loaded it.
 */
class CardDetailActivity : BaseBindingActivity<ActivityCardDetailBinding>() {
    /**
     * Read from the intent in onCreate. A value of -999 is treated as bad data: the activity shows
     * a toast and finishes before any query.
     */
    var mDocId: Long = 0
    /**
     * Stays null until the IO query in onCreate returns. If it is still null after the query, the
     * activity finishes.
     */
    var mOcrDocument: OcrDocument? = null
    private var mAdapter: CardDetailAdapter? = null
    private var mLinearLayoutManager: LinearLayoutManager? = null
    /**
     * Set in onCreate from the stored preference. eventResult reads the same preference again
     * itself instead of using this field.
     */
    private var useLocalRec = false

    /**
     * While true, setTitle passes the shown values through Desensitization, setCopy hides both
     * copy buttons, and the edit button stays hidden.
     */
    private var mIsHide = true //是否隐藏
    /**
     * Maps field keys to their text values. It is filled from the cardInfo JSON in onCreate,
     * replaced with a new map in eventResult, and written back as JSON by saveContent.
     */
    var mContentMap: HashMap<String, String> = hashMapOf()
    /**
     * Kept index-aligned with mOcrDetailIds. Both lists get exactly one entry per page that has at
     * least one detail, in page order, and onReShare passes both to RecognitionCardFactory.
     */
    var mOcrPageIds = arrayListOf<Int>()
    var mOcrDetailIds = arrayListOf<Int>()
    /**
     * Holds every page of the document, including pages with no details. Its size can therefore
     * exceed the id lists and mPicPaths; it also sizes the progress loading and the type 2
     * progress update.
     */
    var mOcrPages: List<OcrPage> = arrayListOf()
    /**
     * Refilled in place by getData on the main thread. The adapter is built with this list, and
     * refresh hands it to setList.
     */
    var mPicPaths = arrayListOf<RecognitionImage>()
    /**
     * Read once when the activity is constructed. It only sets imgNew's visibility and the
     * compress button's new tag; this class never writes it.
     */
    private var mIsCardCompressNew = MmkvSingle.decode("cardCompressNew", true) as Boolean

    /**
     * The startup order matters. The document loads first, then getData fills the page lists, then
     * its callback parses cardInfo and calls initData. Only after that does it either start
     * recognition or hide the loading view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering before the docId check means even an early finish passes through onDestroy's
        // unregister.
        EventBus.getDefault().register(this)
        mDocId = CardDetailActivityResultContract.Companion.Param.fromIntent(intent).docId
        if (mDocId == -999L) {
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.card_detail_toast_data_error))
            finish()
            return
        }
        // Runs on Main so the view and finish calls are on the UI thread. Only the repository
        // query is moved to IO.
        this.lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                mOcrDocument = mDocRepo.queryDocument(mDocId)
            }

            if (mOcrDocument == null) {
                finish()
                return@launch
            }

            //判断是否使用本地识别
            useLocalRec = MmkvSingle.decode(MmkvSingle.useLocalRec, false) as Boolean
            BarUtils.transparentStatusBar(this@CardDetailActivity)

            //判断是否有获取到有效信息
            val isHaveCardInfo =
                !mOcrDocument?.cardInfo.isNullOrEmpty() || mOcrDocument?.subType in listOf(
                    OcrSubType.singleCard.name,
                    OcrSubType.cet.name,
                    OcrSubType.businessLicenseA4.name,
                    OcrSubType.businessLicenseA3.name,
                    OcrSubType.degree.name,
                    OcrSubType.diploma.name,
                )

            vb.imgNew.isVisible = mIsCardCompressNew
            // The callback runs on Main after mPicPaths is filled. initData has to come after
            // that, because it builds the adapter from mPicPaths.
            getData(isHaveCardInfo) {
                // A null or empty cardInfo skips parsing and leaves mContentMap empty. Otherwise
                // putAll merges the parsed pairs, overwriting any key already present.
                mOcrDocument?.cardInfo?.takeIf { it.isNotEmpty() }?.let { info ->
                    GsonUtils.fromJson<Map<String, String>?>(
                        info,
                        GsonUtils.getMapType(String::class.java, String::class.java)
                    )?.let { mContentMap.putAll(it) }
                }
                initData()

                // With no usable info, recognition is queued and the loading view stays up until a
                // later MessageEvent. Otherwise loading ends here.
                if (!isHaveCardInfo) {
                    onReShare()
                } else {
                    hideLoading()
                }
            }
        }
    }

    /**
     * Called inside an IO coroutine for MessageEvent type 9, because it queries the repositories
     * directly. It rebuilds mContentMap from each page's stored recognition response, then
     * switches to Main to redraw the fields and reload the pages.
     */
    private suspend fun eventResult() {
        // When local recognition is enabled, the RsalgorithmApi buffers are released before the
        // stored results are read.
        if (MmkvSingle.decode(MmkvSingle.useLocalRec, false) as Boolean) {
            RsalgorithmApi.getInstance().releaseAllBuffer()
        }

        val recognitionCards = mutableListOf<RecognitionCard>()

        // The id lists are rebuilt from scratch, and mContentMap becomes a new empty map. Values
        // that came from cardInfo or from earlier edits survive only if recognition produced the
        // same key again.
        mOcrDetailIds.clear()
        mOcrPageIds.clear()
        mContentMap = HashMap()
        // Only the first detail of each page is used. Pages with no details add nothing to either
        // id list, which keeps the two lists aligned.
        for (i in 0 until mOcrPages.size) {
            val mOcrPageDetails = mDetailRepo.findPageDetails(mOcrPages[i].id)
            if (mOcrPageDetails.isNotEmpty()) {
                var recognitionCard = RecognitionCard()
                // A cardResponseId of -9999 skips the lookup. A missing response also falls back
                // to an empty RecognitionCard, and every branch copies the page's thumbPath.
                if (mOcrPageDetails[0].cardResponseId != -9999L) {
                    mResponseRepo.findResponseByDetail(mOcrPageDetails[0].cardResponseId, mOcrPageDetails[0].id)
                        ?.let { response ->
                            recognitionCard = GsonUtils.fromJson(
                                StrZipUtil.uncompress(response.formatData),
                                RecognitionCard::class.java
                            )
                            recognitionCard.thumbPath = mOcrPages[i].thumbPath
                        } ?: run {
                        recognitionCard = RecognitionCard()
                        recognitionCard.thumbPath = mOcrPages[i].thumbPath
                    }
                } else {
                    recognitionCard.thumbPath = mOcrPages[i].thumbPath
                }

                recognitionCards.add(recognitionCard)
                mOcrDetailIds.add(mOcrPageDetails[0].id.toInt())
                mOcrPageIds.add(mOcrPages[i].id.toInt())
            }
        }

        // Each sub-page is cast to RecognitionCardPage, and only page types allowed for the
        // document's subtype are read. Keys that are null or empty are skipped, a non-null value
        // overwrites, and a null value only inserts an empty string if the key is absent. Example:
        // page one gives key K the text "x"; page two has K with a null value; K stays "x".
        recognitionCards.forEach { card ->
            for (index in 0 until card.cards.size) {
                val item = card.cards[index]
                // Subtypes with no branch here add no entries, so their map stays empty after the
                // reset above.
                when (mOcrDocument!!.subType) {
                    OcrSubType.idCard.name -> {
                        val t = item as RecognitionCardPage
                        // For idCard, only sub-pages whose type is 2, 31 or 32 are read. Items on
                        // any other sub-page type are ignored.
                        if (t.type == 2 || t.type == 31 || t.type == 32) {
                            val tList: MutableList<RecognitionCardItem> = t.items
                            for (c in tList) {
                                val key = c.key
                                if (key == null || TextUtils.isEmpty(key)) continue
                                if (c.value != null) {
                                    mContentMap[key] = c.value!!.text ?: ""
                                } else if (!mContentMap.containsKey(key)) {
                                    mContentMap[key] = ""
                                }
                            }
                        }
                    }

                    OcrSubType.bankCard.name -> {
                        val t = item as RecognitionCardPage
                        // For bankCard, only sub-pages of type 1 are read, using the same merge
                        // rule as the other branches.
                        if (t.type == 1) {
                            val tList: MutableList<RecognitionCardItem> = t.items
                            for (c in tList) {
                                val key = c.key
                                if (key == null || TextUtils.isEmpty(key)) continue
                                if (c.value != null) {
                                    mContentMap[key] = c.value!!.text ?: ""
                                } else if (!mContentMap.containsKey(key)) {
                                    mContentMap[key] = ""
                                }
                            }
                        }
                    }

                    OcrSubType.singleHouseHold.name, OcrSubType.houseHold.name -> {
                        val t = item as RecognitionCardPage
                        // Both household subtypes share this branch, and only sub-pages of type 11
                        // are read.
                        if (t.type == 11) {
                            val tList: MutableList<RecognitionCardItem> = t.items
                            for (c in tList) {
                                val key = c.key
                                if (key == null || TextUtils.isEmpty(key)) continue
                                if (c.value != null) {
                                    mContentMap[key] = c.value!!.text ?: ""
                                } else if (!mContentMap.containsKey(key)) {
                                    mContentMap[key] = ""
                                }
                            }
                        }
                    }

                    OcrSubType.driveLicense.name -> {
                        val t = item as RecognitionCardPage
                        // For driveLicense, the accepted sub-page types are 3, 33 and 34.
                        if (t.type == 3 || t.type == 33 || t.type == 34) {
                            val tList: MutableList<RecognitionCardItem> = t.items
                            for (c in tList) {
                                val key = c.key
                                if (key == null || TextUtils.isEmpty(key)) continue
                                if (c.value != null) {
                                    mContentMap[key] = c.value!!.text ?: ""
                                } else if (!mContentMap.containsKey(key)) {
                                    mContentMap[key] = ""
                                }
                            }
                        }
                    }

                    OcrSubType.drivePermit.name -> {
                        val t = item as RecognitionCardPage
                        // For drivePermit, the accepted sub-page types are 4, 35 and 36.
                        if (t.type == 4 || t.type == 35 || t.type == 36) {
                            val tList: MutableList<RecognitionCardItem> = t.items
                            for (c in tList) {
                                val key = c.key
                                if (key == null || TextUtils.isEmpty(key)) continue
                                if (c.value != null) {
                                    mContentMap[key] = c.value!!.text ?: ""
                                } else if (!mContentMap.containsKey(key)) {
                                    mContentMap[key] = ""
                                }
                            }
                        }
                    }

                    OcrSubType.passport.name -> {
                        val t = item as RecognitionCardPage
                        // For passport, only sub-pages of type 18 are read.
                        if (t.type == 18) {
                            val tList: MutableList<RecognitionCardItem> = t.items
                            for (c in tList) {
                                val key = c.key
                                if (key == null || TextUtils.isEmpty(key)) continue
                                if (c.value != null) {
                                    mContentMap[key] = c.value!!.text ?: ""
                                } else if (!mContentMap.containsKey(key)) {
                                    mContentMap[key] = ""
                                }
                            }
                        }
                    }
                }
            }
        }

        // Views must be touched on Main, while eventResult itself runs on IO. refresh then goes
        // through getData again to reload the page list and hide the loading view.
        lifecycleScope.launch(Dispatchers.Main) {
            setTitle()
            setCopy()
            refresh()
        }
    }

    /**
     * Shows the loading view, loads the document's pages on IO, and builds the id lists and one
     * RecognitionImage per page with details. It then copies those images into mPicPaths on Main
     * and invokes callBack. It does not hide the loading view; its callers do that.
     */
    private fun getData(isHaveCardInfo: Boolean, callBack: () -> Unit) {
        lifecycleScope.launch(Dispatchers.Main) {
            showLoading(false)

            val picPaths = arrayListOf<RecognitionImage>()
            // mOcrDetailIds is cleared here on Main, while mOcrPageIds is cleared inside the IO
            // block. Both lists are then filled in the same loop, so their indexes still line up.
            mOcrDetailIds.clear()
            // subType must be non-null and must equal an OcrSubType constant name. Otherwise the
            // !! or valueOf throws before any page is loaded.
            val fromOcrSubType = OcrSubType.fromOcrSubType(OcrSubType.valueOf(mOcrDocument?.subType!!))
            withContext(Dispatchers.IO) {
                mOcrDocument?.let { doc ->
                    mOcrPages = mPageRepo.getPagesByDocId(doc.id)
                }
                mOcrPageIds.clear()

                mOcrPages.forEach { page ->
                    val details = mDetailRepo.findPageDetails(page.id)
                    // A page without details gets no ids and no image. For example, three pages
                    // where one has no details produce two entries in each list.
                    if (details.isEmpty()) return@forEach
                    val detail = details[0]
                    // Same lookup and fallback rule as in eventResult: -9999 or a missing response
                    // gives an empty RecognitionCard carrying only thumbPath.
                    val card = if (detail.cardResponseId != -9999L) {
                        mResponseRepo.findResponseByDetail(detail.cardResponseId, detail.id)
                            ?.let { response ->
                                GsonUtils.fromJson(
                                    StrZipUtil.uncompress(response.formatData),
                                    RecognitionCard::class.java
                                ).apply {
                                    thumbPath = page.thumbPath
                                }
                            }
                            ?: RecognitionCard().apply { thumbPath = page.thumbPath }
                    } else {
                        RecognitionCard().apply { thumbPath = page.thumbPath }
                    }
                    mOcrDetailIds.add(detail.id.toInt())
                    mOcrPageIds.add(page.id.toInt())
                    picPaths.add(RecognitionImage(page))
                }
            }
            // mPicPaths is only replaced after the IO work finishes and the coroutine is back on
            // Main.
            mPicPaths.clear()
            mPicPaths.addAll(picPaths)
            // When no info is expected yet, a progress-style loading view sized by mOcrPages.size
            // is shown instead. The type 2 MessageEvent later updates it through setCurrent.
            if (isHaveCardInfo) {
                showLoading(false)
            } else {
                showScaleLoading(
                    false,
                    "",
                    "",
                    -1,
                    1,
                    mOcrPages.size,
                    null
                )
            }
            callBack.invoke()
        }

    }

    /**
     * Each of these getters returns the repository object itself on every access; no instance is
     * held in a field.
     */
    val mDetailRepo: DBDetailRepo
        get() = DBDetailRepo

    private val mResponseRepo: DBDetailResponseRepo
        get() = DBDetailResponseRepo

    val mDocRepo: DBDocRepo
        get() = DBDocRepo

    val mPageRepo: DBPageRepo
        get() = DBPageRepo


    /**
     * Called once, from the getData callback in onCreate, after mOcrDocument and mPicPaths are
     * ready. It builds the list and the title bar, sizes the title, wires every button and input,
     * and finishes with the initial field state.
     */
    fun initData() {
        vb.top.visibility = View.VISIBLE
        mLinearLayoutManager = LinearLayoutManager(this)
        vb.zoomRv.layoutManager = mLinearLayoutManager
        vb.zoomRv.setEnableScale(true)
        // The adapter receives the activity, lifecycleScope, mPicPaths and the document subtype. A
        // null mOcrDocument would throw here.
        mAdapter = CardDetailAdapter(
            this,
            this,
            lifecycleScope,
            mPicPaths,
            true,
            true,
            mOcrDocument!!.subType,
            CardDetailItemClickListener()
        )
        vb.zoomRv.adapter = mAdapter
        mAdapter?.setShowNum(false)

        val cb = vb.titleBar.apply {
            setBarBackground(ColorUtils.getColor(R.color.transparent))
            setCenterTitle("")
            setCenterTitleColor(ColorUtils.getColor(R.color.white))
            setLeftBtnImageResource(R.drawable.ic_left_arrow_white)
        }
        cb.setBackClick { finish() }
        cb.setBackClick { back() }

        // Reserves 47 + 106 + 50 dp of the screen width and estimates the title at 14 dp per
        // character. Example at 3 px per dp on a 1080 px screen: available = 1080 − 141 − 318 −
        // 150 = 471 px. A 10-character name needs 420 px and keeps WRAP_CONTENT, while a
        // 40-character name needs 1680 px and is fixed at 471 px wide.
        val availableWidth = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(47f) - ConvertUtils.dp2px(106f) - ConvertUtils.dp2px(50f)
        // The document name must be non-null here, or the !! throws.
        val textWidth = mOcrDocument?.name?.length!! * ConvertUtils.dp2px(14f)
        val lp = vb.title.layoutParams
        if (textWidth > availableWidth) {
            lp.width = availableWidth
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            vb.title.layoutParams = lp
        } else {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            vb.title.layoutParams = lp
        }
        vb.title.text = mOcrDocument?.name

        // The report uses the state before it flips, so showInfo is sent when going from hidden to
        // shown. The edit button appears only while the values are unmasked, so editing always
        // starts from the full text and never from a masked one.
        vb.imgHidden.setOnClickListener {
            reportToAll(
                EventReportAllUtils.Moudle.editInfo,
                if (mIsHide) EventReportAllUtils.Name.showInfo else EventReportAllUtils.Name.hideInfo
            )
            mIsHide = !mIsHide
            vb.imgHidden.setImageResource(if (mIsHide) R.drawable.icon_hidden else R.drawable.icon_show)
            if (mIsHide) {
                vb.compile.visibility = View.GONE
            } else {
                vb.compile.visibility = View.VISIBLE
            }
            setTitle()
            setCopy()
        }

        // Enters edit mode. It swaps the text views and copy buttons for the edit fields and seeds
        // the fields from the currently shown text.
        vb.compile.setOnClickListener {
            vb.imgHidden.visibility = View.GONE
            vb.compile.visibility = View.GONE
            vb.cancel.visibility = View.VISIBLE
            vb.sure.visibility = View.VISIBLE
            vb.content1EditLy.visibility = View.VISIBLE
            vb.content2EditLy.visibility = View.VISIBLE
            vb.content1.visibility = View.GONE
            vb.content2.visibility = View.GONE
            vb.content1Copy.visibility = View.GONE
            vb.content2Copy.visibility = View.GONE
            vb.content1Edit.setText(vb.content1.text.toString())
            vb.content2Edit.setText(vb.content2.text.toString())
            reportToAll(EventReportAllUtils.Moudle.editInfo, EventReportAllUtils.Name.edit)
        }

        // Leaves edit mode without touching mContentMap or the shown text, so typed changes are
        // dropped. setCopy then restores the copy buttons according to mIsHide.
        vb.cancel.setOnClickListener {
            vb.imgHidden.visibility = View.VISIBLE
            vb.compile.visibility = View.VISIBLE
            vb.cancel.visibility = View.GONE
            vb.sure.visibility = View.GONE
            vb.content1EditLy.visibility = View.GONE
            vb.content2EditLy.visibility = View.GONE
            vb.content1.visibility = View.VISIBLE
            vb.content2.visibility = View.VISIBLE
            vb.content1Copy.visibility = View.VISIBLE
            vb.content2Copy.visibility = View.VISIBLE
            setCopy()
            reportToAll(EventReportAllUtils.Moudle.editInfo, EventReportAllUtils.Name.cancel)
        }

        // The edited text has to be written into content1 and content2 before saveContent runs,
        // because saveContent reads those text views and not the edit fields.
        vb.sure.setOnClickListener {
            vb.imgHidden.visibility = View.VISIBLE
            vb.compile.visibility = View.VISIBLE
            vb.cancel.visibility = View.GONE
            vb.sure.visibility = View.GONE
            vb.content1EditLy.visibility = View.GONE
            vb.content2EditLy.visibility = View.GONE
            vb.content1.visibility = View.VISIBLE
            vb.content2.visibility = View.VISIBLE
            vb.content1Copy.visibility = View.VISIBLE
            vb.content2Copy.visibility = View.VISIBLE
            vb.content1.text = vb.content1Edit.text.toString()
            vb.content2.text = vb.content2Edit.text.toString()
            saveContent()
            setCopy()
            reportToAll(EventReportAllUtils.Moudle.editInfo, EventReportAllUtils.Name.sure)
        }

        // Copies the shown text only when it is non-empty; otherwise an empty-content toast
        // appears. The copy buttons are hidden while values are masked, so what gets copied is the
        // full value.
        vb.content1Copy.setOnClickListener {
            if (vb.content1.text.toString().isNotEmpty()) {
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.card_detail_toast_copy_success))
                ClipboardUtils.copyText(vb.content1.text)
                reportToAll(EventReportAllUtils.Moudle.editInfo, EventReportAllUtils.Name.copyFirst)
            } else {
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.card_detail_toast_content_is_empty))
            }
        }

        vb.content2Copy.setOnClickListener {
            if (vb.content2.text.toString().isNotEmpty()) {
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.card_detail_toast_copy_success))
                ClipboardUtils.copyText(vb.content2.text)
                reportToAll(
                    EventReportAllUtils.Moudle.editInfo,
                    EventReportAllUtils.Name.copySecond
                )
            } else {
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.card_detail_toast_content_is_empty))
            }
        }

        // Input is capped at 25 characters by the filter. The watcher also cuts anything longer
        // down to 25 and puts the cursor at the end; the setText call re-enters the watcher, but
        // the length is then 25, so the cut does not repeat.
        vb.content1Edit.filters = arrayOf(MaxTextLengthFilter(25))
        vb.content1Edit.imeOptions = EditorInfo.IME_ACTION_DONE
        vb.content1Edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                if (s.length > 25) {
                    vb.content1Edit.setText(s.subSequence(0, 25))
                    Selection.setSelection(vb.content1Edit.text, 25)
                }

                // The clear button shows only when the field has non-blank text and has focus. The
                // focus listener below covers focus changes that involve no text change.
                if (!vb.content1Edit.text.isNullOrBlank() && vb.content1Edit.hasFocus()) {
                    vb.content1EditCross.show()
                } else {
                    vb.content1EditCross.makeInvisible()
                }
            }
        })

        vb.content1Edit.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus || vb.content1Edit.text.isNullOrBlank()) {
                vb.content1EditCross.makeInvisible()
            } else {
                vb.content1EditCross.show()
            }
        }

        vb.content2Edit.filters = arrayOf(MaxTextLengthFilter(20))
        vb.content2Edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                if (s.length > 25) {
                    vb.content2Edit.setText(s.subSequence(0, 25))
                    Selection.setSelection(vb.content2Edit.text, 25)
                }

                // Same clear-button rule as the first field: visible only with non-blank text and
                // focus.
                if (!vb.content2Edit.text.isNullOrBlank() && vb.content2Edit.hasFocus()) {
                    vb.content2EditCross.show()
                } else {
                    vb.content2EditCross.makeInvisible()
                }
            }
        })

        vb.content2Edit.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus || vb.content2Edit.text.isNullOrBlank()) {
                vb.content2EditCross.makeInvisible()
            } else {
                vb.content2EditCross.show()
            }
        }

        // Clearing the text fires afterTextChanged, which then hides this button because the field
        // is blank.
        vb.content1EditCross.setOnClickListener {
            vb.content1Edit.setText("")
        }

        vb.content2EditCross.setOnClickListener {
            vb.content2Edit.setText("")
        }

        // Opens ScanCopyActivity with the document id under the "docId" extra. Its result callback
        // is empty, so nothing here reacts when it returns.
        vb.scan.setOnClickListener {
            CardBagButtonEvent(CardBagButtonEvent.Companion.Function.GEN_SCAN_EDIT).report()
            val intent = Intent(this, ScanCopyActivity::class.java);
            intent.putExtra("docId", mOcrDocument!!.id)
            scanCopyActivity.launch(intent)
            reportToAll(EventReportAllUtils.Moudle.main, EventReportAllUtils.Name.cardPackEdit)
        }

        // The album-save report is sent before the VIP check. requestPermission only runs through
        // handleVipClick.
        val clSave = vb.clSave
        clSave.bindFunctionInfo(VipManager.getFunctionInfo(FunctionName.save_to_album))
        clSave.setOnClickListener {
            reportToAll(EventReportAllUtils.Moudle.main, EventReportAllUtils.Name.saveToAlbum)
            clSave.handleVipClick { requestPermission() }
        }

        val clCompress = vb.clCompress
        clCompress.bindFunctionInfo(VipManager.getFunctionInfo(FunctionName.card_compress).apply {
            hasNewTag = mIsCardCompressNew
        })
        clCompress.setOnClickListener {
            CardBagButtonEvent(CardBagButtonEvent.Companion.Function.COMPRESS).report()
            reportToAll(EventReportAllUtils.Moudle.main, EventReportAllUtils.Name.compress)
            // Every image must have a final image file before compressing. Example: three pages
            // where only two final images exist give a pathList of 2, which is not 3, so a wait
            // toast appears and nothing launches.
            val pathList = arrayListOf<String>()
            mPicPaths.forEach {
                if (ImageUtils.isImage(it.ocrPage.finalImage?.path)) {
                    pathList.add(it.ocrPage.finalImage!!.path!!)
                }
            }
            if (pathList.size != mPicPaths.size) {
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.card_detail_toast_wait_for_loading))
                return@setOnClickListener
            }
            // Launches the compress screen with the subtype and the image paths, in the order of
            // mPicPaths.
            clCompress.handleVipClick {
                mCardCompressActivity.launch(CardCompressActivityResultContract.Companion.Param(mOcrDocument!!.subType, pathList))
            }
        }

        // setView sets the base visibility, setTitle fills the two fields and the icon, and
        // setCopy then applies mIsHide to the copy buttons. This order leaves the copy buttons in
        // their final state.
        setView()
        setTitle()
        setCopy()
    }

    /**
     * Called only from onReShare in this class.
     */
    private fun ocrRet(recognitionDisplayParmas: RecognitionParma) {
        // Work is enqueued under RecWorkManager.getWorkTag(), which is the tag workCancel cancels by.
        RecWorkManagerUtils.getInstance().enqueue2(
            this,
            this,
            recognitionDisplayParmas,
            true,
            RecWorkManager.getWorkTag()
        )
    }

    /**
     * Depends on mOcrPageIds and mOcrDetailIds having been filled by getData. onCreate ensures
     * this by calling it from inside getData's callback.
     */
    fun onReShare() {
        ocrRet(RecognitionCardFactory(9, mOcrPageIds, mOcrDetailIds).parma)
    }

    /**
     * Recomputes the same info check as onCreate, then reloads the pages. The adapter gets the
     * refilled mPicPaths, and the loading view is hidden once that is done.
     */
    private fun refresh() {
        val isHaveCardInfo =
            !mOcrDocument?.cardInfo.isNullOrEmpty() || mOcrDocument?.subType in listOf(
                OcrSubType.singleCard.name,
                OcrSubType.cet.name,
                OcrSubType.businessLicenseA4.name,
                OcrSubType.businessLicenseA3.name,
                OcrSubType.degree.name,
                OcrSubType.diploma.name,
            )
        getData(isHaveCardInfo) {
            mAdapter?.setList(mPicPaths)
            hideLoading()
        }
    }

    /**
     * Every event from this screen carries the page "cardPack_detail". A null module is sent as an
     * empty string.
     */
    private fun reportToAll(
        module: EventReportAllUtils.Moudle?,
        name: EventReportAllUtils.Name,
        attributes: HashMap<String, Any> = hashMapOf()
    ) {
        EventReportAllUtils.instance.report(
            EventReportAll(
                page = "cardPack_detail",
                name = name.name,
                module = module?.name ?: "",
                attributes = attributes
            )
        )
    }

    /**
     * Asks for storage read and write access with an explanatory dialog. Only a full grant leads
     * to save(); any denial just hides permissionPurpose.
     */
    fun requestPermission() {
        PermissionRequestFactory.forActivity(this)
            .permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
            .title(StringUtils.getString(R.string.dialog_permission_file_access_title))
            .detail(
                String.format(
                    StringUtils.getString(R.string.dialog_permission_file_access_description),
                    StringUtils.getString(R.string.gardanex_app_name)
                )
            )
            .request { allGranted, deniedList ->
                if (allGranted) {
                    requestPermissionsSucceed()
                } else {
                    requestPermissionsFailure()
                }
            }
    }

    /**
     * Writes each page's final image to the album as JPEG on IO and collects the index of every
     * page that fails. A page fails when its path is empty, is not an image, or save2Album returns
     * null. Example: three pages where the second has no path give failSaveIndex ["1"], so the
     * failure toast shows even though two images were saved.
     */
    private fun save() {
        CardBagButtonEvent(CardBagButtonEvent.Companion.Function.SAVE_ALBUM).report()
        this.lifecycleScope.launch(Dispatchers.Main) {
            val failSaveIndex = arrayListOf<String>()
            withContext(Dispatchers.IO) {
                mPicPaths.forEachIndexed { index, image ->
                    val path = image.ocrPage.finalImage?.path
                    if (path.isNullOrEmpty() || !ImageUtils.isImage(path) ||
                        ImageUtils.save2Album(ImageUtils.getBitmap(path), Bitmap.CompressFormat.JPEG) == null
                    ) {
                        failSaveIndex.add("" + index)
                    }
                }

                // Toasts are posted back on Main, after all pages have been tried.
                withContext(Dispatchers.Main) {
                    if (failSaveIndex.isEmpty()) {
                        ToastInstanceUtils.showToast(StringUtils.getString(R.string.card_detail_toast_save_success))
                    } else {
                        ToastInstanceUtils.showToast(StringUtils.getString(R.string.card_detail_toast_save_failed))
                    }
                }
            }
        }
    }


    /**
     * Stores the two shown values under the keys belonging to the document's subtype, then
     * serialises the whole map into cardInfo. The database write runs on IO in lifecycleScope and
     * is not awaited.
     */
    private fun saveContent() {
        when (mOcrDocument!!.subType) {
            OcrSubType.idCard.name -> {
                mContentMap["姓名"] = vb.content1.text.toString()
                mContentMap["公民身份号码"] = vb.content2.text.toString()
            }

            OcrSubType.bankCard.name -> {
                mContentMap["银行名称"] = vb.content1.text.toString()
                mContentMap["银行卡号"] = vb.content2.text.toString()
            }

            OcrSubType.singleHouseHold.name, OcrSubType.houseHold.name -> {
                mContentMap["户主姓名"] = vb.content1.text.toString()
                mContentMap["户号"] = vb.content2.text.toString()
            }

            OcrSubType.driveLicense.name -> {
                mContentMap["姓名"] = vb.content1.text.toString()
                mContentMap["证号"] = vb.content2.text.toString()
            }

            OcrSubType.drivePermit.name -> {
                mContentMap["所有人"] = vb.content1.text.toString()
                mContentMap["号牌号码"] = vb.content2.text.toString()
            }

            OcrSubType.passport.name -> {
                mContentMap["姓名"] = vb.content1.text.toString()
                mContentMap["有效期限"] = vb.content2.text.toString()
            }
        }

        // The whole map is saved, not just the two edited keys, so every other recognised key is
        // kept in cardInfo. Subtypes with no branch above re-save the map unchanged.
        mOcrDocument!!.cardInfo = GsonUtils.toJson(mContentMap)
        lifecycleScope.launch(Dispatchers.IO) {
            mDocRepo.upsertDocument(mOcrDocument!!)
        }
    }

    /**
     * A null document and the six types without text fields hide both copy buttons. Every other
     * type shows the hide toggle, and shows the copy buttons only while values are unmasked.
     */
    private fun setCopy() {
        if (mOcrDocument == null || mOcrDocument?.subType in listOf(
                OcrSubType.singleCard.name,
                OcrSubType.cet.name,
                OcrSubType.businessLicenseA4.name,
                OcrSubType.businessLicenseA3.name,
                OcrSubType.degree.name,
                OcrSubType.diploma.name,
            )
        ) {
            vb.content1Copy.visibility = View.GONE
            vb.content2Copy.visibility = View.GONE
        } else {
            vb.imgHidden.visibility = View.VISIBLE
            vb.content1Copy.visibility = if (mIsHide) View.GONE else View.VISIBLE
            vb.content2Copy.visibility = if (mIsHide) View.GONE else View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    fun setTitle() {
        when (mOcrDocument!!.subType) {
            OcrSubType.singleCard.name -> {
                vb.content1Ly.visibility = View.GONE
                vb.content2Ly.visibility = View.GONE
                vb.icon.setImageResource(R.drawable.icon_universal_card_80)
            }

            OcrSubType.idCard.name -> {
                vb.content1Title.text = nameStr + "："
                vb.content2Title.text = idCardNumStr + "："
                // Name and ID number use different Desensitization helpers, getIdCardName and
                // getBankNum.
                if (mContentMap.containsKey("姓名")) {
                    if (mIsHide) {
                        vb.content1.text = Desensitization.getIdCardName(mContentMap["姓名"].toString())
                    } else {
                        vb.content1.text = mContentMap["姓名"].toString()
                    }
                }
                if (mContentMap.containsKey("公民身份号码")) {
                    if (mIsHide) {
                        vb.content2.text = Desensitization.getBankNum(mContentMap["公民身份号码"].toString())
                    } else {
                        vb.content2.text = mContentMap["公民身份号码"].toString()
                    }
                }
                vb.content1Ly.visibility = View.VISIBLE
                vb.content2Ly.visibility = View.VISIBLE
                vb.icon.setImageResource(R.drawable.icon_identity_card_80)
            }

            OcrSubType.bankCard.name -> {
                vb.content1Title.text = bankNameStr + "："
                vb.content2Title.text = bankCardNumStr + "："
                if (mContentMap.containsKey("银行名称")) {
                    if (mIsHide) {
                        vb.content1.text = Desensitization.getBankName(mContentMap["银行名称"].toString())
                    } else {
                        vb.content1.text = mContentMap["银行名称"]
                    }
                }
                if (mContentMap.containsKey("银行卡号")) {
                    if (mIsHide) {
                        vb.content2.text = Desensitization.getBankNum(mContentMap["银行卡号"].toString())
                    } else {
                        vb.content2.text = mContentMap["银行卡号"].toString()
                    }
                }
                vb.content1Ly.visibility = View.VISIBLE
                vb.content2Ly.visibility = View.VISIBLE
                vb.icon.setImageResource(R.drawable.icon_bank_card_80)
            }

            OcrSubType.cet.name -> {
                vb.content1Ly.visibility = View.GONE
                vb.content2Ly.visibility = View.GONE
                vb.icon.setImageResource(R.drawable.icon_cet_card)
            }

            OcrSubType.singleHouseHold.name, OcrSubType.houseHold.name -> {
                vb.content1Title.text = householdHeadNameStr + "："
                vb.content2Title.text = householdNumStr + "："
                if (mContentMap.containsKey("户主姓名")) {
                    if (mIsHide) {
                        vb.content1.text = Desensitization.getIdCardName(mContentMap["户主姓名"].toString())
                    } else {
                        vb.content1.text = mContentMap["户主姓名"]
                    }
                }
                if (mContentMap.containsKey("户号")) {
                    if (mIsHide) {
                        vb.content2.text = Desensitization.getBankNum(mContentMap["户号"].toString())
                    } else {
                        vb.content2.text = mContentMap["户号"]
                    }
                }
                vb.content1Ly.visibility = View.VISIBLE
                vb.content2Ly.visibility = View.VISIBLE
                vb.icon.setImageResource(R.drawable.icon_household_card_80)
            }

            OcrSubType.driveLicense.name -> {
                vb.content1Title.text = nameStr + "："
                vb.content2Title.text = driveNumStr + "："
                if (mContentMap.containsKey("姓名")) {
                    if (mIsHide) {
                        vb.content1.text = Desensitization.getIdCardName(mContentMap["姓名"].toString())
                    } else {
                        vb.content1.text = mContentMap["姓名"]
                    }
                }
                if (mContentMap.containsKey("证号")) {
                    if (mIsHide) {
                        vb.content2.text = Desensitization.getBankNum(mContentMap["证号"].toString())
                    } else {
                        vb.content2.text = mContentMap["证号"]
                    }
                }
                vb.content1Ly.visibility = View.VISIBLE
                vb.content2Ly.visibility = View.VISIBLE
                vb.icon.setImageResource(R.drawable.icon_drivinglicence_card_80)
            }

            OcrSubType.drivePermit.name -> {
                vb.content1Title.text = ownerStr + "："
                vb.content2Title.text = licensePlateNumStr + "："
                if (mContentMap.containsKey("所有人")) {
                    if (mIsHide) {
                        vb.content1.text = Desensitization.getIdCardName(mContentMap["所有人"].toString())
                    } else {
                        vb.content1.text = mContentMap["所有人"]
                    }
                }
                if (mContentMap.containsKey("号牌号码")) {
                    if (mIsHide) {
                        vb.content2.text = Desensitization.getBankNum(mContentMap["号牌号码"].toString())
                    } else {
                        vb.content2.text = mContentMap["号牌号码"]
                    }
                }
                vb.content1Ly.visibility = View.VISIBLE
                vb.content2Ly.visibility = View.VISIBLE
                vb.icon.setImageResource(R.drawable.icon_drivinglicense_card_80)
            }

            OcrSubType.passport.name -> {
                vb.content1Title.text = nameStr + "："
                vb.content2Title.text = expiryDateStr + "："
                if (mContentMap.containsKey("姓名")) {
                    if (mIsHide) {
                        vb.content1.text = Desensitization.getIdCardName(mContentMap["姓名"].toString())
                    } else {
                        vb.content1.text = mContentMap["姓名"]
                    }
                }
                // The surname and given name are joined only when both keys exist and the
                // full-name value renders as empty. If the full-name key is absent, toString on
                // null gives the text "null", so this branch is skipped. Example: surname "A",
                // given name "B" and an empty full name show "AB".
                if (mContentMap.containsKey("姓") && mContentMap.containsKey("名") &&
                    mContentMap["姓名"].toString().isEmpty()
                ) {
                    if (mIsHide) {
                        vb.content1.text =
                            Desensitization.getIdCardName("${mContentMap["姓"]}${mContentMap["名"]}")
                    } else {
                        vb.content1.text = "${mContentMap["姓"]}${mContentMap["名"]}"
                    }
                }

                // The expiry value is shown as-is in both the masked and the unmasked state.
                if (mContentMap.containsKey("有效期限")) {
                    if (mIsHide) {
                        vb.content2.text = mContentMap["有效期限"].toString()
                    } else {
                        vb.content2.text = mContentMap["有效期限"]
                    }
                }
                vb.content1Ly.visibility = View.VISIBLE
                vb.content2Ly.visibility = View.VISIBLE
                vb.icon.setImageResource(R.drawable.icon_passport_card_80)
            }

            OcrSubType.businessLicenseA4.name -> {
                vb.content1Ly.visibility = View.GONE
                vb.content2Ly.visibility = View.GONE
                vb.icon.setImageResource(R.drawable.icon_bl_a4_card_80)
            }

            OcrSubType.businessLicenseA3.name -> {
                vb.content1Ly.visibility = View.GONE
                vb.content2Ly.visibility = View.GONE
                vb.icon.setImageResource(R.drawable.icon_bl_a3_card_80)
            }

            OcrSubType.degree.name -> {
                vb.content1Ly.visibility = View.GONE
                vb.content2Ly.visibility = View.GONE
                vb.icon.setImageResource(R.drawable.icon_degree_card_80)
            }

            OcrSubType.diploma.name -> {
                vb.content1Ly.visibility = View.GONE
                vb.content2Ly.visibility = View.GONE
                vb.icon.setImageResource(R.drawable.icon_diploma_card_80)
            }

            else -> {
                vb.content1Ly.visibility = View.GONE
                vb.content2Ly.visibility = View.GONE
                vb.icon.setImageResource(R.drawable.icon_universal_card_80)
            }
        }
    }

    /**
     * Sets the starting visibility. The six types without text fields show the explain view and no
     * hide toggle; the others show the placeholder and the hide toggle, with the edit layouts
     * closed. The edit button starts hidden in both cases and appears only through the hide
     * toggle.
     */
    private fun setView() {
        vb.imgHidden.visibility = View.GONE
        vb.cancel.visibility = View.GONE
        vb.sure.visibility = View.GONE

        if (mOcrDocument?.subType in listOf(
                OcrSubType.singleCard.name,
                OcrSubType.cet.name,
                OcrSubType.businessLicenseA4.name,
                OcrSubType.businessLicenseA3.name,
                OcrSubType.degree.name,
                OcrSubType.diploma.name,
            )
        ) {
            vb.explain.visibility = View.VISIBLE
            vb.nullView.visibility = View.GONE //占位
            vb.compile.visibility = View.GONE
            vb.imgHidden.visibility = View.GONE
        } else {
            vb.explain.visibility = View.GONE
            vb.nullView.visibility = View.VISIBLE
            vb.content1EditLy.visibility = View.GONE
            vb.content2EditLy.visibility = View.GONE
            vb.compile.visibility = View.GONE
            vb.imgHidden.visibility = View.VISIBLE
        }
    }

    /**
     * Stops recognition. It clears AppConfig's work state, cancels all work under the recognition
     * tag, resets the running ids to an empty array, and hides the loading view.
     */
    fun workCancel() {
        AppConfig.setWorkState(null)
        WorkManager.getInstance(this).cancelAllWorkByTag(RecWorkManager.getWorkTag())
        RecWorkManager.setRunningIds(IntArray(0))
        hideLoading()
    }

    /**
     * System back goes through back(), the same path as the title bar, so both report the event
     * and return the same result.
     */
    override fun handleOnBack() {
        back()
    }

    /**
     * Always returns RESULT_OK with the result field set to "true" before finishing.
     */
    private fun back() {
        reportToAll(EventReportAllUtils.Moudle.top_bar, EventReportAllUtils.Name.back)
        val result = CardDetailActivityResultContract.Companion.Result()
        result.result = "true"
        setResult(Activity.RESULT_OK, result.toIntent())
        finish()
    }

    /**
     * Both launchers are property initialisers, so they are registered during construction, before
     * the activity starts, as the activity result API requires. Their callbacks ignore the result.
     */
    private val scanCopyActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    val mCardCompressActivity =
        registerForActivityResult(CardCompressActivityResultContract()) {}

    /**
     * Each label is looked up once, when the companion object is first used, and the same strings
     * are reused afterwards.
     */
    companion object {
        val nameStr: String = StringUtils.getString(R.string.card_detail_name)
        val householdHeadNameStr = StringUtils.getString(R.string.card_detail_household_head_name)
        val idCardNumStr: String = StringUtils.getString(R.string.card_detail_id_card_num)
        val bankNameStr: String = StringUtils.getString(R.string.card_detail_bank_name)
        val bankCardNumStr: String = StringUtils.getString(R.string.card_detail_bank_card_num)
        val householdNumStr: String = StringUtils.getString(R.string.card_detail_household_num)
        val driveNumStr: String = StringUtils.getString(R.string.card_detail_drive_num)
        val ownerStr: String = StringUtils.getString(R.string.card_detail_owner)
        val licensePlateNumStr: String = StringUtils.getString(R.string.card_detail_license_plate_num)
        val surnameStr: String = StringUtils.getString(R.string.card_detail_surname)
        val givenNameStr: String = StringUtils.getString(R.string.card_detail_given_name)
        val expiryDateStr: String = StringUtils.getString(R.string.card_detail_expiry_date)
    }

    /**
     * Handles three message types on Main. Type 2 parses message as an Int for the progress view,
     * so it must be non-null and numeric. Type 9 runs eventResult on IO, and type 27 cancels the
     * work. Any other type throws IllegalStateException, so every MessageEvent posted while this
     * screen is registered must be 2, 9 or 27.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (val type = event.type) {
            2 -> {
                setCurrent(-1, event.message!!.toInt(), mOcrPages.size)
            }

            9 -> {
                this.lifecycleScope.launch(Dispatchers.IO) {
                    eventResult()
                }
            }

            27 -> {
                lifecycleScope.launch {
                    // withResumed waits until the activity is resumed, so the cancel and the toast
                    // happen while the screen is in front.
                    withResumed {
                        workCancel()
                        ToastInstanceUtils.showToast(StringUtils.getString(R.string.card_detail_toast_update_app))
                    }
                }
            }

            else -> throw IllegalStateException("Unexpected value: $type")
        }
    }

    /**
     * Because the subscription is sticky, the last posted AccountEvent2 is delivered right at
     * registration in onCreate. Invalidation and login events are removed after handling so they
     * are not delivered again; a logout event is left sticky.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAccountNumberEvent(event: AccountEvent2) {
        when (event) {
            is AccountInvalidatedEvent -> {
                EventBus.getDefault().removeStickyEvent(event)
                LoginRouter.launchLogin(this, "ACCOUNT_INVALIDATED", true)
            }

            is AccountLoginEvent -> {
                EventBus.getDefault().removeStickyEvent(event)
                lifecycleScope.launch(Dispatchers.Main) {
                    // The VIP state is refreshed first, and the VIP page opens only after that
                    // call returns, inside the same coroutine.
                    VipManager.userVipStateRefresh()
                    VipManager.openVipPage(this@CardDetailActivity)
                }
            }

            is AccountLogoutEvent -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    VipManager.userVipStateRefresh()
                }
            }

            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccessEvent(event: PaySuccessEvent) {

    }

    /**
     * Unregisters before super.onDestroy so no event reaches the activity while it is being torn
     * down.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    // region 以下是权限回调
    /**
     * 授权失败
     */
    fun requestPermissionsFailure() {
        // A refusal only hides the purpose notice; nothing is saved.
        vb.permissionPurpose.visibility = View.GONE
    }

    /**
     * 授权成功
     */
    fun requestPermissionsSucceed() {
        // The notice is hidden before save starts writing the images to the album.
        vb.permissionPurpose.visibility = View.GONE
        save()
    }
    // endregion
}
