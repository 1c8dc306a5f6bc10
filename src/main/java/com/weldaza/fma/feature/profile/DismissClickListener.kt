/*
 * Shared dialog button listener that dismisses the dialog for any button.
 */
package com.weldaza.fma.feature.profile

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
