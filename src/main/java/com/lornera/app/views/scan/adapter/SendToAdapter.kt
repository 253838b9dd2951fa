/*
 * Supplies the two fixed pages of the send-explanation pager, building each fragment from the same
 * SendFileInfo. Position 0 gives the PC delegate and position 1 the web delegate, matching the tab
 * indices the activity uses.
 */
package com.lornera.app.views.scan.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.lornera.app.views.scan.bean.SendFileInfo
import com.lornera.app.views.scan.child.SendToPcDelegate
import com.lornera.app.views.scan.child.SendToWebDelegate

class SendToAdapter(
    private val fileInfo: SendFileInfo,
    fragmentActivity: FragmentActivity,
) : FragmentStateAdapter(fragmentActivity) {

    /**
     * With a fixed count of 2, the pager only asks for positions 0 and 1, so the else branch is
     * not reached from it.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                // Arguments go in format, path, size, name order, which differs from
                // SendFileInfo's constructor order.
                SendToPcDelegate.newInstance(fileInfo.format,fileInfo.filePath, fileInfo.fileSize, fileInfo.fileName)
            }

            1 -> {
                SendToWebDelegate.newInstance(fileInfo.format,fileInfo.filePath, fileInfo.fileSize, fileInfo.fileName)
            }

            else -> {
                throw IllegalArgumentException("Invalid position $position")
            }
        }
    }

}
