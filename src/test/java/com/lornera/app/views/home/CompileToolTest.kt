/*
 * Drives the home's tool-edit page and checks what MyToolsManager stores afterwards. editPage
 * builds HomeActivity, finds the edit title in the home tab by its text, taps the arrow beside it
 * and builds CompileToolActivity from the started intent. On that page, row 0 of the list holds
 * the user's own tools and the later rows hold the categories. takeOffLast and addOne search those
 * rows for visible action views and return the tool names they acted on. Both tests compare the
 * stored titles before and after: one test saves, and the other goes back without saving.
 */
package com.lornera.app.views.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.lornera.app.R
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.document.DocumentHost.click
import com.lornera.app.views.home.child.HomeDelegate
import com.lornera.app.views.home.tool.MyToolsManager
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import robolectric.idleUntil

/** The home's "edit" of its tools: one taken off, another added from the categories, saved for the home or put back. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CompileToolTest {
    /**
     * A class rule, so both tests share one backend.
     */
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    /**
     * Flattens a view tree depth-first, each view before its children's subtrees, so that searches
     * reach every descendant; a plain view yields only itself.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /** The edit page as the home's tool title opens it. */
    private fun editPage(): CompileToolActivity {
        CaptureHost.prepare()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        var edit: View? = null
        // Polls because the home tab fills in later. The matching view is kept in edit, outside
        // the lambda, for the click below.
        idleUntil("the home's tool title") {
            val tab = home.supportFragmentManager.fragments.filterIsInstance<HomeDelegate>().firstOrNull()?.view
            edit = tab?.all()?.firstOrNull { it.id == R.id.tv && (it as TextView).text == home.getString(R.string.home_tool_edit) }
            edit != null
        }
        // Drains screens started while the home was set up, so the next one taken is the edit
        // page.
        while (shadowOf(home).nextStartedActivity != null) Unit
        // The arrow is a sibling of the title, reached through the title's parent.
        click((edit!!.parent as View).findViewById(R.id.arrow))
        val toEdit = shadowOf(home).nextStartedActivity
        assertEquals(CompileToolActivity::class.java.name, toEdit.component?.className)
        return Robolectric.buildActivity(CompileToolActivity::class.java, toEdit).setup().get()
    }

    /**
     * Child 0 of this list is the user's own tools row; children from 1 on are the categories.
     */
    private val CompileToolActivity.rows get() = findViewById<RecyclerView>(R.id.ry)

    /** Takes the last of the page's own tools off; its name. */
    private fun CompileToolActivity.takeOffLast(): String {
        // Only row 0 is searched. Of its visible operation views, the last in tree order is taken,
        // and the name is read from the same parent before the click takes the tool off.
        val off = rows.getChildAt(0).all().last { it.id == R.id.operation && it.visibility == View.VISIBLE }
        return ((off.parent as View).findViewById<TextView>(R.id.tool_tv)).text.toString().also { click(off) }
    }

    /** Adds the first tool of the categories that can be added and is not [other]; its name. */
    private fun CompileToolActivity.addOne(other: String): String {
        // Starts at row 1, so only category tiles are searched; a visible operation1 marks a tile
        // that can be added. Excluding other keeps the tool just taken off from being picked
        // again.
        val tile = (1 until rows.childCount).flatMap { rows.getChildAt(it).all() }
            .first { it.id == R.id.operation1 && it.visibility == View.VISIBLE && (it.parent as View).findViewById<TextView>(R.id.tool_tv1).text.toString() != other }
        // The tap goes to the tile's tool_ly1 container, not to the operation1 icon.
        click((tile.parent as View).findViewById(R.id.tool_ly1))
        return (tile.parent as View).findViewById<TextView>(R.id.tool_tv1).text.toString()
    }

    @Test fun aToolTakenOffAndAnotherAddedAreSavedForTheHome() {
        val page = editPage()
        val before = MyToolsManager.getOptionalSync().map { it.title }
        val off = page.takeOffLast()
        val added = page.addOne(off)
        click(page.findViewById(R.id.save))
        assertEquals(true, page.isFinishing)
        // List minus removes the first equal title and plus appends, so the added tool must come
        // last. For example, tools A to H with H taken off and X added are expected as A to G then
        // X.
        assertEquals(before - off + added, MyToolsManager.getOptionalSync().map { it.title })
    }

    @Test fun aFullRowTakesNoMoreAndLeavingWithoutSavingPutsTheToolsBack() {
        val page = editPage()
        val before = MyToolsManager.getOptionalSync().map { it.title }
        // Eight tools to start with put the row at its limit before the add below.
        assertEquals(8, before.size)
        page.addOne("")
        assertEquals(before, MyToolsManager.getOptionalSync().map { it.title }) // eight is the most
        // Taking a tool off is stored at once, before any save, as the next assertion shows.
        val off = page.takeOffLast()
        assertEquals(before - off, MyToolsManager.getOptionalSync().map { it.title })
        // Going back without saving finishes the page and restores the original eight titles in
        // their original order.
        page.onBackPressedDispatcher.onBackPressed()
        assertEquals(true, page.isFinishing)
        assertEquals(before, MyToolsManager.getOptionalSync().map { it.title })
    }
}
