/*
 * Returns the same version as AppVersionProvider, but without the v prefix.
 */
package com.weldaza.fma.f.d.constants

import com.weldaza.fma.core.domain.Interactor

class VersionNumberProvider : Interactor<Unit, String> {
    override fun invoke(params: Unit?): String {
        return "4.3.2"
    }
}
