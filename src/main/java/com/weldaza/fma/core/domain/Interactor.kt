package com.weldaza.fma.core.domain

import kotlinx.coroutines.flow.Flow

/** A use case: one call, whose params may be left out. */
interface Interactor<in P, out R> {
    operator fun invoke(params: P? = null): R
}

/** A use case whose answer arrives as a flow. */
interface FlowInteractor<in P, out R> : Interactor<P, Flow<R>>

/** A use case that suspends until its answer is there. */
interface CoroutineInteractor<in P, out R> {
    suspend operator fun invoke(params: P? = null): R
}
