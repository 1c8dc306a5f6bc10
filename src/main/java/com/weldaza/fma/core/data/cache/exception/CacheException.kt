/*
 * Unchecked cache error exception, optionally carrying a message.
 */
package com.weldaza.fma.core.data.cache.exception

class CacheException : RuntimeException {
    constructor()
    constructor(message: String) : super(message)
}
