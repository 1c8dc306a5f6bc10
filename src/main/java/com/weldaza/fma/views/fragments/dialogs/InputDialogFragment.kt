/*
 * An AlertDialog is built around an email-typed EditText prefilled from the arguments. Both
 * buttons share one listener, which looks up the target by tag in the parent fragment manager at
 * click time and reports which button was pressed. The positive button is reported as SUBMITTED.
 * The target reads the text through getInputText.
 */
package com.weldaza.fma.views.fragments.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.weldaza.maddancehouse.R

/** Asks for an email; the fragment named by its target tag hears the answer. */
class InputDialogFragment : DialogFragment() {

    interface InputListener {
        fun onInputDialogResult(dialog: InputDialogFragment, tag: String?, which: Int)
    }

    private lateinit var input: EditText

    /**
     * Throws if called before onCreateDialog has set input.
     */
    fun getInputText() = input.text.toString()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        input = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            // If no text was given, the field starts empty.
            setText(requireArguments().getString(ARG_TEXT))
        }
        val answer = DialogInterface.OnClickListener { _, which ->
            val listener = parentFragmentManager.findFragmentByTag(requireArguments().getString(ARG_TARGET)) as? InputListener
            // BUTTON_POSITIVE (-1) becomes SUBMITTED (3); the negative button passes through as
            // BUTTON_NEGATIVE (-2).
            listener?.onInputDialogResult(this, tag, if (which == DialogInterface.BUTTON_POSITIVE) SUBMITTED else which)
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.input_email_title)
            .setView(input)
            .setPositiveButton(android.R.string.ok, answer)
            .setNegativeButton(android.R.string.cancel, answer)
            .create()
    }

    companion object {
        /** The answer code of a submitted input. */
        const val SUBMITTED = 3
        private const val ARG_TARGET = "target"
        private const val ARG_TEXT = "text"

        @JvmStatic
        fun newInstance(targetTag: String?, text: String?) =
            InputDialogFragment().apply { arguments = bundleOf(ARG_TARGET to targetTag, ARG_TEXT to text) }
    }
}
