/*
 * Reduces each location list from the repository to one selected location and emits it downstream:
 * a location matching the stored selected id wins, otherwise the first entry is used.
 */
package com.weldaza.fma.location.interactor

import com.weldaza.fma.core.domain.WapLocationEntity
import kotlinx.coroutines.flow.FlowCollector

internal class SelectedLocationCollector(
    private val downstream: FlowCollector<WapLocationEntity>,
    private val parent: GetSelectedLocation.SelectedLocationFlow
) : FlowCollector<List<WapLocationEntity>> {

    override suspend fun emit(value: List<WapLocationEntity>) {
        val selectedLocationId = parent.interactor.credentialsManager.getSelectedLocationId()
        val selectedLocation = if (selectedLocationId != null) {
            // An unknown id falls back to the first location. An empty list emits nothing.
            value.firstOrNull { it.id == selectedLocationId.toLong() }
                ?: value.firstOrNull()
        } else {
            // With no stored selection, the first location is the default.
            value.firstOrNull()
        }

        // The elvis return only skips this emit; later lists are still collected.
        downstream.emit(selectedLocation ?: return)
    }
}
