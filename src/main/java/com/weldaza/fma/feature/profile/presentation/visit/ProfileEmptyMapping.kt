/*
 * Builds view items for the payment method list's empty state, its action rows and its purchase
 * rows, reading titles, messages and button text from string resources through the context.
 */
package com.weldaza.fma.feature.profile.presentation.visit

import android.content.Context
import com.weldaza.fma.feature.profile.toCurrencyString
import com.weldaza.fma.feature.profile.presentation.EmptyViewActionState
import com.weldaza.fma.feature.profile.presentation.ProfileEmptyActionViewItem
import com.weldaza.fma.feature.profile.presentation.ProfilePaymentMethodItemState
import com.weldaza.fma.feature.profile.presentation.PurchaseViewItem
import com.weldaza.maddancehouse.R
import org.apache.commons.lang3.time.FastDateFormat

internal fun ProfilePaymentMethodItemState.EmptyState.toProfileEmptyViewItem(context: Context): ProfileEmptyActionViewItem =
    ProfileEmptyActionViewItem(
        context.getString(R.string.profile_wallet_empty_cards_title),
        context.getString(R.string.profile_wallet_empty_cards_message),
        EmptyViewActionState.Action(context.getString(R.string.add_a_card_button_text))
    )

/**
 * Action rows reuse the empty-view item with a blank title and message, and take the button text
 * from the state's own actionText resource id.
 */
internal fun ProfilePaymentMethodItemState.Action.toProfileEmptyViewItem(context: Context) =
    ProfileEmptyActionViewItem(
        "",
        "",
        EmptyViewActionState.Action(context.getString(this.actionText))
    )

/**
 * No context is needed here: the date uses the default locale's short date style and the price
 * uses toCurrencyString.
 */
internal fun ProfilePaymentMethodItemState.Purchase.toPresentation() = PurchaseViewItem(
    name = this.name,
    purchaseDate = FastDateFormat.getDateInstance(FastDateFormat.SHORT).format(this.date),
    price = this.price.toCurrencyString()
)
