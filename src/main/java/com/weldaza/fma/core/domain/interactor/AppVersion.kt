/*
 * Aliases that give the version providers use-case names, with no new behavior.
 */
package com.weldaza.fma.core.domain.interactor

import com.weldaza.fma.f.d.constants.AppVersionProvider
import com.weldaza.fma.f.d.constants.VersionNumberProvider

typealias GetAppInternalVersion = AppVersionProvider
typealias GetAppVersionNumber = VersionNumberProvider
