/*
 * Copies three flags from WapGlobalSettings into GlobalSettings, alongside the version number the
 * caller supplies.
 */
package com.weldaza.fma.core.data.remote.mapper

import com.weldaza.fma.core.domain.GlobalSettings
import com.weldaza.fma.model.WapGlobalSettings

fun WapGlobalSettings.toDomain(version: Int): GlobalSettings {
	return GlobalSettings(
		version = version,
		showSignedInVisitsOnly = showSignedInVisitsOnly,
		showVisitClassCount = showVisitClassCount,
		deferAddUser = deferAddUser
	)
}
