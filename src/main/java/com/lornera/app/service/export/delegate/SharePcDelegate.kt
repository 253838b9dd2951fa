package com.lornera.app.service.export.delegate

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.config.ConfigListenerBase
import app.share.ShareBean
import app.upload.UploadCallback
import com.blankj.utilcode.util.FileUtils
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.views.scan.ScanExplainActivity
import java.io.File

/**
 * Sends an export to a computer: opens the send-to-computer screen with the file, where the
 * computer takes it by scanning a code or from this device's own web page.
 */
class SharePcDelegate(val context: Context, val format: ExportFormatType) : ConfigListenerBase() {
    override fun configure(config: ShareBean, listener: UploadCallback) {
        val file = config.files.firstOrNull()?.let { File(it) }
        if (file == null || !file.isFile) {
            listener.onFailed(-1, "file not exists")
            return
        }
        val intent = Intent(context, ScanExplainActivity::class.java).apply {
            putExtra("data", file.path)
            putExtra("format", FileUtils.getFileExtension(file))
            putExtra("PARAM_FILE_SIZE", file.length())
            putExtra("name", config.name + "." + FileUtils.getFileExtension(file))
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        listener.onSuccess()
    }
}
