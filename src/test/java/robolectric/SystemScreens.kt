package robolectric

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import org.robolectric.Shadows.shadowOf

/**
 * The system's own screens that every phone has and the app starts by intent: the share chooser, the document
 * picker and the package installer. Robolectric's package manager holds none, and the host checks each started screen as a phone does.
 */
fun addSystemScreens(app: Application) {
    val packages = shadowOf(app.packageManager)
    mapOf(
        ComponentName("android", "com.android.internal.app.ChooserActivity") to IntentFilter(Intent.ACTION_CHOOSER),
        ComponentName("com.android.documentsui", "com.android.documentsui.picker.PickActivity") to
            IntentFilter(Intent.ACTION_OPEN_DOCUMENT).apply { addAction(Intent.ACTION_GET_CONTENT); addCategory(Intent.CATEGORY_OPENABLE); addDataType("*/*") },
        ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart") to
            IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("content"); addDataScheme("file"); addDataType("application/vnd.android.package-archive") },
    ).forEach { (screen, filter) ->
        packages.addActivityIfNotPresent(screen)
        packages.addIntentFilterForActivity(screen, filter.apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }
}
