package com.lornera.app.views.idphoto.vm

import com.lornera.app.global.AppStatus
import com.lornera.app.views.idphoto.bean.IdPhotoSize
import com.lornera.app.views.idphoto.bean.IdPhotoSizeCustomBean
import com.lornera.app.views.idphoto.bean.IdPhotoSizeDefaultBean
import com.lornera.app.views.idphoto.bean.SizeBean
import com.lornera.app.views.idphoto.bean.SizeType
import com.lornera.app.views.idphoto.bean.Units
import com.lornera.app.views.idphoto.repository.LatelyIdPhotoSizeRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The ID photo sizes a user picks come back, newest first, as the size list's "recently used" tab. */
@RunWith(RobolectricTestRunner::class)
class IdPhotoSizeListVmTest {
    @Before fun openDatabase() {
        // the app opened its database as it started
        runBlocking { withTimeout(20_000) { AppStatus.stateFlow.first { it != null } } }
    }

    /** Picks a size and waits until its (asynchronous) write has landed. */
    private fun pick(size: SizeBean, stored: Int) {
        val before = LatelyIdPhotoSizeRepo.find(0, 20).maxOfOrNull { it.createTime } ?: 0L
        Thread.sleep(5)
        IdPhotoSizeListVm.addLatelySize(size)
        while (LatelyIdPhotoSizeRepo.find(0, 20).let { rows -> rows.size < stored || rows.none { it.createTime > before } }) Thread.sleep(10)
    }

    @Test fun pickedSizesAreListedNewestFirst() = runBlocking(Dispatchers.IO) {
        val passport = IdPhotoSizeDefaultBean(IdPhotoSize.certificate_passport, false, SizeType.certificate)
        val custom = IdPhotoSizeCustomBean("", Pair(30, 40), Units.mm, 300, 200, false)
        pick(passport, 1)
        pick(custom, 2)
        pick(IdPhotoSizeDefaultBean(IdPhotoSize.one_inch, false, SizeType.inch), 3)
        pick(passport, 3) // picked again: moves to the front, not listed twice

        val recent = IdPhotoSizeListVm().genLatelySizeList()

        assertEquals(listOf(IdPhotoSize.certificate_passport, IdPhotoSize.one_inch),
            recent.filterIsInstance<IdPhotoSizeDefaultBean>().map { it.size })
        assertEquals(custom, recent[2])
    }
}
