/*
 * Shows a one-button error dialog whose message depends on connectivity: the network-unavailable
 * text when no network is found, otherwise the generic error text.
 */
package com.weldaza.fma.feature.profile.presentation

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import com.weldaza.maddancehouse.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import shared.android.util.network.NetworkUtil

class ConnectionErrorDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        // Checked each time the dialog is built, so a recreated dialog shows the current state.
        val messageId = if (!NetworkUtil.isNetworkAvailable(context)) {
            R.string.generic_error_message_network_unavailable
        } else {
            R.string.generic_error_message
        }
        // The null listener means OK only dismisses the dialog.
        return MaterialAlertDialogBuilder(
            ContextThemeWrapper(
                requireContext(),
                R.style.FitnessBmaTheme
            )
        )
            .setMessage(messageId)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }
}
