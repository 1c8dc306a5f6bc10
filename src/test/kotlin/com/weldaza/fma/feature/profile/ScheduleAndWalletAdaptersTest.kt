/*
 * Tests the schedule and wallet adapters directly, with no server involved.
 * ProfileScheduleVisitAdapter sorts visits under Upcoming and Previous headers and keeps an empty
 * upcoming row once its last visit is removed. ProfileWalletAdapter puts each payment method kind,
 * the purchases and the add-card action under a section of its own, regardless of input order.
 * Rows are inflated in the app's FitnessBmaTheme through render, and the assertions read the text,
 * colour and visibility of single views.
 */
package com.weldaza.fma.feature.profile

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.mindbodyonline.domain.ProgramType
import com.weldaza.fma.core.domain.Booking
import com.weldaza.fma.core.domain.BookingDetails
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.ClassCount
import com.weldaza.fma.core.domain.ClientInfo
import com.weldaza.fma.core.domain.PaymentMethodEntity
import com.weldaza.fma.core.domain.Reservation
import com.weldaza.fma.core.domain.Staff
import com.weldaza.fma.core.domain.Visit
import com.weldaza.fma.feature.profile.domain.VisitFilter
import com.weldaza.fma.feature.profile.presentation.ProfilePaymentMethodItemState
import com.weldaza.fma.feature.profile.presentation.ProfilePaymentMethodItemState.PaymentMethodState
import com.weldaza.fma.feature.profile.presentation.ReviewState
import com.weldaza.fma.feature.profile.presentation.VisitEntityPresentationState
import com.weldaza.maddancehouse.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.math.BigDecimal
import java.util.Date
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class ScheduleAndWalletAdaptersTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.FitnessBmaTheme)
    /**
     * One hour in milliseconds; each visit ends a whole number of hours from now.
     */
    private val hour = 3_600_000L

    /**
     * A one-hour visit ending at [end]. It has an assigned instructor and a waitlisted reservation
     * that the row renders as position #3.
     */
    private fun visit(end: Long, review: ReviewState = ReviewState.ReviewStateNone) = Visit(
        ProgramType.CLASS, "Salsa", "", 7, Date(end - hour), Date(end), ClassCount(1, 1, 1, "Site", "Main Studio"),
        Staff.Assigned(ClientInfo(1, "Ana", "Ruiz", "", "", true)), false,
        BookingStatus.WaitlistedStatus(Reservation(7, 1, false, true, Booking.ContractPlan(BookingDetails(9, 3)), 0, 0f)),
        review
    )

    private fun view(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, id: Int) =
        holder.itemView.findViewById<TextView>(id)

    @Test
    fun scheduleGroupsUpcomingAndPreviousVisitsAndKeepsAnEmptyUpcomingRow() {
        val now = System.currentTimeMillis()
        // A visit ending two hours from now tagged UPCOMING and one ending a day ago tagged
        // PREVIOUS; each carries its own VisitFilter.
        val adapter = ProfileScheduleVisitAdapter(context, listOf(
            VisitEntityPresentationState.Available(visit(now + 2 * hour), VisitFilter.UPCOMING),
            VisitEntityPresentationState.Available(visit(now - 24 * hour, ReviewState.ReviewStateEmpty), VisitFilter.PREVIOUS)
        ))
        assertEquals(listOf("Upcoming", -590, "Previous", -591), adapter.rows())

        val upcoming = adapter.render(1)
        assertEquals("#3", view(upcoming, R.id.waitlistPosition).text.toString())
        assertEquals("with Ana Ruiz", view(upcoming, R.id.staffName).text.toString())
        // The assigned instructor is marked as a substitute here, so the label shows.
        assertEquals(View.VISIBLE, view(upcoming, R.id.staffSubstituteLabel).visibility)
        // The previous visit, whose review state is ReviewStateEmpty, offers Rate & review.
        assertEquals("Rate & review", adapter.render(3).itemView.findViewById<Button>(R.id.actionButton).text.toString())

        // Removing the only upcoming visit keeps its header but swaps in a row of another type,
        // while the Previous section stays as it was.
        adapter.removeItem(1)
        assertEquals(listOf("Upcoming", -589, "Previous", -591), adapter.rows())
    }

    @Test
    fun walletGivesEachKindOfPaymentMethodItsRowUnderItsSection() {
        // January 15, 2020 (GregorianCalendar months start at 0), which is long past, so the card
        // reads "Expired 01/2020".
        val expired = GregorianCalendar(2020, 0, 15).time
        val adapter = ProfileWalletAdapter(context, listOf<ProfilePaymentMethodItemState>(
            PaymentMethodState(PaymentMethodEntity.Account("a", BigDecimal("-5"), studioName = "Main Studio")),
            PaymentMethodState(PaymentMethodEntity.CreditCard("c", 1, "Visa", "4242", expired, 1)),
            PaymentMethodState(PaymentMethodEntity.SubscriberCreditCard("s", "MasterCard", "5454", Date(), 1, "Member card")),
            PaymentMethodState(PaymentMethodEntity.GiftCard("g", BigDecimal("25"), "1234")),
            ProfilePaymentMethodItemState.Purchase("10 Class Pack", Date(), BigDecimal("99")),
            ProfilePaymentMethodItemState.Action.AddCard
        ))
        // Given in one order but grouped by section: the balance section first, then all three
        // cards with the add-card action last, then the purchase.
        assertEquals(
            listOf("Account balance", -789, "Payment methods", -790, -790, -790, -589, "Purchase history", -791),
            adapter.rows()
        )

        // A negative balance shows in the error colour.
        assertEquals(Color.parseColor("#C62828"), view(adapter.render(1), R.id.balance).currentTextColor)
        // Position 3 is the first payment method row, the credit card.
        val card = adapter.render(3)
        assertEquals("Visa", view(card, R.id.cardType).text.toString())
        assertEquals("Expired 01/2020", view(card, R.id.cardExpirationInfo).text.toString())
        assertEquals(View.VISIBLE, card.itemView.findViewById<View>(R.id.trashCanImage).visibility)
        // A subscriber's card cannot be removed; a gift card shows its number and balance instead.
        assertEquals(View.GONE, adapter.render(4).itemView.findViewById<View>(R.id.trashCanImage).visibility)
        // Position 5 is the gift card; its number is shown with a leading "#".
        val gift = adapter.render(5)
        assertEquals("#1234", view(gift, R.id.cardSecondaryInfo).text.toString())
        assertEquals(View.VISIBLE, view(gift, R.id.giftCardBalance).visibility)
        assertEquals(View.GONE, gift.itemView.findViewById<View>(R.id.trashCanImage).visibility)
    }
}
