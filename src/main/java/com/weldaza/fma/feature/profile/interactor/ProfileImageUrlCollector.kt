/*
 * Passes each user entity from upstream to downstream, replacing its image URL according to the
 * photo settings and client data reached through the parent flow's GetUserInformation.
 */
package com.weldaza.fma.feature.profile.interactor

import com.weldaza.fma.core.domain.UserEntity
import kotlinx.coroutines.flow.FlowCollector

class ProfileImageUrlCollector(
    private val downstream: FlowCollector<UserEntity>,
    private val parent: UserInformationFlow
) : FlowCollector<UserEntity> {
    override suspend fun emit(value: UserEntity) {
        // The gym settings and the client photo are read again on every emission, so changes made
        // between emissions affect later entities.
        val getUserInformation = parent.getUserInformation
        // hidden photos give an empty url; otherwise the user's own image wins over the client photo
        val profileImageUrl = if (!getUserInformation.getGymSettings().hideUserPhoto) {
            if (value.imageUrl.isNotEmpty()) {
                value.imageUrl
            } else if (getUserInformation.credentialsManager.client?.photoURL != null) {
                getUserInformation.credentialsManager.client?.photoURL ?: ""
            } else {
                ""
            }
        } else {
            ""
        }
        // Only imageUrl changes in the copy, and every other field passes through unchanged.
        downstream.emit(value.copy(imageUrl = profileImageUrl))
    }
}
