/*
 * Models a pass as active or not, and as carrying its PassModel or having none; isActive mirrors
 * each case's active flag.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.domain.PassModel

sealed class PassState(val isActive: Boolean) {
     data class Available internal constructor(
         val active: Boolean,
         val passEntity: PassModel
    ) : PassState(active)

     data class NotAvailable internal constructor(val active: Boolean) :
         PassState(active)
}
