/*
 * Holds the seal and signature placement state for a set of document pages and writes it back to
 * the database. initData loads the document and its pages on the IO dispatcher, then builds one
 * SealPageBean per page and a matching snapshot in originSeals at the same index. hasChanged and
 * clearTempData compare against that snapshot, so initData has to finish first. saveDataToDb
 * copies the kept stamps back into the pages and deletes the files of dropped ones. Other suspend
 * methods binarize, refresh and update the reusable Sealdb records held in sealDbs.
 */
package com.lornera.app.views.seal.vm

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.model.HandlePageId
import com.lornera.app.views.seal.bean.SealPageBean
import com.lornera.app.views.seal.enumeration.SealShowType
import com.lornera.app.views.seal.enumeration.SealType
import com.lornera.app.views.seal.repo.SealRepo
import com.lornera.common.utils.BinarizationUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.doc.bean.Seal
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.Sealdb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArrayList

class SealPageVm : ViewModel() {

    private val mDocRepo get() = DBDocRepo
    private val mPageRepo get() = DBPageRepo
    private val mSealRepo get() = SealRepo

    /**
     * -999L marks an unset document id, and initData reports failure while it stays at this value.
     */
    var docId = -999L
    private var doc: OcrDocument? = null
    var source = SealType.CROSSPAGESEAL
    var single = SealShowType.NONE

    var pageIds = arrayListOf<HandlePageId>()                   // 传进来的页id集合
    private val pageArray = arrayListOf<OcrPage>()              // page对象数组
    var sealPageBeans = arrayListOf<SealPageBean>()             // 对外集合

    /**
     * Holds one list per page at the same index as sealPageBeans and pageArray, with the stamps
     * each page had when it was loaded.
     */
    private val originSeals = arrayListOf<ArrayList<Seal>>()    // 备份用集合
    /**
     * addSealDb inserts new records at index 0, so the newest comes first; updateSealDbData
     * replaces the whole contents.
     */
    var sealDbs = CopyOnWriteArrayList<Sealdb>()                // 印章还是签名的数据
    var selectedTab: MutableLiveData<SealType> = MutableLiveData()
    /**
     * Filled by saveDataToDb with the paths of dropped stamps; clearTempData also deletes those
     * paths unless they were present at load.
     */
    val deleteStickerImages = arrayListOf<String>()

    /**
     * 恢复数据
     */
    fun clearTempData() {
        // Only the SEAL and SIGNATURE sources have temporary files to remove.
        when (source) {
            SealType.SEAL, SealType.SIGNATURE -> {
                // These are the paths present at load. Any path now on a page that is not in this
                // set was added during this session, so its file is deleted.
                val allOldSealIds = originSeals.flatten().map { it.path }

                sealPageBeans.forEach {
                    it.seals.forEach { p ->
                        if (p.path !in allOldSealIds) FileUtils.delete(p.path)
                    }
                    it.signatures.forEach { p ->
                        if (p.path !in allOldSealIds) FileUtils.delete(p.path)
                    }
                }

                deleteStickerImages.forEach {
                    if (it !in allOldSealIds) FileUtils.delete(it)
                }
            }
            else -> {}
        }
    }


    /**
     * 删除印章文件及数据库记录
     */
    suspend fun deleteSealDb(sealdb: Sealdb) {
        // The image file is deleted before the database record is removed.
        withContext(Dispatchers.IO) {
            FileUtils.delete(sealdb.path)
            mSealRepo.remove(sealdb)
        }
    }

    /**
     * 判断变化
     */
    fun hasChanged(): Boolean {
        return when (source) {
            SealType.SEAL, SealType.SIGNATURE -> {
                // For each page, the counts are compared first and then membership. For example,
                // original [A, B] against current seals [A] and signatures [C] gives equal counts
                // of 2, but C is not in the original, so the result is true.
                sealPageBeans.forEachIndexed { index, bean ->
                    if (bean.seals.size + bean.signatures.size != originSeals[index].size) return true

                    val combined = bean.seals + bean.signatures
                    val original = originSeals[index]
                    if (combined.any { !original.contains(it) }) return true
                }
                false
            }
            else -> false
        }
    }

