/*
 * Builds the profile schedule deep link, adding the object id as a query parameter only when one
 * is given.
 */
package com.weldaza.fma.deeplink.impl

import android.net.Uri
import com.weldaza.fma.deeplink.api.ScheduleUriProvider

class ProfileScheduleUriProvider : ScheduleUriProvider {

    override fun buildScheduleUri(objectId: Long?): Uri {
        return Uri.parse("bma20061://app.example/profile/schedule")
            .buildUpon()
            .apply {
                // A null id leaves the URI without a query; an id of 42 gives
                // ...profile/schedule?objectId=42.
                if (objectId != null) {
                    appendQueryParameter("objectId", objectId.toString())
                }
            }.build()
    }
}
