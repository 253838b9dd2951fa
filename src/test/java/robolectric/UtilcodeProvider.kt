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
 * thread of the last test, asking while the next app is set up, could catch an app not the test's (the last app, which
 * Robolectric's ActivityThread answers until it clears it, or the bare Application that it attaches before it makes
 * ScannerApp, which holds no app resources) and keep it for the whole test. This does the provider's part, at the
 * provider's time: utilcode then holds this test's app whatever an earlier thread put there.
 * Each app also checks the screens it starts against the manifest and the system's screens, as a phone does
 * (ActivityNotFoundException).
 */
@Implements(value = ScannerApp::class, isInAndroidSdk = false)
class UtilcodeProvider : ShadowApplication() {
    @RealObject private lateinit var app: ScannerApp

    @Implementation
    fun onCreate() {
        checkActivities(true)
        addSystemScreens(app)
        Utils.init(app)
        reflector(AppOnCreate::class.java, app).onCreate()
    }

    @ForType(ScannerApp::class)
    interface AppOnCreate {
        @Direct fun onCreate()
    }
}
