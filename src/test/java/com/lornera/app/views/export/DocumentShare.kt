package com.lornera.app.views.export

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.R
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.views.dialog.bean.BottomImageType
import com.lornera.app.views.dialog.bottomsheet.SelectionImageBottomSheetDialogFragment
import com.lornera.app.views.dialog.bottomsheet.ShareAlertBottomSheetDialogFragment
import com.lornera.app.views.dialog.manager.BottomImageBeanManager
import com.lornera.app.views.document.DocumentDetailsActivity
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import com.lornera.app.views.pdf.ExportJobs
import com.lornera.lib_database.doc.entity.OcrDocument
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import robolectric.idleUntil
import java.time.Duration

/** The document screen's share route: the screen opened on a document, its share button, a format on the share sheet. */
internal object DocumentShare {

    /** An app on the phone that takes files of these types (the chooser resolves none otherwise). */
    fun readerOf(vararg types: String) {
        val reader = ComponentName("com.example.office", "com.example.office.Open")
        shadowOf(ExportJobs.app.packageManager).addActivityIfNotPresent(reader)
        shadowOf(ExportJobs.app.packageManager).addIntentFilterForActivity(reader,
            IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); types.forEach { addDataType(it) } })
    }

    fun open(doc: OcrDocument): DocumentDetailsActivity {
        val intent = DocumentDetailActivityResultContract().createIntent(ExportJobs.app,
            DocumentDetailActivityResultContract.Companion.Param(doc.id))
        val screen = Robolectric.buildActivity(DocumentDetailsActivity::class.java, intent).setup().get()
        idleUntil("the screen lists the pages") { screen.mViewModel.mDocDetailPageEntryArray.size == doc.pageCount }
        idleUntil("the document's state") { screen.mViewModel.uiStateFlow.value.docState != null } // its first intent has ended
        return screen
    }

    /** Opens [screen]'s "more" menu and taps its action [url] ("email", "print" ...). */
    fun more(screen: DocumentDetailsActivity, url: String) {
        idleUntil("the more button shows") { screen.findViewById<View>(R.id.btn_more) != null }
        screen.findViewById<View>(R.id.btn_more).performClick()
        val menu = { screen.supportFragmentManager.fragments.filterIsInstance<SelectionImageBottomSheetDialogFragment>().lastOrNull() }
        idleUntil("the more menu lists its actions") { (menu()?.view?.findViewById<RecyclerView>(R.id.rv)?.adapter?.itemCount ?: 0) > 0 }
        val action = BottomImageBeanManager.getBottomImageBean(BottomImageType.IMAGE_HANDLE).indexOfFirst { it.url == url }
        // the menu's taps pass once 800 ms of uptime have gone by (Robolectric's clock starts near 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ExportJobs.click(menu()!!.requireView().findViewById(R.id.rv), action, R.id.tool_ly)
    }

    /** Taps share on [screen] and then [format] on the share sheet that opens. */
    fun pick(screen: DocumentDetailsActivity, format: ExportFormatType) {
        idleUntil("the share button shows") { screen.findViewById<View>(R.id.btn_share) != null }
        screen.findViewById<View>(R.id.btn_share).performClick()
        val sheet = { screen.supportFragmentManager.fragments.filterIsInstance<ShareAlertBottomSheetDialogFragment>().lastOrNull() }
        idleUntil("the share sheet lists its formats") { (sheet()?.vb?.verRy?.adapter?.itemCount ?: 0) > 0 }
        ExportJobs.click(sheet()!!.vb.verRy, sheet()!!.mExportTypeList.indexOfFirst { it.exportFormat == format }, R.id.ver_body)
    }
}
