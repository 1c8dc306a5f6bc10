/*
 * Calls Koin's getViewModel for ProfileViewModel on every invocation, passing the held lifecycle
 * owner, optional qualifier and optional parameters. As a no-argument function returning the
 * model, it can serve as an initializer.
 */
package com.weldaza.fma.feature.profile

import androidx.lifecycle.LifecycleOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [ProfileViewModel] for the given owner through Koin.
 */
class ProfileViewModelLazy(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ProfileViewModel {
    override fun invoke(): ProfileViewModel =
        owner.getViewModel(ProfileViewModel::class, qualifier, parameters)
}
