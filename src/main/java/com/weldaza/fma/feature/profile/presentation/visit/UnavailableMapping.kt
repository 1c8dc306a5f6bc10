/*
 * Builds the placeholder item for when passes are not available: a title, a message and an action
 * whose button text is the buy string, all read from string resources through the context.
 */
package com.weldaza.fma.feature.profile.presentation.visit

import android.content.Context
import com.weldaza.fma.feature.profile.presentation.EmptyViewActionState
import com.weldaza.fma.feature.profile.presentation.PassState
import com.weldaza.fma.feature.profile.presentation.ProfileEmptyActionViewItem
import com.weldaza.maddancehouse.R

/**
 * Converts [PassState.NotAvailable] to an empty action view item for presentation
 */
internal fun PassState.NotAvailable.toPresentation(context: Context): ProfileEmptyActionViewItem {
    return ProfileEmptyActionViewItem(
        title = context.getString(R.string.passes_unavailable_title),
        message = context.getString(R.string.passes_unavailable_message),
        actionState = EmptyViewActionState.Action(context.getString(R.string.buy))
    )
}
