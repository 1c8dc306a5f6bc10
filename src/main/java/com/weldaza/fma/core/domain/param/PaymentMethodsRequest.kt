package com.weldaza.fma.core.domain.param

import com.weldaza.fma.core.domain.StudioOrderBy

/** The payment methods of a site, in the given order. */
data class PaymentMethodsRequest(val siteId: Int, val sortOrder: Map<StudioOrderBy, Boolean>)
