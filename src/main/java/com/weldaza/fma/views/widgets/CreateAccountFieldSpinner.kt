package com.weldaza.fma.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.Spinner

/** A form field that picks one of [items]; the picked value is kept in [info]. */
abstract class CreateAccountFieldSpinner(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    /** One choice: what the field shows and what it keeps. */
    class FieldSpinnerItem {
        var label: String? = null
        var value: String? = null

        override fun toString() = label.orEmpty()
    }

    val widget: View = Spinner(context).also { addView(it) }
    val info = FieldSpinnerItem()
    val items: MutableList<FieldSpinnerItem> = ArrayList()

    init {
        @Suppress("LeakingThis")
        doSetupWidget()
    }

    abstract fun doSetupWidget()

    open fun onWidgetValueChanged(value: String?) {
        info.value = value
    }
}
