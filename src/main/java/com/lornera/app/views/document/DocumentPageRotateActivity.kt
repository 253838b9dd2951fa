/*
 * Lets the user rotate pages of one document in 90-degree steps and then writes that rotation into
 * the stored images and records. onCreate reads the document id and optional page ids from the
 * launch intent and loads the document on the IO dispatcher. getData then builds one PageRotate
 * per page, and initView wires the grid, the selection bar and the rotate and complete buttons on
 * the UI thread. Rotate taps only change PageRotate.rotate in memory; the complete button clears
 * recognition results for each rotated page, rotates its images and crop and border coordinates,
 * then saves its detail and page. The activity finishes with a Result carrying false when the
 * document is missing and true after the complete work.
 */
package com.lornera.app.views.document

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityDocumentPageRotateBinding
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.utils.CoordsCodec
import com.lornera.app.views.document.adapter.DocumentPageRotateAdapter
import com.lornera.app.views.document.contract.DocumentPageRotateActivityResultContract
import com.lornera.app.views.edit.bean.DocBorderBean
import com.lornera.app.views.edit.bean.DocBorderResult
import com.lornera.app.views.edit.bean.DocLineSegBean
import com.lornera.app.views.recognition.bean.PageRotate
import com.lornera.app.vip.bean.FunctionName
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.bean.BoxDetectionResult
import com.lornera.common.bean.DocBorder
import com.lornera.common.utils.BitmapEngine
import com.lornera.common.utils.BorderUtils
import com.lornera.common.utils.NameUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import com.lornera.lib_database.type.OcrDocType
import app.imageprocess.ImageEngine2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the adapter's listener, so item taps arrive through onSelect.
 */
class DocumentPageRotateActivity : BaseBindingActivity<ActivityDocumentPageRotateBinding>(), DocumentPageRotateAdapter.AdapterListener {

    /**
     * Document whose pages are shown; set from the intent in onCreate before any repository query.
     */
    private var mDocId: Long = 0
    /**
     * Pages chosen by the caller; when this list is empty, getData loads every page of the
     * document instead.
     */
    private var mPageIdArray:ArrayList<HandlePageId> = ArrayList()
    private var mAdapter: DocumentPageRotateAdapter? = null
    private var mGridLayoutManager: GridLayoutManager? = null

    /**
     * One entry per shown page, in grid order. getData replaces it wholesale before initView hands
     * it to the adapter, so positions here match adapter positions.
     */
    internal var mDataArray:MutableList<PageRotate> = mutableListOf()
    /**
     * Null until the IO load in onCreate finishes; initView only runs after a non-null load, which
     * the complete handler relies on when it uses !!.
     */
    internal var mDoc: OcrDocument? = null

    private val mDocRepo get() = DBDocRepo
    internal val mPageRepo get() = DBPageRepo
    internal val mDetailRepo get() = DBDetailRepo

