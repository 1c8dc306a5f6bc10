/*
 * Suspending cancels: a class takes an Int site id and a waitlist takes a string.
 */
package com.weldaza.fma.core.di

interface FMAClassService {
    suspend fun cancelClass(visitId: Long, siteId: Int): Boolean
    suspend fun cancelWaitlist(waitlistId: Int, siteId: String): Boolean
}
