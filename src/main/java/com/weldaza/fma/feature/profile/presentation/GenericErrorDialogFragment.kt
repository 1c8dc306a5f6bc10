/*
 * Shows a dialog with the generic error message and one OK button, styled by wrapping the context
 * in the app theme; OK has no listener and only closes it.
 */
package com.weldaza.fma.feature.profile.presentation

import android.os.Bundle
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import com.weldaza.maddancehouse.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class GenericErrorDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?) =
        MaterialAlertDialogBuilder(
            ContextThemeWrapper(
                requireContext(),
                R.style.FitnessBmaTheme
            )
        ).setMessage(R.string.generic_error_message)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
