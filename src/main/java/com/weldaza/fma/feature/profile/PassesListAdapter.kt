/*
 * Shows the user's passes in a sectioned list, grouping each PassState under an active or inactive
 * header through the companion sectionizer. For item rows, the base adapter's view type is
 * replaced by one of three private types. That type then picks the layout, the view holder and the
 * bind path, so all three methods must agree on the same constants. Binding turns each state into
 * a presentation model using the context and writes its text into the row. The empty-state row can
 * show an action button, and its click goes to the listener set through setActionListener.
 */
package com.weldaza.fma.feature.profile

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.core.domain.PassModel
import com.weldaza.fma.feature.profile.presentation.ActivePassView
import com.weldaza.fma.feature.profile.presentation.EmptyViewActionState
import com.weldaza.fma.feature.profile.presentation.InactivePassView
import com.weldaza.fma.feature.profile.presentation.PassState
import com.weldaza.fma.feature.profile.presentation.ProfileEmptyActionViewItem
import com.weldaza.fma.feature.profile.presentation.visit.toActivePassView
import com.weldaza.fma.feature.profile.presentation.visit.toInactivePassView
import com.weldaza.fma.feature.profile.presentation.visit.toPresentation
import com.weldaza.fma.ui.view.onDebounceClickDo
import com.weldaza.fma.views.fragments.adapters.SectionArrayAdapter
import com.weldaza.maddancehouse.R
import java.lang.ref.WeakReference

