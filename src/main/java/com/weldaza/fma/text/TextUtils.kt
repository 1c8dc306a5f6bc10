/*
 * Gives a string's first character upper-cased, or an empty string for empty input.
 */
package com.weldaza.fma.text

fun String.initial(): String = if (this.isNotEmpty()) this[0].toUpperCase().toString() else ""
