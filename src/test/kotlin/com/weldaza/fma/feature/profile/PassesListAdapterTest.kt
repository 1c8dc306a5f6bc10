/*
 * Checks how PassesListAdapter sorts PassState values into rows under Active and Inactive headers,
 * and what the pass rows and the empty row show, by inflating and binding each row with render.
 */
package com.weldaza.fma.feature.profile

import android.widget.Button
import android.widget.TextView
import com.mindbodyonline.domain.ProgramType
import com.weldaza.fma.core.domain.PassModel
import com.weldaza.fma.feature.profile.presentation.PassState
import com.weldaza.maddancehouse.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class PassesListAdapterTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * A pass with 10 sessions and [remaining] left (3 by default), so a counted inactive pass has
     * used 10 − 3 = 7.
     */
    private fun pass(unlimited: Boolean = false, remaining: Int = 3) = PassModel(
        1, 2, "10 Class Pack", unlimited, Date(0), Date(0), Date(0), true, remaining, 10,
        3, ProgramType.CLASS, "Studio", 4, 5
    )

    /**
     * Inflates and binds the row at [position] anew on every call, then reads the text of view
     * [id].
     */
    private fun text(adapter: PassesListAdapter, position: Int, id: Int) =
        adapter.render(position).itemView.findViewById<TextView>(id).text.toString()

    @Test
    fun passesFallUnderActiveAndInactiveHeadersWithTheirOwnRows() {
        // The first Boolean of Available picks the section: one pass is active and two are
        // inactive, one of them unlimited.
        val adapter = PassesListAdapter(
            context,
            listOf(PassState.Available(true, pass()), PassState.Available(false, pass()), PassState.Available(false, pass(unlimited = true)))
        )

        // Headers take positions too, so the passes sit at 1, 3 and 4.
        assertEquals(listOf("Active", -606, "Inactive", -607, -607), adapter.rows())
        assertEquals("3 of 10 remaining", text(adapter, 1, R.id.passRemaining))
        // An inactive counted pass reports the sessions it used; an unlimited one its expiry.
        assertEquals("7 of 10 used", text(adapter, 3, R.id.inactivePassUsage))
        // The unlimited pass shows its expiry, checked only by its prefix because the date text is
        // not fixed here.
        assertEquals(true, text(adapter, 4, R.id.inactivePassUsage).startsWith("Expired "))
    }

    @Test
    fun noPassesShowsTheBuyRow() {
        // NotAvailable(true) still gives an Active header, with a single empty row below it.
        val adapter = PassesListAdapter(context, listOf(PassState.NotAvailable(true)))

        assertEquals(listOf("Active", -605), adapter.rows())
        assertEquals("No passes yet", text(adapter, 1, R.id.emptyHeading))
        assertEquals("Buy", adapter.render(1).itemView.findViewById<Button>(R.id.exploreButton).text.toString())
    }
}
