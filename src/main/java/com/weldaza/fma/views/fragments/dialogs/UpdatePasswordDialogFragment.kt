/*
 * An AlertDialog holds a password-typed EditText, and both button clicks are forwarded to the
 * listener set from outside. The listener receives this fragment instead of the AlertDialog;
 * implementing DialogInterface lets the fragment stand in, with cancel() mapped to dismissing it.
 * The listener is not kept in the arguments, so a fragment recreated by the system drops clicks
 * until a listener is set again.
 */
package com.weldaza.fma.views.fragments.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.weldaza.maddancehouse.R

/** Asks a legacy account for a new password; the listener hears its buttons with this fragment as the dialog. */
class UpdatePasswordDialogFragment : DialogFragment(), DialogInterface {
    private var listener: DialogInterface.OnClickListener? = null
    private lateinit var password: EditText

    fun setOnButtonClickListener(listener: DialogInterface.OnClickListener) {
        this.listener = listener
    }

    /**
     * Returns the EditText's live Editable rather than a copy. It throws if called before
     * onCreateDialog.
     */
    fun getPassword(): CharSequence = password.text

    override fun cancel() = dismiss()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        password = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            setHint(R.string.update_password_hint)
        }
        val answer = DialogInterface.OnClickListener { _, which -> listener?.onClick(this, which) }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.update_password_title)
            .setMessage(R.string.update_password_message)
            .setView(password)
            .setPositiveButton(android.R.string.ok, answer)
            .setNegativeButton(android.R.string.cancel, answer)
            .create()
    }
}
