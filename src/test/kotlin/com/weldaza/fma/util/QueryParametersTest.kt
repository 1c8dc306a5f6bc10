/*
 * Checks asLimitedQueryParameters, which turns a map into a query string: each array element
 * becomes its own pair, null values are written as null, and arrays stop at eighty items.
 */
package com.weldaza.fma.util

import org.junit.Assert.assertEquals
import org.junit.Test

class QueryParametersTest {
    @Test
    fun arraysExpandIntoOnePairEachAndOtherValuesStayAsTheyAre() {
        val query = mapOf("ids" to intArrayOf(1, 2), "names" to arrayOf("a", null), "page" to 3, "q" to null)
            .asLimitedQueryParameters()
        assertEquals("ids=1&ids=2&names=a&names=null&page=3&q=null", query)
    }

    @Test
    fun arraysAreCutAfterEightyItems() {
        val query = mapOf("ids" to IntArray(100) { it }).asLimitedQueryParameters()
        // Empty pieces are dropped in case the string starts or ends with an ampersand.
        val pairs = query.split("&").filter { it.isNotEmpty() }
        assertEquals(80, pairs.size)
        assertEquals("ids=79", pairs.last())
    }
}
