/*
 * Holds the ID photo sizes for the size list screen. Custom sizes are saved to a size repository.
 * Recently used sizes live in an in-memory list that mirrors a per-user store. genLatelySizeList
 * loads the list from stored records, and addLatelySize then keeps it current by moving the chosen
 * size to the front and writing a record in the background. The companion's addLatelySize writes
 * the same record without an instance, so a view model's list only shows it after a later load.
 */
package com.lornera.app.views.idphoto.vm

import androidx.lifecycle.viewModelScope
import com.lornera.app.usercenter.repo.LoginRepo
import com.lornera.app.views.idphoto.certificateList
import com.lornera.app.views.idphoto.inchList
import com.lornera.app.views.idphoto.testList
import com.lornera.app.views.idphoto.visaList
import com.lornera.app.views.idphoto.bean.IdPhotoSizeCustomBean
import com.lornera.app.views.idphoto.bean.IdPhotoSizeDefaultBean
import com.lornera.app.views.idphoto.bean.SizeBean
import com.lornera.app.views.idphoto.bean.Units
import com.lornera.app.views.idphoto.repository.IdPhotoSizeRepo
import com.lornera.app.views.idphoto.repository.LatelyIdPhotoSizeRepo
import com.lornera.common.base.viewModel.BaseViewModel
import com.lornera.lib_database.idPhoto.entity.IdPhotoSize
import com.lornera.lib_database.idPhoto.entity.LatelyIdPhotoSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IdPhotoSizeListVm : BaseViewModel() {
    private val _idPhotoSizeRepo = IdPhotoSizeRepo
    private val _latelyIdPhotoSizeRepo = LatelyIdPhotoSizeRepo
    private val _latelySizeBeanList = mutableListOf<SizeBean>()
    /**
     * Read again on every access, so a login or logout between calls changes which user's records
     * are used; 0 when nobody is logged in.
     */
    private val _userId: Long
        get() = LoginRepo.getLoginResult()?.localUserId ?: 0

    fun addCustomSize(idPhotoSizeCustomBean: IdPhotoSizeCustomBean) {
        viewModelScope.launch(Dispatchers.IO) {
            // The 0L id and the current time are filled in here; the width and height come from
            // the pair in sizeDesc and the unit is stored by its enum name.
            val size = IdPhotoSize(
                0L,
                _userId,
                idPhotoSizeCustomBean.sizeDesc.first,
                idPhotoSizeCustomBean.sizeDesc.second,
                idPhotoSizeCustomBean.unit.name,
                idPhotoSizeCustomBean.dpi,
                idPhotoSizeCustomBean.maxSize,
                System.currentTimeMillis()
            )
            _idPhotoSizeRepo.insert(_userId, 20, size)
        }
    }

    fun addLatelySize(sizeBean: SizeBean) {
        // Drop earlier entries equal to the new size; removeAll avoids modifying the list while iterating it
        _latelySizeBeanList.removeAll {
            // Two entries match only when they share a sizeType and then either the same preset
            // size or equal custom parameters, so picking the same size twice leaves one entry.
            it.sizeType == sizeBean.sizeType &&
                (
                        (sizeBean is IdPhotoSizeDefaultBean && (it as IdPhotoSizeDefaultBean).size == sizeBean.size)
                                ||
                                (sizeBean is IdPhotoSizeCustomBean && (it as IdPhotoSizeCustomBean).paramEquals(sizeBean))
                        )
        }
        // Index 0 keeps the list newest first.
        _latelySizeBeanList.add(0, sizeBean)
        // This is a fresh scope rather than viewModelScope, so the write is not cancelled when the
        // view model is cleared.
        CoroutineScope(Dispatchers.IO).launch {
            // Preset sizes store only their type and size name, with dpi 300 and maxSize -1.
            // Custom sizes store width, height, unit, dpi and maxSize, with no size name.
            val size = when (sizeBean) {
                is IdPhotoSizeDefaultBean -> LatelyIdPhotoSize(
                    0L,
                    _userId,
                    sizeBean.sizeType.name,
                    sizeBean.size.name,
                    null,
                    null,
                    null,
                    300,
                    -1,
                    System.currentTimeMillis()
                )

                is IdPhotoSizeCustomBean -> LatelyIdPhotoSize(
                    0L,
                    _userId,
                    sizeBean.sizeType.name,
                    null,
                    sizeBean.sizeDesc.first,
                    sizeBean.sizeDesc.second,
                    sizeBean.unit.name,
                    sizeBean.dpi,
                    sizeBean.maxSize,
                    System.currentTimeMillis()
                )

            }
            _latelyIdPhotoSizeRepo.insert(_userId, 20, size)
        }
    }

    suspend fun genLatelySizeList(): List<SizeBean> {
        withContext(Dispatchers.IO) {
            _latelyIdPhotoSizeRepo.find(_userId, 20)
                .forEach {
                    // Stored records are matched by their type string. For a preset, the record's
                    // sizeSubType is compared with each size name in the matching list, and
                    // lastOrNull keeps the last match. A record with an unknown type or no match
                    // yields null and is skipped.
                    when (it.sizeType) {
                        "inch" -> inchList.lastOrNull { size ->
                            size.size.name == it.sizeSubType
                        }

                        "test" -> testList.lastOrNull { size ->
                            size.size.name == it.sizeSubType
                        }

                        "certificate" -> certificateList.lastOrNull { size ->
                            size.size.name == it.sizeSubType
                        }

                        "visa" -> visaList.lastOrNull { size ->
                            size.size.name == it.sizeSubType
                        }

                        "custom" -> {
                            val width = it.width
                            val height = it.height
                            // Only the unit names mm and px are recognised. For example, a record
                            // with units "mm" becomes Units.mm, and any other value gives null,
                            // which drops the record.
                            val unit = when (it.units) {
                                Units.mm.name -> Units.mm
                                Units.px.name -> Units.px
                                else -> null
                            }
                            val dpi = it.dpi
                            val maxSize = it.maxSize
                            if (width == null || height == null || unit == null) null
                            else IdPhotoSizeCustomBean("", Pair(width, height), unit, dpi, maxSize, false)
                        }

                        else -> null
                    }?.let {
                            // Results are appended to the existing list in store order; nothing is
                            // cleared first.
                            _latelySizeBeanList.add(it)
                        }
                }
        }
        // The returned list is the view model's own list, so later addLatelySize calls change what
        // the caller holds.
        return _latelySizeBeanList
    }

    /**
     * Searches the inch, test, certificate and visa lists in that order, matching on title with
     * case-sensitive contains; an empty text returns every size.
     */
    fun search(text: String): List<SizeBean> {
        val l = mutableListOf<IdPhotoSizeDefaultBean>()
        l.addAll(inchList)
        l.addAll(testList)
        l.addAll(certificateList)
        l.addAll(visaList)
        return l.filter { it.size.title.contains(text) }
    }

    fun getLatelySizeBeanList(): List<SizeBean> = _latelySizeBeanList

    companion object {
        /**
         * Persists the size for the logged-in user without touching any instance's in-memory list.
         */
        fun addLatelySize(sizeBean: SizeBean) {
            CoroutineScope(Dispatchers.IO).launch {
                val userId = LoginRepo.getLoginResult()?.localUserId ?: 0L
                val size = when (sizeBean) {
                    is IdPhotoSizeDefaultBean -> LatelyIdPhotoSize(
                        0L,
                        userId,
                        sizeBean.sizeType.name,
                        sizeBean.size.name,
                        null,
                        null,
                        null,
                        300,
                        -1,
                        System.currentTimeMillis()
                    )

                    is IdPhotoSizeCustomBean -> LatelyIdPhotoSize(
                        0L,
                        userId,
                        sizeBean.sizeType.name,
                        null,
                        sizeBean.sizeDesc.first,
                        sizeBean.sizeDesc.second,
                        sizeBean.unit.name,
                        sizeBean.dpi,
                        sizeBean.maxSize,
                        System.currentTimeMillis()
                    )
                }
                LatelyIdPhotoSizeRepo.insert(userId, 20, size)
            }
        }
    }
}
