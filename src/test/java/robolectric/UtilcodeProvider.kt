package robolectric

import com.blankj.utilcode.util.Utils
import com.lornera.app.ScannerApp
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * On a phone utilcode's provider (UtilsFileProvider, in the manifest) hands utilcode the app before the app's onCreate.
 * Robolectric installs no providers, so utilcode looked the app up by reflection on the first thread that asked: a
 * thread of the last test could catch the bare Application that Robolectric attaches before it makes ScannerApp (it
 * holds no app resources) and keep it for the whole test. This does the provider's part, at the provider's time.
 */
@Implements(value = ScannerApp::class, isInAndroidSdk = false)
class UtilcodeProvider : ShadowApplication() {
    @RealObject private lateinit var app: ScannerApp

    @Implementation
    fun onCreate() {
        Utils.init(app)
        reflector(AppOnCreate::class.java, app).onCreate()
    }

    @ForType(ScannerApp::class)
    interface AppOnCreate {
        @Direct fun onCreate()
    }
}
