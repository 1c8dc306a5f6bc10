package com.weldaza.fma.feature.profile.presentation

/**
 * A purchase reduced to display strings, with its date and price already formatted.
 */
data class PurchaseViewItem(
    val name: String,
    val purchaseDate: String,
    val price: String
)
