/*
 * Turns the callback-based ClassService calls for cancelling a class visit and leaving a waitlist
 * into suspend functions, each pairing a success listener that resumes with true and an error
 * listener that rethrows the VolleyError.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.di.FMAClassService
import com.mindbodyonline.data.services.http.services.ClassService
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 *  ClassService implementation to cancel a class visit and remove from waitlist.
 */
class ClassServiceImpl(
    private val classService: ClassService
) : FMAClassService {

    /**
     * cancelClassVisit takes the site id first and as a String, so a siteId of 12 is passed as
     * "12" ahead of the visit id.
     */
    override suspend fun cancelClass(
        visitId: Long,
        siteId: Int
    ): Boolean = suspendCancellableCoroutine { continuation ->
        classService.cancelClassVisit(
            siteId.toString(),
            visitId,
            ClassCancelSuccessListener(continuation),
            ClassCancelErrorListener(continuation)
        )
    }

    /**
     * Here the site id already arrives as a String and follows the waitlist id, matching
     * removeFromWaitlist's argument order.
     */
    override suspend fun cancelWaitlist(waitlistId: Int, siteId: String): Boolean =
        suspendCancellableCoroutine { continuation ->
            classService.removeFromWaitlist(
                waitlistId,
                siteId,
                WaitlistCancelSuccessListener(continuation),
                WaitlistCancelErrorListener(continuation)
            )
        }
}
