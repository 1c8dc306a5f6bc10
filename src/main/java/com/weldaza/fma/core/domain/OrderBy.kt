/*
 * Sort keys that request params pair with a Boolean for each key.
 */
package com.weldaza.fma.core.domain

enum class GenderOptionOrderBy { ID, NAME }

enum class SaleOrderBy { SALE_DATE }

enum class StudioOrderBy { TYPE, STUDIO_NAME }

enum class SubscriptionOrderBy { ID, EXPIRATION_DATE, PAYMENT_DATE, STATUS }
