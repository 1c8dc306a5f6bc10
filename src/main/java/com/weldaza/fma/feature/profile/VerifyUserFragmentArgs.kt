/*
 * Holds the single needsToolbar navigation argument and converts it to and from a Bundle under the
 * key "needsToolbar".
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import androidx.navigation.NavArgs

data class VerifyUserFragmentArgs(
    val needsToolbar: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("needsToolbar", this.needsToolbar)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VerifyUserFragmentArgs {
            bundle.setClassLoader(VerifyUserFragmentArgs::class.java.classLoader)
            val __needsToolbar : Boolean
            // A missing key falls back to false, the same as the constructor default. So
            // fromBundle(Bundle()) equals VerifyUserFragmentArgs().
            if (bundle.containsKey("needsToolbar")) {
                __needsToolbar = bundle.getBoolean("needsToolbar")
            } else {
                __needsToolbar = false
            }
            return VerifyUserFragmentArgs(__needsToolbar)
        }
    }
}
