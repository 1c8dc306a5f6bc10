/*
 * Shows a privacy policy notice as a bottom sheet, with a button that opens the policy in a
 * browser and a close icon. Showing the sheet and dismissing it are both logged to analytics. The
 * dismissal event carries how long the sheet was on screen, measured from the time reset when the
 * view is created. If a context is still attached at dismissal, PrivacyPolicyHelper records that
 * the notice was dismissed.
 */
package com.weldaza.fma.views.fragments.dialogs

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.weldaza.fma.ui.view.extendTouchableAreaAtLeast
import com.weldaza.fma.ui.view.onDebounceClickDo
import com.weldaza.fma.util.Analytics
import com.weldaza.fma.util.ButtonStyler
import com.weldaza.fma.util.PrivacyPolicyHelper
import com.weldaza.fma.util.getTintedDrawable
import com.weldaza.fma.util.resolveColorAttribute
import com.weldaza.maddancehouse.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PrivacyPolicyDialog : BottomSheetDialogFragment() {
    /**
     * Starts at construction time and is reset in onCreateView. elapsedRealtime is monotonic, so
     * the measured duration is unaffected by wall-clock changes.
     */
    private var displayStartTime = SystemClock.elapsedRealtime()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A tap outside the sheet does not close it. With the dim flag cleared, the screen behind
        // it is not darkened.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        val v: View = inflater.inflate(R.layout.dialog_privacy, container, false)

        val b = v.findViewById<Button>(R.id.view_button)
        ButtonStyler.applyColor(b, ContextCompat.getColor(v.context, R.color.successAction))
        // This click both opens the policy and dismisses the sheet, so onDismiss also runs and
        // logs a dismissal alongside the view event.
        b.setOnClickListener {
             // If the fragment has no context, no browser is opened, but the sheet is still
             // dismissed.
             context?.startActivity(
                 Intent(
                 Intent.ACTION_VIEW,
                 Uri.parse("https://privacy.example/legal/privacy-policy")
             ))
            dismiss()

            Analytics.getInstance().logEvent(
                 "(Application) | Viewed MB privacy policy",
                 "Policy version", 0
               )
        }

        val close = v.findViewById<ImageView>(R.id.close_button)
        // The tap target is enlarged to at least min_touch_area, whose dimension is truncated to
        // whole pixels.
        close.extendTouchableAreaAtLeast(close.resources.getDimension(R.dimen.min_touch_area).toInt())

        val context = close.context
        // The close icon is tinted with the theme's secondary text color rather than using the
        // drawable's own color.
        close.setImageDrawable(context.getTintedDrawable(
            context.resolveColorAttribute(R.attr.secondaryTextColor),
            R.drawable.ic_close_white_24dp
        ))
        close.onDebounceClickDo {
            dismiss()
        }

        // Start the timer for analytics.
        displayStartTime = SystemClock.elapsedRealtime()

        // Privacy policy shown
        Analytics.getInstance().logEvent(
            "(Application) | Displayed MB privacy policy notification",
            "Policy version", 0
        )
        return v
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Milliseconds since displayStartTime. If onCreateView never ran, this is measured from
        // construction instead.
        val time = SystemClock.elapsedRealtime() - displayStartTime

        // Privacy policy dismissed
        Analytics.getInstance().logEvent(
            "(Application) | Dismissed MB privacy policy notification",
            "Policy version", 0,
            "Dialog display time", time
        )
        // Skipped when the fragment has already lost its context, so the dismissal is then not
        // recorded.
        context?.let { PrivacyPolicyHelper.setDismissed(it) }
    }
}
