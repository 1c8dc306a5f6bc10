package com.weldaza.fma.util

import android.app.Activity
import android.content.DialogInterface
import android.util.SparseArray
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.weldaza.fma.views.fragments.dialogs.InputDialogFragment
import com.weldaza.maddancehouse.R

object DialogHelper {
    /** Labels for a dialog's negative, positive and neutral buttons; a null label leaves that button out. */
    @JvmStatic
    fun buttonLabels(negative: CharSequence, positive: CharSequence?, neutral: CharSequence?) = SparseArray<CharSequence>().apply {
        put(DialogInterface.BUTTON_NEGATIVE, negative)
        positive?.let { put(DialogInterface.BUTTON_POSITIVE, it) }
        neutral?.let { put(DialogInterface.BUTTON_NEUTRAL, it) }
    }

    /** Tells that an account already uses the email; [listener] hears the OK button. */
    @JvmStatic
    fun showAccountExistsDialog(activity: Activity, listener: DialogInterface.OnClickListener?, cancelable: Boolean): AlertDialog =
        AlertDialog.Builder(activity)
            .setTitle(R.string.dialog_account_already_exists_email_title)
            .setMessage(R.string.dialog_account_already_exists_email_message)
            .setPositiveButton(android.R.string.ok, listener)
            .setCancelable(cancelable)
            .show()

    /** Offers to upgrade a legacy account: the positive button accepts, the negative declines. */
    @JvmStatic
    fun showAccountUpgradeDialog(activity: Activity, listener: DialogInterface.OnClickListener): AlertDialog =
        AlertDialog.Builder(activity)
            .setTitle(R.string.account_upgrade_title)
            .setMessage(R.string.account_upgrade_message)
            .setPositiveButton(R.string.account_upgrade_accept_title, listener)
            .setNegativeButton(R.string.account_upgrade_decline_title, listener)
            .setCancelable(false)
            .show()

    /** Asks for an email, prefilled with [email]; the answer goes to the fragment tagged [targetTag]. */
    @JvmStatic
    fun showInputDialog(fragmentManager: FragmentManager, targetTag: String?, dialogTag: String, email: String?) =
        InputDialogFragment.newInstance(targetTag, email).show(fragmentManager, dialogTag)
}
