/*
 * Supplies a two-page pager: position 1 shows a RecognitionDisplayDelegate and any other position
 * a RecognitionImageDelegate, both built from the same document id and page id list.
 */
package com.lornera.app.views.recognition.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lornera.app.model.HandlePageId
import com.lornera.app.views.recognition.fragment.RecognitionDisplayDelegate
import com.lornera.app.views.recognition.fragment.RecognitionImageDelegate

class RecognitionViewPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    var mDocId: Long,
    var mPageIdArray: ArrayList<HandlePageId>,
    var entry: String? = "",
    var type: Int
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Each fragment is built once, on first request, and the same instance is returned afterwards;
     * changing mDocId, mPageIdArray, entry or type after that does not reach it.
     */
    private val fragment1 by lazy {
        RecognitionImageDelegate.create(mDocId, mPageIdArray,false, false)
    }
    private val fragment2 by lazy {
        RecognitionDisplayDelegate.create(mDocId, mPageIdArray, entry,type,false)
    }

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return if (position == 1)
            fragment2
        else
            fragment1
    }
}