    /**
     * 进行数据的初始化
     */
    fun initData(callback: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            doc = mDocRepo.queryDocument(docId)

            if (pageIds.isEmpty()) {//如果传过来的pageid是空 就通过docID来查询所有page
                pageArray.addAll(mPageRepo.getPagesByDocId(docId))
            } else {
                pageIds.forEach { p ->
                    mPageRepo.getPageById(p.pageId)?.let {
                        pageArray.add(it)
                    }
                }
            }

            // Success needs a set docId, at least one page and a loaded document. The beans are
            // still built when this is false.
            val isInitSuccess = !(docId == -999L || pageArray.isEmpty() || doc == null)

            // This runs on the IO dispatcher, so the callback below is invoked off the main
            // thread.
            initSealPageBeanList()

            callback.invoke(isInitSuccess)
        }
    }


    private fun initSealPageBeanList() {
        pageArray.forEach { it ->
            val sealsList = arrayListOf<Seal>()
            val signaturesList = arrayListOf<Seal>()
            val originList = arrayListOf<Seal>()

            it.signature?.let { sigs ->
                if (sigs.isNotEmpty()) {
                    sigs.forEach { sig ->
                        signaturesList.add(sig)
                        originList.add(sig)
                    }
                }
            }

            it.seal?.let { sls ->
                if (sls.isNotEmpty()) {
                    sls.forEach { sl ->
                        sealsList.add(sl)
                        originList.add(sl)
                    }
                }
            }

            // The constructor takes signatures before seals.
            sealPageBeans.add(SealPageBean(it.thumbPath, signaturesList, sealsList))
            originSeals.add(originList)
        }
    }

    /**
     * 保存数据到数据库
     */
    suspend fun saveDataToDb() = withContext(Dispatchers.IO) {
        // When the selected tab is neither SEAL nor SIGNATURE, nothing is written and no files are
        // deleted.
        if (selectedTab.value == SealType.SEAL || selectedTab.value == SealType.SIGNATURE) {
            sealPageBeans.forEachIndexed { i, sealPageBean ->
                if (i < pageArray.size) {
                    pageArray[i].apply {
                        // delete data
                        sealPageBean.seals.forEach { s ->
                            if (s.percentCenterX == Float.MAX_VALUE && s.percentCenterY == Float.MAX_VALUE) {
                                // A stamp with both centre coordinates at Float.MAX_VALUE is
                                // treated as removed and its file is queued for deletion. A null
                                // path is queued as an empty string.
                                deleteStickerImages.add(s.path ?: "")
                            }
                        }
                        sealPageBean.signatures.forEach { s ->
                            if (s.percentCenterX == Float.MAX_VALUE && s.percentCenterY == Float.MAX_VALUE) {
                                deleteStickerImages.add(s.path ?: "")
                            }
                        }

                        // save data
                        seal = sealPageBean.seals.filter { it.percentCenterX != Float.MAX_VALUE && it.percentCenterY != Float.MAX_VALUE }.toMutableList()

                        // Only stamps with both centre coordinates different from Float.MAX_VALUE
                        // are written back to the page.
                        signature = sealPageBean.signatures.filter { it.percentCenterX != Float.MAX_VALUE && it.percentCenterY != Float.MAX_VALUE }.toMutableList()
                    }
                }
            }

            // doc!! throws unless initData loaded the document.
            DBRepoOperationService.replacePages(pageArray, doc!!)

            // Files are deleted only after the pages have been replaced.
            deleteStickerImages.forEach {
                FileUtils.delete(it)
            }
        }
    }

    /**
     * 二值化并保存
     */
    suspend fun addSealDb(imagePath: String): Sealdb? {
        return withContext(Dispatchers.IO) {
            // The image is binarized with a threshold of 225 and saved back over the same path as
            // a PNG at quality 100.
            val binBmp =
                BinarizationUtils.singleThreshold(ImageUtils.getBitmap(imagePath), 225)
            if (ImageUtils.save(binBmp, imagePath, Bitmap.CompressFormat.PNG, 100, true)) {
                // The new record takes a generated id, the document owner's user id, the selected
                // tab's name and the current time. selectedTab must already hold a value. It is
                // saved and then put at the front of sealDbs. When the image save fails, the
                // method returns null and no record is created.
                Sealdb(
                    UuidUtils.getUUID(),
                    imagePath,
                    doc!!.userId,
                    selectedTab.value!!.name,
                    System.currentTimeMillis(),
                    0f,
                    1f,
                    Float.MAX_VALUE,
                    Float.MAX_VALUE
                ).apply {
                    mSealRepo.save(this)
                    sealDbs.add(0, this)
                }
            } else null
        }
    }

    /**
     * 更新印章数据库信息
     */
    suspend fun updateSealDb(
        rotate: Float,
        scale: Float,
        px: Float,
        py: Float,
        sealType: SealType,
        sealDbId: String
    ) {
        withContext(Dispatchers.IO) {
            when (sealType) {
                SealType.SEAL, SealType.SIGNATURE -> {
                    // Only SEAL and SIGNATURE are looked up. Any other type yields null, and
                    // nothing is updated.
                    mSealRepo.find(doc!!.userId, sealType, sealDbId)
                }
                else -> null
            }?.forEach {
                // Every record returned by the query gets the same rotation, scale and position.
                it.rotate = rotate
                it.sizeScale = scale
                it.percentX = px
                it.percentY = py

                mSealRepo.save(it)
            }
        }
    }


    /**
     * 刷印章签名数据库信息
     */
    suspend fun updateSealDbData(sealType: SealType) {
        withContext(Dispatchers.IO) {

            val sealsAndSignatures: List<Sealdb> =
                mSealRepo.find(doc!!.userId, sealType).filter { ImageUtils.isImage(it.path) }
            // The list is cleared and refilled in two steps, so a reader in between can see it
            // empty.
            sealDbs.clear()
            sealDbs.addAll(sealsAndSignatures)
        }
    }
}
