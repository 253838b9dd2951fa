package com.lornera.app.views.pay

import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import backend.BackendRule
import backend.signIn
import com.lornera.app.R
import com.lornera.app.global.H5Url
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.views.home.child.toolbox.ToolBoxFragment
import com.lornera.app.views.pay.contract.PayH5DialogActivityResultContract
import com.lornera.app.vip.VipManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import robolectric.idleUntil
import robolectric.syncWorkAndDatabase
import robolectric.withText

/**
 * A signed-in user who is not VIP taps a VIP-only tool (card scan) in the tool tab: the pay page
 * opens instead of the tool; the page's pay call creates an order at the backend's replacement,
 * whose payment stand-in never pays, so the page hears "failed", the order stays unpaid and the
 * user stays non-VIP.
 */
@RunWith(RobolectricTestRunner::class)
class VipPayPageTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Test fun aVipToolOpensThePayPageAndTheOrderStaysUnpaid() {
        syncWorkAndDatabase()
        val phone = "13800005678"
        runBlocking(Dispatchers.IO) {
            assertEquals(LoginService.LoginOutcome.Success, backend.server.signIn(phone))
            VipManager.initData()
        }
        assertFalse(VipManager.isVip())

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tools = ToolBoxFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tools).commitNow()
        var tile: View? = null
        idleUntil("card scan tile") { tools.requireView().withText(host.getString(R.string.home_features2)).also { tile = it } != null }
        var clickable = tile!!
        while (!clickable.hasOnClickListeners()) clickable = clickable.parent as View
        clickable.performClick()
        idleUntil("pay page") { shadowOf(host).peekNextStartedActivity() != null }
        val toPay = shadowOf(host).nextStartedActivity
        assertEquals(PayH5DialogActivity::class.java.name, toPay.component?.className)
        assertEquals(H5Url.getVipPayUrl(), PayH5DialogActivityResultContract.Companion.Param.fromIntent(toPay).url)

        val pay = Robolectric.buildActivity(PayH5DialogActivity::class.java, toPay).setup().get()
        val web = pay.findViewById<WebView>(R.id.web_view)
        val rsApp = shadowOf(web).getJavascriptInterface("rsApp")
        rsApp.javaClass.getMethod("onNativeCall", String::class.java).invoke(rsApp,
            """{"type":"pay","callbackId":"1","data":{"scannerProductId":"vip_month","scannerPeriodType":1,"wayCode":"alipay_app","interfaceCode":"alipay"}}""")
        idleUntil("pay result") { shadowOf(web).lastEvaluatedJavascript?.contains("payCallback") == true }
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("failed"))

        val orders = backend.server.state().orders()
        assertEquals(1, orders.size)
        assertEquals(0, orders[0]["state"])
        assertTrue(runBlocking { UserRepo.getInfo() }.isSuccess)
        assertFalse(VipManager.isVip())
    }
}
