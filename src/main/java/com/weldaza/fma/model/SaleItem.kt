package com.weldaza.fma.model

import java.util.Date

/** One line of a purchase; [sale] is the purchase it belongs to. */
data class SaleItem(val description: String?, val price: Double, val sale: Sale) {
    data class Sale(val id: Long, val saleDateTime: Date)
}
