/*
 * Turns a pass model into the text for active and inactive pass rows, with isUnlimited choosing
 * between date-based and count-based wording.
 */
package com.weldaza.fma.feature.profile.presentation.visit

import android.content.Context
import com.weldaza.fma.core.domain.PassModel
import com.weldaza.fma.feature.profile.presentation.ActivePassView
import com.weldaza.fma.feature.profile.presentation.InactivePassView
import com.weldaza.maddancehouse.R
import org.apache.commons.lang3.time.FastDateFormat

/**
 * Converts a [PassModel] to an [ActivePassView] object
 * for presentation
 */
internal fun PassModel.toActivePassView(context: Context): ActivePassView {
    // The renewal line formats the expiration date in the default locale's short date style.
    return ActivePassView(
        name = name,
        renewDate = context.getString(
            R.string.profile_myaccount_item_expires,
            FastDateFormat.getDateInstance(FastDateFormat.SHORT).format(expirationDateTime)
        ),
        remaining = if (isUnlimited) {
            context.getString(R.string.pos_unlimited_series)
        } else {
            context.getString(
                R.string.profile_myaccount_item_remaining,
                numRemaining.toString(),
                numOriginal.toString()
            )
        }
    )
}

/**
 * Converts a [PassModel] to an [InactivePassView] object
 * for presentation
 */
internal fun PassModel.toInactivePassView(context: Context): InactivePassView {
    return InactivePassView(
        name = name,
        reason = if (isUnlimited) {
            context.getString(
                R.string.passes_expired,
                FastDateFormat.getDateInstance(FastDateFormat.SHORT).format(expirationDateTime)
            )
        } else {
            context.getString(
                R.string.profile_myaccount_item_used,
                (numOriginal - numRemaining).toString(),
                numOriginal.toString()
            )
        }
    )
}
