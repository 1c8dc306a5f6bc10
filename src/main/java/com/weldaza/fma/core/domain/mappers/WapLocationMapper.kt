/*
 * Copies a cached purchase item's id, name, address, site and location ids and active flag into a
 * WapLocationEntity by position.
 */
package com.weldaza.fma.core.domain.mappers

import com.weldaza.fma.core.data.cache.entities.CachedPurchaseItem
import com.weldaza.fma.core.domain.WapLocationEntity

fun CachedPurchaseItem.toDomain(): WapLocationEntity {
    return WapLocationEntity(
        this.id,
        this.name,
        this.address,
        this.city,
        this.state,
        this.siteId,
        this.locationId,
        this.isActive,
    )
}