class PassesListAdapter(context: Context, items: List<PassState>) :
    SectionArrayAdapter<PassState>(
        context,
        R.layout.profile_schedule_header_row,
        android.R.id.text1,
        items,
        sectionizer(context)
    ) {

    companion object {
        /**
         * Private item view types that getItemViewType puts in place of the base item type. A new
         * type has to be handled in both getItemResource and createItemViewHolder, which otherwise
         * throw.
         */
        private const val VIEW_TYPE_EMPTY_PASSES = -605
        private const val VIEW_TYPE_ACTIVE_PASSES = -606
        private const val VIEW_TYPE_INACTIVE_PASSES = -607
        fun sectionizer(context: Context): SectionArrayAdapter.Sectionizer<PassState> {
            return object : SectionArrayAdapter.Sectionizer<PassState> {
                /**
                 * A NotAvailable state is grouped by its isActive value too, so the empty row
                 * lands under whichever header that flag picks.
                 */
                override fun getSectionTitle(passState: PassState): String {
                    return context.getString(
                        if (passState.isActive) R.string.passes_item_active else R.string.passes_item_inactive
                    )
                }
            }
        }
    }

    /**
     * Held weakly so the adapter does not keep the listener alive; once it is collected, get()
     * returns null and a click on the action button does nothing.
     */
    private var emptyStateActionListener: WeakReference<((state: EmptyViewActionState) -> Unit)>? =
        null

    init {
        setShowEmptySections(true)
    }

    fun setActionListener(listener: (EmptyViewActionState) -> Unit) {
        emptyStateActionListener = WeakReference(listener)
    }

    /**
     * Example: for an item row holding an Available state whose isActive is false, the base
     * returns -59 and this yields -607; header and other base types are returned unchanged.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position).let { viewType ->
            // -59 is the base adapter's view type for item rows
            if (viewType == -59) {
                when (val passState = getItem(position) as PassState) {
                    is PassState.NotAvailable -> VIEW_TYPE_EMPTY_PASSES
                    is PassState.Available -> {
                        if (passState.isActive) VIEW_TYPE_ACTIVE_PASSES
                        else VIEW_TYPE_INACTIVE_PASSES
                    }
                }
            } else viewType
        }
    }

    override fun createSectionHeaderViewHolder(convertView: View): SectionHeaderViewHolder {
        return PassHeaderViewHolder(convertView)
    }

    /**
     * Must map the same three types as createItemViewHolder; any other type throws
     * IllegalStateException.
     */
    override fun getItemResource(viewType: Int): Int = when (viewType) {
        VIEW_TYPE_INACTIVE_PASSES -> R.layout.fragment_profile_passes_inactive_pass_row
        VIEW_TYPE_ACTIVE_PASSES -> R.layout.fragment_profile_passes_active_pass_row
        VIEW_TYPE_EMPTY_PASSES -> R.layout.fragment_profile_empty_action_row
        else -> throw IllegalStateException("Invalid view type")
    }

    override fun createItemViewHolder(viewType: Int, view: View): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_INACTIVE_PASSES -> InactivePassViewHolder(view)//inactivePassView
            VIEW_TYPE_ACTIVE_PASSES -> ActivePassViewHolder(view)//activePassView
            VIEW_TYPE_EMPTY_PASSES -> EmptyPassViewHolder(view)//profileEmptyActionViewItem
            else -> throw IllegalStateException("Invalid view type")
        }
    }

    /**
     * Picks the holder cast from the state rather than from viewType; the two match only because
     * getItemViewType derived the type from the same item, and a mismatch fails the cast with
     * ClassCastException.
     */
    override fun bindItemView(position: Int, viewHolder: RecyclerView.ViewHolder?, viewType: Int) {
        val passState = getItem(position) as PassState
        when (passState) {
            is PassState.NotAvailable -> {
                (viewHolder as EmptyPassViewHolder).bind(
                    passState.toPresentation(context)
                )
            }
            is PassState.Available -> {
                if (passState.isActive) {
                    (viewHolder as ActivePassViewHolder).bindActivePass(
                        passState.passEntity.toActivePassView(context)
                    )
                } else {
                    (viewHolder as InactivePassViewHolder).bindInactivePass(
                        passState.passEntity.toInactivePassView(context)
                    )
                }
            }
        }
    }

    override fun getEmptySectionText(): String = ""


    private inner class PassHeaderViewHolder(itemView: View) :
        SectionHeaderViewHolder(itemView) {
        /**
         * The header icon is the ImageView with id rightIcon in the header row; the size and
         * padding below are returned to the base header holder.
         */
        override fun getHeaderIcon(): View = itemView.findViewById<ImageView>(R.id.rightIcon)
        override fun getHeaderIconSize(): Int = 180
        override fun getHeaderIconPadding(): Int = 0
    }

    /**
     * Common base for the three item holders, typed by the presentation model each one binds.
     */
    private abstract inner class PassItemViewHolder<out T>(itemView: View) :
        ItemViewHolder(itemView)

    private inner class EmptyPassViewHolder(itemView: View) :
        PassItemViewHolder<ProfileEmptyActionViewItem>(itemView) {
        /**
         * Set on every bind; reading it before the first bind throws
         * UninitializedPropertyAccessException, and the same holds for the item fields of the
         * other holders.
         */
        lateinit var item: ProfileEmptyActionViewItem
        fun bind(item: ProfileEmptyActionViewItem) {
            this.item = item
            itemView.findViewById<TextView>(R.id.emptyHeading).text = item.title
            itemView.findViewById<TextView>(R.id.emptySubheading).text = item.message
            // Holders are recycled, so the button is made visible here and hidden in the else
            // branch; without both, a row reused from the other case would keep its old
            // visibility.
            if (item.actionState is EmptyViewActionState.Action) {
                itemView.findViewById<Button>(R.id.exploreButton).apply {
                    visibility = View.VISIBLE
                    text = (item.actionState as EmptyViewActionState.Action).label
                    // The click passes this item's action state to the listener, if one was set
                    // and is still reachable.
                    onDebounceClickDo { emptyStateActionListener?.get()?.invoke(item.actionState) }
                }
            } else {
                itemView.findViewById<Button>(R.id.exploreButton).visibility = View.GONE
            }
        }
    }

    private inner class ActivePassViewHolder(itemView: View) :
        PassItemViewHolder<ActivePassView>(itemView) {
        lateinit var item: ActivePassView
        fun bindActivePass(passView: ActivePassView) {
            // Rebinding overwrites item and every text field, so nothing from a previously shown
            // pass remains; the inactive holder below does the same with its two fields.
            item = passView
            itemView.findViewById<TextView>(R.id.passDescription).text = passView.name
            itemView.findViewById<TextView>(R.id.passRenewalDate).text = passView.renewDate
            itemView.findViewById<TextView>(R.id.passRemaining).text = passView.remaining
        }
    }

    private inner class InactivePassViewHolder(itemView: View) :
        PassItemViewHolder<InactivePassView>(itemView) {
        lateinit var item: InactivePassView
        fun bindInactivePass(passView: InactivePassView) {
            item = passView
            itemView.findViewById<TextView>(R.id.inactivePassDescription).text = passView.name
            itemView.findViewById<TextView>(R.id.inactivePassUsage).text = passView.reason
        }
    }
}
