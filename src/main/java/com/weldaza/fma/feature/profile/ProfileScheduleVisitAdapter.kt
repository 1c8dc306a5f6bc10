/*
 * Shows a profile's visits in a sectioned list, grouping each item under an upcoming or previous
 * header by its direction through the sectionizer built in the companion. Regular rows from the
 * base adapter are split into upcoming, previous and empty view types, and each type picks its
 * layout in getItemResource, its holder in createItemViewHolder and its binding in bindItemView,
 * so the three must stay in step. Click callbacks given to setListeners are kept only as weak
 * references and read by the holders at click time, so the caller has to keep strong references to
 * its lambdas. Removing an item re-adds an Empty placeholder once the upcoming section has no
 * rows.
 */
package com.weldaza.fma.feature.profile

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.feature.profile.domain.VisitFilter
import com.weldaza.fma.feature.profile.presentation.EmptyViewActionState
import com.weldaza.fma.feature.profile.presentation.PreviousVisitView
import com.weldaza.fma.feature.profile.presentation.ProfileEmptyActionViewItem
import com.weldaza.fma.feature.profile.presentation.ReviewState
import com.weldaza.fma.feature.profile.presentation.UpcomingVisitView
import com.weldaza.fma.feature.profile.presentation.VisitEntityPresentationState
import com.weldaza.fma.feature.profile.presentation.listeners.VisitActionButtonState
import com.weldaza.fma.feature.profile.presentation.visit.isUpcoming
import com.weldaza.fma.feature.profile.presentation.visit.toPresentation
import com.weldaza.fma.feature.profile.presentation.visit.toPreviousVisitPresentation
import com.weldaza.fma.feature.profile.presentation.visit.toUpcomingVisitPresentation
import com.weldaza.fma.ui.view.onDebounceClickDo
import com.weldaza.fma.util.resolveColorAttribute
import com.weldaza.fma.views.fragments.adapters.SectionArrayAdapter
import com.weldaza.maddancehouse.R
import java.lang.ref.WeakReference

/**
 * Header rows inflate profile_schedule_header_row with their title in android.R.id.text1, and the
 * sectionizer is made from the same context whose strings removeItem uses to look sections up.
 */
