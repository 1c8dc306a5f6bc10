package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/** The server's answer on whether this app version may run, with its global settings. */
data class CheckUser(@SerializedName("AppVersion") val appVersion: AppVersion? = null)
