/*
 * Returns a fixed studio id as a Long and ignores its parameter.
 */
package com.weldaza.fma.f.d.constants

import com.weldaza.fma.core.domain.Interactor

class StudioIdProvider : Interactor<Unit, Long> {
    override fun invoke(params: Unit?): Long {
        return 430200L
    }
}
