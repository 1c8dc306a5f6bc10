/*
 * Shows the profile wallet as a sectioned list of account balances, payment methods and purchase
 * history, with an empty or action row when needed. The base SectionArrayAdapter uses the
 * sectionizer to group items under header titles, and asks this class for a view type for each
 * row. A regular row gets a finer type from its item subtype, and that type picks the layout, the
 * view holder and the binding. Binding turns each item state into a presentation model through
 * extension mappers. Callers register remove and add-card callbacks after construction, and the
 * holders call them on clicks.
 */
package com.weldaza.fma.feature.profile

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.core.domain.PaymentMethodEntity
import com.weldaza.fma.feature.profile.presentation.AccountBalanceView
import com.weldaza.fma.feature.profile.presentation.EmptyViewActionState
import com.weldaza.fma.feature.profile.presentation.ProfilePaymentMethodItemState
import com.weldaza.fma.feature.profile.presentation.PaymentMethodView
import com.weldaza.fma.feature.profile.presentation.ProfileEmptyActionViewItem
import com.weldaza.fma.feature.profile.presentation.PurchaseViewItem
import com.weldaza.fma.feature.profile.presentation.visit.toAccountBalancePresentation
import com.weldaza.fma.feature.profile.presentation.visit.toCreditCardPresentation
import com.weldaza.fma.feature.profile.presentation.visit.toProfileEmptyViewItem
import com.weldaza.fma.feature.profile.presentation.visit.toGiftCardPresentation
import com.weldaza.fma.feature.profile.presentation.visit.toPresentation
import com.weldaza.fma.ui.view.onDebounceClickDo
import com.weldaza.fma.util.resolveColorAttribute
import com.weldaza.fma.views.fragments.adapters.SectionArrayAdapter
import com.weldaza.maddancehouse.R
import java.lang.ref.WeakReference

/**
 * The header layout and text1 id are passed to the base adapter for section header rows, while
 * item rows get their layouts from getItemResource.
 */
