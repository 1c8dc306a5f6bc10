/*
 * Converts ApplicationConstants.OWNER_ID with toInt and returns it, ignoring the parameter.
 */
package com.weldaza.fma.f.d.constants

import com.weldaza.fma.constants.ApplicationConstants
import com.weldaza.fma.core.domain.Interactor

class OwnerIdProvider : Interactor<Unit, Int?> {
    override fun invoke(params: Unit?): Int? {
        return ApplicationConstants.OWNER_ID.toInt()
    }
}
