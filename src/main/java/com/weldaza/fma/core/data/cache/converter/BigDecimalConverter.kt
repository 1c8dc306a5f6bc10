/*
 * Room type converter that stores BigDecimal as decimal text and reads it back; null or unparsable
 * text becomes zero.
 */
package com.weldaza.fma.core.data.cache.converter

import androidx.room.TypeConverter
import java.math.BigDecimal

class BigDecimalConverter {
    @TypeConverter
    fun fromBigDecimal(decimal: BigDecimal?): String {
        // toPlainString avoids exponent form, so a value such as 1E+3 is stored as "1000"; a null
        // decimal becomes "", which reads back as ZERO.
        return decimal?.toPlainString() ?: ""
    }

    @TypeConverter
    fun toBigDecimal(value: String?): BigDecimal {
        return value?.toBigDecimalOrNull() ?: BigDecimal.ZERO
    }
}
