/*
 * Defers the Koin view model lookup until it is invoked, and as a Function0 it can be handed to
 * lazy. Each invoke repeats the lookup with the stored owner, qualifier and parameters and caches
 * nothing itself.
 */
package com.weldaza.fma.feature.profile

import androidx.lifecycle.LifecycleOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [PassesListViewModel] of [owner] through Koin.
 */
class PassesListViewModelLazy(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<PassesListViewModel> {

    override fun invoke(): PassesListViewModel {
        return owner.getViewModel(
            clazz = PassesListViewModel::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
