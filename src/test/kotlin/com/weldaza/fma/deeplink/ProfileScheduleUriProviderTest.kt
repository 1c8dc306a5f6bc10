/*
 * Checks that the schedule deep link always has the path /profile/schedule and gets an objectId
 * query parameter only when an id is passed.
 */
package com.weldaza.fma.deeplink

import com.weldaza.fma.deeplink.impl.ProfileScheduleUriProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileScheduleUriProviderTest {
    private val provider = ProfileScheduleUriProvider()

    @Test
    fun scheduleUriCarriesTheObjectIdOnlyWhenGiven() {
        // With null, the whole URI string is compared, so any query string at all would fail the
        // check.
        assertEquals("bma20061://app.example/profile/schedule", provider.buildScheduleUri(null).toString())
        val uri = provider.buildScheduleUri(42L)
        assertEquals("/profile/schedule", uri.path)
        assertEquals("42", uri.getQueryParameter("objectId"))
    }
}