    /**
     * Positions in mDataArray that are selected; its size compared with mDataArray.size decides
     * whether the title offers select all or deselect all.
     */
    private var mSelectedIndex:ArrayList<Int> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setNavBarColor(window, ColorUtils.getColor(R.color.color_FFF3F6FF))
        val param = DocumentPageRotateActivityResultContract.Companion.Param.fromIntent(intent)
        mDocId = param.docId
        mPageIdArray = param.pageIdArray
        // The loading view stays up until getData's callback or the failure branch hides it.
        showLoading(false)
        lifecycleScope.launch(Dispatchers.IO) {
            // 读取数据
            mDoc = mDocRepo.queryDocument(mDocId)
            // A missing document ends the screen at once. The result code is still RESULT_OK, and
            // the false flag inside the Result intent carries the failure.
            if (mDoc!=null){
                getData {
                    hideLoading()
                    // 初始化页面
                    initView()
                }
            } else {
                // View and result work is posted to the main thread because this block runs on the
                // IO dispatcher.
                ThreadUtils.runOnUiThread {
                    hideLoading()
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.local_data_fail))
                    val intent = DocumentPageRotateActivityResultContract.Companion.Result(false).toIntent()
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    /**
     * 获取数据
     */
    private suspend fun getData(callBack:()->Unit) {
        // Builds pages and details as parallel lists. A page is added only together with the first
        // of its details, so index i in both lists always refers to the same page.
        val pages= mutableListOf<OcrPage>()
        val details= mutableListOf<OcrPageDetail>()
        // Caller-given ids are looked up one by one in their given order. An id whose page is gone
        // or has no detail is skipped instead of failing the load.
        if (mPageIdArray.isNotEmpty()) {
            mPageIdArray.forEach {
                val page = mPageRepo.getPageById(it.pageId)
                val detailList = mDetailRepo.findPageDetails(it.pageId)
                if (page != null && detailList.isNotEmpty()) {
                    pages.add(page)
                    details.add(detailList[0])
                }
            }
        } else {
            // Without ids, every page of the document is taken, again dropping pages that have no
            // detail.
            val liveDataList = mPageRepo.getPagesByDocId(mDocId)
            liveDataList.forEach { page ->
                val detailList = mDetailRepo.findPageDetails(page.id)
                if (detailList.isNotEmpty()) {
                    pages.add(page)
                    details.add(detailList[0])
                }
            }
        }
        // Each index goes into mSelectedIndex as its entry is built, so every loaded page starts
        // counted as selected; for 5 pages mSelectedIndex holds 0 to 4.
        val list = mutableListOf<PageRotate>()
        pages.forEachIndexed { index, ocrPage ->
            list.add(PageRotate(ocrPage, details[index], null, 0, true))
            mSelectedIndex.add(index)
        }
        mDataArray = list
        // The callback touches views, so it is posted to the UI thread after mDataArray has been
        // assigned.
        ThreadUtils.runOnUiThread {
            callBack()
        }
    }

    /**
     * 初始化页面
     */
    internal fun initView() {
        // A back tap reports an analytics event and then defers to handleOnBack.
        vb.titleBar.setBackClick {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page_name ="select_document",
                    page_element = "close",
                    page_module = "choose_bar"
                )
            )
            handleOnBack()
        }
        // Switches between select all and deselect all depending on whether any page is
        // unselected. With 3 of 5 selected it selects all 5; with 5 of 5 it clears everything.
        vb.titleBar.setRightTxClick {
            if(mSelectedIndex.size<mDataArray.size){
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page_element = "select_all",
                        page_module = "choose_bar"
                    )
                )
                // Cleared first so that re-adding every index cannot leave duplicates.
                mSelectedIndex.clear()
                mDataArray.forEachIndexed { index, pageRotate ->
                    pageRotate.isSelected = true
                    mSelectedIndex.add(index)
                }
            } else{
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page_element = "deselect_all",
                        page_module = "choose_bar"
                    )
                )
                mSelectedIndex.clear()
                mDataArray.forEachIndexed { index, pageRotate ->
                    pageRotate.isSelected = false
                }
            }
            // A full refresh is used because every item's selection may have changed; the title
            // and bottom buttons are then recomputed from the new count.
            mAdapter?.notifyDataSetChanged()
            initTitleData()
            initBottomIcon()
        }

        // 初始化图片列表
        mGridLayoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        vb.ry.layoutManager = mGridLayoutManager
        // The item view cache is sized to the page count, so views of scrolled-off items are kept.
        vb.ry.setItemViewCacheSize(mDataArray.size)
        mAdapter = DocumentPageRotateAdapter(this, this, lifecycleScope, mDataArray,this)
        vb.ry.adapter = mAdapter
        vb.ry.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView:RecyclerView, newState:Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The adapter is told the current scroll state on every change.
                mAdapter?.SCROLL_STATE = newState
                // When scrolling stops, the visible range is widened by one item on each side,
                // clamped to the list ends. Items whose path fails ImageEngine2.isValidImageFile
                // are re-bound with payload 0; for example, visible 4..9 in 20 items checks 3..10.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val firstPosition = mGridLayoutManager!!.findFirstVisibleItemPosition()
                    val lastPosition = mGridLayoutManager!!.findLastVisibleItemPosition()
                    val startVisible = if (firstPosition > 0) firstPosition - 1 else firstPosition
                    val endVisible = if (lastPosition<mDataArray.size-1) lastPosition+1 else lastPosition
                    // If the widened range is a single position, that item is re-bound without the
                    // path check.
                    if(endVisible>startVisible) {
                        for( i in startVisible..endVisible) {
                            // 加载新屏图片
                            val path = mDataArray[i].path
                            if(!ImageEngine2.isValidImageFile(path)) {
                                mAdapter?.notifyItemChanged(i, 0)
                            }
                        }
                    } else {
                        // 加载新屏图片
                        mAdapter?.notifyItemChanged(startVisible, 0)
                    }
                }
            }

            override fun onScrolled(recyclerView:RecyclerView, dx:Int, dy:Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })

        // 左旋管理
        vb.leftLy.setOnClickListener {
            // Left rotation subtracts 90 from each selected page and wraps -360 to 0. Together
            // with the right-hand handler, this keeps rotate a multiple of 90 within -270..270.
            mDataArray.forEach {
                if(it.isSelected) {
                    it.rotate -= 90
                    if(it.rotate == -360) {
                        it.rotate = 0
                    }
                }
            }
            // Only memory changes here; files and the database are untouched until the complete
            // button is pressed.
            mAdapter?.refresh(mDataArray)
        }

        // 右旋管理
        vb.rightLy.setOnClickListener {
           mDataArray.forEach {
                if(it.isSelected) {
                    // Mirrors the left handler, adding 90 and wrapping 360 to 0.
                    it.rotate += 90
                    if(it.rotate == 360) {
                        it.rotate = 0
                    }
                }
            }
            mAdapter?.refresh(mDataArray)
        }

        // 完成：应用旋转并保存
        vb.btnComplete.setOnClickListener {
            // The work runs on the IO dispatcher, and the Main continuation hides loading and
            // finishes only after every page has been handled.
            showLoading(false)
            lifecycleScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    // Pages whose net rotation is 0 are skipped entirely, leaving their files and
                    // records unchanged.
                    mDataArray.forEach { rotate ->
                        if (rotate.rotate == 0) {
                            return@forEach
                        }
                        // Negative angles become their equivalent in 0..270, so -90 becomes 270
                        // and later sums only need an upper wrap.
                        rotate.rotate = if (rotate.rotate >= 0f) rotate.rotate else rotate.rotate + 360
                        // OCR and quality image paths are emptied and results of the listed
                        // functions are cleared, since those outputs belong to the old
                        // orientation.
                        rotate.page.ocrPath = ""
                        rotate.detail.qualityImgPath = ""
                        rotate.detail.qualityImgPaths = ""
                        DBRepoOperationService.clearRecResult(
                            mDoc!!, rotate.page, rotate.detail, listOf(
                                FunctionName.flow_image_rm_water_mark,
                                FunctionName.flow_image_rm_hand_write,
                                FunctionName.flow_image_rec_text,
                                FunctionName.en_rec_hand,
                                FunctionName.en_picture_to_word,
                                FunctionName.en_picture_to_excel
                            )
                        )
                        var isRotate = false
                        var isSourceRotated = false
                        // Card documents keep rotate flags and image paths as encoded lists in
                        // rotateFlags, imagePaths and thumbPaths. Other types use the single
                        // rotateFlag, imagePath and thumbPath fields, hence the two branches.
                        val isCardBlack = mDoc!!.docType == OcrDocType.card.name
                        // Width and height are read before any image is rotated, so the coordinate
                        // rotation below uses the source image's pre-rotation size.
                        val ints = BitmapEngine.getWidthHeight(rotate.page.imagePath)
                        if (isCardBlack) {
                            // Only the first value of rotateFlags is used; a missing or empty list
                            // counts as 0.
                            var rotateFg = 0
                            val rotateFlags =  rotate.detail.rotateFlags
                            if (!rotateFlags.isNullOrEmpty()) {
                                val intList = CoordsCodec.parseIntList(rotateFlags)
                                if (!intList.isNullOrEmpty()) {
                                    rotateFg = intList[0]
                                }
                            }
                            // The stored flag is in quarter turns. Times 90 plus the new angle
                            // gives the total for source images, wrapped once: a flag of 3 with
                            // rotate 180 gives 270 + 180 = 450, then 90.
                            rotateFg *= 90
                            rotateFg += rotate.rotate
                            if(rotateFg>=360) {
                                rotateFg -= 360
                            }
                            // 旋转源图
                            isSourceRotated = ImageEngine2.rotateImage(rotate.page.imagePath, rotateFg, true)
                            val imagePaths = rotate.detail.imagePaths
                            if (!imagePaths.isNullOrEmpty()) {
                                val splitNonEmpty = CoordsCodec.splitNonEmpty(imagePaths)
                                // Other listed images get the same angle. An entry equal to the
                                // page's source path is skipped, so that file is not rotated
                                // twice.
                                splitNonEmpty.forEach { path ->
                                    if(path!=rotate.page.imagePath) {
                                        isRotate =
                                            ImageEngine2.rotateImage(path, rotateFg, true)
                                    }
                                }
                            }

                            // 旋转缩略图
                            if(ImageEngine2.isValidImageFile(rotate.page.thumbPath)) {
                                isRotate = ImageEngine2.rotateImage(rotate.page.thumbPath, rotate.rotate, false)
                            }
                            val thumbPaths = rotate.detail.thumbPaths
                            if (!thumbPaths.isNullOrEmpty()) {
                                val splitNonEmpty = CoordsCodec.splitNonEmpty(thumbPaths)
                                // Listed thumbnails equal to the page thumbnail are skipped for
                                // the same reason.
                                splitNonEmpty.forEach { path ->
                                    if(path!=rotate.page.thumbPath) {
                                        isRotate =
                                            ImageEngine2.rotateImage(path, rotate.rotate, false)
                                    }
                                }
                            }

                            // 裁剪状态
                            val cropStates =rotate.detail.cropStates
                            // Crop states are JSON with a coords array of coordinate strings. Each
                            // 8-value quad is rotated using the source size and combined angle;
                            // other entries are dropped.
                            if (!cropStates.isNullOrEmpty()&&cropStates!="null") {
                                try {
                                    val jsonObject = JSONObject(cropStates)
                                    val resultJson = JSONObject()
                                    if(jsonObject.has("coords")) {
                                        val jsonArray = JSONArray()
                                        val jsonCoordsArray = jsonObject.getJSONArray("coords")
                                        val length = jsonCoordsArray.length()
                                        for (i in 0 until length) {
                                            val coords = jsonCoordsArray.getString(i)
                                            if(coords.isNullOrEmpty()||coords=="null"){
                                                continue
                                            }
                                            val pointList = BorderUtils.coordStringToPointList(coords)!!
                                            val coordsList = BorderUtils.pointListToCoordList(pointList)
                                            if (coordsList.size == 8) {
                                                val rotateBorders = BorderUtils.rotateBorders(coordsList, ints[0], ints[1], rotateFg)
                                                val coordsListToString = BorderUtils.coordsListToString(rotateBorders)
                                                jsonArray.put(coordsListToString)
                                            }
                                        }

                                        // If no quad survived, a single empty string is stored,
                                        // the same shape as the JSONException fallback.
                                        if (jsonArray.length() == 0) {
                                            jsonArray.put("")
                                        }
                                        resultJson.put("coords", jsonArray)
                                        // The same rotated JSON is written to both cropStates and
                                        // borderResults.
                                        rotate.detail.cropStates = resultJson.toString()
                                        rotate.detail.borderResults = resultJson.toString()
                                    }
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                    // Unparseable JSON resets both fields to one empty coords
                                    // entry instead of keeping coordinates for the old
                                    // orientation.
                                    rotate.detail.cropStates = "{\"coords\":[\"\"]}"
                                    rotate.detail.borderResults = "{\"coords\":[\"\"]}"
                                }
                            }
                        } else {
                            // Uses the same quarter-turn sum and single wrap as the card branch,
                            // taken here from the scalar rotateFlag.
                            var rotateFg = rotate.detail.rotateFlag
                            rotateFg *= 90
                            rotateFg += rotate.rotate
                            if(rotateFg>=360) {
                                rotateFg -= 360
                            }
                            // 旋转源图
                            isSourceRotated = ImageEngine2.rotateImage(rotate.page.imagePath, rotateFg, true)
                            // 旋转缩略图
                            if(ImageEngine2.isValidImageFile(rotate.page.thumbPath)) {
                                isRotate = ImageEngine2.rotateImage(rotate.page.thumbPath, rotate.rotate, false)
                            }
                            // Detail images are rotated only when they are files separate from the
                            // page's own, again avoiding a double rotation of a shared file.
                            if(rotate.page.imagePath!=rotate.detail.imagePath) {
                                if (ImageEngine2.isValidImageFile(rotate.detail.imagePath)) {
                                    isRotate =
                                        ImageEngine2.rotateImage(rotate.detail.imagePath!!, rotateFg, true)
                                }
                            }
                            if(rotate.page.thumbPath!=rotate.detail.thumbPath) {
                                if (ImageEngine2.isValidImageFile(rotate.detail.thumbPath)) {
                                    isRotate =
                                        ImageEngine2.rotateImage(rotate.detail.thumbPath!!, rotate.rotate, false)
                                }
                            }
                            // 裁剪状态
                            val cropStates = rotate.detail.cropState
                            // The single crop quad is rotated only when it yields exactly 8
                            // values; otherwise the stored string stays as it was.
                            if (!cropStates.isNullOrEmpty()&&cropStates!="null") {
                                val pointList = BorderUtils.coordStringToPointList(cropStates)!!
                                val coordsList = BorderUtils.pointListToCoordList(pointList)
                                if(coordsList.size == 8) {
                                    val rotateBorders = BorderUtils.rotateBorders(coordsList, ints[0], ints[1], rotateFg)
                                    val coordsListToString = BorderUtils.coordsListToString(rotateBorders)
                                    rotate.detail.cropState = coordsListToString
                                }
                            }

                            // 边框状态
                            val borderResult = rotate.detail.borderResult
                            if (!borderResult.isNullOrEmpty()&&borderResult!="null") {
                                // Border results are read as BoxDetectionResult. Borders without 8
                                // coords are dropped, and the line segments are rotated together
                                // with the same size and angle.
                                val nativeResult = GsonUtils.fromJson(borderResult, BoxDetectionResult::class.java)
                                if (nativeResult!=null){
                                    val docBorders = mutableListOf<DocBorder>()
                                    nativeResult.docBorders.forEach {
                                        if(it.coords.size ==8) {
                                            val rotateBorders = BorderUtils.rotateBorders(it.coords, ints[0], ints[1], rotateFg)
                                            val docBorder = DocBorder()
                                            docBorder.coords = ArrayList(rotateBorders)
                                            docBorder.type = it.type
                                            docBorder.score = it.score
                                            docBorders.add(docBorder)
                                        }
                                    }

                                    val rotateLineSegs =  BorderUtils.rotateDocLineSegs(nativeResult.docLineSegs, ints[0], ints[1], rotateFg)

                                    // The saved value is a DocBorderResult holding each rotated
                                    // border's coords with 0 as the second DocBorderBean argument,
                                    // plus the rotated line segments.
                                    val boxDetectionResult = DocBorderResult(docBorders.map {
                                        DocBorderBean(it.coords, 0)
                                    }, rotateLineSegs.map { DocLineSegBean(it.coords) })
                                    rotate.detail.borderResult = GsonUtils.toJson(boxDetectionResult)
                                }
                            }
                        }
                        // The final image is rotated only for pages with no watermark, seal,
                        // signature, text label or brush label; a null seal or signature counts as
                        // empty here.
                        if(FinalImageService.isFinalImageValid(rotate.page)) {
                            if(rotate.page.waterMark==null&&(rotate.page.seal?.isEmpty()!=false)&&(rotate.page.signature?.isEmpty()!=false)
                            &&rotate.page.textLabelResult==null&&rotate.page.brushLabelResult==null) {
                                if (ImageEngine2.isValidImageFile(rotate.page.finalImage?.path)) {
                                    // The final image gets rotate.rotate, not the combined angle.
                                    isRotate = ImageEngine2.rotateImage(rotate.page.finalImage!!.path!!, rotate.rotate, false)
                                    // The rotated final image gets a fresh name. When FileUtils.copy
                                    // returns true, the old file is deleted and the tag's
                                    // pageRotate is reset to 0.
                                    val pathName = NameUtils.getImgFinalPathName("")
                                    if (FileUtils.copy(rotate.page.finalImage?.path, pathName)) {
                                        FileUtils.delete(rotate.page.finalImage?.path)
                                        rotate.page.finalImage?.path = pathName
                                        rotate.page.finalImage?.imageTag?.pageRotate = 0
                                    }
                                }
                            }
                        }
                        // The detail and page are saved when the source image was rotated or
                        // the last other rotateImage call returned true.
                        if(isRotate || isSourceRotated) {
                            // The old flag was already folded into rotateFg for the source images,
                            // so it is zeroed before saving.
                            if(isCardBlack) {
                                rotate.detail.rotateFlags = "0"
                            } else {
                                rotate.detail.rotateFlag = 0
                            }
                            // 更新详情
                            mDetailRepo.saveDetail(rotate.detail)
                            // 更新 page
                            var j = 0
                            if(rotate.page.waterMark!=null) {
                                j = rotate.rotate
                            } else if(rotate.page.seal?.isEmpty()==false) {
                                j = rotate.rotate
                            } else if(rotate.page.signature?.isEmpty()==false) {
                                j = rotate.rotate
                            } else if(rotate.page.textLabelResult !=null||rotate.page.brushLabelResult!=null) {
                                j = rotate.rotate
                            }
                            rotate.page.pageRotate = j
                            mPageRepo.savePage(rotate.page)
                        }
                    }
                }
                // Back on the Main dispatcher, the Result reports true however many pages were
                // actually saved.
                hideLoading()
                val intent = DocumentPageRotateActivityResultContract.Companion.Result(true).toIntent()
                setResult(RESULT_OK, intent)
                finish()
            }
        }

        // The title and bottom buttons are set once here for the initial state, in which every
        // loaded page is selected.
        initTitleData()
        initBottomIcon()
    }

    // 初始化标题数据
    fun initTitleData() {
        // The title shows the selected count. The right action reads select all while some page is
        // unselected and deselect all otherwise.
        vb.titleBar.setCenterTitle(String.format(resources.getString(R.string.doc_proj_selected_count),mSelectedIndex.size))
        vb.titleBar.setRightTxVisibility(View.VISIBLE)
        if(mSelectedIndex.size<mDataArray.size) {
            vb.titleBar.setRightTx(resources.getString(R.string.action_bar_all_selector))
        } else {
            vb.titleBar.setRightTx(resources.getString(R.string.action_bar_un_all_selector))
        }
    }

    // 底部操作处理
    fun initBottomIcon() {
        // With nothing selected, both rotate buttons are greyed and disabled, so their handlers
        // cannot run on an empty selection.
        if(mSelectedIndex.size==0) {
            vb.imgLeft.setBackgroundResource(R.drawable.icon_page_left_rotation_unable)
            vb.imgRight.setBackgroundResource(R.drawable.icon_page_right_rotation_unable)
            vb.tvLeft.setTextColor(ColorUtils.getColor(R.color.color_999))
            vb.tvRight.setTextColor(ColorUtils.getColor(R.color.color_999))
            vb.leftLy.isEnabled = false
            vb.rightLy.isEnabled = false
        } else {
            vb.imgLeft.setBackgroundResource(R.drawable.icon_page_left_rotation)
            vb.imgRight.setBackgroundResource(R.drawable.icon_page_right_rotation)
            vb.tvLeft.setTextColor(ColorUtils.getColor(R.color.color_333))
            vb.tvRight.setTextColor(ColorUtils.getColor(R.color.color_333))
            vb.leftLy.isEnabled = true
            vb.rightLy.isEnabled = true
        }
    }

    override fun onSelect(position: Int) {
        // Toggles the tapped page and mirrors the change in mSelectedIndex. The item is re-bound
        // with its PageRotate as payload, and the title and bottom buttons follow the new count.
        mDataArray[position].isSelected = !mDataArray[position].isSelected
        if(mDataArray[position].isSelected) {
            mSelectedIndex.add(position)
        } else {
            if(mSelectedIndex.contains(position)) {
                mSelectedIndex.remove(position)
            }
        }
        mAdapter?.notifyItemChanged(position, mDataArray[position])
        initTitleData()
        initBottomIcon()
    }

}
