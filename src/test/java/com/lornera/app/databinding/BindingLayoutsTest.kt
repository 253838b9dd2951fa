package com.lornera.app.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.lornera.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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

    @Test fun dataBindingMapsTheTaggedRootAndTheViewsWithIds() {
        val root = inflater.inflate(R.layout.item_pdf_vip_water_display, null)
        // what DataBinderMapperImpl does for the tag "layout/item_pdf_vip_water_display_0"
        assertEquals("layout/item_pdf_vip_water_display_0", root.tag)
        val b = ItemPdfVipWaterDisplayBindingImpl(null, root)
        assertSame(root.findViewById<View>(R.id.vipImg), b.vipImg)
        assertEquals(R.id.deleteOversea, b.deleteOversea.id)
        assertSame(root, b.getRoot())
    }
}
