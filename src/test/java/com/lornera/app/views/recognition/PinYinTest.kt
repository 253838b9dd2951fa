package com.lornera.app.views.recognition

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.BackendRule
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.R
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.model.HandlePageId
import com.lornera.app.views.pinyin.PinYinActivity
import com.lornera.app.views.pinyin.contract.PinYinActivityResultContract
import com.lornera.app.views.recognition.Scans.documentWith
import com.lornera.app.views.recognition.Scans.signedIn
import com.lornera.common.utils.StrZipUtil
import com.lornera.lib_database.doc.bean.text.RecognitionTxt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil

/** Pinyin from the camera (mode 22000): the page's text is recognised, spelled out in rows of seven, stored and listed. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PinYinTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Test fun aPhotographedPageIsSpelledOutInRowsStoredAndListed() {
        signedIn(backend.server, "13800002300")
        val (docId, pageId) = documentWith("READ ME")

        val intent = PinYinActivityResultContract().createIntent(ApplicationProvider.getApplicationContext(),
            PinYinActivityResultContract.Companion.Param(docId, "camera", arrayListOf(HandlePageId(pageId)), source = "camera"))
        val activity = Robolectric.buildActivity(PinYinActivity::class.java, intent).setup().get()
        val rows = { activity.findViewById<RecyclerView>(R.id.ry)?.adapter?.itemCount ?: 0 }
        idleUntil("recognised", 90) { rows() > 0 }

        val stored = runBlocking(Dispatchers.IO) {
            val detail = DBDetailRepo.findPageDetails(pageId).first()
            val response = DBRepoOperationService.getDetailResponse(detail.textResponseId)!!
            GsonUtils.fromJson(StrZipUtil.uncompress(response.formatData), RecognitionTxt::class.java)
        }
        assertTrue(stored.text, stored.text!!.startsWith("READ ME"))
        assertTrue(stored.pinYinArray.all { it.size == 7 })
        assertEquals(stored.text, stored.pinYinArray.flatten().joinToString("") { it.hanZi })
        assertEquals(stored.pinYinArray.size, rows())
    }
}
