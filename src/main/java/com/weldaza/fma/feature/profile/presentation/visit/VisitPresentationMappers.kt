/*
 * Turns Visit domain objects and the empty-schedule state into profile view items. Dates, times
 * and durations use the device locale, and staff labels come from Android string resources. The
 * past and upcoming mappers share the same date, time and duration steps, then differ in action
 * button and waitlist data.
 */
package com.weldaza.fma.feature.profile.presentation.visit

import android.content.Context
import com.weldaza.fma.feature.profile.domain.param.TimeRangeParam
import com.weldaza.fma.feature.profile.interactor.TimeDifferenceFormatter
import com.weldaza.fma.feature.profile.presentation.EmptyViewActionState
import com.weldaza.fma.feature.profile.presentation.PreviousVisitView
import com.weldaza.fma.feature.profile.presentation.ProfileEmptyActionViewItem
import com.weldaza.fma.feature.profile.presentation.ReviewState
import com.weldaza.fma.feature.profile.presentation.UpcomingVisitView
import com.weldaza.fma.feature.profile.presentation.VisitEntityPresentationState
import com.weldaza.fma.feature.profile.presentation.listeners.VisitActionButtonState
import com.weldaza.fma.core.domain.Booking
import com.weldaza.fma.core.domain.BookingStatus
import com.weldaza.fma.core.domain.Staff
import com.weldaza.fma.core.domain.Visit
import com.weldaza.maddancehouse.R
import org.apache.commons.lang3.time.FastDateFormat
import shared.common.text.format.DisplayDateFormats
import shared.common.text.format.date.DateFormatFactory
import java.util.Date
import java.util.Locale

/**
 * True while the end time is still after now, so a visit in progress counts as upcoming; one
 * ending exactly now does not.
 */
internal val Visit.isUpcoming: Boolean
    get() = this.endDate.after(Date())

internal fun Visit.toPreviousVisitPresentation(context: Context): PreviousVisitView {
    // Only a default locale whose string is exactly en_US uses the fixed display format; any other
    // locale, including en_US with extra tags, gets its short date style.
    val dateFormat =
        if (Locale.getDefault().toString() == "en_US") DisplayDateFormats.EN_US_DATE else DateFormatFactory.dateInstance(FastDateFormat.SHORT)
    val displayDate = dateFormat.format(startDate)
    val displayTime = DateFormatFactory.timeInstance(FastDateFormat.SHORT).format(startDate)
    // TimeDifferenceFormatter's result from start, end and locale is wrapped in parentheses for
    // the duration field.
    val timeRangeParam = TimeRangeParam(startDate, endDate, Locale.getDefault())
    // Review state picks the button: none gives no button, empty offers rating and review, loaded
    // offers editing.
    val actionState = when (reviewState) {
        is ReviewState.ReviewStateNone -> VisitActionButtonState.None
        is ReviewState.ReviewStateEmpty -> VisitActionButtonState.RateAndReview(context)
        is ReviewState.ReviewStateLoaded -> VisitActionButtonState.EditReview(context)
    }
    return PreviousVisitView(
        startDate = displayDate,
        startTime = displayTime,
        ratingState = reviewState,
        duration = "(${TimeDifferenceFormatter().invoke(timeRangeParam)})",
        className = className,
        staffName = getStaffDescription(context),
        locationName = booking.locationName,
        actionButtonState = actionState
    )
}

internal fun Visit.toUpcomingVisitPresentation(context: Context): UpcomingVisitView {
    val dateFormat =
        if (Locale.getDefault().toString() == "en_US") DisplayDateFormats.EN_US_DATE else DateFormatFactory.dateInstance(FastDateFormat.SHORT)
    val displayDate = dateFormat.format(startDate)
    val displayTime = DateFormatFactory.timeInstance(FastDateFormat.SHORT).format(startDate)
    val timeRangeParam = TimeRangeParam(startDate, endDate, Locale.getDefault())
    // Read only when the status is waitlisted and the reservation's booking is a contract plan; a
    // null or other type anywhere in the chain gives 0.
    val waitlistPosition =
        ((bookingStatus as? BookingStatus.WaitlistedStatus)?.reservation?.booking as? Booking.ContractPlan)?.contract?.position
            ?: 0
    return UpcomingVisitView(
        startDate = displayDate,
        startTime = displayTime,
        duration = "(${TimeDifferenceFormatter().invoke(timeRangeParam)})",
        waitlistPosition = if (waitlistPosition > 0) String.format(Locale.getDefault(), "#%1\$d", waitlistPosition) else "",
        className = className,
        staffName = getStaffDescription(context),
        substituteStaff = (bookingStatus as? BookingStatus.WaitlistedStatus)?.reservation?.substituteStaff
            ?: false,
        locationName = booking.locationName,
        actionButtonState = VisitActionButtonState.Cancel(context)
    )
}

/**
 * Unassigned staff gives an empty line; assigned staff fills the instructor string with the full
 * name.
 */
internal fun Visit.getStaffDescription(context: Context): String {
    return when (val staffValue = staff) {
        is Staff.Unassigned -> ""
        is Staff.Assigned -> context.getString(
            R.string.profile_schedule_visit_instructor,
            staffValue.staff.fullName
        )
    }
}

/**
 * Uses only the upcoming-schedule strings, so the item does not depend on anything held by the
 * Empty state.
 */
internal fun VisitEntityPresentationState.Empty.toPresentation(context: Context): ProfileEmptyActionViewItem =
    ProfileEmptyActionViewItem(
        title = context.getString(R.string.profile_schedule_upcoming_empty_header),
        message = context.getString(R.string.profile_schedule_upcoming_empty_subheader),
        actionState = EmptyViewActionState.Action(
            label = context.getString(R.string.profile_schedule_upcoming_empty_button_action_label)
        )
    )
