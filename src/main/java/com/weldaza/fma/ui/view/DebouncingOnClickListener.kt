package com.weldaza.fma.ui.view

import android.view.View
import java.util.concurrent.TimeUnit

/**
 * Click listener that ignores further clicks on any view until the debounce interval has passed.
 */
abstract class DebouncingOnClickListener : View.OnClickListener {
    abstract fun doOnClick(v: View)

    /**
     * The flag lives in the companion, so a click on any view blocks every instance of this
     * listener for one second.
     */
    final override fun onClick(v: View) {
        if (enabled) {
            enabled = false
            // The reset is scheduled before the action runs, so the flag still comes back if
            // doOnClick throws.
            v.postDelayed(Reset, debounceMillis)
            doOnClick(v)
        }
    }

    private object Reset : Runnable {
        override fun run() {
            enabled = true
        }
    }

    companion object {
        private val debounceMillis = TimeUnit.SECONDS.toMillis(1)

        private var enabled = true
    }
}
