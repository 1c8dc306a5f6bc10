/*
 * Supplies extra Koin modules by deferring to Application.overrideModules.
 */
package com.weldaza.fma

import org.koin.core.module.Module

class ModulesProvider(
    val context: Application
) : () -> Array<Module> {
    override fun invoke(): Array<Module> {
        return context.overrideModules()
    }

}
