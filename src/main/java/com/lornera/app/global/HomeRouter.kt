package com.lornera.app.global

import android.content.Context
import android.content.Intent
import app.event.HomeSetCurrentRefresh
import com.blankj.utilcode.util.ActivityUtils
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import com.lornera.app.views.home.HomeActivity
import org.greenrobot.eventbus.EventBus

/**
 * Leaves a flow for the home screen: every screen above it closes, and the home screen shows one of
 * its tabs (or a document is opened above it).
 */
object HomeRouter {

    /** The home screen's tabs, by their position in its pager. */
    enum class Nav(val index: Int) {
        HOME(0),
        DOCUMENT(1)
    }

    /** Back to the home screen, on the tab [nav] (refreshed). */
    fun openNav(context: Context, nav: Nav) {
        if (ActivityUtils.isActivityExistsInStack(HomeActivity::class.java)) {
            ActivityUtils.finishToActivity(HomeActivity::class.java, false)
        } else {
            context.startActivity(Intent(context, HomeActivity::class.java))
        }
        EventBus.getDefault().post(HomeSetCurrentRefresh(nav.index))
    }

    /** Back to the home screen's document tab, with the document [docId] opened above it. */
    fun openDoc(context: Context, docId: Long) {
        openNav(context, Nav.DOCUMENT)
        DocumentDetailActivityResultContract.startIntent(
            context,
            DocumentDetailActivityResultContract.Companion.Param(docId, null, true, "HomeDocumentRefreshEvent")
        )
    }
}
