/*
 * Holds the state behind the ID photo editing screen: the chosen size, background, beauty and
 * clothes settings, and which selector panel is open. receiveIntentData (or the saved bundle) must
 * run before initData. initData either keeps the incoming settings or, for a document entry,
 * restores them from a stored page and seeds the image caches. The init* fields are the baseline
 * that hasChange compares against; export saves a new document, page and detail row, then makes
 * the exported settings the new baseline. The four tab actions flip one panel and hide the other
 * three through LiveData.
 */
package com.lornera.app.views.idphoto.vm

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import app.config.AppConfig
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.usercenter.repo.LoginRepo
import com.lornera.app.utils.OcrUtils
import com.lornera.app.views.edit.bean.CropBean
import com.lornera.app.views.edit.bean.TabFuncBean
import com.lornera.app.views.idphoto.bean.BeautyType
import com.lornera.app.views.idphoto.bean.BgColor
import com.lornera.app.views.idphoto.bean.ClothesGroupType
import com.lornera.app.views.idphoto.bean.ClothesType
import com.lornera.app.views.idphoto.bean.IdPhotoSizeCustomBean
import com.lornera.app.views.idphoto.bean.IdPhotoSizeDefaultBean
import com.lornera.app.views.idphoto.bean.SizeBean
import com.lornera.app.views.idphoto.bean.SizeType
import com.lornera.app.views.idphoto.bean.Units
import com.lornera.app.views.idphoto.contract.EditIdPhotoActivityResultContract
import com.lornera.app.views.idphoto.process.IdPhotoImageCacheManager
import com.lornera.app.views.idphoto.process.ImageInfo
import com.lornera.app.views.idphoto.repository.IdPhotoDetailRepo
import com.lornera.app.views.idphoto.repository.IdPhotoSizeRepo
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionInfoResult
import com.lornera.app.vip.bean.FunctionName
import com.lornera.app.vip.bean.VipCount
import vip.function.FunctionApi
import com.lornera.common.app.AppConfigs
import com.lornera.common.base.viewModel.BaseViewModel
import com.lornera.common.utils.PathUtils
import com.lornera.common.utils.TimeUtils
import com.lornera.lib_database.idPhoto.entity.IdPhotoDetail
import com.lornera.lib_database.idPhoto.entity.IdPhotoSize
import com.lornera.lib_database.type.CropButtonState
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrProcessType
import com.lornera.lib_database.type.OcrSubType
import com.lornera.app.views.idphoto.bgList
import com.lornera.app.views.idphoto.inchList
import com.lornera.app.views.idphoto.womanClothesList
import com.lornera.app.views.idphoto.testList
import com.lornera.app.views.idphoto.visaList
import com.lornera.app.views.idphoto.certificateList
import com.lornera.app.views.idphoto.getGroupType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditIdPhotoUIVm : BaseViewModel() {
    /**
     * While true, each tab click posts its TabId to showSwitchTabIgnoreDialog instead of toggling
     * a panel; the click is still reported.
     */
    var isFailState = false
    val showSizeSelectorView: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    val showBgSelectorView: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    val showBeautySelectorView: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    val showClothesSelectorView: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    val showTypesetView: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    val showDetectLoadView: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    /**
     * Emitted with Unit after every panel toggle, whichever panel changed.
     */
    val refreshSelectedStatus: MutableLiveData<Unit> by lazy {
        MutableLiveData()
    }

    /**
     * Emitted with Unit right after refreshSelectedStatus on every panel toggle.
     */
    val updateCurrentStatus: MutableLiveData<Unit> by lazy {
        MutableLiveData()
    }

    /**
     * Carries the tab the user tapped while isFailState is true.
     */
    val showSwitchTabIgnoreDialog:MutableLiveData<TabId> by lazy {
        MutableLiveData()
    }

    var isDetectComplete = false

    /**
     * Filled by getCountInfo on success and adjusted in place by updateCount; stays null until a
     * query succeeds.
     */
    var countInfo: FunctionInfoResult? = null

    /**
     * Chooses the initData path: DOC_DETAIL restores settings from the stored document, and any
     * other entry keeps the settings received from the intent.
     */
    var entry: EditIdPhotoActivityResultContract.Companion.Entry =
        EditIdPhotoActivityResultContract.Companion.Entry.CAMERA_CREATE

    private val dirRepo: DBDirRepo
        get() = DBDirRepo

    private val docRepo: DBDocRepo
        get() = DBDocRepo

    private val pageRepo: DBPageRepo
        get() = DBPageRepo

    /**
     * Falls back to 0L when there is no login result, so size queries and inserts then use user id
     * 0.
     */
    private val userId: Long
        get() {
            return LoginRepo.loginResult?.localUserId ?: 0L
        }

    /**
     * Source image path; initDataFromDoc overwrites it with the stored page's image path.
     */
    var imagePath = ""

    /**
     * Comes from the intent for a document entry; createDocPage replaces it with the id of each
     * newly created document.
     */
    var docId = 0L

    var docName = ""

    /**
     * Resolves against the application context, not an activity, and returns null if the resource
     * cannot be loaded.
     */
    private fun drawableOf(@DrawableRes id: Int): Drawable? {
        return ContextCompat.getDrawable(AppConfigs.applicationContext2, id)
    }

    /**
     * Returns the new page's id, not the document's. IdPhotoDetail rows are keyed by this page id,
     * which is why saveDoc stores it as pageId (its local is named docId) and initDataFromDoc looks
     * the detail up with page.id. Also sets docName and docId on this instance as a side effect.
     */
    private suspend fun createDocPage(hdPhoto: String): Long {
        docName = AppConfig.appName + " " + TimeUtils.nowString()
        val docType = OcrDocType.idPhoto
        val docSubType = OcrSubType.idPhotot
        // -1L means no folder was given, so the document goes into the user's root folder, which
        // is created if it does not exist.
        val finalParentDirId = if (dirId == -1L) {
            dirRepo.findOrCreateRootDir(userId).id
        } else {
            dirId
        }
        val doc = OcrUtils.createDocument(
            docName,
            docType,
            docSubType,
            finalParentDirId,
            OcrProcessType.IdPhoto.value
        )
        docId = doc.id
        // Exactly one page is built: the original imagePath, with the HD result as its cropped
        // image and a rotation of 0.
        val pages = listOf(
            CropBean(
                imagePath,
                null,
                null,
                cropButtonState = CropButtonState.all,
                direct = 0,
                cropImage = hdPhoto
            )
        )
        val (pages1, _) = OcrUtils.saveAllPage(
            doc.id,
            mutableListOf(docSubType),
            pages,
            0
        )
        // Matches the single page built above; the document row is saved before its page row.
        doc.pageCount = 1
        doc.createTime = TimeUtils.now()
        val page = pages1.first()
        docRepo.save(doc)
        pageRepo.savePage(page)

        return page.id
    }

    /**
     * -1L is the no-folder value that createDocPage checks for.
     */
    var dirId: Long = -1L

    var cameraMode = 1

    /**
     * Defaults to the first inch preset; receiveIntentData, initDataFromDoc or export can replace
     * it.
     */
    var initSizeBean: SizeBean = inchList.first()

    var initSizeType: SizeType = SizeType.inch

    /**
     * Prefers the blue entry of bgList and falls back to the first entry if blue is absent.
     */
    var initBgColor: BgColor = bgList.find { it.bgColor == BgColor.blue }?.bgColor
        ?: bgList.first().bgColor

    var initBeautyType: BeautyType = BeautyType.none

    var initClothesGroupType: ClothesGroupType = ClothesGroupType.woman

    /**
     * Index 0 always holds the "create new" placeholder once built; saved custom sizes follow,
     * newest first, and addCustomSize keeps the list at 20 entries at most.
     */
    private var _customSizeBeanList = mutableListOf<IdPhotoSizeCustomBean>()

    private val _idPhotoSizeRepo = IdPhotoSizeRepo
    private val _idPhotoDetailRepo = IdPhotoDetailRepo

    /**
     * Builds the list only on the first call: the placeholder (size 0x0, mm, dpi 0, maxSize -1),
     * then up to the sizes IdPhotoSizeRepo returns for this user with limit 20. If the repo
     * returns nothing, only the placeholder is stored, and later calls do not query again because
     * the list is no longer empty.
     */
    private suspend fun genCustomSizeList(): MutableList<IdPhotoSizeCustomBean> {
        if (_customSizeBeanList.isEmpty()) {
            val createSizeBean = IdPhotoSizeCustomBean(
                StringUtils.getString(R.string.id_photo_size_selector_view_custom_create_new),
                Pair(0, 0),
                Units.mm,
                0,
                -1,
                false,
                sizeType = SizeType.custom
            )
            _customSizeBeanList.add(createSizeBean)
            withContext(Dispatchers.IO) {
                _idPhotoSizeRepo.find(userId, 20).forEach {
                    // Only the exact string "mm" maps to millimetres; any other stored unit,
                    // including an unknown one, becomes px.
                    val units = if (it.units == "mm") {
                        Units.mm
                    } else {
                        Units.px
                    }
                    val sizeBean = IdPhotoSizeCustomBean(
                        "",
                        Pair(it.width, it.height),
                        units,
                        it.dpi,
                        it.maxSize,
                        false,
                        sizeType = SizeType.custom
                    )
                    _customSizeBeanList.add(sizeBean)
                }
            }
        }
        return _customSizeBeanList
    }

    // 从文档中还原参数
    private suspend fun initDataFromDoc(): Boolean {
        // Returns false when the document has no page or the page has no detail row; the detail is
        // looked up by page id, matching how saveDoc keys it.
        val page = pageRepo.getFirstPageByDocId(docId) ?: return false
        val idPhotoDetail = _idPhotoDetailRepo.findFirst(page.id) ?: return false
        imagePath = page.imagePath
        // initSizeType is set as soon as the type string matches, even if no preset then matches
        // sizeSubType. findLast picks the last preset whose size name equals the stored subtype.
        val sizeBean = when (idPhotoDetail.sizeType) {
            "inch" -> {
                initSizeType = SizeType.inch
                inchList.findLast { it.size.name == idPhotoDetail.sizeSubType }
            }

            "visa" -> {
                initSizeType = SizeType.visa
                visaList.findLast { it.size.name == idPhotoDetail.sizeSubType }
            }

            "test" -> {
                initSizeType = SizeType.test
                testList.findLast { it.size.name == idPhotoDetail.sizeSubType }
            }

            "certificate" -> {
                initSizeType = SizeType.certificate
                certificateList.findLast { it.size.name == idPhotoDetail.sizeSubType }
            }

            "custom" -> {
                initSizeType = SizeType.custom
                // An unknown unit string makes the custom size null, so the restore fails rather
                // than guessing a unit.
                val units = when (idPhotoDetail.sizeUnits) {
                    "mm" -> {
                        Units.mm
                    }

                    "px" -> {
                        Units.px
                    }

                    else -> {
                        null
                    }
                }
                val width = idPhotoDetail.sizeW
                val height = idPhotoDetail.sizeH
                val dpi = idPhotoDetail.dpi
                val maxSize = idPhotoDetail.maxSize
                if (width != null && height != null && units != null) {
                    IdPhotoSizeCustomBean("", Pair(width, height), units, dpi, maxSize, false)
                } else {
                    null
                }
            }

            else -> {
                null
            }
        }
        val bgColor = idPhotoDetail.bgColor
        // The stored color value is matched against these four backgrounds only; any other value
        // fails the restore.
        val bgBean = listOf(BgColor.white, BgColor.red, BgColor.blue, BgColor.grey).find {
            it.color == bgColor
        }
        val beautyType = when (idPhotoDetail.beautyType) {
            "none" -> {
                BeautyType.none
            }

            "default" -> {
                BeautyType.default_
            }

            else -> {
                null
            }
        }
        val clothesType = listOf(
            ClothesType.none, ClothesType.woman_9, ClothesType.woman_8, ClothesType.woman_73,
            ClothesType.woman_49, ClothesType.woman_29,
            ClothesType.man_48, ClothesType.man_6, ClothesType.man_1, ClothesType.man_4, ClothesType.man_22,
            ClothesType.girl_34, ClothesType.girl_38, ClothesType.girl_33,
            ClothesType.boy_14, ClothesType.boy_18, ClothesType.boy_17
        ).find {
            // saveDoc stores clothesType as the number's string. A non-numeric stored value makes
            // toInt throw NumberFormatException instead of returning false.
            it.num == idPhotoDetail.clothesType.toInt()
        }
        // 仅当全部参数都还原成功时才算成功
        var success = true
        // Each setting that did resolve is still written to its init field even when another one
        // fails, so a false result can leave a partial baseline.
        if (sizeBean != null) {
            initSizeBean = sizeBean
        } else {
            success = false
        }
        if (bgBean != null) {
            initBgColor = bgBean
        } else {
            success = false
        }
        if (beautyType != null) {
            initBeautyType = beautyType
        } else {
            success = false
        }
        if (clothesType != null) {
            initClothesType = clothesType
            initClothesGroupType = clothesType.getGroupType()
        } else {
            success = false
        }
        // 刷新当前设置的数据缓存
        if (success) {
            // The working cache and the export cache get identical arguments. A preset size is
            // passed as its mm description with Units.mm. A custom size passes its own description
            // and unit. Negative or missing dpi and maxSize fall back to 300 and 1024, so a custom
            // dpi of -1 becomes 300 while 350 stays 350.
            val imageInfo = ImageInfo(
                hdPath = idPhotoDetail.hdPhoto,
                typesetPath = idPhotoDetail.typesetPhoto,
                sdPath = idPhotoDetail.sdPhoto
            )
            IdPhotoImageCacheManager.setCache(
                imagePath,
                when (val bean = initSizeBean) {
                    is IdPhotoSizeDefaultBean -> bean.size.mmDesc
                    is IdPhotoSizeCustomBean -> bean.sizeDesc
                },
                when (val bean = initSizeBean) {
                    is IdPhotoSizeDefaultBean -> Units.mm
                    is IdPhotoSizeCustomBean -> bean.unit
                },
                (initSizeBean as? IdPhotoSizeCustomBean)?.dpi?.takeIf { it >= 0 } ?: 300,
                (initSizeBean as? IdPhotoSizeCustomBean)?.maxSize?.takeIf { it >= 0 } ?: 1024,
                initBgColor,
                initBeautyType,
                initClothesType,
                imageInfo
            )
            IdPhotoImageCacheManager.setExportCache(
                imagePath,
                when (val bean = initSizeBean) {
                    is IdPhotoSizeDefaultBean -> bean.size.mmDesc
                    is IdPhotoSizeCustomBean -> bean.sizeDesc
                },
                when (val bean = initSizeBean) {
                    is IdPhotoSizeDefaultBean -> Units.mm
                    is IdPhotoSizeCustomBean -> bean.unit
                },
                (initSizeBean as? IdPhotoSizeCustomBean)?.dpi?.takeIf { it >= 0 } ?: 300,
                (initSizeBean as? IdPhotoSizeCustomBean)?.maxSize?.takeIf { it >= 0 } ?: 1024,
                initBgColor,
                initBeautyType,
                initClothesType,
                imageInfo
            )
        }
        return success
    }

    /**
     * Defaults to the first woman clothes entry, in line with initClothesGroupType.
     */
    var initClothesType: ClothesType = womanClothesList.first().clothesType

    /**
     * Same pattern for all four tab clicks: show the dialog in the fail state, otherwise toggle
     * the panel, and report the click in both cases.
     */
    fun onClickBeautyAction() {
        if (isFailState) {
            showSwitchTabIgnoreDialog.value = TabId.BEAUTY
        } else {
            beautyAction()
        }
        reportToAll(EventReportAllUtils.Moudle.tool_bar,EventReportAllUtils.Name.beauty)
    }

    fun onClickBgAction() {
        if (isFailState) {
            showSwitchTabIgnoreDialog.value = TabId.BG
        } else {
            bgAction()
        }
        reportToAll(EventReportAllUtils.Moudle.tool_bar,EventReportAllUtils.Name.bg)
    }

    fun onClickClothesAction() {
        if (isFailState) {
            showSwitchTabIgnoreDialog.value = TabId.CLOTHES
        } else {
            clothesAction()
        }
        reportToAll(EventReportAllUtils.Moudle.tool_bar,EventReportAllUtils.Name.clothes)
    }

    fun onClickSizeAction() {
        if (isFailState) {
            showSwitchTabIgnoreDialog.value = TabId.SIZE
        } else {
            sizeAction()
        }
        reportToAll(EventReportAllUtils.Moudle.tool_bar,EventReportAllUtils.Name.size)
    }

    private suspend fun saveDoc(
        sizeBean: SizeBean,
        bgColor: BgColor,
        beautyType: BeautyType,
        clothesType: ClothesType,
        imageInfo: ImageInfo
    ) {
        // Runs on the IO dispatcher. The local docId is really the new page's id, the key of the
        // detail row.
        withContext(Dispatchers.IO) {
            val docId = createDocPage(imageInfo.hdPath!!)
            // A preset size stores only sizeSubType and leaves width, height and units null. A
            // custom size stores width, height and units, with a null subtype. dpi falls back to
            // 300 and maxSize to -1 when the size is a preset.
            val sizeType = sizeBean.sizeType.name
            val sizeSubType = (sizeBean as? IdPhotoSizeDefaultBean)?.size?.name
            val sizeW = (sizeBean as? IdPhotoSizeCustomBean)?.sizeDesc?.first
            val sizeH = (sizeBean as? IdPhotoSizeCustomBean)?.sizeDesc?.second
            val sizeUnits = (sizeBean as? IdPhotoSizeCustomBean)?.unit?.name
            val dpi = (sizeBean as? IdPhotoSizeCustomBean)?.dpi ?: 300
            val maxSize = (sizeBean as? IdPhotoSizeCustomBean)?.maxSize ?: -1
            // Registers the source image and the three output images with PathUtils.Recycler
            // through addFinal. For non-document entries, initData registers the source through
            // addTemp instead.
            PathUtils.Recycler.addFinal(imagePath)
            PathUtils.Recycler.addFinal(imageInfo.sdPath)
            PathUtils.Recycler.addFinal(imageInfo.hdPath)
            PathUtils.Recycler.addFinal(imageInfo.typesetPath)
            // sdPath, hdPath and typesetPath must all be non-null, or the !! dereferences throw;
            // hdPath is already dereferenced before the document is created.
            val page = IdPhotoDetail(
                id = 0, pageId = docId,
                sizeType = sizeType,
                sizeSubType = sizeSubType,
                sizeW = sizeW,
                sizeH = sizeH,
                sizeUnits = sizeUnits,
                dpi = dpi,
                maxSize = maxSize,
                bgColor = bgColor.color,
                beautyType = beautyType.name,
                clothesType = clothesType.num.toString(),
                sdPhoto = imageInfo.sdPath!!,
                hdPhoto = imageInfo.hdPath!!,
                typesetPhoto = imageInfo.typesetPath!!
            )
            _idPhotoDetailRepo.save(page)
        }
    }

    fun addCustomSize(idPhotoSizeCustomBean: IdPhotoSizeCustomBean) {
        // Drops any entry with the same parameters, then puts the new size at index 1, directly
        // after the placeholder, and trims to 20 entries. Example: [create, A, B] plus a size
        // equal to B gives [create, B', A]. genCustomSizeList must have run first, because add(1,
        // …) on an empty list throws IndexOutOfBoundsException.
        _customSizeBeanList = _customSizeBeanList.filterNot { it.paramEquals(idPhotoSizeCustomBean) }.toMutableList()
        _customSizeBeanList.add(1, idPhotoSizeCustomBean)
        if (_customSizeBeanList.size > 20) {
            _customSizeBeanList = _customSizeBeanList.subList(0, 20)
        }
        // The database copy is inserted in the background with limit 20, independently of the
        // in-memory trim above.
        viewModelScope.launch(Dispatchers.IO) {
            val idPhotoSize = IdPhotoSize(
                id = 0, userId = userId,
                width = idPhotoSizeCustomBean.sizeDesc.first,
                height = idPhotoSizeCustomBean.sizeDesc.second,
                units = idPhotoSizeCustomBean.unit.name,
                dpi = idPhotoSizeCustomBean.dpi,
                maxSize = idPhotoSizeCustomBean.maxSize,
                createTime = System.currentTimeMillis()
            )
            _idPhotoSizeRepo.insert(userId, 20, idPhotoSize)
        }
    }

    /**
     * A null value counts as hidden, so the first call opens the beauty panel. The typeset view is
     * visible exactly when the beauty panel is closed, and the other three panels are always
     * hidden.
     */
    fun beautyAction() {
        showSizeSelectorView.value = false
        showBgSelectorView.value = false
        showBeautySelectorView.value = showBeautySelectorView.value != true
        showClothesSelectorView.value = false
        showTypesetView.value = !showBeautySelectorView.value!!
        refreshSelectedStatus.value = Unit
        updateCurrentStatus.value = Unit
    }

    /**
     * Same toggle pattern as beautyAction, applied to the background panel.
     */
    fun bgAction() {
        showSizeSelectorView.value = false
        showBgSelectorView.value = showBgSelectorView.value != true
        showBeautySelectorView.value = false
        showClothesSelectorView.value = false
        showTypesetView.value = !showBgSelectorView.value!!
        refreshSelectedStatus.value = Unit
        updateCurrentStatus.value = Unit
    }

    /**
     * Same toggle pattern as beautyAction, applied to the clothes panel.
     */
    fun clothesAction() {
        showSizeSelectorView.value = false
        showBgSelectorView.value = false
        showBeautySelectorView.value = false
        showClothesSelectorView.value = showClothesSelectorView.value != true
        showTypesetView.value = !showClothesSelectorView.value!!
        refreshSelectedStatus.value = Unit
        updateCurrentStatus.value = Unit
    }

    suspend fun export(
        sizeBean: SizeBean,
        bgColor: BgColor,
        beautyType: BeautyType,
        clothesType: ClothesType,
        imageInfo: ImageInfo
    ): Unit {
        // The baseline is updated only after saveDoc returns. If saving throws, the old settings
        // remain, and hasChange keeps reporting the edit as unsaved.
        saveDoc(sizeBean, bgColor, beautyType, clothesType, imageInfo)
        initSizeBean = sizeBean
        initBgColor = bgColor
        initBeautyType = beautyType
        initClothesType = clothesType
    }

    fun getCustomSizeBeanList(): List<IdPhotoSizeCustomBean> {
        // Returns the current backing list. addCustomSize replaces the field with a new list, so a
        // reference taken earlier does not show later additions.
        return _customSizeBeanList
    }

    /**
     * Builds the tabs in the order SIZE, BG, BEAUTY, CLOTHES. Each click goes through the onClick*
     * wrapper, so the fail-state dialog and reporting apply to every tab.
     */
    fun getTabFuncList(): List<TabFuncBean> {
        val tabFuncList = mutableListOf<TabFuncBean>()
        tabFuncList.add(
            TabFuncBean(
                id = "SIZE",
                src = drawableOf(R.drawable.ic_tab_size),
                text = StringUtils.getString(R.string.edit_id_photo_tab_size),
                onClick = { onClickSizeAction() },
                srcSelected = drawableOf(R.drawable.ic_tab_size_select),
                srcDisabled = drawableOf(R.drawable.ic_tab_size_disable)
            )
        )
        tabFuncList.add(
            TabFuncBean(
                id = "BG",
                src = drawableOf(R.drawable.ic_tab_bg),
                text = StringUtils.getString(R.string.edit_id_photo_tab_bg),
                onClick = { onClickBgAction() },
                srcSelected = drawableOf(R.drawable.ic_tab_bg_select),
                srcDisabled = drawableOf(R.drawable.ic_tab_bg_disable)
            )
        )
        tabFuncList.add(
            TabFuncBean(
                id = "BEAUTY",
                src = drawableOf(R.drawable.ic_tab_beauty),
                text = StringUtils.getString(R.string.edit_id_photo_tab_beauty),
                onClick = { onClickBeautyAction() },
                srcSelected = drawableOf(R.drawable.ic_tab_beauty_select),
                srcDisabled = drawableOf(R.drawable.ic_tab_beauty_disable)
            )
        )
        tabFuncList.add(
            TabFuncBean(
                id = "CLOTHES",
                src = drawableOf(R.drawable.ic_tab_clothes),
                text = StringUtils.getString(R.string.edit_id_photo_tab_clothes),
                onClick = { onClickClothesAction() },
                srcSelected = drawableOf(R.drawable.ic_tab_clothes_select),
                srcDisabled = drawableOf(R.drawable.ic_tab_clothes_disable)
            )
        )

        return tabFuncList
    }

    fun hasChange(
        sizeBean: SizeBean,
        bgColor: BgColor,
        beautyType: BeautyType,
        clothesType: ClothesType
    ): Boolean {
        // A different sizeType always counts as a change. For the same type, presets compare their
        // size and custom sizes use paramEquals. The casts assume two beans with equal sizeType
        // are the same subclass; otherwise they throw ClassCastException.
        if (initSizeBean.sizeType != sizeBean.sizeType) {
            return true
        } else {
            if (sizeBean is IdPhotoSizeDefaultBean) {
                if (sizeBean.size != (initSizeBean as IdPhotoSizeDefaultBean).size) {
                    return true
                }
            } else if (sizeBean is IdPhotoSizeCustomBean) {
                if (!sizeBean.paramEquals(initSizeBean as IdPhotoSizeCustomBean)) {
                    return true
                }
            }
        }
        if (bgColor != initBgColor) {
            return true
        }
        if (beautyType != initBeautyType) {
            return true
        }
        if (clothesType != initClothesType) {
            return true
        }
        return false
    }

    // 获取导出功能的次数信息，成功时返回 true
    suspend fun getCountInfo(): Boolean {
        // Runs on IO. On failure or a null result, the previous countInfo is kept and false is
        // returned.
        return withContext(Dispatchers.IO) {
            val result =
                FunctionApi.getInstance().getFunctionInfo("flow_image_id_photo_export")
            val countInfo = result.getOrNull()
            if (result.isSuccess && countInfo != null) {
                this@EditIdPhotoUIVm.countInfo = countInfo
                true
            } else {
                false
            }
        }
    }

    suspend fun initData(): Boolean {
        // 清除全部缓存数据
        IdPhotoImageCacheManager.clearAllCache()
        genCustomSizeList()
        // For non-document entries, initSizeType is taken from whatever initSizeBean
        // receiveIntentData left, and the result is always true. For DOC_DETAIL, the count query's
        // result is ignored, and the return value is that of initDataFromDoc.
        return if (entry != EditIdPhotoActivityResultContract.Companion.Entry.DOC_DETAIL) {
            initSizeType = initSizeBean.sizeType
            PathUtils.Recycler.addTemp(imagePath)
            true
        } else {
            getCountInfo()
            initDataFromDoc()
        }
    }

    // 接受Intent参数
    fun receiveIntentData(intent: Intent, savedInstanceState: Bundle?) {
        // A saved bundle takes priority over the intent, so a recreated screen uses what
        // saveIntentData wrote rather than the launch parameters.
        val param = if (savedInstanceState != null) {
            EditIdPhotoActivityResultContract.Companion.Param.fromBundle(savedInstanceState)
        } else {
            EditIdPhotoActivityResultContract.Companion.Param.fromIntent(intent)
        }
        entry = param.entry
        imagePath = param.imagePath ?: ""
        if (param.defSizeBean != null) {
            initSizeBean = param.defSizeBean!!
        }
        // If both a default and a custom size are present, the custom one wins because it is
        // applied second.
        if (param.customSizeBean != null) {
            initSizeBean = param.customSizeBean!!
        }
        // docId and dirId are overwritten only when present; otherwise they keep 0L and -1L.
        if (param.docId != null) {
            docId = param.docId!!.toLong()
        }
        if (param.dirId != null) {
            dirId = param.dirId!!.toLong()
        }
        cameraMode = param.cameraMode
    }

    /**
     * Sends a "process" event for edit_id_photo/export carrying the step number unchanged.
     */
    fun reportExportProcess(step: Int) {
        EventReportAllUtils.instance.report(
            EventReportAll(
                event = "process",
                module = "edit_id_photo",
                name = "export",
                attributes = hashMapOf(
                    "step" to step
                )
            )
        )
    }

    fun reportSize(sizeBean: SizeBean) {
        // Presets report their mm size with a fixed 300 dpi and 1024 docSize. Custom sizes replace
        // a negative dpi or maxSize with those same defaults, so a 35x45 mm custom size with dpi
        // -1 reports dpi 300.
        val attributes: HashMap<String, Any> = when (sizeBean) {
            is IdPhotoSizeDefaultBean -> hashMapOf(
                "w" to sizeBean.size.mmDesc.first,
                "h" to sizeBean.size.mmDesc.second,
                "unit" to "mm",
                "dpi" to 300,
                "docSize" to 1024
            )

            is IdPhotoSizeCustomBean -> hashMapOf(
                "w" to sizeBean.sizeDesc.first,
                "h" to sizeBean.sizeDesc.second,
                "unit" to sizeBean.unit.name,
                "dpi" to (if (sizeBean.dpi >= 0) sizeBean.dpi else 300),
                "docSize" to (if (sizeBean.maxSize >= 0) sizeBean.maxSize else 1024)
            )
        }
        reportToAll(EventReportAllUtils.Moudle.edit_bar,EventReportAllUtils.Name.item_size,attributes)
    }

    /**
     * The module is fixed to "edit_id_photo"; a null module or name is sent as an empty string.
     */
    fun reportToAll(
        module: EventReportAllUtils.Moudle?,
        name: EventReportAllUtils.Name?,
        attributes: HashMap<String, Any> = hashMapOf()
    ) {
        EventReportAllUtils.instance.report(
            EventReportAll(
                module = "edit_id_photo",
                moduleId = module?.name ?: "",
                name = name?.name ?: "",
                attributes = attributes,
            )
        )
    }

    fun saveIntentData(savedInstanceState: Bundle) {
        // Writes the current baseline, so after an export it holds the exported size and the new
        // document id. Only one of the two size keys is written, depending on which subclass
        // initSizeBean is. dirId is written even when it is still -1L.
        savedInstanceState.putString("PARAM_ENTRY", entry.name)
        savedInstanceState.putString("PARAM_IMAGE_PATH", imagePath)
        if (initSizeBean is IdPhotoSizeDefaultBean) {
            savedInstanceState.putParcelable(
                "PARAM_SELECTED_DEF_SIZE",
                initSizeBean as IdPhotoSizeDefaultBean
            )
        }
        if (initSizeBean is IdPhotoSizeCustomBean) {
            savedInstanceState.putParcelable(
                "PARAM_SELECTED_CUSTOM_SIZE",
                initSizeBean as IdPhotoSizeCustomBean
            )
        }
        savedInstanceState.putLong("PARAM_DOC_ID", docId)
        savedInstanceState.putLong("PARAM_DIR_ID", dirId)
        savedInstanceState.putInt("PARAM_CAMERA_MODE", cameraMode)
    }

    /**
     * Same toggle pattern as beautyAction, applied to the size panel.
     */
    fun sizeAction() {
        showSizeSelectorView.value = showSizeSelectorView.value != true
        showBgSelectorView.value = false
        showBeautySelectorView.value = false
        showClothesSelectorView.value = false
        showTypesetView.value = !showSizeSelectorView.value!!
        refreshSelectedStatus.value = Unit
        updateCurrentStatus.value = Unit
    }

    fun updateCount() {
        // Copies limit and bought count from VipManager's cached info and adds one to usedLimit
        // locally. Nothing happens unless that info is a VipCount and countInfo was already
        // loaded.
        val function =
            VipManager.getFunctionInfo(FunctionName.flow_image_id_photo_export)
        if (function is VipCount) {
            val countInfo = this.countInfo
            if (countInfo != null) {
                countInfo.limit = function.count
                countInfo.boughtLimit = function.boughtCount
                countInfo.usedLimit += 1
            }
        }
    }
}
