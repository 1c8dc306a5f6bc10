/*
 * Returns a fixed version string with a v prefix and ignores its parameter.
 */
package com.weldaza.fma.f.d.constants

import com.weldaza.fma.core.domain.Interactor

class AppVersionProvider : Interactor<Unit, String> {
    override fun invoke(params: Unit?): String {
        return "v4.3.2"
    }
}
