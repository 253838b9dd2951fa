package com.lornera.app.views.home.child

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric

/** [tab] (a home tab: MyDelegate, DocDelegate) shown on a bare FragmentActivity, as HomeActivity shows its tabs. */
fun <T : Fragment> onHost(tab: T): Pair<FragmentActivity, T> {
    val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
    return host to tab
}
