/*
 * Exercises SearchActivity's history and its result list against a fake backend. screen builds a
 * fresh activity on every call, so the second screen in the first test can only see history that
 * was stored. Searches are fired by sending IME_ACTION_SEARCH to the edit field, and each one is
 * awaited until the history list ends with that word. The second test types a word matching a
 * stored document, waits for the result, taps the clear cross and waits for the result to go,
 * twice.
 */
package com.lornera.app.views.search

import android.content.Intent
import android.view.inputmethod.EditorInfo
import androidx.test.core.app.ApplicationProvider
import backend.BackendRule
import com.lornera.app.views.camera.CaptureHost
import com.lornera.app.views.document.DocumentHost
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import robolectric.idleUntil
import robolectric.tap
import robolectric.withText

/** The search screen's history (Room SearchHistory): each word searched once, oldest first, shown when the screen opens again. */
@RunWith(RobolectricTestRunner::class)
class SearchHistoryTest {
    companion object {
        @get:ClassRule @JvmStatic val backend = BackendRule()
    }

    @Before fun appReady() = CaptureHost.prepare()

    private fun screen() = Robolectric.buildActivity(SearchActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), SearchActivity::class.java)).setup().get()

    @Test fun aWordSearchedAgainIsKeptOnceAsTheLatest() {
        val search = screen()
        listOf("alpha", "beta", "alpha").forEach { word ->
            search.vb.searchEdit.setText(word)
            search.vb.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            // Waiting for the last label keeps the three searches in order; after "alpha" repeats,
            // the list is beta then alpha, with the earlier alpha removed.
            idleUntil("saved $word") { search.mSearchHistoryList.lastOrNull()?.label == word }
        }
        assertEquals(listOf("beta", "alpha"), search.mSearchHistoryList.map { it.label })

        val again = screen()
        // The new screen loads its history asynchronously, so the wait is for both saved words.
        idleUntil("history") { again.mSearchHistoryList.size == 2 }
        assertEquals(listOf("beta", "alpha"), again.mSearchHistoryList.map { it.label })
    }

    @Test fun aWordTypedAgainAfterTheCrossShowsItsResultsAgain() {
        // A document named "Receipts" is what the typed "Receipt" is expected to match.
        DocumentHost.document(1, name = "Receipts")
        val search = screen()
        // The second round checks that typing the same word after clearing brings the result back
        // again.
        repeat(2) { time ->
            search.vb.searchEdit.setText("Receipt")
            idleUntil("results, typed ${time + 1}") { search.vb.searchResult.withText("Receipts") != null }
            search.vb.searchCross.tap()
            idleUntil("history after the cross") { search.vb.searchResult.withText("Receipts") == null }
        }
    }
}
