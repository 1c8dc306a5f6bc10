package com.weldaza.fma.core.domain

import kotlinx.coroutines.flow.Flow

/** A use case: one call with its params (Unit or null where it takes none). */
interface Interactor<in P, out R> {
    operator fun invoke(params: P): R
}

/** A use case whose answer arrives as a flow. */
interface FlowInteractor<in P, out R> : Interactor<P, Flow<R>>

/** A use case that suspends until its answer is there. */
interface CoroutineInteractor<in P, out R> {
    suspend operator fun invoke(params: P): R
}

operator fun <R> Interactor<Unit, R>.invoke(): R = invoke(Unit)