class ProfileWalletAdapter(
    context: Context,
    items: List<ProfilePaymentMethodItemState>
) : SectionArrayAdapter<ProfilePaymentMethodItemState>(
    context,
    R.layout.profile_schedule_header_row, android.R.id.text1,
    items,
    createSectionizer(context)
) {

    companion object {
        /**
         * These types take the place of the base adapter's regular-row type. Keeping them distinct
         * from the types that getItemViewType passes through for other rows stops header rows from
         * being handled as item rows here.
         */
        private const val VIEW_TYPE_ACTION_OR_EMPTY = -589
        private const val VIEW_TYPE_PAYMENT_METHOD = -790
        private const val VIEW_TYPE_PURCHASE = -791
        private const val VIEW_TYPE_ACCOUNT_BALANCE = -789

        /**
         * It lives in the companion because it is called in the superclass constructor arguments,
         * before an instance exists to call members on.
         */
        fun createSectionizer(context: Context): Sectionizer<ProfilePaymentMethodItemState> {
            return SectionHeaderSectionizer(
                context
            )
        }

        private class SectionHeaderSectionizer(private val context: Context) :
            Sectionizer<ProfilePaymentMethodItemState> {
            /**
             * Action and EmptyState rows get the payment methods title, so the empty or add-card
             * row sits in that section. The when is used as a value and has no else, so a new item
             * or payment-method subtype will not compile until it is given a header here.
             */
            override fun getSectionTitle(item: ProfilePaymentMethodItemState): String {
                val sectionHeaderRes = when (item) {
                    is ProfilePaymentMethodItemState.PaymentMethodState -> when (item.paymentMethodEntity) {
                        is PaymentMethodEntity.Account -> R.string.profile_wallet_account_balance_section_header_label
                        is PaymentMethodEntity.CreditCard,
                        is PaymentMethodEntity.SubscriberCreditCard,
                        is PaymentMethodEntity.GiftCard,
                        is PaymentMethodEntity.Other -> R.string.profile_wallet_payment_methods_section_header_label
                    }
                    is ProfilePaymentMethodItemState.Purchase -> R.string.profile_wallet_purchase_history_section_header_label
                    is ProfilePaymentMethodItemState.Action,
                    is ProfilePaymentMethodItemState.EmptyState -> R.string.profile_wallet_payment_methods_section_header_label
                }
                // The title is resolved from resources on each call, so it follows the context's
                // current locale.
                return context.getString(sectionHeaderRes)
            }
        }
    }

    /**
     * Only weak references are held, so the caller must keep its own strong reference to each
     * lambda. If the lambda is collected, get() returns null and the click is ignored.
     */
    private var removeListener: WeakReference<(Int) -> Unit>? = null
    private var addCardListener: WeakReference<() -> Unit>? = null

    /**
     * Only rows that the base marks as regular items are refined. For example, an item whose
     * entity is PaymentMethodEntity.Account becomes VIEW_TYPE_ACCOUNT_BALANCE (-789), while a
     * GiftCard or Other entity becomes VIEW_TYPE_PAYMENT_METHOD (-790).
     */
    override fun getItemViewType(position: Int): Int {
        val itemViewType = super.getItemViewType(position)
        return when (itemViewType) {
            // -59 marks a regular item row in the base adapter
            -59 ->
                when (val item = getItem(position) as ProfilePaymentMethodItemState) {
                    is ProfilePaymentMethodItemState.PaymentMethodState ->
                        when (item.paymentMethodEntity) {
                            is PaymentMethodEntity.Account -> VIEW_TYPE_ACCOUNT_BALANCE
                            is PaymentMethodEntity.CreditCard,
                            is PaymentMethodEntity.SubscriberCreditCard,
                            is PaymentMethodEntity.GiftCard,
                            is PaymentMethodEntity.Other -> VIEW_TYPE_PAYMENT_METHOD
                        }
                    is ProfilePaymentMethodItemState.Purchase -> VIEW_TYPE_PURCHASE
                    is ProfilePaymentMethodItemState.EmptyState,
                    is ProfilePaymentMethodItemState.Action -> VIEW_TYPE_ACTION_OR_EMPTY
                }
            else -> itemViewType
        }
    }

    /**
     * The index passed back is the row's layout position in the RecyclerView. When section header
     * rows come before the item, this position can differ from the item's index in items.
     */
    fun setRemoveListener(listener: (index: Int) -> Unit) {
        removeListener = WeakReference(listener)
    }

    /**
     * Called from the button of an Action row whose action state is EmptyViewActionState.Action.
     */
    fun setAddCardListener(listener: () -> Unit) {
        addCardListener = WeakReference(listener)
    }

    /**
     * An unknown type falls back to the payment method holder, matching the layout fallback in
     * getItemResource.
     */
    override fun createItemViewHolder(viewType: Int, view: View): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_PAYMENT_METHOD -> PaymentMethodViewHolder(view)
        VIEW_TYPE_PURCHASE -> PurchaseViewHolder(view)
        VIEW_TYPE_ACCOUNT_BALANCE -> AccountBalanceViewHolder(view)
        VIEW_TYPE_ACTION_OR_EMPTY -> EmptyActionPaymentMethodViewHolder(view)
        else -> PaymentMethodViewHolder(view)
    }

    /**
     * The casts assume the holder was created for the same viewType, and that the item at position
     * is the subtype that getItemViewType mapped to that type. Any viewType not listed binds
     * nothing.
     */
    override fun bindItemView(position: Int, holder: RecyclerView.ViewHolder?, viewType: Int) {
        when (viewType) {
            VIEW_TYPE_PAYMENT_METHOD -> {
                (holder as PaymentMethodViewHolder).apply {
                    (getItem(position) as ProfilePaymentMethodItemState.PaymentMethodState).paymentMethodEntity.let {
                        // Both credit card kinds use the credit card mapper. GiftCard and Other
                        // entities both go through the gift card mapper.
                        when (it) {
                            is PaymentMethodEntity.SubscriberCreditCard,
                            is PaymentMethodEntity.CreditCard ->
                                bind(it.toCreditCardPresentation(context))
                            else -> bind(it.toGiftCardPresentation(context))
                        }
                    }
                }
            }
            VIEW_TYPE_PURCHASE -> {
                (holder as PurchaseViewHolder).bind((getItem(position) as ProfilePaymentMethodItemState.Purchase).toPresentation())
            }
            VIEW_TYPE_ACCOUNT_BALANCE -> {
                (holder as AccountBalanceViewHolder).apply {
                    // This cast to Account holds because getItemViewType gives
                    // VIEW_TYPE_ACCOUNT_BALANCE only to Account entities.
                    val paymentMethod = (getItem(position) as ProfilePaymentMethodItemState.PaymentMethodState).paymentMethodEntity as PaymentMethodEntity.Account
                    bind(paymentMethod.toAccountBalancePresentation(context))
                }
            }
            VIEW_TYPE_ACTION_OR_EMPTY -> {
                (holder as EmptyActionPaymentMethodViewHolder).apply {
                    // The when is a statement here, so any other item type at this position is
                    // left unbound.
                    when (val info = getItem(position)) {
                        is ProfilePaymentMethodItemState.EmptyState -> bind(info.toProfileEmptyViewItem(context))
                        is ProfilePaymentMethodItemState.Action -> bind(info.toProfileEmptyViewItem(context))
                    }
                }
            }
        }
    }

    /**
     * The layout chosen here must suit the holder that createItemViewHolder builds for the same
     * type, because the holders look up these view ids.
     */
    override fun getItemResource(viewType: Int): Int {
        return when (viewType) {
            VIEW_TYPE_PAYMENT_METHOD -> R.layout.fragment_profile_wallet_payment_method_row
            VIEW_TYPE_PURCHASE -> R.layout.fragment_profile_wallet_purchase
            VIEW_TYPE_ACCOUNT_BALANCE -> R.layout.fragment_profile_wallet_account_balance_row
            VIEW_TYPE_ACTION_OR_EMPTY -> R.layout.fragment_profile_empty_action_row
            else -> R.layout.fragment_profile_wallet_payment_method_row
        }
    }

    override fun getEmptySectionText(): String {
        return ""
    }

    private inner class AccountBalanceViewHolder(itemView: View) :
        SectionArrayAdapter<ProfilePaymentMethodItemState>.ItemViewHolder(
            itemView
        ) {
        /**
         * The balance colour comes already resolved from the presentation model, so it is applied
         * as a colour value, not as a resource id.
         */
        fun bind(item: AccountBalanceView) {
            itemView.findViewById<TextView>(R.id.locationName).text = item.locationName
            itemView.findViewById<TextView>(R.id.balance).apply {
                text = item.balance
                setTextColor(item.balanceColor)
            }
        }
    }

    private inner class PaymentMethodViewHolder(itemView: View) :
        SectionArrayAdapter<ProfilePaymentMethodItemState>.ItemViewHolder(
            itemView
        ) {
        fun bind(item: PaymentMethodView) {
            // A resource id of zero or less means there is no card image. The image is cleared in
            // that case because recycled rows would otherwise keep the previous card's image.
            if (item.cardImageResource > 0) {
                itemView.findViewById<ImageView>(R.id.cardImage)
                    .setImageDrawable(ContextCompat.getDrawable(itemView.context, item.cardImageResource))
            } else {
                itemView.findViewById<ImageView>(R.id.cardImage).setImageDrawable(null)
            }

            itemView.findViewById<TextView>(R.id.cardType).text = item.cardDescription
            // The last four digits and the gray segment image are shown or hidden together. Both
            // branches set visibility because holders are reused.
            if (!item.cardLastFour.isBlank()) {
                itemView.findViewById<TextView>(R.id.cardLastFourDigits).apply {
                    text = item.cardLastFour
                    visibility = View.VISIBLE
                }
                itemView.findViewById<ImageView>(R.id.graySegments).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.cardLastFourDigits).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.graySegments).visibility = View.GONE
            }

            // A row that shows a gift card balance gets no trash can. Otherwise the trash can
            // appears unless the card is a subscriber card.
            if (!item.giftCardBalance.isBlank()) {
                itemView.findViewById<TextView>(R.id.giftCardBalance).apply {
                    text = item.giftCardBalance
                    visibility = View.VISIBLE
                }
                itemView.findViewById<ImageView>(R.id.trashCanImage).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.giftCardBalance).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.trashCanImage).apply {
                    visibility = if (item.isSubscriberCC) View.GONE else View.VISIBLE
                    // The click listener is set even when the trash can is hidden. The position is
                    // read when the click fires, not at bind time, so it reflects any later moves
                    // of the row.
                    onDebounceClickDo {
                        removeListener?.get()?.invoke(layoutPosition)
                    }
                }
            }

            itemView.findViewById<TextView>(R.id.cardSecondaryInfo).apply {
                text = item.cardSecondaryInfo
                visibility = if (item.cardSecondaryInfo.isBlank()) View.GONE else View.VISIBLE
            }
            if (!item.cardExpirationInfo.isBlank()) {
                itemView.findViewById<TextView>(R.id.cardExpirationInfo).apply {
                    text = item.cardExpirationInfo
                    visibility = View.VISIBLE
                }
            } else {
                itemView.findViewById<TextView>(R.id.cardExpirationInfo).visibility = View.GONE
            }
            // The colour is set even when the expiration text is hidden. Expired cards use
            // errorTextColor and all others use secondaryTextColor.
            val textColorAttr =
                if (item.isExpired) R.attr.errorTextColor else R.attr.secondaryTextColor
            itemView.findViewById<TextView>(R.id.cardExpirationInfo)
                .setTextColor(itemView.context.resolveColorAttribute(textColorAttr))
        }
    }

    private inner class PurchaseViewHolder(itemView: View) :
        SectionArrayAdapter<ProfilePaymentMethodItemState>.ItemViewHolder(
            itemView
        ) {
        fun bind(item: PurchaseViewItem) {
            itemView.findViewById<TextView>(R.id.purchaseName).text = item.name
            // The purchase date is inserted into a formatted string resource instead of being
            // shown bare.
            itemView.findViewById<TextView>(R.id.purchaseDate).text = itemView.context.getString(R.string.profile_wallet_item_purchased, item.purchaseDate)
            itemView.findViewById<TextView>(R.id.purchasePrice).text = item.price
        }
    }

    private inner class EmptyActionPaymentMethodViewHolder(itemView: View) :
        SectionArrayAdapter<ProfilePaymentMethodItemState>.ItemViewHolder(
            itemView
        ) {
        fun bind(item: ProfileEmptyActionViewItem) {
            itemView.findViewById<TextView>(R.id.emptyHeading).apply {
                text = item.title
                visibility = if (item.title.isBlank()) View.GONE else View.VISIBLE
            }
            itemView.findViewById<TextView>(R.id.emptySubheading).apply {
                text = item.message
                visibility = if (item.message.isBlank()) View.GONE else View.VISIBLE
            }
            // Only an Action state shows the button and sets its label. Any other state hides the
            // button. The click listener is replaced on each bind, so a reused row never fires a
            // stale handler.
            when (val actionState = item.actionState) {
                is EmptyViewActionState.Action -> {
                    itemView.findViewById<Button>(R.id.exploreButton).apply {
                        visibility = View.VISIBLE
                        text = actionState.label
                        setOnClickListener { addCardListener?.get()?.invoke() }
                    }
                }
                else -> itemView.findViewById<Button>(
                    R.id.exploreButton
                ).visibility = View.GONE
            }
        }
    }
}
