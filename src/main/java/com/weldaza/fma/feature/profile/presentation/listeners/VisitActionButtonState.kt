/*
 * Models the action button a visit row shows; each variant fixes its label's string resource and
 * resolves it through the supplied context.
 */
package com.weldaza.fma.feature.profile.presentation.listeners

import android.content.Context
import androidx.annotation.StringRes
import com.weldaza.maddancehouse.R

sealed class VisitActionButtonState(
    context: Context? = null,
    @StringRes stringResource: Int? = null
) {

    /**
     * The label is resolved once, at construction, and is empty when either the resource or the
     * context is null, as with None.
     */
    val text = stringResource?.let { context?.resources?.getString(it) }.orEmpty()

    object None : VisitActionButtonState()

    data class Cancel(private val context: Context) : VisitActionButtonState(context, R.string.cancel_button)

    data class RateAndReview(private val context: Context) : VisitActionButtonState(context, R.string.rate_review_button)

    data class EditReview(private val context: Context) : VisitActionButtonState(context, R.string.edit_review_button)
}
