/*
 * Builds a schedule URI from an optional object id; implementations may return null.
 */
package com.weldaza.fma.deeplink.api

import android.net.Uri

interface ScheduleUriProvider {
    fun buildScheduleUri(objectId: Long?): Uri?
}
