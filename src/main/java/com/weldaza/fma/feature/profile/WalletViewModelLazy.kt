/*
 * Wraps Koin's lookup of ProfileWalletViewModel in a no-argument function, resolved against the
 * given lifecycle owner with an optional qualifier and parameters.
 */
package com.weldaza.fma.feature.profile

import androidx.lifecycle.LifecycleOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class WalletViewModelLazy(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ProfileWalletViewModel> {
    override fun invoke(): ProfileWalletViewModel {
        // Nothing is cached here, so each invoke asks Koin again.
        return owner.getViewModel(ProfileWalletViewModel::class, qualifier, parameters)
    }
}
