/*
 * Serves as the startKoin configuration block: installs the logger, binds the Android context and
 * loads modules built from the application's overrides.
 */
package com.weldaza.fma

import com.weldaza.fma.di.koin.buildModules
import com.weldaza.fma.di.koin.setupLogger
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

internal class KoinConfigurer(
    val context: Application
) : (KoinApplication) -> Unit {

    override fun invoke(koinApplication: KoinApplication) {
        koinApplication.setupLogger()
        koinApplication.androidContext(context)
        koinApplication.modules(buildModules(ModulesProvider(context)))
    }
}
