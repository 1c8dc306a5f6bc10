/*
 * Base fragment giving screens one Dialogs helper per fragment and an AppComponent made anew on
 * each call. Every dialog is built on requireContext(), so these helpers only work while the
 * fragment is attached. Errors and alerts all end in showTitledMessage, a non-cancellable dialog
 * with one OK button.
 */
package com.weldaza.fma.views.fragments

import android.content.Context
import android.content.DialogInterface
import android.util.SparseArray
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.weldaza.fma.accounts.CredentialsManager
import com.weldaza.maddancehouse.R

/** A screen of the app, with its dialogs and the app's components. */
abstract class FMAFragment : Fragment() {
    /**
     * One Dialogs per fragment instance, so every caller of dialogs() shares its progress field.
     */
    private val dialogs = Dialogs()

    fun dialogs() = dialogs

    /**
     * A new AppComponent on each call; requireContext() throws if the fragment is detached.
     */
    fun appComponent() = AppComponent(requireContext())

    class AppComponent(private val context: Context) {
        // Looks the CredentialsManager up on each read instead of holding it.
        val credentialsManager: CredentialsManager get() = CredentialsManager.getInstance(context)
    }

    /** The screen's dialogs: one progress dialog at a time, messages, errors and choices. */
    inner class Dialogs {
        /**
         * Set by showProgress and cleared by dismissProgress; while it is set, further
         * showProgress calls do nothing.
         */
        private var progress: AlertDialog? = null

        private fun builder() = AlertDialog.Builder(requireContext())

        fun showProgress() {
            if (progress == null) progress = builder().setView(ProgressBar(requireContext())).setCancelable(false).show()
        }

        /**
         * With no progress dialog shown this does nothing.
         */
        fun dismissProgress() {
            progress?.dismiss()
            progress = null
        }

        /**
         * Unlike showTitledMessage this dialog stays cancellable, so the listener is not called if
         * the user backs out.
         */
        fun showMessage(message: CharSequence, listener: DialogInterface.OnClickListener?) =
            builder().setMessage(message).setPositiveButton(android.R.string.ok, listener).show()

        fun showTitledMessage(title: String, message: String, listener: DialogInterface.OnClickListener?) =
            builder().setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, listener).setCancelable(false).show()

        fun showAlert(@StringRes title: Int, @StringRes message: Int) = showTitledMessage(getString(title), getString(message), null)

        fun showError(exception: Exception) = showTitledError(getString(R.string.dialog_error_title), exception)

        /**
         * The exception's message is the body; a null message falls back to the generic error
         * text.
         */
        fun showTitledError(title: String, exception: Exception) =
            showTitledMessage(title, exception.message ?: getString(R.string.dialog_generic_error_message), null)

        fun showGenericError() = showTitledMessage(getString(R.string.dialog_error_title), getString(R.string.dialog_generic_error_message), null)

        /** A choice among the [labels] buttons (keyed by DialogInterface.BUTTON_*). */
        fun showOptions(title: String, message: String, labels: SparseArray<CharSequence>, listener: DialogInterface.OnClickListener) =
            builder().setTitle(title).setMessage(message).apply {
                // Only labels present in the array get a button, and all buttons share one
                // listener, which tells them apart by its which argument.
                labels[DialogInterface.BUTTON_POSITIVE]?.let { setPositiveButton(it, listener) }
                labels[DialogInterface.BUTTON_NEGATIVE]?.let { setNegativeButton(it, listener) }
                labels[DialogInterface.BUTTON_NEUTRAL]?.let { setNeutralButton(it, listener) }
            }.show()

        /** A choice that must be made: the dialog cannot be cancelled. */
        fun showConfirmation(title: String, message: String, labels: SparseArray<CharSequence>, listener: DialogInterface.OnClickListener) =
            showOptions(title, message, labels, listener).apply { setCancelable(false) }
    }
}
