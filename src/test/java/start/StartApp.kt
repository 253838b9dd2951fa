/*
 * Drives one cold start under Robolectric. It builds the launcher activity from a launcher intent,
 * takes the intent that activity started, waits for the app's state flow to hold a value, and then
 * opens the splash screen. Each later screen is opened from the intent the screen before it
 * started, and each is drawn before the next one is opened.
 */
package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import backend.BackendRule
import com.lornera.app.AppStartTest.Companion.idle
import com.lornera.app.AppStartTest.Companion.nextStarted
import com.lornera.app.LauncherActivity
import com.lornera.app.R
import com.lornera.app.global.AppStatus
import com.lornera.app.views.home.HomeActivity
import com.lornera.app.views.splash.AppIntroActivity
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The start command's host (README, "Start"; `mvn -o -B test -Dtest=StartApp`): launches the app
 * as a launcher does, with the backend replacement on loopback, agrees to the privacy dialog,
 * writes a PNG of each screen it reaches to target/start/ and prints the activity it reached.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class StartApp {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    private val out = File("target/start").apply { mkdirs() }

    private fun png(name: String, view: View) {
        // A view that was never laid out has width 0, and createBitmap throws on a zero size. So
        // the view is measured and laid out, bounded by the screen: at most 720 by 1560 px under
        // the w360dp-h780dp-xhdpi qualifiers.
        if (view.width == 0) {
            val screen = view.resources.displayMetrics
            view.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.AT_MOST))
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("wrote ${File(out, "$name.png")}")
    }

    private fun reached(activity: Activity, name: String) {
        idle()
        png(name, activity.window.decorView)
        println("reached: ${activity.javaClass.name}")
    }

    /**
     * The intent must name its component, and setup() takes the activity through create, start and
     * resume.
     */
    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

    @Test fun start() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, launch).setup().get()
        reached(launcher, "1-launcher")
        val toSplash = shadowOf(launcher).nextStartedActivity
        // Polls every 20 ms, with no time limit, until the app's state flow has a value; only then
        // is the splash screen built.
        while (AppStatus.stateFlow.value == null) Thread.sleep(20)
        var screen = open(toSplash)
        reached(screen, "2-splash")
        ShadowDialog.getLatestDialog()?.let { consent ->
            png("3-privacy-dialog", consent.window!!.decorView)
            consent.findViewById<View>(R.id.dialog_privacy_protocol_use).performClick()
        }
        // Numbering goes on after the three fixed names, so the files sort in the order the
        // screens were reached.
        var step = 4
        while (screen !is HomeActivity) {
            if (screen is AppIntroActivity) screen.findViewById<View>(R.id.next).performClick()
            // When nextStarted gives null, the loop ends at the screen last reached, even if that
            // is not the home screen.
            screen = open(nextStarted(screen) ?: break)
            reached(screen, "${step++}-${screen.javaClass.simpleName}")
        }
    }
}
