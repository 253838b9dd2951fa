package com.lornera.app.views.edit

import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.document.DocumentHost.click
import com.lornera.app.views.document.DocumentHost.pages
import com.lornera.app.views.document.DocumentHost.tap
import com.lornera.app.views.recognition.Scans.signedIn
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionName
import com.lornera.app.vip.bean.GiftCount
import com.lornera.lib_database.type.OcrFilterType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil

/**
 * The editor's network filters (the server's image processing through NetFilterService): handwriting removal, a
 * counted function for a user who is not VIP; AI enhance on every page for a VIP, whom its gate lets through.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NetFiltersTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    /** [count] pages shot in document mode, opened in the editor. */
    private fun editor(count: Int): EditCardActivity {
        CaptureHost.prepare()
        val camera = CaptureHost.camera(1000, *Array(count) { CaptureHost.picture(Color.LTGRAY) })
        click(camera.vb.layoutToNext)
        val editor = CaptureHost.editor(shadowOf(camera).nextStartedActivity, count)
        return editor
    }

    /** "Complete": the pages saved into their document. */
    private fun save(editor: EditCardActivity) = run {
        click(editor.vb.btnComplete)
        idleUntil("saved") { editor.isFinishing }
        pages(generateSequence { shadowOf(editor).nextStartedActivity }.first { it.hasExtra("docId") }.getLongExtra("docId", -1))
    }

    private fun removalsLeft() = (VipManager.getFunctionInfo(FunctionName.flow_image_rm_hand_write) as GiftCount).count

    @Test fun handwritingRemovalIsCountedByTheServerAndSavedWithThePage() {
        signedIn(backend.server, "13800007101")
        val editor = editor(1)
        assertEquals(10, removalsLeft())
        CaptureHost.filter(editor, OcrFilterType.origin) // the first page's free AI enhance can't be saved by a user who is not VIP
        idleUntil("original") { editor.mPresenter.getFilterType(0) == OcrFilterType.origin && !editor.mIsInProcess }

        editor.vb.rvFunc.scrollToPosition(3) // the tool bar's fourth tool
        tap(ApplicationProvider.getApplicationContext<android.app.Application>().getString(R.string.image_process_apply_rm_hand_writing)) { listOf(editor.vb.rvFunc) }
        idleUntil("removed") { editor.mPresenter.isSelectedRemoveHandWriting(0) && !editor.mIsInProcess }
        idleUntil("counted") { removalsLeft() == 9 }

        assertEquals("removeHandWriting", save(editor).single().repairState)
    }

    @Test fun aVipGetsEveryPageAiEnhancedAndSavesIt() {
        signedIn(backend.server, "13800007102")
        backend.server.state().setRole("13800007102", 1, "2099-12-31 23:59:59")
        assertTrue(runBlocking(Dispatchers.IO) { UserRepo.refreshUserInfo(true).isSuccess })
        assertTrue(VipManager.isVip())
        val editor = editor(2)
        assertEquals(listOf(OcrFilterType.enhanceAI, OcrFilterType.enhanceAI), (0..1).map { editor.mPresenter.getFilterType(it) })

        assertEquals(listOf("enhanceAI", "enhanceAI"), save(editor).map { it.filterState })
    }
}
