package com.weldaza.fma.core.data.cache

import com.mindbodyonline.domain.ProgramType
import com.weldaza.fma.core.data.cache.mapper.toCache
import com.weldaza.fma.core.domain.PassModel
import com.weldaza.fma.core.domain.PaymentMethodEntity
import com.weldaza.fma.core.domain.mappers.toDomain
import org.apache.commons.lang3.time.FastDateFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

class CacheMappersTest {
    @Test
    fun passesAndPaymentMethodsComeBackFromTheCacheAsStored() {
        val date = Date(1_700_000_000_000)
        val pass = PassModel(1, 2, "Ten pack", false, date, Date(0), date, true, 3, 10, 4, ProgramType.APPOINTMENT, "Studio", 5, 6)
        assertEquals(pass, pass.toCache().toDomain())

        // Parses to the first day of April 2030 at midnight in the default zone, so the expiry
        // also has to keep its time of day.
        val expiry = FastDateFormat.getInstance("yyyy-MM").parse("2030-04")
        val methods = listOf(
            PaymentMethodEntity.CreditCard("c1", 9, "VISA", "1234", expiry, 6, 1, "Studio"),
            PaymentMethodEntity.SubscriberCreditCard("c2", "AMEX", "0005", expiry, 6, "Jo Doe"),
            PaymentMethodEntity.GiftCard("g1", BigDecimal("5.50"), "G-1", 6, 2),
            PaymentMethodEntity.Account("account", BigDecimal("-3"), 6, "Studio", 3),
        )
        // toCache takes an extra argument, 10 here, and may return null; the !! fails the test if
        // any method is not cached.
        assertEquals(methods, methods.map { it.toCache(10)!!.toDomain() })
    }

    @Test
    fun aCardStaysValidThroughItsExpiryMonth() {
        val now = Calendar.getInstance()
        val year = now.get(Calendar.YEAR)
        // Example: in month 5 of year Y, a card expiring 5/Y has not expired, 1/(Y+1) has not
        // expired, and 12/(Y-1) has. Months are passed without a leading zero, as Calendar.MONTH +
        // 1 gives them.
        assertFalse(e.c.c.a.r.a("${now.get(Calendar.MONTH) + 1}", "$year"))
        assertFalse(e.c.c.a.r.a("1", "${year + 1}"))
        assertTrue(e.c.c.a.r.a("12", "${year - 1}"))
    }
}
