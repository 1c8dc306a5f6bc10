/*
 * Builds an AppVersionInfo from a remote version record plus the version number the caller passes
 * in.
 */
package com.weldaza.fma.core.data.remote.mapper

import com.weldaza.fma.core.data.remote.model.AppVersion
import com.weldaza.fma.core.domain.AppVersionInfo
import com.weldaza.fma.core.domain.GlobalSettings
import com.weldaza.fma.core.domain.VersionStatus

fun AppVersion.toDomain(version: Int): AppVersionInfo {
	// Unrecognized status strings fall to VERSION_ACTIVE, and absent settings become
	// GlobalSettings(version).
	return AppVersionInfo(
		version = version,
		enabled = enabled,
		status = when (status) {
			"obsolete" -> VersionStatus.VERSION_OBSOLETE
			"deprecated" -> VersionStatus.VERSION_DEPRECATED
			else -> VersionStatus.VERSION_ACTIVE
		},
		settings = settings?.toDomain(version) ?: GlobalSettings(version)
	)
}
