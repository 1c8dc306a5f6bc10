/*
 * Models an operation's state as one of three cases: a success value, an error Throwable or a
 * loading flag. Because the class is sealed, a when over it can be exhaustive.
 */
package com.weldaza.fma.core

sealed class Result<T> {
    /**
     * The factories are typed to return the base Result<T>, so callers get the sealed type rather
     * than a specific case.
     */
    companion object {
        @Suppress("NOTHING_TO_INLINE")
        inline fun <T> success(value: T): Result<T> = Success<T>(value)

        @Suppress("NOTHING_TO_INLINE")
        inline fun <T> error(error: Throwable): Result<T> = Error<T>(error)

        @Suppress("NOTHING_TO_INLINE")
        inline fun <T> loading(loading: Boolean): Result<T> = Loading<T>(loading)
    }

    class Success<T>(val value: T) : Result<T>()
    class Error<T>(val error: Throwable) : Result<T>()
    class Loading<T>(val loading: Boolean) : Result<T>()
}
