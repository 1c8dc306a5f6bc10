/*
 * Collects the studio ID of every gym from the credentials manager into an int array, dropping
 * duplicates while keeping first-seen order.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.domain.Interactor
import com.weldaza.fma.accounts.CredentialsManager

class GetStudioIds(
    private val credentialsManager: CredentialsManager
) : Interactor<Unit, IntArray> {

    override operator fun invoke(param: Unit?): IntArray {
        return credentialsManager.gyms.map { it.studioID }.distinct().toIntArray()
    }
}
