/*
 * Sign and zero checks on BigDecimal that compare by value, so 0.00 counts as zero.
 */
package com.weldaza.fma.core

import java.math.BigDecimal

fun BigDecimal.isNegative() = this < BigDecimal.ZERO

fun BigDecimal.isZero() = this.compareTo(BigDecimal.ZERO) == 0
