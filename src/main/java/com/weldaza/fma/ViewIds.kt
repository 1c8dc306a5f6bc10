package com.weldaza.fma

import com.weldaza.maddancehouse.R

/** The view ids that the code looks up, under the names it uses. */
object ViewIds {
    const val loadingIcon = R.id.loadingIcon
    const val rightIcon = R.id.rightIcon
    const val emptyHeading = R.id.emptyHeading
    const val emptySubheading = R.id.emptySubheading
    const val exploreButton = R.id.exploreButton
    const val passDescription = R.id.passDescription
    const val passRenewalDate = R.id.passRenewalDate
    const val passRemaining = R.id.passRemaining
    const val inactivePassDescription = R.id.inactivePassDescription
    const val inactivePassUsage = R.id.inactivePassUsage
    const val startDate = R.id.startDate
    const val startTime = R.id.startTime
    const val duration = R.id.duration
    const val className = R.id.className
    const val staffName = R.id.staffName
    const val staffSubstituteLabel = R.id.staffSubstituteLabel
    const val locationName = R.id.locationName
    const val waitlistPosition = R.id.waitlistPosition
    const val waitlistLabel = R.id.waitlistLabel
    const val actionButton = R.id.actionButton
    const val ratingBar = R.id.ratingBar
    const val balance = R.id.balance
    const val cardImage = R.id.cardImage
    const val cardType = R.id.cardType
    const val cardLastFourDigits = R.id.cardLastFourDigits
    const val graySegments = R.id.graySegments
    const val giftCardBalance = R.id.giftCardBalance
    const val trashCanImage = R.id.trashCanImage
    const val cardSecondaryInfo = R.id.cardSecondaryInfo
    const val cardExpirationInfo = R.id.cardExpirationInfo
    const val purchaseName = R.id.purchaseName
    const val purchaseDate = R.id.purchaseDate
    const val purchasePrice = R.id.purchasePrice
    const val appToolbar = R.id.appToolbar
    const val view_button = R.id.view_button
    const val close_button = R.id.close_button
    const val title = R.id.title
    const val body = R.id.body
    const val primaryAction = R.id.primaryAction
    const val secondaryAction = R.id.secondaryAction
}
