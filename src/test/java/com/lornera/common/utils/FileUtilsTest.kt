/*
 * Saves a list through TransferDataUtils and checks that it lands as JSON text under the transfer
 * temp folder. Then checks deleteIfNotPath on that folder.
 */
package com.lornera.common.utils

import app.ext.deleteIfNotPath
import com.lornera.common.app.AppConfigs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** FileUtils' folders and file operations, through the app's code that uses them. */
@RunWith(RobolectricTestRunner::class)
class FileUtilsTest {

    @Test fun handedOverDataLandsInTheTransferFolderAndFoldersDeleteWholly() {
        AppConfigs.initWithContext(RuntimeEnvironment.getApplication())
        val path = TransferDataUtils.saveData(listOf(1, 2), "pages")
        assertTrue(path.startsWith(FileUtils.getTransferTempFilePath()))
        assertEquals("[1,2]", FileUtils.readTxt(path))

        val folder = File(FileUtils.getTransferTempFilePath())
        // Passing the folder's own path still returns true but deletes nothing, as the saved file
        // remains; any other path deletes the folder together with its file.
        assertTrue(folder.deleteIfNotPath(folder.absolutePath))
        assertTrue(File(path).exists())
        assertTrue(folder.deleteIfNotPath("elsewhere"))
        assertFalse(folder.exists())
    }
}
