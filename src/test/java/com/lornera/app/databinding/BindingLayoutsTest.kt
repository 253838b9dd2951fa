package com.lornera.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lornera.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The layouts as their binding classes read them: ids, includes, and the data-binding tags. */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    private val inflater = LayoutInflater.from(ApplicationProvider.getApplicationContext())

    @Test fun viewBindingFindsItsViewsAndIncludedLayouts() {
        val b = DialogCommonPromptBinding.inflate(inflater)
        // the root carries the fl_content id, and each include binds its own layout's buttons
        assertSame(b.root, b.flContent)
        assertSame(b.btnLayoutV.root, b.root.findViewById<View>(R.id.btn_layout_v))
        assertSame(b.btnLayoutH.root, b.btnLayoutH.sure.parent)
    }

    @Test fun dataBindingInflatesThroughTheMapperAndBindsItsExpression() {
        // DataBindingUtil finds the Impl through DataBinderMapperImpl by the root's tag
        val b = ViewLoginHintBinding.inflate(inflater)
        assertTrue(b is ViewLoginHintBindingImpl)
        assertSame(b.root.findViewById<View>(R.id.home_login), b.homeLogin)
        b.executePendingBindings()
        // the bound hint (the first view of the hint bar): the domestic text, as the build is not the overseas one
        val hint = b.homeLoginHint.getChildAt(0) as TextView
        assertEquals(hint.resources.getString(R.string.home_root_hint_login), hint.text.toString())
    }
}
