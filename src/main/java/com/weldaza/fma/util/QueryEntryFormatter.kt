/*
 * Turns one map entry into query text. IntArray and object-array values become one key=value pair
 * per element, joined by &, and any other value becomes a single key=value.
 */
package com.weldaza.fma.util

internal object QueryEntryFormatter : Function1<Map.Entry<String, Any?>, CharSequence> {
    /**
     * Arrays stop after 80 elements and add nothing to mark the cut, e.g. 100 ints give 80 pairs.
     * A null prints as "null", and keys and values are not URL-encoded.
     */
    override fun invoke(entry: Map.Entry<String, Any?>) = entry.let { (key, data) ->
        when (data) {
            is IntArray -> data.joinToString(
                separator = "&",
                limit = 80,
                truncated = "",
                transform = IntArrayValueFormatter(key),
            )

            is Array<*> -> data.joinToString(
                separator = "&",
                limit = 80,
                truncated = "",
                transform = ObjectArrayValueFormatter(key),
            )

            else -> "$key=$data"
        }
    }

    private class IntArrayValueFormatter(private val key: String) : Function1<Int, String> {
        override fun invoke(value: Int): String = "${key}=$value"
    }

    private class ObjectArrayValueFormatter(private val key: String) :
        Function1<Any?, String> {
        override fun invoke(value: Any?): String = "${key}=$value"
    }
}