class ProfileScheduleVisitAdapter(context: Context, items: List<VisitEntityPresentationState>) :
    SectionArrayAdapter<VisitEntityPresentationState>(
        context,
        R.layout.profile_schedule_header_row,
        android.R.id.text1,
        items,
        createSectionizer(context)
    ) {

    /**
     * Called with the clicked button's state and the holder's layoutPosition; it stays null until
     * setListeners runs, and get() returns null once the lambda is collected, so clicks then do
     * nothing.
     */
    private var actionListener: WeakReference<(VisitActionButtonState, Int) -> Unit>? = null
    /**
     * Used only by the explore button on Empty rows, with the same weak-reference behaviour as
     * actionListener.
     */
    private var exploreActionListener: WeakReference<(EmptyViewActionState) -> Unit>? = null

    init {
        // Turns on the base class's section header rows, so headers are created through
        // createSectionHeaderViewHolder.
        hasSectionHeaders = true
    }

    /**
     * Replaces both listeners at once; only WeakReferences are stored, so passing fresh lambdas
     * that nothing else holds lets them be collected.
     */
    fun setListeners(
        listener: (VisitActionButtonState, Int) -> Unit,
        exploreListener: (EmptyViewActionState) -> Unit
    ) {
        actionListener = WeakReference(listener)
        exploreActionListener = WeakReference(exploreListener)
    }

    override fun createSectionHeaderViewHolder(convertView: View): SectionHeaderViewHolder =
        VisitEntityHeaderViewHolder(convertView)

    /**
     * After the base removal, the upcoming section is fetched by its localized title; if removing,
     * say, the only upcoming visit leaves it with zero rows, an Empty(UPCOMING) row is added so
     * the section still shows something. The previous section gets no such placeholder.
     */
    override fun removeItem(position: Int): VisitEntityPresentationState {
        val item = super.removeItem(position)
        val upcomingSectionItems =
            getSectionItems(context.getString(R.string.profile_schedule_upcoming_section_header_label))

        if (upcomingSectionItems.isEmpty()) {
            val emptyItem = VisitEntityPresentationState.Empty(VisitFilter.UPCOMING)
            add(emptyItem)
        }
        return item
    }

    /**
     * Headers and other base types pass through unchanged; only the base's regular-row type -59 is
     * replaced by one of the three visit types.
     */
    override fun getItemViewType(position: Int): Int {
        var viewType = super.getItemViewType(position)
        // Only regular item rows are split into the visit view types
        if (viewType == -59) {
            val item = getItem(position) as VisitEntityPresentationState
            viewType = when (item) {
                is VisitEntityPresentationState.Available -> {
                    // The row layout follows entity.isUpcoming, while the section follows the
                    // item's direction in the sectionizer.
                    if (item.entity.isUpcoming) {
                        UPCOMING_VISIT
                    } else {
                        PREVIOUS_VISIT
                    }
                }

                is VisitEntityPresentationState.Empty -> {
                    EMPTY_VISIT
                }
            }
        }

        return viewType
    }

    fun getActionListener(): WeakReference<(VisitActionButtonState, Int) -> Unit>? {
        return actionListener
    }

    fun getExploreActionListener(): WeakReference<(EmptyViewActionState) -> Unit>? {
        return exploreActionListener
    }

    /**
     * Any view type other than the three visit types throws, so a new type has to be added here
     * and in createItemViewHolder together.
     */
    override fun getItemResource(viewType: Int): Int {
        return when (viewType) {
            PREVIOUS_VISIT -> R.layout.fragment_profile_schedule_previous_visit_row
            UPCOMING_VISIT -> R.layout.fragment_profile_schedule_upcoming_visit_row
            EMPTY_VISIT -> R.layout.fragment_profile_empty_action_row
            else -> throw IllegalStateException("Invalid view type")
        }
    }

    override fun createItemViewHolder(viewType: Int, view: View): RecyclerView.ViewHolder =
        when (viewType) {
            PREVIOUS_VISIT -> PreviousVisitEntityViewHolder(view)
            UPCOMING_VISIT -> UpcomingVisitEntityViewHolder(view)
            EMPTY_VISIT -> EmptyVisitEntityViewHolder(view)
            else -> throw IllegalStateException("Invalid view type")
        }

    /**
     * Dispatches first on the item's class and then casts the holder by viewType, which holds only
     * because getItemViewType derived that type from the same item; an Available item with any
     * other type binds nothing.
     */
    override fun bindItemView(position: Int, viewHolder: RecyclerView.ViewHolder?, viewType: Int) {
        val item = getItem(position) as VisitEntityPresentationState
        if (item is VisitEntityPresentationState.Empty) {
            (viewHolder as EmptyVisitEntityViewHolder).bind(item.toPresentation(context))
        } else if (item is VisitEntityPresentationState.Available) {
            when (viewType) {
                UPCOMING_VISIT -> {
                    (viewHolder as UpcomingVisitEntityViewHolder).bind(item.entity.toUpcomingVisitPresentation(context))
                }

                PREVIOUS_VISIT -> {
                    (viewHolder as PreviousVisitEntityViewHolder).bind(item.entity.toPreviousVisitPresentation(context))
                }
            }
        }
    }

    /**
     * Returns an empty string for empty sections; the upcoming section shows an Empty row from
     * removeItem instead.
     */
    override fun getEmptySectionText(): String {
        return ""
    }

    /**
     * Icon comes from rightIcon with a fixed size of 180 and no padding.
     */
    private inner class VisitEntityHeaderViewHolder(itemView: View) : SectionHeaderViewHolder(itemView) {
        override fun getHeaderIcon() = itemView.findViewById<ImageView>(R.id.rightIcon)
        override fun getHeaderIconSize() = 180
        override fun getHeaderIconPadding() = 0
    }

    private open inner class VisitEntityItemViewHolder(itemView: View) : ItemViewHolder(itemView)

    private inner class UpcomingVisitEntityViewHolder(itemView: View) :
        VisitEntityItemViewHolder(itemView) {
        /**
         * Holders are recycled, so every optional view has its visibility set in both branches;
         * skipping one would leave state from the previous visit bound to this holder.
         */
        fun bind(item: UpcomingVisitView) {
            itemView.findViewById<TextView>(R.id.startDate).text = item.startDate
            itemView.findViewById<TextView>(R.id.startTime).text = item.startTime
            itemView.findViewById<TextView>(R.id.duration).text = item.duration
            itemView.findViewById<TextView>(R.id.className).text = item.className

            // Staff is shown only for a non-blank name; a substitute also shows the label and
            // tints the name with brandColorSecondary instead of secondaryTextColor.
            if (item.staffName.isNotBlank()) {
                itemView.findViewById<TextView>(R.id.staffName).apply {
                    text = item.staffName
                    isVisible = true
                }
                
                itemView.findViewById<TextView>(R.id.staffSubstituteLabel).apply {
                    isVisible = item.substituteStaff
                }
                
                itemView.findViewById<TextView>(R.id.staffName)
                    .setTextColor(itemView.findViewById<TextView>(R.id.staffName).context.resolveColorAttribute(
                        if (item.substituteStaff) R.attr.brandColorSecondary else R.attr.secondaryTextColor
                    ))
            } else {
                itemView.findViewById<TextView>(R.id.staffName).isVisible = false
                itemView.findViewById<TextView>(R.id.staffSubstituteLabel).isVisible = false
            }

            itemView.findViewById<TextView>(R.id.locationName).text = item.locationName

            // Label and position are shown or hidden together, depending on whether the position
            // string is empty.
            if (item.waitlistPosition.isNotEmpty()) {
                itemView.findViewById<TextView>(R.id.waitlistPosition).apply {
                    text = item.waitlistPosition
                }

                itemView.findViewById<TextView>(R.id.waitlistLabel).isVisible = true
                itemView.findViewById<TextView>(R.id.waitlistPosition).isVisible = true
            } else {
                // If there's no waiting list value, show nothing
                itemView.findViewById<TextView>(R.id.waitlistLabel).isVisible = false
                itemView.findViewById<TextView>(R.id.waitlistPosition).isVisible = false
            }

            itemView.findViewById<Button>(R.id.actionButton).text =
                item.actionButtonState.text

            // Setting a new listener on each bind drops the previous row's one, and layoutPosition
            // is read when the click happens, not when the row was bound.
            itemView.findViewById<Button>(R.id.actionButton).setOnClickListener {
                actionListener?.get()?.invoke(item.actionButtonState, layoutPosition)
            }
        }
    }

    private inner class PreviousVisitEntityViewHolder(itemView: View) :
        VisitEntityItemViewHolder(itemView) {
        /**
         * Binds like the upcoming row but has no substitute or waitlist views; it adds a rating
         * and an optional action button.
         */
        fun bind(item: PreviousVisitView) {
            itemView.findViewById<TextView>(R.id.startDate).text = item.startDate
            itemView.findViewById<TextView>(R.id.startTime).text = item.startTime
            itemView.findViewById<TextView>(R.id.duration).text = item.duration
            itemView.findViewById<TextView>(R.id.className).text = item.className

            if (item.staffName.isNotBlank()) {
                itemView.findViewById<TextView>(R.id.staffName).apply {
                    text = item.staffName
                    isVisible = true
                }
            } else {
                itemView.findViewById<TextView>(R.id.staffName).isVisible = false
            }

            itemView.findViewById<TextView>(R.id.locationName).text = item.locationName

            // The rating bar is shown only for a loaded review; every other review state hides it.
            if (item.ratingState is ReviewState.ReviewStateLoaded) {
                itemView.findViewById<RatingBar>(R.id.ratingBar).apply {
                    isVisible = true
                    rating = item.ratingState.review.rating
                }
            } else {
                itemView.findViewById<RatingBar>(R.id.ratingBar).isVisible = false
            }

            // None hides the button; any other state shows it with its text and reports clicks
            // through onDebounceClickDo rather than a plain click listener.
            if (item.actionButtonState is VisitActionButtonState.None) {
                itemView.findViewById<Button>(R.id.actionButton).isVisible = false
            } else {
                itemView.findViewById<Button>(R.id.actionButton).apply {
                    isVisible = true
                    text = item.actionButtonState.text
                    onDebounceClickDo {
                        actionListener?.get()?.invoke(item.actionButtonState, layoutPosition)
                    }
                }
            }
        }
    }

    private inner class EmptyVisitEntityViewHolder(itemView: View) :
        VisitEntityItemViewHolder(itemView) {
        /**
         * Title and message always come from the item; the explore button depends on the action
         * state.
         */
        fun bind(item: ProfileEmptyActionViewItem) {
            itemView.findViewById<TextView>(R.id.emptyHeading).text = item.title
            itemView.findViewById<TextView>(R.id.emptySubheading).text = item.message

            // Only an Action state shows the button with its label and passes that same state to
            // the explore listener; other states set it to GONE.
            if (item.actionState is EmptyViewActionState.Action) {
                itemView.findViewById<Button>(R.id.exploreButton).visibility = View.VISIBLE
                itemView.findViewById<Button>(R.id.exploreButton).text = item.actionState.label
                itemView.findViewById<Button>(R.id.exploreButton).setOnClickListener {
                    exploreActionListener?.get()?.invoke(item.actionState)
                }
            } else {
                itemView.findViewById<Button>(R.id.exploreButton).visibility = View.GONE
            }
        }
    }

    companion object {
        // Item view types
        private const val UPCOMING_VISIT = -590 // View type uniquely identifies the object type of items in the section, so none of the view types can be equal.
        private const val PREVIOUS_VISIT = -591 // View type uniquely identifies the object type of items in the section, so none of the view types can be equal.
        /**
         * All three values differ from each other and from the base row type -59, which
         * getItemViewType replaces, so the when branches in getItemResource and
         * createItemViewHolder cannot overlap.
         */
        private const val EMPTY_VISIT = -589

        /**
         * Groups items by direction alone: UPCOMING maps to the upcoming label and every other
         * direction to the previous label, so two directions can never share a title.
         */
        fun createSectionizer(context: Context): Sectionizer<VisitEntityPresentationState> =
            object : Sectionizer<VisitEntityPresentationState> {
                override fun getSectionTitle(item: VisitEntityPresentationState): String {
                    val stringResId = if (item.direction == VisitFilter.UPCOMING) {
                        R.string.profile_schedule_upcoming_section_header_label
                    } else {
                        R.string.profile_schedule_previous_section_header_label
                    }
                    // Resolved on every call with the captured context, so the titles match the
                    // strings removeItem passes to getSectionItems.
                    return context.getString(stringResId)
                }
            }
    }
}
