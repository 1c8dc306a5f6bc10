/*
 * Builds NavDirections for the two navigation actions that leave the profile screen. Callers go
 * through the companion factories, because the private constructor stops the class itself from
 * being instantiated.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.maddancehouse.R

class ProfileFragmentDirections private constructor() {
    /**
     * Private direction type that callers see only as NavDirections, passing needsToolbar under
     * the key "needsToolbar".
     */
    private data class ActionProfileFragmentToVerifyUserFragment(
        val needsToolbar: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_profileFragment_to_verifyUserFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putBoolean("needsToolbar", this.needsToolbar)
            return result
        }
    }

    companion object {
        /**
         * This action takes no arguments, so a plain ActionOnlyNavDirections is enough.
         */
        fun actionProfileFragmentToPOSCategoriesActivity(): NavDirections =
                ActionOnlyNavDirections(R.id.action_profileFragment_to_POSCategoriesActivity)

        fun actionProfileFragmentToVerifyUserFragment(needsToolbar: Boolean): NavDirections =
                ActionProfileFragmentToVerifyUserFragment(needsToolbar)
    }
}
