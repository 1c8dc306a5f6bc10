/*
 * Maps a payment methods request to a cache parameter: the site id is kept and each sort key
 * becomes a column and direction pair, in order.
 */
package com.weldaza.fma.core.data.cache.mapper

import com.weldaza.fma.core.data.cache.params.FindPaymentMethodsCacheParam
import com.weldaza.fma.core.domain.param.PaymentMethodsRequest

internal fun PaymentMethodsRequest.toCache(): FindPaymentMethodsCacheParam {
    return FindPaymentMethodsCacheParam(
        siteId = siteId,
        sortOrder = sortOrder.map { (orderBy, dir) -> orderBy.toOrderBy(dir) }
    )
}
