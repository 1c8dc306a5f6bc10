/*
 * Supplies the fragment's arguments Bundle each time it is invoked. It throws
 * IllegalStateException if the fragment has no arguments set at that moment.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import androidx.fragment.app.Fragment

class ArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        val args = fragment.arguments
        return args ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
