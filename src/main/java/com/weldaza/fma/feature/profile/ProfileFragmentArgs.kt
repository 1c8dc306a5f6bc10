/*
 * Holds the profile screen's deepLinkHost navigation argument and converts it to and from a Bundle
 * under the key "deepLinkHost".
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import androidx.navigation.NavArgs

data class ProfileFragmentArgs(
    val deepLinkHost: String = "bma"
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("deepLinkHost", this.deepLinkHost)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProfileFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = ProfileFragmentArgs::class.java.classLoader
            val __deepLinkHost : String?
            if (bundle.containsKey("deepLinkHost")) {
                __deepLinkHost = bundle.getString("deepLinkHost")
                if (__deepLinkHost == null) {
                    throw IllegalArgumentException("Argument \"deepLinkHost\" is marked as non-null but was passed a null value.")
                }
            } else {
                __deepLinkHost = "bma"
            }
            return ProfileFragmentArgs(__deepLinkHost)
        }
    }
}
