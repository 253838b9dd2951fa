package robolectric

import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintJob
import android.print.PrintManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter

/**
 * The phone's print service (none runs under Robolectric): keeps the document that the app hands to the
 * print framework, for a test to lay out and write as a printer would. In robolectric.properties, so that
 * every test runs in the one sandbox (a native library loads in one class loader only).
 */
@Implements(PrintManager::class)
class PrintSpooler {
    @Implementation
    fun print(printJobName: String, documentAdapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob? {
        job = documentAdapter
        return null
    }

    companion object {
        @JvmStatic var job: PrintDocumentAdapter? = null

        @Resetter @JvmStatic fun reset() { job = null }
    }
}
