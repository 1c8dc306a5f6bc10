/*
 * Parses the start-up reply that lists the owner's studio locations.
 */
package com.weldaza.fma.model

data class InitResponse(val gyms: ArrayList<Gym>)
