/*
 * Function object that, when invoked, asks Koin for the ScheduleViewModel tied to the given
 * lifecycle owner, passing the optional qualifier and parameters through.
 */
package com.weldaza.fma.feature.profile

import androidx.lifecycle.LifecycleOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ViewModelCreator(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?) : () -> ScheduleViewModel {
    override fun invoke(): ScheduleViewModel =
            owner.getViewModel(ScheduleViewModel::class, qualifier, parameters)
}
