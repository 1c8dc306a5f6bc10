/*
 * Declares the checked and enabled state any toggle control must expose.
 */
package com.weldaza.fma.ui.toggle

interface Toggleable {
    fun setChecked(
        checked: Boolean
    )

    fun isChecked(): Boolean

    fun setEnabled(
        enabled: Boolean
    )

    fun isEnabled(): Boolean
}
