/*
 * GenderOptionConstants.fromCode is checked to map codes 1, 2 and 3 to options whose string
 * resources read as shown, whatever value is passed. Code 0 gives a Custom option that keeps the
 * passed value and has no resource.
 */
package com.weldaza.fma.constants

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GenderOptionConstantsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun fixedCodesNameTheirStringAndOthersKeepTheValue() {
        // The !! makes the test fail with NullPointerException if a fixed code has no resource.
        assertEquals("Prefer not to say", context.getString(GenderOptionConstants.fromCode(1, "x").resource!!))
        assertEquals("Male", context.getString(GenderOptionConstants.fromCode(2, "x").resource!!))
        assertEquals("Female", context.getString(GenderOptionConstants.fromCode(3, "x").resource!!))
        val custom = GenderOptionConstants.fromCode(0, "Nonbinary")
        assertEquals(GenderOptionConstants.Custom("Nonbinary"), custom)
        assertEquals("Nonbinary", custom.value)
        assertNull(custom.resource)
    }
}
