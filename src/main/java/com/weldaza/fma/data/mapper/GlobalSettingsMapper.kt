package com.weldaza.fma.data.mapper

import com.weldaza.fma.domain.GlobalSettings
import com.weldaza.fma.model.WapGlobalSettings

/**
 * The version comes from the caller, not from the settings object.
 */
fun WapGlobalSettings.toDomain(version: Int): GlobalSettings {
	return GlobalSettings(
		version = version,
		showSignedInVisitsOnly = showSignedInVisitsOnly,
		showVisitClassCount = showVisitClassCount,
		deferAddUser = deferAddUser
	)
}
